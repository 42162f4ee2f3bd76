/*
 * Shows image attachments from a shared ImageItem list in a grid, followed by an add tile while
 * fewer than nine images are held. Every cell gets the same fixed size, computed once in the
 * constructor from the screen width. The first noDel cells hide their delete icon. Tapping a
 * delete icon removes that item from the list and refreshes through setData. Images load from
 * their path through FileUtil, and a placeholder is shown when loading gives no bitmap.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.Utils;

import java.util.ArrayList;

public class DuBanNewAdditionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int selectedPosition = -1;// 选中的位置
	private ArrayList<ImageItem> personAttachments;
	private Context context;
	private int itemWidth;
	private int itemHeight;
	private int noDel;

	public DuBanNewAdditionAdapter(Context context, ArrayList<ImageItem> list, int noDel) {
		inflater = LayoutInflater.from(context);
		// Two columns share the screen width less 30 dp. For example, if dp2px(30) gave 90 on a
		// 1080-pixel screen, each cell would be (1080 - 90) / 2 = 495 pixels wide.
		itemWidth = (Utils.getScreenWidth(context) - Utils.dp2px(context, 30))/2;
		itemHeight = Utils.dp2px(context, 100);
		personAttachments = list;
		this.context=context;
		this.noDel=noDel;
	}

	public void setData(ArrayList<ImageItem> list) {
		personAttachments = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// With 3 items the count is 4, three images plus the add tile; at exactly 9 items the add
		// tile is left out. The list must not be null.
		return (personAttachments.size()==9 ? 9 : personAttachments.size()+1);
	}

	public Object getItem(final int position) {
		return position;
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_addition_grid, parent, false);

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// The layout's own scale type is saved once, so every bind can restore it after a
			// failed load has switched the image to FIT_XY.
			holder.scaleType = holder.image.getScaleType();
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.delete.setVisibility(View.VISIBLE);
		// noDel counts the leading items that cannot be deleted. With noDel 2, positions 0 and 1
		// hide the delete icon and positions from 2 onward show it.
		if(noDel>=position+1){
			holder.delete.setVisibility(View.GONE);
		}else{
			holder.delete.setVisibility(View.VISIBLE);
		}

		holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
		holder.image.setScaleType(holder.scaleType);
		// The position just past the last image is the add tile, whose delete icon is hidden
		// whatever noDel says.
		if (position == personAttachments.size()) {
			holder.image.setImageResource(R.drawable.tianjia_07);
			holder.delete.setVisibility(View.GONE);
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			String path = personAttachments.get(position).imagePath;
			// Paths containing FileUtil.SAVE_DIR load through getBitmapByAbsolute and all others
			// through getBitmap. Both are asked for the cell size, and a null result shows the
			// placeholder stretched with FIT_XY.
			if(path.contains(FileUtil.SAVE_DIR)){
				Bitmap bmp = FileUtil.getBitmapByAbsolute(path, itemWidth, itemHeight);
				if(bmp != null){
					holder.image.setImageBitmap(bmp);
				}else{
					holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
					holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}else{
				Bitmap bmp = FileUtil.getBitmap(path, itemWidth, itemHeight);
				if(bmp != null){
					holder.image.setImageBitmap(bmp);
				}else{
					holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
					holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				}	
			}
			// The listener captures this bind's position and removes the first element equal to
			// the item at that index. setData then redraws the grid, so every cell is bound again
			// with shifted positions.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					personAttachments.remove(personAttachments.get(position));
					setData(personAttachments);
				}
				
			});

		}
		return convertView;
	}

	/**
	 * selectedPosition starts at -1 and is only stored and returned here; getView does not read
	 * it.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void update(){
	}

	static class ViewHolder {
		public ImageView image;
		public ImageView delete;
		public ImageView.ScaleType scaleType;
	}
}
