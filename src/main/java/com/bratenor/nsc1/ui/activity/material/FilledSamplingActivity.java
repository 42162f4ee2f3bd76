/*
 * Shows and edits the nine witness-specimen sampling values of a site-supervision material record,
 * stored as strings in PangzhanUtil.CURRENT_DATA under paths of the form
 * "recordinfo_json/物料/见证试块取样情况/<curing type>/<item>". initView binds the fields and fills them
 * through showData. initEvents then reads the "look", "modificy" and "write" intent flags to
 * decide whether the fields are locked and what the top-bar done button does. In edit and
 * new-entry modes, saveData copies the trimmed field text back to the same paths and closes the
 * screen.
 */
package com.bratenor.nsc1.ui.activity.material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.StringUtil;

/**
 * 旁站物料信息-见证试块取样情况
 */

public class FilledSamplingActivity extends BaseActivity {

    /**
     * The nine fields form a grid of three curing types (standard, same-condition, other) by three
     * items, and each field maps to exactly one data path.
     */
    private EditText quyangzushu_standard;// 标准养护-取样组数

    private EditText jianzhengquyang_standard;// 标准养护-见证取样单编号

    private EditText shikuaibianhao_standard;// 标准养护-试块编号

    private EditText quyangzushu_normal;// 同条件养护-取样组数

    private EditText jianzhengquyang_normal;// 同条件养护-见证取样单编号

    private EditText shikuaibianhao_normal;// 同条件养护-试块编号

    private EditText quyangzushu_other;// 其他-取样组数

    private EditText jianzhengquyang_other;// 其他-见证取样单编号

    private EditText shikuaibianhao_other;// 其他-试块编号

    @Override
    public void initView(Bundle savedInstanceState) {
        quyangzushu_standard = (EditText) findViewById(R.id.quyangzushu_standard);

        jianzhengquyang_standard = (EditText) findViewById(R.id.jianzhengquyang_standard);

        shikuaibianhao_standard = (EditText) findViewById(R.id.shikuaibianhao_standard);

        quyangzushu_normal = (EditText) findViewById(R.id.quyangzushu_normal);

        jianzhengquyang_normal = (EditText) findViewById(R.id.jianzhengquyang_normal);

        shikuaibianhao_normal = (EditText) findViewById(R.id.shikuaibianhao_normal);

        quyangzushu_other = (EditText) findViewById(R.id.quyangzushu_other);

        jianzhengquyang_other = (EditText) findViewById(R.id.jianzhengquyang_other);

        shikuaibianhao_other = (EditText) findViewById(R.id.shikuaibianhao_other);

        // The fields are filled in every mode, so a new entry in write mode also starts from
        // whatever values CURRENT_DATA already holds.
        showData();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Each flag defaults to false when absent. The checks run in the order look, modificy,
        // write, so the first true flag wins; if none is true, no done listener is set here.
        Intent intent = getIntent();
        boolean look = intent.getBooleanExtra("look", false);
        boolean modificy = intent.getBooleanExtra("modificy", false);
        boolean write = intent.getBooleanExtra("write", false);


        if (look) {//查看
            //禁止编辑
            quyangzushu_standard.setEnabled(false);
            jianzhengquyang_standard.setEnabled(false);
            shikuaibianhao_standard.setEnabled(false);

            quyangzushu_normal.setEnabled(false);
            jianzhengquyang_normal.setEnabled(false);
            shikuaibianhao_normal.setEnabled(false);

            quyangzushu_other.setEnabled(false);
            jianzhengquyang_other.setEnabled(false);
            shikuaibianhao_other.setEnabled(false);

            // This reloads the same values that initView already filled in.
            showData();
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(FilledSamplingActivity.this,"不可编辑",Toast.LENGTH_SHORT).show();
                }
            });
        } else if (modificy) {//修改
            showData();
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast appears before saveData runs; saveData then writes all nine values
                    // and finishes the activity.
                    Toast.makeText(FilledSamplingActivity.this,"已修改",Toast.LENGTH_SHORT).show();
                    saveData();// 数据保存;
                }
            });

        } else if (write) {//新增
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(FilledSamplingActivity.this,"已保存",Toast.LENGTH_SHORT).show();
                    saveData();// 数据保存;
                }
            });

        }
    }

    private void showData() {
        // Each value is read by its path and passed through StringUtil.trim; these paths must
        // match those in saveData character for character, or saved data will not show again.
        quyangzushu_standard.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/标准养护/取样组数", PangzhanUtil.CURRENT_DATA)));
        jianzhengquyang_standard.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/标准养护/见证取样单编号", PangzhanUtil.CURRENT_DATA)));
        shikuaibianhao_standard.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/标准养护/试块编号", PangzhanUtil.CURRENT_DATA)));
        quyangzushu_normal.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/同条件养护/取样组数", PangzhanUtil.CURRENT_DATA)));
        jianzhengquyang_normal.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/同条件养护/见证取样单编号", PangzhanUtil.CURRENT_DATA)));
        shikuaibianhao_normal.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/同条件养护/试块编号", PangzhanUtil.CURRENT_DATA)));
        quyangzushu_other.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/其他/取样组数", PangzhanUtil.CURRENT_DATA)));
        jianzhengquyang_other.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/其他/见证取样单编号", PangzhanUtil.CURRENT_DATA)));
        shikuaibianhao_other.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证试块取样情况/其他/试块编号", PangzhanUtil.CURRENT_DATA)));
    }

    private void saveData() {
        // Text is trimmed before it is stored, so " 3 " is saved as "3"; an empty field stores an
        // empty string at its path.
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/标准养护/取样组数", PangzhanUtil.CURRENT_DATA, quyangzushu_standard.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/标准养护/见证取样单编号", PangzhanUtil.CURRENT_DATA, jianzhengquyang_standard.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/标准养护/试块编号", PangzhanUtil.CURRENT_DATA, shikuaibianhao_standard.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/同条件养护/取样组数", PangzhanUtil.CURRENT_DATA, quyangzushu_normal.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/同条件养护/见证取样单编号", PangzhanUtil.CURRENT_DATA, jianzhengquyang_normal.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/同条件养护/试块编号", PangzhanUtil.CURRENT_DATA, shikuaibianhao_normal.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/其他/取样组数", PangzhanUtil.CURRENT_DATA, quyangzushu_other.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/其他/见证取样单编号", PangzhanUtil.CURRENT_DATA, jianzhengquyang_other.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/其他/试块编号", PangzhanUtil.CURRENT_DATA, shikuaibianhao_other.getText().toString().trim());

        // The activity closes only after all nine writes have been made.
        finish();
    }


    @Override
    public int getContentView() {
        // The layout must contain every view id looked up in initView.
        return R.layout.activity_concrete_filled_sampling;
    }

    @Override
    protected String setTopbarTitle() {
        return "旁站物料信息";
    }


}
