/*
 * Fills a spinner with a "请选择" prompt row at position 0 followed by one row per InspectItem, each
 * labelled with the parent name that InspectUtils derives from the item. Every spinner position is
 * shifted by one to reach the list, so position p reads mList index p-1 in getItem, getView and
 * getInspectItemId. setData swaps in a new list and redraws, and getInspectItemId turns a chosen
 * position into that item's parent id.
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
import com.bratenor.nsc1.util.InspectUtils;

import java.util.List;

/**
 *
 * 巡检项目适配器（选择上级巡检项目）
 *
 */
public class InspectItemAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * May be null, in which case only the prompt row is counted.
     */
    private List<InspectItem> mList = null;

    private LayoutInflater layoutInflater;

    private DBStoreHelper dbStoreHelper;

    public InspectItemAdapter(Context context, List<InspectItem> pList) {

        this.mContext = context;

        this.mList = pList;

        layoutInflater = LayoutInflater.from(mContext);

         dbStoreHelper = DBStoreHelper.getInstance(mContext);
    }

    /**
     * Keeps the given list reference as-is and notifies observers so the spinner rebuilds its
     * rows.
     */
    public void setData(List<InspectItem> mList) {

        this.mList = mList;

        this.notifyDataSetChanged();
    }


    /**
     * One extra row for the prompt: a list of 3 items gives 4 rows, and a null list gives 1.
     */
    @Override
    public int getCount() {

        if (mList != null) {

            return mList.size() + 1;
        }

        return 1;
    }


    /**
     * Subtracts one for the prompt row, so position 1 returns the first item in the list.
     */
    @Override
    public InspectItem getItem(int position) {
        return mList.get(position-1);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;

        // A recycled view already carries its holder in its tag, so only a freshly inflated view
        // needs findViewById.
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

        // Visibility is set again here because a recycled view may have been hidden by a null
        // entry.
        if (pos == 0) {

            viewHolder.titleTv.setText("请选择");

            viewHolder.titleTv.setVisibility(View.VISIBLE);

        } else {

            InspectItem inspectTask = mList.get(pos - 1);

            if (inspectTask != null) {

                // 获取上级节点名称
                String parentName = InspectUtils.getParentInspectName(inspectTask);

                viewHolder.titleTv.setText(parentName);

                viewHolder.titleTv.setVisibility(View.VISIBLE);

            } else {
                // A null entry hides its label instead of showing stale text from a recycled view.
                viewHolder.titleTv.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    /**
     * Returns the parent id of the item, not its own id; the prompt row yields an empty string so
     * callers can treat it as no selection.
     */
    public String getInspectItemId(int position) {

        if (position == 0) {
            return "";
        }

        return mList.get(position - 1).getParentId();
    }

    static class ViewHolder {

        TextView titleTv;
    }
}
