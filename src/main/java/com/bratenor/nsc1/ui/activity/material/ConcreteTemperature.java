/*
 * Shows a form of up to ten rows for checking concrete temperature at placement; each row holds a
 * location, a measured temperature, a remark and a yes/no compliance check, stored in the shared
 * record under PangzhanUtil.CURRENT_DATA at paths keyed by row number. initView binds every view,
 * wires the delete and add buttons to onClick, then calls showData, which fills the fields and
 * shows or hides each row from its stored "是否显示" flag. initEvents then picks a mode from the
 * intent: read-only disables inputs and hides every button, modify saves on the top bar's done
 * button, and write pre-checks every row, saves and closes. onClick writes a row's visibility flag
 * to the store at once, while saveData writes the field values and rewrites each flag as "是" or
 * "否". allGone reveals add_1 once all ten rows are hidden, so that row 1 can be brought back.
 */
package com.bratenor.nsc1.ui.activity.material;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 混凝土入模温度检查
 */
public class ConcreteTemperature extends BaseActivity implements OnClickListener {

	/**
	 * Row 1 inputs: the remark, measured-temperature and location fields are saved trimmed and
	 * reloaded as-is under the matching "序号1" paths.
	 */
	private EditText beizhu1;
	private EditText wendu1;
	private EditText buwei1;
	/**
	 * Its checked state is stored as "是" when checked and "否" otherwise under the row's "是否符合方案要求"
	 * path.
	 */
	private CheckTextView check_text_view1;

	/**
	 * Tapping it hides row 1, writes "否" to the row's visibility flag and then asks allGone
	 * whether every row is now hidden.
	 */
	private ImageView cha1;
	/**
	 * Container for the whole row; its visibility is the row's shown state, and allGone and
	 * showData compare it against View.GONE.
	 */
	private LinearLayout ll1;
	/**
	 * Reveals row 2 and marks it shown; each addN button opens exactly row N+1, whatever the state
	 * of the other rows.
	 */
	private Button add1;
	/**
	 * The only button that can bring row 1 back. It is shown only when every row is hidden, by
	 * allGone or by the end of showData, and it hides itself again once pressed.
	 */
	private Button add_1;
	// 第二块

	private EditText beizhu2;
	/**
	 * Rows 2 to 9 repeat row 1's set of fields, except for the extra add_1 button; their add
	 * button reveals the following row.
	 */
	private EditText wendu2;
	private EditText buwei2;
	private CheckTextView check_text_view2;

	private ImageView cha2;
	private LinearLayout ll2;
	private Button add2;
	// 第三块

	private EditText beizhu3;
	private EditText wendu3;
	private EditText buwei3;
	private CheckTextView check_text_view3;

	private ImageView cha3;
	private LinearLayout ll3;
	private Button add3;

	// 第4块

	private EditText beizhu4;
	private EditText wendu4;
	private EditText buwei4;
	private CheckTextView check_text_view4;

	private ImageView cha4;
	private LinearLayout ll4;
	private Button add4;

	// 第五块

	private EditText beizhu5;
	private EditText wendu5;
	private EditText buwei5;
	private CheckTextView check_text_view5;

	private ImageView cha5;
	private LinearLayout ll5;
	private Button add5;
	// 第6块

	private EditText beizhu6;
	private EditText wendu6;
	private EditText buwei6;
	private CheckTextView check_text_view6;

	private ImageView cha6;
	private LinearLayout ll6;
	private Button add6;

	// 第7块

	private EditText beizhu7;
	private EditText wendu7;
	private EditText buwei7;
	private CheckTextView check_text_view7;

	private ImageView cha7;
	private LinearLayout ll7;
	private Button add7;

	// 第8块

	private EditText beizhu8;
	private EditText wendu8;
	private EditText buwei8;
	private CheckTextView check_text_view8;

	private ImageView cha8;
	private LinearLayout ll8;
	private Button add8;

	// 第9块

	private EditText beizhu9;
	private EditText wendu9;
	private EditText buwei9;
	private CheckTextView check_text_view9;

	private ImageView cha9;
	private LinearLayout ll9;
	private Button add9;

	// 第10块
	private EditText beizhu10;
	private EditText wendu10;
	private EditText buwei10;
	private CheckTextView check_text_view10;

	private ImageView cha10;
	/**
	 * Row 10 has no add button because no eleventh row exists, so the chain of add buttons ends at
	 * add9.
	 */
	private LinearLayout ll10;

	@Override
	public int getContentView() {
		// Every id looked up in initView must exist in this layout with the cast type, or
		// findViewById yields null or the cast fails.
		return R.layout.concrete_molding_temperature;
	}

	@Override
	protected String setTopbarTitle() {
		// Fixed title shown in the top bar in every mode.
		return "旁站-混凝土施工-物料信息";
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		// Views are bound row by row; all of them must be assigned before addOrDelete and showData
		// run at the end of this method, because both use every field.
		buwei1 = (EditText) findViewById(R.id.buwei1);
		wendu1 = (EditText) findViewById(R.id.wendu1);
		beizhu1 = (EditText) findViewById(R.id.beizhu1);
		cha1 = (ImageView) findViewById(R.id.cha1);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		add1 = (Button) findViewById(R.id.add1);
		// add_1 is looked up only for row 1, because it is the button that restores the first row
		// after all rows are gone.
		add_1 = (Button) findViewById(R.id.add_1);
		check_text_view1 = (CheckTextView) findViewById(R.id.check_text_view1);

		buwei2 = (EditText) findViewById(R.id.buwei2);
		wendu2 = (EditText) findViewById(R.id.wendu2);
		beizhu2 = (EditText) findViewById(R.id.beizhu2);
		cha2 = (ImageView) findViewById(R.id.cha2);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		add2 = (Button) findViewById(R.id.add2);
		check_text_view2 = (CheckTextView) findViewById(R.id.check_text_view2);

		buwei3 = (EditText) findViewById(R.id.buwei3);
		wendu3 = (EditText) findViewById(R.id.wendu3);
		beizhu3 = (EditText) findViewById(R.id.beizhu3);
		cha3 = (ImageView) findViewById(R.id.cha3);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		add3 = (Button) findViewById(R.id.add3);
		check_text_view3 = (CheckTextView) findViewById(R.id.check_text_view3);

		buwei4 = (EditText) findViewById(R.id.buwei4);
		wendu4 = (EditText) findViewById(R.id.wendu4);
		beizhu4 = (EditText) findViewById(R.id.beizhu4);
		cha4 = (ImageView) findViewById(R.id.cha4);
		ll4 = (LinearLayout) findViewById(R.id.ll4);
		add4 = (Button) findViewById(R.id.add4);
		check_text_view4 = (CheckTextView) findViewById(R.id.check_text_view4);

		buwei5 = (EditText) findViewById(R.id.buwei5);
		wendu5 = (EditText) findViewById(R.id.wendu5);
		beizhu5 = (EditText) findViewById(R.id.beizhu5);
		cha5 = (ImageView) findViewById(R.id.cha5);
		ll5 = (LinearLayout) findViewById(R.id.ll5);
		add5 = (Button) findViewById(R.id.add5);
		check_text_view5 = (CheckTextView) findViewById(R.id.check_text_view5);

		buwei6 = (EditText) findViewById(R.id.buwei6);
		wendu6 = (EditText) findViewById(R.id.wendu6);
		beizhu6 = (EditText) findViewById(R.id.beizhu6);
		cha6 = (ImageView) findViewById(R.id.cha6);
		ll6 = (LinearLayout) findViewById(R.id.ll6);
		add6 = (Button) findViewById(R.id.add6);
		check_text_view6 = (CheckTextView) findViewById(R.id.check_text_view6);

		buwei7 = (EditText) findViewById(R.id.buwei7);
		wendu7 = (EditText) findViewById(R.id.wendu7);
		beizhu7 = (EditText) findViewById(R.id.beizhu7);
		cha7 = (ImageView) findViewById(R.id.cha7);
		ll7 = (LinearLayout) findViewById(R.id.ll7);
		add7 = (Button) findViewById(R.id.add7);
		check_text_view7 = (CheckTextView) findViewById(R.id.check_text_view7);

		buwei8 = (EditText) findViewById(R.id.buwei8);
		wendu8 = (EditText) findViewById(R.id.wendu8);
		beizhu8 = (EditText) findViewById(R.id.beizhu8);
		cha8 = (ImageView) findViewById(R.id.cha8);
		ll8 = (LinearLayout) findViewById(R.id.ll8);
		add8 = (Button) findViewById(R.id.add8);
		check_text_view8 = (CheckTextView) findViewById(R.id.check_text_view8);

		buwei9 = (EditText) findViewById(R.id.buwei9);
		wendu9 = (EditText) findViewById(R.id.wendu9);
		beizhu9 = (EditText) findViewById(R.id.beizhu9);
		cha9 = (ImageView) findViewById(R.id.cha9);
		ll9 = (LinearLayout) findViewById(R.id.ll9);
		add9 = (Button) findViewById(R.id.add9);
		check_text_view9 = (CheckTextView) findViewById(R.id.check_text_view9);

		// Row 10 binds no add button, matching the missing add10 field.
		buwei10 = (EditText) findViewById(R.id.buwei10);
		wendu10 = (EditText) findViewById(R.id.wendu10);
		beizhu10 =(EditText) findViewById(R.id.beizhu10);
		cha10 = (ImageView) findViewById(R.id.cha10);
		ll10 = (LinearLayout) findViewById(R.id.ll10);
		check_text_view10 = (CheckTextView) findViewById(R.id.check_text_view10);

		// Listeners are attached before showData, so any add_1 visibility that showData sets is
		// already tied to onClick.
		addOrDelete();
		showData();
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		// The three extras are tested in order look, modificy, write, and only the first true one
		// takes effect; if all are false, this method sets no done listener and leaves the check
		// views as showData left them.
		boolean look = this.getIntent().getBooleanExtra("look", false);
		boolean modificy = this.getIntent().getBooleanExtra("modificy", false);
		boolean write = this.getIntent().getBooleanExtra("write", false);
		if (look) {
			
			// Read-only mode: every input and compliance check in all ten rows is disabled, but
			// the values stay visible.
			buwei1.setEnabled(false);
			wendu1.setEnabled(false);
			check_text_view1.setEnabled(false);
			beizhu1.setEnabled(false);

			buwei2.setEnabled(false);
			wendu2.setEnabled(false);
			check_text_view2.setEnabled(false);
			beizhu2.setEnabled(false);

			buwei3.setEnabled(false);
			wendu3.setEnabled(false);
			check_text_view3.setEnabled(false);
			beizhu3.setEnabled(false);

			buwei4.setEnabled(false);
			wendu4.setEnabled(false);
			check_text_view4.setEnabled(false);
			beizhu4.setEnabled(false);

			buwei5.setEnabled(false);
			wendu5.setEnabled(false);
			check_text_view5.setEnabled(false);
			beizhu5.setEnabled(false);

			buwei6.setEnabled(false);
			wendu6.setEnabled(false);
			check_text_view6.setEnabled(false);
			beizhu6.setEnabled(false);

			buwei7.setEnabled(false);
			wendu7.setEnabled(false);
			check_text_view7.setEnabled(false);
			beizhu7.setEnabled(false);

			buwei8.setEnabled(false);
			wendu8.setEnabled(false);
			check_text_view8.setEnabled(false);
			beizhu8.setEnabled(false);

			buwei9.setEnabled(false);
			wendu9.setEnabled(false);
			check_text_view9.setEnabled(false);
			beizhu9.setEnabled(false);

			buwei10.setEnabled(false);
			wendu10.setEnabled(false);
			check_text_view10.setEnabled(false);
			beizhu10.setEnabled(false);

			// Loads the stored values again into the now-disabled fields and reapplies each row's
			// visibility.
			showData();

			// In read-only mode the done button only shows a toast; saveData is never reached, so
			// nothing is written.
			setTopbarDoneListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(ConcreteTemperature.this, "不可以编辑", Toast.LENGTH_SHORT).show();
				}
			});
			
			
			// Hiding every delete icon stops onClick from changing visibility flags while viewing.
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

			// Only nine add buttons exist, since row 10 has none, so this hides all of them.
			add1.setVisibility(View.GONE);
			add2.setVisibility(View.GONE);
			add3.setVisibility(View.GONE);
			add4.setVisibility(View.GONE);
			add5.setVisibility(View.GONE);
			add6.setVisibility(View.GONE);
			add7.setVisibility(View.GONE);
			add8.setVisibility(View.GONE);
			add9.setVisibility(View.GONE);
			
			// Hides add_1 even if showData made it visible, so in this mode a fully hidden form
			// stays hidden.
			add_1.setVisibility(View.GONE);
			
		}else if(modificy){
			// Modify mode reloads stored values and keeps the screen open after each save, so the
			// user can save several times.
			showData();
			setTopbarDoneListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(ConcreteTemperature.this, "已修改", Toast.LENGTH_SHORT).show();
					// The toast is shown before saveData runs, and the activity is not finished
					// afterwards.
					saveData();
				}
			});
		}
		
		else if(write){
			// Write mode does not call showData again; the fields keep what initView loaded.
			setTopbarDoneListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(ConcreteTemperature.this, "已保存", Toast.LENGTH_SHORT).show();
					// Saves first and then closes, so the stored record already holds this form's
					// values when the previous screen resumes.
					saveData();
					finish();
				}
			});
			// Overrides any compliance state that showData loaded in initView: in write mode every
			// row starts as checked, so it is saved as "是" unless the user unchecks it.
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

		}
	}

	/**
	 * Writes all ten rows to the store, whether the row is shown or hidden, then normalises each
	 * row's visibility flag. Hidden rows still have their field text saved, because hiding a row
	 * never clears its inputs.
	 */
	private void saveData() {

		// 第一条
		String buwei_value1 = buwei1.getText().toString().trim();
		// Paths follow the pattern ".../入模温度检查/序号N/<field>", and showData reads the same paths, so
		// changing one side needs the same change on the other.
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value1);
		String wendu_value1 = wendu1.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value1);
		String beizhu_value1 = beizhu1.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value1);
		// Only two values are ever stored here, "是" for checked and "否" for unchecked; showData
		// treats any non-empty value other than "是" as unchecked.
		if (check_text_view1.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第二条
		String buwei_value2 = buwei2.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value2);
		String wendu_value2 = wendu2.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value2);
		String beizhu_value2 = beizhu2.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value2);
		if (check_text_view2.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第3条
		String buwei_value3 = buwei3.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value3);
		String wendu_value3 = wendu3.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value3);
		String beizhu_value3 = beizhu3.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value3);
		if (check_text_view3.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第4条
		String buwei_value4 = buwei4.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value4);
		String wendu_value4 = wendu4.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value4);
		String beizhu_value4 = beizhu4.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value4);
		if (check_text_view4.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第5条
		String buwei_value5 = buwei5.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value5);
		String wendu_value5 = wendu5.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value5);
		String beizhu_value5 = beizhu5.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value5);
		if (check_text_view5.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第6条
		String buwei_value6 = buwei6.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value6);
		String wendu_value6 = wendu6.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value6);
		String beizhu_value6 = beizhu6.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value6);
		if (check_text_view6.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第7条
		String buwei_value7 = buwei7.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value7);
		String wendu_value7 = wendu7.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value7);
		String beizhu_value7 = beizhu7.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value7);
		if (check_text_view7.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第8条
		String buwei_value8 = buwei8.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value8);
		String wendu_value8 = wendu8.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value8);
		String beizhu_value8 = beizhu8.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value8);
		if (check_text_view8.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第9条
		String buwei_value9 = buwei9.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value9);
		String wendu_value9 = wendu9.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value9);
		String beizhu_value9 = beizhu9.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value9);
		if (check_text_view9.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 第10条
		String buwei_value10 = buwei10.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10/部位",
				PangzhanUtil.CURRENT_DATA, buwei_value10);
		String wendu_value10 = wendu10.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10/实测温度",
				PangzhanUtil.CURRENT_DATA, wendu_value10);
		String beizhu_value10 = beizhu10.getText().toString().trim();
		PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10/备注",
				PangzhanUtil.CURRENT_DATA, beizhu_value10);
		if (check_text_view10.isChecked()) {
			// 如果选中，设置对勾
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			// 如果没选中，设置叉
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10/是否符合方案要求",
					PangzhanUtil.CURRENT_DATA, "否");
		}

		// 保存序号是否显示
		String xuhao1 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号1是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 1 flag: "否" stays "否", while an empty or any other value becomes "是". For example,
		// an empty flag on a new record is saved as "是", matching showData, which shows row 1 when
		// its flag is empty. The code calls equals on the result, so it relies on a non-null
		// string.
		if (xuhao1.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else if (xuhao1.equals("")) {

			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}

		String xuhao2 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号2是否显示", PangzhanUtil.CURRENT_DATA);
		// Rows 2 to 10 default the other way: an empty flag or "否" is saved as "否" and anything
		// else as "是". A new record with only row 1 filled is therefore saved with row 1 shown and
		// rows 2 to 10 hidden.
		if (xuhao2.equals("")
				|| xuhao2.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}

		String xuhao3 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号3是否显示", PangzhanUtil.CURRENT_DATA);
		if (xuhao3.equals("")
				|| xuhao3.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}

		String xuhao4 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号4是否显示", PangzhanUtil.CURRENT_DATA);
		if (xuhao4.equals("")
				|| xuhao4.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}
		String xuhao5 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号5是否显示", PangzhanUtil.CURRENT_DATA);
		if (xuhao5.equals("")
				|| xuhao5.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}
		String xuhao6 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号6是否显示", PangzhanUtil.CURRENT_DATA);
		if (xuhao6.equals("")
				|| xuhao6.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}
		String xuhao7 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号7是否显示", PangzhanUtil.CURRENT_DATA);
		if (xuhao7.equals("")
				|| xuhao7.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}
		String xuhao8 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号8是否显示", PangzhanUtil.CURRENT_DATA);
		if (xuhao8.equals("")
				|| xuhao8.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}
		String xuhao9 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号9是否显示", PangzhanUtil.CURRENT_DATA);
		if (xuhao9.equals("")
				|| xuhao9.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}
		String xuhao10 = PangzhanUtil.getStringValue(
				"recordinfo_json/物料/入模温度检查/序号10是否显示", PangzhanUtil.CURRENT_DATA);
		if (xuhao10.equals("")
				|| xuhao10.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
		} else {
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
		}
	}

	/**
	 * Copies each row's stored location, temperature and remark into its fields, sets the
	 * compliance check, then sets every row's visibility from its flag. It is called from initView
	 * in every mode and again in read-only and modify modes.
	 */
	private void showData() {
		// 第一条
		String buwei_value1 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号1/部位",PangzhanUtil.CURRENT_DATA);
		buwei1.setText(buwei_value1);
		String wendu_value1 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号1/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu1.setText(wendu_value1);
		String beizhu_value1 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号1/备注",PangzhanUtil.CURRENT_DATA);
		beizhu1.setText(beizhu_value1);
		String check1 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号1/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		// An empty stored value leaves the check view in its current state rather than unchecking
		// it; for example, a row never saved keeps its default until write mode checks it.
		if (check1.length() > 0) {
			if (check1.equals("是")) {
				check_text_view1.setChecked(true);
			} else {
				check_text_view1.setChecked(false);
			}

		}

		// 第二条
		String buwei_value2 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号2/部位",PangzhanUtil.CURRENT_DATA);
		buwei2.setText(buwei_value2);
		String wendu_value2 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号2/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu2.setText(wendu_value2);
		String beizhu_value2 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号2/备注",PangzhanUtil.CURRENT_DATA);
		beizhu2.setText(beizhu_value2);
		String check2 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号2/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check2.length() > 0) {
			if (check2.equals("是")) {
				check_text_view2.setChecked(true);
			} else {
				check_text_view2.setChecked(false);
			}

		}

		// 第3条
		String buwei_value3 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号3/部位",PangzhanUtil.CURRENT_DATA);
		buwei3.setText(buwei_value3);
		String wendu_value3 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号3/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu3.setText(wendu_value3);
		String beizhu_value3 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号3/备注",PangzhanUtil.CURRENT_DATA);
		beizhu3.setText(beizhu_value3);
		String check3 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号3/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check3.length() > 0) {
			if (check3.equals("是")) {
				check_text_view3.setChecked(true);
			} else {
				check_text_view3.setChecked(false);
			}

		}

		// 第4条
		String buwei_value4 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号4/部位",PangzhanUtil.CURRENT_DATA);
		buwei4.setText(buwei_value4);
		String wendu_value4 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号4/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu4.setText(wendu_value4);
		String beizhu_value4 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号4/备注",PangzhanUtil.CURRENT_DATA);
		beizhu4.setText(beizhu_value4);
		String check4 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号4/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check4.length() > 0) {
			if (check4.equals("是")) {
				check_text_view4.setChecked(true);
			} else {
				check_text_view4.setChecked(false);
			}

		}

		// 第5条
		String buwei_value5 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号5/部位",PangzhanUtil.CURRENT_DATA);
		buwei5.setText(buwei_value5);
		String wendu_value5 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号5/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu5.setText(wendu_value5);
		String beizhu_value5 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号5/备注",PangzhanUtil.CURRENT_DATA);
		beizhu5.setText(beizhu_value5);
		String check5 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号5/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check5.length() > 0) {
			if (check5.equals("是")) {
				check_text_view5.setChecked(true);
			} else {
				check_text_view5.setChecked(false);
			}

		}

		// 第6条
		String buwei_value6 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号6/部位",PangzhanUtil.CURRENT_DATA);
		buwei6.setText(buwei_value6);
		String wendu_value6 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号6/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu6.setText(wendu_value6);
		String beizhu_value6 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号6/备注",PangzhanUtil.CURRENT_DATA);
		beizhu6.setText(beizhu_value6);
		String check6 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号6/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check6.length() > 0) {
			if (check6.equals("是")) {
				check_text_view6.setChecked(true);
			} else {
				check_text_view6.setChecked(false);
			}

		}

		// 第7条
		String buwei_value7 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号7/部位",PangzhanUtil.CURRENT_DATA);
		buwei7.setText(buwei_value7);
		String wendu_value7 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号7/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu7.setText(wendu_value7);
		String beizhu_value7 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号7/备注",PangzhanUtil.CURRENT_DATA);
		beizhu7.setText(beizhu_value7);
		String check7 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号7/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check7.length() > 0) {
			if (check7.equals("是")) {
				check_text_view7.setChecked(true);
			} else {
				check_text_view7.setChecked(false);
			}

		}

		// 第8条
		String buwei_value8 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号8/部位",PangzhanUtil.CURRENT_DATA);
		buwei8.setText(buwei_value8);
		String wendu_value8 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号8/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu8.setText(wendu_value8);
		String beizhu_value8 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号8/备注",PangzhanUtil.CURRENT_DATA);
		beizhu8.setText(beizhu_value8);
		String check8 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号8/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check8.length() > 0) {
			if (check8.equals("是")) {
				check_text_view8.setChecked(true);
			} else {
				check_text_view8.setChecked(false);
			}

		}

		// 第9条
		String buwei_value9 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号9/部位",PangzhanUtil.CURRENT_DATA);
		buwei9.setText(buwei_value9);
		String wendu_value9 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号9/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu9.setText(wendu_value9);
		String beizhu_value9 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号9/备注",PangzhanUtil.CURRENT_DATA);
		beizhu9.setText(beizhu_value9);
		String check9 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号9/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check9.length() > 0) {
			if (check9.equals("是")) {
				check_text_view9.setChecked(true);
			} else {
				check_text_view9.setChecked(false);
			}

		}

		// 第10条
		String buwei_value10 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号10/部位",PangzhanUtil.CURRENT_DATA);
		buwei10.setText(buwei_value10);
		String wendu_value10 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号10/实测温度",PangzhanUtil.CURRENT_DATA);
		wendu10.setText(wendu_value10);
		String beizhu_value10 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号10/备注",PangzhanUtil.CURRENT_DATA);
		beizhu10.setText(beizhu_value10);
		String check10 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号10/是否符合方案要求",PangzhanUtil.CURRENT_DATA);
		if (check10.length() > 0) {
			if (check10.equals("是")) {
				check_text_view10.setChecked(true);
			} else {
				check_text_view10.setChecked(false);
			}

		}

		// Row 1 is hidden only by an explicit "否"; an empty flag shows it, so a new record always
		// opens with the first row on screen.
		String ivRight1 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号1是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight1.equals("否")) {
			ll1.setVisibility(View.GONE);
		} else if (ivRight1.equals("")) {
			ll1.setVisibility(View.VISIBLE);
		} else {
			ll1.setVisibility(View.VISIBLE);
		}

		String ivRight2 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号2是否显示", PangzhanUtil.CURRENT_DATA);
		// Rows 2 to 10 are shown only when their flag holds a value other than "否" or empty,
		// normally the "是" written by an add button or by saveData.
		if (ivRight2.equals("否")
				|| ivRight2.equals("")) {
			ll2.setVisibility(View.GONE);
		} else {
			ll2.setVisibility(View.VISIBLE);
		}
		String ivRight3 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号3是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight3.equals("否")
				|| ivRight3.equals("")) {
			ll3.setVisibility(View.GONE);
		} else {
			ll3.setVisibility(View.VISIBLE);
		}
		String ivRight4 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号4是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight4.equals("否")
				|| ivRight4.equals("")) {
			ll4.setVisibility(View.GONE);
		} else {
			ll4.setVisibility(View.VISIBLE);
		}
		String ivRight5 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号5是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight5.equals("否")
				|| ivRight5.equals("")) {
			ll5.setVisibility(View.GONE);
		} else {
			ll5.setVisibility(View.VISIBLE);
		}
		String ivRight6 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号6是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight6.equals("否")
				|| ivRight6.equals("")) {
			ll6.setVisibility(View.GONE);
		} else {
			ll6.setVisibility(View.VISIBLE);
		}
		String ivRight7 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号7是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight7.equals("否")
				|| ivRight7.equals("")) {
			ll7.setVisibility(View.GONE);
		} else {
			ll7.setVisibility(View.VISIBLE);
		}
		String ivRight8 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号8是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight8.equals("否")
				|| ivRight8.equals("")) {
			ll8.setVisibility(View.GONE);
		} else {
			ll8.setVisibility(View.VISIBLE);
		}
		String ivRight9 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号9是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight9.equals("否")
				|| ivRight9.equals("")) {
			ll9.setVisibility(View.GONE);
		} else {
			ll9.setVisibility(View.VISIBLE);
		}
		String ivRight10 = PangzhanUtil.getStringValue("recordinfo_json/物料/入模温度检查/序号10是否显示", PangzhanUtil.CURRENT_DATA);
		if (ivRight10.equals("否")
				|| ivRight10.equals("")) {
			ll10.setVisibility(View.GONE);
		} else {
			ll10.setVisibility(View.VISIBLE);
		}
		
		  // This needs row 1's flag to be "否" and rows 2 to 10 to be hidden above, whether their
		  // flag is "否" or empty. This block only ever makes add_1 visible and never
		  // hides it.
		  if(ivRight1.equals("否")&&ll2.getVisibility()==View.GONE&&
		  ll3.getVisibility()==View.GONE&&ll4.getVisibility()==View.GONE&&
		  ll5.getVisibility()==View.GONE&&ll6.getVisibility()==View.GONE
		  &&ll7.getVisibility()==View.GONE&&ll8.getVisibility()==View.GONE&&
		  ll9.getVisibility()==View.GONE&&ll10.getVisibility()==View.GONE) {
			  add_1.setVisibility(View.VISIBLE); }
		 
	}

	/**
	 * Every delete icon and add button routes to this activity's onClick, which tells them apart
	 * by view id.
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

		// add_1 shares the same handler; its case shows row 1 and hides the button.
		add_1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each case changes one row's visibility and writes that row's flag to the store
		// immediately, independent of saveData, so the change is kept even if the user leaves
		// without pressing done.
		switch (v.getId()) {
		// Delete cases hide the row first, so that allGone, which reads the views' visibility,
		// sees the row as gone.
		case R.id.cha1:
			ll1.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			// If this was the last shown row, allGone makes add_1 visible. For example, with only
			// rows 1 and 2 shown, tapping cha1 leaves row 2 visible and add_1 stays hidden.
			allGone();
			break;
		// Opens row 2 even if it is already shown; it does not look for the first hidden row.
		case R.id.add1:
			ll2.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;

		case R.id.cha2:
			ll2.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号2是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			allGone();
			break;

		case R.id.add2:
			ll3.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.cha3:
			ll3.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号3是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			allGone();
			break;
		case R.id.add3:
			ll4.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.cha4:
			ll4.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号4是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			allGone();
			break;
		case R.id.add4:
			ll5.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.cha5:
			ll5.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号5是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			allGone();
			break;
		case R.id.add5:
			ll6.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.cha6:
			ll6.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号6是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			allGone();
			break;
		case R.id.add6:
			ll7.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.cha7:
			ll7.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号7是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			allGone();
			break;
		case R.id.add7:
			ll8.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.cha8:
			ll8.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号8是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			allGone();
			break;
		case R.id.add8:
			ll9.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.cha9:
			ll9.setVisibility(View.GONE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号9是否显示",
					PangzhanUtil.CURRENT_DATA, "否");
			allGone();
			break;
		case R.id.add9:
			ll10.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10是否显示",
					PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.cha10:
			ll10.setVisibility(View.GONE);
			// Here allGone runs before the flag is written, which gives the same result, since
			// allGone looks only at view visibility and not at stored flags.
			allGone();
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号10是否显示",PangzhanUtil.CURRENT_DATA, "否");
			break;
			
		// Restores row 1 and marks it shown; the other rows keep their state, so they stay hidden
		// until their add buttons are used.
		case R.id.add_1:
			ll1.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/入模温度检查/序号1是否显示",PangzhanUtil.CURRENT_DATA, "是");
			// Hidden again because at least one row is now visible, the condition under which
			// allGone and showData would never have shown it.
			add_1.setVisibility(View.GONE);
			break;
		
		// Clicks from any other view registered with this listener are ignored.
		default:
			break;
		}

	}

	/**
	 * Shows add_1 when all ten row containers are View.GONE. It reads only view visibility, not
	 * the stored flags, so it must be called after the caller has hidden a row. It never hides
	 * add_1; onClick's add_1 case does that.
	 */
	public void allGone() {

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

		// Each flag is true only for View.GONE; a row set to View.INVISIBLE would count as still
		// shown.
		if (ll1.getVisibility() == View.GONE) {

			gone1 = true;
		}
		if (ll2.getVisibility() == View.GONE) {
			gone2 = true;
		}

		if (ll3.getVisibility() == View.GONE) {
			gone3 = true;
		}

		if (ll4.getVisibility() == View.GONE) {
			gone4 = true;
		}

		if (ll5.getVisibility() == View.GONE) {
			gone5 = true;
		}

		if (ll6.getVisibility() == View.GONE) {
			gone6 = true;
		}
		if (ll7.getVisibility() == View.GONE) {
			gone7 = true;
		}
		if (ll8.getVisibility() == View.GONE) {
			gone8 = true;
		}
		if (ll9.getVisibility() == View.GONE) {
			gone9 = true;
		}
		if (ll10.getVisibility() == View.GONE) {
			gone10 = true;
		}
		// All ten must be gone. For example, with rows 1 to 3 shown, pressing cha1, cha2 and then
		// cha3 reveals add_1 only on the third press.
		if (gone1 == true && gone2 == true && gone3 == true
				&& gone4 == true && gone5 == true && gone6 == true && gone7 == true&& gone8 == true&& gone9 == true&& gone10 == true) {
			// Visible add_1 then lets the user bring back row 1 through onClick, which also writes
			// row 1's flag back to "是".
			add_1.setVisibility(View.VISIBLE);
		}

	}

}
