/*
 * Builds the construction-unit list for the current project from the local database and shows it
 * in a ListView. initData reads the project's unit links and keeps those of type UNIT_02.
 * ProjectUnit turns each kept link into one ConstructData: it copies the unit's contact fields and
 * fills staff names by role code. The results go into the shared constructDatas list, which
 * constructAdapter reads directly. initData adds to the list that initEvents creates, so it
 * depends on initEvents having run first.
 */
package com.bratenor.nsc1.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.bean.ConstructData;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目施工单位
 */
public class ProjectConstructFragment extends BaseFragment {

    private ListView constructList;//施工单位数据展示listview
    /**
     * Shared by ProjectUnit, which appends to it, and constructAdapter, which reads it by
     * position; it is null until initEvents assigns it.
     */
    private List<ConstructData> constructDatas;//构建对象list列表
    private TextView tv_show;//无数据显示
    private constructAdapter adapter;//施工单位数据适配器

    /**
     * Attaches the arguments only when a bundle is given, so a null bundle leaves getArguments()
     * unset rather than empty.
     */
    public static ProjectConstructFragment newInstance(Bundle bundle) {
        ProjectConstructFragment projectConstructFragment = new ProjectConstructFragment();
        if (bundle != null) {
            projectConstructFragment.setArguments(bundle);
        }
        return projectConstructFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        constructList = (ListView) rootView.findViewById(R.id.construct_list);
        tv_show = (TextView) rootView.findViewById(R.id.tv_show);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        constructDatas = new ArrayList<ConstructData>();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Looks up the links by the static AuthUtil.PROID, so the list always reflects the project
        // id held there when this runs.
        List<ProjectUnit> proUnits = DBStoreHelper.getInstance(mContext).getProUnits(AuthUtil.PROID);
        if (proUnits != null && proUnits.size() > 0) {
            for (int i = 0; i < proUnits.size(); i++) {
                ProjectUnit pu = proUnits.get(i);
                // Links of any other type are skipped, so only UNIT_02 links ever reach
                // ProjectUnit.
                if (StringUtil.trim(pu.getProUnitType()).equals("UNIT_02")) {//得到项目所关联的施工单位UNIT_02
                    ProjectUnit(pu);//把查询到的施工单位列表，循环存放到实体对象当中
                }
            }
            // Decides on the final list rather than on proUnits. For example, three links, one of
            // type UNIT_02 whose Unit row is missing, leave the list empty, so tv_show is made
            // visible. When proUnits is null or empty, neither branch runs and tv_show keeps
            // whatever visibility it already has.
            if (constructDatas.size() < 1) {//数据列表为空
                tv_show.setVisibility(View.VISIBLE);//显示无内容文本信息
            } else {
                tv_show.setVisibility(View.GONE);//隐藏无内容文本信息
                // The adapter is attached only when there is at least one entry, so an empty
                // result never sets an adapter on the list.
                adapter = new constructAdapter();//初始化施工单位适配器
                constructList.setAdapter(adapter);//listview设置数据适配器
            }
        }
    }

    /**
     * Adds an entry only when both the link and its Unit row exist; a missing Unit means this link
     * contributes nothing.
     */
    private void ProjectUnit(ProjectUnit pu) {//将从本地获取的项目施工单位和相关联的项目人员信息封装到  constructData
        if (pu != null) {
            Unit unit = DBStoreHelper.getInstance(mContext).getUnit(pu.getUnitId());
            if (unit != null) {
                ConstructData cd = new ConstructData();
                cd.setUnitName(StringUtil.trim(unit.getORGName()));//施工单位名称
                cd.setPhone(StringUtil.trim(unit.getUnitPhone()));//施工单位联系电话
                cd.setAddress(StringUtil.trim(unit.getUnitAddress()));//施工单位地址
                cd.setPostcode(StringUtil.trim(unit.getUnitZipCode()));//施工单位邮政编码
                // Staff are matched by the project id and this link's own id (pu.getId()), not by
                // the unit id used above.
                List<ProjectUser> projectUserList = DBStoreHelper.getInstance(mContext).getProjectUserList(AuthUtil.PROID, pu.getId());
                // A role field is overwritten by each matching user, so when two users share a
                // role code the later one in the list is the name kept. Codes outside CONSTRACT_01
                // to CONSTRACT_07 set nothing, and those fields stay at whatever ConstructData
                // defaults to.
                for (int j = 0; j < projectUserList.size(); j++) {//得到当前项目当前施工单位相关联的项目人员信息
                    ProjectUser pu2 = projectUserList.get(j);
                    String userType = pu2.getUserType();
                    if (userType.equals("CONSTRACT_01")) {//施工单位  01  为项目经理
                        cd.setManager(DBStoreHelper.getInstance(mContext).getRealNameByUserId(pu2.getUserId()));
                    } else if (userType.equals("CONSTRACT_02")) {//施工单位  02  为总工程师
                        cd.setZongGong(DBStoreHelper.getInstance(mContext).getRealNameByUserId(pu2.getUserId()));
                    } else if (userType.equals("CONSTRACT_03")) {//施工单位  03  为管家
                        cd.setMajordomo(DBStoreHelper.getInstance(mContext).getRealNameByUserId(pu2.getUserId()));
                    } else if (userType.equals("CONSTRACT_04")) {//施工单位  04  为质检员
                        cd.setZhiJian(DBStoreHelper.getInstance(mContext).getRealNameByUserId(pu2.getUserId()));
                    } else if (userType.equals("CONSTRACT_05")) {//施工单位  CONSTRACT_05  为  安全员
                        cd.setAnQuan(DBStoreHelper.getInstance(mContext).getRealNameByUserId(pu2.getUserId()));
                    } else if (userType.equals("CONSTRACT_06")) {//施工单位  CONSTRACT_06  为          试验员
                        cd.setShiYan(DBStoreHelper.getInstance(mContext).getRealNameByUserId(pu2.getUserId()));
                    } else if (userType.equals("CONSTRACT_07")) {//施工单位  CONSTRACT_07  为          工长
                        cd.setGongZhang(DBStoreHelper.getInstance(mContext).getRealNameByUserId(pu2.getUserId()));
                    }
                }
                // Appended only after every staff row has been examined, so each entry holds its
                // final role names.
                constructDatas.add(cd);
            }
        }
    }

    @Override
    public int getContentView() {

        return R.layout.fragment_project_construct_unit;
    }

    /**
     * 施工单位信息适配器
     */
    class constructAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the list size on each call, so entries added to constructDatas after the
            // adapter is set are counted once the list redraws.
            return constructDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a ConstructData; getView reads the data from
            // constructDatas by position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vholder = new ViewHolder();

            // A row view is inflated only when none is offered for recycling. Its holder is stored
            // in the view's tag so that reused rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.fragment_construct_item, null);
                //单位信息
                vholder.holderName = (TextView) convertView.findViewById(R.id.construct_unit_name_tv);
                vholder.holderPhone = (TextView) convertView.findViewById(R.id.construct_unit_photo_tv);
                vholder.holderAddress = (TextView) convertView.findViewById(R.id.construct_unit_address_tv);
                vholder.holderPostcode = (TextView) convertView.findViewById(R.id.construct_unit_postcode_tv);
                //人员信息
                //项目经理
                vholder.holderManager = (TextView) convertView.findViewById(R.id.construct_project_manager_tv);
                //总工程师
                vholder.holderZhongGong = (TextView) convertView.findViewById(R.id.construct_engineer_name_tv);
                //管家
                vholder.holderMajordomo = (TextView) convertView.findViewById(R.id.construct_safe_name_tv);
                //质检员
                vholder.holderZhiJian = (TextView) convertView.findViewById(R.id.construct_quality_test_tv);
                //安全员
                vholder.holderAnQuan = (TextView) convertView.findViewById(R.id.construct_safety_officer_tv);
                //试验员
                vholder.holderShiYan = (TextView) convertView.findViewById(R.id.construct_tester_tv);
                //工长
                vholder.holderGongZhang = (TextView) convertView.findViewById(R.id.construct_supervisor_tv);

                convertView.setTag(vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag();
            }

            // Every field is set on each call, including reused rows. Without this, a recycled row
            // would keep the previous unit's text in any field left unset.
            vholder.holderName.setText(constructDatas.get(position).getUnitName());
            vholder.holderPhone.setText(constructDatas.get(position).getPhone());
            vholder.holderAddress.setText(constructDatas.get(position).getAddress());
            vholder.holderPostcode.setText(constructDatas.get(position).getPostcode());

            vholder.holderManager.setText(constructDatas.get(position).getManager());
            vholder.holderZhongGong.setText(constructDatas.get(position).getZongGong());
            vholder.holderMajordomo.setText(constructDatas.get(position).getMajordomo());
            vholder.holderZhiJian.setText(constructDatas.get(position).getZhiJian());
            vholder.holderAnQuan.setText(constructDatas.get(position).getAnQuan());
            vholder.holderShiYan.setText(constructDatas.get(position).getShiYan());
            vholder.holderGongZhang.setText(constructDatas.get(position).getGongZhang());
            return convertView;
        }
    }

    /**
     * Caches the eleven TextViews of one row layout; it is attached to the row view through
     * setTag.
     */
    class ViewHolder {
        //单位名称
        TextView holderName;
        //单位联系电话
        TextView holderPhone;
        //单位地址
        TextView holderAddress;
        //单位邮编
        TextView holderPostcode;

        //项目经理
        TextView holderManager;
        //总工程师
        TextView holderZhongGong;
        //管家
        TextView holderMajordomo;
        //质检员
        TextView holderZhiJian;
        //安全员
        TextView holderAnQuan;
        //试验员
        TextView holderShiYan;
        //工长
        TextView holderGongZhang;
    }
}
