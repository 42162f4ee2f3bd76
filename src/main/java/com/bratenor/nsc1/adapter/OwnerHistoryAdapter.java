/*
 * Drives an ExpandableListView of past processes grouped by date, with one ProcessModel per group
 * and its processes list as the children. Headers use the same item_supervision_title layout and
 * title format as the pending list. Child rows use item_majordomo_history and show the process
 * title, the full creation time and an icon for locally changed entries. Rows are built once, and
 * their views are cached in holder objects kept in each view's tag.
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

public class OwnerHistoryAdapter extends BaseExpandableListAdapter {
    private List<ProcessModel> mListData;
    private Context mContext;
    private LayoutInflater mInflater;

    public OwnerHistoryAdapter(Context context,
                               List<ProcessModel> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListData = list;
    }

    /**
     * A null list is ignored and the current data stays. Otherwise the list is taken by reference
     * and the view is told to redraw.
     */
    public void setData(List<ProcessModel> issueList) {
        if (issueList != null) {
            this.mListData = issueList;
            notifyDataSetChanged();
        }
    }

    public int getGroupCount() {
        int size = mListData == null ? 0 : mListData.size();
        return size;
    }

    /**
     * Returns zero when the outer list is null or the group's processes list is null, so such
     * groups expand to nothing.
     */
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        if (null != mListData && null != mListData.get(groupPosition).processes) {
            size = mListData.get(groupPosition).processes.size();
        }
        return size;
    }

    public ProcessModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    public Process getChild(int groupPosition, int childrenPosition) {
        return mListData.get(groupPosition).processes.get(childrenPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childrenPosition) {
        return childrenPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        OwnerHTopViewHolder ownerTopViewHolder = null;
        // A new header is inflated only when no view is offered for reuse. A reused view already
        // carries its holder as its tag, so only the text and selection are rebound.
        if (convertView == null) {
            ownerTopViewHolder = new OwnerHTopViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_supervision_title, null, false);
            ownerTopViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
            convertView.setTag(ownerTopViewHolder);
        } else {
            ownerTopViewHolder = (OwnerHTopViewHolder) convertView.getTag();
        }
        ProcessModel processModel = getGroup(groupPosition);
        // Header text is the date title plus the count in parentheses with a 条 suffix, so title T
        // with count 7 reads T(7条).
        String title = processModel.dateTitle + "(" + processModel.count + "条)";
        ownerTopViewHolder.titleDateTv.setText(title);
        // The header is marked selected while its group is expanded, letting selected-state
        // styling track the expansion.
        ownerTopViewHolder.titleDateTv.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        OwnerHBodyViewHolder ownerHBodyViewHolder = null;
        if (convertView == null) {
            ownerHBodyViewHolder = new OwnerHBodyViewHolder();
            convertView = mInflater
                    .inflate(R.layout.item_majordomo_history, null, false);
            ownerHBodyViewHolder.historyTitleTv = (TextView) convertView
                    .findViewById(R.id.history_title_tv);
            ownerHBodyViewHolder.historyTimeTv = (TextView) convertView
                    .findViewById(R.id.history_time_tv);
            ownerHBodyViewHolder.weixiazai = (ImageView) convertView
                    .findViewById(R.id.weixiazai);
            convertView.setTag(ownerHBodyViewHolder);
        } else {
            ownerHBodyViewHolder = (OwnerHBodyViewHolder) convertView.getTag();
        }

        Process o = getChild(groupPosition, childPosition);
        ownerHBodyViewHolder.historyTitleTv.setText(o.getProcessTitle());
        // Unlike the pending list, the full createTime string is shown here without trimming.
        ownerHBodyViewHolder.historyTimeTv.setText(o.getCreateTime());
        noDowload(ownerHBodyViewHolder, o);
        return convertView;
    }

    private void noDowload(OwnerHBodyViewHolder onwerBodyViewHolder,
                           Process process) {
        String xgState = process.getLocalModifyState();
        // The icon is visible only for the local modify states ADD, MOD and TMP and is set to GONE
        // otherwise, which clears it on recycled rows. A null state would throw, because equals is
        // called on it.
        if (xgState.equals("ADD") || xgState.equals("MOD") || xgState.equals("TMP")) {
            onwerBodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            onwerBodyViewHolder.weixiazai.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class OwnerHTopViewHolder {
        TextView titleDateTv;
    }

    static class OwnerHBodyViewHolder {
        TextView historyTitleTv, historyTimeTv;
        ImageView weixiazai;
    }
}
