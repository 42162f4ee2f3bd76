/*
 * Feeds an ExpandableListView with ProcessModel groups, each shown as a header of its dateTitle
 * and count and expanding into the Process entries of its processes list. The list is held by
 * reference and replaced through setData, whose notifyDataSetChanged call makes the view query
 * counts, groups and children again. Group and child rows are inflated once and then recycled
 * through view holders kept in each view's tag. Each child row shows or hides the weixiazai icon
 * according to the record's local modify state.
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

public class ConstructLiShiListAdapter extends BaseExpandableListAdapter {

    protected static final int GROUP_MENU_DEL = 0;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ProcessModel> mListData;

    public ConstructLiShiListAdapter(Context ctx, List<ProcessModel> list) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        mListData = list;
    }

    /**
     * A null argument is ignored, so the current list and display stay as they are. A non-null
     * list replaces the held reference directly, so later changes the caller makes to that list
     * appear on the next redraw.
     */
    public void setData(List<ProcessModel> data) {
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
        // A missing list or a group whose processes list is null reports zero children, so that
        // group expands to nothing. groupPosition must still be below getGroupCount.
        if (mListData == null || mListData.get(groupPosition).processes == null) {
            return 0;
        }
        return mListData.get(groupPosition).processes.size();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be built with null and filled
        // later through setData.
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    @Override
    public ProcessModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public Process getChild(int groupPosition, int childPosition) {
        // There are no null checks here, so callers may only ask for positions that
        // getChildrenCount reported. That count already gives zero for a group whose processes
        // list is null.
        return mListData.get(groupPosition).processes.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false: the same
        // id can name a different item after setData.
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
        // A view is inflated only when none is offered for reuse; a reused view already carries
        // its holder in its tag.
        if (convertView == null) {
            topViewHolder = new TopViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);

            topViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
            convertView.setTag(topViewHolder);
        } else {
            topViewHolder = (TopViewHolder) convertView.getTag();
        }

        ProcessModel issue = getGroup(groupPosition);

        // With dateTitle "A" and count 3 the header reads A(3条). count comes from the model and is
        // not recomputed from processes.size().
        String titleDate = issue.dateTitle + "(" + issue.count + "条)";
        topViewHolder.titleDateTv.setText(titleDate);
        // The title's selected state follows expansion, so state-dependent resources on it can
        // differ between open and closed groups.
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BodyViewHolder bodyViewHolder = null;
        if (convertView == null) {
            bodyViewHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_majordomo_history, null, false);

            bodyViewHolder.verticalBarView = convertView.findViewById(R.id.line_view);
            bodyViewHolder.historyTitleTv = (TextView) convertView.findViewById(R.id.history_title_tv);
            bodyViewHolder.historyTimeTv = (TextView) convertView.findViewById(R.id.history_time_tv);
            bodyViewHolder.weixiazai= (ImageView) convertView.findViewById(R.id.weixiazai);
            convertView.setTag(bodyViewHolder);
        } else {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }

        Process child = getChild(groupPosition, childPosition);
        // A null entry leaves the reused row showing whatever an earlier binding put there.
        if (child != null) {
            bodyViewHolder.historyTitleTv.setText(child.getProcessTitle());
            bodyViewHolder.historyTimeTv.setText(child.getCreateTime());
            noDowload(bodyViewHolder,child);
        }
        return convertView;
    }

    /**
     * Shows weixiazai only when the local modify state is exactly ADD, MOD or TMP, a
     * case-sensitive match. getLocalModifyState must not return null. The explicit GONE branch is
     * needed because a reused row may still show the icon from an earlier record.
     */
    private void noDowload(BodyViewHolder bodyViewHolder, Process data) {
        String modifyState = data.getLocalModifyState();
        if (modifyState.equals("ADD")
                || modifyState.equals("MOD")
                || modifyState.equals("TMP")){
            bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
        }else{
            bodyViewHolder.weixiazai.setVisibility(View.GONE);
        }
    }

    static class TopViewHolder {
        TextView titleDateTv;
        ImageView arrowIv;
    }

    static class BodyViewHolder {
        View verticalBarView;
        TextView historyTitleTv;
        TextView historyTimeTv;
        ImageView weixiazai;
    }
}
