/*
 * Drives an ExpandableListView of safety work logs grouped by date: each WbsWorkLogMode is a group
 * whose wbsWorkLogs list supplies the WorkLog child rows. Child rows show the creation time, a
 * generated title and author name for matching project logs, a review-state label with coloured
 * dot and bar images, and an icon for locally changed logs. setData replaces the list only when
 * given a non-null one. The view-holder tags let recycled rows skip view lookups.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 功能说明：甲方日志
 */
public class PartyASafetyLogAdapter extends BaseExpandableListAdapter {

    private List<WbsWorkLogMode> mListData;
    private LayoutInflater mInflater;
    private Context mContext;
    protected static final int GROUP_MENU_DEL = 0;
    private ImageView item_dot;
    private ImageView itme_image_sawtooth;

    public PartyASafetyLogAdapter(Context mContext, List<WbsWorkLogMode> mListData) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListData = mListData;
    }

    /**
     * A null list is ignored, leaving the current data in place. A non-null list is taken by
     * reference and a redraw is requested.
     */
    public void setData(List<WbsWorkLogMode> list) {
        if (list != null) {
            this.mListData = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        int size = mListData == null ? 0 : mListData.size();
        return size;
    }

    /**
     * A null outer list, or a group whose wbsWorkLogs list is null, reports zero children.
     */
    @Override
    public int getChildrenCount(int groupId) {
        int size = 0;
        if (null != mListData && null != mListData.get(groupId).wbsWorkLogs) {
            size = mListData.get(groupId).wbsWorkLogs.size();
        }
        return size;
    }

    @Override
    public WbsWorkLogMode getGroup(int groupId) {
        return mListData.get(groupId);
    }

    @Override
    public WorkLog getChild(int groupId, int childId) {
        return mListData.get(groupId).wbsWorkLogs.get(childId);
    }

    @Override
    public long getGroupId(int groupId) {
        return groupId;
    }

    @Override
    public long getChildId(int groupId, int childId) {
        return childId;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupId, boolean isExpanded, View convertView,
                             ViewGroup pareView) {
        TopViewHolder topViewHolder = null;
        if (convertView == null) {
            topViewHolder = new TopViewHolder();
            convertView = mInflater.inflate(R.layout.item_supervision_title,
                    null, false);
            topViewHolder.titleDateTv = (TextView) convertView
                    .findViewById(R.id.title_date_textView);
            convertView.setTag(topViewHolder);
        } else {
            topViewHolder = (TopViewHolder) convertView.getTag();
        }

        WbsWorkLogMode mWbsWorkLogMode = getGroup(groupId);
        // Header text is the date title followed by the count in parentheses with a 条 suffix, so
        // title T with count 2 shows T(2条).
        String title = mWbsWorkLogMode.dateTitle + "(" + mWbsWorkLogMode.count + "条)";
        topViewHolder.titleDateTv.setText(title);
        // Keeps the header's selected state equal to its expansion state.
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(int groupId, int childId, boolean isLastChild,
                             View convertView, ViewGroup pareView) {
        // Child rows cache seven views in a BodyViewHolder. Each call rewrites the time, title,
        // person and icon visibility, and for review states 0 and 1 the state views too.
        BodyViewHolder bodyViewHolder = null;
        if (convertView == null) {
            bodyViewHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.ri_zhi_item, null, false);
            bodyViewHolder.issueContentTv = (TextView) convertView.findViewById(R.id.ri_zhi_title);
            bodyViewHolder.issueTimeTv = (TextView) convertView.findViewById(R.id.ri_zhi_time);
            bodyViewHolder.issueStateTv = (TextView) convertView.findViewById(R.id.ri_zhi_commit);
            bodyViewHolder.issuePersonTv = (TextView) convertView.findViewById(R.id.ri_zhi_name);
            bodyViewHolder.changedot = (ImageView) convertView.findViewById(R.id.rizhi_dot);
            bodyViewHolder.verticalBarView = (ImageView) convertView.findViewById(R.id.itme_image_sawtooth);
            bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);

            convertView.setTag(bodyViewHolder);
        } else {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }

        WorkLog workLog = getChild(groupId, childId);
        bodyViewHolder.issueTimeTv.setText(workLog.getCreateTime());
        // Title and person are cleared, then filled only for logs whose project id equals
        // AuthUtil.PROID and whose log type is LOG_02. Calling equals on PROID lets a null project
        // id just fail the match, but a null log type throws on the next line.
        bodyViewHolder.issueContentTv.setText("");
        bodyViewHolder.issuePersonTv.setText("");
        if (AuthUtil.PROID.equals(workLog.getProId())) {
            if (workLog.getLogType().equals("LOG_02")) {
                // The title is the first ten characters of createTime followed by a fixed
                // project-safety-log label, so createTime must be at least 10 characters long. The
                // author's real name comes from DBStoreHelper, looked up by the log's users field.
                bodyViewHolder.issueContentTv.setText(workLog.getCreateTime().substring(0, 10) + "项目安全日志");
                bodyViewHolder.issuePersonTv.setText(DBStoreHelper.getInstance(mContext).getRealNameByUserId(workLog.getLogUsers()));
            }
        }
        // Review state 0 shows the pending-review label in #ca4001 with the first dot and bar
        // images. State 1 shows the reviewed label in #009688 with the second set. Any other value
        // changes none of these views.
        if (workLog.getReviewState() == 0) {
            bodyViewHolder.issueStateTv.setText("待审阅");
            bodyViewHolder.changedot.setImageResource(R.drawable.quan1_06);
            bodyViewHolder.issueStateTv.setTextColor(Color.parseColor("#ca4001"));
            bodyViewHolder.verticalBarView.setImageResource(R.drawable.juchi1_03);
        } else if (workLog.getReviewState() == 1) {
            bodyViewHolder.changedot.setImageResource(R.drawable.quan2_06);
            bodyViewHolder.issueStateTv.setText("已审阅");
            bodyViewHolder.issueStateTv.setTextColor(Color.parseColor("#009688"));
            bodyViewHolder.verticalBarView.setImageResource(R.drawable.juchi2_03);
        }
        noDowload(bodyViewHolder, workLog);
        return convertView;
    }

    private void noDowload(BodyViewHolder bodyViewHolder,
                           WorkLog workLog) {
        String xgState = workLog.getLocalModifyState();

        // The icon is visible only for the local modify states ADD, MOD and TMP and is hidden
        // otherwise. The state must be non-null, because equals is called on it.
        if (xgState.equals("ADD") || xgState.equals("MOD") || xgState.equals("TMP")) {
            bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            bodyViewHolder.weixiazai.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class TopViewHolder {
        TextView titleDateTv;
        ImageView arrowIv;
    }

    static class BodyViewHolder {
        TextView issueContentTv, issueTimeTv, issueStateTv, issuePersonTv;
        ImageView weixiazai, changedot, verticalBarView;
    }

}
