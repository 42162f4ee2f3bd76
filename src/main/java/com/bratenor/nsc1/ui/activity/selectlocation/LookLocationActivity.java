/*
 * Marks a stored position on an address's map image. onCreate reads the AddressId and AddressInfo
 * extras and calls initData. initData loads the Address and turns the JSON long and lat into
 * fractions of the span between its A, B and C reference values. After layout it loads the image
 * file, grids it through LocationUtil.getBitmap, draws the point and shows the result.
 */
package com.bratenor.nsc1.ui.activity.selectlocation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.manager.AppManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LookLocationActivity extends Activity{

	private ImageView imageView;
	private LinearLayout back;
	private String inputAddressId = "";
	private String addressInfo;

	private String currentImgId = "";
	private Bitmap currentBitmap;
	private Bitmap tmpBitmap;
	public static File file;

	private int imageView_width = 0;
	private int imageView_height = 0;

	/**
	 * Fractional position of the point across the image, 0 to 1 when it lies inside the reference
	 * span. Both stay 0 if the JSON cannot be parsed, which marks the top-left corner.
	 */
	private double selectPointX = 0;
	private double selectPointY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_location);

		AppManager.getInstance().addActivity(this);

		inputAddressId = getIntent().getStringExtra("AddressId");
		addressInfo = getIntent().getStringExtra("AddressInfo");

		//初始化控件
		back = (LinearLayout) findViewById(R.id.linear_off);
		imageView = (ImageView) findViewById(R.id.image_select_location);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LookLocationActivity.this.finish();
			}
		});
		initData();
	}
	
	private void initData() {
		Address address = DBStoreHelper.getInstance(this).getAddress(inputAddressId);
		try {
			JSONObject jo = new JSONObject(addressInfo);
			double x = Double.parseDouble(jo.getString("long"));
			double y = Double.parseDouble(jo.getString("lat"));
			// For example, A_LONG 120.0, B_LONG 120.2 and long 120.05 give 0.25, later drawn at a
			// quarter of the view width.
			selectPointX = (x - address.getA_LONG()) / (address.getB_LONG()-address.getA_LONG());
			selectPointY = (y - address.getA_LAT()) / (address.getC_LAT()-address.getA_LAT());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		currentImgId = address.getImageInfo();  
		// Runs after layout so the measured size is known, and removes itself so it runs only
		// once.
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
					@Override
					public void onGlobalLayout() {
						imageView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						imageView_width = imageView.getMeasuredWidth();
						imageView_height = imageView.getMeasuredHeight();

						try{
							// The image is read from SAVE_DIR/file/<imageInfo>.bit. If that yields
							// null, getBitmap returns the bundled drawable without a grid, and the
							// point is still drawn on it.
							currentBitmap = FileUtil.getBitmapByAbsolute(FileUtil.SAVE_DIR+"/file/"+currentImgId+".bit",imageView_width,imageView_height);
							tmpBitmap =LocationUtil.getBitmap(currentBitmap,0,0,0,imageView_width,imageView_height,imageView,LookLocationActivity.this.getApplicationContext());
							Canvas canvas2 = new Canvas(tmpBitmap); //根据bm建立画布
							Paint p = new Paint(Paint.DITHER_FLAG); 
							p.setStyle(Paint.Style.STROKE);
							p.setStrokeWidth(1);
							p.setColor(Color.RED);
							p.setAntiAlias(true);
							// Replaces the width of 1 set above, making the mark a 16-pixel dot.
							p.setStrokeWidth(16);
							//拿到我们选的x,y坐标，用画笔，在图上标记出来
							canvas2.drawPoint((float)selectPointX*imageView_width,(float)selectPointY*imageView_height, p);


							imageView.setImageBitmap(tmpBitmap);
						}catch(Exception ee){
							// Any failure while loading or drawing shows a "failed to load image"
							// toast, and the marked bitmap is not shown.
							Toast.makeText(LookLocationActivity.this,"加载图片失败",Toast.LENGTH_LONG).show();
						}
					}
				});

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

}
