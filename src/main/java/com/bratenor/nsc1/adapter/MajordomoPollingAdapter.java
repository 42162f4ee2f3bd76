/*
 * Feeds an expandable list of inspection records grouped by date, where each group is an
 * InspectProcessModel and each child is one InspectProcess from its inspectProcess list. Group
 * rows show the date title and count. Child rows show a month-and-day prefix parsed from the
 * inspection start time joined to the inspection name, plus a state label mapped from the
 * inspection state code. setData swaps the list and notifies the view to rebind, and rows reuse
 * holders kept in their view tags.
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
import com.bratenor.nsc1.db.model.InspectProcess;

import java.util.List;

/**
 * "项目管家->巡检记录"页面的适配器
 */
public class MajordomoPollingAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * May be null; the count methods then report zero groups and zero children.
     */
    private List<InspectProcessModel> mListData;
    private LayoutInflater mInflater;

    public MajordomoPollingAdapter(Context context,
            List<InspectProcessModel> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListData = listData;
    }
    /**
     * Null input is ignored so existing rows stay; otherwise the list reference is replaced and
     * all rows are rebound.
     */
    public void setData(List<InspectProcessModel> modes) {
		if(modes!=null){
			this.mListData = modes;
			notifyDataSetChanged();
		}
	}

    public int getGroupCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * Zero when the list or this group's inspectProcess is null; groupPosition must be in range.
     */
    public int getChildrenCount(int groupPosition) {
        if (mListData != null
                && mListData.get(groupPosition).inspectProcess != null) {
            return mListData.get(groupPosition).inspectProcess.size();
        }
        return 0;
    }

    public InspectProcessModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    public InspectProcess getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).inspectProcess.get(childPosition);
    }

    /**
     * Inflates the shared title layout once per row and rebinds it from the cached holder
     * afterwards.
     */
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        TopViewHolder holder;
        if (convertView == null) {
            holder = new TopViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_title,
                    null, false);

            holder.titleDateTv = (TextView) convertView
                    .findViewById(R.id.title_date_textView);
            holder.infoDateTv = (TextView) convertView
                    .findViewById(R.id.title_data_Info);

            convertView.setTag(holder);
        } else {
            holder = (TopViewHolder) convertView.getTag();
        }
        InspectProcessModel watchRecordModel = getGroup(groupPosition);
        // For example, dateTitle "A" with count 3 gives "A(3条)". The count is the model's field,
        // not the child list size.
        String str = watchRecordModel.dateTitle + "("
                + watchRecordModel.count + "条)";
        holder.titleDateTv.setText(str);
        // Selected while expanded, so the title's selected-state styling tracks the group.
        holder.titleDateTv.setSelected(isExpanded);

        return convertView;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are child positions, so they repeat across groups.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 主体部分的item设定
     */
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        BodyViewHolder holder;
        if (convertView == null) {
            holder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_polling_daiban,
                    null, false);
            // Kept as a plain View rather than cast to a subclass.
            holder.verticalBarView = convertView
                    .findViewById(R.id.color_bar);
            holder.historyTitleTv = (TextView) convertView
                    .findViewById(R.id.title_tv);
            holder.wei_hui_zong = (ImageView) convertView
                    .findViewById(R.id.wei_hui_zong);
            // The unsummarised marker is hidden as soon as a row is created.
            holder.wei_hui_zong.setVisibility(View.GONE);
            holder.stateTv = (TextView) convertView
                    .findViewById(R.id.state_tv);
            convertView.setTag(holder);
        } else {
            holder = (BodyViewHolder) convertView.getTag();
        }

        InspectProcess data = getChild(groupPosition, childPosition);

        // Takes the yyyy-MM-dd prefix and splits it on "-", so arr[1] is the month and arr[2] the
        // day.
        String[] arr = data.getInspectStartTime().substring(0, 10)
                .split("-");
        // Integer.parseInt drops leading zeros: "07" becomes 7 and "05" becomes 5, giving a title
        // such as "7月5日_" followed by the name.
        int month = Integer.parseInt(arr[1]);
        int day = Integer.parseInt(arr[2]);
        holder.historyTitleTv.setText(month + "月" + day + "日" + "_"
                + data.getInspectName());
        String processState = data.getInspectState();
        // The state is a string code: 1 to 4 each have their own pending label.
        switch (processState) {
        case "1":
            holder.stateTv.setText("待巡检");
            break;
        case "2":
            holder.stateTv.setText("待汇总");
            break;
        case "3":
            holder.stateTv.setText("待整改");
            break;
        case "4":
            holder.stateTv.setText("待审阅");
            break;
        // Any code other than 1 to 4 is shown as completed.
        default:
            holder.stateTv.setText("已完成");
            holder.wei_hui_zong.setVisibility(View.GONE);
            break;
        }

        return convertView;
    }

    /**
     * Header holder; only titleDateTv is bound in getGroupView.
     */
    static class TopViewHolder {
        TextView titleDateTv;
        TextView infoDateTv;
        ImageView arrowIv;
    }

    /**
     * Child holder; historyTitleTv and stateTv are rebound on every call.
     */
    static class BodyViewHolder {
        TextView historyTitleTv;
        TextView historyTimeTv;
        View verticalBarView;
        TextView stateTv;
        ImageView wei_hui_zong;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
