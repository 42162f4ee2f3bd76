/*
 * Builds list rows for a mixed list of process, work-diary, work-log and inspection records, and
 * picks a layout from the runtime type of each item. getView inflates a new row on every call and
 * fills it from the record. It never reuses convertView, so a row's layout always matches its item
 * type. User names are looked up by user id through DBStoreHelper, and stage labels come from
 * CommonUtils. Process, diary and log rows show the weixiazai marker when the record's local
 * modify state is ADD, MOD or TMP.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;

import java.util.List;

/**
 * Keeps the caller's list as given; getCount reads its size on each call.
 */
public class UnClickthing extends BaseAdapter {
    private List<Object> items;
    private Context context;

    public UnClickthing(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are read by position from the shared list. An object of any type other than the
        // four handled here falls through to the final else branch.
        Object obj=items.get(position);
        View ri_zhi_style = null;
        if (obj instanceof com.bratenor.nsc1.db.model.Process){
            final com.bratenor.nsc1.db.model.Process process= (com.bratenor.nsc1.db.model.Process) obj;
            // 3 表示验收流程
            if (process.getProcessType().intValue()==3){
                // Acceptance rows use item_const_yanshou, which shows the publisher's name and the
                // acceptance stage label instead of a time limit.
                ri_zhi_style = View.inflate(context,R.layout.item_const_yanshou,null);
                View vertical_bar_view = ri_zhi_style
                        .findViewById(R.id.vertical_bar_view);
                TextView issue_content_textvView = (TextView) ri_zhi_style
                        .findViewById(R.id.issue_content_textvView);
                TextView isuue_time_textvView = (TextView) ri_zhi_style
                        .findViewById(R.id.isuue_time_textvView);
                TextView isuue_state_textvView = (TextView) ri_zhi_style
                        .findViewById(R.id.isuue_state_textvView);
                TextView isuue_person_textvView = (TextView) ri_zhi_style
                        .findViewById(R.id.isuue_person_textvView);
                RelativeLayout rv = (RelativeLayout) ri_zhi_style.findViewById(R.id.rv);
                ImageView ri_zhi_dot = (ImageView) ri_zhi_style.findViewById(R.id.weixiazai);
                issue_content_textvView.setText(process.getProcessTitle());
                // Drops the first ten characters of the creation time and shows the rest. The
                // diary and log branches use those same ten characters as the day part of their
                // titles.
                isuue_time_textvView.setText(process.getCreateTime().substring(10));
                isuue_person_textvView.setText(DBStoreHelper.getInstance(context).getRealNameByUserId(process.getProcessPublishers()));
                if (process.getProcessType().intValue()==3){
                    isuue_state_textvView.setText(CommonUtils.getYsProcessStage(process.getProcessStage()));
                }
                // The marker is visible only for the local states ADD, MOD and TMP; any other
                // value hides it.
                final String localModifyState= process.getLocalModifyState();
                if (localModifyState.equals("ADD")
                        || localModifyState.equals("MOD")
                        || localModifyState.equals("TMP")) {
                    ri_zhi_dot.setVisibility(View.VISIBLE);
                } else {
                    ri_zhi_dot.setVisibility(View.GONE);
                }

            }else {

                // Other process types use item_list_daiban, which adds a time-limit field.
                // Utils.getTimeInterval computes that value from the required end time, and only
                // the H suffix is appended here.
                ri_zhi_style = View.inflate(context,
                        R.layout.item_list_daiban, null);

                final TextView time_limit_tv = (TextView) ri_zhi_style
                        .findViewById(R.id.time_limit_tv);

                final TextView title_tv = (TextView) ri_zhi_style
                        .findViewById(R.id.title_tv);

                final TextView time_tv = (TextView) ri_zhi_style
                        .findViewById(R.id.time_tv);

                final TextView state_tv = (TextView) ri_zhi_style
                        .findViewById(R.id.state_tv);

                final LinearLayout rv = (LinearLayout) ri_zhi_style
                        .findViewById(R.id.rv);
                ImageView ri_zhi_dot = (ImageView) ri_zhi_style.findViewById(R.id.weixiazai);
                time_limit_tv.setText(Utils.getTimeInterval(process
                        .getRequiredEndTime()) + "H");
                title_tv.setText(process.getProcessTitle());
                time_tv.setText(process.getCreateTime().substring(10));
                if (process.getProcessType().intValue()==3){
                    state_tv.setText(CommonUtils.getYsProcessStage(process
                            .getProcessStage()));
                }else {
                    state_tv.setText(CommonUtils.getProcessStageName(process
                            .getProcessStage()));

                }
                final String localModifyState = process.getLocalModifyState();
                if (localModifyState.equals("ADD")
                        || localModifyState.equals("MOD")
                        || localModifyState.equals("TMP")) {
                    ri_zhi_dot.setVisibility(View.VISIBLE);
                } else {
                    ri_zhi_dot.setVisibility(View.GONE);
                }
            }


        }else if (obj instanceof WorkDiary){
            WorkDiary workDiary= (WorkDiary) obj;
            // Diary rows are titled with the first ten characters of the creation time followed by
            // 日记, and the full creation time is shown beneath.
            ri_zhi_style = View.inflate(context,
                    R.layout.item_supervision_expandable, null);
            View vertical_bar_view = ri_zhi_style
                    .findViewById(R.id.vertical_bar_view);
            TextView issue_content_textvView = (TextView) ri_zhi_style
                    .findViewById(R.id.issue_content_textvView);
            TextView isuue_time_textvView = (TextView) ri_zhi_style
                    .findViewById(R.id.isuue_time_textvView);
            TextView isuue_state_textvView = (TextView) ri_zhi_style
                    .findViewById(R.id.isuue_state_textvView);
            TextView isuue_person_textvView = (TextView) ri_zhi_style
                    .findViewById(R.id.isuue_person_textvView);
            ImageView ri_zhi_dot = (ImageView) ri_zhi_style.findViewById(R.id.weixiazai);
            issue_content_textvView.setText(workDiary.getCreateTime().subSequence(0,10)+"日记");
            isuue_time_textvView.setText(workDiary.getCreateTime());
            isuue_person_textvView.setText(DBStoreHelper.getInstance(context).getRealNameByUserId(workDiary.getDiaryUser()));
            // Review state 0 gives 未审阅 and state 1 gives 已审阅, each in its own color. Any other
            // value leaves the layout's default text and color.
            if (workDiary.getReviewState().intValue()==0){
                isuue_state_textvView.setText("未审阅");
                isuue_state_textvView.setTextColor(Color.parseColor("#02968a"));

            }else if (workDiary.getReviewState().intValue()==1){
                isuue_state_textvView.setText("已审阅");
                isuue_state_textvView.setTextColor(Color.parseColor("#01aef3"));

            }
            final String localModifyState= workDiary.getLocalModifyState();
            if (localModifyState.equals("ADD")
                    || localModifyState.equals("MOD")
                    || localModifyState.equals("TMP")) {
                ri_zhi_dot.setVisibility(View.VISIBLE);
            } else {
                ri_zhi_dot.setVisibility(View.GONE);
            }

        }else if (obj instanceof WorkLog){
            WorkLog workLog= (WorkLog) obj;
            // Log rows use ri_zhi_item. Its rizhi_dot and itme_image_sawtooth images change with
            // the review state, and weixiazai serves as the local-change marker.
            ri_zhi_style=View.inflate(context,R.layout.ri_zhi_item,null);
            TextView ri_zhi_title=(TextView) ri_zhi_style.findViewById(R.id.ri_zhi_title);
            TextView ri_zhi_time=(TextView) ri_zhi_style.findViewById(R.id.ri_zhi_time);
            TextView ri_zhi_commit=(TextView) ri_zhi_style.findViewById(R.id.ri_zhi_commit);
            TextView ri_zhi_name=(TextView) ri_zhi_style.findViewById(R.id.ri_zhi_name);
            ImageView ri_zhi_dot=(ImageView) ri_zhi_style.findViewById(R.id.rizhi_dot);
            ImageView itme_image_sawtooth=(ImageView) ri_zhi_style.findViewById(R.id.itme_image_sawtooth);
            ImageView weixiazai=(ImageView) ri_zhi_style.findViewById(R.id.weixiazai);
            ri_zhi_time.setText(workLog.getCreateTime());
            // The title and author name are set only when the log belongs to AuthUtil.PROID and
            // its type is LOG_02 or LOG_01. Otherwise both views keep the layout's defaults.
            if(AuthUtil.PROID.equals(workLog.getProId()) && workLog.getLogType().equals("LOG_02")){
                ri_zhi_title.setText(workLog.getCreateTime().substring(0,10)+"项目安全日志");
                ri_zhi_name.setText(DBStoreHelper.getInstance(context).getRealNameByUserId(workLog.getLogUsers()));
            }else if(AuthUtil.PROID.equals(workLog.getProId()) && workLog.getLogType().equals("LOG_01")){
                ri_zhi_title.setText(workLog.getCreateTime().substring(0,10)+"项目监理日志");
                ri_zhi_name.setText(DBStoreHelper.getInstance(context).getRealNameByUserId(workLog.getLogUsers()));

            }
            // Review state 0 selects the pending text, color and images, and state 1 the reviewed
            // ones. Other values leave the layout images unchanged.
            if(workLog.getReviewState()==0){
                ri_zhi_commit.setText("待审阅");
                ri_zhi_dot.setImageResource(R.drawable.quan1_06);
                ri_zhi_commit.setTextColor(Color.parseColor("#ca4001"));
                itme_image_sawtooth.setImageResource(R.drawable.juchi1_03);

            }else if(workLog.getReviewState()==1){
                ri_zhi_dot.setImageResource(R.drawable.quan2_06);
                ri_zhi_commit.setText("已审阅");
                ri_zhi_commit.setTextColor(Color.parseColor("#009688"));
                itme_image_sawtooth.setImageResource(R.drawable.juchi2_03);
            }
            // The same ADD, MOD and TMP rule as the other rows, applied here to weixiazai.
            final String localModifyState = workLog.getLocalModifyState();
            if (localModifyState.equals("ADD")
                    || localModifyState.equals("MOD")
                    || localModifyState.equals("TMP")) {
                weixiazai.setVisibility(View.VISIBLE);
            } else {
                weixiazai.setVisibility(View.GONE);
            }
        }else if (obj instanceof InspectProcess){
            final InspectProcess inspectProcess = (InspectProcess) obj;
            ri_zhi_style = View.inflate(context,
                    R.layout.item_polling_daiban, null);
            View color_bar = ri_zhi_style
                    .findViewById(R.id.color_bar);

            final TextView title_tv = (TextView) ri_zhi_style
                    .findViewById(R.id.title_tv);

            ImageView wei_hui_zong= (ImageView)ri_zhi_style
                    .findViewById(R.id.wei_hui_zong);
            // The wei_hui_zong icon is hidden before the state switch, so it stays hidden for
            // every inspection state.
            wei_hui_zong.setVisibility(View.GONE);
            final TextView state_tv = (TextView) ri_zhi_style
                    .findViewById(R.id.state_tv);
            // Expects a start time of at least ten characters whose first ten split on '-' into
            // three numeric parts. Parts 1 and 2 go through parseInt, so a part such as "07" is
            // printed as 7 before 月 or 日.
            String strStartTime = inspectProcess.getInspectStartTime().substring(0, 10);

            String[] spiltTime = strStartTime.split("-");
            title_tv.setText(Integer.parseInt(spiltTime[1])+"月"+Integer.parseInt(spiltTime[2])+"日_"+inspectProcess.getInspectName());
            // States "1" to "4" map to their step labels. Any other string is shown as 已完成.
            switch (inspectProcess.getInspectState()){
                case "1":
                    state_tv.setText("待巡检");
                    break;
                case "2":
                    state_tv.setText("待汇总");
                    break;
                case "3":
                    state_tv.setText("待整改");
                    break;
                case "4":
                    state_tv.setText("待审阅");
                    break;
                default:
                    state_tv.setText("已完成");
                    wei_hui_zong.setVisibility(View.GONE);
                    break;

            }

        }else {
            return parent;
        }
        return ri_zhi_style;
    }
}
