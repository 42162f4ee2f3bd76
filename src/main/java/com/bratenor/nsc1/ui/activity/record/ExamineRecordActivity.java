/*
 * Shows one work record, passed in the launching intent under INTENT_DATA, as read-only text
 * fields plus a grid of its attached files. initView binds the views and computes grid item sizes,
 * and initData fills them from the record, so the views must be bound before initData runs. The
 * project name and recorder name come from dbStoreHelper lookups by id. Tapping a grid item opens
 * PictureEnlargeActivity with the full attachment list and the tapped position.
 */
package com.bratenor.nsc1.ui.activity.record;

import com.bratenor.nsc1.api.bean.RecordFilePath;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.db.model.Constant.WorkRecord_Type;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 查看记录
 */
public class ExamineRecordActivity extends BaseActivity {

    public static final String TAG = AddSuperRecordActivity.class.getSimpleName();
    private TextView examine_toptitle_tv;
    private TextView examine_project_tv, examine_location_tv, examine_type, examine_noter_tv, examine_title_tv, examine_content_et;
    private TextView annexInfo_Tv, weatherTv,RecordWeather;
    int itemWidth, itemHeight;
    private LinearLayout annexInfo_linear1;
    private AutoMeasureGridView gridView;
    private Spinner weatherSpinner;
    private TextView examine_time_tv;
    /**
     * Intent extra key under which the caller must put a Serializable WorkRecord; initData reads
     * it without a null check.
     */
    public final static String INTENT_DATA = "INTENT_DATA";
    private int enterType;

    @Override
    public void initView(Bundle savedInstanceState) {
        examine_toptitle_tv = (TextView) findViewById(R.id.examine_toptitle_tv);
        examine_project_tv = (TextView) findViewById(R.id.examine_project_tv);
        examine_location_tv = (TextView) findViewById(R.id.examine_location_tv);
        examine_type = (TextView) findViewById(R.id.examine_type);
        examine_noter_tv = (TextView) findViewById(R.id.examine_noter_tv);
        examine_time_tv = (TextView) findViewById(R.id.examine_time_tv);
        examine_title_tv = (TextView) findViewById(R.id.examine_title_tv);
        examine_content_et = (TextView) findViewById(R.id.examine_content_et);
        annexInfo_Tv = (TextView) findViewById(R.id.annexInfo_tv);
        weatherTv = (TextView) findViewById(R.id.weather_tv);
        RecordWeather = (TextView) findViewById(R.id.record_weather);
        annexInfo_linear1 = (LinearLayout) findViewById(R.id.annexInfo_linear1);
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        // Half of the screen width after taking off 30dp, for two items per row; e.g. a 1080px
        // screen at density 3 gives (1080 - 90) / 2 = 495px.
        itemWidth = (Utils.getScreenWidth(mContext) - Utils.dp2px(mContext, 30)) / 2;
        itemHeight = Utils.dp2px(mContext, 100);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast requires the extra to be a WorkRecord, and every field read below assumes the
        // extra is present.
        WorkRecord workRecord = (WorkRecord) getIntent().getSerializableExtra(INTENT_DATA);
        // Uses the first ten characters of the creation time as the title prefix, so the time
        // string must be at least ten characters long.
        examine_toptitle_tv.setText(workRecord.getCreateTime().substring(0, 10) + "现场信息查看");
        examine_location_tv.setText(CommonUtils.getAddressTextFromJson(workRecord.getExtendInfo()));

        // The project field is left unchanged when no project matches the id or the project name
        // is empty.
        Project project = dbStoreHelper.getProject(workRecord.getProId());
        if (project != null) {
            String projectName = project.getProjectName();
            if (!TextUtils.isEmpty(projectName)) {
                examine_project_tv.setText(projectName);
            }
        }
        examine_noter_tv.setText(dbStoreHelper.getRealNameByUserId(workRecord.getRecordUser()));
        examine_content_et.setText(workRecord.getRecordontent());
        // Shows the raw type code first, and the switch below replaces it with a display name only
        // for RECORD_01, RECORD_03 and RECORD_04; other codes stay as raw text.
        examine_type.setText(workRecord.getRecordType());
        examine_title_tv.setText(workRecord.getRecordTitle());
        examine_time_tv.setText(workRecord.getCreateTime());
        if (!TextUtils.isEmpty(workRecord.getRecordType())) {
            switch (workRecord.getRecordType()) {
                case "RECORD_01":
                    examine_type.setText(WorkRecord_Type.getName("RECORD_01", ""));
                    break;
                case "RECORD_03":
                    examine_type.setText(WorkRecord_Type.getName("RECORD_03", ""));
                    break;
                case "RECORD_04":
                    examine_type.setText(WorkRecord_Type.getName("RECORD_04", ""));
                    break;
            }
        }
        // This list is final so the click listener can pass it on; the same list backs both the
        // adapter and the enlarge screen, so the click position indexes into it directly.
        final List<RecordFilePath> recordFilePaths = Bimp.getRecordFilePathList(workRecord.getRecordFilePath());
        AdditionBeforeGridAdapter adapter = new AdditionBeforeGridAdapter(mContext, recordFilePaths);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                // The list is sent as a Serializable extra, so its runtime type must be
                // serializable or putExtra fails at runtime.
                intent.putExtra("image_urls", (Serializable) recordFilePaths);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        // The "/" check makes sure the split below yields at least two parts, so split[1] is
        // always in range.
        if (!TextUtils.isEmpty(workRecord.getWeather()) && workRecord.getWeather().contains("/")) {
            // A limit of -1 keeps trailing empty parts; e.g. "a/b" shows "a" and "b", and "a/"
            // shows "a" and an empty second field.
            String[] split = workRecord.getWeather().split("/", -1);
            RecordWeather.setText(split[0]);
            weatherTv.setText(split[1]);
        } else {
            // Both weather fields are cleared when the value is empty or has no separator.
            RecordWeather.setText("");
            weatherTv.setText("");
        }
    }

    @Override

    public int getContentView() {
        // Layout that must contain every view id looked up in initView.
        return R.layout.activity_examine_record;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    protected String setTopbarTitle() {
        return "记录";
    }
}
