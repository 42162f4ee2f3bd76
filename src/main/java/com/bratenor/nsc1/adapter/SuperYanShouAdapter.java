/*
 * Feeds an ExpandableListView with groups of Process records, where each ProcessModel group
 * supplies a header and its processes list supplies the child rows. The adapter holds the caller's
 * list by reference; setData swaps in a non-null replacement and calls notifyDataSetChanged so the
 * list re-queries counts and views. A child row shows the title, the time part of the creation
 * time, the publisher's real name looked up through DBStoreHelper, the acceptance stage for type 3
 * records with a highlight for one stage, and the weixiazai icon driven by the local modify state.
 * Row views are recycled through holder objects kept in each view's tag.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.util.CommonUtils;

import java.util.List;

/**
 * 监督列表：验收
 */
public class SuperYanShouAdapter extends BaseExpandableListAdapter {
    /**
     * May be null if the constructor received null; getGroupCount and getChildrenCount then report
     * 0, while getGroup and getChild index into it directly.
     */
    private List<ProcessModel> mListData;
    private Context            mContext;
    private LayoutInflater     mInflater;

    public SuperYanShouAdapter(Context context, List<ProcessModel> workRecordModels) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListData = workRecordModels;

    }

    /**
     * A null argument is ignored, so setData cannot clear the list; the previous data stays
     * displayed.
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
        // Returns 0 for a null list or a group whose processes is null, which renders as a header
        // with no children; the group itself must be non-null and groupPosition in range.
        if (mListData != null && mListData.get(groupPosition).processes != null) {
            size = mListData.get(groupPosition).processes.size();
        }
        return size;
    }

    @Override
    public Process getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).processes.get(childPosition);
    }

    /**
     * The id is the position inside the group, so it is unique only within one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View pConvertView, ViewGroup pParent) {
        View convertView = pConvertView;
        BodyViewHolder bodyHolder;
        // Inflates and looks up child views once per new row and caches them in a BodyViewHolder
        // set as the tag; a recycled view is expected to carry that holder.
        if (convertView == null) {
            bodyHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_const_yanshou, null, false);
            bodyHolder.verticalBarView = convertView.findViewById(R.id.vertical_bar_view);
            bodyHolder.issueContentTv = (TextView) convertView.findViewById(R.id.issue_content_textvView);
            bodyHolder.issueTimeTv = (TextView) convertView.findViewById(R.id.isuue_time_textvView);
            bodyHolder.stateTv = (TextView) convertView.findViewById(R.id.isuue_state_textvView);
            bodyHolder.issuePersonTv = (TextView) convertView.findViewById(R.id.isuue_person_textvView);
            bodyHolder.rv = (RelativeLayout) convertView.findViewById(R.id.rv);
            bodyHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);
            convertView.setTag(bodyHolder);
        } else {
            bodyHolder = (BodyViewHolder) convertView.getTag();
        }

        Process issue = (Process) getChild(groupPosition, childPosition);
        // Binding only runs for a non-null entry.
        if (issue != null) {
            bodyHolder.issueContentTv.setText(issue.getProcessTitle()); // 标题
            // Keeps everything from index 10 onward: a value shaped like yyyy-MM-dd HH:mm yields "
            // HH:mm" with its leading space; a string shorter than 10 characters makes substring
            // throw.
            bodyHolder.issueTimeTv.setText((issue.getCreateTime().substring(10))); // 时间
            String string = issue.getProcessPublishers();
            // The publisher id is turned into a display name by a DBStoreHelper lookup on every
            // bind.
            String processPublishersStr = DBStoreHelper.getInstance(mContext).getRealNameByUserId(string);// 发布人
            bodyHolder.issuePersonTv.setText(processPublishersStr);
            zhiXing(bodyHolder, issue);
            noDowload(bodyHolder, issue);
        }

        return convertView;
    }

    /**
     * Only processType 3 is handled; for other types neither the state text nor the background is
     * set here.
     */
    private void zhiXing(BodyViewHolder bodyHolder, Process issue) {
        // 执行情况
        if (issue.getProcessType() == 3) {
            String yschuliString = CommonUtils.getYsProcessStage(issue.getProcessStage());

            // The stage code is first mapped to its display name, and the highlight colour #ffdea7
            // is chosen by comparing that name; any other stage gets an explicit white background
            // so a reused row loses an earlier highlight.
            if (yschuliString.equals("待验收")) {
                bodyHolder.rv.setBackgroundColor(Color.parseColor("#ffdea7"));
            } else {
                bodyHolder.rv.setBackgroundColor(Color.WHITE);
            }
            bodyHolder.stateTv.setText(yschuliString);
        }
    }

    /**
     * Any of the three codes shows the weixiazai icon and every other value hides it with GONE;
     * the status must be non-null because equals is called on it.
     */
    private void noDowload(BodyViewHolder bodyHolder, Process issue) {
        // 是否下载
        String status = issue.getLocalModifyState();
        if (status.equals("ADD") || status.equals("MOD") || status.equals("TMP")) {// ADD,MOD,TMP
            // 未上传
            bodyHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            bodyHolder.weixiazai.setVisibility(View.GONE);// 已上传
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

    /**
     * Group headers reuse the shared title layout through a TopViewHolder kept in the tag.
     */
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
        // For dateTitle "T" and count 5 the header reads "T(5条)"; count is the model's field, not
        // the size of processes.
        String name = model.dateTitle + "(" + model.count + "条)";
        topHolder.titleDateTv.setText(name);
        // Selected state follows expansion so a state selector in the layout can show the open or
        // closed look.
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
        TextView  titleDateTv;
    }

    static class BodyViewHolder {
        View      verticalBarView;
        TextView  issueContentTv;
        TextView  issueTimeTv;
        TextView  stateTv;
        TextView  issuePersonTv;
        RelativeLayout rv;
        ImageView weixiazai;
    }

}
