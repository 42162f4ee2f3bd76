/*
 * Shows a swipeable full-screen pager over attachment records passed in the Intent. Each page is
 * an ImageDetailFragment for one record's file path, and a text indicator shows the current page
 * as a 1-based position over the total. The starting page comes from the Intent, or from saved
 * state after the activity is recreated.
 */
package com.bratenor.nsc1.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.views.pic_look.HackyViewPager;
import com.bratenor.nsc1.views.pic_look.ImageDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple show picture activity
 *
 */
public class PictureEnlargeActivity extends BaseActivity {
    /**
     * Extra holding the records as a Serializable; it must come back as an ArrayList, because
     * ImagePagerAdapter casts it to that type.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Bundle key for the page shown when state was saved; on recreation it takes precedence over
     * EXTRA_IMAGE_INDEX.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private List<RecordFilePath> urls;



    @Override
    public void initView(Bundle savedInstanceState) {

        mPager=(HackyViewPager) findViewById(R.id.pager);
        indicator= (TextView) findViewById(R.id.indicator);

        Intent intent=getIntent();
        if(intent!=null){
            urls= (List<RecordFilePath>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
            // A missing index defaults to the first page.
            pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        }


        ImagePagerAdapter adapter=new ImagePagerAdapter(getSupportFragmentManager(),urls);
        mPager.setAdapter(adapter);

        // The first label always uses 1; for another start page, setCurrentItem below changes the
        // page and onPageSelected rewrites the label.
        final String text=getString(R.string.viewpager_indicator,1,mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The position arrives 0-based, hence the +1: page index 2 of 5 records is
                // formatted with 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, arg0+1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The saved position overrides whatever index the Intent carried.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }



    @Override
    public int getContentView() {
        return R.layout.activity_enlarge;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }


    @Override
    protected String setTopbarTitle() {
        return "附件";
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<RecordFilePath> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<RecordFilePath> urls) {
            super(fm);
            this.fileList = (ArrayList<RecordFilePath>) urls;
        }

        @Override
        public int getCount() {
            // A missing extra leaves fileList null, which gives zero pages instead of failing.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {

            // Builds a relative path from the record's fileId, e.g. fileId ab gives "file/ab.bit".
            return ImageDetailFragment.newInstance("file/"+fileList.get(position).fileId+".bit");
        }

    }


}
