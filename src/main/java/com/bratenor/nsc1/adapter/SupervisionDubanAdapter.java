/*
 * Backs an ExpandableListView of Process records grouped by ProcessModel, each child row showing a
 * remaining-time figure, the title, the creation time, a stage label with a conditional highlight
 * and the weixiazai icon. The caller's list is held by reference and setData swaps in a non-null
 * replacement before notifying the view. For every child bind, the adapter fetches the follow
 * ProcessRecord for the process id from DBStoreHelper and passes it to zhiXing, which picks the
 * stage name and background colour from the process type, the stage name and the record's send
 * type. Views are recycled through holders kept in view tags.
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
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;

import java.util.List;

/**
 * 监督列表：督办中
 */
public class SupervisionDubanAdapter extends BaseExpandableListAdapter {
    /**
     * May be null when the constructor received null; only the two count methods check for that.
     */
    private List<ProcessModel> mListData;
    private Context            mContext;
    private LayoutInflater     mInflater;

    public SupervisionDubanAdapter(Context context, List<ProcessModel> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListData = listData;

    }

    /**
     * A null argument is ignored, so the adapter cannot be emptied through this method.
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
        // A group with a null processes list counts as empty; the group entry itself must be
        // non-null and in range.
        if (mListData != null && mListData.get(groupPosition).processes != null) {
            size = mListData.get(groupPosition).processes.size();
        }
        return size;
    }

    @Override
    public com.bratenor.nsc1.db.model.Process getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).processes.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so they repeat across groups.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View pConvertView, ViewGroup pParent) {
        View convertView = pConvertView;
        BodyViewHolder bodyHolder;
        // A new row is inflated once and its six views cached in the holder set as the tag.
        if (convertView == null) {
            bodyHolder = new BodyViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_daiban, null, false);
            bodyHolder.timeLimitTv = (TextView) convertView.findViewById(R.id.time_limit_tv);
            bodyHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            bodyHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            bodyHolder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
            bodyHolder.rv=(LinearLayout) convertView.findViewById(R.id.rv);
            bodyHolder.weixiazai=(ImageView)convertView.findViewById(R.id.weixiazai);
            convertView.setTag(bodyHolder);
        } else {
            bodyHolder = (BodyViewHolder) convertView.getTag();
        }

        Process dbHistory = (Process) getChild(groupPosition, childPosition);
        // The value Utils.getTimeInterval derives from the required end time is shown as-is with
        // an H suffix, e.g. 12 becomes "12H".
        long leftTime = Utils.getTimeInterval(dbHistory.getRequiredEndTime());
        bodyHolder.timeLimitTv.setText(leftTime+"H");
        bodyHolder.titleTv.setText(dbHistory.getProcessTitle());
        bodyHolder.timeTv.setText(dbHistory.getCreateTime());

        // The follow record is looked up by process id on every bind and may be null, which
        // zhiXing handles.
        ProcessRecord record = DBStoreHelper.getInstance(null).getFollowProcessRecord(dbHistory.getId());
        noDowload(bodyHolder, dbHistory);
        zhiXing(bodyHolder, dbHistory, record);
        return convertView;
    }

    /**
     * Non-acceptance rows use the general stage name: "待复查" is always highlighted, "待执行" is
     * highlighted only when a follow record exists with send type "4", and everything else is
     * white; for example "待执行" with send type "2" stays white.
     */
    private void zhiXing(BodyViewHolder bodyHolder, Process dbHistory, ProcessRecord record){
        // Acceptance rows (type 3) set the stage text. Their background is reset to white so a
        // recycled row's highlight does not remain.
        if(dbHistory.getProcessType()==3){//验收
            String yschuliString=CommonUtils.getYsProcessStage(dbHistory.getProcessStage());
            bodyHolder.stateTv.setText(yschuliString);
            bodyHolder.rv.setBackgroundColor(Color.WHITE);

        }else {//其他
            // The highlight tests compare display names, so they depend on the exact strings
            // getProcessStageName returns.
            String staString = CommonUtils.getProcessStageName(dbHistory.getProcessStage());
            bodyHolder.stateTv.setText(staString);
            if (staString.equals("待复查")) {
                bodyHolder.rv.setBackgroundColor(Color.parseColor("#ffdea7"));
            } else if (record != null && (record.getSendType().equals("4")) && staString.equals("待执行")) {
                bodyHolder.rv.setBackgroundColor(Color.parseColor("#ffdea7"));
            } else {
                bodyHolder.rv.setBackgroundColor(Color.WHITE);
            }
        }
    }
    /**
     * The three local codes make the weixiazai icon visible and all other values hide it; status
     * must be non-null because equals is called on it.
     */
    private void noDowload(BodyViewHolder bodyHolder, Process issue) {
        // 是否下载
        String status = issue.getLocalModifyState();
        if (status.equals("ADD") || status.equals("MOD") || status.equals("TMP")) {//ADD,MOD,TMP  未上传
            bodyHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            bodyHolder.weixiazai.setVisibility(View.GONE);//已上传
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
        // With dateTitle "T" and count 4 the header reads "T(4条)", using the model's count field
        // rather than the size of processes.
        String name = model.dateTitle + "(" + model.count + "条)";
        topHolder.titleDateTv.setText(name);
        // Selected state follows expansion so a selector in the shared title layout can show it.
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
        TextView titleDateTv;
    }

    static class BodyViewHolder {
        TextView timeLimitTv;
        TextView titleTv;
        TextView timeTv;
        TextView stateTv;
        /**
         * Held as a LinearLayout because zhiXing sets the row background colour on it.
         */
        LinearLayout rv;
        ImageView weixiazai;
    }
}
