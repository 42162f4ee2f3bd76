/*
 * Feeds an ExpandableListView with ProcessModel groups, each holding Process children in its
 * processes list. Each child row shows the title, the creation time from index 10 onward and the
 * publisher's real name, looked up through DBStoreHelper on every bind. For process type 3, the
 * row also shows a stage label and a background picked from it. Group headers show dateTitle and
 * count, and rows are recycled through convertView with view holders in the tag. noDowload sets a
 * marker icon from each child's local modification state.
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
 * description：巡检保修栏目
 *
 */

public class ConstYanShouAdapter extends BaseExpandableListAdapter {

    private List<ProcessModel> mListData;

    private LayoutInflater mInflater;

    private Context mContext;

    protected static final int GROUP_MENU_DEL = 0;

    public ConstYanShouAdapter(Context context, List<ProcessModel> workRecordModels) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListData = workRecordModels;
    }

    /**
     * A null argument is ignored and the current list stays. A non-null list is held by reference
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
        // For a null group, the recycled header keeps its previous text, while its selected state
        // is still updated below. Otherwise, dateTitle "A" with count 2 shows "A(2条)".
        if (workRecordModel != null) {
            String title = workRecordModel.dateTitle + "(" + workRecordModel.count + "条)";
            topViewHolder.titleDateTv.setText(title);
        }


        // 根据组是否展开设置左边的小箭头
        topViewHolder.titleDateTv.setSelected(isExpanded);

        return view;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean arg2, View convertView, ViewGroup pareView) {
        BodyViewHolder bodyViewHolder = null;
        if (convertView == null) {
            bodyViewHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_const_yanshou, null, false);
            bodyViewHolder.verticalBarView = convertView.findViewById(R.id.vertical_bar_view);
            bodyViewHolder.issueContentTv = (TextView) convertView.findViewById(R.id.issue_content_textvView);
            bodyViewHolder.issueTimeTv = (TextView) convertView.findViewById(R.id.isuue_time_textvView);
            bodyViewHolder.stateTv = (TextView) convertView.findViewById(R.id.isuue_state_textvView);
            bodyViewHolder.issuePersonTv = (TextView) convertView.findViewById(R.id.isuue_person_textvView);
            bodyViewHolder.rv = (RelativeLayout) convertView.findViewById(R.id.rv);
            bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);
            convertView.setTag(bodyViewHolder);
        } else {
            bodyViewHolder = (BodyViewHolder) convertView.getTag();
        }

        Process itemRecord = getChild(groupPosition, childPosition);
        if (itemRecord != null) {
            bodyViewHolder.issueContentTv.setText(itemRecord.getProcessTitle());
            // Keeps the creation time from index 10 onward. Fewer than ten characters throws
            // StringIndexOutOfBoundsException, and null throws NullPointerException.
            bodyViewHolder.issueTimeTv.setText(itemRecord.getCreateTime().substring(10));
            // One database lookup per bind turns the process publishers value into a real name,
            // which is shown as returned.
            String realNameByUserId = DBStoreHelper.getInstance(mContext).getRealNameByUserId(itemRecord.getProcessPublishers());
            bodyViewHolder.issuePersonTv.setText(realNameByUserId);
            zhiXing(bodyViewHolder, itemRecord);
            noDowload(bodyViewHolder, itemRecord);
        }

        return convertView;
    }

    /**
     * Only type 3 processes update stateTv and rv. For any other type, a recycled row keeps the
     * label and background it showed before.
     */
    private void zhiXing(BodyViewHolder bodyViewHolder, Process workRecord) {

        if (workRecord.getProcessType() == 3) {
            String s = CommonUtils.getYsProcessStage(workRecord.getProcessStage());
            // The check compares label text: exactly 不合格 gets the highlight color, and any other
            // type-3 label resets the background to white, so reused rows lose an old highlight.
            if (s.equals("不合格")) {
                bodyViewHolder.rv.setBackgroundColor(Color.parseColor("#ffdea7"));

            } else {
                bodyViewHolder.rv.setBackgroundColor(Color.WHITE);
            }
            bodyViewHolder.stateTv.setText(s);
        }
    }

    static class TopViewHolder {
        TextView titleDateTv;
    }

    static class BodyViewHolder {
        View verticalBarView;
        TextView issueContentTv;
        TextView issueTimeTv;
        TextView stateTv;
        TextView issuePersonTv;
        RelativeLayout rv;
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
