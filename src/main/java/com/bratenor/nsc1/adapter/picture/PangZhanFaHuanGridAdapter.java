/*
 * Grid adapter over an image list the caller passes in. It shows thumbnails plus a trailing add
 * tile, up to nine cells. When isLook is true the grid is read-only: delete buttons are hidden,
 * and a delete click removes nothing. Deletes change the passed list in place, so the caller sees
 * the removal too.
 */
package com.bratenor.nsc1.adapter.picture;

import android.content.Context;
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

/**
 * 修改页面的adapter
 */
public class PangZhanFaHuanGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int selectedPosition = -1;
	private int itemWidth;
	private int itemHeight;
	private boolean isLook;
	/**
	 * Holds the caller's list reference, so removals here change the caller's list, and additions
	 * made by the caller show after a redraw.
	 */
	private ArrayList<ImageItem> faHuanAttachments;
	
	private Context context;

	public PangZhanFaHuanGridAdapter(Context context,ArrayList<ImageItem> faHuanAttachments,boolean isLook) {
		inflater = LayoutInflater.from(context);
		itemWidth = (Utils.getScreenWidth(context) - Utils.dp2px(context, 30)) / 2;
		itemHeight = Utils.dp2px(context, 100);;	
		this.faHuanAttachments = faHuanAttachments;
		this.isLook = isLook;
		this.context = context;
	}
	
	
	/**
	 * The size plus one for the add tile, capped at nine. With 9 images no add tile appears,
	 * because no position equals the size.
	 */
	public int getCount() {
		if(faHuanAttachments.size() == 9) {
			return 9;
		}
		return faHuanAttachments.size()+1;
	}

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
	
	
	public void update() {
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
		
		// Set before the add-tile check so the add tile's hidden delete button overrides it.
		if(isLook) {
			holder.delete.setVisibility(View.GONE);
		}else {
			holder.delete.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		holder.image.setLayoutParams(layoutParams);
		
		// The cell after the last image is the add tile. At position 9 its image is hidden.
		if (position ==faHuanAttachments.size()) {
			holder.image.setImageResource(R.drawable.tianjia_07);
			holder.delete.setVisibility(View.GONE);
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			// The decoded bitmap is set as it is, with no placeholder fallback.
			holder.image.setImageBitmap(FileUtil.getBitmapByAbsolute(faHuanAttachments.get(position).imagePath, itemWidth, itemHeight));
			holder.delete.setOnClickListener(new View.OnClickListener() {//删除
				@Override
				public void onClick(View v) {
					// Checked again at click time, so a read-only grid never removes items even if
					// the button is reached.
					if(!isLook) {
						faHuanAttachments.remove(faHuanAttachments.get(position));
						notifyDataSetChanged();
					}
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		public ImageView image;
		public ImageView delete;
	}
	

}
