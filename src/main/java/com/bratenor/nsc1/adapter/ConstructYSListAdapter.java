/*
 * Feeds an ExpandableListView with ProcessRecordMode groups, each shown as a dateTitle(count条)
 * header and expanding into the ProcessRecord entries of its processRecords list. setData swaps
 * the held list and calls notifyDataSetChanged, and the count, group and child methods all read
 * that one list. Group and child rows are inflated once and recycled through holders stored as
 * view tags. Each child row is filled from the record's user and creation time.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.ProcessRecordMode;
import com.bratenor.nsc1.db.model.ProcessRecord;

import java.util.List;

public class ConstructYSListAdapter extends BaseExpandableListAdapter {

    protected static final int GROUP_MENU_DEL = 0;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ProcessRecordMode> mListData;

    public ConstructYSListAdapter(Context ctx, List<ProcessRecordMode> list) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        mListData = list;
    }

    /**
     * A null argument is ignored and the old data stays on screen. A non-null list replaces the
     * reference without being copied.
     */
    public void setData(List<ProcessRecordMode> data) {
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
        // Returns zero when no list is set or the group's processRecords is null. The group itself
        // must exist at groupPosition.
        if (mListData == null || mListData.get(groupPosition).processRecords == null) {
            return 0;
        }
        return mListData.get(groupPosition).processRecords.size();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be built with null data.
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    @Override
    public ProcessRecordMode getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public ProcessRecord getChild(int groupPosition, int childPosition) {
        // There is no null check here, so callers may only request positions within
        // getChildrenCount, which already returns zero for a null processRecords list.
        return mListData.get(groupPosition).processRecords.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds is false, so an id is only meaningful for the
        // current list.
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
        // A new holder and view are built only when nothing is offered for reuse; otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            topViewHolder = new TopViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);

            topViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
            convertView.setTag(topViewHolder);
        } else {
            topViewHolder = (TopViewHolder) convertView.getTag();
        }

        ProcessRecordMode issue = getGroup(groupPosition);

        // With dateTitle "B" and count 7 the header reads B(7条). The number shown is the model's
        // count field, not the size of processRecords.
        String titleDate = issue.dateTitle + "(" + issue.count + "条)";
        topViewHolder.titleDateTv.setText(titleDate);
        // Selection mirrors expansion, so state-based resources on the title can distinguish open
        // groups from closed ones.
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(final int groupId, final int childId, boolean arg2, View convertView, ViewGroup pareView) {

        final BodyViewHolder bodyViewHolder;
        if (convertView == null) {
            bodyViewHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_expandable, null, false);

            bodyViewHolder.verticalBarView = convertView.findViewById(R.id.vertical_bar_view);
            bodyViewHolder.issueContentTv = (TextView) convertView.findViewById(R.id.issue_content_textvView);
            bodyViewHolder.issueTimeTv = (TextView) convertView.findViewById(R.id.isuue_time_textvView);
            bodyViewHolder.numberTv = (TextView) convertView.findViewById(R.id.isuue_state_textvView);
            bodyViewHolder.issuePersonTv = (TextView) convertView.findViewById(R.id.isuue_person_textvView);

            convertView.setTag(bodyViewHolder);
        } else {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }

        // The child is used without a null check, so processRecords must not contain null entries.
        ProcessRecord child = getChild(groupId, childId);
        bodyViewHolder.issueContentTv.setText(child.getRecordUser());
        bodyViewHolder.issueTimeTv.setText(child.getCreateTime());
        // numberTv is cleared on every bind, so a reused row never keeps text from an earlier
        // record.
        bodyViewHolder.numberTv.setText("");
        bodyViewHolder.issuePersonTv.setText(child.getRecordUser());

        return convertView;
    }

    static class TopViewHolder {
        TextView titleDateTv;
    }

    static class BodyViewHolder {
        View verticalBarView;
        TextView issueContentTv;
        TextView issueTimeTv;
        TextView numberTv;
        TextView issuePersonTv;
    }
}
