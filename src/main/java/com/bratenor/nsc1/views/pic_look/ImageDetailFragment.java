/*
 * Fragment that shows one image, found by a location string, with zooming from PhotoViewAttacher,
 * and closes its host activity when the photo is tapped. newInstance stores the location under
 * "url" and onCreate reads it back. onCreateView builds the view and the attacher, and
 * onActivityCreated then picks a loader from substrings of the location. Loaded bitmaps are kept
 * in fields so onDestroy can recycle them, and the attacher is cleaned up along with the view.
 */
package com.bratenor.nsc1.views.pic_look;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.Utils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
    private String mImageUrl;
    private ImageView mImageView;
    private Bitmap bitmap;
    private Bitmap bitmap1;
    private PhotoViewAttacher mAttacher;

    /**
     * Use this rather than the bare constructor so the location is kept in the arguments bundle
     * and survives recreation.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the image view's drawing cache each time the fragment leaves the foreground.
        mImageView.destroyDrawingCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the attacher bound to this view; onCreateView builds a new one if the view is
        // created again.
        mAttacher.cleanup();
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left null when no arguments were set, for example after the empty constructor alone.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);

        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the photo ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mImageUrl.contains("file")) {
            // This one fixed address is mapped straight to the bundled drawable instead of being
            // decoded from disk.
            if (mImageUrl.equals("file:///android_res/drawable/touxiang_03.png")) {
                mImageView.setImageResource(R.drawable.touxiang_03);
            } else if (mImageUrl.contains(FileUtil.SAVE_DIR)) {
                // Under the save directory, a .jpg goes through two decoders and the first
                // non-null result is shown; every other type gets a single decode with a target
                // size.
                if (mImageUrl.contains(".jpg")) {
                    // 两种方式加载，保存到字段以便在onDestroy中回收
                    bitmap = FileUtil.getBitmapByAbsolute(mImageUrl, 0, 0);
                    bitmap1 = Utils.getLoacalBitmap(mImageUrl);
                    if (bitmap != null) {
                        mImageView.setImageBitmap(bitmap);
                    } else if (bitmap1 != null) {
                        mImageView.setImageBitmap(bitmap1);
                    } else {
                        ShowToastUtils.showToast(getActivity(), "文件不存在");
                    }
                } else {
                    // The target size is the screen width and the view's height as it stands at
                    // this point.
                    int height = mImageView.getHeight();
                    int width = Utils.getScreenWidth(getActivity());
                    bitmap = FileUtil.getBitmapByAbsolute(mImageUrl, width, height);
                    if (bitmap != null) {
                        mImageView.setImageBitmap(bitmap);
                    } else {
                        ShowToastUtils.showToast(getActivity(), "文件不存在");
                    }
                }
            } else {
                // Any other "file" location goes through FileUtil.getBitmap, with a toast when
                // that yields nothing.
                bitmap = FileUtil.getBitmap(mImageUrl);
                if (bitmap != null) {
                    mImageView.setImageBitmap(bitmap);
                } else {
                    ShowToastUtils.showToast(getActivity(), "文件不存在");
                }
            }

        } else if (mImageUrl.contains("tmp")) {
            int height = mImageView.getHeight();
            int width = Utils.getScreenWidth(getActivity());
            bitmap = FileUtil.getBitmapByAbsolute(mImageUrl, width, height);
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            } else {
                ShowToastUtils.showToast(getActivity(), "文件不存在");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both fields are recycled even though only one was displayed, since the .jpg branch can
        // load both.
        Utils.BitmapRecycled(bitmap);
        Utils.BitmapRecycled(bitmap1);
        System.gc();
        super.onDestroy();
    }

}
