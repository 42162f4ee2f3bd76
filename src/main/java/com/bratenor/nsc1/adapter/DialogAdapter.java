/*
 * Lists ProjectUser entries as single text rows, each showing a fixed Chinese role title chosen
 * from the user's userType code. getItem returns null and getItemId returns 0, so rows are
 * addressed only by position in the list passed to the constructor.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.ProjectUser;

import java.util.List;

public class DialogAdapter extends BaseAdapter {

	private List<ProjectUser> list;
	private Context context;

	public DialogAdapter(List<ProjectUser> pl, Context context) {
		this.list = pl;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null, because its size is read directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call. It is only kept when a view is inflated; for a
		// reused view it is replaced by the holder in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recify_item, parent, false);
			holder.holderText =((TextView) convertView.findViewById(R.id.recify_item_text));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Codes are matched exactly and userType must not be null. Codes 1 and 2, USER_01 to
		// USER_05, BUILD_01 and BUILD_02, and CONSTRACT_01 to CONSTRACT_07 each have their own
		// title, which makes 16 in all.
		String userType=list.get(position).getUserType();
		
		if (userType.equals("1")) {
			holder.holderText.setText("巡检组长");
		}else if (userType.equals("2")) {
			holder.holderText.setText("巡检员");
		}else if (userType.equals("USER_01")) {
			holder.holderText.setText("总监");
		}else if (userType.equals("USER_02")) {
			holder.holderText.setText("总代");
		}else if (userType.equals("USER_03")) {
			holder.holderText.setText("监理人员");
		}else if (userType.equals("USER_04")) {
			holder.holderText.setText("监理安全工程师");
		}else if (userType.equals("USER_05")) {
			holder.holderText.setText("日志工程师");
		}else if (userType.equals("BUILD_01")) {
			holder.holderText.setText("建设单位领导");
		}else if (userType.equals("BUILD_02")) {
			holder.holderText.setText("建设单位工程部");
		}else if (userType.equals("CONSTRACT_01")) {
			holder.holderText.setText("施工单位项目经理");
		}else if (userType.equals("CONSTRACT_02")) {
			holder.holderText.setText("施工单位总工");
		}else if (userType.equals("CONSTRACT_03")) {
			holder.holderText.setText("施工单位安全总监");
		}else if (userType.equals("CONSTRACT_04")) {
			holder.holderText.setText("施工单位质检员");
		}else if (userType.equals("CONSTRACT_05")) {
			holder.holderText.setText("施工单位安全员");
		}else if (userType.equals("CONSTRACT_06")) {
			holder.holderText.setText("施工单位实验员");
		}else if (userType.equals("CONSTRACT_07")) {
			holder.holderText.setText("施工单位工长");
		}else {
			holder.holderText.setText("检查单位实验员");
		}
		

		return convertView;
	}

	class ViewHolder {
		TextView holderText;
	}
}
