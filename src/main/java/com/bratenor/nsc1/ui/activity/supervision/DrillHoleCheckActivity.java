/*
 * Displays and edits a table of up to ten check rows, each of nine text fields stored in
 * PangzhanUtil.CURRENT_DATA under recordinfo_json/法环/终孔前及浇筑检查情况/序号N. initView binds the views,
 * registers the activity as their click listener, then calls showData to fill the fields and to
 * show or hide each row container from its 序号N是否显示 flag. initEvents chooses write, look or modify
 * mode from intent extras. Write and modify save on the top-bar done action, while look disables
 * editing. Remove icons and add buttons change a row's visibility and its stored flag together,
 * and saveData writes every field, turns each flag into 是 or 否, then finishes.
 */
package com.bratenor.nsc1.ui.activity.supervision;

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
import com.bratenor.nsc1.util.StringUtil;

/**
 * 旁站-法/环-终孔前及浇筑检查情况
 */

public class DrillHoleCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row 1 inputs. Each row has the same nine fields, and each field pairs with one key below 序号N
     * in showData and saveData: pile_num 桩号, pile_high 桩底标高, derg_ply 沉渣厚度, pile_site 桩位偏差,
     * vertical_offset 垂直度偏差, pile_level 桩顶标高, detalil 砼超灌情况, unnormal 异常处理情况, other_situation 其他.
     */
    private EditText pile_num_et1;
    private EditText pile_high_et1;
    private EditText derg_ply_et1;
    private EditText pile_site_et1;
    private EditText vertical_offset_et1;
    private EditText pile_level_et1;
    /**
     * Bound to the view id detail1, not detalil1; every detalilN field follows this spelling split
     * between field name and view id.
     */
    private EditText detalil1;
    private EditText unnormal1;
    private EditText other_situation1;
    /**
     * Row 2 inputs, read and written under 序号2; rows 3 to 10 below repeat the same nine fields
     * with the row number as suffix.
     */
    private EditText pile_num_et2;
    private EditText pile_high_et2;
    private EditText derg_ply_et2;
    private EditText pile_site_et2;
    private EditText vertical_offset_et2;
    private EditText pile_level_et2;
    private EditText detalil2;
    private EditText unnormal2;
    private EditText other_situation2;
    private EditText pile_num_et3;
    private EditText pile_high_et3;
    private EditText derg_ply_et3;
    private EditText pile_site_et3;
    private EditText vertical_offset_et3;
    private EditText pile_level_et3;
    private EditText detalil3;
    private EditText unnormal3;
    private EditText other_situation3;
    private EditText pile_num_et4;
    private EditText pile_high_et4;
    private EditText derg_ply_et4;
    private EditText pile_site_et4;
    private EditText vertical_offset_et4;
    private EditText pile_level_et4;
    private EditText detalil4;
    private EditText unnormal4;
    private EditText other_situation4;
    private EditText pile_num_et5;
    private EditText pile_high_et5;
    private EditText derg_ply_et5;
    private EditText pile_site_et5;
    private EditText vertical_offset_et5;
    private EditText pile_level_et5;
    private EditText detalil5;
    private EditText unnormal5;
    private EditText other_situation5;
    private EditText pile_num_et6;
    private EditText pile_high_et6;
    private EditText derg_ply_et6;
    private EditText pile_site_et6;
    private EditText vertical_offset_et6;
    private EditText pile_level_et6;
    private EditText detalil6;
    private EditText unnormal6;
    private EditText other_situation6;
    private EditText pile_num_et7;
    private EditText pile_high_et7;
    private EditText derg_ply_et7;
    private EditText pile_site_et7;
    private EditText vertical_offset_et7;
    private EditText pile_level_et7;
    private EditText detalil7;
    private EditText unnormal7;
    private EditText other_situation7;
    private EditText pile_num_et8;
    private EditText pile_high_et8;
    private EditText derg_ply_et8;
    private EditText pile_site_et8;
    private EditText vertical_offset_et8;
    private EditText pile_level_et8;
    private EditText detalil8;
    private EditText unnormal8;
    private EditText other_situation8;
    private EditText pile_num_et9;
    private EditText pile_high_et9;
    private EditText derg_ply_et9;
    private EditText pile_site_et9;
    private EditText vertical_offset_et9;
    private EditText pile_level_et9;
    private EditText detalil9;
    private EditText unnormal9;
    private EditText other_situation9;
    /**
     * Row 10 inputs, stored under 序号10; its container ll10 is revealed by add9.
     */
    private EditText pile_num_et10;
    private EditText pile_high_et10;
    private EditText derg_ply_et10;
    private EditText pile_site_et10;
    private EditText vertical_offset_et10;
    private EditText pile_level_et10;
    private EditText detalil10;
    private EditText unnormal10;
    private EditText other_situation10;
    /**
     * Remove icons: tapping chaN hides container llN and stores 否 as that row's flag. In look mode
     * all ten icons are hidden.
     */
    private ImageView cha1;
    private ImageView cha2;
    private ImageView cha3;
    private ImageView cha4;
    private ImageView cha5;
    private ImageView cha6;
    private ImageView cha7;
    private ImageView cha8;
    private ImageView cha9;
    private ImageView cha10;
    /**
     * Row containers. Their visibility is the only state allGone reads. showData sets it from the
     * stored flags, and onClick sets it from the icons and buttons.
     */
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private LinearLayout ll5;
    private LinearLayout ll6;
    private LinearLayout ll7;
    private LinearLayout ll8;
    private LinearLayout ll9;
    private LinearLayout ll10;
    /**
     * addN reveals the following row, ll(N+1), and stores 是 for it, so add1 to add9 cover rows 2
     * to 10.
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
    private Button add10;
    /**
     * Separate button that brings back row 1. showData and allGone make it visible when every row
     * container is gone, and its own click hides it again.
     */
    private Button add_1;

    /**
     * Title text for the top bar. None of the data paths below are built from it, so changing it
     * leaves stored records unaffected.
     */
    @Override
    protected String setTopbarTitle() {
        return "旁站-混凝土灌注桩-法/环-信息";
    }

    /**
     * Layout resource that must define every view id looked up in initView. If an id is absent,
     * findViewById returns null for it, and the first call on that field throws.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_drill_hole_check;
    }

    /**
     * Binds all views, then wires click handling and fills the form. addOrDelete and showData use
     * fields assigned here, so both must stay after the findViewById calls.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        pile_num_et1 = (EditText) findViewById(R.id.pile_num_et1);
        pile_high_et1 = (EditText) findViewById(R.id.pile_high_et1);
        derg_ply_et1 = (EditText) findViewById(R.id.derg_ply_et1);
        pile_site_et1 = (EditText) findViewById(R.id.pile_site_et1);
        vertical_offset_et1 = (EditText) findViewById(R.id.vertical_offset_et1);
        pile_level_et1 = (EditText) findViewById(R.id.pile_level_et1);
        detalil1 = (EditText) findViewById(R.id.detail1);
        unnormal1 = (EditText) findViewById(R.id.unnormal1);
        other_situation1 = (EditText) findViewById(R.id.other_situation1);
        pile_num_et2 = (EditText) findViewById(R.id.pile_num_et2);
        pile_high_et2 = (EditText) findViewById(R.id.pile_high_et2);
        derg_ply_et2 = (EditText) findViewById(R.id.derg_ply_et2);
        pile_site_et2 = (EditText) findViewById(R.id.pile_site_et2);
        vertical_offset_et2 = (EditText) findViewById(R.id.vertical_offset_et2);
        pile_level_et2 = (EditText) findViewById(R.id.pile_level_et2);
        detalil2 = (EditText) findViewById(R.id.detail2);
        unnormal2 = (EditText) findViewById(R.id.unnormal2);
        other_situation2 = (EditText) findViewById(R.id.other_situation2);
        pile_num_et3 = (EditText) findViewById(R.id.pile_num_et3);
        pile_high_et3 = (EditText) findViewById(R.id.pile_high_et3);
        derg_ply_et3 = (EditText) findViewById(R.id.derg_ply_et3);
        pile_site_et3 = (EditText) findViewById(R.id.pile_site_et3);
        vertical_offset_et3 = (EditText) findViewById(R.id.vertical_offset_et3);
        pile_level_et3 = (EditText) findViewById(R.id.pile_level_et3);
        detalil3 = (EditText) findViewById(R.id.detail3);
        unnormal3 = (EditText) findViewById(R.id.unnormal3);
        other_situation3 = (EditText) findViewById(R.id.other_situation3);
        pile_num_et4 = (EditText) findViewById(R.id.pile_num_et4);
        pile_high_et4 = (EditText) findViewById(R.id.pile_high_et4);
        derg_ply_et4 = (EditText) findViewById(R.id.derg_ply_et4);
        pile_site_et4 = (EditText) findViewById(R.id.pile_site_et4);
        vertical_offset_et4 = (EditText) findViewById(R.id.vertical_offset_et4);
        pile_level_et4 = (EditText) findViewById(R.id.pile_level_et4);
        detalil4 = (EditText) findViewById(R.id.detail4);
        unnormal4 = (EditText) findViewById(R.id.unnormal4);
        other_situation4 = (EditText) findViewById(R.id.other_situation4);
        pile_num_et5 = (EditText) findViewById(R.id.pile_num_et5);
        pile_high_et5 = (EditText) findViewById(R.id.pile_high_et5);
        derg_ply_et5 = (EditText) findViewById(R.id.derg_ply_et5);
        pile_site_et5 = (EditText) findViewById(R.id.pile_site_et5);
        vertical_offset_et5 = (EditText) findViewById(R.id.vertical_offset_et5);
        pile_level_et5 = (EditText) findViewById(R.id.pile_level_et5);
        detalil5 = (EditText) findViewById(R.id.detail5);
        unnormal5 = (EditText) findViewById(R.id.unnormal5);
        other_situation5 = (EditText) findViewById(R.id.other_situation5);
        pile_num_et6 = (EditText) findViewById(R.id.pile_num_et6);
        pile_high_et6 = (EditText) findViewById(R.id.pile_high_et6);
        derg_ply_et6 = (EditText) findViewById(R.id.derg_ply_et6);
        pile_site_et6 = (EditText) findViewById(R.id.pile_site_et6);
        vertical_offset_et6 = (EditText) findViewById(R.id.vertical_offset_et6);
        pile_level_et6 = (EditText) findViewById(R.id.pile_level_et6);
        detalil6 = (EditText) findViewById(R.id.detail6);
        unnormal6 = (EditText) findViewById(R.id.unnormal6);
        other_situation6 = (EditText) findViewById(R.id.other_situation6);
        pile_num_et7 = (EditText) findViewById(R.id.pile_num_et7);
        pile_high_et7 = (EditText) findViewById(R.id.pile_high_et7);
        derg_ply_et7 = (EditText) findViewById(R.id.derg_ply_et7);
        pile_site_et7 = (EditText) findViewById(R.id.pile_site_et7);
        vertical_offset_et7 = (EditText) findViewById(R.id.vertical_offset_et7);
        pile_level_et7 = (EditText) findViewById(R.id.pile_level_et7);
        detalil7 = (EditText) findViewById(R.id.detail7);
        unnormal7 = (EditText) findViewById(R.id.unnormal7);
        other_situation7 = (EditText) findViewById(R.id.other_situation7);
        pile_num_et8 = (EditText) findViewById(R.id.pile_num_et8);
        pile_high_et8 = (EditText) findViewById(R.id.pile_high_et8);
        derg_ply_et8 = (EditText) findViewById(R.id.derg_ply_et8);
        pile_site_et8 = (EditText) findViewById(R.id.pile_site_et8);
        vertical_offset_et8 = (EditText) findViewById(R.id.vertical_offset_et8);
        pile_level_et8 = (EditText) findViewById(R.id.pile_level_et8);
        detalil8 = (EditText) findViewById(R.id.detail8);
        unnormal8 = (EditText) findViewById(R.id.unnormal8);
        other_situation8 = (EditText) findViewById(R.id.other_situation8);
        pile_num_et9 = (EditText) findViewById(R.id.pile_num_et9);
        pile_high_et9 = (EditText) findViewById(R.id.pile_high_et9);
        derg_ply_et9 = (EditText) findViewById(R.id.derg_ply_et9);
        pile_site_et9 = (EditText) findViewById(R.id.pile_site_et9);
        vertical_offset_et9 = (EditText) findViewById(R.id.vertical_offset_et9);
        pile_level_et9 = (EditText) findViewById(R.id.pile_level_et9);
        detalil9 = (EditText) findViewById(R.id.detail9);
        unnormal9 = (EditText) findViewById(R.id.unnormal9);
        other_situation9 = (EditText) findViewById(R.id.other_situation9);
        pile_num_et10 = (EditText) findViewById(R.id.pile_num_et10);
        pile_high_et10 = (EditText) findViewById(R.id.pile_high_et10);
        derg_ply_et10 = (EditText) findViewById(R.id.derg_ply_et10);
        pile_site_et10 = (EditText) findViewById(R.id.pile_site_et10);
        vertical_offset_et10 = (EditText) findViewById(R.id.vertical_offset_et10);
        pile_level_et10 = (EditText) findViewById(R.id.pile_level_et10);
        detalil10 = (EditText) findViewById(R.id.detail10);
        unnormal10 = (EditText) findViewById(R.id.unnormal10);
        other_situation10 = (EditText) findViewById(R.id.other_situation10);
        // Row 1 controls. add_1 sits outside the numbered add series: it restores row 1 rather
        // than revealing the next row.
        cha1 = (ImageView) findViewById(R.id.cha1);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        add1 = (Button) findViewById(R.id.add1);
        add_1 = (Button) findViewById(R.id.add_1);


        // Each later row binds its remove icon, its container and the add button that reveals the
        // row after it, so add2 reveals row 3.
        cha2 = (ImageView) findViewById(R.id.cha2);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        add2 = (Button) findViewById(R.id.add2);


        cha3 = (ImageView) findViewById(R.id.cha3);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        add3 = (Button) findViewById(R.id.add3);


        cha4 = (ImageView) findViewById(R.id.cha4);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        add4 = (Button) findViewById(R.id.add4);


        cha5 = (ImageView) findViewById(R.id.cha5);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        add5 = (Button) findViewById(R.id.add5);


        cha6 = (ImageView) findViewById(R.id.cha6);
        ll6 = (LinearLayout) findViewById(R.id.ll6);
        add6 = (Button) findViewById(R.id.add6);


        cha7 = (ImageView) findViewById(R.id.cha7);
        ll7 = (LinearLayout) findViewById(R.id.ll7);
        add7 = (Button) findViewById(R.id.add7);


        cha8 = (ImageView) findViewById(R.id.cha8);
        ll8 = (LinearLayout) findViewById(R.id.ll8);
        add8 = (Button) findViewById(R.id.add8);


        cha9 = (ImageView) findViewById(R.id.cha9);
        ll9 = (LinearLayout) findViewById(R.id.ll9);
        add9 = (Button) findViewById(R.id.add9);


        // Row 10 binds its remove icon and container; the row itself is revealed through add9,
        // bound above.
        cha10 = (ImageView) findViewById(R.id.cha10);
        ll10 = (LinearLayout) findViewById(R.id.ll10);
        //隐藏控件、增加控件
        addOrDelete();
        // Runs after the listeners are registered. showData needs the containers and add_1 already
        // bound, since it sets their visibility from the stored flags.
        showData();
    }

    /**
     * Copies stored values into the form and sets row visibility. Text fields are filled first and
     * flags are applied afterwards, and the final allGone call relies on every container's
     * visibility already being set. It runs from initView and again in look and modify modes, and
     * each run overwrites whatever is typed in the fields with the stored values.
     */
    private void showData() {
        // Each value passes through StringUtil.trim before display. The key is the row path plus
        // the field name, exactly as in saveData, so a key edited here must change there too or
        // the field will load and save different entries.
        pile_num_et1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/其他", PangzhanUtil.CURRENT_DATA)));//其他
        // Row 2 repeats row 1 with 序号2; the nine keys per row are identical apart from this
        // segment.
        pile_num_et2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/其他", PangzhanUtil.CURRENT_DATA)));//其他
        pile_num_et3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/其他", PangzhanUtil.CURRENT_DATA)));//其他
        pile_num_et4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation4.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/其他", PangzhanUtil.CURRENT_DATA)));//其他
        pile_num_et5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation5.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/其他", PangzhanUtil.CURRENT_DATA)));//其他
        pile_num_et6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation6.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/其他", PangzhanUtil.CURRENT_DATA)));//其他
        pile_num_et7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation7.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/其他", PangzhanUtil.CURRENT_DATA)));//其他
        pile_num_et8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation8.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/其他", PangzhanUtil.CURRENT_DATA)));//其他
        pile_num_et9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation9.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/其他", PangzhanUtil.CURRENT_DATA)));//其他
        // Row 10, the last row read; no row beyond 序号10 is loaded by this screen.
        pile_num_et10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/桩号", PangzhanUtil.CURRENT_DATA)));//桩号
        pile_high_et10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/桩底标高", PangzhanUtil.CURRENT_DATA)));//桩底标高
        derg_ply_et10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/沉渣厚度", PangzhanUtil.CURRENT_DATA)));//沉渣厚度
        pile_site_et10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/桩位偏差", PangzhanUtil.CURRENT_DATA)));//桩位偏差
        vertical_offset_et10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/垂直度偏差", PangzhanUtil.CURRENT_DATA)));//垂直度偏差
        pile_level_et10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/桩顶标高", PangzhanUtil.CURRENT_DATA)));//桩顶标高
        detalil10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/砼超灌情况", PangzhanUtil.CURRENT_DATA)));//砼超灌情况
        unnormal10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/异常处理情况", PangzhanUtil.CURRENT_DATA)));//异常处理情况
        other_situation10.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/其他", PangzhanUtil.CURRENT_DATA)));//其他
        // Row flags sit beside the row objects, as 序号N是否显示, not inside 序号N.
        String showFlag1 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1是否显示", PangzhanUtil.CURRENT_DATA);
        // Row 1 is hidden only by an explicit 否 (no).
        if (showFlag1.equals("否")) {
            ll1.setVisibility(View.GONE);
        } else if (showFlag1.equals("")) {
            ll1.setVisibility(View.VISIBLE);
        } else {
            ll1.setVisibility(View.VISIBLE);
        }

        // Rows 2 to 10 default the other way: an empty flag hides the row just like 否. Example: a
        // flag of 是 shows ll2, an empty flag or 否 hides it, and any other text shows it.
        String showFlag2 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag2.equals("否") || showFlag2.equals("")) {
            ll2.setVisibility(View.GONE);
        } else {
            ll2.setVisibility(View.VISIBLE);
        }



        // Same rule for row 3 and each row down to 10: only 否 or an empty flag hides the
        // container.
        String showFlag3 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag3.equals("否") || showFlag3.equals("")) {
            ll3.setVisibility(View.GONE);
        } else {
            ll3.setVisibility(View.VISIBLE);
        }

        String showFlag4 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag4.equals("否") || showFlag4.equals("")) {
            ll4.setVisibility(View.GONE);
        } else {
            ll4.setVisibility(View.VISIBLE);
        }

        String showFlag5 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag5.equals("否") || showFlag5.equals("")) {
            ll5.setVisibility(View.GONE);
        } else {
            ll5.setVisibility(View.VISIBLE);
        }

        String showFlag6 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag6.equals("否") || showFlag6.equals("")) {
            ll6.setVisibility(View.GONE);
        } else {
            ll6.setVisibility(View.VISIBLE);
        }

        String showFlag7 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag7.equals("否") || showFlag7.equals("")) {
            ll7.setVisibility(View.GONE);
        } else {
            ll7.setVisibility(View.VISIBLE);
        }

        String showFlag8 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag8.equals("否") || showFlag8.equals("")) {
            ll8.setVisibility(View.GONE);
        } else {
            ll8.setVisibility(View.VISIBLE);
        }

        String showFlag9 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag9.equals("否") || showFlag9.equals("")) {
            ll9.setVisibility(View.GONE);
        } else {
            ll9.setVisibility(View.VISIBLE);
        }
        // Row 10 uses the same hide-on-empty rule as rows 2 to 9.
        String showFlag10 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag10.equals("否") || showFlag10.equals("")) {
            ll10.setVisibility(View.GONE);
        } else {
            ll10.setVisibility(View.VISIBLE);
        }

        // add_1 is shown when all ten flags are exactly "否", and also, through allGone, whenever
        // every row container ends up hidden, including rows 2 to 10 hidden by an empty flag.
        // This block only ever makes add_1 visible and never hides it.
        if (showFlag1.equals("否") && showFlag2.equals("否") & showFlag3.equals("否") &
                showFlag4.equals("否") & showFlag5.equals("否") & showFlag6.equals("否") &
                showFlag7.equals("否") & showFlag8.equals("否") & showFlag9.equals("否") &
                showFlag10.equals("否")) {
            add_1.setVisibility(View.VISIBLE);
        }
        // Reads container visibility rather than the flags, so it must run after all ten
        // setVisibility calls above.
        allGone();

    }

    /**
     * Picks one mode from three boolean intent extras, each false when absent. The checks are
     * ordered, so write wins over look and look wins over modify when several are true. With none
     * true, no done listener is registered here and the fields stay enabled.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {

        // The extras decide only the top-bar action and whether the fields and controls can be
        // used. Which rows are visible still comes from the stored flags.
        Intent intent = getIntent();
        boolean look = intent.getBooleanExtra("look", false);
        // The extra is read under the key modificy, so a caller must use that spelling to enter
        // modify mode.
        boolean modify = intent.getBooleanExtra("modificy", false);
        boolean write = intent.getBooleanExtra("write", false);
        // Write mode does not call showData here, unlike look and modify.
        if (write) {//填写
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toast is created before saveData runs, and saveData ends with finish, so
                    // each press of done saves and closes the screen.
                    Toast.makeText(DrillHoleCheckActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                    saveData();
                }
            });
        } else if (look) {//查看
            // Look mode: all ninety text fields are disabled, so the stored values can be read but
            // not edited.
            pile_num_et1.setEnabled(false);
            pile_high_et1.setEnabled(false);
            derg_ply_et1.setEnabled(false);
            pile_site_et1.setEnabled(false);
            vertical_offset_et1.setEnabled(false);
            pile_level_et1.setEnabled(false);
            detalil1.setEnabled(false);
            unnormal1.setEnabled(false);
            other_situation1.setEnabled(false);

            pile_num_et2.setEnabled(false);
            pile_high_et2.setEnabled(false);
            derg_ply_et2.setEnabled(false);
            pile_site_et2.setEnabled(false);
            vertical_offset_et2.setEnabled(false);
            pile_level_et2.setEnabled(false);
            detalil2.setEnabled(false);
            unnormal2.setEnabled(false);
            other_situation2.setEnabled(false);

            pile_num_et3.setEnabled(false);
            pile_high_et3.setEnabled(false);
            derg_ply_et3.setEnabled(false);
            pile_site_et3.setEnabled(false);
            vertical_offset_et3.setEnabled(false);
            pile_level_et3.setEnabled(false);
            detalil3.setEnabled(false);
            unnormal3.setEnabled(false);
            other_situation3.setEnabled(false);

            pile_num_et4.setEnabled(false);
            pile_high_et4.setEnabled(false);
            derg_ply_et4.setEnabled(false);
            pile_site_et4.setEnabled(false);
            vertical_offset_et4.setEnabled(false);
            pile_level_et4.setEnabled(false);
            detalil4.setEnabled(false);
            unnormal4.setEnabled(false);
            other_situation4.setEnabled(false);
            pile_num_et5.setEnabled(false);
            pile_high_et5.setEnabled(false);
            derg_ply_et5.setEnabled(false);
            pile_site_et5.setEnabled(false);
            vertical_offset_et5.setEnabled(false);
            pile_level_et5.setEnabled(false);
            detalil5.setEnabled(false);
            unnormal5.setEnabled(false);
            other_situation5.setEnabled(false);
            pile_num_et6.setEnabled(false);
            pile_high_et6.setEnabled(false);
            derg_ply_et6.setEnabled(false);
            pile_site_et6.setEnabled(false);
            vertical_offset_et6.setEnabled(false);
            pile_level_et6.setEnabled(false);
            detalil6.setEnabled(false);
            unnormal6.setEnabled(false);
            other_situation6.setEnabled(false);
            pile_num_et7.setEnabled(false);
            pile_high_et7.setEnabled(false);
            derg_ply_et7.setEnabled(false);
            pile_site_et7.setEnabled(false);
            vertical_offset_et7.setEnabled(false);
            pile_level_et7.setEnabled(false);
            detalil7.setEnabled(false);
            unnormal7.setEnabled(false);
            other_situation7.setEnabled(false);
            pile_num_et8.setEnabled(false);
            pile_high_et8.setEnabled(false);
            derg_ply_et8.setEnabled(false);
            pile_site_et8.setEnabled(false);
            vertical_offset_et8.setEnabled(false);
            pile_level_et8.setEnabled(false);
            detalil8.setEnabled(false);
            unnormal8.setEnabled(false);
            other_situation8.setEnabled(false);
            pile_num_et9.setEnabled(false);
            pile_high_et9.setEnabled(false);
            derg_ply_et9.setEnabled(false);

            pile_site_et9.setEnabled(false);
            vertical_offset_et9.setEnabled(false);
            pile_level_et9.setEnabled(false);
            detalil9.setEnabled(false);
            unnormal9.setEnabled(false);
            other_situation9.setEnabled(false);
            pile_num_et10.setEnabled(false);
            pile_high_et10.setEnabled(false);
            derg_ply_et10.setEnabled(false);
            pile_site_et10.setEnabled(false);
            vertical_offset_et10.setEnabled(false);
            pile_level_et10.setEnabled(false);
            detalil10.setEnabled(false);
            unnormal10.setEnabled(false);
            other_situation10.setEnabled(false);

            // Reload after disabling. setText still works on a disabled field, so the values
            // appear even though they cannot be changed.
            showData();
            // Look mode still handles the done action, but only with a toast. Nothing is saved and
            // the activity stays open.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(DrillHoleCheckActivity.this, "不可编辑", Toast.LENGTH_SHORT).show();
                }
            });
            //隐藏图片、按钮
            cha1.setVisibility(View.GONE);
            // Remove icons are hidden so rows cannot be removed while viewing. The row containers
            // keep the visibility showData gave them.
            cha2.setVisibility(View.GONE);
            cha3.setVisibility(View.GONE);
            cha4.setVisibility(View.GONE);
            cha5.setVisibility(View.GONE);
            cha6.setVisibility(View.GONE);
            cha7.setVisibility(View.GONE);
            cha8.setVisibility(View.GONE);
            cha9.setVisibility(View.GONE);
            cha10.setVisibility(View.GONE);
            // add1 to add9 are hidden too, so no further rows can be revealed in this mode.
            add1.setVisibility(View.GONE);
            add2.setVisibility(View.GONE);
            add3.setVisibility(View.GONE);
            add4.setVisibility(View.GONE);
            add5.setVisibility(View.GONE);
            add6.setVisibility(View.GONE);
            add7.setVisibility(View.GONE);
            add8.setVisibility(View.GONE);
            add9.setVisibility(View.GONE);
            // add_1 is hidden last on purpose. The showData call above ends with allGone, which
            // makes add_1 visible when every row is gone, so hiding it before that call would be
            // undone.
            add_1.setVisibility(View.GONE);


        } else if (modify) {//修改
            // Modify mode reloads the stored values into the still-editable fields, then saves on
            // done exactly as write mode does; only the toast text differs.
            showData();
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(DrillHoleCheckActivity.this, "已修改", Toast.LENGTH_SHORT).show();
                    saveData();

                }
            });
        }
    }

    /**
     * Registers this activity as the single click handler for twenty row controls: ten remove
     * icons, add1 to add9, and add_1. onClick tells them apart by view id, so a control not
     * registered here does nothing when tapped.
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
     * If all ten containers are GONE, add_1 is made visible; with even one row visible, nothing
     * changes. Example: only ll3 is visible and the user taps cha3. ll3 becomes GONE, all ten
     * states are true, and add_1 appears. This method only ever shows add_1 and never hides it.
     */
    public void allGone() {
        // INVISIBLE does not count as gone here; only View.GONE makes a state true.
        boolean state1 = ll1.getVisibility() == View.GONE;
        boolean state2 = ll2.getVisibility() == View.GONE;
        boolean state3 = ll3.getVisibility() == View.GONE;
        boolean state4 = ll4.getVisibility() == View.GONE;
        boolean state5 = ll5.getVisibility() == View.GONE;
        boolean state6 = ll6.getVisibility() == View.GONE;
        boolean state7 = ll7.getVisibility() == View.GONE;
        boolean state8 = ll8.getVisibility() == View.GONE;
        boolean state9 = ll9.getVisibility() == View.GONE;
        boolean state10 = ll10.getVisibility() == View.GONE;
        if (state1 == true && state2 == true && state3 == true &&
                state4 == true && state5 == true && state6 == true &&
                state7 == true && state8 == true && state9 == true &&
                state10 == true) {
            add_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the twenty controls registered in addOrDelete. Remove icons hide their own row, add
     * buttons reveal the next row, and add_1 restores row 1. Every case writes the row's flag into
     * CURRENT_DATA at once, so the flag changes even if the user later leaves without pressing
     * done.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cha1 to cha9 follow the same three steps: hide the container, store 否, then check
            // whether every row is now gone.
            case R.id.cha1:
                ll1.setVisibility(View.GONE);
                // The flag is stored as 否 rather than cleared, because for row 1 an empty flag
                // would make showData show the row again.
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "否");
                // Called after each removal, since hiding a row is the only action here that can
                // make all ten containers gone.
                allGone();
                break;
            case R.id.cha2:
                ll2.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha3:
                ll3.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha4:
                ll4.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha5:
                ll5.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha6:
                ll6.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha7:
                ll7.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha8:
                ll8.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha9:
                ll9.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha10:
                ll10.setVisibility(View.GONE);
                // Here allGone runs before the flag is stored, unlike rows 1 to 9. The result is
                // the same, because allGone reads only container visibility, which the line above
                // has already set to GONE.
                allGone();
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "否");
                break;
            // addN reveals row N+1 whatever the state of row N. Tapping add1 twice just repeats
            // the same visibility and flag write.
            case R.id.add1:
                ll2.setVisibility(View.VISIBLE);
                // Storing 是 makes showData show row 2 on the next load. saveData keeps 是 because
                // it is neither empty nor 否.
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "是");

                // No allGone call follows an add. Showing a container can never make all ten gone,
                // and add_1 is left as it was.
                break;
            case R.id.add2:
                ll3.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add3:
                ll4.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add4:
                ll5.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add5:
                ll6.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add6:
                ll7.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add7:
                ll8.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            case R.id.add8:
                ll9.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            // add9 reveals row 10, the last row; no case reveals anything beyond it.
            case R.id.add9:
                ll10.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "是");

                break;
            // add_1 restores row 1 and stores 是 for it, which showData and saveData both treat as
            // visible.
            case R.id.add_1:
                ll1.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");

                // Hidden here because allGone never hides it. With ll1 visible, the all-gone
                // condition no longer holds, so the button would otherwise stay on screen for a
                // row already showing.
                add_1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 数据保存
     */
    private void saveData() {

        // Writes the trimmed text of each field back under the same keys showData reads. This
        // covers all ten rows whether or not their container is visible, so text in a removed row
        // is kept. String.trim drops leading and trailing whitespace, so " 3.2 " is stored as
        // "3.2".
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/其他", PangzhanUtil.CURRENT_DATA, other_situation1.getText().toString().trim());
        // Within each row the keys are written in a different order than showData reads them,
        // ending with 桩号; the set of nine keys is the same.
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et1.getText().toString().trim());

        // Rows 2 to 10 repeat the nine writes with their own 序号N segment and field suffix.
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/其他", PangzhanUtil.CURRENT_DATA, other_situation2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et2.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/其他", PangzhanUtil.CURRENT_DATA, other_situation3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et3.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/其他", PangzhanUtil.CURRENT_DATA, other_situation4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et4.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/其他", PangzhanUtil.CURRENT_DATA, other_situation5.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et5.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/其他", PangzhanUtil.CURRENT_DATA, other_situation6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et6.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/其他", PangzhanUtil.CURRENT_DATA, other_situation7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et7.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/其他", PangzhanUtil.CURRENT_DATA, other_situation8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et8.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/其他", PangzhanUtil.CURRENT_DATA, other_situation9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et9.getText().toString().trim());

        // Row 10, the last block of field writes. All ninety values are stored before any flag is
        // touched.
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/桩底标高", PangzhanUtil.CURRENT_DATA, pile_high_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/沉渣厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/桩位偏差", PangzhanUtil.CURRENT_DATA, pile_site_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/垂直度偏差", PangzhanUtil.CURRENT_DATA, vertical_offset_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/砼超灌情况", PangzhanUtil.CURRENT_DATA, detalil10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/桩顶标高", PangzhanUtil.CURRENT_DATA, pile_level_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/异常处理情况", PangzhanUtil.CURRENT_DATA, unnormal10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/其他", PangzhanUtil.CURRENT_DATA, other_situation10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10/桩号", PangzhanUtil.CURRENT_DATA, pile_num_et10.getText().toString().trim());

        // Flags are read back from CURRENT_DATA, which onClick has already updated, and rewritten
        // so each ends as exactly 是 or 否. Row 1 keeps 否 and turns empty or any other text into 是,
        // matching showData, which shows row 1 unless its flag is 否.
        String showFlag1 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag1.equals("否")) {
            // Rewrites the same 否 it just read, so a removed row 1 stays removed after saving.
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "否");

        } else if (showFlag1.equals("")) {
            // Example: with an empty flag, row 1 was visible on screen, and it is saved as 是, so
            // the next load shows it too.
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }

        // Rows 2 to 10 use the opposite default: an empty flag is saved as 否, so a row hidden on
        // screen because its flag was empty is stored as hidden. Example: empty becomes 否, 是 stays
        // 是, and any other text becomes 是.
        String showFlag2 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag2.equals("") || showFlag2.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String showFlag3 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag3.equals("") || showFlag3.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String showFlag4 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag4.equals("") || showFlag4.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String showFlag5 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag5.equals("") || showFlag5.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String showFlag6 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag6.equals("") || showFlag6.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String showFlag7 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag7.equals("") || showFlag7.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String showFlag8 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag8.equals("") || showFlag8.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }

        String showFlag9 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag9.equals("") || showFlag9.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        // Row 10 follows the same rule. After this block, none of the ten flags is left empty.
        String showFlag10 = PangzhanUtil.getStringValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10是否显示", PangzhanUtil.CURRENT_DATA);
        if (showFlag10.equals("") || showFlag10.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/终孔前及浇筑检查情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        // Closes the activity after each save, in both write and modify modes, once all values and
        // flags are stored.
        finish();
    }
}
