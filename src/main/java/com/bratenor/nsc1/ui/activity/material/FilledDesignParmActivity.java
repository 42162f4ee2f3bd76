/*
 * Edits the design parameters of cast-in-place concrete piles inside a supervision record. There
 * are four pile groups, each with the same five values, held in twenty text fields. initView binds
 * the fields and fills them from PangzhanUtil's CURRENT_DATA through showData. initEvents then
 * reads intent flags to choose a read-only, modify or write mode and installs the top bar's done
 * handler. saveData writes every field back under the same key path it was read from and closes
 * the screen, so each key string in showData must match its twin in saveData for a value to
 * survive a round trip.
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
 *混凝土灌注桩设计参数
 */
public class FilledDesignParmActivity extends BaseActivity {

    /**
     * Group stored under the 钢筋混凝土灌注桩(非水下混凝土) key. Every group holds five fields in the same
     * order, mapped to the keys 柱径, 桩长, 设计砼标号, 单桩设计方量m3 and 设计砼坍落度mm.
     */
    private EditText zhujing_unwater;
    private EditText zhuchang_unwater;
    private EditText biaohao_unwater;
    private EditText shejifangliang_unwater;
    private EditText luodu_unwater;

    /**
     * Group stored under the 护坡桩 key, with the same five fields in the same order as the first
     * group.
     */
    private EditText zhujing_hupozhuang;
    private EditText zhuchang_hupozhuang;
    private EditText biaohao_hupozhuang;
    private EditText shejifangliang_hupozhuang;
    private EditText luodu_hupozhuang;

    /**
     * Group stored under the CFG key, with the same five fields in the same order as the first
     * group.
     */
    private EditText zhujing_cfg;
    private EditText zhuchang_cfg;
    private EditText biaohao_cfg;
    private EditText shejifangliang_cfg;
    private EditText luodu_cfg;

    /**
     * Group stored under the 其他 key, with the same five fields in the same order as the first
     * group.
     */
    private EditText zhujing_other;
    private EditText zhuchang_other;
    private EditText biaohao_other;
    private EditText shejifangliang_other;
    private EditText luodu_other;

    @Override
    public int getContentView() {
        // This layout must define all twenty ids looked up in initView. A missing id leaves its
        // field null, and the first setText on that field in showData then throws.
        return R.layout.activity_concrete_filled_design_parm;
    }

    @Override
    public void initView(Bundle savedInstance) {

        // Each cast assumes the view with this id is an EditText. Any other widget type makes the
        // cast throw at startup.
        zhujing_unwater = (EditText) findViewById(R.id.zhujing_unwater);
        zhuchang_unwater = (EditText) findViewById(R.id.zhuchang_unwater);
        biaohao_unwater = (EditText) findViewById(R.id.biaohao_unwater);
        shejifangliang_unwater = (EditText) findViewById(R.id.shejifangliang_unwater);
        luodu_unwater = (EditText) findViewById(R.id.luodu_unwater);

        zhujing_hupozhuang = (EditText) findViewById(R.id.zhujing_hupozhuang);
        zhuchang_hupozhuang = (EditText) findViewById(R.id.zhuchang_hupozhuang);
        biaohao_hupozhuang = (EditText) findViewById(R.id.biaohao_hupozhuang);
        shejifangliang_hupozhuang = (EditText) findViewById(R.id.shejifangliang_hupozhuang);
        luodu_hupozhuang = (EditText) findViewById(R.id.luodu_hupozhuang);

        zhujing_cfg = (EditText) findViewById(R.id.zhujing_cfg);
        zhuchang_cfg = (EditText) findViewById(R.id.zhuchang_cfg);
        biaohao_cfg = (EditText) findViewById(R.id.biaohao_cfg);
        shejifangliang_cfg = (EditText) findViewById(R.id.shejifangliang_cfg);
        luodu_cfg = (EditText) findViewById(R.id.luodu_cfg);

        zhujing_other = (EditText) findViewById(R.id.zhujing_other);
        zhuchang_other = (EditText) findViewById(R.id.zhuchang_other);
        biaohao_other = (EditText) findViewById(R.id.biaohao_other);
        shejifangliang_other = (EditText) findViewById(R.id.shejifangliang_other);
        luodu_other = (EditText) findViewById(R.id.luodu_other);
        // Fills the fields on every entry, in write mode too. The write branch never clears them,
        // so a new record starts with whatever CURRENT_DATA already holds for these keys.
        showData();
    }

    @Override
    public void initEvents(Bundle savedInstance) {

        // initEvents reads the fields bound in initView, so it depends on initView having run
        // first.
        Intent i = getIntent();
        // The three flags are tested in the order look, modificy, write, so if several are true
        // the first one wins. If none is true, no done listener is set here and the done button
        // keeps whatever behaviour BaseActivity gives it.
        boolean look = i.getBooleanExtra("look", false);
        boolean modificy = i.getBooleanExtra("modificy", false);
        boolean write = i.getBooleanExtra("write", false);

        if (look) {

            // Read-only mode disables all twenty fields so the shown values cannot be edited.
            zhujing_unwater.setEnabled(false);
            zhuchang_unwater.setEnabled(false);
            biaohao_unwater.setEnabled(false);
            shejifangliang_unwater.setEnabled(false);
            luodu_unwater.setEnabled(false);

            zhujing_hupozhuang.setEnabled(false);
            zhuchang_hupozhuang.setEnabled(false);
            biaohao_hupozhuang.setEnabled(false);
            shejifangliang_hupozhuang.setEnabled(false);
            luodu_hupozhuang.setEnabled(false);

            zhujing_cfg.setEnabled(false);
            zhuchang_cfg.setEnabled(false);
            biaohao_cfg.setEnabled(false);
            shejifangliang_cfg.setEnabled(false);
            luodu_cfg.setEnabled(false);

            zhujing_other.setEnabled(false);
            zhuchang_other.setEnabled(false);
            biaohao_other.setEnabled(false);
            shejifangliang_other.setEnabled(false);
            luodu_other.setEnabled(false);
            showData();
            // In read-only mode, done only shows a toast and never calls saveData. The record
            // stays unchanged and the screen stays open.
            setTopbarDoneListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(FilledDesignParmActivity.this, "不可编辑", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (modificy) {

            showData();
            setTopbarDoneListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toast is shown before saveData, which ends with finish(). The message
                    // appears while the activity is already closing, and it appears even if a
                    // write inside saveData throws.
                    Toast.makeText(FilledDesignParmActivity.this, "已修改", Toast.LENGTH_SHORT).show();
                    saveData();
                }
            });
        } else if (write) {

            // Unlike the other two branches, write mode does not call showData again. It relies on
            // the values already loaded in initView.
            setTopbarDoneListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(FilledDesignParmActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                    saveData();
                }
            });
        }
    }

    /**
     * Each field is set from PangzhanUtil.getStringValue, using a slash-separated key path and the
     * CURRENT_DATA slot. The result passes through StringUtil.trim before setText. The groups are
     * read in the same order and with the same five key suffixes that saveData writes.
     */
    private void showData() {

        // The key paths are matched character for character, so the parentheses, the 柱径 spelling
        // and the unit suffixes m3 and mm must stay as they are here. Changing one orphans any
        // value stored under the old key.
        zhujing_unwater.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/柱径", PangzhanUtil.CURRENT_DATA)));
        zhuchang_unwater.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/桩长", PangzhanUtil.CURRENT_DATA)));
        biaohao_unwater.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/设计砼标号", PangzhanUtil.CURRENT_DATA)));
        shejifangliang_unwater.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/单桩设计方量m3", PangzhanUtil.CURRENT_DATA)));
        luodu_unwater.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/设计砼坍落度mm", PangzhanUtil.CURRENT_DATA)));

        zhujing_hupozhuang.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/柱径", PangzhanUtil.CURRENT_DATA)));
        zhuchang_hupozhuang.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/桩长", PangzhanUtil.CURRENT_DATA)));
        biaohao_hupozhuang.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/设计砼标号", PangzhanUtil.CURRENT_DATA)));
        shejifangliang_hupozhuang.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/单桩设计方量m3", PangzhanUtil.CURRENT_DATA)));
        luodu_hupozhuang.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/设计砼坍落度mm", PangzhanUtil.CURRENT_DATA)));

        zhujing_cfg.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/柱径", PangzhanUtil.CURRENT_DATA)));
        zhuchang_cfg.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/桩长", PangzhanUtil.CURRENT_DATA)));
        biaohao_cfg.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/设计砼标号", PangzhanUtil.CURRENT_DATA)));
        shejifangliang_cfg.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/单桩设计方量m3", PangzhanUtil.CURRENT_DATA)));
        luodu_cfg.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/设计砼坍落度mm", PangzhanUtil.CURRENT_DATA)));

        zhujing_other.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/柱径", PangzhanUtil.CURRENT_DATA)));
        zhuchang_other.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/桩长", PangzhanUtil.CURRENT_DATA)));
        biaohao_other.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/设计砼标号", PangzhanUtil.CURRENT_DATA)));
        shejifangliang_other.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/单桩设计方量m3", PangzhanUtil.CURRENT_DATA)));
        luodu_other.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/设计砼坍落度mm", PangzhanUtil.CURRENT_DATA)));
    }

    /**
     * Each value is the field's text trimmed with String.trim. A field left blank is written as an
     * empty string rather than skipped, so clearing a field clears the stored value. No numeric or
     * format check is made, so the 方量 and 坍落度 entries are stored as whatever text was typed, for
     * example " 1.2 " becomes "1.2".
     */
    private void saveData() {

        // These are the same key paths showData reads. Editing one here without editing its twin
        // there makes the field appear empty on the next open.
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/柱径", PangzhanUtil.CURRENT_DATA, zhujing_unwater.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/桩长", PangzhanUtil.CURRENT_DATA, zhuchang_unwater.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/设计砼标号", PangzhanUtil.CURRENT_DATA, biaohao_unwater.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/单桩设计方量m3", PangzhanUtil.CURRENT_DATA, shejifangliang_unwater.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/钢筋混凝土灌注桩(非水下混凝土)/设计砼坍落度mm", PangzhanUtil.CURRENT_DATA, luodu_unwater.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/柱径", PangzhanUtil.CURRENT_DATA, zhujing_hupozhuang.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/桩长", PangzhanUtil.CURRENT_DATA, zhuchang_hupozhuang.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/设计砼标号", PangzhanUtil.CURRENT_DATA, biaohao_hupozhuang.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/单桩设计方量m3", PangzhanUtil.CURRENT_DATA, shejifangliang_hupozhuang.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/护坡桩/设计砼坍落度mm", PangzhanUtil.CURRENT_DATA, luodu_hupozhuang.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/柱径", PangzhanUtil.CURRENT_DATA, zhujing_cfg.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/桩长", PangzhanUtil.CURRENT_DATA, zhuchang_cfg.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/设计砼标号", PangzhanUtil.CURRENT_DATA, biaohao_cfg.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/单桩设计方量m3", PangzhanUtil.CURRENT_DATA, shejifangliang_cfg.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/CFG/设计砼坍落度mm", PangzhanUtil.CURRENT_DATA, luodu_cfg.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/柱径", PangzhanUtil.CURRENT_DATA, zhujing_other.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/桩长", PangzhanUtil.CURRENT_DATA, zhuchang_other.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/设计砼标号", PangzhanUtil.CURRENT_DATA, biaohao_other.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/单桩设计方量m3", PangzhanUtil.CURRENT_DATA, shejifangliang_other.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/混凝土灌注桩的设计参数情况/其他/设计砼坍落度mm", PangzhanUtil.CURRENT_DATA, luodu_other.getText().toString().trim());

        // finish() comes only after all twenty setValue calls, so the screen closes only once
        // every value has been handed to PangzhanUtil. Both the modify and write handlers
        // therefore close the screen as soon as done is pressed.
        finish();
    }

    @Override
    protected String setTopbarTitle() {

        // Title shown in the top bar, the same in all three modes.
        return "旁站混凝土灌注桩-物料信息";
    }
}
