/*
 * Lists MoreIP server entries, showing a selected or unselected icon, the address as ip or
 * ip:port, and the remark. Tapping a row opens SetIpActivity with the entry. Tapping the icon
 * marks that entry as selected by id and every other entry as unselected, redraws, and hands the
 * address and remark to the owning MoreIpList. The list in mList is shared with callers and
 * mutated in place by the icon handler.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.ui.activity.more_ip.MoreIpList;
import com.bratenor.nsc1.ui.activity.more_ip.SetIpActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowIpAdapter extends BaseAdapter {

	private Context mContext;

	private List<MoreIP> mList;

	private MoreIpList mActivity;

	public List<MoreIP> getmList() {
		return mList;
	}

	/**
	 * Replaces the list without notifyDataSetChanged, so nothing redraws until another change
	 * triggers it; setData below does notify.
	 */
	public void setmList(List<MoreIP> mList) {
		this.mList = mList;
	}

	public ShowIpAdapter(Context mContext, List<MoreIP> mList, MoreIpList mActivity) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mActivity = mActivity;

	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entry; the MoreIP for a row comes from
		// getmList().get(position).
		return position;
	}

	public void setData(List<MoreIP> ipList) {
		this.mList = ipList;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView xuanze;
		TextView port;
		TextView extendInfo;
		LinearLayout LL;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A holder is created on every call but only kept when a row is inflated; recycled rows
		// switch to the holder in their tag.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.item_ip, null);

			holder.port = (TextView) convertView.findViewById(R.id.port);
			holder.xuanze = (ImageView) convertView.findViewById(R.id.xuanze);
			holder.extendInfo = (TextView) convertView.findViewById(R.id.extendinfo);
			holder.LL = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		final MoreIP moreIP = mList.get(position);
		// Only state "1" shows as selected; a null or any other state shows the unselected icon.
		if ("1".equals(moreIP.getState())) {

			holder.xuanze.setImageResource(R.drawable.ip_xuanze);

		} else {

			holder.xuanze.setImageResource(R.drawable.ip_weixuanze);
		}
		// An empty or null port shows the ip alone, otherwise the port follows a colon, e.g. port
		// "8080" gives ip + ":8080".
		if (TextUtils.isEmpty(moreIP.getPort())) {
			holder.port.setText(moreIP.getIp());
		} else {
			holder.port.setText(moreIP.getIp() + ":" + moreIP.getPort());
		}
		holder.extendInfo.setText("备注: " + moreIP.getRemark());

//		设置点击事件
		holder.LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, SetIpActivity.class);
				// The entry travels as the "data" extra, which the Intent API only accepts if
				// MoreIP is Serializable or Parcelable.
				intent.putExtra("data", moreIP);

				intent.putExtra("flag", "flag");
				mContext.startActivity(intent);

			}
		});

		holder.xuanze.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selection is by id, so every entry sharing the tapped id becomes "1" and all
				// others "2"; with entries a, b, c and b tapped, b is "1" and a and c are "2". The
				// tapped id must be non-null.
				String id = moreIP.getId();

				// The new list holds the same entry objects in the same order, so the states set
				// above are also visible through the old list.
				List<MoreIP> ipList = new ArrayList<MoreIP>();

				for (MoreIP more : mList) {

					if (id.equals(more.getId())) {
						more.setState("1");
					} else {
						more.setState("2");
					}
					ipList.add(more);

				}
				setData(ipList);
				String ip = moreIP.getIp();
				String port = moreIP.getPort();
				// The address handed to the activity uses the same ip or ip:port form as the row
				// text.
				if (TextUtils.isEmpty(port)) {
					mActivity.setData(ip, moreIP.getRemark());
				} else {
					mActivity.setData(ip + ":" + port, moreIP.getRemark());
				}

			}
		});

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
