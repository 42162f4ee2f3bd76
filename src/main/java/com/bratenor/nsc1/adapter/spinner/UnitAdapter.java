/*
 * Fills a spinner with one row per ProjectUnit showing its unit name. There is no prompt row, so
 * spinner positions index mList directly in getItem, getView and getProjectUnitId. The list is
 * fixed at construction and has no setter.
 */
package com.bratenor.nsc1.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.ProjectUnit;

import java.util.List;

/**
 *
 * 单位适配器
 *
 */
public class UnitAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * May be null, which makes the spinner show no rows.
     */
    private List<ProjectUnit> mList;

    private LayoutInflater layoutInflater;

    public UnitAdapter(Context pContext, List<ProjectUnit> pList) {

        this.mContext = pContext;

        this.mList = pList;

        layoutInflater = LayoutInflater.from(pContext);
    }


    /**
     * A null list reports zero rows, and otherwise one row per unit.
     */
    @Override
    public int getCount() {

        if (mList == null) {

            return 0;
        }

        return mList.size();

    }

    @Override
    public ProjectUnit getItem(int position) {

        return mList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {

        ViewHolder viewHolder;

        // Only a new view is inflated and searched; a recycled view brings its holder in its tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.item_spinner_title, null);

            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);

            convertView.setTag(viewHolder);

        } else {
            // 取出holder
            viewHolder =  (ViewHolder) convertView.getTag();
        }

        ProjectUnit projectUnit = mList.get(pos);

        // A null entry hides its label so stale text from a recycled view is not shown.
        if (projectUnit != null) {

            viewHolder.titleTv.setText(projectUnit.getProUnitName());

            viewHolder.titleTv.setVisibility(View.VISIBLE);

        } else {

            viewHolder.titleTv.setVisibility(View.GONE);
        }

        return convertView;

    }


    /**
     * Position is used without offset, so position 0 returns the id of the first unit.
     */
    public String getProjectUnitId(int position) {

        return mList.get(position).getId();
    }

    static class ViewHolder {

        TextView titleTv;
    }
}
