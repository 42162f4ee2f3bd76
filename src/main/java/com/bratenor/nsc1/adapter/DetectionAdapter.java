/*
 * Backs an ExpandableListView of DetectionRecordModel groups, each headed by its dateTitle and
 * count and holding the SampleProcess entries of its sampleProcesss list. setData replaces the
 * held list and calls notifyDataSetChanged. The count, group and child methods then read that list
 * on each refresh. Header and child views are inflated once and reused through holders kept in
 * their tags.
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
import com.bratenor.nsc1.api.model.DetectionRecordModel;
import com.bratenor.nsc1.db.model.SampleProcess;

import java.util.List;

/**
 * 检测
 */
public class DetectionAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DetectionRecordModel> mListData;

    public DetectionAdapter(Context ctx, List<DetectionRecordModel> list) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        mListData = list;
    }

    /**
     * A null argument is ignored. Otherwise the given list is stored by reference, and the view is
     * told to refresh.
     */
    public void setData(List<DetectionRecordModel> data) {
        if (data != null) {
            this.mListData = data;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children are reported for three cases: no list, a null group element, or a null
        // sampleProcesss list. groupPosition must still be in range for List.get.
        if (mListData == null) {
            return 0;
        }
        DetectionRecordModel detectionRecordModel=mListData.get(groupPosition);
        if(detectionRecordModel==null)
        {
            return 0;
        }
        if (detectionRecordModel.sampleProcesss== null) {
            return 0;
        }
        return detectionRecordModel.sampleProcesss.size();
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so nothing is drawn until setData supplies data.
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    @Override
    public DetectionRecordModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public SampleProcess getChild(int groupPosition, int childPosition) {
        // Not null-guarded: callers must stay within getChildrenCount. That count already excludes
        // null groups and null sampleProcesss lists.
        return mListData.get(groupPosition).sampleProcesss.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; with hasStableIds false the view does not rely on them surviving
        // a data change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup pareView) {

        TopViewHolder topViewHolder = null;
        // Inflates the shared title layout only when no view is offered for reuse, then caches the
        // title TextView in the tag.
        if (convertView == null) {
            topViewHolder = new TopViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);

            topViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
            convertView.setTag(topViewHolder);
        } else {
            topViewHolder = (TopViewHolder) convertView.getTag();
        }

        // getGroup does not check the element, so a null group in the list cannot be drawn as a
        // header.
        DetectionRecordModel detectionRecordModel = getGroup(groupPosition);

        // With dateTitle "C" and count 2 the header reads C(2条). The count field is shown as
        // stored, not taken from sampleProcesss.
        String titleDate = detectionRecordModel.dateTitle + "(" + detectionRecordModel.count + "条)";
        topViewHolder.titleDateTv.setText(titleDate);
        // The selected state tracks expansion so the title can style open and closed groups
        // differently.
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(final int groupId, final int childId, boolean arg2, View convertView, ViewGroup pareView) {

        BodyViewHolder bodyViewHolder = null;
        // Child rows use the item_inspectprocessrecord layout. Its name, colour bar and
        // process-name views are looked up once and kept in the holder.
        if (convertView == null) {
            bodyViewHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_inspectprocessrecord, null, false);

            bodyViewHolder.issueContentTv = (TextView) convertView.findViewById(R.id.inspectprocessname);
            bodyViewHolder.colorbarIV = (ImageView) convertView.findViewById(R.id.colorbar);
            bodyViewHolder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(bodyViewHolder);
        }
        else
        {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }

        return convertView;
    }

    static class TopViewHolder {
        TextView titleDateTv;
    }

    static class BodyViewHolder {
        TextView issueContentTv;
        ImageView colorbarIV;
        TextView name;
    }
}
