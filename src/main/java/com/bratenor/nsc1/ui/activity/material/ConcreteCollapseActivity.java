/*
 * Shows up to ten repeated rows of inspection fields on one screen and copies them to and from
 * PangzhanUtil's CURRENT_DATA store. Each row has five EditTexts and two CheckTextViews inside a
 * LinearLayout, and it is stored under keys that carry the row number, such as "序号3/车牌号". showData
 * fills the views and decides each row's visibility from its "序号N是否显示" flag, and saveData writes
 * them back and closes the screen. onClick hides or reveals rows and writes the flag at once,
 * while allGone brings back add_1 when no row is left on screen. The "look", "modificy" and
 * "write" Intent extras, read in initEvents, decide whether the fields can be edited and what the
 * top bar's done action does.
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
 * Listens for clicks on its own remove and add controls, so every cha and add view in this screen
 * is dispatched through the onClick switch below instead of separate listener objects.
 */
public class ConcreteCollapseActivity extends BaseActivity implements OnClickListener{
	/**
	 * Row containers. llN holds every field of row N, and its visibility is the on-screen form of
	 * the stored flag "序号N是否显示": GONE goes with "否" and VISIBLE with "是".
	 */
	private LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,ll7,ll8,ll9,ll10;
	/**
	 * Remove controls, one per row. Clicking chaN hides llN, writes "否" to that row's flag and
	 * then asks allGone whether the whole form is now empty.
	 */
	private ImageView cha1,cha2,cha3,cha4,cha5,cha6,cha7,cha8,cha9,cha10;
	/**
	 * add1 to add9 each reveal the next row (add1 shows ll2, up to add9 showing ll10). add_1
	 * instead reveals row 1 and is only shown when no row is visible. No add control is bound for
	 * row 10, so the chain ends at ten rows.
	 */
	private Button add1,add2,add3,add4,add5,add6,add7,add8,add9,add_1;
	//场1
	private EditText chepaihao1,yunshudanhao1,tantadu1,wendu1,beizhu1;
	/**
	 * Row N uses check_text_view(2N-1) for the key "随车质保资料是否齐全" and check_text_view(2N) for the
	 * key "是否合格". The same odd and even pairing repeats for every row group below.
	 */
	private CheckTextView check_text_view1,check_text_view2;
	
	//场2
	private EditText chepaihao2,yunshudanhao2,tantadu2,wendu2,beizhu2;
	private CheckTextView check_text_view3,check_text_view4;
	
	//场3
	private EditText chepaihao3,yunshudanhao3,tantadu3,wendu3,beizhu3;
	private CheckTextView check_text_view5,check_text_view6;
	
	//场4
	private EditText chepaihao4,yunshudanhao4,tantadu4,wendu4,beizhu4;
	private CheckTextView check_text_view7,check_text_view8;

	//场5
	private EditText chepaihao5,yunshudanhao5,tantadu5,wendu5,beizhu5;
	private CheckTextView check_text_view9,check_text_view10;

	//场6
	private EditText chepaihao6,yunshudanhao6,tantadu6,wendu6,beizhu6;
	private CheckTextView check_text_view11,check_text_view12;
	
	//场7
	private EditText chepaihao7,yunshudanhao7,tantadu7,wendu7,beizhu7;
	private CheckTextView check_text_view13,check_text_view14;
	
	//场8
	private EditText chepaihao8,yunshudanhao8,tantadu8,wendu8,beizhu8;
	private CheckTextView check_text_view15,check_text_view16;
	
	//场9
	private EditText chepaihao9,yunshudanhao9,tantadu9,wendu9,beizhu9;
	private CheckTextView check_text_view17,check_text_view18;
	
	//场10
	private EditText chepaihao10,yunshudanhao10,tantadu10,wendu10,beizhu10;
	/**
	 * Row 10's checkbox pair, 19 and 20, is the last pair. Adding an eleventh row would need new
	 * fields, new view ids, new key blocks in both saveData and showData, and another term in the
	 * add_1 conditions.
	 */
	private CheckTextView check_text_view19,check_text_view20;
	
	
	/**
	 * Supplies the layout that every findViewById in initView searches. Each id used there must
	 * exist in this layout, because findViewById returns null for a missing id and the following
	 * setOnClickListener or setText calls would then fail.
	 */
	@Override
	public int getContentView() {
		return R.layout.activity_concrete_collapse;
	}

	@Override
	protected String setTopbarTitle() {
		// Fixed title text shown in the top bar for this screen.
		return "旁站-混凝土-物料信息";
	}

	/**
	 * Binds every view field first, then wires the click handlers, then loads stored values. The
	 * order matters because addOrDelete and showData both dereference these fields, so calling
	 * either one earlier would hit unset references.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		//编辑1
		chepaihao1 = (EditText) findViewById(R.id.chepaihao1);
		yunshudanhao1 = (EditText) findViewById(R.id.yunshudanhao1);
		tantadu1 = (EditText) findViewById(R.id.tantadu1);
		wendu1 = (EditText) findViewById(R.id.wendu1);
		check_text_view1 = (CheckTextView) findViewById(R.id.check_text_view1);
		check_text_view2 = (CheckTextView) findViewById(R.id.check_text_view2);
		beizhu1 = (EditText) findViewById(R.id.beizhu1);
		cha1 = (ImageView) findViewById(R.id.cha1);
		add1 = (Button) findViewById(R.id.add1);
		// add_1 is bound in the row 1 group because it restores row 1, but it is its own button.
		// showData and allGone show it, and its own click hides it again.
		add_1 = (Button) findViewById(R.id.add_1);
		
		//编辑2
		chepaihao2 = (EditText) findViewById(R.id.chepaihao2);
		yunshudanhao2 = (EditText) findViewById(R.id.yunshudanhao2);
		tantadu2 = (EditText) findViewById(R.id.tantadu2);
		wendu2 = (EditText) findViewById(R.id.wendu2);
		check_text_view3 = (CheckTextView) findViewById(R.id.check_text_view3);
		check_text_view4 = (CheckTextView) findViewById(R.id.check_text_view4);
		beizhu2 = (EditText) findViewById(R.id.beizhu2);
		cha2 = (ImageView) findViewById(R.id.cha2);
		// From row 2 onward, each group binds only its own addN. That button reveals row N+1, not
		// the row it sits beside.
		add2 = (Button) findViewById(R.id.add2);
		
		//编辑3
		chepaihao3 = (EditText) findViewById(R.id.chepaihao3);
		yunshudanhao3 = (EditText) findViewById(R.id.yunshudanhao3);
		tantadu3 = (EditText) findViewById(R.id.tantadu3);
		wendu3 = (EditText) findViewById(R.id.wendu3);
		check_text_view5 = (CheckTextView) findViewById(R.id.check_text_view5);
		check_text_view6 = (CheckTextView) findViewById(R.id.check_text_view6);
		beizhu3 = (EditText) findViewById(R.id.beizhu3);
		cha3 = (ImageView) findViewById(R.id.cha3);
		add3 = (Button) findViewById(R.id.add3);
		
		//编辑4
		chepaihao4 = (EditText) findViewById(R.id.chepaihao4);
		yunshudanhao4 = (EditText) findViewById(R.id.yunshudanhao4);
		tantadu4 = (EditText) findViewById(R.id.tantadu4);
		wendu4 = (EditText) findViewById(R.id.wendu4);
		check_text_view7 = (CheckTextView) findViewById(R.id.check_text_view7);
		check_text_view8 = (CheckTextView) findViewById(R.id.check_text_view8);
		beizhu4 = (EditText) findViewById(R.id.beizhu4);
		cha4 = (ImageView) findViewById(R.id.cha4);
		add4 = (Button) findViewById(R.id.add4);

		//编辑5
		chepaihao5 = (EditText) findViewById(R.id.chepaihao5);
		yunshudanhao5 = (EditText) findViewById(R.id.yunshudanhao5);
		tantadu5 = (EditText) findViewById(R.id.tantadu5);
		wendu5 = (EditText) findViewById(R.id.wendu5);
		check_text_view9 = (CheckTextView) findViewById(R.id.check_text_view9);
		check_text_view10 = (CheckTextView) findViewById(R.id.check_text_view10);
		beizhu5 = (EditText) findViewById(R.id.beizhu5);
		cha5 = (ImageView) findViewById(R.id.cha5);
		add5 = (Button) findViewById(R.id.add5);

		//编辑6
		chepaihao6 = (EditText) findViewById(R.id.chepaihao6);
		yunshudanhao6 = (EditText) findViewById(R.id.yunshudanhao6);
		tantadu6 = (EditText) findViewById(R.id.tantadu6);
		wendu6 = (EditText) findViewById(R.id.wendu6);
		check_text_view11 = (CheckTextView) findViewById(R.id.check_text_view11);
		check_text_view12 = (CheckTextView) findViewById(R.id.check_text_view12);
		beizhu6 = (EditText) findViewById(R.id.beizhu6);
		cha6 = (ImageView) findViewById(R.id.cha6);
		add6 = (Button) findViewById(R.id.add6);
		
		//编辑7
		chepaihao7 = (EditText) findViewById(R.id.chepaihao7);
		yunshudanhao7 = (EditText) findViewById(R.id.yunshudanhao7);
		tantadu7 = (EditText) findViewById(R.id.tantadu7);
		wendu7 = (EditText) findViewById(R.id.wendu7);
		check_text_view13 = (CheckTextView) findViewById(R.id.check_text_view13);
		check_text_view14 = (CheckTextView) findViewById(R.id.check_text_view14);
		beizhu7 = (EditText) findViewById(R.id.beizhu7);
		cha7 = (ImageView) findViewById(R.id.cha7);
		add7 = (Button) findViewById(R.id.add7);
		
		//编辑8
		chepaihao8 = (EditText) findViewById(R.id.chepaihao8);
		yunshudanhao8 = (EditText) findViewById(R.id.yunshudanhao8);
		tantadu8 = (EditText) findViewById(R.id.tantadu8);
		wendu8 = (EditText) findViewById(R.id.wendu8);
		check_text_view15 = (CheckTextView) findViewById(R.id.check_text_view15);
		check_text_view16 = (CheckTextView) findViewById(R.id.check_text_view16);
		beizhu8 = (EditText) findViewById(R.id.beizhu8);
		cha8 = (ImageView) findViewById(R.id.cha8);
		add8 = (Button) findViewById(R.id.add8);
		
		//编辑9
		chepaihao9 = (EditText) findViewById(R.id.chepaihao9);
		yunshudanhao9 = (EditText) findViewById(R.id.yunshudanhao9);
		tantadu9 = (EditText) findViewById(R.id.tantadu9);
		wendu9 = (EditText) findViewById(R.id.wendu9);
		check_text_view17 = (CheckTextView) findViewById(R.id.check_text_view17);
		check_text_view18 = (CheckTextView) findViewById(R.id.check_text_view18);
		beizhu9 = (EditText) findViewById(R.id.beizhu9);
		cha9 = (ImageView) findViewById(R.id.cha9);
		add9 = (Button) findViewById(R.id.add9);
		
		//编辑10
		chepaihao10 = (EditText) findViewById(R.id.chepaihao10);
		yunshudanhao10 = (EditText) findViewById(R.id.yunshudanhao10);
		tantadu10 = (EditText) findViewById(R.id.tantadu10);
		wendu10 = (EditText) findViewById(R.id.wendu10);
		check_text_view19 = (CheckTextView) findViewById(R.id.check_text_view19);
		check_text_view20 = (CheckTextView) findViewById(R.id.check_text_view20);
		beizhu10 = (EditText) findViewById(R.id.beizhu10);
		// Row 10 binds a remove control but no add control, since there is no eleventh row to
		// reveal.
		cha10 = (ImageView) findViewById(R.id.cha10);
		
		// The containers are looked up after all the inner fields. Nothing here depends on that
		// order, but showData below needs both the fields and the containers to be bound.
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
		// Registers this Activity as the click listener for all ten remove controls and all ten
		// add controls.
		addOrDelete();
		
		// Applies the stored flags and values so the rows reflect CURRENT_DATA as soon as the
		// views exist. The write branch of initEvents relies on this load, since it does not call
		// showData itself.
		showData();
	}

	/**
	 * 添加或者删除
	 */
	private void addOrDelete() {
		// Every listener is this Activity, and onClick tells the sources apart by view id. A view
		// wired here but missing from the onClick switch would simply do nothing when clicked.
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

	@Override
	public void initEvents(Bundle savedInstanceState) {
		// Each extra defaults to false when it is absent. The if/else-if chain gives precedence
		// look, then modificy, then write, so only one mode applies even if several are true. If
		// none is true, no done listener is set in this method.
		boolean look=getIntent().getBooleanExtra("look",false);//查看
		boolean modificy=getIntent().getBooleanExtra("modificy",false);//修改
		boolean write=getIntent().getBooleanExtra("write",false);//填写
		if (look) {
			// Read-only mode: every text field and checkbox in all ten rows is disabled, so values
			// loaded by showData can be seen but not changed.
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
			// Reloads the stored values after disabling. Visibility and contents are recomputed
			// from CURRENT_DATA, and the disabled state set above is left as it is.
			showData();
			// In read-only mode the done action only shows a toast and never calls saveData, so
			// nothing is written and the screen stays open.
			setTopbarDoneListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(ConcreteCollapseActivity.this, "不可以编辑", Toast.LENGTH_SHORT).show();
				}
			});
			// The cha and add controls are hidden after showData runs. This matters for add_1:
			// showData may just have made it visible when every row is flagged hidden, and this
			// step turns it off again, so no row can be added or removed in this mode.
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
		}else if (modificy) {
			//修改
			showData();
			// Edit mode reloads the stored values and makes done save them. The toast is shown
			// first; saveData then writes every row and calls finish, which closes the screen.
			setTopbarDoneListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(ConcreteCollapseActivity.this, "已修改编辑", Toast.LENGTH_SHORT).show();
					saveData();
				}
			});
		}else if (write) {
			// 填写
			setTopbarDoneListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(ConcreteCollapseActivity.this, "已保存", Toast.LENGTH_SHORT).show();
					saveData();
				}
			});
			// All twenty checkboxes start checked in fill mode, whatever showData loaded into
			// them. Saving without touching a checkbox therefore stores "是" for both keys of every
			// row, including rows that stay hidden.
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
	 * 保存数据
	 */
	private void saveData() {
		//场1
		String isShow1 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA);
		// Writes every row back to CURRENT_DATA, visible or not, and ends by closing the screen.
		// Row 1's flag follows its own rule: a stored "否" stays "否", and an empty or any other
		// value becomes "是". For example, a new record with no flag saves row 1 as shown, which
		// matches showData treating an empty row 1 flag as visible.
		if (isShow1.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else if (isShow1.equals("")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		
		// Text is trimmed before it is stored, so an entry of "  A123 " is saved as "A123". Hidden
		// rows are written too, so a removed row still carries its last typed values in the store.
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/备注", PangzhanUtil.CURRENT_DATA, beizhu1.getText().toString().trim());
		
		
		// Each checkbox always produces a non-empty value, "是" or "否". After a save, showData's
		// length check will always pass for this key and set the checkbox from the stored value.
		if (check_text_view1.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		// Same mapping for the row's second checkbox, which is stored under "是否合格".
		if (check_text_view2.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		//场2
		String isShow2 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA);
		// Rows 2 to 10 use the opposite default from row 1: an empty flag is saved as "否", so a
		// row that was never added stays hidden on the next load. The flag is read back from the
		// store rather than taken from llN's visibility, because onClick has already written it
		// when the row was added or removed.
		if (isShow2.equals("")||isShow2.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		// The five text fields of row 2 are saved under the "序号2/" prefix with the same field
		// names as row 1. Each later row changes only the number in the prefix and in the view
		// names.
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/备注", PangzhanUtil.CURRENT_DATA, beizhu2.getText().toString().trim());
		// Row 2 uses checkbox 3 for "随车质保资料是否齐全" and checkbox 4 for "是否合格", following the 2N-1 and
		// 2N pairing.
		if (check_text_view3.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view4.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		//场3
		String isShow3 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA);
		if (isShow3.equals("")||isShow3.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao3.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao3.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu3.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu3.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/备注", PangzhanUtil.CURRENT_DATA, beizhu3.getText().toString().trim());
		if (check_text_view5.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view6.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		//场4
		String isShow4 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 4 keeps the flag rule of rows 2 to 10: empty or "否" becomes "否", and any other value
		// becomes "是".
		if (isShow4.equals("")||isShow4.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao4.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao4.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu4.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu4.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/备注", PangzhanUtil.CURRENT_DATA, beizhu4.getText().toString().trim());
		if (check_text_view7.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view8.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		
		
		//场5
		String isShow5 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 5, same steps: the flag is normalised first, then the five trimmed texts are
		// written, then the two checkbox results.
		if (isShow5.equals("")||isShow5.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao5.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao5.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu5.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu5.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/备注", PangzhanUtil.CURRENT_DATA, beizhu5.getText().toString().trim());
		if (check_text_view9.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view10.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		//场6
		String isShow6 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA);
		if (isShow6.equals("")||isShow6.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao6.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao6.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu6.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu6.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/备注", PangzhanUtil.CURRENT_DATA, beizhu6.getText().toString().trim());
		if (check_text_view11.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view12.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		//场7
		String isShow7 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 7's flag is driven by add6 and cha7. These are the only pair in onClick that also
		// switch the add6 control on and off, but the stored value is written the same way as for
		// the other rows.
		if (isShow7.equals("")||isShow7.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao7.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao7.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu7.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu7.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/备注", PangzhanUtil.CURRENT_DATA, beizhu7.getText().toString().trim());
		if (check_text_view13.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view14.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		//场8
		String isShow8 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA);
		if (isShow8.equals("")||isShow8.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao8.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao8.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu8.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu8.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/备注", PangzhanUtil.CURRENT_DATA, beizhu8.getText().toString().trim());
		if (check_text_view15.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view16.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		//场9
		String isShow9 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA);
		if (isShow9.equals("")||isShow9.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao9.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao9.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu9.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu9.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/备注", PangzhanUtil.CURRENT_DATA, beizhu9.getText().toString().trim());
		if (check_text_view17.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view18.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}

		//场10
		String isShow10 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 10 is the last block. Its flag can only be set to "是" by add9, and to "否" by cha10.
		if (isShow10.equals("")||isShow10.equals("否")) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "否");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "是");
		}
		// Row 10's texts go under the "序号10/" prefix. The number in the key is the row number, not
		// the checkbox number, which for this row is 19 and 20.
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/车牌号", PangzhanUtil.CURRENT_DATA, chepaihao10.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/运输单号", PangzhanUtil.CURRENT_DATA, yunshudanhao10.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/实测坍落度mm", PangzhanUtil.CURRENT_DATA, tantadu10.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA, wendu10.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/备注", PangzhanUtil.CURRENT_DATA, beizhu10.getText().toString().trim());
		if (check_text_view19.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA, "否");
		}
		if (check_text_view20.isChecked()) {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/是否合格", PangzhanUtil.CURRENT_DATA, "是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/是否合格", PangzhanUtil.CURRENT_DATA, "否");
		}
		
		// Closing the screen is part of saving, so both the edit and fill done actions leave the
		// Activity after one click. Anything typed after the done click is never stored, because
		// the screen is gone.
		finish();
	}

	/**
	 * 数据的显示
	 * 
	 */
	private void showData() {
		//场1
		String isShow1 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 1 is hidden only when its flag is exactly "否". An empty or any other value shows it,
		// so a brand-new record opens with row 1 on screen and rows 2 to 10 hidden.
		if (isShow1.equals("否")) {
			ll1.setVisibility(View.GONE);
		}else if (isShow1.equals("")) {
			ll1.setVisibility(View.VISIBLE);
		}else {
			ll1.setVisibility(View.VISIBLE);
		}
		// Each text field is overwritten with the stored string for its key, so values typed
		// earlier in the same screen are replaced whenever showData runs again, as in the look and
		// modificy branches.
		chepaihao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/备注", PangzhanUtil.CURRENT_DATA));
		String status1 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		// An empty stored status leaves the checkbox as it already is, for example the layout
		// default or an earlier setChecked. A non-empty value checks it only when it equals "是";
		// any other non-empty text, such as "否", unchecks it.
		if (status1.length()>0) {
			if (status1.equals("是")) {
				check_text_view1.setChecked(true);
			}else {
				check_text_view1.setChecked(false);
			}
		}
		// Same rule for row 1's "是否合格" checkbox.
		String status2 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status2.length()>0) {
			if (status2.equals("是")) {
				check_text_view2.setChecked(true);
			}else {
				check_text_view2.setChecked(false);
			}
		}
		//场2
		String isShow2 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA);
		// Rows 2 to 10 are hidden when the flag is "否" or empty, and shown for any other value.
		// For example, if add1 wrote "是" for row 2 in an earlier session, row 2 is visible when
		// the record is reopened.
		if (isShow2.equals("否")||isShow2.equals("")) {
			ll2.setVisibility(View.GONE);
		}else {
			ll2.setVisibility(View.VISIBLE);
		}
		chepaihao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/备注", PangzhanUtil.CURRENT_DATA));
		// Row 2's stored statuses use the same length-then-equals checks as row 1, applied to
		// checkbox 3 and checkbox 4.
		String status3 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status3.length()>0) {
			if (status3.equals("是")) {
				check_text_view3.setChecked(true);
			}else {
				check_text_view3.setChecked(false);
			}
		}
		String status4 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status4.length()>0) {
			if (status4.equals("是")) {
				check_text_view4.setChecked(true);
			}else {
				check_text_view4.setChecked(false);
			}
		}
		//场3
		String isShow3 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3是否显示", PangzhanUtil.CURRENT_DATA);
		if (isShow3.equals("否")||isShow3.equals("")) {
			ll3.setVisibility(View.GONE);
		}else {
			ll3.setVisibility(View.VISIBLE);
		}
		chepaihao3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu3.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/备注", PangzhanUtil.CURRENT_DATA));
		String status5 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status5.length()>0) {
			if (status5.equals("是")) {
				check_text_view5.setChecked(true);
			}else {
				check_text_view5.setChecked(false);
			}
		}
		String status6 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号3/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status6.length()>0) {
			if (status6.equals("是")) {
				check_text_view6.setChecked(true);
			}else {
				check_text_view6.setChecked(false);
			}
		}
		//场4
		String isShow4 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 4 visibility and contents are applied exactly as for row 2. Only the row number in
		// the keys and the view names differ.
		if (isShow4.equals("否")||isShow4.equals("")) {
			ll4.setVisibility(View.GONE);
		}else {
			ll4.setVisibility(View.VISIBLE);
		}
		chepaihao4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu4.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/备注", PangzhanUtil.CURRENT_DATA));
		String status7 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status7.length()>0) {
			if (status7.equals("是")) {
				check_text_view7.setChecked(true);
			}else {
				check_text_view7.setChecked(false);
			}
		}
		String status8 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号4/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status8.length()>0) {
			if (status8.equals("是")) {
				check_text_view8.setChecked(true);
			}else {
				check_text_view8.setChecked(false);
			}
		}

		//场5
		String isShow5 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5是否显示", PangzhanUtil.CURRENT_DATA);
		if (isShow5.equals("否")||isShow5.equals("")) {
			ll5.setVisibility(View.GONE);
		}else {
			ll5.setVisibility(View.VISIBLE);
		}
		chepaihao5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu5.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/备注", PangzhanUtil.CURRENT_DATA));
		String status9 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status9.length()>0) {
			if (status9.equals("是")) {
				check_text_view9.setChecked(true);
			}else {
				check_text_view9.setChecked(false);
			}
		}
		String status10 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号5/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status10.length()>0) {
			if (status10.equals("是")) {
				check_text_view10.setChecked(true);
			}else {
				check_text_view10.setChecked(false);
			}
		}

		//场6
		String isShow6 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 6, same pattern. Its flag is set by add5 in onClick and cleared by cha6.
		if (isShow6.equals("否")||isShow6.equals("")) {
			ll6.setVisibility(View.GONE);
		}else {
			ll6.setVisibility(View.VISIBLE);
		}
		chepaihao6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu6.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/备注", PangzhanUtil.CURRENT_DATA));
		String status11 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status11.length()>0) {
			if (status11.equals("是")) {
				check_text_view11.setChecked(true);
			}else {
				check_text_view11.setChecked(false);
			}
		}
		String status12 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号6/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status12.length()>0) {
			if (status12.equals("是")) {
				check_text_view12.setChecked(true);
			}else {
				check_text_view12.setChecked(false);
			}
		}
		
		//场7
		String isShow7 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 7 is shown or hidden from its flag. The add6 control that reveals it keeps whatever
		// visibility the layout gave it, because showData does not touch add6.
		if (isShow7.equals("否")||isShow7.equals("")) {
			ll7.setVisibility(View.GONE);
		}else {
			ll7.setVisibility(View.VISIBLE);
		}
		chepaihao7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu7.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/备注", PangzhanUtil.CURRENT_DATA));
		String status13 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status13.length()>0) {
			if (status13.equals("是")) {
				check_text_view13.setChecked(true);
			}else {
				check_text_view13.setChecked(false);
			}
		}
		String status14 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号7/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status14.length()>0) {
			if (status14.equals("是")) {
				check_text_view14.setChecked(true);
			}else {
				check_text_view14.setChecked(false);
			}
		}
		
		//场8
		String isShow8 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8是否显示", PangzhanUtil.CURRENT_DATA);
		if (isShow8.equals("否")||isShow8.equals("")) {
			ll8.setVisibility(View.GONE);
		}else {
			ll8.setVisibility(View.VISIBLE);
		}
		chepaihao8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu8.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/备注", PangzhanUtil.CURRENT_DATA));
		String status15 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status15.length()>0) {
			if (status15.equals("是")) {
				check_text_view15.setChecked(true);
			}else {
				check_text_view15.setChecked(false);
			}
		}
		String status16 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号8/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status16.length()>0) {
			if (status16.equals("是")) {
				check_text_view16.setChecked(true);
			}else {
				check_text_view16.setChecked(false);
			}
		}
		
		//场9
		String isShow9 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9是否显示", PangzhanUtil.CURRENT_DATA);
		if (isShow9.equals("否")||isShow9.equals("")) {
			ll9.setVisibility(View.GONE);
		}else {
			ll9.setVisibility(View.VISIBLE);
		}
		chepaihao9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu9.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/备注", PangzhanUtil.CURRENT_DATA));
		String status17 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status17.length()>0) {
			if (status17.equals("是")) {
				check_text_view17.setChecked(true);
			}else {
				check_text_view17.setChecked(false);
			}
		}
		String status18 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号9/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status18.length()>0) {
			if (status18.equals("是")) {
				check_text_view18.setChecked(true);
			}else {
				check_text_view18.setChecked(false);
			}
		}
		
		//场10
		String isShow10 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA);
		// Row 10 uses the same hidden-on-empty rule, so without a "是" flag the tenth row never
		// appears on load.
		if (isShow10.equals("否")||isShow10.equals("")) {
			ll10.setVisibility(View.GONE);
		}else {
			ll10.setVisibility(View.VISIBLE);
		}
		chepaihao10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/车牌号", PangzhanUtil.CURRENT_DATA));
		yunshudanhao10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/运输单号", PangzhanUtil.CURRENT_DATA));
		tantadu10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/实测坍落度mm", PangzhanUtil.CURRENT_DATA));
		wendu10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/出罐温度(冬施)", PangzhanUtil.CURRENT_DATA));
		beizhu10.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/备注", PangzhanUtil.CURRENT_DATA));
		String status19 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/随车质保资料是否齐全", PangzhanUtil.CURRENT_DATA);
		if (status19.length()>0) {
			if (status19.equals("是")) {
				check_text_view19.setChecked(true);
			}else {
				check_text_view19.setChecked(false);
			}
		}
		String status20 = PangzhanUtil.getStringValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10/是否合格", PangzhanUtil.CURRENT_DATA);
		if (status20.length()>0) {
			if (status20.equals("是")) {
				check_text_view20.setChecked(true);
			}else {
				check_text_view20.setChecked(false);
			}
		}
		
		// add_1 appears only when all ten rows are hidden by the rules above: flag 1 is "否" and
		// flags 2 to 10 are "否" or empty. This block only ever
		// shows add_1 and never hides it.
		if (isShow1.equals("否")&&(isShow2.equals("否")||isShow2.equals(""))&&(isShow3.equals("否")||isShow3.equals(""))&&(isShow4.equals("否")||isShow4.equals(""))&&(isShow5.equals("否")||isShow5.equals(""))&&
				(isShow6.equals("否")||isShow6.equals(""))&&(isShow7.equals("否")||isShow7.equals(""))&&(isShow8.equals("否")||isShow8.equals(""))&&(isShow9.equals("否")||isShow9.equals(""))&&(isShow10.equals("否")||isShow10.equals(""))) {
			// The isShow values tested here are the ones read at the top of each row block. The
			// result is therefore based on the stored flags, whereas allGone decides from the
			// current view visibility.
			add_1.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each click changes the view and writes the stored flag in the same step. CURRENT_DATA
		// therefore tracks the visible rows even if saveData is never reached, for example in edit
		// mode before done is pressed.
		switch (v.getId()) {
		case R.id.cha1:
			// Hiding row 1 does not clear its field texts, either on screen or in the store. If
			// add_1 later reveals the row, the old values reappear.
			ll1.setVisibility(View.GONE);
			//追加一个变量，“序号1是否显示”，赋值为“否”，（*）
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "否");
			// Runs after the row is hidden, so a removal that leaves all ten containers GONE makes
			// add_1 visible.
			allGone();
			break;
		case R.id.cha2:
			// Removing row 2 does not change rows 3 to 10. If row 3 is still visible, the form
			// shows a gap, and add1 can reveal row 2 again.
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
			// add6 hides itself when it reveals row 7. Removing row 7 therefore shows add6 again
			// so that row 7 can be re-added. No other remove control restores an add control.
			add6.setVisibility(View.VISIBLE);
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
		case R.id.cha10:
			ll10.setVisibility(View.GONE);
			// For row 10, allGone runs before the flag is written. allGone reads only view
			// visibility, which is already GONE at this point, so the order does not change its
			// result.
			allGone();
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "否");
			break;
		case R.id.add1:
			// Reveals the row after the one holding this control, and marks it "是" at once so that
			// saveData and a later showData keep it shown. Clicking it while row 2 is already
			// visible just writes the same values again.
			ll2.setVisibility(View.VISIBLE);
			//追加一个变量，“序号2是否显示”，赋值为“是”，（*）用来判读序号是第几个大场show
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号2是否显示", PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.add2:
			// add2 to add9 follow the same pattern: addN shows ll(N+1) and writes "是" to row N+1's
			// flag. Any texts left in that row's fields reappear unchanged.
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
			// add6 is the only add control that hides itself after use. It comes back only through
			// cha7, so each visit to row 7 needs a remove before it can be added again.
			add6.setVisibility(View.GONE);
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
			// add9 reveals the last row. Nothing after it can add an eleventh row, and row 10 has
			// no add control of its own.
			ll10.setVisibility(View.VISIBLE);
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号10是否显示", PangzhanUtil.CURRENT_DATA, "是");
			break;
		case R.id.add_1:
			// Restores row 1 and hides this control, so it cannot be clicked twice. It becomes
			// visible again only when allGone or showData find every row hidden.
			ll1.setVisibility(View.VISIBLE);
			//追加一个变量，“序号1是否显示”，赋值为“是”，（*）
			PangzhanUtil.setValue("recordinfo_json/物料/抽测混凝土工作性能（坍落度）情况/序号1是否显示", PangzhanUtil.CURRENT_DATA, "是");
			// Hidden after the row is shown. allGone is not called here, because a visible row 1
			// alone means the form is no longer empty.
			add_1.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * 判断什么时候显示缺省页，什么时候显示场
	 */
	public void allGone(){
		// Reads current visibility from the ten containers rather than the stored flags, so it
		// reflects clicks made in this session that saveData has not yet reached.
		boolean b1 = ll1.getVisibility()==View.GONE;
		boolean b2 = ll2.getVisibility()==View.GONE;
		boolean b3 = ll3.getVisibility()==View.GONE;
		boolean b4 = ll4.getVisibility()==View.GONE;
		boolean b5 = ll5.getVisibility()==View.GONE;
		boolean b6 = ll6.getVisibility()==View.GONE;
		boolean b7 = ll7.getVisibility()==View.GONE;
		boolean b8 = ll8.getVisibility()==View.GONE;
		boolean b9 = ll9.getVisibility()==View.GONE;
		boolean b10 = ll10.getVisibility()==View.GONE;
		// add_1 is shown only when all ten rows are GONE; otherwise it is left as it is. For
		// example, with rows 2 to 10 hidden, clicking cha1 makes all ten GONE, so add_1 appears
		// and is the only way to bring back a row.
		if (b1&&b2&&b3&&b4&&b5&&b6&&b7&&b8&&b9&&b10) {
			add_1.setVisibility(View.VISIBLE);
		}
	}

}
