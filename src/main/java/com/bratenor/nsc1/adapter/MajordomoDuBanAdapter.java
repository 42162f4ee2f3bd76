/*
 * Feeds an expandable list of pending work items, where each group is a ProcessModel and each
 * child is one Process from that group's processes list. setData swaps the single list field and
 * calls notifyDataSetChanged, so the list asks again for counts and rebuilds its rows. Group rows
 * show the date title with the group's count. Child rows show a remaining-time value, the title,
 * the time part of the creation time, a stage label with a background colour chosen by process
 * type and stage, and a marker for locally added, modified or temporary items. Both row kinds keep
 * their subviews in holders stored as view tags, so recycled rows are rebound rather than inflated
 * again.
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
 * "项目管家->待办事项"页面的适配器
 */
public class MajordomoDuBanAdapter extends BaseExpandableListAdapter {

    /**
     * Used only by the constructor to obtain the inflater.
     */
    private Context mContext;
    /**
     * Outer group list; it may be null when passed to the constructor, and the count methods then
     * report zero.
     */
    private List<ProcessModel> mListData;
    private LayoutInflater mInflater;

    public MajordomoDuBanAdapter(Context context, List<ProcessModel> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListData = listData;
    }
    /**
     * A null argument is ignored, so the rows already shown stay in place. A non-null list
     * replaces the held reference and triggers a full rebind.
     */
    public void setData(List<ProcessModel> modes) {
    	if(modes!=null){
    		mListData =modes;
    		notifyDataSetChanged();
    	}
    }

    /**
     * Returns zero when the whole list or this group's processes are null, but groupPosition must
     * still be a valid index into the list.
     */
    public int getChildrenCount(int groupPosition) {
        if (mListData != null && mListData.get(groupPosition).processes != null) {
            return mListData.get(groupPosition).processes.size();
        }
        return 0;
    }

    /**
     * Child ids are positions within the group, so the same id appears in every group.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public Process getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).processes.get(childPosition);
    }

    /**
     * 主体部分的item设定
     */
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        BodyViewHolder holder;
        // Inflate and look up subviews only for a new row; a recycled row already carries its
        // holder in its tag.
        if (convertView == null) {
            holder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_daiban, null,
                    false);

            holder.timeLimitTv = (TextView) convertView
                    .findViewById(R.id.time_limit_tv);
            holder.titleTv = (TextView) convertView
                    .findViewById(R.id.title_tv);
            holder.timeTv = (TextView) convertView
                    .findViewById(R.id.time_tv);
            holder.stateTv = (TextView) convertView
                    .findViewById(R.id.state_tv);
            holder.rv = (LinearLayout) convertView.findViewById(R.id.rv);
            holder.weixiazai = (ImageView) convertView
                    .findViewById(R.id.weixiazai);
            convertView.setTag(holder);
        } else {
            holder = (BodyViewHolder) convertView.getTag();
        }
        Process data = getChild(groupPosition, childPosition);
        // Whatever Utils.getTimeInterval derives from the required end time is shown with an H
        // appended, for example 5 becomes "5H".
        long timelimit = Utils.getTimeInterval(data.getRequiredEndTime());
        holder.timeLimitTv.setText(timelimit + "H");
        holder.titleTv.setText(data.getProcessTitle());
        // Drops the first ten characters of the creation time, so a "yyyy-MM-dd HH:mm:ss" value
        // shows " HH:mm:ss", leading space included.
        holder.timeTv.setText(data.getCreateTime().substring(10));
        // Both helpers set the label, background and marker on every branch, so a recycled row
        // never keeps the previous item's colour or marker.
        zhiXing(holder, data);
        noDowload(holder, data);
        return convertView;
    }

    private void zhiXing(BodyViewHolder holder, Process data) {
        // Type 3 gets its label from a separate stage lookup and always has a white background.
        // Every other type also colours the row when its label is 待审阅.
        if (data.getProcessType() == 3) {
            String str = CommonUtils.getYsProcessStage(data
                    .getProcessStage());
            holder.stateTv.setText(str);
            holder.rv.setBackgroundColor(Color.WHITE);
        } else {
            String str = CommonUtils.getProcessStageName(data
                    .getProcessStage());
            holder.stateTv.setText(str);
            if (str.equals("待审阅")) {
                holder.rv.setBackgroundColor(Color.parseColor("#ffdea7"));
            } else {
                holder.rv.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Shows the not-downloaded marker for the local states ADD, MOD and TMP and hides it for any
     * other value; equals is called on the state itself.
     */
    private void noDowload(BodyViewHolder holder, Process data) {
        final String isupload = data.getLocalModifyState();
        if (isupload.equals("ADD") || isupload.equals("MOD")
                || isupload.equals("TMP")) {
            holder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            holder.weixiazai.setVisibility(View.GONE);
        }
    }

    /**
     * Zero when no list has been supplied.
     */
    public int getGroupCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Returns the group model whose dateTitle and count feed the header row.
     */
    public ProcessModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    /**
     * 显示顶部item
     */
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        TopViewHolder holder;
        // Header rows are inflated once and then rebound through the cached TopViewHolder.
        if (convertView == null) {
            holder = new TopViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_title,
                    null, false);

            holder.titleDateTv = (TextView) convertView
                    .findViewById(R.id.title_date_textView);
            convertView.setTag(holder);
        } else {
            holder = (TopViewHolder) convertView.getTag();
        }
        ProcessModel watchRecordModel = getGroup(groupPosition);
        // The header joins the date text and the count field in brackets: dateTitle "A" with count
        // 3 gives "A(3条)". The number is the model's count field, not the size of processes.
        String str = watchRecordModel.dateTitle + "("
                + watchRecordModel.count + "条)";
        holder.titleDateTv.setText(str);
        // Marking the title selected while its group is expanded lets selected-state styling on
        // the title follow the expansion.
        holder.titleDateTv.setSelected(isExpanded);

        return convertView;
    }

    static class TopViewHolder {
        TextView titleDateTv;
    }

    /**
     * Caches the child row's subviews; rv is the row container whose background zhiXing recolours.
     */
    static class BodyViewHolder {
        TextView timeLimitTv;
        TextView titleTv, timeTv, stateTv;
        LinearLayout rv;
        ImageView weixiazai;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
