/*
 * Grid adapter for one Bimp_map category, chosen by the type key given at construction. It shows
 * that category's images plus a trailing add tile, up to nine cells in total. Each count and bind
 * fetches the category list through its Bimp_map getter, which creates the list if it is missing.
 * Each image cell has a delete button that removes the image from the shared list and redraws, so
 * the change is visible wherever that category is read. An unknown type gives one cell, and
 * getView does not alter its image or delete button.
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

public class PangZhanAttachmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int selectedPosition = -1;
	private int itemWidth;
	private int itemHeight;
	/**
	 * One of "REN", "JIXIE", "WULIAO" or "FAHUAN". Any other value matches no branch in getCount
	 * or getView.
	 */
	private String type;

	public PangZhanAttachmentAdapter(Context context,String type) {
		inflater = LayoutInflater.from(context);
		itemWidth = (Utils.getScreenWidth(context) - Utils.dp2px(context, 30)) / 2;
		itemHeight = Utils.dp2px(context, 100);;	
		this.type = type;
	}

	/**
	 * Count is the size plus one for the add tile, capped at nine. For example, 3 images give 4
	 * cells and 8 give 9. With 9 images there are 9 cells and no add tile, because the position
	 * never equals the size.
	 */
	public int getCount() {
		if(type.equals("REN")) {
			ArrayList<ImageItem> personAttachments = Bimp_map.getPersonAttachments();
			if(personAttachments.size() == 9) {
				return 9;
			}
			return personAttachments.size()+1;
		} else if(type.equals("JIXIE")){
			ArrayList<ImageItem> personAttachments = Bimp_map.getJiXieAttachments();
			if(personAttachments.size() == 9) {
				return 9;
			}
			return personAttachments.size()+1;
		} else if(type.equals("WULIAO")){
			ArrayList<ImageItem> personAttachments = Bimp_map.getWuLiaoAttachments();
			if(personAttachments.size() == 9) {
				return 9;
			}
			return personAttachments.size()+1;
		} else if(type.equals("FAHUAN")){
			ArrayList<ImageItem> personAttachments = Bimp_map.getFaHuanAttachments();
			if(personAttachments.size() == 9) {
				return 9;
			}
			return personAttachments.size()+1;
		}
		// A type outside the four keys shows a single cell.
		return 1;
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

		
		// Recomputed on every bind so recycled views always take the cell size.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		holder.image.setLayoutParams(layoutParams);
		
		// The four branches differ only in which Bimp_map list they use. The list is fetched again
		// on each bind, so it reflects deletions made since the last bind.
		if(type.equals("REN")) {
			final ArrayList<ImageItem> personAttachments = Bimp_map.getPersonAttachments();
			// The cell after the last image is the add tile and has no delete button. At position
			// 9 the image is hidden.
			if (position ==personAttachments.size()) {
				holder.image.setImageResource(R.drawable.tianjia_07);
				holder.delete.setVisibility(View.GONE);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// The decoded bitmap is set as it is, with no placeholder fallback.
				holder.image.setImageBitmap(FileUtil.getBitmapByAbsolute(personAttachments.get(position).imagePath, itemWidth, itemHeight));
				holder.delete.setVisibility(View.VISIBLE);
				
				// Removes by object from the shared category list and redraws. The count shrinks
				// by one, so the add tile returns below the cap.
				holder.delete.setOnClickListener(new View.OnClickListener() {//删除
					@Override
					public void onClick(View v) {
						personAttachments.remove(personAttachments.get(position));
						notifyDataSetChanged();
					}
				});
			}
		}  else if(type.equals("JIXIE")){
			// Same layout and delete rules as the "REN" branch, applied to the "JIXIE" list.
			final ArrayList<ImageItem> personAttachments = Bimp_map.getJiXieAttachments();;
			if (position ==personAttachments.size()) {
				holder.image.setImageResource(R.drawable.tianjia_07);
				holder.delete.setVisibility(View.GONE);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(FileUtil.getBitmapByAbsolute(personAttachments.get(position).imagePath, itemWidth, itemHeight));
				holder.delete.setVisibility(View.VISIBLE);
				
				holder.delete.setOnClickListener(new View.OnClickListener() {//删除
					@Override
					public void onClick(View v) {
						personAttachments.remove(personAttachments.get(position));
						notifyDataSetChanged();
					}
				});
			}
		} else if(type.equals("WULIAO")){
			// Same layout and delete rules as the "REN" branch, applied to the "WULIAO" list.
			final ArrayList<ImageItem> personAttachments = Bimp_map.getWuLiaoAttachments();;
			if (position ==personAttachments.size()) {
				holder.image.setImageResource(R.drawable.tianjia_07);
				holder.delete.setVisibility(View.GONE);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(FileUtil.getBitmapByAbsolute(personAttachments.get(position).imagePath, itemWidth, itemHeight));
				holder.delete.setVisibility(View.VISIBLE);
				
				holder.delete.setOnClickListener(new View.OnClickListener() {//删除
					@Override
					public void onClick(View v) {
						personAttachments.remove(personAttachments.get(position));
						notifyDataSetChanged();
					}
				});
			}
		} else if(type.equals("FAHUAN")){
			// Same layout and delete rules as the "REN" branch, applied to the "FAHUAN" list.
			final ArrayList<ImageItem> personAttachments = Bimp_map.getFaHuanAttachments();;
			if (position ==personAttachments.size()) {
				holder.image.setImageResource(R.drawable.tianjia_07);
				holder.delete.setVisibility(View.GONE);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(FileUtil.getBitmapByAbsolute(personAttachments.get(position).imagePath, itemWidth, itemHeight));
				holder.delete.setVisibility(View.VISIBLE);
				
				holder.delete.setOnClickListener(new View.OnClickListener() {//删除
					@Override
					public void onClick(View v) {
						personAttachments.remove(personAttachments.get(position));
						notifyDataSetChanged();
					}
				});
			}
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
