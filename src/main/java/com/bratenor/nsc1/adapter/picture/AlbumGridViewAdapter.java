/*
 * Fills a three-column album grid with square thumbnails of image paths and marks the ones found
 * in the caller's selection list. Decoded bitmaps are kept in a BitmapCache keyed by path, so
 * rebinding a path reuses its bitmap. Each toggle carries its row position as a tag.
 * ToggleClickListener passes clicks to the listener set through setOnItemClickListener, together
 * with the checked state and that row's selection mask. The adapter itself never changes the
 * selection list.
 */
package com.bratenor.nsc1.adapter.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.util.BitmapCache;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表Adapter
 *
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private List<ImageItem> dataList;
	//已经选择的图片列表
	private ArrayList<ImageItem> selectedDataList;
	private BitmapCache mMemoryCache;
	private Context mContext;
	private LayoutInflater inflater;
	private OnItemClickListener mOnItemClickListener;
	private int itemWidth;

	public AlbumGridViewAdapter(Context c, List<ImageItem> dataList, ArrayList<ImageItem> sList) {
		mContext = c;
		this.dataList = dataList;
		inflater = LayoutInflater.from(c);
		this.selectedDataList = sList;
    mMemoryCache=new BitmapCache();
    // Three square cells per row after 16dp is removed. With a 1080px screen and dp2px(16) of 48,
    // each cell is (1080-48)/3 = 344px on both sides.
    itemWidth=(Utils.getScreenWidth(mContext) - Utils.dp2px(mContext, 16 )) / 3;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return (dataList != null && dataList.size() != 0) ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
    final View view;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.plugin_camera_select_imageview, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			//被选中的蒙版
			holder.choosetoggle = (ImageView) convertView.findViewById(R.id.choosedbt);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemWidth));
			convertView.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		String path;
		// A position past the end of the list gets the camera_default path. Any path containing
		// that text shows the no-pictures drawable instead of being decoded.
		if (dataList != null && dataList.size() > position)
			path = dataList.get(position).imagePath;
		else
			path = "camera_default";
		if (path.contains("camera_default")) {
			holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
		} else {
			final ImageItem item = dataList.get(position);
			holder.imageView.setTag(item.imagePath);
			// On a cache miss the file is decoded at cell size and stored, so the next bind of the
			// same path skips decoding.
			Bitmap bitmap = getBitmapFromMemCache(item.imagePath);
     if(bitmap==null){
       bitmap = FileUtil.getBitmapByAbsolute(item.imagePath,itemWidth,itemWidth);
        addBitmapToMemoryCache(item.imagePath,bitmap);
     }
      holder.imageView.setImageBitmap(bitmap);
		}
		// Tags are rewritten on every bind, so a recycled row's toggle reports the position it
		// currently shows.
		holder.toggleButton.setTag(position);
		holder.choosetoggle.setTag(position);
		//选择按钮点击事件
		holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.choosetoggle));
		// 根据是否已选中来设置选中状况
		if (selectedDataList.contains(dataList.get(position))) {
			holder.toggleButton.setChecked(true);
			holder.choosetoggle.setVisibility(View.VISIBLE);
		} else {
			holder.toggleButton.setChecked(false);
			holder.choosetoggle.setVisibility(View.GONE);
		}

		return convertView;
	}

  /**
   * 从内存缓存中获取一个bitmap
   */
  private Bitmap getBitmapFromMemCache(final String key) {
    return mMemoryCache.get(key);
  }
  /**
   * 往内存缓存中添加一个bitmap
   */
  private void addBitmapToMemoryCache(final String key, final Bitmap bitmap) {
    // Nothing is stored for an empty key, a null bitmap or a key already present, so the first
    // bitmap cached for a path is kept.
    if (!TextUtils.isEmpty(key)&&bitmap!=null&&getBitmapFromMemCache(key) == null) {
      mMemoryCache.put(key, bitmap);
    }
  }

  static class ViewHolder {
		public ImageView imageView;
		public ToggleButton toggleButton;
		public TextView textView;
		public ImageView choosetoggle;
	}


	public interface OnItemClickListener {
		public void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView chooseBt);
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		this.mOnItemClickListener = l;
	}

	/**
	 * togglebutton的点击事件
	 *
	 */
	private class ToggleClickListener implements View.OnClickListener {
		ImageView chooseBt;

		public ToggleClickListener(ImageView chooseBt) {
			this.chooseBt = chooseBt;
		}

		@Override
		public void onClick(View view) {
			if (view instanceof ToggleButton) {
				ToggleButton toggleButton = (ToggleButton) view;
				int position = (Integer) toggleButton.getTag();
				// A click is dropped when no listener is set, the list is null, or the tagged
				// position is no longer inside the list.
				if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {
					mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseBt);
				}
			}
		}
	}

}
