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
 * 二维码图片: grid over Bimp_QrCode.tempSelectBitmap. When editable, position 0 is the scan tile
 * and code i sits at position i + 1; its delete button stays hidden until the caller shows it (on
 * a long press) and then takes the code out of the list. Otherwise the grid shows the codes only.
 */
public class QRCodeGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int itemWidth;
	private int itemHeight;
	private boolean editable;

	public QRCodeGridAdapter(Context context, boolean editable) {
		inflater = LayoutInflater.from(context);
		itemWidth = (Utils.getScreenWidth(context) - Utils.dp2px(context, 30)) / 2;
		itemHeight = Utils.dp2px(context, 100);
		this.editable = editable;
	}

	public int getCount() {
		return Bimp_QrCode.tempSelectBitmap.size() + (editable ? 1 : 0);
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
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
		holder.delete.setVisibility(View.GONE);
		final int index = editable ? position - 1 : position;
		if (index < 0) {
			// 扫描二维码
			holder.image.setImageResource(R.drawable.tianjia_07);
			return convertView;
		}
		Bitmap bitmap = FileUtil.getBitmapByAbsolute(Bimp_QrCode.tempSelectBitmap.get(index).imagePath, itemWidth, itemHeight);
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
		}
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bimp_QrCode.tempSelectBitmap.remove(index);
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
