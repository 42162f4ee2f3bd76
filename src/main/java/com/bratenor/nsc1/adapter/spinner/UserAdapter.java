/*
 * Fills a spinner with a "请选择" prompt at position 0 followed by project users, each shown by the
 * real name of the User that DBStoreHelper finds for its user id. setData rebuilds the list so
 * that only users with a stored record appear, with one entry per real name; the constructor's
 * list is taken as given. Position p maps to mList index p-1, and getProjectUserId turns a chosen
 * position into that user id.
 */
package com.bratenor.nsc1.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 用户适配器
 *
 */
public class UserAdapter extends BaseAdapter {

    private Context mContext;

    private List<ProjectUser> mList = null;

    private LayoutInflater layoutInflater;

    private DBStoreHelper dbStoreHelper;

    public UserAdapter(Context context, List<ProjectUser> pList) {

        this.mContext = context;

        this.mList = pList;

        layoutInflater = LayoutInflater.from(mContext);

         dbStoreHelper = DBStoreHelper.getInstance(mContext);
    }

    /**
     * Builds a new list instead of keeping the argument: each ProjectUser whose User is found is
     * put into a map keyed by real name, so a later entry replaces an earlier one with the same
     * name. For example, two entries whose users are both named "A" keep only the one later in the
     * input. The result follows HashMap iteration order, not input order, and a null or empty
     * input leaves an empty list showing only the prompt.
     */
    public void setData(List<ProjectUser> mList) {

        // 过滤掉重复的用户，按真实姓名进行比较
        Map<String, ProjectUser> userMap = new HashMap<String, ProjectUser>();

        if (mList != null && mList.size() > 0) {

            for (ProjectUser projectUser : mList) {

                // 获取用户ID
                String userId = projectUser.getUserId();

                User user = dbStoreHelper.getUser(userId);

                // Users without a local record are dropped here and never reach the spinner.
                if (user == null) {

                    continue;
                }

                userMap.put(user.getRealName(), projectUser);
            }
        }

        List<ProjectUser> projectUserList = new ArrayList<ProjectUser>();

        // Iteration order of a HashMap is unspecified, so row order can differ from the input
        // order.
        for (String key: userMap.keySet()) {

            ProjectUser projectUser = userMap.get(key);

            projectUserList.add(projectUser);
        }

        this.mList = projectUserList;

        this.notifyDataSetChanged();
    }


    /**
     * One extra row for the prompt: 2 users give 3 rows and a null list gives 1.
     */
    @Override
    public int getCount() {

        if (mList != null) {

            return mList.size() + 1;
        }

        return 1;
    }


    @Override
    public ProjectUser getItem(int position) {
        return mList.get(position-1);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // 获得ViewHolder对象
            viewHolder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = layoutInflater.inflate(R.layout.item_spinner_title, null);

            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);

            // 为view设置标签
            convertView.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder =  (ViewHolder) convertView.getTag();
        }

        if (pos == 0) {

            viewHolder.titleTv.setText("请选择");

            viewHolder.titleTv.setVisibility(View.VISIBLE);

        } else {

            // getItem subtracts one, so row pos shows list entry pos-1.
            ProjectUser projectUser = getItem(pos);

            // 需要显示用户的真实姓名
            User user = dbStoreHelper.getUser(projectUser.getUserId());

            if (user != null) {

                viewHolder.titleTv.setText(user.getRealName());

                viewHolder.titleTv.setVisibility(View.VISIBLE);

            } else {

                // Rows whose user record is no longer found are hidden.
                viewHolder.titleTv.setVisibility(View.GONE);

            }

        }

         return convertView;
    }


    /**
     * The prompt row gives an empty string; any other position returns the user id of entry
     * position-1.
     */
    public String getProjectUserId(int position) {

        if (position == 0) {
            return "";
        }

        return mList.get(position - 1).getUserId();
    }

    static class ViewHolder {

        TextView titleTv;
    }
}
