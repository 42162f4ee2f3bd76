/*
 * Shows, edits and stores up to ten rows of concrete workability readings in a screen whose rows
 * can be shown or hidden. Every value lives in the PangzhanUtil store under CURRENT_DATA, keyed by
 * paths that share one prefix plus a row number. initView binds the views, wires the clicks and
 * calls showData, which fills the inputs and decides which row containers are visible from each
 * row's "是否显示" flag. initEvents then picks look, modificy or write mode from Intent extras. In
 * look mode everything is locked; in the other two modes the done button calls saveData, which
 * writes all ten rows back and finishes the activity. The cha and add clicks change a row's flag
 * in the store at once, apart from saveData.
 */
package com.bratenor.nsc1.ui.activity.material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.views.CheckTextView;

/**
 * 混凝土灌注桩工作性能
 */
public class FilledCollapseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row 1 inputs. Each of the ten rows has the same set of views: a chepaihao, yunshudanhao,
     * tantadu, wendu and beizhu EditText, two CheckTextViews, an ll container and a cha image.
     * Every row's values are read and written under keys that differ only in the row number after
     * "序号".
     */
    private EditText chepaihao1;
    private EditText yunshudanhao1;
    private EditText tantadu1;
    private EditText wendu1;
    /**
     * CheckTextViews come in pairs per row: row n uses check_text_view(2n-1) and
     * check_text_view(2n). The odd one is stored under the key ending "随车质保资料是否齐全" and the even
     * one under "是否合格". For example, row 3 uses check_text_view5 and check_text_view6. Renumbering
     * these views means changing initView, initEvents, saveData and showData together.
     */
    private CheckTextView check_text_view1;
    private CheckTextView check_text_view2;
    private EditText beizhu1;
    private CheckTextView check_text_view3;
    private CheckTextView check_text_view4;
    private CheckTextView check_text_view5;
    private CheckTextView check_text_view6;
    private CheckTextView check_text_view7;
    private CheckTextView check_text_view8;
    private CheckTextView check_text_view9;
    private CheckTextView check_text_view10;
    private CheckTextView check_text_view11;
    private CheckTextView check_text_view12;
    private CheckTextView check_text_view13;
    private CheckTextView check_text_view14;
    private CheckTextView check_text_view15;
    private CheckTextView check_text_view16;
    private CheckTextView check_text_view17;
    private CheckTextView check_text_view18;
    private CheckTextView check_text_view19;
    private CheckTextView check_text_view20;
    /**
     * Inputs for rows 2 to 10 follow the same layout as row 1. Their yunshudanhao fields are
     * declared separately further down but are bound, saved and shown in the same way as the rest
     * of their row.
     */
    private EditText chepaihao2;
    private EditText tantadu2;
    private EditText wendu2;
    private EditText beizhu2;
    private EditText chepaihao3;
    private EditText tantadu3;
    private EditText wendu3;
    private EditText beizhu3;
    private EditText chepaihao4;
    private EditText tantadu4;
    private EditText wendu4;
    private EditText beizhu4;
    private EditText chepaihao5;
    private EditText tantadu5;
    private EditText wendu5;
    private EditText beizhu5;
    private EditText chepaihao6;
    private EditText tantadu6;
    private EditText wendu6;
    private EditText beizhu6;
    private EditText chepaihao7;
    private EditText tantadu7;
    private EditText wendu7;
    private EditText beizhu7;
    private EditText chepaihao8;
    private EditText tantadu8;
    private EditText wendu8;
    private EditText beizhu8;
    private EditText chepaihao9;
    private EditText tantadu9;
    private EditText wendu9;
    private EditText beizhu9;
    private EditText chepaihao10;
    private EditText tantadu10;
    private EditText wendu10;
    private EditText beizhu10;
    /**
     * Each llN is the container for row N, and chaN is that row's remove image. showData sets a
     * container's visibility from the stored flag. A chaN click hides llN and writes "否" to that
     * flag.
     */
    private LinearLayout ll1;
    private ImageView cha1;
    private LinearLayout ll2;
    private ImageView cha2;
    private LinearLayout ll3;
    private ImageView cha3;
    private LinearLayout ll4;
    private ImageView cha4;
    private LinearLayout ll5;
    private ImageView cha5;
    private LinearLayout ll6;
    private ImageView cha6;
    private LinearLayout ll7;
    private ImageView cha7;
    private LinearLayout ll8;
    private ImageView cha8;
    private LinearLayout ll9;
    private ImageView cha9;
    private LinearLayout ll10;
    private ImageView cha10;
    /**
     * add1 to add9 each reveal the next row: addN shows ll(N+1) and sets row N+1's flag to "是".
     * add_1 is the only way to bring back row 1. It is shown when every row is hidden and hides
     * itself once clicked.
     */
    private Button add1;
    private Button add2;
    private Button add3;
    private Button add4;
    private Button add5;
    private Button add6;
    private Button add7;
    private Button add8;
    private Button add9;
    private Button add_1;
    /**
     * yunshudanhao2 to yunshudanhao10 belong to rows 2 to 10. Their values are stored under each
     * row's "运输单号" key, just like yunshudanhao1.
     */
    private EditText yunshudanhao2;
    private EditText yunshudanhao3;
    private EditText yunshudanhao4;
    private EditText yunshudanhao5;
    private EditText yunshudanhao6;
    private EditText yunshudanhao7;
    private EditText yunshudanhao8;
    private EditText yunshudanhao9;
    private EditText yunshudanhao10;

    /**
     * Binds every field to its view in the layout returned by getContentView. It then registers
     * the click handlers and loads stored data. Every id must exist in that layout, because the
     * listener registration and showData that follow call methods on these fields right away.
     * initEvents also uses these fields, so it relies on this method having run first.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        chepaihao1 = (EditText) findViewById(R.id.chepaihao1);
        yunshudanhao1 = (EditText) findViewById(R.id.yunshudanhao1);
        tantadu1 = (EditText) findViewById(R.id.tantadu1);
        wendu1 = (EditText) findViewById(R.id.wendu1);
        check_text_view1 = (CheckTextView) findViewById(R.id.check_text_view1);
        check_text_view2 = (CheckTextView) findViewById(R.id.check_text_view2);
        beizhu1 = (EditText) findViewById(R.id.beizhu1);
        cha1 = (ImageView) findViewById(R.id.cha1);
        add1 = (Button) findViewById(R.id.add1);
        add_1 = (Button) findViewById(R.id.add_1);
        chepaihao2 = (EditText) findViewById(R.id.chepaihao2);
        yunshudanhao2 = (EditText) findViewById(R.id.yunshudanhao2);
        tantadu2 = (EditText) findViewById(R.id.tantadu2);
        wendu2 = (EditText) findViewById(R.id.wendu2);
        check_text_view3 = (CheckTextView) findViewById(R.id.check_text_view3);
        check_text_view4 = (CheckTextView) findViewById(R.id.check_text_view4);
        beizhu2 = (EditText) findViewById(R.id.beizhu2);
        cha2 = (ImageView) findViewById(R.id.cha2);
        add2 = (Button) findViewById(R.id.add2);
        chepaihao3 = (EditText) findViewById(R.id.chepaihao3);
        yunshudanhao3 = (EditText) findViewById(R.id.yunshudanhao3);
        tantadu3 = (EditText) findViewById(R.id.tantadu3);
        wendu3 = (EditText) findViewById(R.id.wendu3);
        check_text_view5 = (CheckTextView) findViewById(R.id.check_text_view5);
        check_text_view6 = (CheckTextView) findViewById(R.id.check_text_view6);
        beizhu3 = (EditText) findViewById(R.id.beizhu3);
        cha3 = (ImageView) findViewById(R.id.cha3);
        add3 = (Button) findViewById(R.id.add3);
        chepaihao4 = (EditText) findViewById(R.id.chepaihao4);
        yunshudanhao4 = (EditText) findViewById(R.id.yunshudanhao4);
        tantadu4 = (EditText) findViewById(R.id.tantadu4);
        wendu4 = (EditText) findViewById(R.id.wendu4);
        check_text_view7 = (CheckTextView) findViewById(R.id.check_text_view7);
        check_text_view8 = (CheckTextView) findViewById(R.id.check_text_view8);
        beizhu4 = (EditText) findViewById(R.id.beizhu4);
        cha4 = (ImageView) findViewById(R.id.cha4);
        add4 = (Button) findViewById(R.id.add4);
        chepaihao5 = (EditText) findViewById(R.id.chepaihao5);
        yunshudanhao5 = (EditText) findViewById(R.id.yunshudanhao5);
        tantadu5 = (EditText) findViewById(R.id.tantadu5);
        wendu5 = (EditText) findViewById(R.id.wendu5);
        check_text_view9 = (CheckTextView) findViewById(R.id.check_text_view9);
        check_text_view10 = (CheckTextView) findViewById(R.id.check_text_view10);
        beizhu5 = (EditText) findViewById(R.id.beizhu5);
        cha5 = (ImageView) findViewById(R.id.cha5);
        add5 = (Button) findViewById(R.id.add5);
        chepaihao6 = (EditText) findViewById(R.id.chepaihao6);
        yunshudanhao6 = (EditText) findViewById(R.id.yunshudanhao6);
        tantadu6 = (EditText) findViewById(R.id.tantadu6);
        wendu6 = (EditText) findViewById(R.id.wendu6);
        check_text_view11 = (CheckTextView) findViewById(R.id.check_text_view11);
        check_text_view12 = (CheckTextView) findViewById(R.id.check_text_view12);
        beizhu6 = (EditText) findViewById(R.id.beizhu6);
        cha6 = (ImageView) findViewById(R.id.cha6);
        add6 = (Button) findViewById(R.id.add6);
        chepaihao7 = (EditText) findViewById(R.id.chepaihao7);
        yunshudanhao7 = (EditText) findViewById(R.id.yunshudanhao7);
        tantadu7 = (EditText) findViewById(R.id.tantadu7);
        wendu7 = (EditText) findViewById(R.id.wendu7);
        check_text_view13 = (CheckTextView) findViewById(R.id.check_text_view13);
        check_text_view14 = (CheckTextView) findViewById(R.id.check_text_view14);
        beizhu7 = (EditText) findViewById(R.id.beizhu7);
        cha7 = (ImageView) findViewById(R.id.cha7);
        add7 = (Button) findViewById(R.id.add7);
        chepaihao8 = (EditText) findViewById(R.id.chepaihao8);
        yunshudanhao8 = (EditText) findViewById(R.id.yunshudanhao8);
        tantadu8 = (EditText) findViewById(R.id.tantadu8);
        wendu8 = (EditText) findViewById(R.id.wendu8);
        check_text_view15 = (CheckTextView) findViewById(R.id.check_text_view15);
        check_text_view16 = (CheckTextView) findViewById(R.id.check_text_view16);
        beizhu8 = (EditText) findViewById(R.id.beizhu8);
        cha8 = (ImageView) findViewById(R.id.cha8);
        add8 = (Button) findViewById(R.id.add8);
        chepaihao9 = (EditText) findViewById(R.id.chepaihao9);
        yunshudanhao9 = (EditText) findViewById(R.id.yunshudanhao9);
        tantadu9 = (EditText) findViewById(R.id.tantadu9);
        wendu9 = (EditText) findViewById(R.id.wendu9);
        check_text_view17 = (CheckTextView) findViewById(R.id.check_text_view17);
        check_text_view18 = (CheckTextView) findViewById(R.id.check_text_view18);
        beizhu9 = (EditText) findViewById(R.id.beizhu9);
        cha9 = (ImageView) findViewById(R.id.cha9);
        add9 = (Button) findViewById(R.id.add9);
        chepaihao10 = (EditText) findViewById(R.id.chepaihao10);
        yunshudanhao10 = (EditText) findViewById(R.id.yunshudanhao10);
        tantadu10 = (EditText) findViewById(R.id.tantadu10);
        wendu10 = (EditText) findViewById(R.id.wendu10);
        check_text_view19 = (CheckTextView) findViewById(R.id.check_text_view19);
        check_text_view20 = (CheckTextView) findViewById(R.id.check_text_view20);
        beizhu10 = (EditText) findViewById(R.id.beizhu10);
        cha10 = (ImageView) findViewById(R.id.cha10);

        // The ll containers are bound before showData runs, because showData sets their
        // visibility. If showData were moved above these lines, it would call setVisibility on
        // unassigned fields.
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        ll6 = (LinearLayout) findViewById(R.id.ll6);
        ll7 = (LinearLayout) findViewById(R.id.ll7);
        ll8 = (LinearLayout) findViewById(R.id.ll8);
        ll9 = (LinearLayout) findViewById(R.id.ll9);
        ll10 = (LinearLayout) findViewById(R.id.ll10);
        // Listeners are registered before showData. showData may make add_1 visible, so add_1 must
        // already answer clicks at that point.
        addOrDelete();
        showData();
    }

    /**
     * Routes the clicks of twenty views to this activity's onClick, which tells them apart by view
     * id. These are the ten cha images, the nine add buttons and add_1. Any new row control must
     * be registered here and given a case in onClick, or its clicks do nothing.
     */
    private void addOrDelete() {
        cha1.setOnClickListener(this);
        cha2.setOnClickListener(this);
        cha3.setOnClickListener(this);
        cha4.setOnClickListener(this);
        cha5.setOnClickListener(this);
        cha6.setOnClickListener(this);
        cha7.setOnClickListener(this);
        cha8.setOnClickListener(this);
        cha9.setOnClickListener(this);
        cha10.setOnClickListener(this);
        // There are nine add buttons for rows 2 to 10, plus add_1 for row 1. No add button exists
        // for row 11, so the row count tops out at ten.
        add1.setOnClickListener(this);
        add2.setOnClickListener(this);
        add3.setOnClickListener(this);
        add4.setOnClickListener(this);
        add5.setOnClickListener(this);
        add6.setOnClickListener(this);
        add7.setOnClickListener(this);
        add8.setOnClickListener(this);
        add9.setOnClickListener(this);
        add_1.setOnClickListener(this);
    }

    /**
     * Chooses the screen mode from three boolean extras, checked in the order look, modificy,
     * write. The first one that is true wins; for example, look and write both true gives the
     * locked look mode. If none is true, no branch runs and this method sets no done listener.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Each extra defaults to false when the Intent does not carry it. So a caller that passes
        // only "write" gets the write branch.
        boolean look = intent.getBooleanExtra("look", false);
        boolean modificy = intent.getBooleanExtra("modificy", false);
        boolean write = intent.getBooleanExtra("write", false);
        // Look mode disables every input and both CheckTextViews of all ten rows, so the values
        // loaded by showData can be read but not changed.
        if (look) {
            chepaihao1.setEnabled(false);
            yunshudanhao1.setEnabled(false);
            tantadu1.setEnabled(false);
            wendu1.setEnabled(false);
            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);
            beizhu1.setEnabled(false);

            chepaihao2.setEnabled(false);
            yunshudanhao2.setEnabled(false);
            tantadu2.setEnabled(false);
            wendu2.setEnabled(false);
            check_text_view3.setEnabled(false);
            check_text_view4.setEnabled(false);
            beizhu2.setEnabled(false);

            chepaihao3.setEnabled(false);
            yunshudanhao3.setEnabled(false);
            tantadu3.setEnabled(false);
            wendu3.setEnabled(false);
            check_text_view5.setEnabled(false);
            check_text_view6.setEnabled(false);
            beizhu3.setEnabled(false);

            chepaihao4.setEnabled(false);
            yunshudanhao4.setEnabled(false);
            tantadu4.setEnabled(false);
            wendu4.setEnabled(false);
            check_text_view7.setEnabled(false);
            check_text_view8.setEnabled(false);
            beizhu4.setEnabled(false);

            chepaihao5.setEnabled(false);
            yunshudanhao5.setEnabled(false);
            tantadu5.setEnabled(false);
            wendu5.setEnabled(false);
            check_text_view9.setEnabled(false);
            check_text_view10.setEnabled(false);
            beizhu5.setEnabled(false);

            chepaihao6.setEnabled(false);
            yunshudanhao6.setEnabled(false);
            tantadu6.setEnabled(false);
            wendu6.setEnabled(false);
            check_text_view11.setEnabled(false);
            check_text_view12.setEnabled(false);
            beizhu6.setEnabled(false);

            chepaihao7.setEnabled(false);
            yunshudanhao7.setEnabled(false);
            tantadu7.setEnabled(false);
            wendu7.setEnabled(false);
            check_text_view13.setEnabled(false);
            check_text_view14.setEnabled(false);
            beizhu7.setEnabled(false);

            chepaihao8.setEnabled(false);
            yunshudanhao8.setEnabled(false);
            tantadu8.setEnabled(false);
            wendu8.setEnabled(false);
            check_text_view15.setEnabled(false);
            check_text_view16.setEnabled(false);
            beizhu8.setEnabled(false);

            chepaihao9.setEnabled(false);
            yunshudanhao9.setEnabled(false);
            tantadu9.setEnabled(false);
            wendu9.setEnabled(false);
            check_text_view17.setEnabled(false);
            check_text_view18.setEnabled(false);
            beizhu9.setEnabled(false);

            chepaihao10.setEnabled(false);
            yunshudanhao10.setEnabled(false);
            tantadu10.setEnabled(false);
            wendu10.setEnabled(false);
            check_text_view19.setEnabled(false);
            check_text_view20.setEnabled(false);
            beizhu10.setEnabled(false);
            // Reloads the stored values into the now-disabled views. It also recomputes row
            // visibility, which may make add_1 visible again. That is why add_1 is hidden further
            // down, after this call.
            showData();

            // In look mode the done button only shows a toast. It never calls saveData, so nothing
            // is written and the activity stays open.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(FilledCollapseActivity.this, "不可以编辑", Toast.LENGTH_SHORT).show();
                }
            });

            // Hiding every cha and add control stops rows from being added or removed while
            // viewing. add_1 is hidden after showData, so even if showData made it visible, it
            // ends up gone in this mode.
            cha1.setVisibility(View.GONE);
            cha2.setVisibility(View.GONE);
            cha3.setVisibility(View.GONE);
            cha4.setVisibility(View.GONE);
            cha5.setVisibility(View.GONE);
            cha6.setVisibility(View.GONE);
            cha7.setVisibility(View.GONE);
            cha8.setVisibility(View.GONE);
            cha9.setVisibility(View.GONE);
            cha10.setVisibility(View.GONE);

            add1.setVisibility(View.GONE);
            add2.setVisibility(View.GONE);
            add3.setVisibility(View.GONE);
            add4.setVisibility(View.GONE);
            add5.setVisibility(View.GONE);
            add6.setVisibility(View.GONE);
            add7.setVisibility(View.GONE);
            add8.setVisibility(View.GONE);
            add9.setVisibility(View.GONE);
            add_1.setVisibility(View.GONE);
        } else if (modificy) {
            showData();
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(FilledCollapseActivity.this, "已修改", Toast.LENGTH_SHORT).show();
                    saveData();
                }
            });
        } else if (write) {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(FilledCollapseActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                    saveData();
                }
            });
            // All twenty CheckTextViews are checked here. This overrides any check state showData
            // loaded during initView, so in write mode every row starts with both boxes set to "是"
            // until the user clears them.
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);
            check_text_view3.setChecked(true);
            check_text_view4.setChecked(true);
            check_text_view5.setChecked(true);
            check_text_view6.setChecked(true);
            check_text_view7.setChecked(true);
            check_text_view8.setChecked(true);
            check_text_view9.setChecked(true);
            check_text_view10.setChecked(true);
            check_text_view11.setChecked(true);
            check_text_view12.setChecked(true);
            check_text_view13.setChecked(true);
            check_text_view14.setChecked(true);
            check_text_view15.setChecked(true);
            check_text_view16.setChecked(true);
            check_text_view17.setChecked(true);
            check_text_view18.setChecked(true);
            check_text_view19.setChecked(true);
            check_text_view20.setChecked(true);
        }
    }

    /**
     * Writes all ten rows back to CURRENT_DATA, whether or not each row is visible. Text from a
     * hidden row is still stored under its keys. Each row's display flag is first made explicit,
     * then its five text values and two check states are written. The method ends by finishing the
     * activity, so the done listeners that call it close the screen.
     */
    private void saveData() {
        // Row 1's flag follows a different rule from rows 2 to 10. "否" stays "否", and anything
        // else, including an empty value, becomes "是". For example, a new record with no flag
        // stored saves row 1 as "是", which matches showData treating an empty row-1 flag as
        // visible.
        String data = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA);
        if (data.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else if (data.equals("")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");

        }
        // Text is trimmed before it is stored. For example, " 180 " typed into tantadu1 is saved
        // as "180", so showData later shows the trimmed value.
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/备注", PangzhanUtil.CURRENT_DATA, beizhu1.getText().toString().trim());
        // Each check state is stored as "是" when checked and "否" otherwise. It is never left
        // empty, so after a save showData always applies the stored state instead of keeping a
        // default.
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view2.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第2个==================
        String data1 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA);
        // For rows 2 to 10, an empty flag is saved as "否", and any value other than "" or "否" is
        // saved as "是". For example, a row never revealed by an add button keeps "" and is written
        // as "否". A row shown by add1 already holds "是" from that click and stays "是".
        if (data1.equals("") || data1.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        // Row 2's values go under the "序号2" keys, and its check states come from check_text_view3
        // and check_text_view4.
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/备注", PangzhanUtil.CURRENT_DATA, beizhu2.getText().toString().trim());
        if (check_text_view3.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view4.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第3个==================
        String data2 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 3 repeats the row 2 flag rule, and its check states come from check_text_view5 and
        // check_text_view6.
        if (data2.equals("") || data2.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/备注", PangzhanUtil.CURRENT_DATA, beizhu3.getText().toString().trim());
        if (check_text_view5.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view6.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第4个==================
        String data3 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 4 uses the same flag rule, with check_text_view7 and check_text_view8 for its two
        // check states.
        if (data3.equals("") || data3.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/备注", PangzhanUtil.CURRENT_DATA, beizhu4.getText().toString().trim());
        if (check_text_view7.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view8.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第5个==================
        String data4 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 5 follows the same pattern, with check_text_view9 and check_text_view10.
        if (data4.equals("") || data4.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/备注", PangzhanUtil.CURRENT_DATA, beizhu5.getText().toString().trim());
        if (check_text_view9.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view10.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第6个==================
        String data5 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 6 follows the same pattern, with check_text_view11 and check_text_view12.
        if (data5.equals("") || data5.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/备注", PangzhanUtil.CURRENT_DATA, beizhu6.getText().toString().trim());
        if (check_text_view11.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view12.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第7个==================
        String data6 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 7 follows the same pattern, with check_text_view13 and check_text_view14.
        if (data6.equals("") || data6.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/备注", PangzhanUtil.CURRENT_DATA, beizhu7.getText().toString().trim());
        if (check_text_view13.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view14.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第8个==================
        String data7 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 8 follows the same pattern, with check_text_view15 and check_text_view16.
        if (data7.equals("") || data7.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/备注", PangzhanUtil.CURRENT_DATA, beizhu8.getText().toString().trim());
        if (check_text_view15.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view16.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第9个==================
        String data8 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 9 follows the same pattern, with check_text_view17 and check_text_view18.
        if (data8.equals("") || data8.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/备注", PangzhanUtil.CURRENT_DATA, beizhu9.getText().toString().trim());
        if (check_text_view17.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view18.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        //第10个==================
        String data9 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 10 is the last row. It follows the same pattern, with check_text_view19 and
        // check_text_view20.
        if (data9.equals("") || data9.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/备注", PangzhanUtil.CURRENT_DATA, beizhu10.getText().toString().trim());
        if (check_text_view19.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");

        }
        if (check_text_view20.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/是否合格", PangzhanUtil.CURRENT_DATA, "是");

        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/是否合格", PangzhanUtil.CURRENT_DATA, "否");

        }
        // finish runs only after all ten rows are written. So in both modify and write modes,
        // pressing done closes the screen with the store already holding every row's values.
        finish();
    }

    /**
     * Loads every row from CURRENT_DATA into the views and sets each row container's visibility
     * from its stored flag. It also decides whether add_1 should appear. The code calls equals and
     * length on each value returned by getStringValue, so it relies on that call returning a
     * non-null string. It is run from initView and again in the look and modificy branches, and
     * each run overwrites what the user has typed.
     */
    private void showData() {
        String data = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 1 is hidden only when its flag is exactly "否". An empty flag and "是" both leave it
        // visible, so a new record opens with row 1 showing.
        if (data.equals("否")) {
            ll1.setVisibility(View.GONE);
        } else if (data.equals("")) {
            ll1.setVisibility(View.VISIBLE);
        } else {
            ll1.setVisibility(View.VISIBLE);
        }
        // Stored text replaces whatever the field holds. An empty stored value clears the field.
        chepaihao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/备注", PangzhanUtil.CURRENT_DATA));
        // A check state is applied only when a value is stored. "是" checks the view and any other
        // non-empty value clears it. An empty value leaves the view as it is, for example the
        // layout's default state on a new record.
        String sui = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui.length() > 0) {
            if (sui.equals("是")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
        }
        String he = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he.length() > 0) {
            if (he.equals("是")) {
                check_text_view2.setChecked(true);
            } else {
                check_text_view2.setChecked(false);
            }
        }
        //2
        String data1 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA);
        // Unlike row 1, rows 2 to 10 are hidden when their flag is empty as well as when it is
        // "否". For example, a new record with nothing stored shows row 1 alone.
        if (data1.equals("否") || data1.equals("")) {
            ll2.setVisibility(View.GONE);
        } else {
            ll2.setVisibility(View.VISIBLE);

        }
        // Text values are loaded even for hidden rows, so revealing a row with its add button
        // later shows whatever was stored for it.
        chepaihao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/备注", PangzhanUtil.CURRENT_DATA));
        String sui1 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui1.length() > 0) {
            if (sui1.equals("是")) {
                check_text_view3.setChecked(true);
            } else {
                check_text_view3.setChecked(false);
            }
        }
        String he1 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he1.length() > 0) {
            if (he1.equals("是")) {
                check_text_view4.setChecked(true);
            } else {
                check_text_view4.setChecked(false);
            }
        }
        //3
        String data2 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 3 is hidden for an empty or "否" flag and shown for any other value.
        if (data2.equals("否") || data2.equals("")) {
            ll3.setVisibility(View.GONE);
        } else {
            ll3.setVisibility(View.VISIBLE);

        }
        chepaihao3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/备注", PangzhanUtil.CURRENT_DATA));
        String sui2 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui2.length() > 0) {
            if (sui2.equals("是")) {
                check_text_view5.setChecked(true);
            } else {
                check_text_view5.setChecked(false);
            }
        }
        String he2 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he2.length() > 0) {
            if (he2.equals("是")) {
                check_text_view6.setChecked(true);
            } else {
                check_text_view6.setChecked(false);
            }
        }
        //4
        String data3 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA);
        if (data3.equals("否") || data3.equals("")) {
            ll4.setVisibility(View.GONE);
        } else {
            ll4.setVisibility(View.VISIBLE);

        }
        chepaihao4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/备注", PangzhanUtil.CURRENT_DATA));
        String sui3 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui3.length() > 0) {
            if (sui3.equals("是")) {
                check_text_view7.setChecked(true);
            } else {
                check_text_view7.setChecked(false);
            }
        }
        String he3 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he3.length() > 0) {
            if (he3.equals("是")) {
                check_text_view8.setChecked(true);
            } else {
                check_text_view8.setChecked(false);
            }
        }
        //5
        String data4 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA);
        if (data4.equals("否") || data4.equals("")) {
            ll5.setVisibility(View.GONE);
        } else {
            ll5.setVisibility(View.VISIBLE);

        }
        chepaihao5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/备注", PangzhanUtil.CURRENT_DATA));
        String sui4 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui4.length() > 0) {
            if (sui4.equals("是")) {
                check_text_view9.setChecked(true);
            } else {
                check_text_view9.setChecked(false);
            }
        }
        String he4 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he4.length() > 0) {
            if (he4.equals("是")) {
                check_text_view10.setChecked(true);
            } else {
                check_text_view10.setChecked(false);
            }
        }
        //6
        String data5 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA);
        if (data5.equals("否") || data5.equals("")) {
            ll6.setVisibility(View.GONE);
        } else {
            ll6.setVisibility(View.VISIBLE);

        }
        chepaihao6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/备注", PangzhanUtil.CURRENT_DATA));
        String sui5 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui5.length() > 0) {
            if (sui5.equals("是")) {
                check_text_view11.setChecked(true);
            } else {
                check_text_view11.setChecked(false);
            }
        }
        String he5 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he5.length() > 0) {
            if (he5.equals("是")) {
                check_text_view12.setChecked(true);
            } else {
                check_text_view12.setChecked(false);
            }
        }
        //7
        String data6 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA);
        if (data6.equals("否") || data6.equals("")) {
            ll7.setVisibility(View.GONE);
        } else {
            ll7.setVisibility(View.VISIBLE);
        }
        chepaihao7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/备注", PangzhanUtil.CURRENT_DATA));
        String sui6 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui6.length() > 0) {
            if (sui6.equals("是")) {
                check_text_view13.setChecked(true);
            } else {
                check_text_view13.setChecked(false);
            }
        }
        String he6 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he6.length() > 0) {
            if (he6.equals("是")) {
                check_text_view14.setChecked(true);
            } else {
                check_text_view14.setChecked(false);
            }
        }
        //8
        String data7 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA);
        if (data7.equals("否") || data7.equals("")) {
            ll8.setVisibility(View.GONE);
        } else {
            ll8.setVisibility(View.VISIBLE);

        }
        chepaihao8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/备注", PangzhanUtil.CURRENT_DATA));
        String sui7 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui7.length() > 0) {
            if (sui7.equals("是")) {
                check_text_view15.setChecked(true);
            } else {
                check_text_view15.setChecked(false);
            }
        }
        String he7 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he7.length() > 0) {
            if (he7.equals("是")) {
                check_text_view16.setChecked(true);
            } else {
                check_text_view16.setChecked(false);
            }
        }
        //9
        String data8 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA);
        if (data8.equals("否") || data8.equals("")) {
            ll9.setVisibility(View.GONE);
        } else {
            ll9.setVisibility(View.VISIBLE);

        }
        chepaihao9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/备注", PangzhanUtil.CURRENT_DATA));
        String sui8 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui8.length() > 0) {
            if (sui8.equals("是")) {
                check_text_view17.setChecked(true);
            } else {
                check_text_view17.setChecked(false);
            }
        }
        String he8 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he8.length() > 0) {
            if (he8.equals("是")) {
                check_text_view18.setChecked(true);
            } else {
                check_text_view18.setChecked(false);
            }
        }
        //10
        String data9 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 10 is hidden for an empty or "否" flag and shown for any other value.
        if (data9.equals("否") || data9.equals("")) {
            ll10.setVisibility(View.GONE);
        } else {
            ll10.setVisibility(View.VISIBLE);
        }
        chepaihao10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/车牌号", PangzhanUtil.CURRENT_DATA));
        yunshudanhao10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/运输单号", PangzhanUtil.CURRENT_DATA));
        tantadu10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
        wendu10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
        beizhu10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/备注", PangzhanUtil.CURRENT_DATA));
        String sui9 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
        if (sui9.length() > 0) {
            if (sui9.equals("是")) {
                check_text_view19.setChecked(true);
            } else {
                check_text_view19.setChecked(false);
            }
        }
        // This is the last pair of check states. Its result is data9 together with data and data1
        // to data8, which the add_1 test below uses.
        String he9 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/是否合格", PangzhanUtil.CURRENT_DATA);
        if (he9.length() > 0) {
            if (he9.equals("是")) {
                check_text_view20.setChecked(true);
            } else {
                check_text_view20.setChecked(false);
            }
        }
        // add_1 is shown only when row 1's flag is exactly "否" and the flags of rows 2 to 10 are "否"
        // or empty. An empty row-1 flag means row 1
        // is visible, so the button then keeps its layout visibility. This method never hides
        // add_1; only its own click does.
        if (data.equals("否") && (data1.equals("否") || data1.equals("")) && (data2.equals("否") || data2.equals(""))
                && (data3.equals("否") || data3.equals("")) && (data4.equals("否") || data4.equals(""))
                && (data5.equals("否") || data5.equals("")) && (data6.equals("否") || data6.equals(""))
                && (data7.equals("否") || data7.equals("")) && (data8.equals("否") || data8.equals(""))
                && (data9.equals("否") || data9.equals(""))) {
            // For example, with row 1 at "否" and rows 2 to 10 all empty, add_1 becomes visible. If
            // row 4 were "是", the condition fails and add_1 keeps the visibility it already had.
            add_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the title shown in the top bar provided by BaseActivity.
     */
    @Override
    protected String setTopbarTitle() {
        return "旁站-混凝土灌注桩-物料信息";
    }

    /**
     * This layout must contain every id that initView and onClick refer to.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_concrete_filled_collapse;
    }

    /**
     * Handles the twenty views registered in addOrDelete, telling them apart by view id. A cha
     * click hides its row and stores "否", then calls allGone. An add click shows one row and
     * stores "是". These flag writes happen at click time through PangzhanUtil.setValue, not
     * through saveData, so they are in the store even if done is never pressed. Ids not listed
     * here fall through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Removing row 1 hides ll1 and stores "否". Because "否" is the only value that hides
            // row 1 in showData, the row stays hidden on the next load. allGone then checks
            // whether every row is now hidden.
            case R.id.cha1:
                ll1.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha2:
                ll2.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha3:
                ll3.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha4:
                ll4.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha5:
                ll5.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha6:
                ll6.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha7:
                ll7.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha8:
                ll8.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha9:
                ll9.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            // Here allGone runs before the flag is written, unlike the other cha cases. The order
            // makes no difference, because allGone only reads the containers' current visibility,
            // not the stored flags.
            case R.id.cha10:
                ll10.setVisibility(View.GONE);
                allGone();
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "否");
                break;

            // add1 always reveals row 2, whatever state row 1 is in. Clicking it again while row 2
            // is already visible just rewrites "是". It does not hide add_1, so add_1 can stay
            // visible alongside the rows added this way.
            case R.id.add1:
                ll2.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add2:
                ll3.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add3:
                ll4.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add4:
                ll5.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add5:
                ll6.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add6:
                ll7.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add7:
                ll8.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add8:
                ll9.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add9:
                ll10.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            // add_1 brings back row 1, stores "是" for it, and then hides itself. The next time
            // every row is hidden, allGone makes add_1 visible again.
            case R.id.add_1:
                ll1.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");

                add_1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Makes add_1 visible when all ten containers are GONE, so the user can still reach a row
     * after removing them all. It reads view visibility only, not the stored flags, and it never
     * hides add_1.
     */
    public void allGone() {
        boolean ll1gonestate = ll1.getVisibility() == View.GONE;
        boolean ll2gonestate = ll2.getVisibility() == View.GONE;
        boolean ll3gonestate = ll3.getVisibility() == View.GONE;
        boolean ll4gonestate = ll4.getVisibility() == View.GONE;
        boolean ll5gonestate = ll5.getVisibility() == View.GONE;
        boolean ll6gonestate = ll6.getVisibility() == View.GONE;
        boolean ll7gonestate = ll7.getVisibility() == View.GONE;
        boolean ll8gonestate = ll8.getVisibility() == View.GONE;
        boolean ll9gonestate = ll9.getVisibility() == View.GONE;
        boolean ll10gonestate = ll10.getVisibility() == View.GONE;
        // For example, if rows 2 to 10 are already gone and the user taps cha1, ll1 becomes GONE
        // first, so all ten checks are true and add_1 appears. If any container is still visible
        // or INVISIBLE, add_1 is left unchanged.
        if (ll1gonestate && ll2gonestate && ll3gonestate && ll4gonestate && ll5gonestate && ll6gonestate
                && ll7gonestate && ll8gonestate && ll9gonestate && ll10gonestate) {
            add_1.setVisibility(View.VISIBLE);
        }
    }
}
