/*
 * Backs an expandable list in which each group is a WbsWorkLogMode and its wbsWorkLogs list
 * supplies the WorkLog child rows. Group rows show the date title with the item count, and child
 * rows show the creation time, a title and author for some logs, review-state styling and a marker
 * for locally changed logs. Rows are recycled through holders stored in each view's tag, so every
 * child field is set again on each bind. setData replaces the list and asks the list view to
 * redraw.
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
import com.bratenor.nsc1.api.model.WbsWorkLogMode;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.http.AuthUtil;

import java.util.List;

/**
 * 甲方监理日志
 * 
 */
public class PartyASupervisionLogAdapter extends BaseExpandableListAdapter {
	// 菜单
	protected static final int GROUP_MENU_DEL = 0;
	private LayoutInflater mInflater;
	private List<WbsWorkLogMode> mListData;
	private ImageView item_dot;
	private Context mContext;
	private ImageView itme_image_sawtooth;

	public PartyASupervisionLogAdapter(Context context, List<WbsWorkLogMode> WbsWorkLogModes) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListData = WbsWorkLogModes;
	}

	/**
	 * A null argument is ignored, so the adapter keeps showing its previous list; otherwise the
	 * given list is held by reference.
	 */
	public void setData(List<WbsWorkLogMode> data) {
		if (data != null) {
			mListData = data;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Gives 0 when the adapter has no list or the group has no child list; the group object
		// itself is read without a null check.
		if (mListData == null || mListData.get(groupPosition).wbsWorkLogs == null)
			return 0;
		return mListData.get(groupPosition).wbsWorkLogs.size();
	}

	@Override
	public int getGroupCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public WbsWorkLogMode getGroup(int groupPosition) {
		return mListData.get(groupPosition);
	}

	@Override
	public WorkLog getChild(int groupPosition, int childPosition) {
		return mListData.get(groupPosition).wbsWorkLogs.get(childPosition);
	}

	/**
	 * Ids are plain positions, so children in different groups share ids; hasStableIds returning
	 * false tells the list view not to rely on them across changes.
	 */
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
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
		TopViewHolder holder;

		View view;
		// A new row is inflated and its holder cached in the tag only when there is no recycled
		// view; recycled rows reuse the tagged holder.
		if (convertView == null) {
			holder = new TopViewHolder();
			view = mInflater.inflate(R.layout.item_supervision_title, null, false);
			holder.titleDateTv = (TextView) view.findViewById(R.id.title_date_textView);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TopViewHolder) view.getTag();
		}
		WbsWorkLogMode data = getGroup(groupPosition);
		// The count follows the date title in parentheses with the unit 条, so a count of 3 gives a
		// title ending in "(3条)".
		String title = data.dateTitle + "(" + data.count + "条)";
		holder.titleDateTv.setText(title);
		// Marks the title selected while the group is expanded, so any state-based styling of that
		// view in the layout follows expansion.
		holder.titleDateTv.setSelected(isExpanded);
		return view;
	}

	static class TopViewHolder {
		ImageView arrowIv;

		TextView titleDateTv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			final ViewGroup parent) {
		BodyViewHolder holder;

		View view;

		if (convertView == null) {

			holder = new BodyViewHolder();

			view = mInflater.inflate(R.layout.ri_zhi_item, null, false);

			holder.issueContentTv = (TextView) view.findViewById(R.id.ri_zhi_title);

			holder.issueTimeTv = (TextView) view.findViewById(R.id.ri_zhi_time);

			holder.issueStateTv = (TextView) view.findViewById(R.id.ri_zhi_commit);

			holder.issuePersonTv = (TextView) view.findViewById(R.id.ri_zhi_name);
			holder.changedot = (ImageView) view.findViewById(R.id.rizhi_dot);
			holder.verticalBarView = (ImageView) view.findViewById(R.id.itme_image_sawtooth);

			holder.weixiazai = (ImageView) view.findViewById(R.id.weixiazai);

			view.setTag(holder);

		} else {

			view = convertView;

			holder = (BodyViewHolder) view.getTag();

		}

		final WorkLog data = getChild(groupPosition, childPosition);
		String title = data.getCreateTime();
		holder.issueTimeTv.setText(title);
		// logType must not be null, while a null proId just fails the check. Only LOG_01 logs of
		// AuthUtil.PROID fill the content and person text; other logs clear them.
		if (AuthUtil.PROID.equals(data.getProId()) && data.getLogType().equals("LOG_01")) {
			// The title is the first ten characters of createTime followed by "项目监理日志", and the
			// person text is the real name looked up from the local store by the log's logUsers
			// value.
			holder.issueContentTv.setText(data.getCreateTime().substring(0, 10) + "项目监理日志");
			holder.issuePersonTv.setText(DBStoreHelper.getInstance(mContext).getRealNameByUserId(data.getLogUsers()));
		} else {
			holder.issueContentTv.setText("");
			holder.issuePersonTv.setText("");
		}
		// Only states 0 (待审阅) and 1 (已审阅) set the label, dot, colour and sawtooth image; for any
		// other value these views keep what the recycled row last showed.
		if (data.getReviewState() == 0) {
			holder.issueStateTv.setText("待审阅");
			holder.changedot.setImageResource(R.drawable.quan1_06);
			holder.issueStateTv.setTextColor(Color.parseColor("#ca4001"));
			holder.verticalBarView.setImageResource(R.drawable.juchi1_03);
		} else if (data.getReviewState() == 1) {
			holder.changedot.setImageResource(R.drawable.quan2_06);
			holder.issueStateTv.setText("已审阅");
			holder.issueStateTv.setTextColor(Color.parseColor("#009688"));
			holder.verticalBarView.setImageResource(R.drawable.juchi2_03);
		}

		// Sets the not-downloaded marker last, after the text and images are bound.
		noDowload(holder, data);
		return view;

	}

	static class BodyViewHolder {

		TextView issueContentTv;

		TextView issueTimeTv;

		TextView issueStateTv;

		TextView issuePersonTv;

		ImageView weixiazai;
		ImageView changedot;

		ImageView verticalBarView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child click listeners on the list view receive taps on log rows.
		return true;
	}

	/**
	 * Shows the weixiazai icon when localModifyState is ADD, MOD or TMP and hides it otherwise;
	 * the state must be non-null because equals is called on it.
	 */
	private void noDowload(BodyViewHolder holder, WorkLog data) {
		String status = data.getLocalModifyState();

		if (status.equals("ADD") || status.equals("MOD") || status.equals("TMP")) {
			holder.weixiazai.setVisibility(View.VISIBLE);
		} else {
			holder.weixiazai.setVisibility(View.GONE);
		}
	}

}
