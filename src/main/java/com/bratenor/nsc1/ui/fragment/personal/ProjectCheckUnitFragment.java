/*
 * Lists the third-party testing units of the project with id AuthUtil.PROID, read from the local
 * database through DBStoreHelper. initData walks the project's units, and for each whose project
 * id matches and whose trimmed type is "UNIT_03", Unit adds a UnitDataBean holding the unit's name
 * and the real name of its "CONSTRACT_08" user. tv_show is hidden whenever such a unit is met and
 * shown for a non-matching unit only while no bean exists yet. A fresh UnitAdapter is set after
 * each bean, so the list ends up showing all beans.
 */
package com.bratenor.nsc1.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.bean.UnitDataBean;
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
 * 第三方检测单位
 * 
 * @ClassName:ProjectCheckUnitFragment
 * @Description:项目信息
 */
public class ProjectCheckUnitFragment extends BaseFragment {
	private ListView unitList;
	private TextView tv_show;
	/**
	 * Shared with Unit and reset to null there for each unit, so a unit without a matching user
	 * gets a null experiment name.
	 */
	private String experiment;
	private List<UnitDataBean> beans;
	

	public static ProjectCheckUnitFragment newInstance(Bundle args) {

		ProjectCheckUnitFragment fragment = new ProjectCheckUnitFragment();

		if (args != null) {

			fragment.setArguments(args);
		}

		return fragment;

	}

	@Override
	public int getContentView() {

		return R.layout.fragment_project_check_unit;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		unitList = (ListView) rootView.findViewById(R.id.unit_list);
		tv_show = (TextView) rootView.findViewById(R.id.tv_show);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Rebuilt on each initData, so rows from an earlier call are dropped.
		beans = new ArrayList<UnitDataBean>();

		// 获取第三方检测单位以及人员
		List<ProjectUnit> project_unit_list = DBStoreHelper.getInstance(
				mContext).getProUnits(AuthUtil.PROID);
		if (project_unit_list != null && project_unit_list.size() > 0) {
			for (int i = 0; i < project_unit_list.size(); i++) {
				ProjectUnit punit = project_unit_list.get(i);
				// 当前项目下的检测单位信息
				if (StringUtil.trim(punit.getProId())
						.equals(AuthUtil.PROID)) {
					// 检测单位
					if (StringUtil.trim(punit.getProUnitType()).equals(
							"UNIT_03")) {
						Unit(punit);
						tv_show.setVisibility(View.GONE);
					} else if (beans.isEmpty()) {
						tv_show.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	private void Unit(ProjectUnit pu) {
		if (pu == null) {
			return;
		}
		// 获取检测单位信息，用于显示名称
		Unit u = DBStoreHelper.getInstance(null).getUnit(pu.getUnitId());
		// A unit with no stored Unit record adds no bean, although tv_show is still hidden by the
		// caller.
		if (u != null) {
			// 单位名称
			String checkUnit_name = StringUtil.trim(u.getORGName());
			// 单位code
			StringUtil.trim(u.getID());
			
		List<ProjectUser> projectUser_list = DBStoreHelper.getInstance(
					mContext).getProUnitExperiment(
					AuthUtil.PROID, pu.getId(),
					"CONSTRACT_08");
			experiment = null;
			// If several users have the "CONSTRACT_08" type, the name of the last one in the
			// returned list is kept.
			for (int j = 0; j < projectUser_list.size(); j++) {
				ProjectUser usertype = projectUser_list.get(j);
				if (usertype.getUserType().equals(
						"CONSTRACT_08")) {
				experiment=DBStoreHelper.getInstance(mContext).getRealNameByUserId(usertype.getUserId());
				}
			}

			UnitDataBean bean=new UnitDataBean();
			bean.setUnitInfo(checkUnit_name);
			bean.setExperiment(experiment);
			beans.add(bean);
	
			// Replacing the adapter after each bean makes the list show every bean added so far;
			// the final call shows them all.
			UnitAdapter uitAdapter=new UnitAdapter();
			unitList.setAdapter(uitAdapter);
		}
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}
	class UnitAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return beans.size();
		}
		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row replaces this new holder with the one in its tag, so the view lookups
			// run only for newly inflated rows.
			ViewHolder holder= new ViewHolder();
			if(convertView==null){
				convertView=View.inflate(mContext, R.layout.fragment_item_unit, null);
				holder.holderUnitInfo=(TextView) convertView.findViewById(R.id.check_unit_name_tv);
				holder.holderExperiment=(TextView) convertView.findViewById(R.id.check_text_experiment);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Both fields are set on every call so recycled rows show only the current bean.
			holder.holderUnitInfo.setText(beans.get(position).getUnitInfo());
			holder.holderExperiment.setText(beans.get(position).getExperiment());
			
			return convertView;
		}
		
	}
	class ViewHolder{
		TextView holderUnitInfo;
		TextView holderExperiment;
		
	}
}
