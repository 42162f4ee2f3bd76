/*
 * Feeds an ExpandableListView with InspectProcessRecordModel groups, each holding
 * InspectProcessRecord children in its inspectProcesRecords list. Group rows show the group's
 * dateTitle and count. Child rows are inflated from item_inspectprocess. Both kinds of row are
 * reused through convertView, with a view holder kept in the view's tag. setData swaps the whole
 * list and asks the list view to redraw, and the two count methods return zero for a null list or
 * a null group, so an empty adapter is allowed.
 */
package com.bratenor.nsc1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.api.model.InspectProcessRecordModel;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.WorkRecord;

import java.util.List;

/**
 * description：巡检保修消息历史记录
 *
 */

public class InspectProcessRecordAdapter extends BaseExpandableListAdapter {

    /**
     * Backing list, which can be null when passed to the constructor. Only the count methods check
     * it for null. getGroup and getChild index into it directly, so they rely on being asked only
     * for positions those counts reported.
     */
    private List<InspectProcessRecordModel> mListData;

    private LayoutInflater mInflater;

    private Context mContext;

    public InspectProcessRecordAdapter(Context context, List<InspectProcessRecordModel> workRecordModels) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListData = workRecordModels;
    }

    /**
     * A null argument is ignored and the current list stays, so this method cannot clear the
     * adapter. A non-null list is stored by reference and then the view is told to refresh.
     */
    public void setData(List<InspectProcessRecordModel> workRecordModel) {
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
        if (mListData == null) {
            return 0;
        }
        // A null group entry counts as having no children instead of throwing.
        InspectProcessRecordModel itemRecord = mListData.get(groupPosition);
        if (itemRecord == null) {
            return 0;
        }
        List<InspectProcessRecord> monitorRecords = itemRecord.inspectProcesRecords;
        return monitorRecords == null ? 0 : monitorRecords.size();
    }

    @Override
    public InspectProcessRecordModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public InspectProcessRecord getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).inspectProcesRecords.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so every group has a child with id 0, id 1 and so on.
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
        View view = convertView;
        // Only a fresh row is inflated and searched with findViewById. A recycled convertView
        // already carries its TopViewHolder in the tag.
        if (view == null) {
            topViewHolder = new TopViewHolder();
            view = mInflater.inflate(R.layout.item_supervision_title, null, false);
            topViewHolder.titleDateTv = (TextView) view.findViewById(R.id.title_date_textView);
            view.setTag(topViewHolder);
        } else {
            topViewHolder = (TopViewHolder) view.getTag();
        }
        InspectProcessRecordModel workRecordModel = getGroup(groupPosition);
        // The header is dateTitle followed by the count in parentheses, so dateTitle "A" with
        // count 4 shows "A(4条)". The count comes from the model field, not from the size of the
        // child list.
        String title = workRecordModel.dateTitle + "(" + workRecordModel.count + "条)";
        topViewHolder.titleDateTv.setText(title);

        // 根据组是否展开设置左边的小箭头
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return view;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup pareView) {
        BodyViewHolder bodyViewHolder = null;
        if (convertView == null) {
            bodyViewHolder = new BodyViewHolder();
            // The holder fields must be filled before setTag, because a recycled row later reads
            // only the tag.
            convertView = mInflater.inflate(R.layout.item_inspectprocess, null, false);
            bodyViewHolder.issueContentTv = (TextView) convertView.findViewById(R.id.inspectprocessname);
            bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);
            convertView.setTag(bodyViewHolder);
        } else {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }

        getChild(groupPosition, childPosition);

        return convertView;
    }

    static class TopViewHolder {
        TextView titleDateTv;
    }

    static class BodyViewHolder {
        TextView issueContentTv;
        ImageView weixiazai;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shows weixiazai when the record's local state is ADD, MOD or TMP and hides it for any other
     * value. The state must be non-null, since equals is called on it.
     */
    private void noDowload(BodyViewHolder bodyViewHolder, WorkRecord workRecord) {
        String localModifyState = workRecord.getLocalModifyState();
        if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
            bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            bodyViewHolder.weixiazai.setVisibility(View.GONE);
        }
    }
}
