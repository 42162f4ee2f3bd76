/*
 * Lists major-item history in an expandable list, with one group per ProcessModel and its
 * processes list as the children. Group headers show a date title with a count. Child rows show a
 * process title and creation time, plus an image that is visible only while the process's local
 * modify state is ADD, MOD or TMP. All lookups read the single mListData reference, which setData
 * replaces and then signals the list view to redraw. Views are reused through holders stored in
 * each view's tag.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;

import java.util.List;

/***
 * 重大事项历史记录
 */
public class MajorHistoryAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<ProcessModel> mListData;

    public MajorHistoryAdapter(Context context, List<ProcessModel> listData) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListData = listData;
    }

    /**
     * A null argument keeps the current data. Otherwise the reference is replaced and
     * notifyDataSetChanged triggers a re-query of counts and views.
     */
    public void setData(List<ProcessModel> processModels) {
        if (null != processModels) {
            this.mListData = processModels;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getChildrenCount(int position) {
        // Zero when there is no data or the group's processes list is null, and otherwise that
        // list's size.
        return null != mListData && mListData.get(position).processes != null ? mListData.get(position).processes.size() : 0;
    }

    @Override
    public int getGroupCount() {
        return null == mListData ? 0 : mListData.size();
    }

    @Override
    public ProcessModel getGroup(int position) {
        return mListData.get(position);
    }

    @Override
    public Process getChild(int groupPosition, int childPosition) {
        // Indexes directly, and relies on the list view staying within the counts reported above.
        return mListData.get(groupPosition).processes.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TopViewHolder topViewHolder;
        // Inflates and caches the header's text view on first use. Recycled headers reuse the
        // cached holder from the tag.
        if (null == convertView) {
            topViewHolder = new TopViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);
            topViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
            convertView.setTag(topViewHolder);
        } else {
            topViewHolder = (TopViewHolder) convertView.getTag();
        }
        ProcessModel m = getGroup(groupPosition);
        // A dateTitle of "T" with a count of 5 renders as "T(5条)".
        String title = m.dateTitle + "(" + m.count + "条)";
        topViewHolder.titleDateTv.setText(title);
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BodyViewHolder bodyViewHolder;
        if (null == convertView) {
            bodyViewHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_majordomo_history, null, false);

            bodyViewHolder.historyTitleTv = (TextView) convertView.findViewById(R.id.history_title_tv);
            bodyViewHolder.historyTimeTv = (TextView) convertView.findViewById(R.id.history_time_tv);
            bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);

            convertView.setTag(bodyViewHolder);
        } else {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }

        // The title and creation time are shown as stored, with no formatting.
        Process mProcess = getChild(groupPosition, childPosition);
        bodyViewHolder.historyTitleTv.setText(mProcess.getProcessTitle());
        bodyViewHolder.historyTimeTv.setText(mProcess.getCreateTime());

        //下载标识
        noDowload(bodyViewHolder, mProcess);
        return convertView;
    }

    /***
     * 显示未下载标识
     */
    private void noDowload(BodyViewHolder bodyViewHolder, Process mProcess) {
        // The state must be non-null, since equals is called on it. ADD, MOD and TMP show the
        // image, and any other value hides it. Setting visibility in both branches keeps a
        // recycled row from carrying over the previous row's marker.
        String localModifyState = mProcess.getLocalModifyState();
        if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
            bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            bodyViewHolder.weixiazai.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class TopViewHolder {
        TextView titleDateTv;
    }

    static class BodyViewHolder {
        ImageView weixiazai;

        TextView historyTitleTv;
        TextView historyTimeTv;
    }
}
