/*
 * Reads inspection items through the database helper and resolves names. It returns either all
 * top-level item names, or the name of the top-level item for a given item, found by following its
 * parent id one step.
 */
package com.bratenor.nsc1.util;

import android.text.TextUtils;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;

import java.util.ArrayList;
import java.util.List;

public class InspectUtils
{
	public static ArrayList<String> getInspectName()
	{
		List<InspectItem> inspectItem = DBStoreHelper.getInstance(null)
				.getInspectItemAll();
		ArrayList<String> list = new ArrayList<String>();
		// An empty or absent table gives null, while a table with items but none whose parent id
		// is "0" gives an empty list.
		if (inspectItem != null && inspectItem.size() > 0)
		{
			for (InspectItem item : inspectItem)
			{
				if(item.getParentId().equals("0")){
					list.add(item.getInspectName());
				}
			}
			return list;
		}
		return null;
	}

	public static String getParentInspectName(InspectItem inspectItem)
	{
		if (inspectItem == null)
		{
			return null;
		}
		String parentId = inspectItem.getParentId();
		if (!TextUtils.isEmpty(parentId) && parentId.equals("0")) {
			return inspectItem.getInspectName();
		}
		// Only one level is followed, so a grandparent is never looked up. A missing parent, or a
		// parent with a blank name, yields "" rather than null.
		InspectItem item = DBStoreHelper.getInstance(null)
				.getInspectItem(parentId);
		if (item != null) {
			String inspectName = item.getInspectName();
			if (!TextUtils.isEmpty(inspectName)) {
				return inspectName;
			}
		}
		return "";
	}
}
