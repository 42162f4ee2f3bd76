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
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.Utils;

import java.util.ArrayList;

/**
 * Photo grid over a list that the caller owns (mostly one of the static lists in Bimp and
 * Bimp_map). When editable, every photo has a delete button that takes it out of that list, and
 * an add tile follows the photos until nine are held; the caller handles the tap on the add tile,
 * at position == list size. When not editable, the grid shows the photos only.
 */
public class PhotoGridAdapter extends BaseAdapter {
	private static final int MAX = 9;
	private LayoutInflater inflater;
	private int itemWidth;
	private int itemHeight;
	private ArrayList<ImageItem> images;
	private boolean editable;

	public PhotoGridAdapter(Context context, ArrayList<ImageItem> images, boolean editable) {
		inflater = LayoutInflater.from(context);
		// Two columns: screen width minus 30dp, halved, with a fixed 100dp height.
		itemWidth = (Utils.getScreenWidth(context) - Utils.dp2px(context, 30)) / 2;
		itemHeight = Utils.dp2px(context, 100);
		this.images = images;
		this.editable = editable;
	}

	public int getCount() {
		if (editable && images.size() < MAX) {
			return images.size() + 1;
		}
		return images.size();
	}

	public Object getItem(int position) {
		return position < images.size() ? images.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_addition_grid, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == images.size()) {
			// 添加图片
			holder.image.setImageResource(R.drawable.tianjia_07);
			holder.delete.setVisibility(View.GONE);
			return convertView;
		}
		Bitmap bitmap = FileUtil.getBitmapByAbsolute(images.get(position).imagePath, itemWidth, itemHeight);
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
		}
		holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By index: ImageItem.equals compares paths, so remove(Object) could take another
				// entry with the same path.
				images.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public ImageView image;
		public ImageView delete;
	}
}
