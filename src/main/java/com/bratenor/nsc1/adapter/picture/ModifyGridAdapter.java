/*
 * Grid adapter that shows the images in Bimp.tempSelectBitmap as thumbnails of a fixed size. The
 * data flag decides whether delete buttons appear: "yes" shows them, and any other value hides
 * them. A delete removes the item from the shared static list and redraws, so Bimp's JSON output
 * changes as well. Every count and bind reads the shared list again, so changes made elsewhere
 * appear after setData.
 */
package com.bratenor.nsc1.adapter.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.Utils;

/**
 * 修改页面的adapter
 */
public class ModifyGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int selectedPosition = -1;
	private String data;
	private int itemWidth;
	private int itemHeight;

	public ModifyGridAdapter(Context context,String data) {
		inflater = LayoutInflater.from(context);
		// Cells are half of what is left after subtracting 30dp from the screen width. For
		// example, a 1080px screen at density 3 gives (1080 - 90) / 2 = 495px wide, and 100dp
		// gives 300px high.
		itemWidth = (Utils.getScreenWidth(context) - Utils.dp2px(context, 30)) / 2;
		itemHeight = Utils.dp2px(context, 100);;

		this.data=data;
	}

	public int getCount() {
		// Both branches return the list size, nine included.
		if (Bimp.tempSelectBitmap.size() == 9) {
			return 9;
		}
		return (Bimp.tempSelectBitmap.size());
	}

	/**
	 * No item object is exposed; callers index Bimp.tempSelectBitmap by position.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only triggers a redraw from the shared list; the data flag is unchanged.
	 */
	public void setData(){
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_addition_grid,
					parent, false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image);
			holder.delete=(ImageView)convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind because recycled views keep the visibility left by their last use.
		if(data.equals("yes")){
			holder.delete.setVisibility(View.VISIBLE);
		}else{
			holder.delete.setVisibility(View.GONE);
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		holder.image.setLayoutParams(layoutParams);
		// A position equal to the list size draws the add tile with no delete button, and at
		// position 9 the tile is hidden.
		if (position ==Bimp.tempSelectBitmap.size()) {

			holder.image.setImageResource(R.drawable.tianjia_07);
			holder.delete.setVisibility(View.GONE);
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			// Decoded at cell size. A null result falls back to the placeholder drawable.
			Bitmap bitmap = FileUtil.getBitmapByAbsolute(Bimp.tempSelectBitmap.get(position).imagePath, itemWidth, itemHeight);
			if (bitmap != null){
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
			}
			if(data.equals("yes")){
				holder.delete.setVisibility(View.VISIBLE);
			}else{
				holder.delete.setVisibility(View.GONE);
			}
			// The listener is reset on every bind, so a recycled view deletes the item at its
			// current position, not the item at its old one.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is removed by object from the shared list, so the next
					// getAttachmentJsonStr call leaves it out.
					Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.get(position));
					notifyDataSetChanged();
				}
			});
		}
		
		return convertView;
	}

	static class ViewHolder {
		public ImageView image;
		public ImageView delete;
	}

	public void update() {
	}
}
