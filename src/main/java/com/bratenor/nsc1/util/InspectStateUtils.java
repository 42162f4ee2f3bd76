/*
 * Turns the numeric state code of an inspection record or an inspection process into a display
 * label. Both methods use the same table and differ only in which getter supplies the code.
 */
package com.bratenor.nsc1.util;

import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;

public class InspectStateUtils
{
	public static String showInspectProcessRecordState(
			InspectProcessRecord mInspectProcessRecord)
	{
		if (mInspectProcessRecord == null)
		{
			return "";
		}
		String state = mInspectProcessRecord.getInspectItemState();
		// Codes "1" to "4" each map to their own pending-stage label. Any other value, such as "5"
		// or "", falls through to the completed label.
		if (state.equals("1"))
		{
			return 	"待巡检" ;
		}
		else if (state.equals("2"))
		{
			return 	"待汇总" ;
		}
		else if (state.equals("3"))
		{
			return 	"待整改" ;
		}
		else if (state.equals("4"))
		{
			return 	"待审阅" ;
		}
		return "已完成";
	}
	public static String showInspectProcessState(
			InspectProcess mInspectProcessRecord)
	{
		if (mInspectProcessRecord == null)
		{
			return "";
		}
		String state = mInspectProcessRecord.getInspectState();
		if (state.equals("1"))
		{
			return 	"待巡检" ;
		}
		else if (state.equals("2"))
		{
			return 	"待汇总" ;
		}
		else if (state.equals("3"))
		{
			return 	"待整改" ;
		}
		else if (state.equals("4"))
		{
			return 	"待审阅" ;
		}
		return "已完成";
	}
}
