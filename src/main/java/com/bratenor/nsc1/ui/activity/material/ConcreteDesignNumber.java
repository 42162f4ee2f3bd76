/*
 * Shows and edits a form of design concrete data for six groups of structural parts, keyed by the
 * path segments 墙, 柱, 梁, (底)板, 楼梯间 and 其他, each with five text fields. initView binds the fields
 * and fills them from PangzhanUtil under slash-separated keys, always against
 * PangzhanUtil.CURRENT_DATA. initEvents reads three boolean intent extras and picks one of three
 * modes for the top bar's done button: read-only, modify or write. saveData copies every field
 * back under the same keys, adds two combined keys per group, then closes the screen. The fields
 * are shared state across these methods, so initView must bind them before showData, initEvents or
 * saveData touch them.
 */
package com.bratenor.nsc1.ui.activity.material;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.PangzhanUtil;

public class ConcreteDesignNumber extends BaseActivity {
	/**
	 * Thirty fields, six prefixes times five suffixes: shejibiaohao1 and shejibiaohao2 hold the
	 * two parts of the grade, shejifangliang the volume, and shejitantadu1 and shejitantadu2 the
	 * two parts of the slump. The prefix picks the path segment under 设计混凝土标号、用量及设计坍落度情况, e.g.
	 * diban_ maps to (底)板 and louti_ to 楼梯间.
	 */
	private EditText qiang_shejibiaohao1,qiang_shejibiaohao2,qiang_shejitantadu1,qiang_shejitantadu2,qiang_shejifangliang,
			zhu_shejibiaohao1,zhu_shejibiaohao2,zhu_shejitantadu1,zhu_shejitantadu2,zhu_shejifangliang,
			liang_shejibiaohao1,liang_shejibiaohao2,liang_shejitantadu1,liang_shejitantadu2,liang_shejifangliang,
			diban_shejibiaohao1,diban_shejibiaohao2,diban_shejitantadu1,diban_shejitantadu2,diban_shejifangliang,
			louti_shejibiaohao1,louti_shejibiaohao2,louti_shejitantadu1,louti_shejitantadu2,louti_shejifangliang,
			other_shejibiaohao1,other_shejibiaohao2,other_shejitantadu1,other_shejitantadu2,other_shejifangliang;



	/**
	 * Binds each field by id, then fills it from stored data, so every mode, including write,
	 * starts from whatever CURRENT_DATA already holds.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		// findViewById returns null when the layout lacks an id, and the cast accepts null, so a
		// missing id fails later as a NullPointerException in showData rather than here.
		qiang_shejibiaohao1 = (EditText)findViewById(R.id.qiang_shejibiaohao1);
		qiang_shejibiaohao2 = (EditText)findViewById(R.id.qiang_shejibiaohao2);
		qiang_shejifangliang = (EditText)findViewById(R.id.qiang_shejifangliang);
		qiang_shejitantadu1 = (EditText)findViewById(R.id.qiang_shejitantadu1);
		qiang_shejitantadu2 = (EditText)findViewById(R.id.qiang_shejitantadu2);

		zhu_shejibiaohao1 = (EditText)findViewById(R.id.zhu_shejibiaohao1);
		zhu_shejibiaohao2 = (EditText)findViewById(R.id.zhu_shejibiaohao2);
		zhu_shejifangliang = (EditText)findViewById(R.id.zhu_shejifangliang);
		zhu_shejitantadu1 = (EditText)findViewById(R.id.zhu_shejitantadu1);
		zhu_shejitantadu2 = (EditText)findViewById(R.id.zhu_shejitantadu2);

		liang_shejibiaohao1 = (EditText)findViewById(R.id.liang_shejibiaohao1);
		liang_shejibiaohao2 = (EditText)findViewById(R.id.liang_shejibiaohao2);
		liang_shejifangliang = (EditText)findViewById(R.id.liang_shejifangliang);
		liang_shejitantadu1 = (EditText)findViewById(R.id.liang_shejitantadu1);
		liang_shejitantadu2 = (EditText)findViewById(R.id.liang_shejitantadu2);

		diban_shejibiaohao1 = (EditText)findViewById(R.id.diban_shejibiaohao1);
		diban_shejibiaohao2 = (EditText)findViewById(R.id.diban_shejibiaohao2);
		diban_shejifangliang = (EditText)findViewById(R.id.diban_shejifangliang);
		diban_shejitantadu1 = (EditText)findViewById(R.id.diban_shejitantadu1);
		diban_shejitantadu2 = (EditText)findViewById(R.id.diban_shejitantadu2);

		louti_shejibiaohao1 = (EditText)findViewById(R.id.louti_shejibiaohao1);
		louti_shejibiaohao2 = (EditText)findViewById(R.id.louti_shejibiaohao2);
		louti_shejifangliang = (EditText)findViewById(R.id.louti_shejifangliang);
		louti_shejitantadu1 = (EditText)findViewById(R.id.louti_shejitantadu1);
		louti_shejitantadu2 = (EditText)findViewById(R.id.louti_shejitantadu2);

		other_shejibiaohao1 = (EditText)findViewById(R.id.other_shejibiaohao1);
		other_shejibiaohao2 = (EditText)findViewById(R.id.other_shejibiaohao2);
		other_shejifangliang = (EditText)findViewById(R.id.other_shejifangliang);
		other_shejitantadu1 = (EditText)findViewById(R.id.other_shejitantadu1);
		other_shejitantadu2 = (EditText)findViewById(R.id.other_shejitantadu2);

		// Must stay after all thirty bindings, because showData calls setText on every field.
		showData();
	}



	/**
	 * This layout must define all thirty ids looked up in initView.
	 */
	@Override
	public int getContentView() {
		return R.layout.concrete_desig_number;
	}

	@Override
	protected String setTopbarTitle() {
		// Title shown in the top bar supplied by BaseActivity.
		return "旁站-混凝土施工-物料信息";
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		// Each extra defaults to false when absent; if none is true, no done listener is set here
		// at all. The if/else chain gives "look" priority over "modificy", and "modificy" over
		// "write", when several are true.
		boolean isLook = getIntent().getBooleanExtra("look", false);
		boolean isModificy = getIntent().getBooleanExtra("modificy", false);
		boolean isWrite = getIntent().getBooleanExtra("write", false);


		// Read-only mode refills the fields and disables all thirty, so the user sees the stored
		// values but cannot type.
		if (isLook) {
			showData();
			qiang_shejibiaohao1.setEnabled(false);
			qiang_shejibiaohao2.setEnabled(false);
			qiang_shejifangliang.setEnabled(false);
			qiang_shejitantadu1.setEnabled(false);
			qiang_shejitantadu2.setEnabled(false);

			zhu_shejibiaohao1.setEnabled(false);
			zhu_shejibiaohao2.setEnabled(false);
			zhu_shejifangliang.setEnabled(false);
			zhu_shejitantadu1.setEnabled(false);
			zhu_shejitantadu2.setEnabled(false);

			liang_shejibiaohao1.setEnabled(false);
			liang_shejibiaohao2.setEnabled(false);
			liang_shejifangliang.setEnabled(false);
			liang_shejitantadu1.setEnabled(false);
			liang_shejitantadu2.setEnabled(false);

			diban_shejibiaohao1.setEnabled(false);
			diban_shejibiaohao2.setEnabled(false);
			diban_shejifangliang.setEnabled(false);
			diban_shejitantadu1.setEnabled(false);
			diban_shejitantadu2.setEnabled(false);

			louti_shejibiaohao1.setEnabled(false);
			louti_shejibiaohao2.setEnabled(false);
			louti_shejifangliang.setEnabled(false);
			louti_shejitantadu1.setEnabled(false);
			louti_shejitantadu2.setEnabled(false);

			other_shejibiaohao1.setEnabled(false);
			other_shejibiaohao2.setEnabled(false);
			other_shejifangliang.setEnabled(false);
			other_shejitantadu1.setEnabled(false);
			other_shejitantadu2.setEnabled(false);


			// In read-only mode the done button only shows a message; saveData is never reached,
			// so stored data and the open screen are left as they are.
			setTopbarDoneListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(ConcreteDesignNumber.this, "不可以编辑",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else if (isModificy) {
			// Modify mode shows the stored values and leaves the fields editable.
			showData();
			setTopbarDoneListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The toast is raised before saveData runs, so it appears even though saveData
					// does no checking and ends by finishing the activity.
					Toast.makeText(ConcreteDesignNumber.this, "已修改",
							Toast.LENGTH_SHORT).show();
					saveData();
				}
			});
		} else if (isWrite) {
			// Write mode does not call showData again; the fields still hold what initView loaded,
			// so any previously stored values are shown and will be written back unless edited.
			setTopbarDoneListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(ConcreteDesignNumber.this, "已保存",
							Toast.LENGTH_SHORT).show();
					saveData();
				}
			});
		}
	}
	/**
	 * Reads only the split keys (suffixes 1 and 2, plus 设计方量m3), never the combined 设计标号 or
	 * 设计坍落度mm keys that saveData also writes, so each field round-trips through its own key.
	 * Example: stored 设计标号1 "30" and 设计标号2 "6" fill qiang_shejibiaohao1 with "30" and
	 * qiang_shejibiaohao2 with "6". Whatever getStringValue returns is passed straight to setText.
	 */
	private void showData() {
		qiang_shejibiaohao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计标号1", PangzhanUtil.CURRENT_DATA));
		qiang_shejibiaohao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计标号2", PangzhanUtil.CURRENT_DATA));
		qiang_shejifangliang.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计方量m3", PangzhanUtil.CURRENT_DATA));
		qiang_shejitantadu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计坍落度mm1", PangzhanUtil.CURRENT_DATA));
		qiang_shejitantadu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计坍落度mm2", PangzhanUtil.CURRENT_DATA));

		// Same five-key read as the group above, under the 柱 segment.
		zhu_shejibiaohao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计标号1", PangzhanUtil.CURRENT_DATA));
		zhu_shejibiaohao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计标号2", PangzhanUtil.CURRENT_DATA));
		zhu_shejifangliang.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计方量m3", PangzhanUtil.CURRENT_DATA));
		zhu_shejitantadu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计坍落度mm1", PangzhanUtil.CURRENT_DATA));
		zhu_shejitantadu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计坍落度mm2", PangzhanUtil.CURRENT_DATA));

		liang_shejibiaohao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计标号1", PangzhanUtil.CURRENT_DATA));
		liang_shejibiaohao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计标号2", PangzhanUtil.CURRENT_DATA));
		liang_shejifangliang.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计方量m3", PangzhanUtil.CURRENT_DATA));
		liang_shejitantadu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计坍落度mm1", PangzhanUtil.CURRENT_DATA));
		liang_shejitantadu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计坍落度mm2", PangzhanUtil.CURRENT_DATA));

		// The segment here is "(底)板" with parentheses, and saveData uses the identical text; both
		// must change together or values stop loading.
		diban_shejibiaohao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计标号1", PangzhanUtil.CURRENT_DATA));
		diban_shejibiaohao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计标号2", PangzhanUtil.CURRENT_DATA));
		diban_shejifangliang.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计方量m3", PangzhanUtil.CURRENT_DATA));
		diban_shejitantadu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计坍落度mm1", PangzhanUtil.CURRENT_DATA));
		diban_shejitantadu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计坍落度mm2", PangzhanUtil.CURRENT_DATA));

		// The 楼梯间 segment matches what saveData writes for the louti_ fields.
		louti_shejibiaohao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计标号1", PangzhanUtil.CURRENT_DATA));
		louti_shejibiaohao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计标号2", PangzhanUtil.CURRENT_DATA));
		louti_shejifangliang.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计方量m3", PangzhanUtil.CURRENT_DATA));
		louti_shejitantadu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计坍落度mm1", PangzhanUtil.CURRENT_DATA));
		louti_shejitantadu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计坍落度mm2", PangzhanUtil.CURRENT_DATA));

		other_shejibiaohao1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计标号1", PangzhanUtil.CURRENT_DATA));
		other_shejibiaohao2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计标号2", PangzhanUtil.CURRENT_DATA));
		other_shejifangliang.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计方量m3", PangzhanUtil.CURRENT_DATA));
		other_shejitantadu1.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计坍落度mm1", PangzhanUtil.CURRENT_DATA));
		other_shejitantadu2.setText(PangzhanUtil.getStringValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计坍落度mm2", PangzhanUtil.CURRENT_DATA));

	}
	/**
	 * Writes seven keys per group in a fixed pattern: a combined grade, the two grade parts, the
	 * volume, a combined slump and the two slump parts. Every value is the field text trimmed of
	 * surrounding whitespace, with no validation, so empty fields are stored as empty strings and
	 * combined keys are still built from them.
	 */
	private void saveData() {
		// Combined grade is "C" + first part + "P" + second part: "30" and "6" give "C30P6"; two
		// empty fields still give "CP".
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计标号", PangzhanUtil.CURRENT_DATA, "C"+qiang_shejibiaohao1.getText().toString().trim()+"P"+qiang_shejibiaohao2.getText().toString().trim());
		// The split parts are stored as well because showData restores the fields from these keys,
		// not from the combined one.
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计标号1", PangzhanUtil.CURRENT_DATA, qiang_shejibiaohao1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计标号2", PangzhanUtil.CURRENT_DATA, qiang_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计方量m3", PangzhanUtil.CURRENT_DATA, qiang_shejifangliang.getText().toString().trim());
		// Combined slump joins the two parts with "±": "180" and "20" give "180±20"; two empty
		// fields give "±".
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计坍落度mm", PangzhanUtil.CURRENT_DATA, qiang_shejitantadu1.getText().toString().trim()+"±"+qiang_shejitantadu2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计坍落度mm1", PangzhanUtil.CURRENT_DATA, qiang_shejitantadu1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/墙/设计坍落度mm2", PangzhanUtil.CURRENT_DATA, qiang_shejitantadu2.getText().toString().trim());

		// Same seven-key pattern for the zhu_ fields under 柱.
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计标号", PangzhanUtil.CURRENT_DATA, "C"+zhu_shejibiaohao1.getText().toString().trim()+"P"+zhu_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计标号1", PangzhanUtil.CURRENT_DATA, zhu_shejibiaohao1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计标号2", PangzhanUtil.CURRENT_DATA, zhu_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计方量m3", PangzhanUtil.CURRENT_DATA, zhu_shejifangliang.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计坍落度mm", PangzhanUtil.CURRENT_DATA, zhu_shejitantadu1.getText().toString().trim()+"±"+zhu_shejitantadu2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计坍落度mm1", PangzhanUtil.CURRENT_DATA, zhu_shejitantadu1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/柱/设计坍落度mm2", PangzhanUtil.CURRENT_DATA, zhu_shejitantadu2.getText().toString().trim());

		// Same pattern for the liang_ fields under 梁.
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计标号", PangzhanUtil.CURRENT_DATA, "C"+liang_shejibiaohao1.getText().toString().trim()+"P"+liang_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计标号1", PangzhanUtil.CURRENT_DATA, liang_shejibiaohao1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计标号2", PangzhanUtil.CURRENT_DATA, liang_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计方量m3", PangzhanUtil.CURRENT_DATA, liang_shejifangliang.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计坍落度mm", PangzhanUtil.CURRENT_DATA, liang_shejitantadu1.getText().toString().trim()+"±"+liang_shejitantadu2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计坍落度mm1", PangzhanUtil.CURRENT_DATA, liang_shejitantadu1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/梁/设计坍落度mm2", PangzhanUtil.CURRENT_DATA, liang_shejitantadu2.getText().toString().trim());

		// Same pattern for the diban_ fields under (底)板, matching the segment text used in
		// showData.
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计标号", PangzhanUtil.CURRENT_DATA, "C"+diban_shejibiaohao1.getText().toString().trim()+"P"+diban_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计标号1", PangzhanUtil.CURRENT_DATA, diban_shejibiaohao1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计标号2", PangzhanUtil.CURRENT_DATA, diban_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计方量m3", PangzhanUtil.CURRENT_DATA, diban_shejifangliang.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计坍落度mm", PangzhanUtil.CURRENT_DATA, diban_shejitantadu1.getText().toString().trim()+"±"+diban_shejitantadu2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计坍落度mm1", PangzhanUtil.CURRENT_DATA, diban_shejitantadu1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/(底)板/设计坍落度mm2", PangzhanUtil.CURRENT_DATA, diban_shejitantadu2.getText().toString().trim());

		// Same pattern for the louti_ fields under 楼梯间.
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计标号", PangzhanUtil.CURRENT_DATA, "C"+louti_shejibiaohao1.getText().toString().trim()+"P"+louti_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计标号1", PangzhanUtil.CURRENT_DATA, louti_shejibiaohao1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计标号2", PangzhanUtil.CURRENT_DATA, louti_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计方量m3", PangzhanUtil.CURRENT_DATA, louti_shejifangliang.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计坍落度mm", PangzhanUtil.CURRENT_DATA, louti_shejitantadu1.getText().toString().trim()+"±"+louti_shejitantadu2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计坍落度mm1", PangzhanUtil.CURRENT_DATA, louti_shejitantadu1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/楼梯间/设计坍落度mm2", PangzhanUtil.CURRENT_DATA, louti_shejitantadu2.getText().toString().trim());

		// Same pattern for the other_ fields under 其他.
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计标号", PangzhanUtil.CURRENT_DATA, "C"+other_shejibiaohao1.getText().toString().trim()+"P"+other_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计标号1", PangzhanUtil.CURRENT_DATA, other_shejibiaohao1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计标号2", PangzhanUtil.CURRENT_DATA, other_shejibiaohao2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计方量m3", PangzhanUtil.CURRENT_DATA, other_shejifangliang.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计坍落度mm", PangzhanUtil.CURRENT_DATA, other_shejitantadu1.getText().toString().trim()+"±"+other_shejitantadu2.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计坍落度mm1", PangzhanUtil.CURRENT_DATA, other_shejitantadu1.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/物料/设计混凝土标号、用量及设计坍落度情况/其他/设计坍落度mm2", PangzhanUtil.CURRENT_DATA, other_shejitantadu2.getText().toString().trim());

		// Closes the screen straight after the writes; nothing here checks whether any setValue
		// call took effect, so the user always leaves the form after pressing done in modify or
		// write mode.
		finish();

	}
}
