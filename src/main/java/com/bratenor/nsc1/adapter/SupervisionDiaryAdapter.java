/*
 * Lists WorkDiary entries grouped by WorkDiaryModel in an ExpandableListView, each group's
 * workDiaries list giving its children. The adapter holds the caller's list by reference and
 * setData swaps in a non-null replacement before notifying the view. A child row builds its title
 * from the first ten characters of the creation time, shows the full time and the diary author's
 * real name looked up through DBStoreHelper, sets the review text and the bar image from the
 * review state, and toggles the weixiazai icon from the local modify state. Views are recycled
 * through holders stored in view tags.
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
import com.bratenor.nsc1.api.model.WorkDiaryModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkDiary;

import java.util.List;

/**
 * 监督ExpandableListView各条目适配器
 */
public class SupervisionDiaryAdapter extends BaseExpandableListAdapter {

    /**
     * May be null if the constructor received null; getGroupCount and getChildrenCount report 0
     * then, while getGroup and getChild index into it directly.
     */
    private List<WorkDiaryModel> mListData;
    private Context              mContext;
    private LayoutInflater       inflater;

    public SupervisionDiaryAdapter(Context context, List<WorkDiaryModel> workDiaryModels) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.mListData = workDiaryModels;
    }

    /**
     * 调用此方法更新数据
     */
    public void setData(List<WorkDiaryModel> listData) {
        if (null != listData) {
            this.mListData = listData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mListData == null) {
            return 0;
        }
        WorkDiaryModel issue = mListData.get(groupPosition);
        if (issue == null) {
            return 0;
        }
        List<WorkDiary> iiss = issue.workDiaries;
        if (iiss == null) {
            return 0;
        }
        int size = iiss.size();
        return size;
    }

    @Override
    public WorkDiary getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).workDiaries.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions inside their group, so they repeat across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View pConvertView, ViewGroup pParent) {
        View convertView = pConvertView;
        BodyViewHolder bodyHolder;
        // The view for a new row is inflated and its lookups cached in a BodyViewHolder tag;
        // recycled rows take the holder back from the tag.
        if (convertView == null) {
            bodyHolder = new BodyViewHolder();
            convertView = inflater.inflate(R.layout.item_supervision_expandable, null, false);
            bodyHolder.verticalBarView = (ImageView) convertView.findViewById(R.id.vertical_bar_view);
            bodyHolder.issueContentTv = (TextView) convertView.findViewById(R.id.issue_content_textvView);
            bodyHolder.issueTimeTv = (TextView) convertView.findViewById(R.id.isuue_time_textvView);
            bodyHolder.issueStateTv = (TextView) convertView.findViewById(R.id.isuue_state_textvView);
            bodyHolder.issuePersonTv = (TextView) convertView.findViewById(R.id.isuue_person_textvView);
            bodyHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);
            convertView.setTag(bodyHolder);
        } else {
            bodyHolder = (BodyViewHolder) convertView.getTag();
        }

        WorkDiary issue = (WorkDiary) getChild(groupPosition, childPosition);
        // The title is the first ten characters of the creation time followed by 日记: for a value
        // shaped like yyyy-MM-dd HH:mm it becomes "yyyy-MM-dd日记"; a time shorter than ten
        // characters makes subSequence throw.
        bodyHolder.issueContentTv.setText(issue.getCreateTime().subSequence(0, 10) + "日记");// 标题
        bodyHolder.issueTimeTv.setText(issue.getCreateTime());
        // The diary user id is resolved to a display name through a DBStoreHelper lookup on every
        // bind.
        String str = DBStoreHelper.getInstance(mContext).getRealNameByUserId(issue.getDiaryUser());
        bodyHolder.issuePersonTv.setText(str);
        // The review state is compared through equals with the boxed ints 0 and 1, so
        // getReviewState must not return null; each value sets both the state text and the bar
        // image.
        if (issue.getReviewState().equals(0)) {
            bodyHolder.issueStateTv.setText("未审阅");
            bodyHolder.verticalBarView.setImageResource(R.drawable.xiantiao1_03);
        }
        // For any review state other than 0 or 1, neither the text nor the bar image is set in
        // this bind.
        if (issue.getReviewState().equals(1)) {
            bodyHolder.issueStateTv.setText("已审阅");
            bodyHolder.verticalBarView.setImageResource(R.drawable.xiantiao3_03);
        }
        noDowload(bodyHolder, issue);
        return convertView;
    }

    /**
     * Any of the three codes shows the weixiazai icon and every other value hides it; the status
     * must be non-null because equals is called on it.
     */
    private void noDowload(BodyViewHolder bodyHolder, WorkDiary issue) {
        // 是否下载
        String status = issue.getLocalModifyState();
        if (status.equals("ADD") || status.equals("MOD") || status.equals("TMP")) {//ADD,MOD,TMP  未上传
            bodyHolder.weixiazai.setVisibility(View.VISIBLE);
        } else {
            bodyHolder.weixiazai.setVisibility(View.GONE);//已上传
        }

    }


    @Override
    public WorkDiaryModel getGroup(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View pConvertView, ViewGroup pParent) {
        View convertView = pConvertView;
        TopViewHolder topHolder;
        if (null == convertView) {
            topHolder = new TopViewHolder();
            convertView = inflater.inflate(R.layout.item_supervision_title, null, false);
            topHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
            convertView.setTag(topHolder);
        } else {
            topHolder = (TopViewHolder) convertView.getTag();
        }
        WorkDiaryModel cElement = (WorkDiaryModel) getGroup(groupPosition);
        // With dateTitle "T" and count 2 the header reads "T(2条)", taken from the model's count
        // field.
        String name = cElement.dateTitle + "(" + cElement.count + "条)";
        topHolder.titleDateTv.setText(name);
        // The header's selected state tracks expansion so a selector in the title layout can
        // reflect it.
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
        /**
         * Not assigned in getGroupView.
         */
        ImageView arrowIv;
    }

    static class BodyViewHolder {
        /**
         * Typed as ImageView because the bind step swaps its image resource by review state.
         */
        ImageView verticalBarView;
        TextView  issueContentTv;
        TextView  issueTimeTv;
        TextView  issueStateTv;
        TextView  issuePersonTv;
        ImageView weixiazai;
    }

}
