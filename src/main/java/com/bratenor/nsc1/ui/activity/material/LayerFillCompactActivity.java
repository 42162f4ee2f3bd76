/*
 * Edits the layered-fill compaction section of a record kept through PangzhanUtil under the
 * CURRENT_DATA target, in ten rows of seven text fields and one yes/no check each. initView binds
 * the views, registers the delete and add controls, then calls showData, which copies stored
 * values into the fields and shows or hides each row from its 序号N是否显示 key. initEvents reads three
 * intent flags: look disables input, modificy reloads and saves on done, and write presets every
 * check and saves on done. Delete and add clicks write a row's visibility key at once, while
 * saveData writes all field values, normalizes the ten visibility keys and closes the screen.
 */
package com.bratenor.nsc1.ui.activity.material;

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
 * 物料 -- 分层填土压实情况
 */

public class LayerFillCompactActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Supplies the fixed top bar title. The method reads no state, so the same text is returned in
     * look, modificy and write modes.
     */
    @Override
    protected String setTopbarTitle() {
        return "旁站-回填土-物料信息";
    }

    /**
     * Layout resource for this screen. Every id passed to findViewById in initView must exist in
     * it. Otherwise the lookup returns null and the later setText, setEnabled or
     * setOnClickListener calls on that field fail.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_layer_fill_compact;
    }

    /**
     * Binds every view field used anywhere in the class. addOrDelete and showData, called at the
     * end, and initEvents all use these fields without null checks, so this method has to run
     * before them. Field suffixes run none, 1, 2, 3, 4, 6, 7, 8, 9, 10 for rows 序号1 to 序号10. Up to
     * row 5 the suffix is one less than the row number, and from row 6 on it equals the row
     * number.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 分层填土1
        pile_num_et = (EditText) findViewById(R.id.pile_num_et);
        // Row 1 fields carry no numeric suffix. saveData and showData pair them with the 序号1 keys.
        pile_high_et = (EditText) findViewById(R.id.pile_high_et);
        derg_ply_et = (EditText) findViewById(R.id.derg_ply_et);
        vertical_offset_et = (EditText) findViewById(R.id.vertical_offset_et);
        hanshuiliang = (EditText) findViewById(R.id.hanshuiliang);
        ganmidu = (EditText) findViewById(R.id.ganmidu);
        yashidu = (EditText) findViewById(R.id.yashidu);
        check_text_view = (CheckTextView) findViewById(R.id.check_text_view);
        // 分层填土2
        pile_num_et1 = (EditText) findViewById(R.id.pile_num_et1);
        // Suffix 1 is the second row and pairs with the 序号2 keys.
        pile_high_et1 = (EditText) findViewById(R.id.pile_high_et1);
        derg_ply_et1 = (EditText) findViewById(R.id.derg_ply_et1);
        vertical_offset_et1 = (EditText) findViewById(R.id.vertical_offset_et1);
        hanshuiliang1 = (EditText) findViewById(R.id.hanshuiliang1);
        ganmidu1 = (EditText) findViewById(R.id.ganmidu1);
        yashidu1 = (EditText) findViewById(R.id.yashidu1);
        check_text_view1 = (CheckTextView) findViewById(R.id.check_text_view1);
        // 分层填土3
        pile_num_et2 = (EditText) findViewById(R.id.pile_num_et2);
        pile_high_et2 = (EditText) findViewById(R.id.pile_high_et2);
        derg_ply_et2 = (EditText) findViewById(R.id.derg_ply_et2);
        vertical_offset_et2 = (EditText) findViewById(R.id.vertical_offset_et2);
        hanshuiliang2 = (EditText) findViewById(R.id.hanshuiliang2);
        ganmidu2 = (EditText) findViewById(R.id.ganmidu2);
        yashidu2 = (EditText) findViewById(R.id.yashidu2);
        check_text_view2 = (CheckTextView) findViewById(R.id.check_text_view2);
        // 分层填土4
        pile_num_et3 = (EditText) findViewById(R.id.pile_num_et3);
        pile_high_et3 = (EditText) findViewById(R.id.pile_high_et3);
        derg_ply_et3 = (EditText) findViewById(R.id.derg_ply_et3);
        vertical_offset_et3 = (EditText) findViewById(R.id.vertical_offset_et3);
        hanshuiliang3 = (EditText) findViewById(R.id.hanshuiliang3);
        ganmidu3 = (EditText) findViewById(R.id.ganmidu3);
        yashidu3 = (EditText) findViewById(R.id.yashidu3);
        check_text_view3 = (CheckTextView) findViewById(R.id.check_text_view3);
        // 分层填土5
        pile_num_et4 = (EditText) findViewById(R.id.pile_num_et4);
        // The suffix-4 set is the fifth row and pairs with the 序号5 keys. No suffix-5 set exists,
        // and the next block jumps to 6.
        pile_high_et4 = (EditText) findViewById(R.id.pile_high_et4);
        derg_ply_et4 = (EditText) findViewById(R.id.derg_ply_et4);
        vertical_offset_et4 = (EditText) findViewById(R.id.vertical_offset_et4);
        hanshuiliang4 = (EditText) findViewById(R.id.hanshuiliang4);
        ganmidu4 = (EditText) findViewById(R.id.ganmidu4);
        yashidu4 = (EditText) findViewById(R.id.yashidu4);
        check_text_view4 = (CheckTextView) findViewById(R.id.check_text_view4);
        // 分层填土6
        pile_num_et6 = (EditText) findViewById(R.id.pile_num_et6);
        // From here the suffix equals the row number: suffix 6 is row 序号6, and so on up to suffix
        // 10 for 序号10.
        pile_high_et6 = (EditText) findViewById(R.id.pile_high_et6);
        derg_ply_et6 = (EditText) findViewById(R.id.derg_ply_et6);
        vertical_offset_et6 = (EditText) findViewById(R.id.vertical_offset_et6);
        hanshuiliang6 = (EditText) findViewById(R.id.hanshuiliang6);
        ganmidu6 = (EditText) findViewById(R.id.ganmidu6);
        yashidu6 = (EditText) findViewById(R.id.yashidu6);
        check_text_view6 = (CheckTextView) findViewById(R.id.check_text_view6);
        // 分层填土7
        pile_num_et7 = (EditText) findViewById(R.id.pile_num_et7);
        pile_high_et7 = (EditText) findViewById(R.id.pile_high_et7);
        derg_ply_et7 = (EditText) findViewById(R.id.derg_ply_et7);
        vertical_offset_et7 = (EditText) findViewById(R.id.vertical_offset_et7);
        hanshuiliang7 = (EditText) findViewById(R.id.hanshuiliang7);
        ganmidu7 = (EditText) findViewById(R.id.ganmidu7);
        yashidu7 = (EditText) findViewById(R.id.yashidu7);
        check_text_view7 = (CheckTextView) findViewById(R.id.check_text_view7);
        // 分层填土8
        pile_num_et8 = (EditText) findViewById(R.id.pile_num_et8);
        pile_high_et8 = (EditText) findViewById(R.id.pile_high_et8);
        derg_ply_et8 = (EditText) findViewById(R.id.derg_ply_et8);
        vertical_offset_et8 = (EditText) findViewById(R.id.vertical_offset_et8);
        hanshuiliang8 = (EditText) findViewById(R.id.hanshuiliang8);
        ganmidu8 = (EditText) findViewById(R.id.ganmidu8);
        yashidu8 = (EditText) findViewById(R.id.yashidu8);
        check_text_view8 = (CheckTextView) findViewById(R.id.check_text_view8);
        // 分层填土9
        pile_num_et9 = (EditText) findViewById(R.id.pile_num_et9);
        pile_high_et9 = (EditText) findViewById(R.id.pile_high_et9);
        derg_ply_et9 = (EditText) findViewById(R.id.derg_ply_et9);
        vertical_offset_et9 = (EditText) findViewById(R.id.vertical_offset_et9);
        hanshuiliang9 = (EditText) findViewById(R.id.hanshuiliang9);
        ganmidu9 = (EditText) findViewById(R.id.ganmidu9);
        yashidu9 = (EditText) findViewById(R.id.yashidu9);
        check_text_view9 = (CheckTextView) findViewById(R.id.check_text_view9);
        // 分层填土10
        pile_num_et10 = (EditText) findViewById(R.id.pile_num_et10);
        pile_high_et10 = (EditText) findViewById(R.id.pile_high_et10);
        derg_ply_et10 = (EditText) findViewById(R.id.derg_ply_et10);
        vertical_offset_et10 = (EditText) findViewById(R.id.vertical_offset_et10);
        hanshuiliang10 = (EditText) findViewById(R.id.hanshuiliang10);
        ganmidu10 = (EditText) findViewById(R.id.ganmidu10);
        yashidu10 = (EditText) findViewById(R.id.yashidu10);
        check_text_view10 = (CheckTextView) findViewById(R.id.check_text_view10);

        // cha1 is row 1's delete control and ll1 is the container that onClick hides. add1 does
        // not bring back row 1; it reveals row 2 (see onClick).
        cha1 = (ImageView) findViewById(R.id.cha1);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        add1 = (Button) findViewById(R.id.add1);
        // add_1 is the only control that reveals row 1 again. Its own click hides it, and allGone
        // or showData shows it again once every row container is hidden.
        add_1 = (Button) findViewById(R.id.add_1);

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

        // Row 10 has a delete control and a container but no add button. Each addN reveals row
        // N+1, and there is no row 11.
        cha10 = (ImageView) findViewById(R.id.cha10);
        ll10 = (LinearLayout) findViewById(R.id.ll10);

        // Both this call and showData need every field above to be bound, so they stay at the end
        // of the method.
        addOrDelete();

        // Fills the fields and sets row visibility from the stored keys. In look and modificy
        // modes initEvents calls it again.
        showData();

    }

    /**
     * Registers the activity itself as the single click listener for twenty views: ten delete
     * icons, nine addN buttons and add_1. onClick tells them apart by view id, so any view added
     * here also needs a matching case there, or its clicks do nothing.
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
     * Writes all ten rows to CURRENT_DATA, visible or not. A deleted row's text is therefore still
     * saved under its 序号 keys, and only its visibility key marks it hidden. Each row takes eight
     * setValue calls: seven trimmed texts and one 是/否 for the check. After that the ten visibility
     * keys are rewritten and the activity finishes.
     */
    private void saveData() {
        // trim() strips leading and trailing whitespace. For example, "  3 " is saved as "3", and
        // a field holding only spaces is saved as an empty string.
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/干密度", PangzhanUtil.CURRENT_DATA, ganmidu.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/压实度", PangzhanUtil.CURRENT_DATA, yashidu.getText().toString().trim());
        // The check always saves a non-empty 是 or 否. After one save, showData's length guard
        // passes for this row, and the stored value rather than the layout's initial state decides
        // the check.
        if (check_text_view.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        // Second row: the suffix-1 fields go to the 序号2 keys. This one-step shift continues
        // through 序号5.
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/干密度", PangzhanUtil.CURRENT_DATA, ganmidu1.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/压实度", PangzhanUtil.CURRENT_DATA, yashidu1.getText().toString().trim());
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        // 序号3 takes its values from the suffix-2 fields.
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/干密度", PangzhanUtil.CURRENT_DATA, ganmidu2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/压实度", PangzhanUtil.CURRENT_DATA, yashidu2.getText().toString().trim());
        if (check_text_view2.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/干密度", PangzhanUtil.CURRENT_DATA, ganmidu3.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/压实度", PangzhanUtil.CURRENT_DATA, yashidu3.getText().toString().trim());
        if (check_text_view3.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        // 序号5 takes the suffix-4 fields. It is the last row where the suffix trails the row
        // number.
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/干密度", PangzhanUtil.CURRENT_DATA, ganmidu4.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/压实度", PangzhanUtil.CURRENT_DATA, yashidu4.getText().toString().trim());
        if (check_text_view4.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        // 序号6 reads the suffix-6 fields. Because no suffix-5 field exists, rows and keys stay in
        // step after the jump.
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/干密度", PangzhanUtil.CURRENT_DATA, ganmidu6.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/压实度", PangzhanUtil.CURRENT_DATA, yashidu6.getText().toString().trim());
        if (check_text_view6.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/干密度", PangzhanUtil.CURRENT_DATA, ganmidu7.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/压实度", PangzhanUtil.CURRENT_DATA, yashidu7.getText().toString().trim());
        if (check_text_view7.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/干密度", PangzhanUtil.CURRENT_DATA, ganmidu8.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/压实度", PangzhanUtil.CURRENT_DATA, yashidu8.getText().toString().trim());
        if (check_text_view8.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/干密度", PangzhanUtil.CURRENT_DATA, ganmidu9.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/压实度", PangzhanUtil.CURRENT_DATA, yashidu9.getText().toString().trim());
        if (check_text_view9.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        // 序号10 takes the suffix-10 fields, the last of the ten rows.
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/填筑步数", PangzhanUtil.CURRENT_DATA, pile_num_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/虚铺厚度", PangzhanUtil.CURRENT_DATA, pile_high_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/压实厚度", PangzhanUtil.CURRENT_DATA, derg_ply_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA, vertical_offset_et10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/含水量", PangzhanUtil.CURRENT_DATA, hanshuiliang10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/干密度", PangzhanUtil.CURRENT_DATA, ganmidu10.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/压实度", PangzhanUtil.CURRENT_DATA, yashidu10.getText().toString().trim());
        // The last row's check follows the same rule: checked saves 是, unchecked saves 否.
        if (check_text_view10.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "否");
        }
        // Rewrites each visibility key to exactly 是 or 否. Row 1 treats an empty key as shown: ""
        // becomes 是, 否 stays 否, and any other value becomes 是. So a record saved without touching
        // the add or delete controls ends with row 1 marked 是 and rows 2 to 10 marked 否.
        String ifSeen1 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1是否显示", PangzhanUtil.CURRENT_DATA);
        // The result of getStringValue is compared with equals directly, so it must not be null
        // for these keys.
        if (ifSeen1.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else if (ifSeen1.equals("")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        // Rows 2 to 10 default to hidden: "" and 否 both become 否, and any other value becomes 是.
        // For example, if 序号2是否显示 was never written, it reads back "" and 否 is saved.
        String ifSeen2 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen2.equals("") || ifSeen2.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String ifSeen3 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen3.equals("") || ifSeen3.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String ifSeen4 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen4.equals("") || ifSeen4.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String ifSeen5 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen5.equals("") || ifSeen5.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String ifSeen6 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen6.equals("") || ifSeen6.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String ifSeen7 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen7.equals("") || ifSeen7.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String ifSeen8 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen8.equals("") || ifSeen8.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        String ifSeen9 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen9.equals("") || ifSeen9.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }
        // The last visibility key gets the same rule as rows 2 to 9: "" or 否 gives 否, anything
        // else gives 是.
        String ifSeen10 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen10.equals("") || ifSeen10.equals("否")) {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "否");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "是");
        }

        // Closes the screen right after the writes. The done listeners in initEvents also call
        // finish() once this method returns.
        finish();
    }

    /**
     * Chooses one mode from the launching intent's extras, testing look, then modificy, then
     * write. If several flags are true, only the first one applies. Every view field used here is
     * bound in initView, so that must run first. If none of the three flags is set, no done
     * listener is installed here, and nothing in this class calls saveData.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Each flag reads as false when its extra is missing from the intent.
        boolean look = getIntent().getBooleanExtra("look", false);
        boolean modificy = getIntent().getBooleanExtra("modificy", false);
        boolean write = getIntent().getBooleanExtra("write", false);
        if (look) {
            // In look mode the done button only shows a toast ("不可以编辑", not editable). saveData is
            // never called, so nothing is written.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(LayerFillCompactActivity.this, "不可以编辑", Toast.LENGTH_SHORT).show();
                }
            });
            // Disabling stops input in row 1's seven text fields and its check. Each following
            // block does the same for the next row.
            pile_num_et.setEnabled(false);
            pile_high_et.setEnabled(false);
            derg_ply_et.setEnabled(false);
            vertical_offset_et.setEnabled(false);
            hanshuiliang.setEnabled(false);
            ganmidu.setEnabled(false);
            yashidu.setEnabled(false);
            check_text_view.setEnabled(false);
            // Sets the check from the stored value. Only an exact 是 checks it; 否, an empty string
            // or anything else unchecks it. showData differs here: it leaves the check as it is
            // when the stored value is empty.
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }


            // Second row (suffix 1), paired with the 序号2 keys.
            pile_num_et1.setEnabled(false);
            pile_high_et1.setEnabled(false);
            derg_ply_et1.setEnabled(false);
            vertical_offset_et1.setEnabled(false);
            hanshuiliang1.setEnabled(false);
            ganmidu1.setEnabled(false);
            yashidu1.setEnabled(false);
            check_text_view1.setEnabled(false);
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            pile_num_et2.setEnabled(false);
            pile_high_et2.setEnabled(false);
            derg_ply_et2.setEnabled(false);
            vertical_offset_et2.setEnabled(false);
            hanshuiliang2.setEnabled(false);
            ganmidu2.setEnabled(false);
            yashidu2.setEnabled(false);
            check_text_view2.setEnabled(false);
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view2.setChecked(true);
            } else {
                check_text_view2.setChecked(false);
            }

            pile_num_et3.setEnabled(false);
            pile_high_et3.setEnabled(false);
            derg_ply_et3.setEnabled(false);
            vertical_offset_et3.setEnabled(false);
            hanshuiliang3.setEnabled(false);
            ganmidu3.setEnabled(false);
            yashidu3.setEnabled(false);
            check_text_view3.setEnabled(false);
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view3.setChecked(true);
            } else {
                check_text_view3.setChecked(false);
            }

            pile_num_et4.setEnabled(false);
            pile_high_et4.setEnabled(false);
            derg_ply_et4.setEnabled(false);
            vertical_offset_et4.setEnabled(false);
            hanshuiliang4.setEnabled(false);
            ganmidu4.setEnabled(false);
            yashidu4.setEnabled(false);
            check_text_view4.setEnabled(false);
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view4.setChecked(true);
            } else {
                check_text_view4.setChecked(false);
            }

            // The suffix-6 views pair with the 序号6 keys, after suffix 4 handled 序号5.
            pile_num_et6.setEnabled(false);
            pile_high_et6.setEnabled(false);
            derg_ply_et6.setEnabled(false);
            vertical_offset_et6.setEnabled(false);
            hanshuiliang6.setEnabled(false);
            ganmidu6.setEnabled(false);
            yashidu6.setEnabled(false);
            check_text_view6.setEnabled(false);
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view6.setChecked(true);
            } else {
                check_text_view6.setChecked(false);
            }

            pile_num_et7.setEnabled(false);
            pile_high_et7.setEnabled(false);
            derg_ply_et7.setEnabled(false);
            vertical_offset_et7.setEnabled(false);
            hanshuiliang7.setEnabled(false);
            ganmidu7.setEnabled(false);
            yashidu7.setEnabled(false);
            check_text_view7.setEnabled(false);
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view7.setChecked(true);
            } else {
                check_text_view7.setChecked(false);
            }

            pile_num_et8.setEnabled(false);
            pile_high_et8.setEnabled(false);
            derg_ply_et8.setEnabled(false);
            vertical_offset_et8.setEnabled(false);
            hanshuiliang8.setEnabled(false);
            ganmidu8.setEnabled(false);
            yashidu8.setEnabled(false);
            check_text_view8.setEnabled(false);
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view8.setChecked(true);
            } else {
                check_text_view8.setChecked(false);
            }

            pile_num_et9.setEnabled(false);
            pile_high_et9.setEnabled(false);
            derg_ply_et9.setEnabled(false);
            vertical_offset_et9.setEnabled(false);
            hanshuiliang9.setEnabled(false);
            ganmidu9.setEnabled(false);
            yashidu9.setEnabled(false);
            check_text_view9.setEnabled(false);
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view9.setChecked(true);
            } else {
                check_text_view9.setChecked(false);
            }

            pile_num_et10.setEnabled(false);
            pile_high_et10.setEnabled(false);
            derg_ply_et10.setEnabled(false);
            vertical_offset_et10.setEnabled(false);
            hanshuiliang10.setEnabled(false);
            ganmidu10.setEnabled(false);
            yashidu10.setEnabled(false);
            check_text_view10.setEnabled(false);
            // Same 是-only rule for the last row. The showData call below then changes a check only
            // when its stored value is non-empty, with the same outcome.
            if (PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA).equals("是")) {
                check_text_view10.setChecked(true);
            } else {
                check_text_view10.setChecked(false);
            }

            // Hiding every delete icon and add button means these clicks cannot change visibility
            // keys in look mode. Apart from saveData, which look mode never reaches, onClick is
            // the only place here that writes those keys.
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
            // The addN buttons and add_1 are hidden along with the delete icons.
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
            // Refreshes text and row visibility from the store. showData only reads the store, so
            // look mode still leaves the record unchanged.
            showData();
        } else if (modificy) {
            // Reloads the stored values before the done listener is attached, so the user edits
            // the saved record rather than empty fields.
            showData();
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toast ("已修改", modified) appears before saveData runs and does not depend
                    // on its result.
                    Toast.makeText(LayerFillCompactActivity.this, "已修改", Toast.LENGTH_SHORT).show();
                    saveData();
                    finish();
                }
            });
        } else if (write) {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same save path as modificy; only the toast text ("已保存", saved) differs.
                    Toast.makeText(LayerFillCompactActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                    saveData();
                    finish();
                }
            });
            // Every check starts checked, so a row the user leaves alone is saved with 是 for
            // 是否满足施工组织需要. With initView run first, this overrides any stored 否 that showData had
            // applied.
            check_text_view.setChecked(true);
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);
            check_text_view3.setChecked(true);
            check_text_view4.setChecked(true);
            check_text_view6.setChecked(true);
            check_text_view7.setChecked(true);
            check_text_view8.setChecked(true);
            check_text_view9.setChecked(true);
            check_text_view10.setChecked(true);
        }
    }

    /**
     * Copies stored values into the fields of all ten rows, sets each row container from its
     * 序号N是否显示 key, and finally may reveal add_1. It never writes to the store, so calling it more
     * than once, as initEvents does, only refreshes the screen.
     */
    private void showData() {
        // The stored string goes straight to setText, so an empty stored value clears the field.
        pile_num_et.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi1 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        // The guard skips empty values. With nothing stored, the check keeps its current state
        // instead of being forced unchecked.
        if (manzuheleixiaoshi1.length() > 0) {
            if (manzuheleixiaoshi1.equals("是")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }
        }

        // Row 2 text comes from the 序号2 keys into the suffix-1 fields.
        pile_num_et1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi2 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi2.length() > 0) {
            // Same rule in short form: 是 checks, and any other non-empty value unchecks.
            if (manzuheleixiaoshi2.equals("是")) check_text_view1.setChecked(true);
            else check_text_view1.setChecked(false);
        }

        pile_num_et2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi3 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi3.length() > 0) {
            if (manzuheleixiaoshi3.equals("是")) check_text_view2.setChecked(true);
            else check_text_view2.setChecked(false);
        }


        pile_num_et3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi4 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi4.length() > 0) {
            if (manzuheleixiaoshi4.equals("是")) check_text_view3.setChecked(true);
            else check_text_view3.setChecked(false);
        }

        pile_num_et4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi5 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi5.length() > 0) {
            if (manzuheleixiaoshi5.equals("是")) check_text_view4.setChecked(true);
            else check_text_view4.setChecked(false);
        }

        // 序号6 is shown in the suffix-6 views, after 序号5 used suffix 4.
        pile_num_et6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi6 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi6.length() > 0) {
            if (manzuheleixiaoshi6.equals("是")) check_text_view6.setChecked(true);
            else check_text_view6.setChecked(false);
        }

        pile_num_et7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi7 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi7.length() > 0) {
            if (manzuheleixiaoshi7.equals("是")) check_text_view7.setChecked(true);
            else check_text_view7.setChecked(false);
        }

        pile_num_et8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi8 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi8.length() > 0) {
            if (manzuheleixiaoshi8.equals("是")) check_text_view8.setChecked(true);
            else check_text_view8.setChecked(false);
        }

        pile_num_et9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi9 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi9.length() > 0) {
            if (manzuheleixiaoshi9.equals("是")) check_text_view9.setChecked(true);
            else check_text_view9.setChecked(false);
        }

        // The 序号10 values fill the suffix-10 views, the last row.
        pile_num_et10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/填筑步数", PangzhanUtil.CURRENT_DATA));
        pile_high_et10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/虚铺厚度", PangzhanUtil.CURRENT_DATA));
        derg_ply_et10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/压实厚度", PangzhanUtil.CURRENT_DATA));
        vertical_offset_et10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/环刀取样数量及编号", PangzhanUtil.CURRENT_DATA));
        hanshuiliang10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/含水量", PangzhanUtil.CURRENT_DATA));
        ganmidu10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/干密度", PangzhanUtil.CURRENT_DATA));
        yashidu10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/压实度", PangzhanUtil.CURRENT_DATA));
        String manzuheleixiaoshi10 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
        if (manzuheleixiaoshi10.length() > 0) {
            if (manzuheleixiaoshi10.equals("是")) check_text_view10.setChecked(true);
            else check_text_view10.setChecked(false);
        }


        // Row 1 is the only row shown when its key is empty; only an exact 否 hides it. For
        // example, a fresh record with all ten keys empty shows row 1 and hides rows 2 to 10. The
        // empty branch and the final branch give the same result.
        String ifSeen1 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号1是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen1.equals("否")) {
            ll1.setVisibility(View.GONE);
        } else if(ifSeen1.equals("")) {
            ll1.setVisibility(View.VISIBLE);
        }else {
            ll1.setVisibility(View.VISIBLE);
        }
        String ifSeen2 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号2是否显示", PangzhanUtil.CURRENT_DATA);
        // Rows 2 to 10 stay hidden unless their key holds something other than 否 or empty, such as
        // the 是 written by an addN click or by saveData.
        if (ifSeen2.equals("否")||ifSeen2.equals("")) {
            ll2.setVisibility(View.GONE);
        } else {
            ll2.setVisibility(View.VISIBLE);
        }
        String ifSeen3 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号3是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen3.equals("否")||ifSeen3.equals("")) {
            ll3.setVisibility(View.GONE);
        } else {
            ll3.setVisibility(View.VISIBLE);
        }
        String ifSeen4 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号4是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen4.equals("否")||ifSeen4.equals("")) {
            ll4.setVisibility(View.GONE);
        } else {
            ll4.setVisibility(View.VISIBLE);
        }
        String ifSeen5 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号5是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen5.equals("否")||ifSeen5.equals("")) {
            ll5.setVisibility(View.GONE);
        } else {
            ll5.setVisibility(View.VISIBLE);
        }
        String ifSeen6 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号6是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen6.equals("否")||ifSeen6.equals("")) {
            ll6.setVisibility(View.GONE);
        } else {
            ll6.setVisibility(View.VISIBLE);
        }
        String ifSeen7 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号7是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen7.equals("否")||ifSeen7.equals("")) {
            ll7.setVisibility(View.GONE);
        } else {
            ll7.setVisibility(View.VISIBLE);
        }
        String ifSeen8 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号8是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen8.equals("否")||ifSeen8.equals("")) {
            ll8.setVisibility(View.GONE);
        } else {
            ll8.setVisibility(View.VISIBLE);
        }
        String ifSeen9 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号9是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen9.equals("否")||ifSeen9.equals("")) {
            ll9.setVisibility(View.GONE);
        } else {
            ll9.setVisibility(View.VISIBLE);
        }
        // The last row follows the same rule as rows 2 to 9.
        String ifSeen10 = PangzhanUtil.getStringValue("recordinfo_json/物料/分层填土压实情况/序号10是否显示", PangzhanUtil.CURRENT_DATA);
        if (ifSeen10.equals("否")||ifSeen10.equals("")) {
            ll10.setVisibility(View.GONE);
        } else {
            ll10.setVisibility(View.VISIBLE);
        }

        // add_1 is shown only when all ten rows are hidden by the rules above: key 1 is exactly 否
        // and keys 2 to 10 are 否 or empty. An empty key 1 shows row 1, so on a fresh record add_1
        // keeps its layout visibility. This block never hides add_1; only the add_1 click does that.
        if (ifSeen1.equals("否") && (ifSeen2.equals("否") || ifSeen2.equals("")) && (ifSeen3.equals("否") || ifSeen3.equals(""))
                && (ifSeen4.equals("否") || ifSeen4.equals("")) && (ifSeen5.equals("否") || ifSeen5.equals(""))
                && (ifSeen6.equals("否") || ifSeen6.equals("")) && (ifSeen7.equals("否") || ifSeen7.equals(""))
                && (ifSeen8.equals("否") || ifSeen8.equals("")) && (ifSeen9.equals("否") || ifSeen9.equals(""))
                && (ifSeen10.equals("否") || ifSeen10.equals(""))) {
            // This only ever sets VISIBLE. Whether add_1 is hidden is decided elsewhere.
            add_1.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Shows add_1 when all ten row containers are currently GONE, so row 1 can be brought back
     * after every row is deleted. It reads the views rather than the stored keys, so it reflects
     * clicks in this session whatever has been written. It never hides add_1.
     */
    public void allGone(){
        boolean gone1 = false;
        boolean gone2 = false;
        boolean gone3 = false;
        boolean gone4 = false;
        boolean gone5 = false;
        boolean gone6 = false;
        boolean gone7 = false;
        boolean gone8 = false;
        boolean gone9 = false;
        boolean gone10 = false;
        // Only GONE counts as deleted. A container set to INVISIBLE would count as still present.
        if (ll1.getVisibility() == View.GONE) gone1 = true;
        if (ll2.getVisibility() == View.GONE) gone2 = true;
        if (ll3.getVisibility() == View.GONE) gone3 = true;
        if (ll4.getVisibility() == View.GONE) gone4 = true;
        if (ll5.getVisibility() == View.GONE) gone5 = true;
        if (ll6.getVisibility() == View.GONE) gone6 = true;
        if (ll7.getVisibility() == View.GONE) gone7 = true;
        if (ll8.getVisibility() == View.GONE) gone8 = true;
        if (ll9.getVisibility() == View.GONE) gone9 = true;
        if (ll10.getVisibility() == View.GONE) gone10 = true;
        // Example: rows 1 and 3 are shown and row 1 is deleted. ll3 is still VISIBLE, so the test
        // fails and add_1 stays as it was.
        if (gone1 && gone2 && gone3 && gone4 && gone5 && gone6 && gone7 && gone8 && gone9 && gone10) add_1.setVisibility(View.VISIBLE);
    }

    // 分层填土1
    private EditText pile_num_et;
    /**
     * Together with pile_num_et just above, these are row 1's fields: pile_num_et for 填筑步数,
     * pile_high_et for 虚铺厚度, derg_ply_et for 压实厚度, vertical_offset_et for 环刀取样数量及编号, hanshuiliang
     * for 含水量, ganmidu for 干密度, yashidu for 压实度. Every later row uses the same names with a
     * suffix.
     */
    private EditText pile_high_et;
    private EditText derg_ply_et;
    private EditText vertical_offset_et;
    private EditText hanshuiliang;
    private EditText ganmidu;
    private EditText yashidu;
    /**
     * Saved under 是否满足施工组织需要 as 是 when checked and 否 when unchecked.
     */
    private CheckTextView check_text_view;
    // 分层填土2
    private EditText pile_num_et1;
    /**
     * Suffix 1 is row 序号2.
     */
    private EditText pile_high_et1;
    private EditText derg_ply_et1;
    private EditText vertical_offset_et1;
    private EditText hanshuiliang1;
    private EditText ganmidu1;
    private EditText yashidu1;
    private CheckTextView check_text_view1;

    // 分层填土3
    private EditText pile_num_et2;
    private EditText pile_high_et2;
    private EditText derg_ply_et2;
    private EditText vertical_offset_et2;
    private EditText hanshuiliang2;
    private EditText ganmidu2;
    private EditText yashidu2;
    private CheckTextView check_text_view2;

    // 分层填土4
    private EditText pile_num_et3;
    private EditText pile_high_et3;
    private EditText derg_ply_et3;
    private EditText vertical_offset_et3;
    private EditText hanshuiliang3;
    private EditText ganmidu3;
    private EditText yashidu3;
    private CheckTextView check_text_view3;

    // 分层填土5
    private EditText pile_num_et4;
    /**
     * Suffix 4 is row 序号5; the next block uses suffix 6.
     */
    private EditText pile_high_et4;
    private EditText derg_ply_et4;
    private EditText vertical_offset_et4;
    private EditText hanshuiliang4;
    private EditText ganmidu4;
    private EditText yashidu4;
    private CheckTextView check_text_view4;

    // 分层填土6
    private EditText pile_num_et6;
    /**
     * Suffix 6 is row 序号6, and from here the suffixes match the row numbers.
     */
    private EditText pile_high_et6;
    private EditText derg_ply_et6;
    private EditText vertical_offset_et6;
    private EditText hanshuiliang6;
    private EditText ganmidu6;
    private EditText yashidu6;
    private CheckTextView check_text_view6;

    // 分层填土7
    private EditText pile_num_et7;
    private EditText pile_high_et7;
    private EditText derg_ply_et7;
    private EditText vertical_offset_et7;
    private EditText hanshuiliang7;
    private EditText ganmidu7;
    private EditText yashidu7;
    private CheckTextView check_text_view7;

    // 分层填土8
    private EditText pile_num_et8;
    private EditText pile_high_et8;
    private EditText derg_ply_et8;
    private EditText vertical_offset_et8;
    private EditText hanshuiliang8;
    private EditText ganmidu8;
    private EditText yashidu8;
    private CheckTextView check_text_view8;

    // 分层填土9
    private EditText pile_num_et9;
    private EditText pile_high_et9;
    private EditText derg_ply_et9;
    private EditText vertical_offset_et9;
    private EditText hanshuiliang9;
    private EditText ganmidu9;
    private EditText yashidu9;
    private CheckTextView check_text_view9;

    // 分层填土10
    private EditText pile_num_et10;
    private EditText pile_high_et10;
    private EditText derg_ply_et10;
    private EditText vertical_offset_et10;
    private EditText hanshuiliang10;
    private EditText ganmidu10;
    private EditText yashidu10;
    private CheckTextView check_text_view10;

    /**
     * Delete icons, one per row. Clicking chaN hides row N and writes its key as 否.
     */
    private ImageView cha1,cha2,cha3,cha4,cha5,cha6,cha7,cha8,cha9,cha10;
    /**
     * Row containers. showData sets their visibility from the 序号N是否显示 keys, and allGone reads it.
     */
    private LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,ll7,ll8,ll9,ll10;
    /**
     * For N from 1 to 9, addN reveals row N+1, while add_1 reveals row 1.
     */
    private Button add1,add2,add3,add4,add5,add6,add7,add8,add9,add_1;


    /**
     * Handles the controls registered in addOrDelete. Each case changes one container's visibility
     * and writes that row's visibility key immediately rather than waiting for saveData, so the
     * key changes in CURRENT_DATA even if the user leaves without pressing done. Field text is
     * neither cleared nor saved here.
     */
    @Override
    public void onClick(View view) {
        // An id with no matching case falls through the switch and nothing happens.
        switch (view.getId()){
            case R.id.cha1:
                // 第1条删除
                ll1.setVisibility(View.GONE);
                // The key is written right away. saveData later keeps 否 as 否, so a deleted row
                // stays hidden the next time showData runs.
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "否");
                // Called after the row is hidden, so the check includes the row just deleted.
                allGone();
                break;
            case R.id.cha2:
                ll2.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha3:
                ll3.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha4:
                ll4.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha5:
                ll5.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha6:
                ll6.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha7:
                ll7.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha8:
                ll8.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha9:
                ll9.setVisibility(View.GONE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "否");
                allGone();
                break;
            case R.id.cha10:
                ll10.setVisibility(View.GONE);
                // Here allGone runs before the key is written. allGone reads only view visibility,
                // so the result is the same as in the other cases.
                allGone();
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "否");
                break;


            // 新加的第1条
            case R.id.add_1:
                // Reveals row 1 with whatever text it held before, since deleting a row does not
                // clear its fields.
                ll1.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
                // add_1 hides itself once row 1 is back. allGone or showData shows it again after
                // every row is hidden.
                add_1.setVisibility(View.GONE);
                break;
            case R.id.add1:
                // The button suffix is one less than the row it reveals: add1 shows row 2 and
                // writes 序号2是否显示 as 是. saveData keeps that value because it is neither empty nor
                // 否.
                ll2.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add2:
                ll3.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add3:
                // add3 reveals row 4, following the same one-step offset as the other add buttons.
                ll4.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add4:
                ll5.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add5:
                ll6.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add6:
                ll7.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add7:
                ll8.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add8:
                ll9.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
            case R.id.add9:
                // add9 is the highest add button and reveals the last row, ll10.
                ll10.setVisibility(View.VISIBLE);
                PangzhanUtil.setValue("recordinfo_json/物料/分层填土压实情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "是");
                break;
        }
    }

}
