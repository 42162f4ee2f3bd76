/*
 * Fills a spinner with a "请选择" prompt row at position 0 followed by one row per InspectItem
 * showing its inspect name. Spinner position p maps to mList index p-1 throughout getItem, getView
 * and getInspectItemId. setData replaces the list and redraws, and getInspectItemId converts a
 * chosen position into the item's own ID, with an empty string for the prompt.
 */
package com.bratenor.nsc1.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;

import java.util.List;

/**
 *
 * 巡检项目适配器（显示巡检项目名称）
 *
 */
public class InspectItemcontentAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * May be null; getCount then reports only the prompt row.
     */
    private List<InspectItem> mList = null;

    private String mInpectName;

    private LayoutInflater layoutInflater;

    private DBStoreHelper dbStoreHelper;

    public InspectItemcontentAdapter(Context context, List<InspectItem> pList) {

        this.mContext = context;

        this.mList = pList;

        layoutInflater = LayoutInflater.from(mContext);

         dbStoreHelper = DBStoreHelper.getInstance(mContext);
    }

    /**
     * Stores the new list reference without copying and notifies observers so rows are rebuilt.
     */
    public void setData(List<InspectItem> mList) {

        this.mList = mList;

        this.notifyDataSetChanged();
    }


    /**
     * Adds one row for the prompt, e.g. 5 items give 6 rows and a null list gives 1.
     */
    @Override
    public int getCount() {

        if (mList != null) {

            return mList.size() + 1;
        }

        return 1;
    }


    /**
     * Position 1 is the first list entry because position 0 is the prompt.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position-1);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;

        // Inflation and view lookup happen only for new views; recycled ones reuse the holder
        // stored in their tag.
        if (convertView == null) {
            // 获得ViewHolder对象
            viewHolder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = layoutInflater.inflate(R.layout.item_spinner_title, null);

            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);

            // 为view设置标签
            convertView.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder =  (ViewHolder) convertView.getTag();
        }

        // Position 0 never reads the list; visibility is reset because a recycled view may have
        // been hidden.
        if (pos == 0) {

            viewHolder.titleTv.setText("请选择");

            viewHolder.titleTv.setVisibility(View.VISIBLE);

        } else {

            InspectItem inspectTask = mList.get(pos - 1);

            if (inspectTask != null) {

                viewHolder.titleTv.setText(inspectTask.getInspectName());

                viewHolder.titleTv.setVisibility(View.VISIBLE);

            } else {
                // Null entries hide the label rather than leaving text from an earlier row.
                viewHolder.titleTv.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    /**
     * Unlike the parent-selection adapter, this returns the item's own ID; the prompt row gives an
     * empty string.
     */
    public String getInspectItemId(int position) {

        if (position == 0) {
            return "";
        }

        return mList.get(position - 1).getID();
    }

    static class ViewHolder {

        TextView titleTv;
    }
}
