/*
 * Shows the current project's work diaries in an expandable list grouped by creation month, and
 * routes taps to the add, edit or view screens. The list is rebuilt from the local database for
 * AuthUtil.PROID on the first load, on pull-to-refresh, and when an UpdateSDiaryEvent or
 * RefreshAllData event is posted. Each of these paths ends in initData, which reuses a single
 * adapter once one exists. The fragment registers with EventBus while its views are set up and
 * unregisters in onDestroy, so only events posted in between trigger a reload.
 */
package com.bratenor.nsc1.ui.fragment.majordomo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MajordomoDiaryAdapter;
import com.bratenor.nsc1.api.model.WorkDiaryModel;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.diary.AddMajorDiaryActivity;
import com.bratenor.nsc1.ui.activity.diary.SeeSpuerDiaryActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MajordomoDiaryFragment extends BaseFragment {

    private ExpandableListView diaryListView;
    /**
     * Created by initData on the first load that yields at least one group and kept afterwards.
     * The child click listener reads the tapped diary from it.
     */
    private MajordomoDiaryAdapter expandableAdapter;
    private ImageView addDiaryIv;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_diary;
    }

    /**
     * Arguments are attached only when non-null, so getArguments() stays null otherwise.
     */
    public static MajordomoDiaryFragment newInstance(Bundle args) {
        MajordomoDiaryFragment fragment = new MajordomoDiaryFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initEvents and initData use the views found here, so they depend on this method running
        // first. The EventBus registration is undone in onDestroy; EventBus calls the public
        // onEvent methods below according to their parameter type.
        EventBus.getDefault().register(this);
        diaryListView = (ExpandableListView) rootView.findViewById(R.id.diary_list_view);
        // A null indicator and a null divider drop the default expand arrow and the row
        // separators.
        diaryListView.setGroupIndicator(null);
        diaryListView.setDivider(null);
        addDiaryIv = (ImageView) rootView.findViewById(R.id.add_diary_iv);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(R.color.topbar_bg_color);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        addDiaryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddMajorDiaryActivity.class);
                // The add button always opens AddMajorDiaryActivity with EDIT_TYPE 102 and no
                // diary extra.
                intent.putExtra("EDIT_TYPE", 102);
                startActivity(intent);
            }
        });
        diaryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                WorkDiary workDiary = expandableAdapter.getChild(groupPosition, childPosition);
                String diaryType = workDiary.getDiaryType();
                String localModifyState = workDiary.getLocalModifyState();
                // Only the first ten characters of createTime, the year-month-day part, are
                // compared. A match therefore needs Utils.getCurrentDayStr() to use the same
                // ten-character layout.
                String createDay = workDiary.getCreateTime().substring(0, 10);
                String currentDayStr = Utils.getCurrentDayStr();
                // Only DIARY_01 diaries open in AddMajorDiaryActivity: EDIT_TYPE 103 when the
                // condition below holds, and 101 otherwise. Every other type, including a null
                // type, opens SeeSpuerDiaryActivity with 101. In all three cases the diary travels
                // as INTENT_DIARY_DATA.
                if (diaryType != null && diaryType.equals("DIARY_01")) {
                    // Not yet uploaded and written today: still editable
                    if ((localModifyState.equals("ADD") || localModifyState.equals("MOD")) && createDay.equals(currentDayStr)) {
                        Intent intent = new Intent(mContext, AddMajorDiaryActivity.class);
                        intent.putExtra("EDIT_TYPE", 103);
                        intent.putExtra("INTENT_DIARY_DATA", workDiary);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, AddMajorDiaryActivity.class);
                        intent.putExtra("EDIT_TYPE", 101);
                        intent.putExtra("INTENT_DIARY_DATA", workDiary);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, SeeSpuerDiaryActivity.class);
                    intent.putExtra("INTENT_DIARY_DATA", workDiary);
                    intent.putExtra("EDIT_TYPE", 101);
                    startActivity(intent);
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads synchronously from the database, and initData then clears
                // the spinner.
                initData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * When the query yields no groups, an existing adapter is emptied. The refresh spinner is
     * stopped in every case, so a pull-down never stays spinning.
     */
    private void initData() {
        List<WorkDiaryModel> diarys = getWorkDiaryModel();
        // getWorkDiaryModel never returns null, so an empty first load sets no adapter at all. The
        // adapter is created on the first load that yields at least one month group.
        if (diarys != null && (!diarys.isEmpty() || expandableAdapter != null)) {
            if (expandableAdapter == null) {
                expandableAdapter = new MajordomoDiaryAdapter(mContext, diarys);
                diaryListView.setAdapter(expandableAdapter);
            } else {
                expandableAdapter.setData(diarys);
            }
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<WorkDiaryModel> getWorkDiaryModel() {
        List<WorkDiary> tempQueryObj = new ArrayList<>();
        List<WorkDiaryModel> diarys = new ArrayList<>();
        // Holds every diary of the project in AuthUtil.PROID. A null or empty result leaves the
        // returned model list empty.
        List<WorkDiary> proAllWorkDiary = dbStoreHelper.getProAllWorkDiary(AuthUtil.PROID);
        if (proAllWorkDiary != null && proAllWorkDiary.size() > 0) {
            tempQueryObj.addAll(proAllWorkDiary);
            // Each entry returned by GroupingUtils.decreaseWorkDiary supplies one group key, the
            // first seven characters of its createTime. Every diary in the full list with that
            // prefix is then collected into that group.
            List<WorkDiary> grupWorkDiary = GroupingUtils.decreaseWorkDiary(proAllWorkDiary);
            for (int i = 0; i < grupWorkDiary.size(); i++) {
                String groupTime = grupWorkDiary.get(i).getCreateTime().substring(0, 7);
                WorkDiaryModel diaryModel = new WorkDiaryModel();
                int count = 0;
                String createTime = null;
                List<WorkDiary> itemWorkDiarys = new ArrayList<>();
                for (WorkDiary workDiary : tempQueryObj) {
                    String internalCreateTIme = workDiary.getCreateTime();
                    if (internalCreateTIme.substring(0, 7).equals(groupTime)) {
                        count += 1;
                        itemWorkDiarys.add(workDiary);
                        // Keeps the createTime of the last match. It shares the group's
                        // seven-character prefix, so any match yields the same year and month.
                        createTime = internalCreateTIme;
                    }
                }
                if (itemWorkDiarys.size() > 0) {
                    diaryModel.count = count;
                    // createTime is split at the space and then at the hyphens, so its first two
                    // fields must parse as integers, year first and month second. For example, a
                    // month field of "07" parses to 7 before both values go to
                    // CommonUtils.getDateFormatStr.
                    String[] split = createTime.split(" ");
                    String date = split[0];
                    String[] split1 = date.split("-");
                    int year = Integer.parseInt(split1[0]);
                    int month = Integer.parseInt(split1[1]);
                    diaryModel.dateTitle = CommonUtils.getDateFormatStr(year, month);
                    diaryModel.workDiaries = itemWorkDiarys;
                    diarys.add(diaryModel);
                }
            }
        }
        return diarys;
    }

    public void onEvent(RecordEvent.UpdateSDiaryEvent event) {
        initData();
    }

    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further onEvent calls into a fragment whose
        // views are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
