/*
 * Lets the user view, enter or edit witness test-block sampling records for concrete work. The
 * records cover six groups: standard curing, same-condition curing, same-condition for formwork
 * removal, waterproof concrete, winter construction turned to room temperature, and other. Each
 * group has three text fields: the number of sample groups, the witness sampling slip number and
 * the test block number. initView binds the 18 fields and fills them from PangzhanUtil's
 * CURRENT_DATA. initEvents relies on those bound fields, so it must run after initView; it reads
 * intent flags to pick a mode and installs the top bar done action. On done, validate checks the
 * input and sets a marker, then saveData writes every field back to the same paths and closes the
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
 * Holds no state beyond the 18 EditText fields declared further down; all persisted data lives in
 * PangzhanUtil under CURRENT_DATA.
 */
public class ConcreteBlockSampling extends BaseActivity{

@Override
public void initView(Bundle savedInstanceState) {
      // Binds all 18 fields, three per group and six groups, in the same order as showData and
      // saveData. Each ID must exist in the concrete_block_sampling layout, or findViewById
      // returns null and the later setText or setEnabled call fails.
      stanad_quyangzhushu =(EditText)findViewById(R.id.stanad_quyangzhushu);
        stanad_quyangdanbianhaobianhao = (EditText)findViewById(R.id.stanad_quyangdanbianhaobianhao);
        stanad_shikuibianhao = (EditText)findViewById(R.id.stanad_shikuibianhao);
        nomal_quyangzhushu =(EditText)findViewById(R.id.nomal_quyangzhushu);
        noral_quyangdanbianhaobianhao = (EditText)findViewById(R.id.noral_quyangdanbianhaobianhao);
        nomal_shikuibianhao = (EditText)findViewById(R.id.nomal_shikuibianhao);
        caimo_quyangzhushu = (EditText)findViewById(R.id.caimo_quyangzhushu);
        caimo_quyangdanbianhaobianhao = (EditText)findViewById(R.id.caimo_quyangdanbianhaobianhao);
        caimo_shikuibianhao = (EditText)findViewById(R.id.caimo_shikuibianhao);
        nowater_quyangzhushu = (EditText)findViewById(R.id.nowater_quyangzhushu);
        nowater_quyangdanbianhaobianhao = (EditText)findViewById(R.id.nowater_quyangdanbianhaobianhao);
        nowater_shikuibianhao = (EditText)findViewById(R.id.nowater_shikuibianhao);
        dongshi_quyangzhushu = (EditText)findViewById(R.id.dongshi_quyangzhushu);
        dongshi_quyangdanbianhaobianhao = (EditText)findViewById(R.id.dongshi_quyangdanbianhaobianhao);
        dongshi_shikuibianhao = (EditText)findViewById(R.id.dongshi_shikuibianhao);
        other_quyangzhushu = (EditText)findViewById(R.id.other_quyangzhushu);
        other_quyangdanbianhaobianhao = (EditText)findViewById(R.id.other_quyangdanbianhaobianhao);
        other_shikuibianhao = (EditText)findViewById(R.id.other_shikuibianhao);
        // Every mode therefore starts with the stored values on screen, including the new-entry
        // mode, which does not reload them itself.
        showData();

}

@Override
public void initEvents(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // All three flags default to false when absent. The if/else chain gives "look" priority
        // over "modificy", and "modificy" over "write". If none is set, this class installs no
        // done listener.
        boolean lookOnly = intent.getBooleanExtra("look", false);
        boolean update = intent.getBooleanExtra("modificy", false);
        boolean flag = intent.getBooleanExtra("write", false);
        if(lookOnly){
            // 仅查看
            stanad_quyangzhushu.setEnabled(false);
            stanad_quyangdanbianhaobianhao.setEnabled(false);
            stanad_shikuibianhao.setEnabled(false);
            nomal_quyangzhushu.setEnabled(false);
            noral_quyangdanbianhaobianhao.setEnabled(false);
            nomal_shikuibianhao.setEnabled(false);
            caimo_quyangzhushu.setEnabled(false);
            caimo_quyangdanbianhaobianhao.setEnabled(false);
            caimo_shikuibianhao.setEnabled(false);
            nowater_quyangzhushu.setEnabled(false);
            nowater_quyangdanbianhaobianhao.setEnabled(false);
            nowater_shikuibianhao.setEnabled(false);
            dongshi_quyangzhushu .setEnabled(false);
            dongshi_quyangdanbianhaobianhao.setEnabled(false);
            dongshi_shikuibianhao.setEnabled(false);
            other_quyangzhushu.setEnabled(false);
            other_quyangdanbianhaobianhao.setEnabled(false);
            other_shikuibianhao.setEnabled(false);
            // Reloads the stored values into the now-disabled fields.
            showData();
            // In view mode nothing is validated or saved; the done button only shows the "cannot
            // edit" toast.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(ConcreteBlockSampling.this, "不可以编辑", Toast.LENGTH_SHORT).show();
                }
            });
        }else if(update){
            showData();
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // validate runs before any write, so a failed check leaves the stored record
                    // untouched except for the marker that validate itself sets.
                    if(validate()){
                        // The toast is shown before saveData, because saveData ends by calling
                        // finish().
                        Toast.makeText(ConcreteBlockSampling.this, "已修改", Toast.LENGTH_SHORT).show();
                        saveData();
                    }else{
                        // Shown when all six sample-group-count fields are empty; the user must
                        // fill at least one before saving.
                        Toast.makeText(ConcreteBlockSampling.this, "请填写最少一项取样组数", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }else if(flag){
            // The new-entry mode uses the same validate-then-save flow as edit mode, differing
            // only in the confirmation text.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     if(validate()){
                         Toast.makeText(ConcreteBlockSampling.this, "已保存", Toast.LENGTH_SHORT).show();
                         saveData();
                     }else {
                         Toast.makeText(ConcreteBlockSampling.this, "请填写最少一项取样组数", Toast.LENGTH_SHORT).show();
                     }

                }
            });
        }


}

    /**
     * Checks only the six sample-group-count fields; slip numbers and test block numbers are
     * ignored, so a record with block numbers but no counts is rejected. As a side effect it
     * always writes "vvv/quyangzushumarker": "1" on success and "0" on failure, even though
     * nothing else is saved on failure. Example: if only other_quyangzhushu holds "2", the first
     * five checks fail, the sixth passes, the marker becomes "1" and the method returns true.
     */
    private boolean validate(){
        if(StringUtil.isNotBlank(stanad_quyangzhushu.getText().toString())
                ||StringUtil.isNotBlank(nomal_quyangzhushu.getText().toString())
                ||StringUtil.isNotBlank(caimo_quyangzhushu.getText().toString())
                ||StringUtil.isNotBlank(nowater_quyangzhushu.getText().toString())
                ||StringUtil.isNotBlank(dongshi_quyangzhushu.getText().toString())
                ||StringUtil.isNotBlank(other_quyangzhushu.getText().toString())){
            PangzhanUtil.setValue("vvv/quyangzushumarker",
                    PangzhanUtil.CURRENT_DATA, "1");
            return true;
        }
        PangzhanUtil.setValue("vvv/quyangzushumarker",
                PangzhanUtil.CURRENT_DATA, "0");
        return false;
    }

    /**
     * Fills each field from the path "recordinfo_json/物料/见证试块取样情况/<group>/<field>". These 18 paths
     * must stay identical to the ones in saveData, or saved values will not reappear when the
     * screen is reopened.
     */
    private void showData(){
          stanad_quyangzhushu.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/标准养护/取样组数",
                        PangzhanUtil.CURRENT_DATA));
        stanad_quyangdanbianhaobianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/标准养护/见证取样单编号",
                        PangzhanUtil.CURRENT_DATA));
        stanad_shikuibianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/标准养护/试块编号",
                        PangzhanUtil.CURRENT_DATA));
        nomal_quyangzhushu.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/同条件养护/取样组数",
                        PangzhanUtil.CURRENT_DATA));
        noral_quyangdanbianhaobianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/同条件养护/见证取样单编号",
                        PangzhanUtil.CURRENT_DATA));
        nomal_shikuibianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/同条件养护/试块编号",
                        PangzhanUtil.CURRENT_DATA));
        caimo_quyangzhushu.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/拆模同条件/取样组数",
                        PangzhanUtil.CURRENT_DATA));
        caimo_quyangdanbianhaobianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/拆模同条件/见证取样单编号",
                        PangzhanUtil.CURRENT_DATA));
        caimo_shikuibianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/拆模同条件/试块编号",
                        PangzhanUtil.CURRENT_DATA));
        nowater_quyangzhushu.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/防水混凝土/取样组数",
                        PangzhanUtil.CURRENT_DATA));
        nowater_quyangdanbianhaobianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/防水混凝土/见证取样单编号",
                        PangzhanUtil.CURRENT_DATA));
        nowater_shikuibianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/防水混凝土/试块编号",
                        PangzhanUtil.CURRENT_DATA));
        // The group segment of this path includes the parentheses, so it has to match the saveData
        // key character for character.
        dongshi_quyangzhushu.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/冬施(转常温)/取样组数",
                        PangzhanUtil.CURRENT_DATA));
        dongshi_quyangdanbianhaobianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/冬施(转常温)/见证取样单编号",
                        PangzhanUtil.CURRENT_DATA));
        dongshi_shikuibianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/冬施(转常温)/试块编号",
                        PangzhanUtil.CURRENT_DATA));
        other_quyangzhushu.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/其他/取样组数",
                        PangzhanUtil.CURRENT_DATA));
        other_quyangdanbianhaobianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/其他/见证取样单编号",
                        PangzhanUtil.CURRENT_DATA));
        other_shikuibianhao.setText(PangzhanUtil
                .getStringValue("recordinfo_json/物料/见证试块取样情况/其他/试块编号",
                        PangzhanUtil.CURRENT_DATA));

    }
    /**
     * Writes all 18 fields, trimmed, to the same paths that showData reads. Empty fields are
     * written too, so clearing a field in edit mode overwrites its earlier stored value. It is
     * only called after validate has returned true.
     */
    private void saveData(){
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/标准养护/取样组数",
                PangzhanUtil.CURRENT_DATA,
                stanad_quyangzhushu.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/标准养护/见证取样单编号",
                PangzhanUtil.CURRENT_DATA,
                stanad_quyangdanbianhaobianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/标准养护/试块编号",
                PangzhanUtil.CURRENT_DATA,
                stanad_shikuibianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/同条件养护/取样组数",
                PangzhanUtil.CURRENT_DATA,
                nomal_quyangzhushu.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/同条件养护/见证取样单编号",
                PangzhanUtil.CURRENT_DATA,
                noral_quyangdanbianhaobianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/同条件养护/试块编号",
                PangzhanUtil.CURRENT_DATA,
                nomal_shikuibianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/拆模同条件/取样组数",
                PangzhanUtil.CURRENT_DATA,
                caimo_quyangzhushu.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/拆模同条件/见证取样单编号",
                PangzhanUtil.CURRENT_DATA,
                caimo_quyangdanbianhaobianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/拆模同条件/试块编号",
                PangzhanUtil.CURRENT_DATA,
                caimo_shikuibianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/防水混凝土/取样组数",
                PangzhanUtil.CURRENT_DATA,
                nowater_quyangzhushu.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/防水混凝土/见证取样单编号",
                PangzhanUtil.CURRENT_DATA,
                nowater_quyangdanbianhaobianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/防水混凝土/试块编号",
                PangzhanUtil.CURRENT_DATA,
                nowater_shikuibianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/冬施(转常温)/取样组数",
                PangzhanUtil.CURRENT_DATA,
                dongshi_quyangzhushu.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/冬施(转常温)/见证取样单编号",
                PangzhanUtil.CURRENT_DATA,
                dongshi_quyangdanbianhaobianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/冬施(转常温)/试块编号",
                PangzhanUtil.CURRENT_DATA,
                dongshi_shikuibianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/其他/取样组数",
                PangzhanUtil.CURRENT_DATA,
                other_quyangzhushu.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/其他/见证取样单编号",
                PangzhanUtil.CURRENT_DATA,
                other_quyangdanbianhaobianhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/见证试块取样情况/其他/试块编号",
                PangzhanUtil.CURRENT_DATA,
                other_shikuibianhao.getText().toString().trim());
        // Closes the screen only after all 18 values have been stored.
        finish();
    }

    /**
     * The field prefixes map to path groups: stanad/标准养护, nomal and noral/同条件养护, caimo/拆模同条件,
     * nowater/防水混凝土, dongshi/冬施(转常温), other/其他. The suffixes map to 取样组数, 见证取样单编号 and 试块编号.
     */
    private EditText stanad_quyangzhushu;
    private EditText stanad_quyangdanbianhaobianhao;
    private EditText stanad_shikuibianhao;
    private EditText nomal_quyangzhushu;
    /**
     * The prefix here is spelled noral, unlike the other two fields in its group; it is used under
     * that name in initView, initEvents, showData and saveData.
     */
    private EditText noral_quyangdanbianhaobianhao;
    private EditText nomal_shikuibianhao;
    private EditText caimo_quyangzhushu;
    private EditText caimo_quyangdanbianhaobianhao;
    private EditText caimo_shikuibianhao;
    private EditText nowater_quyangzhushu;
    private EditText nowater_quyangdanbianhaobianhao;
    private EditText nowater_shikuibianhao;
    private EditText dongshi_quyangzhushu;
    private EditText dongshi_quyangdanbianhaobianhao;
    private EditText dongshi_shikuibianhao;
    private EditText other_quyangzhushu;
    private EditText other_quyangdanbianhaobianhao;
    private EditText other_shikuibianhao;


@Override
protected String setTopbarTitle() {
        // Title shown in the top bar that BaseActivity provides.
        return "旁站-混凝土施工-物料信息";
        }

@Override
public int getContentView() {
        // The layout must declare all 18 IDs that initView looks up.
        return R.layout.concrete_block_sampling;
        }



}
