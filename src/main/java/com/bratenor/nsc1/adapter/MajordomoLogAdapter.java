/*
 * Feeds an expandable list of work logs grouped by date, where each group is a WbsWorkLogMode and
 * each child is one WorkLog from its wbsWorkLogs list. Child rows show the creation time and a
 * person name looked up in the local database. They also show a title built from the creation date
 * and log type for logs of the current project, review-state styling, and the not-downloaded
 * marker. setData replaces the list and notifies the view to rebind. Both row kinds cache their
 * subviews in holders kept as view tags.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.WbsWorkLogMode;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.http.AuthUtil;

import java.util.List;

/**
 * 项目日志列表的适配器
 */
public class MajordomoLogAdapter extends BaseExpandableListAdapter {

    /**
     * Needed at bind time for the DBStoreHelper name lookup, not only for the inflater.
     */
    private Context mContext;
    /**
     * Group list; it may be null, in which case getGroupCount and getChildrenCount return zero.
     */
    private List<WbsWorkLogMode> mListData;
    private LayoutInflater mInflater;

    public MajordomoLogAdapter(Context context, List<WbsWorkLogMode> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListData = listData;
    }

    /**
     * A null argument leaves the current list and rows untouched; otherwise the new list reference
     * is held and every row is rebound.
     */
    public void setData(List<WbsWorkLogMode> modes) {
        if (modes != null) {
            mListData = modes;
            notifyDataSetChanged();
        }
    }

    /**
     * Zero when the list or this group's wbsWorkLogs is null; the group index itself is not
     * range-checked.
     */
    public int getChildrenCount(int groupPosition) {
        if (mListData != null && mListData.get(groupPosition).wbsWorkLogs != null) {
            return mListData.get(groupPosition).wbsWorkLogs.size();
        }
        return 0;
    }

    /**
     * Ids are positions inside the group, so they repeat from one group to the next.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public WorkLog getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).wbsWorkLogs.get(childPosition);
    }

    /**
     * 主体部分的item设定
     */
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        BodyViewHolder holder;
        // New rows inflate ri_zhi_item and cache every subview; recycled rows take the holder back
        // from the tag.
        if (convertView == null) {
            holder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.ri_zhi_item, null, false);
            holder.issueContentTv = (TextView) convertView
                    .findViewById(R.id.ri_zhi_title);
            holder.issueTimeTv = (TextView) convertView
                    .findViewById(R.id.ri_zhi_time);
            holder.issueStateTv = (TextView) convertView
                    .findViewById(R.id.ri_zhi_commit);
            holder.issuePersonTv = (TextView) convertView
                    .findViewById(R.id.ri_zhi_name);
            holder.changedot = (ImageView) convertView
                    .findViewById(R.id.rizhi_dot);

            holder.verticalBarView = (ImageView) convertView
                    .findViewById(R.id.itme_image_sawtooth);

            holder.weixiazai = (ImageView) convertView
                    .findViewById(R.id.weixiazai);

            convertView.setTag(holder);
        } else {
            holder = (BodyViewHolder) convertView.getTag();
        }

        WorkLog data = getChild(groupPosition, childPosition);

        holder.issueTimeTv.setText(data.getCreateTime());
        // Resolves a real name from the local database using the log's logUsers value.
        String p = DBStoreHelper.getInstance(mContext).getRealNameByUserId(data.getLogUsers());
        // Falls back to the creator's name when the lookup gives null or an empty string.
        String people = TextUtils.isEmpty(p)?data.getCreateUserName():p;
        holder.issuePersonTv.setText(people);
        // A title is built only when the log's project id equals AuthUtil.PROID. LOG_02 and LOG_01
        // take different suffixes after the first ten characters of the creation time, which is
        // the yyyy-MM-dd part of a "yyyy-MM-dd HH:mm:ss" value.
        if (AuthUtil.PROID.equals(data.getProId())&&data.getLogType().equals("LOG_02")) {
            holder.issueContentTv.setText(data.getCreateTime()
                    .substring(0, 10) + "项目安全日志");
        } else if (AuthUtil.PROID.equals(data.getProId())&&data.getLogType().equals("LOG_01")) {
            holder.issueContentTv.setText(data.getCreateTime()
                    .substring(0, 10) + "项目监理日志");

        } else {
            // Any other project or log type gets an empty title, which also clears text left on a
            // recycled row.
            holder.issueContentTv.setText("");
        }

        // Review state 0 gets the pending label, the first dot and bar images, and its own text
        // colour; state 1 gets the reviewed set.
        if (data.getReviewState() == 0) {
            holder.issueStateTv.setText("待审阅");
            holder.changedot.setImageResource(R.drawable.quan1_06);
            holder.issueStateTv.setTextColor(Color
                    .parseColor("#ca4001"));
            holder.verticalBarView.setImageResource(R.drawable.juchi1_03);
        } else if (data.getReviewState() == 1) {
            holder.changedot.setImageResource(R.drawable.quan2_06);
            holder.issueStateTv.setText("已审阅");
            holder.issueStateTv.setTextColor(Color
                    .parseColor("#009688"));
            holder.verticalBarView.setImageResource(R.drawable.juchi2_03);
        }
        // Updated on every bind because the marker's visibility would otherwise carry over on
        // recycled rows.
        noDowload(holder, data);
        return convertView;
    }

    public int getGroupCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public WbsWorkLogMode getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    /**
     * 显示顶部item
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
            convertView.setTag(holder);
        } else {
            holder = (TopViewHolder) convertView.getTag();
        }
        // The header text is dateTitle followed by the count field in brackets, for example
        // "A(3条)" for count 3.
        WbsWorkLogMode watchRecordModel = getGroup(groupPosition);
        String str = watchRecordModel.dateTitle + "("
                + watchRecordModel.count + "条)";
        holder.titleDateTv.setText(str);
        // The title's selected state mirrors whether the group is expanded.
        holder.titleDateTv.setSelected(isExpanded);

        return convertView;
    }

    /**
     * Inner, not static, holders; only titleDateTv is looked up and filled.
     */
    class TopViewHolder {
        TextView titleDateTv;
        ImageView arrowIv;
    }

    /**
     * changedot and verticalBarView carry the review-state images; weixiazai is the not-downloaded
     * marker.
     */
    class BodyViewHolder {
        TextView issueContentTv;
        TextView issueTimeTv, issuePersonTv, issueStateTv;
        ImageView changedot;
        ImageView verticalBarView, weixiazai;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Visible for the local states ADD, MOD and TMP, and gone for every other state string.
     */
    private void noDowload(BodyViewHolder holder, WorkLog data) {
        final String isupload = data.getLocalModifyState();
        if (isupload.equals("ADD") || isupload.equals("MOD")
                || isupload.equals("TMP")) {
            holder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            holder.weixiazai.setVisibility(View.GONE);
        }
    }
}
