/*
 * Feeds an ExpandableListView with ProcessModel groups, each holding Process children in its
 * processes list. Group headers show a date title with a count. Each child row shows a figure
 * derived from the required end time, the title, the creation time from index 10 onward and a
 * stage label. zhiXing then picks the final stage label and the row background from the process
 * type and stage. noDowload finishes each bind by showing or hiding a marker icon from the local
 * modification state, and rows are recycled through convertView with holders kept in the view tag.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;

import java.util.List;

/**
 * description：巡检保修栏目
 *
 */

public class ConstDaiBanAdapter extends BaseExpandableListAdapter {

    private List<ProcessModel> mListData;

    private LayoutInflater mInflater;

    private Context mContext;

    protected static final int GROUP_MENU_DEL = 0;

    public ConstDaiBanAdapter(Context context, List<ProcessModel> workRecordModels) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListData = workRecordModels;
    }

    /**
     * A null argument is ignored and the old list stays. A non-null list is stored by reference
     * and the view is told to refresh.
     */
    public void setData(List<ProcessModel> workRecordModel) {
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
        // Each group entry must be non-null. A null processes list counts as zero children.
        return mListData != null && mListData.get(groupPosition).processes != null ? mListData.get(groupPosition).processes.size() : 0;
    }

    @Override
    public ProcessModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public Process getChild(int groupPosition, int childPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup pareView) {

        TopViewHolder topViewHolder = null;
        View view = convertView;
        if (view == null) {
            topViewHolder = new TopViewHolder();
            view = mInflater.inflate(R.layout.item_supervision_title, null, false);
            topViewHolder.titleDateTv = (TextView) view.findViewById(R.id.title_date_textView);
            view.setTag(topViewHolder);
        } else {
            topViewHolder = (TopViewHolder) view.getTag();
        }
        ProcessModel workRecordModel = getGroup(groupPosition);
        // For example, dateTitle "A" with count 3 shows "A(3条)". The count comes from the model
        // field, not from the size of processes.
        String title = workRecordModel.dateTitle + "(" + workRecordModel.count + "条)";
        topViewHolder.titleDateTv.setText(title);

        // 根据组是否展开设置左边的小箭头
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return view;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean arg2, View convertView, ViewGroup pareView) {
        BodyViewHolder bodyViewHolder = null;
        if (convertView == null) {
            bodyViewHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_daiban, null, false);
            bodyViewHolder.timeLimitTv = (TextView) convertView.findViewById(R.id.time_limit_tv);
            bodyViewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            bodyViewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            bodyViewHolder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
            bodyViewHolder.rv = (LinearLayout) convertView.findViewById(R.id.rv);
            bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);
            convertView.setTag(bodyViewHolder);
        } else {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }

        Process itemRecord = getChild(groupPosition, childPosition);
        if (itemRecord != null) {
            // The number from Utils.getTimeInterval for the required end time is shown with an H
            // suffix, so 5 becomes "5H".
            long timeInterval = Utils.getTimeInterval(itemRecord.getRequiredEndTime());
            bodyViewHolder.timeLimitTv.setText(timeInterval + "H");
            bodyViewHolder.titleTv.setText(itemRecord.getProcessTitle());
            // Keeps the creation time from index 10 onward. A string shorter than ten characters
            // throws StringIndexOutOfBoundsException, and a null one throws NullPointerException.
            bodyViewHolder.timeTv.setText(itemRecord.getCreateTime().substring(10));
            // This label is provisional: zhiXing, called next, sets stateTv again in both of its
            // branches.
            bodyViewHolder.stateTv.setText(CommonUtils.getProcessStageName(itemRecord.getProcessStage()));
            // zhiXing must run after the line above, otherwise its label would be overwritten.
            zhiXing(bodyViewHolder, itemRecord);
            noDowload(bodyViewHolder, itemRecord);
        }

        return convertView;
    }

    /**
     * Decides the final label and background of a child row. For any type other than 3, the label
     * comes from getProcessStageName. Only the exact label 待执行 gets the highlight color, and every
     * other label gets white.
     */
    private void zhiXing(BodyViewHolder bodyViewHolder, Process workRecord) {
        // Type 3 takes its label from getYsProcessStage and resets the background to white, so a
        // reused row loses its previous color.
        if (workRecord.getProcessType() == 3) {
            String s = CommonUtils.getYsProcessStage(workRecord.getProcessStage());
            bodyViewHolder.stateTv.setText(s);
            bodyViewHolder.rv.setBackgroundColor(Color.WHITE);

        } else {
            String stage = CommonUtils.getProcessStageName(workRecord.getProcessStage());
            bodyViewHolder.stateTv.setText(stage);
            // The check compares the returned label text, so changing that wording in CommonUtils
            // changes which rows are highlighted.
            if (stage.equals("待执行")){
                bodyViewHolder.rv.setBackgroundColor(Color.parseColor("#ffdea7"));
            } else {
                bodyViewHolder.rv.setBackgroundColor(Color.WHITE);
            }
        }
    }

    static class TopViewHolder {
        TextView titleDateTv;
    }

    /**
     * Cached child views. rv is the row container whose background zhiXing sets on every bind.
     */
    static class BodyViewHolder {
        TextView timeLimitTv;
        TextView titleTv;
        TextView timeTv;
        TextView stateTv;
        LinearLayout rv;
        ImageView weixiazai;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shows weixiazai for the local states ADD, MOD and TMP and hides it otherwise. The state must
     * be non-null, since equals is called on it.
     */
    private void noDowload(BodyViewHolder bodyViewHolder, Process process) {
        String localModifyState = process.getLocalModifyState();
        if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
            bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            bodyViewHolder.weixiazai.setVisibility(View.GONE);
        }
    }
}
