/*
 * Shows the basic information of the project whose id is AuthUtil.PROID, all read from the local
 * database through DBStoreHelper. initData first clears the header fields, then loads the project,
 * its project users and all users. From these it builds one map from user id to role and one from
 * role to user ids, and fills the header with comma-joined real names per role. Each
 * ProEngineerSurvey of the project is turned by EngineerSurvey into a ProBasicData appended to
 * basicDatas, which ProBasicAdapter reads directly. initView must run before initData because it
 * creates the list that EngineerSurvey appends to.
 */
package com.bratenor.nsc1.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.bean.ProBasicData;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Constant.Project_ProjectState;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基本信息
 * 
 * @ClassName:ProjectBasicFragment
 * @Description:项目信息
 */
public class ProjectBasicFragment extends BaseFragment {
	private TextView project_basic_info_text_name;
	private TextView project_basic_info_text_number;
	private TextView project_basic_info_text_state;
	private TextView project_basic_info_text_majordomo;
	private TextView project_basic_info_text_agent;
	private TextView project_basic_info_text_supervisor;
	private TextView project_basic_info_text_safety;
	private TextView project_basic_info_text_log;
	private MyListView basicList;
	private ProBasicAdapter basicAdapter;
	/**
	 * Filled only by EngineerSurvey, one entry per survey in database order; the adapter's rows
	 * and positions map one-to-one onto this list.
	 */
	private List<ProBasicData> basicDatas;  //当前项目信息（当前项目下多个工程地址）
	/**
	 * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), used as the divisor that turns a
	 * remaining service span into whole days.
	 */
	private long time = 24 * 60 * 60 * 1000;

	/**
	 * Arguments are attached only when non-null, so a null Bundle leaves getArguments() returning
	 * null.
	 */
	public static ProjectBasicFragment newInstance(Bundle args) {

		ProjectBasicFragment fragment = new ProjectBasicFragment();

		if (args != null) {

			fragment.setArguments(args);
		}

		return fragment;

	}

	@Override
	public int getContentView() {

		return R.layout.fragment_project_basic_info;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		project_basic_info_text_name = (TextView) rootView
				.findViewById(R.id.project_basic_info_text_name);
		project_basic_info_text_number = (TextView) rootView
				.findViewById(R.id.project_basic_info_text_number);
		project_basic_info_text_state = (TextView) rootView
				.findViewById(R.id.project_basic_info_text_state);
		project_basic_info_text_majordomo = (TextView) rootView
				.findViewById(R.id.project_basic_info_text_majordomo);
		project_basic_info_text_agent = (TextView) rootView
				.findViewById(R.id.project_basic_info_text_agent);
		project_basic_info_text_supervisor = (TextView) rootView
				.findViewById(R.id.project_basic_info_text_supervisor);
		project_basic_info_text_safety = (TextView) rootView
				.findViewById(R.id.project_basic_info_text_safety);
		project_basic_info_text_log = (TextView) rootView
				.findViewById(R.id.project_basic_info_text_log);
		basicList = (MyListView) rootView.findViewById(R.id.pro_basic_list);
		// Created here and never cleared, so initData relies on running after initView; a second
		// initData on the same list would append duplicate rows.
		basicDatas = new ArrayList<ProBasicData>();

		basicList.setFocusable(false);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Every header field is blanked first, so they stay empty when the project is missing and
		// nothing stale remains from an earlier fill.
		project_basic_info_text_name.setText("");
		project_basic_info_text_number.setText("");
		project_basic_info_text_state.setText("");
		project_basic_info_text_majordomo.setText("");
		project_basic_info_text_agent.setText("");
		project_basic_info_text_supervisor.setText("");
		project_basic_info_text_safety.setText("");
		project_basic_info_text_log.setText("");

		// 获取当前选中的工程
		Project pro = DBStoreHelper.getInstance(mContext).getProject(
				AuthUtil.PROID);

		// With no stored project the method ends here: the header stays blank and no adapter is
		// set.
		if (pro != null) {
			List<ProjectUser> projectuser_list = DBStoreHelper.getInstance(null)
					.getProjectUserAll();
			HashMap<String, String> hash_project_userid_user_type = new HashMap<String, String>();
			HashMap<String, List<String>> hash_user_type_user_ids = new HashMap<String, List<String>>();
			// 遍历当前项目下的人员信息
			if (projectuser_list != null && projectuser_list.size() > 0) {
				for (int i = 0; i < projectuser_list.size(); i++) {
					ProjectUser projuser = projectuser_list.get(i);
					// getProjectUserAll returns users of all projects, so only those whose trimmed
					// project id equals AuthUtil.PROID are kept.
					if (StringUtil.trim(projuser.getProId()).equals(
							AuthUtil.PROID)) {
						// 项目人员的userid
						String user_id = StringUtil.trim(projuser.getUserId());
						// 人员角色
						String user_type = projuser.getUserType();
						// 保存项目人员信息
						hash_project_userid_user_type.put(user_id, user_type);
						// 保存人员信息
						if (!hash_user_type_user_ids.containsKey(user_type)) {
							// Creates the role's id list on first sight of that role.
							hash_user_type_user_ids.put(user_type,
									new ArrayList<String>());
						}
						// An id listed twice under the same role is added twice and its name then
						// appears twice; the id-to-role map keeps only the last role, but it is
						// used only to test membership.
						hash_user_type_user_ids.get(user_type).add(user_id);
					}
				}
			}

			// 获取所有的用户
			List<User> user_list = DBStoreHelper.getInstance(null)
					.getUserAll();
			// 保存当前项目下的人员
			HashMap<String, User> hash_user = new HashMap<String, User>();
			if (user_list != null && user_list.size() > 0) {
				for (int i = 0; i < user_list.size(); i++) {
					User user = user_list.get(i);
					String id = StringUtil.trim(user.getId());
					// Keeps only users belonging to the current project, so getUserNames never
					// sees users of other projects.
					if (hash_project_userid_user_type.containsKey(id)) {
						hash_user.put(id, user);
					}
				}
			}

			project_basic_info_text_name.setText(StringUtil.trim(pro
					.getProjectName()));
			project_basic_info_text_number.setText(StringUtil.trim(pro
					.getProjectNumber()));

			// 项目状态
			String progress = pro.getProjectState();
			project_basic_info_text_state.setText(Project_ProjectState
					.getName(StringUtil.trim(progress), "---"));

			// 总监理工程师姓名
			project_basic_info_text_majordomo
					.setText(getUserNames(hash_user,
							hash_user_type_user_ids, "USER_01"));
			// Each role code fills its own header field; a role with no users, or whose ids have
			// no User record, gives an empty string.
			project_basic_info_text_agent
					.setText(getUserNames(hash_user,
							hash_user_type_user_ids, "USER_02"));
			project_basic_info_text_supervisor.setText(getUserNames(hash_user,
					hash_user_type_user_ids, "USER_03"));
			project_basic_info_text_safety.setText(getUserNames(hash_user,
					hash_user_type_user_ids, "USER_04"));
			project_basic_info_text_log.setText(getUserNames(hash_user,
					hash_user_type_user_ids, "USER_05"));

			// 设置列表的数据
			List<ProEngineerSurvey> pro_engineer_survey_list = DBStoreHelper
					.getInstance(mContext).getProEngineerSurveyList(
							AuthUtil.PROID);

			// The adapter is created only when at least one survey exists; otherwise the list
			// keeps no adapter and shows nothing.
			if (pro_engineer_survey_list != null
					&& pro_engineer_survey_list.size() > 0) {
				for (int position = 0; position < pro_engineer_survey_list
						.size(); position++) {
					// 工程信息
					ProEngineerSurvey pesurvey = pro_engineer_survey_list
							.get(position);
					// 当前项目下所有的工程信息
					EngineerSurvey(pesurvey);

				}
				// Set after the loop so the adapter's first getCount already sees every row.
				basicAdapter = new ProBasicAdapter();
				basicList.setAdapter(basicAdapter);

			}
		}

	}

	/**
	 * @param pes
	 * 
	 * @Description:项目详细信息（一个项目下工程地址）
	 */
	private void EngineerSurvey(ProEngineerSurvey pes) {
		// A null survey adds no row, so the row count can be lower than the survey count.
		if (pes == null) {
			return;
		}
		// 1,2,3工程地址
		String proAddress = StringUtil.trim(pes.getEngineerAddress());
		// 4,建筑规模
		String building_scale = StringUtil.trim(pes.getBuildingScale());

		// 5,免费期截至日期
		String free_date = StringUtil.trim(pes
				.getFreeServiceTime()).replace(" 00:00:00", "");
		// 6,保质期截至日期
		String warranty_date = StringUtil.trim(pes
				.getGuaranteeTime()).replace(" 00:00:00", "");
		// 7,服务期截至日期
		String service_date = StringUtil.trim(pes.getServiceTime());
		// The full string is kept in service_date for parsing with the "yyyy-MM-dd HH:mm:ss"
		// pattern; only the display copy loses the midnight suffix, as the free and warranty dates
		// do.
		String service_date_view = service_date.replace(" 00:00:00", "");
		// 还剩多少天
		String service_surplus_days = "---";
		// Any parse failure, such as an empty or differently formatted service time, is swallowed
		// and the remaining-days text stays "---".
		try {
			// 当前服务期时间
			long service_time = DateUtil.parseDate(service_date,
					"yyyy-MM-dd HH:mm:ss").getTime();
			// 当前系统的时间
			long local_time = System.currentTimeMillis();
			// The service end is compared with the device clock, so the result changes with the
			// system time and time zone.
			if (local_time >= service_time) {
				// 已到期
				service_surplus_days = "已到期";
			} else {
				// 到期时间-当前时间
				long surplus = service_time - local_time;
				// 剩余天数
				surplus = surplus / time;
				// Integer division truncates: a gap of 129,600,000 ms (1.5 days) divided by
				// 86,400,000 gives 1, so "剩余1天" is shown; anything under a full day gives "剩余0天".
				service_surplus_days = "剩余" + (int) surplus + "天";
			}

		} catch (Exception e) {

		}
		// 8,合同额
		String contract_amount = pes.getConstractAmount() + "";
		// 9,总投资额
		String investment_nature = pes.getInvestmentAmount() + "";
		// 10,项目类别
		String project_type = StringUtil
				.trim(pes.getEngineerType());
		// 11,投资性质
		String investment_type = StringUtil.trim(pes
				.getInvestmentNature());
		// 12,开工日期
		String start_date = StringUtil.trim(pes
				.getStartWorkTime());
		// 13,竣工日期
		String end_date = StringUtil.trim(pes.getCompleteWorkTime());

		// 14,项目概况
		String Engineer_Desc = StringUtil
				.trim(pes.getProEngineerDesc());
		// 15,项目勘查记要
		String Engineer_Survey = StringUtil.trim(pes
				.getProSurvey());
		// Each field is stored as a ready-to-show string, so the adapter does no formatting of its
		// own.
		ProBasicData basicData = new ProBasicData();
		basicData.setProSite(proAddress);
		basicData.setScale(building_scale);
		basicData.setMianFu(free_date);
		basicData.setWarrantyTime(warranty_date);
		basicData.setService(service_date_view);
		basicData.setSurplus(service_surplus_days);
		basicData.setContractmoney(contract_amount);
		// The invest field gets the total investment amount and the invest-sort field gets the
		// investment nature, despite the local variable names.
		basicData.setInvest(investment_nature);
		basicData.setProType(project_type);
		basicData.setInvestSort(investment_type);
		basicData.setStart(start_date);
		basicData.setEnd(end_date);
		// The situation text comes from getProSurvey, the survey notes; the project description
		// read above is not stored.
		basicData.setSituation(Engineer_Survey);
		basicDatas.add(basicData);

	}

	/**
	 * @param hash_user
	 *            (key:userid, value:人员)
	 * @param role_users
	 *            (key:人员角色userType, values:人员userid)
	 * @return 返回姓名列表
	 */
	private String getUserNames(HashMap<String, User> hash_user,
			HashMap<String, List<String>> role_users, String usertype) {
		// Walks the role's ids in insertion order and appends each found user's trimmed real name,
		// adding a comma only before the second and later names. For example, role ids [a, b, c]
		// where b has no User record give "NameA,NameC".
		StringBuffer sb = new StringBuffer();
		// An unknown role yields an empty string rather than null, so setText always gets text.
		if (role_users.containsKey(usertype)) {
			List<String> userids = role_users.get(usertype);
			if (userids != null && userids.size() > 0) {
				for (int i = 0; i < userids.size(); i++) {
					String user_id = userids.get(i);
					User user = hash_user.get(user_id);
					// Ids with no matching User are skipped silently, so no empty slot or stray
					// comma appears.
					if (user != null) {
						String realname = StringUtil.trim(user.getRealName());
						// 多个姓名以逗号分隔
						if (sb.length() > 0) {
							sb.append(",");
						}
						sb.append(realname);
					}
				}
			}
		}

		return sb.toString();
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
	}

	/**
	 * Reads basicDatas live, so the rows reflect whatever the list holds when the ListView asks.
	 */
	class ProBasicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return basicDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return basicDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its views looked up only when no recycled view is offered;
			// recycled rows reuse the holder stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.fragment_item_basic, null);
				holder.holderSite = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_site);
				holder.holderScale = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_scale);
				holder.holderMianfu = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_mianfu);
				holder.holderWarrantyTime = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_WarrantyTime);
				holder.holderServiceTime = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_serviceTime);
				holder.holderSurplusTime = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_surplusTime);
				holder.holderMoney = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_money);
				holder.holderInvest = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_invest);
				holder.holderSort = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_sort);
				holder.holderNature = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_nature);
				holder.holderStartWork = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_startwork);
				holder.holderEndWork = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_endwork);
				holder.holderItem_case = (TextView) convertView
						.findViewById(R.id.project_basic_info_text_item_case);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// All thirteen text fields are set on every call so a recycled row never shows values
			// from its previous position.
			holder.holderSite.setText(basicDatas.get(position).getProSite());
			holder.holderScale.setText(basicDatas.get(position).getScale());
			holder.holderMianfu.setText(basicDatas.get(position).getMianFu());
			holder.holderWarrantyTime.setText(basicDatas.get(position)
					.getWarrantyTime());
			holder.holderServiceTime.setText(basicDatas.get(position)
					.getService());
			holder.holderSurplusTime.setText(basicDatas.get(position)
					.getSurplus());
			holder.holderMoney
					.setText(basicDatas.get(position).getContractmoney());
			holder.holderInvest.setText(basicDatas.get(position).getInvest());
			holder.holderSort.setText(basicDatas.get(position).getProType());

			holder.holderNature.setText(basicDatas.get(position)
					.getInvestSort());

			holder.holderStartWork.setText(basicDatas.get(position).getStart());
			holder.holderEndWork.setText(basicDatas.get(position).getEnd());
			holder.holderItem_case.setText(basicDatas.get(position)
					.getSituation());
			return convertView;
		}

	}

	/**
	 * Caches the row's TextViews in the view tag so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		TextView holderSite;
		TextView holderScale;
		TextView holderMianfu;
		TextView holderWarrantyTime;
		TextView holderServiceTime;
		TextView holderSurplusTime;
		TextView holderMoney;
		TextView holderInvest;
		TextView holderSort;
		TextView holderNature;
		TextView holderStartWork;
		TextView holderEndWork;
		TextView holderItem_case;

	}

}
