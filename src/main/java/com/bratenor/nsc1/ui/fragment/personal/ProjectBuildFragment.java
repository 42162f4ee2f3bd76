/*
 * Lists the construction units of the project with id AuthUtil.PROID, read from the local database
 * through dbStoreHelper. initData keeps only the project units whose trimmed type is "UNIT_01" and
 * passes each to construction. That method looks up the Unit record and the project users tied to
 * that unit, then builds one ProjcetData holding the unit's details and two comma-joined name
 * lists for users typed "BUILD_01" and "BUILD_02". ProjectAdapter then shows the collected rows,
 * while tv_show is made visible when none were produced.
 */
package com.bratenor.nsc1.ui.fragment.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.bean.ProjcetData;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工单位
 * 
 * @ClassName:ProjectBuildFragment
 * @Description:项目信息
 */
public class ProjectBuildFragment extends BaseFragment {
	private ListView projectList;
	private TextView tv_show;
	private ProjectAdapter mprojectAdapter;
	/**
	 * Created only when the project has at least one project unit; construction appends to it and
	 * the adapter reads it.
	 */
	private List<ProjcetData> data;

	public static ProjectBuildFragment newInstance(Bundle args) {

		ProjectBuildFragment fragment = new ProjectBuildFragment();

		if (args != null) {

			fragment.setArguments(args);
		}

		return fragment;

	}

	@Override
	public int getContentView() {

		return R.layout.fragment_project_build_unit;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		projectList = (ListView) rootView.findViewById(R.id.project_list);
		tv_show = (TextView) rootView.findViewById(R.id.tv_show);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// 获取施工单位及负责人
		List<ProjectUnit> project_unit_list = dbStoreHelper
				.getProUnits(AuthUtil.PROID);
		// When the project has no units at all, neither tv_show nor the list is changed here.
		if (project_unit_list != null && project_unit_list.size() > 0) {
			data = new ArrayList<ProjcetData>();
			for (int i = 0; i < project_unit_list.size(); i++) {
				ProjectUnit pu = project_unit_list.get(i);
				if (StringUtil.trim(pu.getProUnitType()).equals("UNIT_01")) {
					// 设置列表的数据
					construction(pu);
				}

			}
			// Checks the rows actually built rather than the units seen, because construction
			// drops units whose Unit record is missing.
			if (data.size() < 1) {
				tv_show.setVisibility(View.VISIBLE);
			} else {
				tv_show.setVisibility(View.GONE);
				mprojectAdapter = new ProjectAdapter();
				projectList.setAdapter(mprojectAdapter);
			}
		}
	}

	private void construction(ProjectUnit projectUnit) {
		if (projectUnit == null) {
			return;
		}
		// 获取所对应的施工单位
		Unit u = dbStoreHelper.getUnit(projectUnit.getUnitId());
		// Units without a stored Unit record add no row.
		if (u != null) {
			ProjcetData projcetData = new ProjcetData();
			// 单位名称
			projcetData.setUnitInfo(u.getORGName());
			projcetData.setPhone(u.getUnitPhone());
			projcetData.setUnitAddress(u.getUnitAddress());
			projcetData.setPostCode(u.getUnitZipCode());
			String leader = "";
			String Cise = "";
			// 获取共同负责人 BUILD_01，
			List<ProjectUser> project_unit_leader = dbStoreHelper
					.getProUnitPerson(AuthUtil.PROID, projectUnit.getId());
			// Names are collected in the order the helper returns the users; the leader text holds
			// BUILD_01 names and the Cise text holds BUILD_02 names, while other types are
			// ignored.
			for (int i = 0; i < project_unit_leader.size(); i++) {
				ProjectUser p = project_unit_leader.get(i);
				if (p.getUserType().equals("BUILD_01")) {
					// The first name is taken as is and later ones are appended after a comma,
					// e.g. two BUILD_01 users give "NameA,NameB".
					if (TextUtils.isEmpty(leader)) {
						leader = dbStoreHelper.getRealNameByUserId(p
								.getUserId());
					} else {
						leader += ","
								+ dbStoreHelper.getRealNameByUserId(p
										.getUserId());
					}

				} else if (p.getUserType().equals("BUILD_02")) {
					if (TextUtils.isEmpty(Cise)) {
						Cise = dbStoreHelper.getRealNameByUserId(p.getUserId());
					} else {
						Cise += ","
								+ dbStoreHelper.getRealNameByUserId(p
										.getUserId());
					}

				}
			}
			projcetData.setCise(Cise);
			projcetData.setLeader(leader);
			data.add(projcetData);
		}
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}
	
	/**
	 * Reads data live; one row per ProjcetData in data.
	 */
	class ProjectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Inflates and looks up views only for a new row; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.project_itme, null);
				
				mHolder.unitInfo = (TextView) convertView
						.findViewById(R.id.unit_name_tv);
				mHolder.phone = (TextView) convertView
						.findViewById(R.id.unit_photo_tv);
				mHolder.unitAddress = (TextView) convertView
						.findViewById(R.id.unit_address_tv);
				mHolder.postCode = (TextView) convertView
						.findViewById(R.id.unit_postcode_tv);
				mHolder.leader = (TextView) convertView
						.findViewById(R.id.unit_leader_tv);
				mHolder.Cise = (TextView) convertView
						.findViewById(R.id.project_part_tv);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			// Every field is set on each call so recycled rows carry no values from their previous
			// position.
			mHolder.unitInfo.setText(data.get(position).getUnitInfo());
			mHolder.phone.setText(data.get(position).getPhone());
			mHolder.unitAddress.setText(data.get(position).getUnitAddress());
			mHolder.postCode.setText(data.get(position).getPostCode());
			mHolder.leader.setText(data.get(position).getLeader());
			mHolder.Cise.setText(data.get(position).getCise());

			return convertView;
		}

	}

	class ViewHolder {
		TextView unitInfo;
		TextView phone;
		TextView unitAddress;
		TextView postCode;
		TextView leader;
		TextView Cise;
	}

}
