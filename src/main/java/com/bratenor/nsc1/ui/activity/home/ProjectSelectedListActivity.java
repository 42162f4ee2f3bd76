/*
 * Lets the logged-in user switch the active project. initView fills the header with the avatar
 * file, the user's name, a role or unit label and a building title. initData lists only projects
 * the user is tied to, either as a project member or through an inspection process, as {id, name}
 * pairs for ProjectAdapter. A tap on a row collects the user's identities in that project: with
 * none it shows a toast, with one it switches at once, and with several it opens the seleteType
 * dialog. Each switch writes the project and role into the stored login record, refreshes AuthUtil
 * with it, posts RefreshAllData on EventBus and closes the activity.
 */
package com.bratenor.nsc1.ui.activity.home;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.DialogAdapter;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Constant.ProjectUser_UserType;
import com.bratenor.nsc1.db.model.InspectGroupUser;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PeopleTypeUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectSelectedListActivity extends BaseActivity {
    private ListView listView;
    private ProjectAdapter mAdapter;
    private TextView projectNameTv,text_JianZhuMing;//项目名称
    private ImageView main_tab4_image;//头像
    private TextView home_own_name,home_own_juese;
    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().unregister(this);
        listView= (ListView) findViewById(R.id.list);
        projectNameTv= (TextView) findViewById(R.id.project_text_name);
        main_tab4_image=(ImageView)findViewById(R.id.main_tab4_image);
        home_own_name= (TextView) findViewById(R.id.home_own_name);
        home_own_juese= (TextView) findViewById(R.id.home_own_juese);
        text_JianZhuMing = (TextView) findViewById(R.id.text_JianZhuMing);
        //加载头像
        Bitmap bmp = BitmapFactory.decodeFile(FileUtil.SAVE_DIR
                + "/file/" + AuthUtil.USERID + ".jpg");
        // decodeFile gives null when the avatar file is missing or cannot be decoded, so the
        // bundled default picture is shown instead.
        if (null == bmp) {
            main_tab4_image.setImageResource(R.drawable.touxiang_03);
        } else {
            main_tab4_image.setImageBitmap(bmp);
        }

        //登录人名称
        User lv = DBStoreHelper.getInstance(null).getUser(AuthUtil.USERID);
        // With no stored user for AuthUtil.USERID, the name and role labels keep their layout
        // text.
        if (null != lv) {
            home_own_name.setText(StringUtil.trim(lv.getRealName()));
            String roleType = AuthUtil.ROLETYPE;
            // isGJY is true only for the exact codes BUILD_01 and BUILD_02; if the unit lookup
            // then finds nothing, the label is left as laid out.
            boolean isGJY = roleType.equals("BUILD_01") || roleType.equals("BUILD_02");
            if (isGJY) {// 当前登录的角色是管局官员/监督注册员，显示所属单位
                Unit unitInfo = DBStoreHelper.getInstance(this).getUnit(StringUtil.trim(lv.getUnit()));
                if (null != unitInfo) {
                    home_own_juese.setText(unitInfo.getORGName());
                }
            } else {
                //其他角色显示角色名称，未知时为【---】
                home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, "---"));
            }

        }
        //建筑名字
        Project mProject = DBStoreHelper.getInstance(this).getProject(AuthUtil.PROID);
        // The building title falls back to a fixed name when AuthUtil.PROID matches no stored
        // project.
        if(mProject!=null){
            text_JianZhuMing.setText(StringUtil.trim(mProject.getProjectName()));
        }else{
            text_JianZhuMing.setText("管酷云台");
        }
        // Role codes "1" and "2" always get the fixed title, replacing any project name set just
        // above.
        if(AuthUtil.ROLETYPE.equals("1")||AuthUtil.ROLETYPE.equals("2")){
            text_JianZhuMing.setText("管酷云台");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Project pro = dbStoreHelper.getProject(AuthUtil.PROID);
        // projectNameTv keeps its layout text if the current project is not found.
        if(pro!=null){
            projectNameTv.setText(pro.getProjectName());
        }

        List<ProjectUser> beanList = dbStoreHelper.getProjectUserByUserInfo(AuthUtil.USERID, null);
        List<InspectProcess> iListData=dbStoreHelper.getInspectUserItemByUserInfo(AuthUtil.USERID);
        // The map serves only as a set of project ids, and its values are always empty strings. An
        // id that appears both as an inspection process and as a membership is therefore stored
        // once.
        HashMap<String,String> map=new HashMap<String, String>();
        if(iListData!=null && iListData.size()>0){
            for (InspectProcess b:iListData) {
                map.put(b.getProId(),"");
            }
        }
        if (beanList != null && beanList.size() > 0) {
            for(int i=0;i<beanList.size();i++){
                ProjectUser p=beanList.get(i);
                map.put(StringUtil.trim(p.getProId()),"");

            }
        }

        // Keeps rows from the full project table, in that table's order, whose trimmed id is in
        // the set. E.g. set {A, C} and projects A, B, C give rows [A, nameA] and [C, nameC].
        List<Project> pList = dbStoreHelper.getProjectAll();
        if (pList != null && pList.size() > 0) {
            ArrayList<String[]> array=new ArrayList<String[]>();
            for(int i=0;i<pList.size();i++){
                Project pr = pList.get(i);
                String  proId = StringUtil.trim(pr.getId());
                String proName = StringUtil.trim(pr.getProjectName());
                if(map.containsKey(proId)){
                    array.add(new String[]{proId,proName});
                }
            }
            // An empty result still installs an empty adapter after the toast. Only a null or
            // empty project table leaves the list with no adapter at all.
            if(array.size()<1){
                showShortToast("没有可以用于切换的项目!");
            }
            mAdapter = new ProjectAdapter(array);
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Works out which identity to switch to in the tapped project; infos[0] is the project id
        // and infos[1] its name.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String[] infos =  mAdapter.getItem(position);

                List<WorkRecord> recordData=dbStoreHelper.getSignRecord4Home();
                if (recordData != null) {
                    recordData.size();
                }

                // Without a stored login record the tap does nothing.
                UserLoginInfoModel userVo = DBBusinessHelper.getInstance(mContext).getUserLoginInfo();
                if (userVo != null) {
                    // These are the membership rows for this project and user. When there are
                    // none, the else branch considers only inspection-group identities.
                    List<ProjectUser> bList = dbStoreHelper.getProjectUserOnProId(infos[0], AuthUtil.USERID);
                    if (null != bList && bList.size() >= 1) {
                        List<ProjectUser> users = new ArrayList<ProjectUser>();
                        //如果在项目成员里面 是常规身份的
                        for (ProjectUser user : bList) {
                            String tempProjectId = user.getProId();
                            String tempUserType = user.getUserType();

                            // Only this fixed list of user types counts as a regular identity, and
                            // rows with any other type are dropped. The proId check keeps only
                            // rows for the tapped project.
                            boolean isCommon = false;
                            if (tempUserType.equals("USER_01") || tempUserType.equals("USER_03") ||
                                    tempUserType.equals("CONSTRACT_01") || tempUserType.equals("CONSTRACT_02") ||
                                    tempUserType.equals("CONSTRACT_03") || tempUserType.equals("CONSTRACT_04") ||
                                    tempUserType.equals("CONSTRACT_05") || tempUserType.equals("CONSTRACT_06") ||
                                    tempUserType.equals("CONSTRACT_07") || tempUserType.equals("CONSTRACT_08") ||
                                    tempUserType.equals("BUILD_02") || tempUserType.equals("BUILD_01") ) {
                                isCommon = true;
                            }

                            if (tempProjectId.equals(infos[0]) && isCommon) {
                                users.add(user);
                            }


                        }
                        // 查找巡检组的成员
                        List<InspectGroupUser> inspectGroupUserByUserId = dbStoreHelper.getInspectGroupUserByUserId();
                        // Each inspection-group membership whose process belongs to this project
                        // adds a synthetic ProjectUser carrying only the inspect user type and the
                        // project id. A user can therefore hold both kinds of identity at once.
                        if (null != inspectGroupUserByUserId && inspectGroupUserByUserId.size() > 0) {

                            for (InspectGroupUser inspectGroupUser : inspectGroupUserByUserId) {
                                InspectProcess inspectProcess = dbStoreHelper.getInspectProcessByGroupId(inspectGroupUser.getInspectGroupId());

                                if (inspectProcess != null) {
                                    if (infos[0].equals(inspectProcess.getProId())) {
                                        ProjectUser projectUser = new ProjectUser();
                                        projectUser.setUserType(inspectGroupUser.getInspectUserType());
                                        projectUser.setProId(infos[0]);
                                        users.add(projectUser);
                                    }
                                }
                            }
                        }

                        // With 0 identities a toast is shown; with exactly 1 the switch happens
                        // immediately with that type; with more than 1 the user picks in the
                        // dialog.
                        if (users.size() == 0) {
                            showShortToast("您在该项目没有身份!无法切换");
                        } else if ((users.size() == 1)) {
                            // The switch first saves project, role and INIT_OK to the login
                            // record, then hands that updated record to AuthUtil.login. The same
                            // sequence appears in the else branch and in the dialog's yes button.
                            userVo.setProId(infos[0]);
                            userVo.setRoleType(users.get(0).getUserType());
                            userVo.setInitState("INIT_OK");
                            DBBusinessHelper.getInstance(mContext).updateLoginInfo(userVo);
                            reloadData();
                            AuthUtil.login(userVo);
                            projectNameTv.setText(infos[1]);
                            text_JianZhuMing.setText(infos[1]);
                            // Redraws the rows; getView decides each check mark by comparing the
                            // row name with the project looked up under AuthUtil.PROID.
                            mAdapter.notifyDataSetChanged();
                            // Other EventBus subscribers receive RefreshAllData before this
                            // activity finishes.
                            EventBus.getDefault().post(new HomeEvent.RefreshAllData());
                            ShowToastUtils.showToast(ProjectSelectedListActivity.this, "项目切换成功！"+"您已成功切换到" + PeopleTypeUtils.type(users.get(0).getUserType()));
                           finish();


                        } else if (users.size() > 1) {
                            //从多个身份中选当前身份
                            seleteType(infos, users, userVo);

                        }
                    } else {

                        // The user has no membership row in this project, so identities come only
                        // from inspection groups, and the same 0/1/many rule follows.
                        List<InspectGroupUser> inspectGroupUserByUserId = dbStoreHelper.getInspectGroupUserByUserId();
                        if (null != inspectGroupUserByUserId && inspectGroupUserByUserId.size() >= 1) {

                            List<ProjectUser> users = new ArrayList<ProjectUser>();
                            for (InspectGroupUser inspectGroupUser : inspectGroupUserByUserId) {
                                InspectProcess inspectProcess = dbStoreHelper.getInspectProcessByGroupId(inspectGroupUser.getInspectGroupId());

                                if (inspectProcess != null ) {
                                    if (infos[0].equals(inspectProcess.getProId())) {
                                        ProjectUser projectUser = new ProjectUser();
                                        projectUser.setUserType(inspectGroupUser.getInspectUserType());
                                        projectUser.setProId(infos[0]);
                                        users.add(projectUser);
                                    }
                                }
                            }

                            if (users.size() == 0) {
                                showShortToast("您在该项目没有身份!无法切换");
                            } else if ((users.size() == 1)) {
                                userVo.setProId(infos[0]);
                                userVo.setRoleType(users.get(0).getUserType());
                                userVo.setInitState("INIT_OK");
                                DBBusinessHelper.getInstance(mContext).updateLoginInfo(userVo);
                                reloadData();
                                AuthUtil.login(userVo);
                                projectNameTv.setText(infos[1]);
                                text_JianZhuMing.setText(infos[1]);
                                mAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new HomeEvent.RefreshAllData());
                                ShowToastUtils.showToast(ProjectSelectedListActivity.this, "项目切换成功！"+"您已成功切换到" + PeopleTypeUtils.type(users.get(0).getUserType()));
                                finish();


                            } else if (users.size() > 1) {
                                //从多个身份中选当前身份
                                seleteType(infos, users, userVo);
                            }
                        } else {
                            // Shown when the user has neither a membership in this project nor any
                            // inspection-group membership.
                            showShortToast("您没有任何身份!");

                        }
                    }
                }
            }
        });
    }
    /**
     * Holds the index of the identity picked in the dialog. The dialog list's item listener writes
     * it and the yes button reads it; it is reset to 0 each time the dialog opens.
     */
    protected int position2;

    /**
     * Shows a non-cancelable dialog for choosing one of several identities in the project. Tapping
     * role_rl reveals the list of distinct user types, and tapping an entry shows its label and
     * records its index. Yes then applies that identity the same way as a single-identity switch.
     */
    private void seleteType(final String[] infos, final List<ProjectUser> users, final UserLoginInfoModel userVo) {

        position2 = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(ProjectSelectedListActivity.this);
        final View view = View.inflate(this, R.layout.dialog_selete, null);
        TextView name_tv= (TextView) view.findViewById(R.id.name_tv);
        final TextView role_tv= (TextView) view.findViewById(R.id.role_tv);
        ImageView dialog_cancel= (ImageView) view.findViewById(R.id.dialog_cancel);
        final RelativeLayout role_rl= (RelativeLayout) view.findViewById(R.id.role_rl);
        final ImageView menu= (ImageView) view.findViewById(R.id.menu);
        Button yes= (Button) view.findViewById(R.id.yes);
        Button no= (Button) view.findViewById(R.id.no);
        final ListView lv= (ListView) view.findViewById(R.id.lv);
        // The try covers only the name lookup and the role_rl listener setup; if either fails, a
        // toast is shown and the dialog still opens.
        try{
            User user = dbStoreHelper.getUser(AuthUtil.USERID);
            if (user != null) {
                name_tv.setText(user.getRealName());
            }
            role_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    role_rl.setBackgroundResource(R.drawable.bg_login_change);
                    menu.setImageResource(R.drawable.menu);
                    lv.setVisibility(View.VISIBLE);
                    // removeDuplicate edits users in place and returns that same list. The
                    // positions the dialog list reports therefore also index users in onItemClick
                    // and in the yes button.
                    List<ProjectUser> list = removeDuplicate(users);
                    DialogAdapter adapter= new DialogAdapter(list,ProjectSelectedListActivity.this);
                    lv.setAdapter(adapter);
                }
            });
        }catch (Exception e){
            showShortToast("报错了");
        }
        builder.setView(view);
        // With setCancelable(false), back presses and outside taps do not close the dialog; only
        // the cancel icon, no, or yes do.
        builder.setCancelable(false);
        final AlertDialog ad = builder.create();
        ad.show();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry in users carries the tapped project's id, so element 0 supplies it.
                // If no entry was picked, position2 is still 0, and removeDuplicate never removes
                // element 0, so the first identity is applied.
                userVo.setProId(users.get(0).getProId());
                userVo.setRoleType(users.get(position2).getUserType());
                userVo.setInitState("INIT_OK");
                DBBusinessHelper.getInstance(mContext).updateLoginInfo(userVo);
                reloadData();
                AuthUtil.login(userVo);
                projectNameTv.setText(infos[1]);
                text_JianZhuMing.setText(infos[1]);
                mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new HomeEvent.RefreshAllData());
                ShowToastUtils.showToast(ProjectSelectedListActivity.this,"项目切换成功！"+ "您已成功切换到" + PeopleTypeUtils.type(users.get(position2).getUserType()));
                ad.dismiss();
                finish();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = PeopleTypeUtils.type(users.get(position).getUserType());
                role_tv.setText(s);
                // This is the only place position2 changes after the dialog opens.
                position2=position;
            }
        });
    }

    /**
     * Re-reads the login record on a worker thread and saves it again with INIT_OK. The caller
     * does not wait for it and goes straight on to AuthUtil.login.
     */
    private void reloadData() {
        Thread t = new Thread() {
            @Override
            public void run() {
                UserLoginInfoModel vo = dbBusinessHelper.getUserLoginInfo();//获取已登录的信息
                if (null != vo) {
                    vo.setInitState("INIT_OK");
                    dbBusinessHelper.updateLoginInfo(vo);
                }
            }
        };
        t.start();
    }
    /**
     * Drops later entries whose user type equals an earlier one, keeping the first of each type in
     * original order. j walks down from the end so that a removal never shifts an index still to
     * be visited. E.g. types [A,B,A,C,B]: i=0 removes the A at 2, giving [A,B,C,B]; i=1 removes
     * the B at 3, giving [A,B,C].
     */
    private List<ProjectUser> removeDuplicate(List<ProjectUser> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getUserType().equals(list.get(i).getUserType())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }
    @Override
    public int getContentView() {
        return R.layout.activity_project_selected_list;
    }

    @Override
    protected String setTopbarTitle() {
        return "项目切换";
    }


    /**
     * Backs the project list with the {id, name} pairs built in initData; a row's position also
     * serves as its item id.
     */
    private class ProjectAdapter extends BaseAdapter {

        private ArrayList<String[]> array;

        public ProjectAdapter(ArrayList<String[]> array) {
            this.array = array;
        }

        public int getCount() {
            return array.size();
        }

        public String[] getItem(int position) {
            return array.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // comes from the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.list_item, null);
                holder.holer_text = (TextView) view.findViewById(R.id.item_text);
                holder.item_image = (ImageView) view.findViewById(R.id.item_image);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final String[] infos = getItem(position);
            holder.holer_text.setText(infos[1]);
            // The current project is looked up again on every row bind, and rows are matched by
            // name rather than by id.
            Project mProject = DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID);
            if (mProject != null) {
                if (infos[1] != null && infos[1].equals(mProject.getProjectName())) {
                    holder.item_image.setVisibility(View.VISIBLE);
                } else {
                    holder.item_image.setVisibility(View.GONE);
                }
            }
            return view;
        }

    }

    /**
     * Keeps a row's text and check image so recycled views skip findViewById.
     */
    static class ViewHolder {
        TextView holer_text;
        ImageView item_image;
    }
}
