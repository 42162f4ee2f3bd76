/*
 * Builds the data for choosing a location among Address records. getAncestor walks a map of
 * addresses up the parent chain and returns a child-first list. getImgId and getPathName read that
 * list from its far end. getAdapterData lists one parent's children behind a prompt entry, and
 * getBitmap draws a red grid over a map image.
 */
package com.bratenor.nsc1.ui.activity.selectlocation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationUtil {

	/**
	 * With no bitmap, returns a mutable ARGB_8888 copy of the zonglantu drawable with no grid.
	 * Otherwise returns a mutable copy of the given bitmap with DIV_NUM-1 red lines drawn each
	 * way.
	 */
	public static Bitmap getBitmap(Bitmap bitmap,
			int times, int x, int y,
			int width, int height,
			ImageView imageView, Context applicationContext) throws Exception {
		
		Bitmap bitMap = null;
		if(bitmap==null) {
			// 图片转码
			Resources res = applicationContext.getResources();
			Bitmap bmp = BitmapFactory.decodeResource( res, R.drawable.zonglantu);
			bitMap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight()).copy(Bitmap.Config.ARGB_8888, true);
		}
		else {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// This is an integer ratio. A 300x200 bitmap gives 1 and takes the else branch, which
			// sets the view to FIT_CENTER, while 400x200 gives 2 and leaves the scale type alone.
			// Both branches make the same copy.
			int t_w = w / h;
			Bitmap bm;
		    Matrix matrix= new Matrix();
			if(t_w > 1) 
		        bm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,true).copy(Bitmap.Config.ARGB_8888, true);
			else {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		        bm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,true).copy(Bitmap.Config.ARGB_8888, true);
			}
	         
		    Canvas canvas2 = new Canvas(bm); //根据bm建立画布

			Paint paint = new Paint(Paint.DITHER_FLAG); 
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			paint.setColor(Color.RED);
			paint.setAntiAlias(true);
		    float hei = 0;
		    for (int p_i = 1; p_i <= DIV_NUM -1; p_i++) {
		    	// Integer division happens before the float assignment, so a height of 402 puts
		    	// lines at 100, 201 and 301.
		    	hei = (bm.getHeight() * p_i) / DIV_NUM;
		    	canvas2.drawLine(0, hei, bm.getWidth(), hei, paint);
			}
		    float wid = 0;
		    for (int p_i = 1; p_i <= DIV_NUM-1; p_i++) {
		    	wid = (bm.getWidth() * p_i) / DIV_NUM;
		    	canvas2.drawLine(wid, 0, wid, bm.getHeight(), paint);
			}
			bitMap = bm;
			
		}
		return bitMap;
	}

	
	/**
	 * Number of equal bands per axis; 4 gives three lines each way, a 4x4 grid.
	 */
	public final static int DIV_NUM = 4;
	
	/**
	 * Returns the chain from addressId up through parent ids, child first, and is empty when the
	 * id is blank or absent from the map. The walk stops at a parent missing from the map, and
	 * data_id stops a cycle: if A's parent is B and B's parent is A, the result is [A, B].
	 */
	public static List<Address> getAncestor(HashMap<String, Address> data_map,String addressId) {
		List<Address> mData = new ArrayList<Address>();
		List<String> data_id = new ArrayList<String>();
		addressId = StringUtil.trim(addressId);
		if(addressId.length() > 0 && data_map.containsKey(addressId)) {
			Address address = data_map.get(addressId);
			mData.add(address);
			data_id.add(StringUtil.trim(address.getId()));
			String parent_id_tmp = StringUtil.trim(address.getPatentId());
			while(data_map.containsKey(parent_id_tmp) && !data_id.contains(parent_id_tmp)) {
				address = data_map.get(parent_id_tmp);
				mData.add(address);
				data_id.add(StringUtil.trim(address.getId()));
				parent_id_tmp = StringUtil.trim(address.getPatentId());
			}
		}
		return mData;
	}

	public static String getImgId(List<Address> mData) {
		String res = "";
		// Scans from the end, so on a getAncestor result the top-most ancestor with image info
		// wins; returns "" when none has any.
		for (int i = mData.size() - 1; i >= 0; i--) {
			Address address = mData.get(i);
			res = StringUtil.trim(address.getImageInfo());
			if(res.length() > 0) {
				return res;
			}
		}
		return res;
	}

	public static String getPathName(List<Address> mData) {
		StringBuffer pathName = new StringBuffer();
		// Reads the list backwards, so [room, floor, building] yields building/floor/room.
		for (int i = mData.size() - 1; i >= 0; i--) {
			Address t_tmp = mData.get(i);
			String address_name = StringUtil.trim(t_tmp.getAddressName());
			if(pathName.length() > 0) {
				pathName.append("/");
			}
			pathName.append(address_name);
		}
		return pathName.toString();
	}
	
	public static List<Address> getAdapterData(HashMap<String, Address> all_data_map,
			HashMap<String, List<String>> data_father_son_map,String id ) {
		List<Address> adapterData = new ArrayList<Address>();
		id = StringUtil.trim(id);
		// A blank id is read as the root key "0".
		if(id.equals("")) id = "0";
		List<String> list_children_id = data_father_son_map.get(id);
		if(list_children_id != null && list_children_id.size() > 0) {
			Address address_tmp = null;
			for (int i = 0; i < list_children_id.size(); i++) {
				// Child ids missing from all_data_map are skipped.
				if(all_data_map.containsKey(list_children_id.get(i))) {
					address_tmp = all_data_map.get(list_children_id.get(i));
					adapterData.add(address_tmp);
				}
			}
		}
		
		Address address_tmp = new Address();
		address_tmp.setId("");
		// The count is taken before the prompt is added. Three children therefore give a prompt
		// showing 3 in a list of size 4. The prompt has an empty id and always ends up at index 0.
		address_tmp.setAddressName("请选择，共["+adapterData.size()+"]条数据");

		if(adapterData.size() > 0) {
			adapterData.add(0,address_tmp);
		}
		else {
			adapterData.add(address_tmp);
		}
		
		return adapterData;
	}

}
