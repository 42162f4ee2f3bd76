/*
 * Feeds an expandable list of work records grouped by date, where each group is a WorkRecordModel
 * and each child is one WorkRecord from its workRecords list. Child rows show the record title,
 * the time part of the creation time, and an address text or blank chosen by record type. They
 * also show the recorder's name from the local database, a side-bar image chosen by record type,
 * and the not-downloaded marker. Group rows show the date title and count. setData replaces the
 * list and notifies the view, and rows reuse holders kept in their view tags.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.WorkRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.CommonUtils;

import java.util.List;

/**
 * 项目管家工作记录列表的适配器
 */
public class MajordomoRecordAdapter extends BaseExpandableListAdapter {

	/**
	 * Passed to DBStoreHelper at bind time for the recorder name lookup.
	 */
	private Context mContext;
	/**
	 * Group list; null means no groups.
	 */
	private List<WorkRecordModel> mListData;
	private LayoutInflater mInflater;

	public MajordomoRecordAdapter(Context context,
			List<WorkRecordModel> listData) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListData = listData;
	}

	/**
	 * Ignores null so the current rows remain; a non-null list replaces the reference and rebinds
	 * every row.
	 */
	public void setData(List<WorkRecordModel> modes) {
		if (modes != null) {
			mListData = modes;
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns zero for a null list, a null group entry or a null workRecords list. The group index
	 * must still be valid.
	 */
	public int getChildrenCount(int groupPosition) {
		if (mListData == null) {
			return 0;
		}
		
		WorkRecordModel data = mListData.get(groupPosition);
		
		if(data == null){
			return 0;
		}
		
		if( data.workRecords == null){
			return 0;
		}
		
		return data.workRecords.size();
	}

	/**
	 * Positions double as ids, so child ids repeat between groups.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Assumes the group and its workRecords list exist, as getChildrenCount reported a non-zero
	 * size for them.
	 */
	public WorkRecord getChild(int groupPosition, int childPosition) {
		
		return mListData.get(groupPosition).workRecords.get(childPosition);
	}

	protected static final int GROUP_MENU_DEL = 0;

	/**
	 * 主体部分的item设定
	 */
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BodyViewHolder holder;
		// A new row inflates the layout and caches its subviews; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			holder = new BodyViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_supervision_expandable1, null, false);
			holder.verticalBarView = (ImageView) convertView
					.findViewById(R.id.vertical_bar_view);// 竖线
			holder.issueContentTv = (TextView) convertView
					.findViewById(R.id.issue_content_textvView);// 问题描述
			holder.issueTimeTv = (TextView) convertView
					.findViewById(R.id.isuue_time_textvView);// 问题时间
			holder.issueStateTv = (TextView) convertView
					.findViewById(R.id.isuue_state_textvView);// 地址
			holder.issuePersonTv = (TextView) convertView
					.findViewById(R.id.isuue_person_textvView);// 发现人
			holder.weixiazai = (ImageView) convertView
					.findViewById(R.id.weixiazai);// 未下载标识
			convertView.setTag(holder);
		} else {
			holder = (BodyViewHolder) convertView.getTag();
		}

		WorkRecord data = getChild(groupPosition, childPosition);
		if (data != null) {
			holder.issueContentTv.setText(data.getRecordTitle());// 问题描述（记录标题）
			// Keeps everything after the first ten characters, so "yyyy-MM-dd HH:mm:ss" shows as "
			// HH:mm:ss".
			String str = data.getCreateTime().substring(10);
			holder.issueTimeTv.setText(str);// 创建时间
			location(holder, data);
			// No fallback here: the row shows whatever the local lookup by recordUser returns.
			holder.issuePersonTv
			.setText(DBStoreHelper.getInstance(mContext).getRealNameByUserId(data.getRecordUser()));// 记录人
		}
		// Sets the bar image and, through noDowload, the marker, so both are refreshed on every
		// bind.
		selctColor(holder, data);
		return convertView;
	}

	/**
	 * RECORD_01, RECORD_03 and RECORD_04 each map to their own bar drawable. Every other type,
	 * including all RECORD_02_* types, gets the default line image.
	 */
	private void selctColor(BodyViewHolder holder, WorkRecord data) {
		if (data.getRecordType().equals("RECORD_01")) {
			holder.verticalBarView.setImageResource(R.drawable.xun1_03);
		} else if (data.getRecordType().equals("RECORD_03")) {
			holder.verticalBarView.setImageResource(R.drawable.an1_03);
		} else if (data.getRecordType().equals("RECORD_04")) {
			holder.verticalBarView.setImageResource(R.drawable.qita1);
		} else {
			holder.verticalBarView.setImageResource(R.drawable.xiantiao1_03);
		}
		// The marker update is chained here, so any caller of selctColor also refreshes weixiazai.
		noDowload(holder, data);
	}

	/**
	 * The five RECORD_02_01 to RECORD_02_05 types show blank address text. The blank also clears
	 * text left on a recycled row.
	 */
	private void location(BodyViewHolder holder, WorkRecord data) {
		if (data.getRecordType().equals("RECORD_02_01")
				|| data.getRecordType().equals("RECORD_02_02")
				|| data.getRecordType().equals("RECORD_02_03")
				|| data.getRecordType().equals("RECORD_02_04")
				|| data.getRecordType().equals("RECORD_02_05")) {
			holder.issueStateTv.setText("");
		} else {
			// Other types show the address text that CommonUtils extracts from the record's
			// extendInfo JSON.
			String location = CommonUtils.getAddressTextFromJson(data.getExtendInfo());
			holder.issueStateTv.setText(location);
		}
	}

	private String getAddress(WorkRecord data) {
		String id = data.getAddressId();
		Address a = DBStoreHelper.getInstance(null).getAddress(id);
		if(a!=null){
			return a.getAddressName();
		} else {
			return "";
		}
		
	}

	/**
	 * Zero when no list is held, otherwise the number of date groups.
	 */
	public int getGroupCount() {
		if (mListData == null) {
			return 0;
		}
		
		return mListData.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public WorkRecordModel getGroup(int groupPosition) {
		return mListData.get(groupPosition);
	}

	/**
	 * 显示顶部item
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TopViewHolder holder;
		if (convertView == null) {
			holder = new TopViewHolder();
			convertView = mInflater.inflate(R.layout.item_supervision_title,
					null, false);

			holder.titleDateTv = (TextView) convertView
					.findViewById(R.id.title_date_textView);// 日期
			convertView.setTag(holder);
		} else {
			holder = (TopViewHolder) convertView.getTag();
		}
		WorkRecordModel watchRecordModel = getGroup(groupPosition);
		// Header text is dateTitle plus the count field in brackets, for example "A(3条)" when
		// count is 3.
		String str = watchRecordModel.dateTitle + "("
				+ watchRecordModel.count + "条)";
		holder.titleDateTv.setText(str);
		// Selected state mirrors expansion so the title's state styling follows the group.
		holder.titleDateTv.setSelected(isExpanded);

		return convertView;
	}

	/**
	 * ADD, MOD and TMP local states show the not-downloaded marker; any other state hides it.
	 */
	private void noDowload(BodyViewHolder holder, WorkRecord data) {
		final String isupload = data.getLocalModifyState();
		if (isupload.equals("ADD") || isupload.equals("MOD")
				|| isupload.equals("TMP")) {
			holder.weixiazai.setVisibility(View.VISIBLE);
		} else {
			holder.weixiazai.setVisibility(View.GONE);
		}
	}

	static class TopViewHolder {
		TextView titleDateTv;
	}

	/**
	 * weixiazai is the not-downloaded marker, and verticalBarView holds the type image set in
	 * selctColor.
	 */
	static class BodyViewHolder {
		TextView issueContentTv;
		TextView issueTimeTv, issuePersonTv, issueStateTv;
		ImageView verticalBarView, weixiazai;// 竖线、未下载标识
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
