/*
 * Shows history Process records grouped by ProcessModel in an ExpandableListView, each child row
 * giving the title, the full creation time and the weixiazai icon. The adapter keeps the caller's
 * list by reference; setData replaces it only when the new list is non-null and then notifies the
 * view. Counts tolerate a null list or a null processes list, while getGroup and getChild index
 * directly and assume the positions the list view passes are valid. Header and child views are
 * recycled through holders stored as view tags.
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

/**
 * 监督列表：督办历史Adapter
 */
public class SupervisionDbHistoryAdapter extends BaseExpandableListAdapter {

    /**
     * May be null when the constructor received null; only the count methods guard against that.
     */
    private List<ProcessModel> mListData;
    private Context            mContext;
    private LayoutInflater     mInflater;

    public SupervisionDbHistoryAdapter(Context context, List<ProcessModel> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListData = listData;

    }

    /**
     * A null argument leaves the current data in place, so the list cannot be cleared through this
     * method.
     */
    public void setData(List<ProcessModel> listData) {
        if (listData != null) {
            mListData = listData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        // A group whose processes is null counts as having no children, but the group entry itself
        // must not be null.
        if (mListData != null && mListData.get(groupPosition).processes != null) {
            size = mListData.get(groupPosition).processes.size();
        }
        return size;
    }

    @Override
    public Process getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).processes.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions double as ids, so a child id is unique only inside its group.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View pConvertView, ViewGroup pParent) {
        View convertView = pConvertView;
        BodyViewHolder bodyHolder;
        // A new row is inflated and its three views cached in the holder once; later binds of a
        // recycled row reuse them from the tag.
        if (convertView == null) {
            bodyHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_db_history, null, false);
            bodyHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            bodyHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            bodyHolder.weixiazai=(ImageView) convertView.findViewById(R.id.weixiazai);

            convertView.setTag(bodyHolder);
        } else {
            bodyHolder = (BodyViewHolder) convertView.getTag();
        }

        // Unlike the acceptance list, there is no null check on the entry before binding.
        Process dbHistory= (Process) getChild(groupPosition, childPosition);
        bodyHolder.titleTv.setText(dbHistory.getProcessTitle());
        // The whole creation time string is shown, not just its time part.
        bodyHolder.timeTv.setText(dbHistory.getCreateTime());
        noDowload(bodyHolder,dbHistory);
        return convertView;
    }


    /**
     * The three local codes make the weixiazai icon visible and all other values hide it; status
     * must be non-null since equals is called on it.
     */
    private void noDowload(BodyViewHolder bodyHolder,Process issue){
        // 是否下载
        String status=issue.getLocalModifyState();
        if(status.equals("ADD")||status.equals("MOD")||status.equals("TMP")){//ADD,MOD,TMP  未上传
            bodyHolder.weixiazai.setVisibility(View.VISIBLE);
        }else {
            bodyHolder.weixiazai.setVisibility(View.GONE);//已上传
        }

    }
    
    @Override
    public ProcessModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View pConvertView, ViewGroup pParent) {
        View convertView = pConvertView;
        TopViewHolder topHolder;
        if (convertView == null) {
            topHolder = new TopViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);
            topHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);

            convertView.setTag(topHolder);
        } else {
            topHolder = (TopViewHolder) convertView.getTag();
        }
        ProcessModel model = (ProcessModel) getGroup(groupPosition);
        // With dateTitle "T" and count 3 the header reads "T(3条)", using the model's count field
        // rather than the child list size.
        String name = model.dateTitle + "(" + model.count + "条)";
        topHolder.titleDateTv.setText(name);
        // Selected state mirrors expansion so a selector drawable in the title layout can change
        // with it.
        topHolder.titleDateTv.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class TopViewHolder {
        TextView titleDateTv;
    }

    static class BodyViewHolder {
        TextView titleTv;
        TextView timeTv;
        ImageView weixiazai;
    }
}
