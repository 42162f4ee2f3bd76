/*
 * Presents work diaries in an expandable list, with one group per WorkDiaryModel and its
 * workDiaries as the children. Headers show a date title and count. Each diary row shows a title
 * built from the creation date, the full creation time, the author's real name from the store, a
 * review-state label with its own colour, and an image that is visible only for the local states
 * ADD, MOD or TMP. Every bind reads the shared mListData. setData swaps that list and notifies the
 * list view to rebuild.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.WorkDiaryModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkDiary;

import java.util.List;

public class MajordomoDiaryAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private List<WorkDiaryModel> mListData;

	protected static final int GROUP_MENU_DEL = 0;

	public MajordomoDiaryAdapter(Context context, List<WorkDiaryModel> listData) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mListData = listData;
	}

	/**
	 * Ignores null, so callers cannot clear the list this way. Non-null data replaces the
	 * reference and triggers notifyDataSetChanged.
	 */
	public void setData(List<WorkDiaryModel> listData) {
		if (null != listData) {
			this.mListData = listData;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getChildrenCount(int position) {
		// Zero with no data or a null diary list for the group, and otherwise that list's size.
		return null != mListData && mListData.get(position).workDiaries != null ? mListData.get(position).workDiaries.size() : 0;
	}

	@Override
	public int getGroupCount() {
		return null == mListData ? 0 : mListData.size();
	}

	@Override
	public WorkDiaryModel getGroup(int position) {
		return mListData.get(position);
	}

	@Override
	public WorkDiary getChild(int groupPosition, int childPosition) {
		// No null checks here. It depends on the list view staying within getChildrenCount.
		return mListData.get(groupPosition).workDiaries.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TopViewHolder topViewHolder;
		if (null == convertView) {
			topViewHolder = new TopViewHolder();
			convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);
			topViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
			convertView.setTag(topViewHolder);
		} else {
			topViewHolder = (TopViewHolder) convertView.getTag();
		}
		WorkDiaryModel m = getGroup(groupPosition);
		// A dateTitle of "T" with a count of 2 gives "T(2条)". The header is selected only while
		// expanded.
		String title = m.dateTitle+"("+m.count+"条)";
		topViewHolder.titleDateTv.setText(title);
		topViewHolder.titleDateTv.setSelected(isExpanded);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		BodyViewHolder bodyViewHolder;
		// Inflates a row and caches its child views in a holder on the tag, so recycled rows skip
		// findViewById.
		if (null == convertView) {
			bodyViewHolder = new BodyViewHolder();
			convertView = mInflater.inflate(R.layout.item_supervision_expandable, null, false);

			bodyViewHolder.verticalBarView = convertView.findViewById(R.id.vertical_bar_view);
			bodyViewHolder.issuetitleTv = (TextView) convertView.findViewById(R.id.issue_content_textvView);
			bodyViewHolder.issueTimeTv = (TextView) convertView.findViewById(R.id.isuue_time_textvView);
			bodyViewHolder.issueStateTv = (TextView) convertView.findViewById(R.id.isuue_state_textvView);
			bodyViewHolder.issuePersonTv = (TextView) convertView.findViewById(R.id.isuue_person_textvView);
			bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);

			convertView.setTag(bodyViewHolder);
		} else {
			bodyViewHolder = (BodyViewHolder) convertView.getTag();
		}
		WorkDiary mWorkDiary = getChild(groupPosition, childPosition);

		// Uses the first ten characters of the creation time, so that value must have at least ten
		// characters or subSequence throws. For a "YYYY-MM-DD hh:mm" value the title is
		// "YYYY-MM-DD日记".
		bodyViewHolder.issuetitleTv.setText(mWorkDiary.getCreateTime().subSequence(0, 10)+"日记");
		bodyViewHolder.issueTimeTv.setText(mWorkDiary.getCreateTime());

		// Resolves the diary author's real name from the store on every bind.
		DBStoreHelper helper = DBStoreHelper.getInstance(mContext);
		String realName = helper.getRealNameByUserId(mWorkDiary.getDiaryUser());
		bodyViewHolder.issuePersonTv.setText(realName);
		// A review state of 0 and a state of 1 each set their own label and colour. Other values
		// set neither, so the row keeps whatever label and colour it showed before.
		if(mWorkDiary.getReviewState()==0){
			bodyViewHolder.issueStateTv.setText("未审阅");
			bodyViewHolder.issueStateTv.setTextColor(Color.parseColor("#02968a"));
		}else if(mWorkDiary.getReviewState()==1){
			bodyViewHolder.issueStateTv.setText("已审阅");
			bodyViewHolder.issueStateTv.setTextColor(Color.parseColor("#01aef3"));
		}
		//下载标识
		noDowload(bodyViewHolder,mWorkDiary);
		return convertView;
	}

	/***
	 * 显示未下载标识
	 */
	private void noDowload(BodyViewHolder bodyViewHolder, WorkDiary mWorkDiary) {
		// Requires a non-null state because equals is called on it directly. ADD, MOD and TMP make
		// the image visible and everything else hides it, so reused rows are always reset.
		String localModifyState = mWorkDiary.getLocalModifyState();
		if(localModifyState.equals("ADD")||localModifyState.equals("MOD")||localModifyState.equals("TMP")){
			bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
		}else{
			bodyViewHolder.weixiazai.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class TopViewHolder {
		TextView titleDateTv;
	}

	static class BodyViewHolder {
		ImageView weixiazai;

		View verticalBarView;
		TextView issuetitleTv;
		TextView issueTimeTv;
		TextView issuePersonTv;
		TextView issueStateTv;
	}
}
