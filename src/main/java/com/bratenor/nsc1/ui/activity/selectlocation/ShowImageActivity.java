/*
 * Browses the .jpg files in SAVE_DIR/tmp one at a time. initData collects their paths, waits for
 * the first layout to record the view size, then calls setImage. setImage decodes the file at
 * imgIdx downsampled to that size and fits the view to its aspect ratio. The two buttons step
 * imgIdx and reload, and a touch listener pans and pinch-zooms the shown image through its matrix.
 */
package com.bratenor.nsc1.ui.activity.selectlocation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends Activity implements View.OnClickListener {

	private ImageView image_show;

	private Button button_qianyizhang;
	private Button button_houyizhang;

	private List<String> images = new ArrayList<String>();
	private int imageView_width = 0;
	private int imageView_height = 0;
	private int imgIdx = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);

		AppManager.getInstance().addActivity(this);

		image_show = (ImageView) findViewById(R.id.image_show);
		image_show.setBackgroundColor(Color.GRAY);
		button_qianyizhang = (Button) findViewById(R.id.button_qianyizhang);
		button_houyizhang = (Button) findViewById(R.id.button_houyizhang);
		button_qianyizhang.setOnClickListener(this);
		button_houyizhang.setOnClickListener(this);
		initData();
	}

	private void initData() {		
		// listFiles returns null when the directory cannot be listed, which the loop guard covers.
		// Paths keep the order listFiles gives and are not sorted.
		File[] files = new File(FileUtil.SAVE_DIR,"tmp").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].getName().endsWith(".jpg")) {
				images.add(files[i].getAbsolutePath());
			}
		}
		imgIdx = 0;
		// The size is measured only once. Later setImage calls change the view's layout params but
		// keep fitting to this first measurement.
		image_show.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				image_show.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				imageView_width = image_show.getMeasuredWidth();
				imageView_height = image_show.getMeasuredHeight();
				setImage();
			}
		});
		image_show.setOnTouchListener(new View.OnTouchListener() {

			//用于控制触摸模式
			private static final int MODE_DRAG = 1;
			private static final int MODE_ZOOM = 2;

			private int mode = 0;

			//起始的点
			private PointF startPoint = new PointF();
			//用于对图片进行移动和缩放变化的矩阵
			private Matrix matrix = new Matrix();
			//用于记录图片要进行变化的矩阵
			private Matrix currentMatrix = new Matrix();
			//开始时的两指离远
			private float startDis;
			//两指的中间的点
			private PointF midPoint;

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// MATRIX scale type lets setImageMatrix move the image; setImage restores
				// FIT_CENTER.
				image_show.setScaleType(ImageView.ScaleType.MATRIX);
				switch (e.getAction() & MotionEvent.ACTION_MASK) {
					//手指压下屏幕
					case MotionEvent.ACTION_DOWN:
						mode = MODE_DRAG;
						//记录图片当前的matrix矩阵
						currentMatrix.set(image_show.getImageMatrix());
						matrix.set(currentMatrix);
						startPoint.set(e.getX(), e.getY());
						break;
					//手指松开
					case MotionEvent.ACTION_UP:
						mode = 0;
						break;
					//触点移动
					case MotionEvent.ACTION_MOVE:
						if (mode == MODE_DRAG) {
							//计算移动距离
							float dx = e.getX() - startPoint.x;
							float dy = e.getY() - startPoint.y;
							// The offset is applied to the snapshot taken at ACTION_DOWN rather
							// than added to the last move, so each event places the image at its
							// full distance from the start point.
							matrix.set(currentMatrix);
							matrix.postTranslate(dx, dy);
						} else if (mode == MODE_ZOOM) {
							//计算缩放倍数
							float endDis = distance(e);
							if (endDis > 10) {
								// Scale is relative to the finger gap at POINTER_DOWN: a gap of
								// 100 px growing to 150 px scales by 1.5 around the midpoint.
								float scale = endDis / startDis;
								matrix.set(currentMatrix);
								matrix.postScale(scale, scale, midPoint.x, midPoint.y);
							}
						}
						break;
					//非主要触点离开
					case MotionEvent.ACTION_POINTER_UP:
						// Lifting either finger ends the gesture, and nothing moves again until a
						// new ACTION_DOWN starts dragging.
						mode = 0;
						break;
					//有非主要触点按下
					case MotionEvent.ACTION_POINTER_DOWN:
						startDis = distance(e);
						// Fingers closer than 10 px do not start zooming, which also keeps
						// startDis, the later divisor, away from zero.
						if (startDis > 10) {
						mode = MODE_ZOOM;
						midPoint = mid(e);
						//记录当前图片变化的矩阵
						currentMatrix.set(image_show.getImageMatrix());
					}
					break;
				}
				//为图片指定矩阵
				image_show.setImageMatrix(matrix);
				return true;//表示该监听处理这个事件...
			}

			//计算两点间距离
			private float distance(MotionEvent e) {
				// Reads only pointers 0 and 1. It is called only at POINTER_DOWN or in zoom mode,
				// when a second pointer is down.
				float x = e.getX(1) - e.getX(0);
				float y = e.getY(1) - e.getY(0);
				return (float) Math.sqrt(x * x + y * y);
			}

			//计算两点中间点
			private PointF mid(MotionEvent e) {
				float x = (e.getX(1) + e.getX(0)) / 2;
				float y = (e.getY(1) + e.getY(0)) / 2;
				return new PointF(x, y);
			}

		});
	}
	
	@SuppressWarnings("deprecation")
	private void setImage() {
		// With no images, images.get(0) throws and lands in the catch, and setButtonVisible then
		// hides both buttons.
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			// This first pass reads only the image size into outWidth and outHeight, without
			// decoding pixels.
			BitmapFactory.decodeFile(images.get(imgIdx),op);
			op.inJustDecodeBounds = false;
			int w = op.outWidth / imageView_width;
			int h = op.outHeight / imageView_height;
			// The sample size is the larger integer ratio. A 4000x3000 image in a 1000x1200 view
			// gives 4 and 2, so 4.
			op.inSampleSize = w;
			if(h > w) op.inSampleSize = h;
			
			float h1 = ((float)imageView_width) / ((float)op.outWidth);
			float h2 = ((float)imageView_height) / ((float)op.outHeight);
			image_show.setScaleType(ImageView.ScaleType.FIT_XY);
			// Continuing that example, h1 is 0.25 and h2 is 0.4, so the else branch sizes the view
			// 1000 by 750. It sets the top to 225 to centre the image vertically.
			if (h1 > h2) {
				image_show.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (op.outWidth * h2), imageView_height));
				image_show.setLeft((imageView_width - (int) (op.outWidth * h2)) / 2);
				image_show.setMaxHeight(imageView_height);
				image_show.setMaxWidth((int) (op.outWidth * h2));
			} else {
				image_show.setLayoutParams(new LinearLayout.LayoutParams(
						imageView_width, (int) (op.outHeight * h1)));
				image_show.setTop((imageView_height - (int) (op.outHeight * h1)) / 2);
				image_show.setMaxHeight((int) (op.outHeight * h1));
				image_show.setMaxWidth(imageView_width);
			}

			Bitmap bitmap = BitmapFactory.decodeFile(images.get(imgIdx),op);
			
			// Clears any pan or zoom left from the previous image.
			image_show.setImageMatrix(new Matrix());
			image_show.setImageBitmap(bitmap);
			image_show.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		catch(Exception e) {
			Toast.makeText(this,"加载图片失败",Toast.LENGTH_LONG).show();
		}
		setButtonVisible();
	}

	private void setButtonVisible() {
		// Hides button_houyizhang at the last index and button_qianyizhang at index 0, so clicking
		// a visible button keeps imgIdx within the list.
		if (imgIdx + 1 >= images.size()) {
			button_houyizhang.setVisibility(View.GONE);
		} else {
			button_houyizhang.setVisibility(View.VISIBLE);
		}
		if (imgIdx <= 0) {
			button_qianyizhang.setVisibility(View.GONE);
		} else {
			button_qianyizhang.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View arg0) {
		if(button_qianyizhang == arg0) {
			imgIdx = imgIdx - 1;
		}
		else if(button_houyizhang == arg0) {
			imgIdx = imgIdx + 1;
		}
		setImage();
	}

}
