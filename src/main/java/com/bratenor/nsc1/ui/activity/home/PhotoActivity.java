/*
 * Full-screen pager of images: initView takes the page paths from getImagePaths, which subclasses
 * such as PangZhanPicture override, and gives each path an ImageDetailFragment. Both the first
 * page and each page change update the position indicator, and the current page survives
 * recreation through onSaveInstanceState.
 */
package com.bratenor.nsc1.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.views.pic_look.HackyViewPager;
import com.bratenor.nsc1.views.pic_look.ImageDetailFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of photo paths ("image_urls", an ArrayList of String) from "image_index".
 * "flag" tells what the paths are: "flag" attachment names "/id.bit" under file/, "head" whole
 * paths, and none the names of the local photos under tmp/.
 */
public class PhotoActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Key of the current page in the saved state; a restored position wins over the intent's
     * index.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    private HackyViewPager mPager;
    private TextView indicator;

    @Override
    public int getContentView() {
        return R.layout.activity_photo;
    }

    @Override
    protected String setTopbarTitle() {
        return "图片";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        final List<String> paths = getImagePaths();
        // A state pager adapter builds each page fragment from the path at its position; the path
        // list is fixed once the view is built.
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(paths.get(position));
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The pager keeps the index within the pages (the avatar comes with index 1 of 1 page).
        mPager.setCurrentItem(savedInstanceState != null ? savedInstanceState.getInt(STATE_POSITION)
                : getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0));
        showIndicator(mPager.getCurrentItem());
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // The indicator is 1-based: position 0 of three pages passes 1 and 3 to the format string.
        indicator.setText(getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount()));
    }

    /**
     * The paths of the pages, in the form ImageDetailFragment loads.
     */
    protected List<String> getImagePaths() {
        // A missing list yields no paths, so the pager has zero pages.
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        String flag = getIntent().getStringExtra("flag");
        List<String> paths = new ArrayList<String>();
        if (urls != null) {
            for (String url : urls) {
                if ("flag".equals(flag)) {
                    // Example: "/abc.bit" becomes "file/abc.bit", still a relative path.
                    paths.add("file" + url);
                } else if ("head".equals(flag)) {
                    paths.add(url);
                } else {
                    // Example: "a.jpg" becomes the absolute path of tmp/a.jpg under SAVE_DIR.
                    paths.add(new File(FileUtil.SAVE_DIR, "tmp/" + url).getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
