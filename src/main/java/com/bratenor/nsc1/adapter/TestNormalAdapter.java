/*
 * Supplies image pages to a RollPagerView loop: getView builds one ImageView per page from the
 * bitmap list, and getRealCount tells the loop how many distinct pages exist. A null or empty list
 * still yields one page, which shows the fail drawable. setData swaps the list and asks the pager
 * to refresh.
 */
package com.bratenor.nsc1.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.views.rollview.RollPagerView;
import com.bratenor.nsc1.views.rollview.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * 功能： 跑马灯适配器<br/>
 */
public class TestNormalAdapter extends LoopPagerAdapter {
	
	private List<Bitmap> mImgs;
    
	public TestNormalAdapter(List<Bitmap> imgs,RollPagerView viewPager) {
        super(viewPager);
        mImgs = imgs;
    }

    @Override
    public View getView(ViewGroup container,int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Matches getRealCount's single placeholder page. When images are present, position
        // indexes the list directly.
        if(mImgs == null || mImgs.size() < 1){
        	view.setImageResource(R.drawable.fail);
        }else{
        	view.setImageBitmap(mImgs.get(position));
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getRealCount() {
        // Never returns zero: three bitmaps give 3, and a null or empty list gives 1 for the
        // placeholder page.
        return mImgs != null && mImgs.size() > 0 ? mImgs.size() : 1;
    }

	/**
	 * Accepts null or empty lists; getView and getRealCount then fall back to the single
	 * placeholder page.
	 */
	public void setData(List<Bitmap> imgs) {
		mImgs = imgs;
		notifyDataSetChanged();
	}
}
