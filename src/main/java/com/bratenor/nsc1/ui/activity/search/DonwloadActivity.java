/*
 * Lists the files saved directly in the PDF folder under FileUtil.SAVE_DIR and lets the user open
 * or delete them. initEvents scans that folder once into two parallel lists, filenames and
 * filepaths. The inner adapter reads those lists by position. Tapping a row's chakan image passes
 * the matching path to PDFActivity through getPdfFileIntent. A long press asks for confirmation,
 * then deletes the file and removes that position from both lists. initView must run before
 * initEvents, because initEvents uses the ll and shw views it finds.
 */
package com.bratenor.nsc1.ui.activity.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.ToastUtils;
import com.bratenor.nsc1.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class DonwloadActivity extends BaseActivity {


    private LinearLayout ll;
    private ListView shw;
    private ShowDowloadAdapter adapter;
    /**
     * Kept parallel to filenames: index i in both lists describes the same file, so entries are
     * added together in the scan and removed together after a deletion.
     */
    private ArrayList<String> filenames;
    private ArrayList<String> filepaths;

    @Override
    public void initView(Bundle savedInstanceState) {
        ll = (LinearLayout) findViewById(R.id.lv_download);
        shw = (ListView) findViewById(R.id.show_list_view);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        // The lists are created fresh on each call, so a second scan starts empty instead of
        // appending duplicates.
        filenames = new ArrayList<String>();
        filepaths = new ArrayList<String>();

        // Only this one folder is read. If it is missing, a toast is shown and no adapter is
        // attached, so the list stays empty.
        File file = new File(FileUtil.SAVE_DIR + "/PDF");
        if (!file.exists()) {
            ToastUtils.showToast("您还没有下载哦..");
            ll.setVisibility(View.GONE);
        }

        if (file.exists() && file.isDirectory()) {
            // listFiles returns null when the directory cannot be read. A null result and an empty
            // array both take the nothing-downloaded branch.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    // Subdirectories are skipped, so only plain files become rows.
                    if (f.exists() && f.isFile()) {
                        filenames.add(f.getName());
                        filepaths.add(f.getAbsolutePath());
                    }
                }
                // The adapter has no data of its own and reads the two list fields directly, so it
                // must be created after they are filled.
                adapter = new ShowDowloadAdapter();
                shw.setAdapter(adapter);
                ll.setVisibility(View.GONE);
            } else {
                ToastUtils.showToast("您还没有下载哦..");
                ll.setVisibility(View.GONE);
            }

        }

        // position is captured as final so the confirm callback deletes the row that was pressed.
        // Returning true marks the long press as consumed.
        shw.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DonwloadActivity.this);
                builder.setTitle("删除");
                builder.setMessage("您确定要删除这个文件吗?");

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The lists change only when the delete reports success, which keeps them
                        // in step with the folder. For example, deleting position 2 of 5 removes
                        // index 2 from both lists and shifts later entries down, and the redraw
                        // then shows 4 rows.
                        boolean isDelSuccess = Utils.deleteFile(filepaths.get(position));
                        if (isDelSuccess) {
                            filenames.remove(position);
                            filepaths.remove(position);
                            adapter.setNewData();
                            ToastUtils.showToast("删除成功!");
                        } else {
                            ToastUtils.showToast("删除文件失败!");
                        }

                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();

                return true;
            }

        });
    }

    /**
     * Row count and contents come straight from the outer filenames and filepaths lists, matched
     * by position.
     */
    class ShowDowloadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (filenames.size() > 0) {
                return filenames.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            // Items are not looked up through getItem or getItemId; getView indexes the lists by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Only refreshes the view, so callers must change the lists before calling it.
         */
        public void setNewData() {

            notifyDataSetChanged();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A new row layout is inflated only when no recycled view is offered. Its holder is
            // kept in the view's tag, so recycled rows skip the findViewById lookups.
            if (view == null) {
                view = View.inflate(DonwloadActivity.this, R.layout.item_showdowload, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_file = (TextView) view.findViewById(R.id.tv_file);
                viewHolder.chakan = (ImageView) view.findViewById(R.id.chakan);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.tv_file.setText(filenames.get(i));
            // The listener is replaced on every bind, so a recycled row opens the path for its
            // current position i rather than the one it was first built for.
            viewHolder.chakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(getPdfFileIntent(filepaths.get(i)));
                }
            });

            return view;
        }
    }

    /**
     * 查看文件
     */
    public Intent getPdfFileIntent(String path) {
        // PDFActivity reads the file through the "path" extra, so the two key strings must match.
        Intent intent = new Intent(this, PDFActivity.class);
        intent.putExtra("path", path);
        return intent;
    }

    class ViewHolder {
        public TextView tv_file;
        public ImageView chakan;
    }

    @Override
    public int getContentView() {

        return R.layout.activity_showpdf;
    }

    @Override
    protected String setTopbarTitle() {
        return "我的下载";
    }


}
