/*
 * Lists the stored server addresses and saves which ones are marked as selected. initView loads
 * every MoreIP row from DBStoreHelper into the `more` list and shows the first row whose state is
 * "1" in the header. initData wraps that list in a ShowIpAdapter once. On save, the adapter's list
 * supplies the new states, and these are written back to the database rows with the same id.
 */
package com.bratenor.nsc1.ui.activity.more_ip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.ShowIpAdapter;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreIpList extends BaseActivity implements View.OnClickListener {
    private List<MoreIP> more;

    private ListView ipList;

    private ShowIpAdapter showIpAdapter;

    private ImageView btnAdd;

    private TextView save;

    private TextView tvIp;

    private TextView tvRemark;

    @Override
    public void initView(Bundle savedInstanceState) {
        save = (TextView) findViewById(R.id.save);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");

        tvIp = (TextView) findViewById(R.id.tv_ip);

        tvRemark = (TextView) findViewById(R.id.tv_extendinfo);

        ipList = (ListView) findViewById(R.id.lv_ip);

        btnAdd = (ImageView) findViewById(R.id.iv_set);

        //获取所有数据，并储存在more集合里面
        List<MoreIP> moreIPAll = DBStoreHelper.getInstance(this).getMoreIPAll();
        // Each database row is copied into a new MoreIP with its six fields. A null or empty
        // result leaves `more` empty but not null, so the adapter always gets a list.
        more = new ArrayList<MoreIP>();
        if (moreIPAll != null && moreIPAll.size() > 0) {
            for (int i = 0; i < moreIPAll.size(); i++) {
                MoreIP moreIP1 = new MoreIP();
                String createTime = moreIPAll.get(i).getCreateTime();
                String id = moreIPAll.get(i).getId();
                String ip = moreIPAll.get(i).getIp();
                String port = moreIPAll.get(i).getPort();
                String remark = moreIPAll.get(i).getRemark();
                String state = moreIPAll.get(i).getState();

                moreIP1.setCreateTime(createTime);
                moreIP1.setId(id);
                moreIP1.setIp(ip);
                moreIP1.setPort(port);
                moreIP1.setRemark(remark);
                moreIP1.setState(state);

                more.add(moreIP1);
            }
        }

        // 显示第一个已选中(state为"1")的地址
        if (more != null&&more.size()>0) {
            for (MoreIP moreIP : more) {
                if ("1".equals(moreIP.getState())){
                    String p = moreIP.getPort();
                    if (TextUtils.isEmpty(p)){
                        tvIp.setText(moreIP.getIp());
                    }else {
                        tvIp.setText(moreIP.getIp()+":"+p);
                    }
                    tvRemark.setText("备注: "+moreIP.getRemark());
                    // Returning here leaves any later rows with state "1" out of the header.
                    return;
                }
            }
        }


    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        btnAdd.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (more != null) {
            more.clear();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        if (showIpAdapter == null) {
            // The activity is passed twice, as context and as a third argument, and the adapter
            // shares the `more` list instance.
            showIpAdapter = new ShowIpAdapter(MoreIpList.this, more, MoreIpList.this);
            ipList.setAdapter(showIpAdapter);

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_set:
                startActivity(new Intent(MoreIpList.this, SetIpActivity.class));
                break;
            case R.id.save:
                // The states come from the adapter's list, and the rows to update are read fresh
                // from the database.
                List<MoreIP> mList = showIpAdapter.getmList();
                //保存前，先获取到所有数据
                List<MoreIP> ipAll = dbStoreHelper.getMoreIPAll();
                if (ipAll != null && ipAll.size() > 0) {
                    if (mList != null && mList.size() > 0) {
                        for (int i = 0; i < ipAll.size(); i++) {

                            for (MoreIP moreIP2 : mList) {
                                MoreIP moreIP3 = ipAll.get(i);
                                String id2 = moreIP3.getId();

                                // Rows are matched by id. Each stored row takes the state of every
                                // adapter entry with the same id and is saved once per match, so
                                // adapter entries need non-null ids.
                                if (moreIP2.getId().equals(id2)){
                                    moreIP3.setState(moreIP2.getState());
                                    dbStoreHelper.saveIPData(moreIP3);
                                }
                            }

                        }

                        // Success is reported whenever both lists are non-empty, even if no id
                        // matched. If either list is empty, the screen stays open with a failure
                        // toast.
                        showShortToast("保存地址成功");
                        finish();
                    } else {
                        showShortToast("保存地址失败");
                    }
                } else {
                    showShortToast("保存地址失败");
                }

                break;
        }
    }

    /**
     * Public so code outside this class can replace the header address and remark; the remark
     * keeps the same "备注: " prefix as initView.
     */
    public void setData(String ip, String ext) {
        tvIp.setText(ip);
        tvRemark.setText("备注: "+ext);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_ip_look;
    }

    @Override
    protected String setTopbarTitle() {
        return "";
    }
}
