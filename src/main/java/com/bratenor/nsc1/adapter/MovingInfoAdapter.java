/*
 * Feeds a flat list of ProcessRecord entries into a ListView, one item_moving row per record. Each
 * row shows the record's creation time split in two, the operator's real name from the local
 * DBStoreHelper store, a stage name from CommonUtils and the review opinion. setData points the
 * adapter at a new list by reference and asks the list to redraw.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.util.CommonUtils;

import java.util.List;

public class MovingInfoAdapter extends BaseAdapter {

	private List<ProcessRecord> mListData;

	private Context mContext;

	private LayoutInflater inflater;

	/**
	 * Keeps the context so getView can reach DBStoreHelper for operator lookups.
	 */
	public MovingInfoAdapter(Context context, List<ProcessRecord> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mListData = list;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public ProcessRecord getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and their child views are cached in a ViewHolder stored as the
		// view's tag. Recycled rows then skip findViewById, and each bound text is rewritten on
		// every call.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_moving, null, false);
			holder.quan = (ImageView) convertView.findViewById(R.id.quan);
			holder.yearTv = (TextView) convertView.findViewById(R.id.year_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.operatorTv = (TextView) convertView.findViewById(R.id.operator_tv);
			holder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
			holder.opinionTv = (TextView) convertView.findViewById(R.id.opinion_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProcessRecord record = getItem(position);
		if (record != null) {
			String time = record.getCreateTime();
			// The part of createTime before the first space goes to yearTv and the part after it
			// to timeTv. The value needs at least one space, and anything after a second space is
			// not shown.
			String[] str = time.split(" ");
			holder.yearTv.setText(str[0]);
			holder.timeTv.setText(str[1]);
			// The operator name is looked up in the local store by the record's user. When no user
			// is found, operatorTv is cleared.
			User user = DBStoreHelper.getInstance(mContext).getUser(
					record.getRecordUser());
			holder.operatorTv.setText(user != null ? user.getRealName() : "");
			String xgType = CommonUtils.getProcessStageName(record.getProcessStage());	
			holder.stateTv.setText(xgType);
			holder.opinionTv.setText(record.getReviewOpinion());
		}

		return convertView;
	}

	/**
	 * Replaces the list by reference and triggers a redraw, so later changes to the passed list
	 * show up on the next redraw.
	 */
	public void setData(List<ProcessRecord> list) {
		this.mListData = list;
		notifyDataSetChanged();
	}
	
	static class ViewHolder {
		ImageView quan;
		TextView yearTv;
		TextView timeTv;
		TextView operatorTv;
		TextView stateTv;
		TextView opinionTv;
	}
}
