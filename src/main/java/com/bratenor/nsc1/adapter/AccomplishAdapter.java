/*
 * Feeds an ExpandableListView with InspectProcessModel groups, each holding InspectProcess
 * children in its inspectProcess list. Besides the model data, both row builders query
 * DBStoreHelper on every bind. The group header gets a parentId prefix looked up through the
 * inspection items. Each child row shows the inspection name reached through the InspectUserItem
 * rows linked to that process. Rows are recycled through convertView with holders kept in the tag,
 * and noDowload toggles a marker icon from each child's local modification state.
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
import com.bratenor.nsc1.api.model.InspectProcessModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectUserItem;

import java.util.List;

/**
 * description：巡检保修消息
 *
 */

public class AccomplishAdapter extends BaseExpandableListAdapter {

    private List<InspectProcessModel> mListData;

    private LayoutInflater mInflater;
    /**
     * Holds the parentId set by the most recent group bind and is shared by all headers. If that
     * bind's loop reads no rows, it keeps its previous value. It is null before any row has been
     * read.
     */
    private String title;
    private Context mContext;

    public AccomplishAdapter(Context context, List<InspectProcessModel> workRecordModels) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListData = workRecordModels;
    }

    /**
     * A null argument is ignored and the last list stays. A non-null list is held by reference and
     * the view is told to refresh.
     */
    public void setData(List<InspectProcessModel> workRecordModel) {
        if (workRecordModel != null) {
            this.mListData = workRecordModel;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group entry must be non-null, because its inspectProcess field is read directly. A
        // null inspectProcess list counts as zero children.
        return mListData != null && mListData.get(groupPosition).inspectProcess != null ? mListData.get(groupPosition).inspectProcess.size() : 0;
    }

    @Override
    public InspectProcessModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public InspectProcess getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).inspectProcess.get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup pareView) {

        TopViewHolder topViewHolder = null;
        View view = null;
        if (convertView == null) {
            topViewHolder = new TopViewHolder();
            view = mInflater.inflate(R.layout.item_supervision_title, null, false);
            topViewHolder.titleDateTv = (TextView) view.findViewById(R.id.title_date_textView);
            topViewHolder.infoDateTv = (TextView) view.findViewById(R.id.title_data_Info);
            view.setTag(topViewHolder);
        } else {
            topViewHolder = (TopViewHolder) convertView.getTag();
            view = convertView;
        }
        // Every group bind reads all InspectUserItem rows and runs one more query per row. The first
        // entry of each queried list is read, so each queried list needs at least one item.
        List<InspectUserItem> majordomoAddModel1 = DBStoreHelper.getInstance(mContext).getInspectUserItemAll();
        for (int j = 0; j < majordomoAddModel1.size(); j++) {
            String inspectItemId = majordomoAddModel1.get(j).getInspectItemId();
            List<InspectItem> inspectItemList = DBStoreHelper.getInstance(mContext).getInspectItemList(inspectItemId);
            InspectItem inspectItem = inspectItemList.get(0);
            // Each pass overwrites title, so only the last user item decides the header prefix.
            // With three rows, the first InspectItem found for the third row supplies the
            // parentId.
            title = inspectItem.getParentId();
        }
        InspectProcessModel workRecordModel = getGroup(groupPosition);
        String title1 = workRecordModel.dateTitle + "(" + workRecordModel.count + "条)";
        // The header is the shared title, a space, then dateTitle and count. For example, title P
        // with dateTitle A and count 2 shows "P A(2条)".
        topViewHolder.titleDateTv.setText(title + " " + title1);

        // 根据组是否展开设置左边的小箭头
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return view;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup pareView) {
        BodyViewHolder bodyViewHolder = null;
        View view = convertView;
        if (convertView == null) {
            bodyViewHolder = new BodyViewHolder();
            view = mInflater.inflate(R.layout.item_majordomo_history, null, false);
            bodyViewHolder.verticalBarView = (View) view.findViewById(R.id.line_view);
            bodyViewHolder.historyTitleTv = (TextView) view.findViewById(R.id.history_title_tv);
            bodyViewHolder.historyTimeTv = (TextView) view.findViewById(R.id.history_time_tv);
            bodyViewHolder.weixiazai = (ImageView) view.findViewById(R.id.weixiazai);
            view.setTag(bodyViewHolder);
        } else {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }
        // The fetched child is null-checked, but getChild itself needs the group's inspectProcess
        // list to be non-null.
        InspectProcess itemRecord = getChild(groupPosition, childPosition);
        if (itemRecord != null) {
            // Only the bound child's user items are read; each pass overwrites historyTimeTv, so the
            // name from its last item remains. Each queried list must have at least one item.
            List<InspectUserItem> inspectUserList = DBStoreHelper.getInstance(mContext).getInspectUserItemAll();
            for (int i = 0; i < inspectUserList.size(); i++) {
                // User items are matched to this child by comparing the child's ID with each
                // item's process id. The ID must be non-null, since equals is called on it.
                if (!itemRecord.getID().equals(inspectUserList.get(i).getInspectProcessId())) continue;
                String inspectItemId = inspectUserList.get(i).getInspectItemId();
                List<InspectItem> inspectList = DBStoreHelper.getInstance(mContext).getInspectItemList(inspectItemId);
                InspectItem inspectItem = inspectList.get(0);
                bodyViewHolder.historyTimeTv.setText(inspectItem.getInspectName());
            }

            // When no user item matches, historyTimeTv is not written and keeps the text the
            // recycled row already had. The marker icon, however, is set on every bind of a
            // non-null child.
            noDowload(bodyViewHolder, itemRecord);
        }


        return view;
    }

    static class TopViewHolder {
        TextView titleDateTv;
        TextView infoDateTv;
        ImageView arrowIv;
    }

    static class BodyViewHolder {
        TextView historyTitleTv;
        TextView historyTimeTv;
        View verticalBarView;
        ImageView weixiazai;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shows weixiazai only for the local states ADD, MOD and TMP and hides it otherwise. The state
     * must be non-null, since equals is called on it.
     */
    private void noDowload(BodyViewHolder bodyViewHolder, InspectProcess inspectProcess) {
        String localModifyState = inspectProcess.getLocalModifyState();
        if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
            bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            bodyViewHolder.weixiazai.setVisibility(View.GONE);
        }
    }
}
