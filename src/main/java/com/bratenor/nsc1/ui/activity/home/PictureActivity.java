/*
 * Shows image files from the app's tmp save directory as a three-column grid. The user can pick
 * some of them to save to the device gallery, delete, or pass on to record creation. getLocalFiles
 * builds the list of bare file names, newest first, and MyGridViewAdapter draws each cell from an
 * in-memory bitmap cache that it fills on demand. Tapping a cell's tick toggles that file's full
 * path in mSelectedImage, which the bottom-bar actions read. Saving runs on a worker thread that
 * reports back to messageHandler with a code, and each outcome leaves selection mode and clears
 * both selection lists.
 */
package com.bratenor.nsc1.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapCache;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.LoadingDialog;
import com.bratenor.nsc1.util.MyInputStream;
import com.bratenor.nsc1.util.PermissionUtils;
import com.bratenor.nsc1.util.ToastUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.DeleteDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureActivity extends BaseActivity implements View.OnClickListener {



    private GridView gridview;
    private TextView cancel, selete;
    private RelativeLayout relative;
    private ImageView iv_local_download, iv_record, iv_delete;
    private MyGridViewAdapter mygridviewAdapter;
    /**
     * File names (last path segment) taken from the "list" extra by substring(). Any cell whose
     * name is in here is drawn as selected.
     */
    private List<String> result;
    private BitmapCache mMemoryCache;
    /**
     * Full paths, SAVE_DIR + "/tmp/" + name, of the cells the user has ticked. The save, record
     * and delete actions read this list, and every reset clears it.
     */
    public ArrayList<String> mSelectedImage;
    /**
     * Read from the "type" extra. The value 110 makes the record action hand the selection back to
     * the caller instead of opening SelectLocationActivity.
     */
    private int typeInt;
    private ArrayList<String> arrayList;
    /**
     * Side length in pixels of each square thumbnail, set when the adapter is constructed.
     */
    private int itemWidth;
    private ImageView iv_all;
    private FrameLayout topbarDone;
    /**
     * Bare file names shown by the grid, newest first. It is null when the tmp folder has no
     * matching file, and getCount treats that as zero.
     */
    private List<String> imgList;
    /**
     * A new dialog is created on each save run and dismissed by messageHandler.
     */
    private LoadingDialog loadingDialog;

    /**
     * 下载图片finish的Handler
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the Handler, so the worker thread in downloadPicture
            // posts codes here instead of touching views. 1000 means success, 2000 a failed save
            // or missing file, and 2001 a download error. Every case then performs the same reset
            // as the cancel button.
            switch (msg.what) {
                case 1000:
                    loadingDialog.dismiss();
                    ToastUtils.toast(mContext, "已成功保存到本地相册");//success
                    cancel.setVisibility(View.GONE);
                    selete.setVisibility(View.VISIBLE);
                    result.clear();
                    mSelectedImage.clear();
                    mygridviewAdapter.setSaveButton(false);
                    mygridviewAdapter.notifyDataSetChanged();
                    relative.setVisibility(View.GONE);
                    break;
                case 2000:
                    loadingDialog.dismiss();
                    ToastUtils.toast(mContext, "保存失败");//fail
                    cancel.setVisibility(View.GONE);
                    selete.setVisibility(View.VISIBLE);
                    result.clear();
                    mSelectedImage.clear();
                    mygridviewAdapter.setSaveButton(false);
                    mygridviewAdapter.notifyDataSetChanged();
                    relative.setVisibility(View.GONE);
                    break;
                case 2001:
                    loadingDialog.dismiss();
                    ToastUtils.toast(mContext, "下载异常,请重新下载");//fail
                    cancel.setVisibility(View.GONE);
                    selete.setVisibility(View.VISIBLE);
                    result.clear();
                    mSelectedImage.clear();
                    mygridviewAdapter.setSaveButton(false);
                    mygridviewAdapter.notifyDataSetChanged();
                    relative.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Empties the shared Bimp.tempSelectBitmap so that items left over from an earlier screen do
     * not flow into a new record.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        gridview = this.findViewById(R.id.gridview);
        relative = this.findViewById(R.id.relative);
        iv_local_download = this.findViewById(R.id.iv_local_download);
        iv_record = this.findViewById(R.id.iv_record);
        iv_delete = this.findViewById(R.id.iv_delete);
        cancel = this.findViewById(R.id.cancel);
        selete = this.findViewById(R.id.selete);
        topbarDone = this.findViewById(R.id.topbar_done);
        if (Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
        }
        selete.setVisibility(View.VISIBLE);
        mSelectedImage = new ArrayList<>();
        imgList = new ArrayList<>();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        topbarDone.setOnClickListener(this);
        selete.setOnClickListener(this);
        cancel.setOnClickListener(this);
        iv_local_download.setOnClickListener(this);
        iv_record.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the viewer over the whole grid list, not only the selected images. The
                // position lines up because the adapter reads the same imgList.
                Intent intent = new Intent(PictureActivity.this, PhotoActivity.class);
                intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imgList);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeInt = getIntent().getIntExtra("type", 0);
        arrayList = getIntent().getStringArrayListExtra("list");
        // substring() reads arrayList, so the extras must be read first.
        substring();
        mMemoryCache = new BitmapCache();
        // Replaces the empty list created in initView. Only ".bit" files appear in the grid,
        // although delete also scans ".jpg" files.
        imgList = getLocalFiles(".bit");
        mygridviewAdapter = new MyGridViewAdapter();
        gridview.setAdapter(mygridviewAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves selection mode: hides the ticks and the bottom bar and drops both kinds of
            // selection.
            case R.id.cancel:
                cancel.setVisibility(View.GONE);
                selete.setVisibility(View.VISIBLE);
                result.clear();
                mSelectedImage.clear();
                mygridviewAdapter.setSaveButton(false);
                mygridviewAdapter.notifyDataSetChanged();
                relative.setVisibility(View.GONE);
                break;
            case R.id.selete:
                // Enters selection mode. Ticks appear on every cell after notifyDataSetChanged,
                // and the record button is offered only to the two role values checked below.
                selete.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                mygridviewAdapter.setSaveButton(true);
                mygridviewAdapter.notifyDataSetChanged();
                relative.setVisibility(View.VISIBLE);
                if (AuthUtil.ROLETYPE.equals("USER_01") || AuthUtil.ROLETYPE.equals("USER_03")) {
                    iv_record.setVisibility(View.VISIBLE);
                } else {
                    iv_record.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_local_download:
                if (mSelectedImage.size() < 1) {
                    showShortToast("您没有选择用于保存的照片!");
                    return;
                }

                // Saves at once when CommonUtils.setPermission reports success. Otherwise it
                // requests ConstantValue.permission with code 321, and onRequestPermissionsResult
                // starts the save once everything is granted.
                if (!CommonUtils.setPermission(this, Manifest.permission.CAMERA)) {
                    PermissionUtils.configPermission(this, ConstantValue.permission, 321);
                } else {
                    downloadPicture();
                }
                break;


            case R.id.iv_record:
                // Clearing first means Bimp.tempSelectBitmap holds exactly this selection when
                // SelectLocationActivity opens.
                Bimp.tempSelectBitmap.clear();
                // More than nine selections are refused, and so is an empty one.
                if (mSelectedImage.size() > 9) {
                    showShortToast("新建记录最多可以选择9张照片!");
                    return;
                }
                if (mSelectedImage.size() < 1) {
                    showShortToast("您没有选择跳转到记录页的照片!");
                    return;
                }
                // The caller receives the selected full paths under "list" with result code 20,
                // and this screen closes.
                if (typeInt == 110) {
                    if (mSelectedImage != null && mSelectedImage.size() > 0) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("list", mSelectedImage);
                        setResult(20, intent);
                        finish();
                    }
                } else {
                    if (mSelectedImage != null && mSelectedImage.size() > 0) {
                        int size = mSelectedImage.size();
                        for (int i = 0; i < size; i++) {
                            // Each path becomes a new ImageItem with a fresh id and isExists
                            // false.
                            ImageItem item = new ImageItem();
                            item.imagePath = mSelectedImage.get(i);
                            item.isExists = false;
                            item.imageId = Utils.getUUID();
                            Bimp.tempSelectBitmap.add(item);
                        }
                        Intent intent = new Intent(PictureActivity.this, SelectLocationActivity.class);
                        intent.putExtra("main", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_delete:
                if (mSelectedImage.size() < 1) {
                    showShortToast("您没有选择用于删除的照片!");
                    return;
                }
                AlertDialogDelete();
                break;
        }
    }

    /**
     * 下载图片文件
     */
    private void downloadPicture() {
        // Shown before the thread starts and dismissed by messageHandler whichever code arrives.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setDesc("请稍候...");
        loadingDialog.show();

        // The loop iterates over this snapshot. The single-file branch and fileCount still read
        // mSelectedImage directly.
        final List<String> paths = new ArrayList<>(mSelectedImage);
        new Thread() {
            @Override
            public void run() {
                try {
                    // A single selection is handed to saveBitmap, which posts its own result code.
                    if (mSelectedImage.size() == 1) {//如果只选了一张
                        File file = new File(mSelectedImage.get(0));
                        saveBitmap(file);
                        return;
                    }
                    int fileCount = mSelectedImage.size(); //总文件数
                    int count = 0;
                    for (int i = 0; i < paths.size(); i++) {
                        String videoPath = paths.get(i);
                        File file = new File(videoPath);
                        if (file.exists()) {
                            String filename = file.getName();
                            Bitmap bitmap = FileUtil.getBitmapByAbsolute(file.getAbsolutePath(), 0, 0);
                            // The last four characters are cut off as the extension, so "abc.bit"
                            // is saved under the name "abc". A name shorter than four characters
                            // throws, and the catch below turns that into 2000.
                            boolean saveBitmap = Utils.saveBitmap(PictureActivity.this, bitmap, filename.substring(0, filename.length() - 4));

                            if (saveBitmap) {
                                // Each saved image triggers a media-scanner broadcast for the
                                // source file's path. Code 1000 is posted only when count reaches
                                // fileCount, so with three files of which one fails, two saves
                                // succeed, one 2000 is posted and no 1000 follows.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getAbsolutePath()))));
                                count += 1;
                                if (count == fileCount) {
                                    Message msg = Message.obtain();
                                    msg.what = 1000;
                                    messageHandler.sendMessage(msg);
                                    return;
                                }
                            } else {
                                Message msg = Message.obtain();
                                msg.what = 2000;
                                messageHandler.sendMessage(msg);
                            }
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 2000;
                            messageHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown inside saveBitmap, ends the run with
                    // code 2000.
                    Message msg = Message.obtain();
                    msg.what = 2000;
                    messageHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Performs the same steps as one pass of the loop in downloadPicture, but posts 1000 as soon
     * as the single save succeeds and sends no media-scanner broadcast.
     */
    private void saveBitmap(File file) {
        if (file.exists()) {
            String filename = file.getName();
            Bitmap bitmap = FileUtil.getBitmapByAbsolute(file.getAbsolutePath(), 0, 0);
            boolean saveBitmap = Utils.saveBitmap(PictureActivity.this, bitmap, filename.substring(0, filename.length() - 4));

            if (saveBitmap) {
                Message msg = Message.obtain();
                msg.what = 1000;
                messageHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 2000;
                messageHandler.sendMessage(msg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 2000;
            messageHandler.sendMessage(msg);
        }
    }

    public void substring() {
        // Rebuilt on every call. A path such as "/a/b/c.bit" yields "c.bit", and a path with no
        // "/" is kept whole because lastIndexOf returns -1.
        result = new ArrayList<>();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                String path = arrayList.get(i);
                String results = path.substring(path.lastIndexOf("/") + 1);
                result.add(results);
            }
        }
    }

    /**
     * Binds imgList to grid cells. The save flag controls whether ticks are shown, and selection
     * state is read from result and mSelectedImage.
     */
    private class MyGridViewAdapter extends BaseAdapter {
        private boolean save = false;

        public MyGridViewAdapter() {
            // Three columns separated by two 3dp gaps. For example, on a 1080px screen where 3dp
            // is 9px, (1080 - 18) / 3 = 354px per cell.
            itemWidth = (Utils.getScreenWidth(mContext) - Utils.dp2px(mContext, 3) * 2) / 3;
        }

        @Override
        public int getCount() {
            // Returns zero when imgList is null or empty, so the grid stays blank instead of
            // failing.
            int imgCount = 0;
            if (imgList != null && imgList.size() != 0) {
                imgCount = imgList.size();
            }
            return imgCount;

        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSaveButton(boolean save) {
            this.save = save;
        }

        public boolean getSelectPic(int pos) {
            // A linear scan that runs once per drawn cell, so its cost grows with the number of
            // ticked images.
            for (String mSelect : mSelectedImage) {
                // mSelectedImage holds full paths (SAVE_DIR/tmp/name), so the bare file name is
                // expanded to that form before comparing.
                if (mSelect.equals(FileUtil.SAVE_DIR + "/tmp/" + imgList.get(pos))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Image size is applied only when a row is first inflated, because itemWidth does not
            // change afterwards. Recycled rows reuse the holder from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.activity_picture_item, null);
                holder.holder_image = convertView.findViewById(R.id.activity_picture_item_image);
                holder.holder_delete = convertView.findViewById(R.id.activity_picture_item_select);
                holder.holder_image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            final String fileName = imgList.get(position);
            // The cache is keyed by bare file name, so a thumbnail is decoded from disk only on
            // its first draw.
            Bitmap bitmap = getBitmapFromMemCache(fileName);
            if (bitmap == null) {
                InputStream input = null;
                try {
                    input = new MyInputStream(new File(FileUtil.SAVE_DIR + "/tmp/" + fileName));
                    // inJustDecodeBounds ends up false, so the call below decodes pixels at one
                    // quarter of each dimension. A 4000x3000 image becomes 1000x750, which is one
                    // sixteenth of the memory.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inSampleSize = 4;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(input, null, options);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed on every path, including a failed decode.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                        }
                    }
                }

                // Only decoded bitmaps with non-empty names are cached. A failed decode leaves the
                // cell blank and is retried on the next draw.
                if (!TextUtils.isEmpty(fileName) && bitmap != null) {
                    if (getBitmapFromMemCache(fileName) == null) {
                        mMemoryCache.put(fileName, bitmap);
                    }
                }
            }

            holder.holder_image.setImageBitmap(bitmap);

            //显示选中项的逻辑
            if (result.contains(fileName)) {
                holder.holder_delete.setImageResource(R.drawable.pictures_selected);
                holder.holder_image.setColorFilter(Color.parseColor("#77000000"));
            } else if (getSelectPic(position)) {
                holder.holder_delete.setImageResource(R.drawable.pictures_selected);
                holder.holder_image.setColorFilter(Color.parseColor("#77000000"));
            } else {
                holder.holder_delete.setImageResource(R.drawable.picture_unselected);
                holder.holder_image.setColorFilter(null);
            }
            // The tick carries its row's image view as a tag, so the listener can update that row
            // even after recycling. The listener is rebuilt on each draw so that fileName matches
            // the current position.
            holder.holder_delete.setTag(R.id.activity_picture_item_select, holder.holder_image);
            holder.holder_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView select = (ImageView) v;
                    ImageView image = (ImageView) select.getTag(R.id.activity_picture_item_select);
                    // Toggles the full path and repaints only this row, without calling
                    // notifyDataSetChanged.
                    if (mSelectedImage.contains(FileUtil.SAVE_DIR + "/tmp/" + fileName)) {
                        mSelectedImage.remove(FileUtil.SAVE_DIR + "/tmp/" + fileName);
                        select.setImageResource(R.drawable.picture_unselected);
                        image.setColorFilter(null);
                    } else {
                        mSelectedImage.add(FileUtil.SAVE_DIR + "/tmp/" + fileName);
                        select.setImageResource(R.drawable.pictures_selected);
                        image.setColorFilter(Color.parseColor("#77000000"));
                    }
                }
            });
            // Ticks are visible only while setSaveButton(true) is in effect, that is, in selection
            // mode.
            if (save) {
                holder.holder_delete.setVisibility(View.VISIBLE);
            } else {
                holder.holder_delete.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView holder_image;
            ImageView holder_delete;
        }

        /**
         * Looks up the thumbnail by bare file name. Returns null on a miss, and getView then
         * decodes from disk.
         */
        private Bitmap getBitmapFromMemCache(final String key) {
            return (Bitmap) mMemoryCache.get(key);
        }
    }

    /**
     * 读取 tmp 目录下指定后缀的文件名,按修改时间从新到旧排列
     * 没有匹配的文件时返回 null
     */
    private List<String> getLocalFiles(final String endName) {
        List<Long> lastModifys = new ArrayList<Long>();
        List<String> fileNames = new ArrayList<String>();
        // listFiles returns null when the directory is missing or unreadable, and that case falls
        // through to return null.
        File[] files = new File(FileUtil.SAVE_DIR, "tmp").listFiles();
        if (null != files && files.length > 0) {
            for (File file : files) {
                long fileModify = file.lastModified();
                if (file.getName().endsWith(endName)) {
                    lastModifys.add(fileModify);
                }

            }
            // Sorts the timestamps from largest to smallest, that is, newest first.
            Collections.sort(lastModifys, new Comparator<Long>() {

                @Override
                public int compare(Long lhs, Long rhs) {
                    return rhs.compareTo(lhs);
                }
            });
            if (lastModifys.size() > 0) {
                // Names are matched back to sorted timestamps. For example, a.bit at 100, b.bit at
                // 300 and c.jpg at 200 give [300, 100] and then [b.bit, a.bit].
                for (long modify : lastModifys) {
                    for (File file : files) {
                        long fileModify = file.lastModified();
                        String fileName = file.getName();
                        // The contains check stops a name from being added twice when two matching
                        // files share a timestamp, since that timestamp then appears twice in the
                        // sorted list.
                        if (modify == fileModify && fileName.endsWith(endName) && !fileNames.contains(fileName)) {
                            fileNames.add(fileName);
                        }
                    }
                }
                return fileNames;
            }
        }
        return null;
    }

    /**
     * 删除的提示框
     */
    private void AlertDialogDelete() {
        // Asks for confirmation and shows the number of selected images as the dialog content.
        DeleteDialog dialog = new DeleteDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        int windowWidth = Utils.dp2px(PictureActivity.this, 300);
        int windowHeight = Utils.dp2px(PictureActivity.this, 165);
        // The window is sized in dp, 300 by 165, after show().
        window.setLayout(windowWidth, windowHeight);
        if (null != mSelectedImage) {
            dialog.setContent(mSelectedImage.size() + "张");
        }
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on a copy because mSelectedImage is modified inside the loop below.
                List<String> imagPaths = new ArrayList<String>();
                for (int i = 0; i < mSelectedImage.size(); i++) {
                    imagPaths.add(mSelectedImage.get(i));
                }
                for (String path : imagPaths) {
                    File file = new File(path);
                    // Read before the file is deleted. For a missing file lastModified returns 0,
                    // so every difference is negative and no companion file is removed.
                    long fileModify = file.lastModified();
                    List<String> getlist = getLocalFiles(".jpg");
                    if (null != getlist && getlist.size() > 0) {
                        for (String str : getlist) {
                            File tmp = new File(FileUtil.SAVE_DIR + "/tmp/" + str);
                            long tmpModify = tmp.lastModified();
                            long modify = fileModify - tmpModify;
                            int TIME_REGEX = 3000;
                            // Removes any tmp ".jpg" modified 0 to 3000 ms before the selected
                            // file. If the selected file is at 10,000, a jpg at 8,500 (difference
                            // 1,500) is deleted and one at 10,200 (difference -200) is kept.
                            if (modify <= TIME_REGEX && modify >= 0) {
                                tmp.delete();

                            }

                        }
                    }

                    file.delete();
                    // Removes the grid entry by the last path segment, which is the same bare name
                    // stored in imgList.
                    String[] letters = path.split("/");
                    imgList.remove(letters[letters.length - 1]);
                    mSelectedImage.remove(path);

                }
                dialog.dismiss();
                mygridviewAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext, "删除成功！");//success
                cancel.setVisibility(View.GONE);
                selete.setVisibility(View.VISIBLE);
                result.clear();
                mSelectedImage.clear();
                mygridviewAdapter.setSaveButton(false);
                mygridviewAdapter.notifyDataSetChanged();
                relative.setVisibility(View.GONE);
                // Tells other screens that listen on the default EventBus that the image count
                // changed.
                EventBus.getDefault().post(new HomeEvent.RefreshIamgeCount());
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling keeps the selection and stays in selection mode.
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 321:
                boolean isShow = true;
                // The save starts only when every permission in ConstantValue.permission is
                // granted. If any is missing, a toast sends the user to the system settings.
                for (String permission : ConstantValue.permission) {
                    int granted = ContextCompat.checkSelfPermission(this, permission);
                    if (granted != PackageManager.PERMISSION_GRANTED) {
                        isShow = false;
                        break;
                    }
                }

                if (!isShow) {
                    showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                } else {
                    downloadPicture();
                }
            default:
                break;
        }
    }

    @Override
    public int getContentView() {
        // Layout inflated for this screen, which must contain every view id looked up in initView.
        return R.layout.activity_picture;
    }

    @Override
    protected String setTopbarTitle() {
        return "本地图片";
    }
}
