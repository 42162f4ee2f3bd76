/*
 * Guide screen reached after the privacy dialog is accepted. A pager shows each image in pics as
 * one page. Tapping the image on the last page opens the login screen and finishes this activity.
 */
package com.bratenor.nsc1.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;

/**
 * 第一次加载该程序显示欢迎页面
 *
 */
public class ViewPagerActivity extends BaseActivity {

    private ViewPager gudie_viewpager;

    /**
     * Page count and order both come from this array; its last entry is the page that leads to
     * login.
     */
    public static final int[] pics = { R.drawable.first,
            R.drawable.second, R.drawable.third};

    @Override
    public void initView(Bundle savedInstanceState) {
        gudie_viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
        gudie_viewpager.setAdapter(new MyViewpagerAdapter()); // 给ViewPager添加adapter
    }

    @Override
    public int getContentView() {
        return R.layout.activity_viewpager;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {


    }

    @Override
    protected String setTopbarTitle() {
        return null;
    }

    /**
     * The inflated page view itself is the page key, so isViewFromObject compares by identity and
     * destroyItem removes that object directly.
     */
    class MyViewpagerAdapter extends PagerAdapter {

        /**
         * Overwritten by every instantiateItem call, so it only refers to the most recently
         * created page's image.
         */
        private ImageView image;

        @Override
        public int getCount() {
            return pics.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = View.inflate(getApplicationContext(),
                    R.layout.item_guide, null);
            image = (ImageView) view.findViewById(R.id.image);

            image.setImageResource(pics[position]);

            // Only the last page gets the click listener; with three images that is position 2.
            if (position == pics.length - 1) {
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(ViewPagerActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            container.addView(view);

            return view;
        }

    }


}
