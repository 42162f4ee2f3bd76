/*
 * Works out whether the local database and the server differ, in two ways. First it looks for
 * local rows still waiting to go up. Then, table by table, it asks the server whether any of its
 * rows are absent locally or carry another modifyTime. upLoadSuccess, isUPNewData, DownNewData and
 * refreshData each run a fixed chain of private checks and stop at the first one that reports
 * true, so later checks never run once one fires. The upload checks only read lists from
 * DBStoreHelper. Each download check builds a localdata array of id and modifyTime pairs, adds
 * credentials through AuthUtil.setAuth, posts it with PCHttpUtils.httpPost and compares the
 * returned data array with local rows. Static fields PrecisionType and logFlag carry state from
 * the checks to their callers.
 */
package com.bratenor.nsc1.http;

import android.text.TextUtils;
import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.AdvertisingPicture;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileType;
import com.bratenor.nsc1.db.model.InspectGroup;
import com.bratenor.nsc1.db.model.InspectGroupUser;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.SampleCode;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.db.model.SystemConfig;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static and no instance is ever needed, so callers use the class directly and
 * every call, from any caller, reads and writes the same PrecisionType, logFlag and fileTypeList.
 */
public class RefreshData {
	/**
	 * Type marker left by the latest upload check that sets it. isUploadWorkRecord stores a raw
	 * record type code, while isUploadProcess and isUploadProcessRecord store whatever
	 * CommonUtils.getProcessTitle returns for a process type. Nothing here resets it, so the value
	 * from an earlier run remains until one of those three checks overwrites it. upLoadSuccess
	 * reads it right after the check that set it, so the two stay paired within one call.
	 */
	private static String PrecisionType = "";
	/**
	 * Cleared at the start of upLoadSuccess and at the start of isUploadFile. isUploadFile then
	 * appends one display name per pending attachment, so the list holds only the entries of the
	 * most recent check.
	 */
	private static List<String> fileTypeList = new ArrayList<String>();
	/**
	 * Holds the raw body of the latest HTTP response from whichever download check ran last. It is
	 * replaced by the server's msg field when the response code is not "1". Because the download
	 * checks return only true or false, this field is the one place a caller can see what the
	 * server answered after a false result, whether that came from a real match or from a failed
	 * request.
	 */
	protected static String logFlag = "";

	/**
	 * Builds a result of the form "<flag>/<message>". It returns "true/" plus a message naming the
	 * first kind of local data still found by the upload checks, or "false/无" when every check
	 * comes back empty. The checks run in a fixed order and the first hit returns at once, so the
	 * message names only one kind. Example: no pending work records but one pending work diary
	 * gives "true/工作日记上传失败".
	 */
	public static String upLoadSuccess() {
		fileTypeList.clear();
		// 返回格式：是否有待上传数据/失败说明
		Boolean isUpSuccess = false;
		boolean isUPNewData;
		String strResult = "/无";
		List<String> list = new ArrayList<String>();
		// Besides answering yes or no, isUploadWorkRecord copies the first pending record's type
		// into PrecisionType, and the branch below turns that code into a message.
		isUPNewData = isUploadWorkRecord();
		if (isUPNewData) {
			// The five listed codes get their own messages. Any other non-empty record type falls
			// to the final else and gets the 旁站 message. For example, a first pending record of
			// type RECORD_03 yields 安全工作记录上传失败.
			if (!TextUtils.isEmpty(PrecisionType)) {
				if (PrecisionType.equals("RECORD_04")) {
					list.add("其他工作记录上传失败");
				} else if (PrecisionType.equals("RECORD_01")) {
					list.add("巡视工作记录上传失败");
				} else if (PrecisionType.equals("RECORD_03")) {
					list.add("安全工作记录上传失败");
				} else if (PrecisionType.equals("RECORD_05")) {
					list.add("签到记录上传失败");
				} else if (PrecisionType.equals("RECORD_06")) {
					list.add("签退记录上传失败");
				} else {
					list.add("旁站记录上传失败");
				}
				// At this point the list holds exactly one message, the one chosen by the branch
				// above, and the joined text becomes the part after the slash.
				strResult = Utils.testStringBuilder(list, ",");
			}

			return "true" + "/" + strResult;
		}
		// Work diaries are examined only when no work record is pending. From here on, most
		// branches use fixed messages and do not look at PrecisionType.
		isUPNewData = isUploadWorkDiary();
		if (isUPNewData) {
			list.clear();
			// Concatenating the boolean true with a string yields the text "true", so this branch
			// produces the same "true/..." format as the string literal used in the first branch.
			return true + "/" + "工作日记上传失败";
		}

		isUPNewData = isUploadWorkLog();
		if (isUPNewData) {
			list.clear();
			return true + "/" + "工作日志上传失败";
		}
		// isUploadProcess stores CommonUtils.getProcessTitle of the first pending process in
		// PrecisionType, so the tests here compare titles such as 督办单 and 跟进单, not type codes. Any
		// other title gets the 验收单 message.
		isUPNewData = isUploadProcess();
		if (isUPNewData) {
			list.clear();
			if (!TextUtils.isEmpty(PrecisionType)) {
				if (PrecisionType.equals("督办单")) {
					list.add("督办单上传失败");
				} else if (PrecisionType.equals("跟进单")) {
					list.add("跟进单上传失败");
				} else {
					list.add("验收单上传失败");
				}
				strResult = Utils.testStringBuilder(list, ",");
			}

			return "true" + "/" + strResult;
		}
		// Same title mapping as the process branch, but PrecisionType now holds the title derived
		// from the first pending process record's processType, and the messages name records
		// rather than the forms themselves.
		isUPNewData = isUploadProcessRecord();
		if (isUPNewData) {
			list.clear();
			if (!TextUtils.isEmpty(PrecisionType)) {
				if (PrecisionType.equals("督办单")) {
					list.add("督办单记录上传失败");
				} else if (PrecisionType.equals("跟进单")) {
					list.add("跟进单记录上传失败");
				} else {
					list.add("验收单记录上传失败");
				}
				strResult = Utils.testStringBuilder(list, ",");
			}
			// Unlike the other branches, this one assigns the full result back to strResult before
			// returning it. The text returned is the same shape as elsewhere.
			strResult = "true" + "/" + strResult;
			return strResult;
		}
		// The remaining checks all return fixed messages. Their order alone decides which message
		// wins when several kinds are pending. For example, a pending sample process together with
		// a pending attachment yields only "true/见证取样上传失败", because the attachment check is never
		// reached.
		isUPNewData = isUploadSampleProcess();
		if (isUPNewData) {
			list.clear();
			return true + "/" + "见证取样上传失败";
		}
		isUPNewData = isUploadSampleProcessRecord();
		if (isUPNewData) {
			list.clear();
			return true + "/" + "见证取样流程记录上传失败";
		}
		isUPNewData = isUploadInspectProcess();
		if (isUPNewData) {
			list.clear();
			return true + "/" + "工程巡检流程上传失败";
		}
		isUPNewData = isUploadInspectProcessRecord();
		if (isUPNewData) {
			list.clear();
			return true + "/" + "工程巡检流程记录上传失败";
		}
		isUPNewData = isUploadInspectUserItem();
		if (isUPNewData) {
			list.clear();
			return true + "/" + "用户巡检项上传失败";
		}
		isUPNewData = isUploadInspectTotalRecord();
		if (isUPNewData) {
			list.clear();
			return true + "/" + "一键汇总上传失败";
		}
		// Attachments are checked last. As a side effect, isUploadFile refills fileTypeList with
		// one display name for each pending attachment it finds.
		isUPNewData = isUploadFile();
		if (isUPNewData) {
			list.clear();
			return true + "/" + "附件上传失败";
		}
		// Reached only when all twelve upload checks found nothing. isUpSuccess is still false, so
		// the result is "false/无".
		return isUpSuccess + "/" + "无";
	}

	/**
	 * Asks the same questions as the upload half of refreshData and sends no network requests.
	 * Unlike upLoadSuccess it does not clear fileTypeList itself; isUploadFile clears it before
	 * appending.
	 */
	public static Boolean isUPNewData() throws Exception {
		// Remains false unless a check fires. Each check that fires returns true immediately, so
		// this value is only returned when all twelve checks are empty.
		Boolean isUpSuccess = false;
		boolean isUPNewData;

		// Same order as upLoadSuccess. Only the yes/no answer is kept, but the checks that set
		// PrecisionType still overwrite it as they run.
		isUPNewData = isUploadWorkRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadWorkDiary();
		if (isUPNewData) {
			return true;
		}

		isUPNewData = isUploadWorkLog();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadSampleProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadSampleProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadInspectProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadInspectProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadInspectUserItem();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadInspectTotalRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadFile();
		if (isUPNewData) {
			return true;
		}

		return isUpSuccess;
	}

	/**
	 * Runs only the download checks, in the same order as the second half of refreshData. It
	 * returns true as soon as one check reports that the server holds a row absent locally or with
	 * a different modifyTime. Each check that gets past its own preconditions sends at least one
	 * request. A check whose response cannot be parsed or carries a code other than "1" reports
	 * false, so the chain moves on. Anything a check lets escape outside its try block propagates
	 * to the caller through the throws clause.
	 */
	public static Boolean DownNewData() throws Exception {
		Boolean isUpSuccess = false;
		boolean isUPNewData;

		// Reference tables come first (units, users, projects, then their project links, surveys
		// and addresses), then records and forms, then configuration, pictures, sample codes and
		// attachments. The first true return skips every request that would have followed.
		isUPNewData = isDownloadUnit();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadUser();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProject();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProUsers();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProUnits();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = idDownloadProEngineer();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadAddress();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadWorkRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadWorkDiary();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadWorkLog();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProcessRecord();
		if (isUPNewData) {
			return true;
		}

		isUPNewData = isDownloadSampleProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadSampleProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectItem();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectGroup();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectGroupUser();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectUserItem();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectTotalRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadSystemConfig();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadAdvertisingPicture();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadSampleCode();
		if (isUPNewData) {
			return true;
		}
		// The attachment check runs last. It may send one request for every owner entry it builds,
		// so reaching it can mean many round trips.
		isUPNewData = idDownloadAttachment();
		if (isUPNewData) {
			return true;
		}
		return isUpSuccess;

	}

	/**
	 * Joins both chains. The twelve local upload checks run first, so any pending local change
	 * answers true without any network traffic. Only when nothing is pending do the download
	 * checks contact the server. The result is false only if every check in both chains reports
	 * false.
	 */
	public static Boolean refreshData() throws Exception {
		Boolean isUpSuccess = false;
		boolean isUPNewData;
		isUPNewData = isUploadWorkRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadWorkDiary();
		if (isUPNewData) {
			return true;
		}

		isUPNewData = isUploadWorkLog();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadSampleProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadSampleProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadInspectProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadInspectProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadInspectUserItem();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadInspectTotalRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isUploadFile();
		if (isUPNewData) {
			return true;
		}
		// First network-bound step. It is reached only after every upload check has come back
		// empty.
		isUPNewData = isDownloadUnit();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadUser();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProject();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProUsers();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProUnits();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = idDownloadProEngineer();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadAddress();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadWorkRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadWorkDiary();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadWorkLog();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadProcessRecord();
		if (isUPNewData) {
			return true;
		}

		isUPNewData = isDownloadSampleProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadSampleProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectItem();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectProcess();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectProcessRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectGroup();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectGroupUser();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectUserItem();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadInspectTotalRecord();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadSystemConfig();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadAdvertisingPicture();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = isDownloadSampleCode();
		if (isUPNewData) {
			return true;
		}
		isUPNewData = idDownloadAttachment();
		if (isUPNewData) {
			return true;
		}
		// isUpSuccess is never changed in this method, so reaching this line always returns false.
		return isUpSuccess;

	}

	private static Boolean isUploadFile() {
		fileTypeList.clear();
		List<Attachment> attachmentList = DBStoreHelper.getInstance(null)
				.getAttachmentByAddAndMOD();
		if (attachmentList != null && attachmentList.size() > 0) {
			for (Attachment attachment : attachmentList) {
				// getFileType upper-cases the id and maps known codes to display names. Unknown
				// ids are added unchanged. For example, "log_01" becomes 监理日志, while an unmapped
				// "xyz" stays "xyz".
				String fileType = getFileType(attachment.getFileTypeId());
				fileTypeList.add(fileType);
			}
			// The loop runs over every pending attachment before returning, so fileTypeList ends
			// up with one entry per row. This differs from the work-record check, which stops at
			// its first row.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This and the following upload checks only ask whether their DBStoreHelper query returned a
	 * non-null, non-empty list. Null and empty are treated alike, and the rows themselves are not
	 * examined.
	 */
	private static Boolean isUploadInspectTotalRecord() {
		List<InspectTotalRecord> inspectTotalRecord = DBStoreHelper.getInstance(
				null).getInspectTotalRecordByAddAndMOD();
		if (inspectTotalRecord != null && inspectTotalRecord.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private static Boolean isUploadInspectUserItem() {
		List<InspectUserItem> inspectUserItems = DBStoreHelper.getInstance(null)
				.getInspectUserItemByAddAndMOD();
		if (inspectUserItems != null && inspectUserItems.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private static Boolean isUploadInspectProcessRecord() {
		List<InspectProcessRecord> inspectProcessRecords = DBStoreHelper.getInstance(
				null).getInspectProcessRecordByAddAndMOD();
		if (inspectProcessRecords != null && inspectProcessRecords.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private static Boolean isUploadInspectProcess() {
		List<InspectProcess> inspectProcess = DBStoreHelper.getInstance(null)
				.getInspectProcessByAddAndMOD();
		if (inspectProcess != null && inspectProcess.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The sample checks call the getByAddAndMOD... forms of the query, but the test is the same:
	 * any row at all means true.
	 */
	private static Boolean isUploadSampleProcessRecord() {
		List<SampleProcessRecord> sampleProcessRecord = DBStoreHelper
				.getInstance(null).getByAddAndMODSampleProcessRecord();
		if (sampleProcessRecord != null && sampleProcessRecord.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private static Boolean isUploadSampleProcess() {
		List<SampleProcess> sampleProcess = DBStoreHelper.getInstance(null)
				.getByAddAndMODSampleProcess();
		if (sampleProcess != null && sampleProcess.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The loop body returns on its first pass, so only the first record's processType ever reaches
	 * PrecisionType, however many records are pending.
	 */
	private static Boolean isUploadProcessRecord() {
		List<ProcessRecord> processRecord = DBStoreHelper.getInstance(null)
				.getByAddAndMODProcessRecord();
		if (processRecord != null && processRecord.size() > 0) {
			for (ProcessRecord item : processRecord) {
				// Stores the title form of the type, which is what upLoadSuccess compares against
				// 督办单 and 跟进单 after this check fires.
				PrecisionType = CommonUtils.getProcessTitle(item
						.getProcessType());
				return true;

			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For a non-empty list the inner test always holds, so the first row is always read and
	 * PrecisionType takes its process title before true is returned.
	 */
	private static Boolean isUploadProcess() {
		List<com.bratenor.nsc1.db.model.Process> process = DBStoreHelper.getInstance(
				null).getProcessByAddAndMOD();
		if (process != null && process.size() > 0) {
			if (process != null && process.size() > 0) {
				com.bratenor.nsc1.db.model.Process item = process.get(0);
				PrecisionType = CommonUtils.getProcessTitle(item
						.getProcessType());
				return true;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Work logs and work diaries carry no type marker here. Their branches in upLoadSuccess use
	 * fixed messages.
	 */
	private static Boolean isUploadWorkLog() {
		List<WorkLog> workLog = DBStoreHelper.getInstance(null)
				.getWorkLogByADDAndMod();
		if (workLog != null && workLog.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private static Boolean isUploadWorkDiary() {
		List<WorkDiary> workDiary = DBStoreHelper.getInstance(null)
				.getWorkDiaryByADDAndMod();
		if (workDiary != null && workDiary.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The first row's recordType is stored as is. For example, "RECORD_05" leads upLoadSuccess to
	 * report 签到记录上传失败. Later rows do not influence the message.
	 */
	private static Boolean isUploadWorkRecord() {
		List<WorkRecord> workRecord = DBStoreHelper.getInstance(null)
				.getWorkRecordByADDAndMod();
		if (workRecord != null && workRecord.size() > 0) {
			for (WorkRecord item : workRecord) {
				PrecisionType = item.getRecordType();
				return true;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 单位
	 */
	@SuppressWarnings("rawtypes")
	private static Boolean isDownloadUnit() {
		// 项目关联的单位
		List<ProjectUnit> projectUnits = DBStoreHelper.getInstance(null)
				.getProjectUnits();
		// Starts with every unit id referenced by a project-unit link. Ids found among local units
		// are removed below, so what remains are referenced units the device does not hold. Only
		// the keys matter; the empty-string values are placeholders.
		Hashtable unitIdHash = new Hashtable();
		if (projectUnits != null && projectUnits.size() > 0) {
			for (int i = 0; i < projectUnits.size(); i++) {
				unitIdHash.put(projectUnits.get(i).getUnitId(), "");
			}
		}

		// 本地数据
		List<Unit> unitList = DBStoreHelper.getInstance(null).getUnitAll();
		StringBuffer localdata = new StringBuffer();
		if (unitList != null && unitList.size() > 0) {
			for (int i = 0; i < unitList.size(); i++) {
				Unit item = unitList.get(i);

				// 本地数据的修改状态
				String localModifyState = StringUtil.trim(item
						.getLocalModifyState());
				// 新增或临时的数据不参与比对
				if (localModifyState.equals("ADD")
						|| localModifyState.equals("TMP")) {
					// ADD and TMP units are left out of localdata and are also never removed from
					// unitIdHash. A referenced unit that exists locally only as ADD or TMP is
					// therefore still reported further down with modifyTime -1.
					continue;
				}

				String id = item.getID();
				String modifyTime = item.getModifyTime();

				if (localdata.length() > 0) {
					localdata.append(",");
				}

				// Entries are hand-built JSON with the values inserted unescaped. The text stays
				// valid JSON only while ids and modify times contain no double quote or backslash.
				localdata.append("{\"id\":\"" + id + "\",\"modifyTime\":\""
						+ modifyTime + "\"}");

				// Removing the id here keeps a unit that is both local and referenced from being
				// sent twice, once with its real time and once again with -1.
				unitIdHash.remove(id);
			}
		}

		// 本地缺少的单位以 -1 作为修改时间
		for (Enumeration e1 = unitIdHash.keys(); e1.hasMoreElements();) {
			String id = (String) e1.nextElement();

			if (localdata.length() > 0) {
				localdata.append(",");
			}
			// Example: links reference U1 and U2, and local units are U1 (T1) and U3 (T3).
			// localdata becomes
			// {"id":"U1","modifyTime":"T1"},{"id":"U3","modifyTime":"T3"},{"id":"U2","modifyTime":"-1"}.
			// U3 is sent even without a link, and U2 is flagged as absent.
			localdata.append("{\"id\":\"" + id + "\",\"modifyTime\":\"-1\"}");
		}

		HashMap<String, String> params = new HashMap<String, String>();
		// With no local units and no referenced ids, localdata stays empty and the parameter is
		// left out entirely, so the request carries only what AuthUtil.setAuth adds.
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// 软件id、key
		AuthUtil.setAuth(params);
		// The post sits outside the try block. Only parsing and comparison errors are caught
		// below; anything thrown by the call itself leaves the method.
		String resultText = PCHttpUtils.httpPost(
				Constants.getUrl() + Constants.URL_UNIT_SELECT, params,
				Constants.CHARSET, true);
		// 日志
		logFlag = resultText;

		// result
		try {
			// A body that is not a JSON object makes nextValue or the cast throw inside the try.
			// The catch then logs it and the method ends with false.
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			// Any code other than "1" stores the server's msg in logFlag, then throws so the catch
			// handles it like a parse failure. The exception message carries the full response
			// text.
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					// Rows with syncState 2 are skipped before any local lookup. If the call
					// yields null, the == 2 comparison unboxes it and throws NullPointerException,
					// which the catch turns into a false result.
					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject, "id",
							true, null);

					Unit unit = DBStoreHelper.getInstance(null).getUnit(id);
					
					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					// A server row absent locally counts as new data at once. So does one whose
					// modifyTime differs as text (tested on the next branch). The comparison is
					// exact string equality, so the same instant written in two formats still
					// counts as a change.
					if (unit == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!unit.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载Unit数据失败", ex.getMessage());
			ex.printStackTrace();
		}
		// Reached both when every returned row matches and when the request or parsing failed. The
		// return value cannot tell these apart; only logFlag and the log show which happened.
		return false;
	}

	/**
	 * Returns false at once, with no request, when AuthUtil.USERID has no login record. Otherwise
	 * it follows the isDownloadUnit pattern: users referenced by any project-user link but absent
	 * locally are sent with modifyTime -1.
	 */
	private static Boolean isDownloadUser() {
		UserLoginInfoModel userLoginInfo = DBBusinessHelper
				.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
		if (userLoginInfo == null) {
			return false;
		}

		// 项目关联的用户
		List<ProjectUser> projectUsers = DBStoreHelper.getInstance(null)
				.getProjectUserAll();
		Hashtable userIdHash = new Hashtable();
		if (projectUsers != null && projectUsers.size() > 0) {
			for (int i = 0; i < projectUsers.size(); i++) {
				userIdHash.put(projectUsers.get(i).getUserId(), "");
			}
		}

		// 本地数据
		List<User> userList = DBStoreHelper.getInstance(null).getUserAll();
		// As with units, ADD and TMP users are neither sent nor removed from userIdHash, so a
		// referenced user held only in one of those states is reported as absent.
		StringBuffer localdata = new StringBuffer();
		if (userList != null && userList.size() > 0) {
			for (int i = 0; i < userList.size(); i++) {
				User item = userList.get(i);

				// 本地数据的修改状态
				String localModifyState = StringUtil.trim(item
						.getLocalModifyState());
				// 新增或临时的数据不参与比对
				if (localModifyState.equals("ADD")
						|| localModifyState.equals("TMP")) {
					continue;
				}

				String id = item.getId();
				String modifyTime = item.getModifyTime();

				if (localdata.length() > 0) {
					localdata.append(",");
				}

				localdata.append("{\"id\":\"" + id + "\",\"modifyTime\":\""
						+ modifyTime + "\"}");

				userIdHash.remove(id);
			}
		}

		// 本地缺少的用户以 -1 作为修改时间
		for (Enumeration e1 = userIdHash.keys(); e1.hasMoreElements();) {
			String id = (String) e1.nextElement();

			if (localdata.length() > 0) {
				localdata.append(",");
			}
			// Example: links name A and B, and local users are A (T1) and C (T2). The payload
			// lists A with T1, C with T2 and B with -1.
			localdata.append("{\"id\":\"" + id + "\",\"modifyTime\":\"-1\"}");
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// 软件id、key
		AuthUtil.setAuth(params);
		
		String resultText = PCHttpUtils.httpPost(
				Constants.getUrl() + Constants.URL_USER_SELECT, params,
				Constants.CHARSET, true);
		// 日志
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject, "id",
							true, null);
					// Each non-skipped server row is looked up by id. A null result or a differing
					// modifyTime ends the method with true on the first such row.
					User user = DBStoreHelper.getInstance(null).getUser(id);
					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (user == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!user.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载User数据失败", ex.getMessage());
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Needs at least one login record. It sends the user names of all login records together with
	 * the local project list and asks the server which projects those users may see.
	 */
	private static Boolean isDownloadProject() {
		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {
			// 拼接所有登录用户的用户名
			StringBuffer usernames = new StringBuffer();
			// User names are joined with commas in list order. For example, records named a and b
			// give usernames "a,b".
			for (int i = 0; i < UserLoginInfoList.size(); i++) {
				UserLoginInfoModel user = UserLoginInfoList.get(i);

				if (usernames.length() > 0) {
					usernames.append(",");
				}
				usernames.append(user.getUserName());
			}

			List<Project> projectList = DBStoreHelper.getInstance(null)
					.getProjectAll();
			StringBuffer localdata = new StringBuffer();
			if (projectList != null && projectList.size() > 0) {
				for (int j = 0; j < projectList.size(); j++) {
					Project project = projectList.get(j);

					String localModifyState = StringUtil.trim(project
							.getLocalModifyState());

					// ADD and TMP projects are not listed. Unlike units and users, there is no
					// step here that reports referenced but absent projects with -1.
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP"))
						continue;

					String id = project.getId();
					String modifyTime = project.getModifyTime();

					if (localdata.length() > 0) {
						localdata.append(",");
					}
					localdata.append("{\"id\":\"" + id
							+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
				}
			}
			HashMap<String, String> params = new HashMap<String, String>();

			if (localdata.length() > 0) {
				params.put("localdata", "[" + localdata.toString() + "]");
			}

			if (usernames.length() > 0) {
				params.put("usernames", usernames.toString());
			}
			AuthUtil.setAuth(params);
			// The endpoint path is written inline here rather than taken from a Constants field,
			// and it is appended to Constants.getUrl() in the same way.
			String resultText = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileProject/getProjectsByUser.do", params,
					Constants.CHARSET, true);

			logFlag = resultText;

			// result
			try {
				JSONObject result = (JSONObject) (new JSONTokener(
						resultText)).nextValue();
				if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
					logFlag = JsonUtil.getStringByPath(result, "msg");
					// 返回代码错误
					throw new Exception(resultText);
				}

				JSONArray data = JsonUtil
						.getJSONArrayByPath(result, "data");
				if (data != null && data.length() > 0) {
					for (int k = 0; k < data.length(); k++) {
						JSONObject jsonObject = data.getJSONObject(k);

						Integer syncState = JsonUtil.getIntegerFromJson(
								jsonObject, "syncState", true, null);
						if (syncState == 2) {
							continue;
						}

						String id = JsonUtil.getStringFromJson(jsonObject,
								"id", true, null);
	
						Project projectInfo = DBStoreHelper.getInstance(null)
								.getProject(id);							
						
						String modifyTime = JsonUtil.getStringFromJson(jsonObject,
								"modifytime", false, "");

						// A project the server returns that has no local row, or whose modifyTime
						// text differs, answers true and ends the method.
						if (projectInfo == null) {
							// 本地不存在，或ModifyTime改变
							return true;

						}

						if (!projectInfo.getModifyTime().equals(modifyTime)) {
							// 本地不存在，或ModifyTime改变
							return true;

						}
					}
				}

			} catch (Exception ex) {
				Log.e("下载project数据失败", ex.getMessage());
				ex.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Instead of listing members, it summarises them. For each local project it sends how many
	 * member rows the device holds and the latest modifyTime or createTime among them.
	 */
	private static Boolean isDownloadProUsers() {
		StringBuffer strBuilder = new StringBuffer();
		List<Project> projectList = DBStoreHelper.getInstance(null)
				.getProjectAll();
		// Without local projects there is nothing to summarise, so it returns false and sends no
		// request.
		if (projectList == null || projectList.size() <= 0) {
			// 没有需要从服务器上获取更新的项目信息
			return false;
		}

		// 按项目统计本地人员数量及最新修改时间
		Hashtable hash = new Hashtable();
		// Two tables keyed by project id: hash holds a running member count, and hashTime holds
		// the largest time seen so far.
		Hashtable hashTime = new Hashtable();
		for (int i = 0; i < projectList.size(); i++) {
			Project project = projectList.get(i);
			if (strBuilder.length() > 0) {
				strBuilder.append(",");
			}

			strBuilder.append(project.getId());

			// Every project starts at count 0 and time "". A project with no local members is
			// still sent, as userCnt 0 with an empty modifyTime.
			hash.put(project.getId(), 0);
			hashTime.put(project.getId(), "");
		}

		List<ProjectUser> projectUsers = DBStoreHelper.getInstance(null)
				.getProjectUserAll();
		Hashtable projectUserHash = new Hashtable();
		if (projectUsers != null && projectUsers.size() > 0) {
			for (int i = 0; i < projectUsers.size(); i++) {
				ProjectUser item = projectUsers.get(i);

				String proId = item.getProId();
				String modifyTime = item.getModifyTime();

				// Member rows of projects not held locally are ignored entirely, for both count
				// and time.
				if (hash.containsKey(proId)) {
					String temp = (String) hashTime.get(proId);
					// Times are compared as strings, so "latest" holds only while every time uses
					// one fixed-width, most-significant-first format. createTime is tried whenever
					// modifyTime is empty or not later than the current maximum. Example: with
					// maximum "", row 1 (modify "B") sets "B". Row 2 (modify "A", create "C")
					// fails the first test, then "C" wins. Count 2.
					if (modifyTime.length() > 0 && modifyTime.compareTo(temp) > 0) {
						hashTime.put(proId, modifyTime);
					} else {
						modifyTime = item.getCreateTime();
						if (modifyTime.length() > 0
								&& modifyTime.compareTo(temp) > 0) {
							hashTime.put(proId, modifyTime);
						}
					}
					// 获取该项目人员总数
					hash.put(proId, ((Integer) (hash.get(proId))).intValue() + 1);
					// The count rises for every member row of a known project, including rows
					// whose times did not change the maximum.
					projectUserHash.put(item.getId(), item);
				}
			}
		}

		// 拼接各项目的统计数据
		Enumeration e = hash.keys();
		StringBuffer localdata = new StringBuffer();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			int total = (Integer) hash.get(key);
			String modifyTime = (String) hashTime.get(key);

			if (localdata.length() > 0) {
				localdata.append(",");
			}

			// This payload uses single-quoted keys and values, not the double-quoted form used by
			// the other id lists. Example entry: {'proId':'P1','userCnt':'2','modifyTime':'C'}.
			localdata.append("{'proId':'" + key + "','userCnt':'" + total
					+ "','modifyTime':'" + modifyTime + "'}");
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(
				Constants.getUrl() + "mobileProUsers/getProUsers.do", params,
				Constants.CHARSET, true);
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject, "id",
							true, null);
					// Rows from the server are then checked one by one against getProjectUser, as
					// in isDownloadUnit. There is no -1 step, since only summaries were sent.
					ProjectUser item = DBStoreHelper.getInstance(null)
							.getProjectUser(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载ProUsers数据失败", ex.getMessage());
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 项目单位
	 */
	private static Boolean isDownloadProUnits() {
		// Mirrors isDownloadProUsers for project-unit links. It sends the same per-project count
		// and latest-time summary, keyed unitCnt, and posts to URL_PROJECTUNIT_SELECT.
		StringBuffer strBuilder = new StringBuffer();
		List<Project> projectList = DBStoreHelper.getInstance(null)
				.getProjectAll();
		if (projectList == null || projectList.size() <= 0) {
			// 没有需要从服务器上获取更新的项目信息
			return false;
		}

		// 按项目统计本地单位数量及最新修改时间
		Hashtable hash = new Hashtable();
		Hashtable hashTime = new Hashtable();
		for (int i = 0; i < projectList.size(); i++) {
			Project project = projectList.get(i);
			if (strBuilder.length() > 0) {
				strBuilder.append(",");
			}

			strBuilder.append(project.getId());

			// Each project enters with count 0 and time "", so projects without local unit links
			// are reported as unitCnt 0.
			hash.put(project.getId(), 0);
			hashTime.put(project.getId(), "");
		}

		List<ProjectUnit> projectUnits = DBStoreHelper.getInstance(null)
				.getProjectUnits();
		Hashtable projectUnitHash = new Hashtable();
		if (projectUnits != null && projectUnits.size() > 0) {
			for (int i = 0; i < projectUnits.size(); i++) {
				ProjectUnit item = projectUnits.get(i);

				String proId = item.getProId();
				String modifyTime = item.getModifyTime();

				if (hash.containsKey(proId)) {
					String temp = (String) hashTime.get(proId);
					// Same string comparison and createTime fallback as for project users. It is
					// correct only while all times share one sortable text format.
					if (modifyTime.length() > 0 && modifyTime.compareTo(temp) > 0) {
						hashTime.put(proId, modifyTime);
					} else {
						modifyTime = item.getCreateTime();
						if (modifyTime.length() > 0
								&& modifyTime.compareTo(temp) > 0) {
							hashTime.put(proId, modifyTime);
						}
					}
					// 获取该项目单位总数
					hash.put(proId, ((Integer) (hash.get(proId))).intValue() + 1);
					projectUnitHash.put(item.getId(), item);
				}
			}
		}

		// 拼接各项目的统计数据
		Enumeration e = hash.keys();
		StringBuffer localdata = new StringBuffer();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			int total = (Integer) hash.get(key);
			String modifyTime = (String) hashTime.get(key);

			if (localdata.length() > 0) {
				localdata.append(",");
			}

			// Single-quoted entry, for example {'proId':'P1','unitCnt':'3','modifyTime':'T'}.
			localdata.append("{'proId':'" + key + "','unitCnt':'" + total
					+ "','modifyTime':'" + modifyTime + "'}");
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(
				Constants.getUrl() + Constants.URL_PROJECTUNIT_SELECT, params,
				Constants.CHARSET, true);
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject, "id",
							true, null);
					ProjectUnit item = DBStoreHelper.getInstance(null)
							.getProjectUnit(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载ProUnits数据失败", ex.getMessage());
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * 工程资料
	 */
	private static Boolean idDownloadProEngineer() {
		// Sends, for each local project, the list of its local survey rows and lets the server
		// compare them. Without local projects it returns false with no request.
		List<Project> projectList = DBStoreHelper.getInstance(null)
				.getProjectAll();
		if (projectList == null || projectList.size() <= 0) {
			return false;
		}

		// Each value is the growing text of that project's JSON entries. It starts as "", so the
		// first entry gets no leading comma.
		Hashtable projectDesignHash = new Hashtable();
		for (int i = 0; i < projectList.size(); i++) {
			projectDesignHash.put(projectList.get(i).getId(), "");
		}

		// 按项目拼接本地数据
		List<ProEngineerSurvey> proEngineerSurveyList = DBStoreHelper.getInstance(
				null).getProEngineerSurveyAll();
		if (proEngineerSurveyList != null && proEngineerSurveyList.size() > 0) {
			for (int i = 0; i < proEngineerSurveyList.size(); i++) {
				ProEngineerSurvey item = proEngineerSurveyList.get(i);

				// 本地数据的修改状态
				String localModifyState = StringUtil.trim(item
						.getLocalModifyState());
				// 新增或临时的数据不参与比对
				if (localModifyState.equals("ADD")
						|| localModifyState.equals("TMP")) {
					// ADD and TMP survey rows are never listed, so a project whose rows are all in
					// those states is sent with an empty list.
					continue;
				}

				String id = item.getId();
				String proId = item.getProId();
				String modifyTime = item.getModifyTime();

				// Survey rows whose proId is not among the local projects are dropped.
				if (projectDesignHash.containsKey(proId)) {
					String s = (String) projectDesignHash.get(proId);
					if (s.length() > 0) {
						s += ",";
					}
					projectDesignHash.put(proId, s + "{\"id\":\"" + id
							+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
				}
			}
		}

		// 拼接各项目的数据
		StringBuffer localdata = new StringBuffer();
		for (Enumeration e = projectDesignHash.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			String list = (String) projectDesignHash.get(key);

			if (localdata.length() > 0) {
				localdata.append(",");
			}

			// Example: project P with rows s1 (T1) and s2 (T2) gives
			// {'proId':'P','list':[{"id":"s1","modifyTime":"T1"},{"id":"s2","modifyTime":"T2"}]}.
			// Single-quoted outer parts are mixed with double-quoted inner parts. A project
			// without rows gives 'list':[].
			localdata.append("{'proId':'" + key + "','list':[" + list + "]}");
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(
				Constants.getUrl() + Constants.URL_PROJECTENGINEERSURVEY_SELECT,
				params, Constants.CHARSET, true);
		// 日志
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject, "id",
							true, null);
					// Server rows are matched by survey id alone; the project they belong to plays
					// no part in the comparison.
					ProEngineerSurvey proEngineer = DBStoreHelper.getInstance(
							null).getProEngineerSurvey(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (proEngineer == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!proEngineer.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载ProEngineer数据失败", ex.getMessage());
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * 地址
	 */
	private static Boolean isDownloadAddress() {
		// Same per-project summary as isDownloadProUsers, over addresses grouped by getProID. It
		// is sent as addrCnt and posted to mobileAddress/getAddressInfo.do.
		StringBuffer strBuilder = new StringBuffer();
		List<Project> projectList = DBStoreHelper.getInstance(null)
				.getProjectAll();
		if (projectList == null || projectList.size() <= 0) {
			// 没有需要从服务器上获取更新的项目信息
			return false;
		}

		// 按项目统计本地地址数量及最新修改时间
		Hashtable hash = new Hashtable();
		Hashtable hashTime = new Hashtable();
		for (int i = 0; i < projectList.size(); i++) {
			Project project = projectList.get(i);
			if (strBuilder.length() > 0) {
				strBuilder.append(",");
			}

			strBuilder.append(project.getId());

			// Every local project enters with count 0, so projects without local addresses still
			// appear with addrCnt 0 and an empty time.
			hash.put(project.getId(), 0);
			hashTime.put(project.getId(), "");
		}

		List<Address> addressList = DBStoreHelper.getInstance(null)
				.getAddressAll();
		Hashtable addressHash = new Hashtable();
		if (addressList != null && addressList.size() > 0) {
			for (int i = 0; i < addressList.size(); i++) {
				Address item = addressList.get(i);

				String proId = item.getProID();
				String modifyTime = item.getModifyTime();

				if (hash.containsKey(proId)) {
					String temp = (String) hashTime.get(proId);
					// Takes modifyTime when it is later, otherwise falls back to createTime.
					// Example: current maximum "B" and an address with modify "A" and create "D"
					// raise the maximum to "D".
					if (modifyTime.length() > 0 && modifyTime.compareTo(temp) > 0) {
						hashTime.put(proId, modifyTime);
					} else {
						modifyTime = item.getCreateTime();
						if (modifyTime.length() > 0
								&& modifyTime.compareTo(temp) > 0) {
							hashTime.put(proId, modifyTime);
						}
					}
					// 获取该项目地址总数
					hash.put(proId, ((Integer) (hash.get(proId))).intValue() + 1);
					addressHash.put(item.getId(), item);
				}
			}
		}

		// 拼接各项目的统计数据
		Enumeration e = hash.keys();
		StringBuffer localdata = new StringBuffer();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			int total = (Integer) hash.get(key);
			String modifyTime = (String) hashTime.get(key);

			if (localdata.length() > 0) {
				localdata.append(",");
			}

			// Example entry: {'proId':'P1','addrCnt':'4','modifyTime':'D'}.
			localdata.append("{'proId':'" + key + "','addrCnt':'" + total
					+ "','modifyTime':'" + modifyTime + "'}");
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(
				Constants.getUrl() + "mobileAddress/getAddressInfo.do", params,
				Constants.CHARSET, true);
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject, "id",
							true, null);
					// Server rows are looked up individually by address id, with the same
					// absent-or-changed rule as elsewhere.
					Address item = DBStoreHelper.getInstance(null).getAddress(
							id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载ProUsers数据失败", ex.getMessage());
			ex.printStackTrace();

		}
		return false;

	}

	/**
	 * 工作记录
	 */
	private static Boolean isDownloadWorkRecord() {
		// Needs the current user's login record; without it, no request is sent. That user's id,
		// SecretUtil.decrypt of the stored key and user name are passed to AuthUtil.setAuth
		// instead of the default auth.
		UserLoginInfoModel userLoginInfo = DBBusinessHelper
				.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
		if (userLoginInfo == null) {
			return false;
		}

		// 本地数据
		List<WorkRecord> workRecord = DBStoreHelper.getInstance(null)
				.getWorkRecordAll();
		StringBuffer localdata = new StringBuffer();
		if (workRecord != null && workRecord.size() > 0) {
			for (int i = 0; i < workRecord.size(); i++) {
				WorkRecord item = workRecord.get(i);

				// 本地数据的修改状态
				String localModifyState = StringUtil.trim(item
						.getLocalModifyState());
				// 如果是新增或修改的数据,是不需要检查
				if (localModifyState.equals("ADD")
						|| localModifyState.equals("TMP")
						|| localModifyState.equals("MOD")) {
					// Unlike units and projects, MOD records are also held back here, so only rows
					// in none of the three states are offered for comparison.
					continue;
				}

				// The role is read and trimmed for every record even though it cannot change
				// within the loop. Trimming keeps padded values from failing the equality tests
				// below.
				String roleType =StringUtil.trim(userLoginInfo.getRoleType());

				// USER_03 角色只比对自己的记录
				if (roleType.equals("USER_03")) {
					// USER_03 offers only records whose recordUser equals its own userId. USER_01
					// is handled in the next branch. Any other role offers every remaining record.
					if (!item.getRecordUser().equals(userLoginInfo.getUserId()))
						continue;
				} else if (roleType.equals("USER_01")) {

					// USER_01 角色只比对其以 USER_01 身份参与的项目的记录
					List<ProjectUser> ProjectUsers =DBStoreHelper.getInstance(null)
							.getProjectUserByUserInfo(StringUtil.trim(userLoginInfo
									.getUserId()), new String[] { "USER_01" });
					// USER_01 offers a record only when its proId appears among the user's project
					// links held with the USER_01 role. The link list is fetched again for each
					// record that reaches this branch. Example: linked to P1 only, a record of P2
					// is skipped.
					String proId = StringUtil.trim(item.getProId());
					boolean isExistsProId = false;
					if (ProjectUsers != null && ProjectUsers.size() > 0) {
						for (int k = 0; k < ProjectUsers.size(); k++) {
							if (StringUtil.trim(ProjectUsers.get(k).getProId())
									.equals(proId)) {
								// 存在，记录
								isExistsProId = true;
								break;
							}
						}
					}

					if (!isExistsProId)
						continue;
				}

				String id = item.getId();
				String modifyTime = item.getModifyTime();

				if (localdata.length() > 0) {
					localdata.append(",");
				}
				localdata.append("{\"id\":\"" + id + "\",\"modifyTime\":\""
						+ modifyTime + "\"}");

			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// 软件id、key
		AuthUtil.setAuth(params, userLoginInfo.getId(),
				SecretUtil.decrypt(userLoginInfo.getKey()),
				userLoginInfo.getUserName());
		// The server replies with the rows it holds for these credentials. Any that are absent
		// locally or carry another modifyTime answer true.
		String resultText = PCHttpUtils.httpPost(
				Constants.getUrl() + Constants.URL_WORKRECORD_SELECT, params,
				Constants.CHARSET, true);
		// 日志
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject, "id",
							true, null);
					WorkRecord item = DBStoreHelper.getInstance(null)
							.getWorkRecord(id);


					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载WorkRecord数据失败", ex.getMessage());
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 日记
	 */
	private static Boolean isDownloadWorkDiary() {

		// Repeats the exchange once per login record, each time with that user's diaries and
		// credentials. The first user whose response shows a change ends the method with true. A
		// failed response for one user is logged, and the loop moves on to the next user.
		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {

			for (int i = 0; i < UserLoginInfoList.size(); i++) {

				UserLoginInfoModel user = UserLoginInfoList.get(i);

				// All diaries are read again for every user, and the filter below keeps only that
				// user's rows.
				List<WorkDiary> workDiary = DBStoreHelper.getInstance(null)
						.getWorkDiaryAll();
				StringBuffer localdata = new StringBuffer();
				if (workDiary != null && workDiary.size() > 0) {
					for (int j = 0; j < workDiary.size(); j++) {
						WorkDiary item = workDiary.get(j);

						// 本地数据的修改状态
						String localModifyState = StringUtil.trim(item
								.getLocalModifyState());
						// 如果是新增或修改的数据,是不需要检查
						if (localModifyState.equals("ADD")
								|| localModifyState.equals("TMP")
								|| localModifyState.equals("MOD")) {
							// ADD, TMP and MOD diaries are never offered, whoever owns them.
							continue;
						}

						// 只比对该用户的日记
						if (item.getDiaryUser().equals(user.getUserId())) {
							// Reached only for diaries whose diaryUser equals this user's userId.
							// For example, with two login users A and B, A's request lists only
							// A's diaries.
							String id = item.getId();
							String modifyTime = item.getModifyTime();

							if (localdata.length() > 0) {
								localdata.append(",");
							}
							localdata.append("{\"id\":\"" + id
									+ "\",\"modifyTime\":\"" + modifyTime
									+ "\"}");
						}
					}
				}

				// A fresh parameter map per user keeps one user's localdata and credentials from
				// leaking into the next request.
				HashMap<String, String> params = new HashMap<String, String>();
				if (localdata.length() > 0) {
					params.put("localdata", "[" + localdata.toString() + "]");
				}
				// 软件id、key
				AuthUtil.setAuth(params, user.getId(),
						SecretUtil.decrypt(user.getKey()),
						user.getUserName());
				String resultText = PCHttpUtils.httpPost(
						Constants.getUrl() + "mobileWorkDiary/getWorkDiaryInfo.do",
						params, Constants.CHARSET, true);

				// 日志
				logFlag = resultText;

				// The try sits inside the user loop, so a bad response ends only this user's turn,
				// not the whole method.
				try {
					JSONObject result = (JSONObject) (new JSONTokener(resultText))
							.nextValue();
					if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
						logFlag = JsonUtil.getStringByPath(result, "msg");
						// 返回代码错误
						throw new Exception(resultText);
					}

					JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
					if (data != null && data.length() > 0) {
						for (int j = 0; j < data.length(); j++) {
							JSONObject jsonObject = data.getJSONObject(j);

							Integer syncState = JsonUtil.getIntegerFromJson(
									jsonObject, "syncState", true, null);
							if (syncState == 2) {
								continue;
							}

							String id = JsonUtil.getStringFromJson(jsonObject,
									"id", true, null);
							WorkDiary item = DBStoreHelper.getInstance(null)
									.getWorkDiary(id);

							String modifyTime = JsonUtil.getStringFromJson(jsonObject,
									"modifytime", false, "");
							if (item == null) {
								// 本地不存在，或ModifyTime改变
								return true;

							}

							if (!item.getModifyTime().equals(modifyTime)) {
								// 本地不存在，或ModifyTime改变
								return true;
							}
						}
					}

				} catch (Exception ex) {
					Log.e("下载WorkDiary数据失败", ex.getMessage());
					ex.printStackTrace();

				}
			}
		}

		return false;
	}

	/**
	 * 日志
	 */
	private static Boolean isDownloadWorkLog() {

		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {
			// proIds always starts with '-1', so it is never empty. Each local project id is
			// appended in single quotes. Example: projects P1 and P2 give "'-1','P1','P2'". The
			// same string is sent for every user.
			StringBuffer proIds = new StringBuffer("'" + "-1" + "'");
			List<Project> projectList = DBStoreHelper.getInstance(null)
					.getProjectAll();
			if (projectList != null && projectList.size() > 0) {
				for (int i = 0; i < projectList.size(); i++) {
					Project project = projectList.get(i);

					proIds.append(",'" + project.getId() + "'");
				}
			}

			// One request per login record, each with its own credentials. As with diaries, the
			// first changed row ends the method.
			for (int m = 0; m < UserLoginInfoList.size(); m++) {

				UserLoginInfoModel user = UserLoginInfoList.get(m);

				List<WorkLog> workLog = DBStoreHelper.getInstance(null)
						.getWorkLogAll();
				StringBuffer localdata = new StringBuffer();
				if (workLog != null && workLog.size() > 0) {
					for (int i = 0; i < workLog.size(); i++) {
						WorkLog item = workLog.get(i);

						// 本地数据的修改状态
						String localModifyState = StringUtil.trim(item
								.getLocalModifyState());
						// 如果是新增或修改的数据,是不需要检查
						if (localModifyState.equals("ADD")
								|| localModifyState.equals("TMP")
								|| localModifyState.equals("MOD")) {
							continue;
						}

						// 只比对审核人为该用户的日志
						if (item.getReviewUsers().equals(user.getUserId())) {
							// Reached only for logs whose reviewUsers equals this user's userId in
							// full.
							String id = item.getId();
							String modifyTime = item.getModifyTime();

							if (localdata.length() > 0) {
								localdata.append(",");
							}
							localdata.append("{\"id\":\"" + id
									+ "\",\"modifyTime\":\"" + modifyTime
									+ "\"}");
						}
					}
				}

				HashMap<String, String> params = new HashMap<String, String>();
				if (localdata.length() > 0) {
					params.put("localdata", "[" + localdata.toString() + "]");
				}
				// Unlike localdata, proIds is always sent, even when the user has no logs to
				// offer.
				params.put("proIds", proIds.toString());
				// 软件id、key
				AuthUtil.setAuth(params, user.getId(),
						SecretUtil.decrypt(user.getKey()),
						user.getUserName());
				String resultText = PCHttpUtils.httpPost(
						Constants.getUrl()
								+ "mobileWorkLog/getWorkLogInfo.do", params,
						Constants.CHARSET, true);
				// 日志
				logFlag = resultText;

				try {
					JSONObject result = (JSONObject) (new JSONTokener(resultText))
							.nextValue();
					if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
						logFlag = JsonUtil.getStringByPath(result, "msg");
						// 返回代码错误
						throw new Exception(resultText);
					}

					JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
					if (data != null && data.length() > 0) {
						for (int i = 0; i < data.length(); i++) {
							JSONObject jsonObject = data.getJSONObject(i);

							Integer syncState = JsonUtil.getIntegerFromJson(
									jsonObject, "syncState", true, null);
							if (syncState == 2) {
								continue;
							}

							String id = JsonUtil.getStringFromJson(jsonObject,
									"id", true, null);
							WorkLog item = DBStoreHelper.getInstance(null)
									.getWorkLog(id);

							String modifyTime = JsonUtil.getStringFromJson(jsonObject,
									"modifytime", false, "");
							if (item == null) {
								// 本地不存在，或ModifyTime改变
								return true;

							}

							if (!item.getModifyTime().equals(modifyTime)) {
								// 本地不存在，或ModifyTime改变
								return true;
							}
						}
					}

				} catch (Exception ex) {
					Log.e("下载WorkLog数据失败", ex.getMessage());
					ex.printStackTrace();

				}
			}
		}
		return false;
	}

	private static Boolean isDownloadProcess() {

		// For each login record, offers the processes in which that user is publisher, master or
		// rectification reviewer, or appears among the rectification users. The server's answer is
		// then compared with local rows.
		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {
			Hashtable userIds = new Hashtable();
			for (int i = 0; i < UserLoginInfoList.size(); i++) {
				userIds.put(UserLoginInfoList.get(i).getUserId(), "");
			}

			List<com.bratenor.nsc1.db.model.Process> processList = DBStoreHelper
					.getInstance(null).getProcessAll();
			if (processList != null && processList.size() > 0) {
				for (int k = 0; k < processList.size(); k++) {
					com.bratenor.nsc1.db.model.Process item = processList.get(k);

					if (userIds.containsKey(item.getProcessPublishers())
							|| userIds.contains(item.getProcessMasters())
							|| userIds.contains(item.getProcessRecifyUsers())
							|| userIds.contains(item.getRecifyReviewUsers())) {
						continue;
					}
				}
			}

			// The process list was read once above and is reused for every user, so all requests
			// describe the same local snapshot.
			for (int i = 0; i < UserLoginInfoList.size(); i++) {

				UserLoginInfoModel user = UserLoginInfoList.get(i);

				List<com.bratenor.nsc1.db.model.Process> process = processList;
				StringBuffer localdata = new StringBuffer();
				if (process != null && process.size() > 0) {
					for (int k = 0; k < process.size(); k++) {
						// The first three roles need an exact match. getProcessRecifyUsers is
						// tested with contains, a substring test, so userId "u2" matches the text
						// "u1,u2".
						com.bratenor.nsc1.db.model.Process item = process.get(k);

						// 只比对与该用户相关的流程
						if (item.getProcessPublishers().equals(user.getUserId())
								|| item.getProcessMasters()
										.equals(user.getUserId())
								|| item.getRecifyReviewUsers()
										.equals(user.getUserId())
								|| item.getProcessRecifyUsers().contains(
										user.getUserId())) {
							// 本地数据的修改状态
							String localModifyState = StringUtil.trim(item
									.getLocalModifyState());
							// 如果是新增或修改的数据,是不需要检查
							if (localModifyState.equals("ADD")
									|| localModifyState.equals("TMP")
									|| localModifyState.equals("MOD")) {
								// The state test comes after the relevance test, so ADD, TMP and
								// MOD processes are never offered, even to users linked to them.
								continue;
							}

							String id = item.getId();
							String modifyTime = item.getModifyTime();

							if (localdata.length() > 0) {
								localdata.append(",");
							}
							localdata.append("{\"id\":\"" + id
									+ "\",\"modifyTime\":\"" + modifyTime
									+ "\"}");
						}
					}
				}

				HashMap<String, String> params = new HashMap<String, String>();
				if (localdata.length() > 0) {
					params.put("localdata", "[" + localdata.toString() + "]");
				}
				// 软件id、key
				AuthUtil.setAuth(params, user.getId(),
						SecretUtil.decrypt(user.getKey()),
						user.getUserName());
				// Posts this user's relevant processes under the user's own decrypted credentials
				// to URL_PROCESS_SELECT.
				String resultText = PCHttpUtils.httpPost(
						Constants.getUrl() + Constants.URL_PROCESS_SELECT,
						params, Constants.CHARSET, true);
				// 日志
				logFlag = resultText;

				try {
					JSONObject result = (JSONObject) (new JSONTokener(resultText))
							.nextValue();
					if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
						logFlag = JsonUtil.getStringByPath(result, "msg");
						// 返回代码错误
						throw new Exception(resultText);
					}

					JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
					if (data != null && data.length() > 0) {
						for (int k = 0; k < data.length(); k++) {
							JSONObject jsonObject = data.getJSONObject(k);

							Integer syncState = JsonUtil.getIntegerFromJson(
									jsonObject, "syncState", true, null);
							if (syncState == 2) {
								continue;
							}

							String id = JsonUtil.getStringFromJson(jsonObject,
									"id", true, null);
							// Server rows are checked with getProcess. A row absent locally
							// answers true even if it belongs to another login user.
							com.bratenor.nsc1.db.model.Process item = DBStoreHelper
									.getInstance(null).getProcess(id);

							String modifyTime = JsonUtil.getStringFromJson(jsonObject,
									"modifytime", false, "");
							if (item == null) {
								// 本地不存在，或ModifyTime改变
								return true;

							}

							if (!item.getModifyTime().equals(modifyTime)) {
								// 本地不存在，或ModifyTime改变
								return true;
							}
						}
					}

				} catch (Exception ex) {
					Log.e("下载Process数据失败", ex.getMessage());
					ex.printStackTrace();

				}
			}
		}
		return false;
	}

	private static Boolean isDownloadProcessRecord() {

		// 获取流程列表
		List<com.bratenor.nsc1.db.model.Process> processList = DBStoreHelper
				.getInstance(null).getProcessAll();
		// Without local processes there is nothing to ask about, so it returns false with no
		// request.
		if (processList == null || processList.size() <= 0) {
			return false;
		}

		Hashtable processHash = new Hashtable();
		for (int k = 0; k < processList.size(); k++) {
			processHash.put(processList.get(k).getId(), "");
		}

		List<ProcessRecord> processRecord = DBStoreHelper.getInstance(null)
				.getProcessRecordAll();
		if (processRecord != null && processRecord.size() > 0) {
			for (int i = 0; i < processRecord.size(); i++) {
				ProcessRecord item = processRecord.get(i);

				if (!processHash.containsKey(item.getProcessId())) {
					continue;
				}
			}
		}

		// 每个流程单独请求
		for (int k = 0; k < processList.size(); k++) {
			// One request per local process, each carrying that processId and that process's
			// records. The whole record list is scanned once per process, so the work grows with
			// processes times records.
			com.bratenor.nsc1.db.model.Process temp = processList.get(k);

			StringBuffer localdata = new StringBuffer();
			if (processRecord != null && processRecord.size() > 0) {
				for (int i = 0; i < processRecord.size(); i++) {
					ProcessRecord item = processRecord.get(i);

					// 本地数据的修改状态
					String localModifyState = StringUtil.trim(item
							.getLocalModifyState());
					// 新增或临时的数据不参与比对
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						// Only ADD and TMP are excluded here, so MOD records are still offered for
						// comparison.
						continue;
					}

					String modifyTime = item.getModifyTime();
					// Records are grouped by processId. A record whose process is not held locally
					// is never offered in any request.
					if (temp.getId().equals(item.getProcessId())) {
						if (localdata.length() > 0) {
							localdata.append(",");
						}
						localdata.append("{\"id\":\"" + item.getId()
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}
			}

			HashMap<String, String> params = new HashMap<String, String>();
			if (localdata.length() > 0) {
				params.put("localdata", "[" + localdata.toString() + "]");
			}
			// processId is always sent, even when localdata is left out because the process has no
			// comparable records.
			params.put("processId", temp.getId());
			// 软件id、key
			AuthUtil.setAuth(params);
			String resultText = PCHttpUtils.httpPost(Constants.getUrl()
					+ Constants.URL_PROCESSRECORD_SELECT, params,
					Constants.CHARSET, true);
			logFlag = resultText;

			// result
			try {
				JSONObject result = (JSONObject) (new JSONTokener(resultText))
						.nextValue();
				if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
					logFlag = JsonUtil.getStringByPath(result, "msg");
					// 返回代码错误
					throw new Exception(resultText);
				}

				JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
				if (data != null && data.length() > 0) {
					for (int i = 0; i < data.length(); i++) {
						JSONObject jsonObject = data.getJSONObject(i);

						Integer syncState = JsonUtil.getIntegerFromJson(
								jsonObject, "syncState", true, null);
						if (syncState == 2) {
							continue;
						}

						String id = JsonUtil.getStringFromJson(jsonObject,
								"id", true, null);
						ProcessRecord item = DBStoreHelper.getInstance(null)
								.getProcessRecord(id);

						String modifyTime = JsonUtil.getStringFromJson(jsonObject,
								"modifytime", false, "");
						if (item == null) {
							// 本地不存在，或ModifyTime改变
							return true;

						}

						if (!item.getModifyTime().equals(modifyTime)) {
							// 本地不存在，或ModifyTime改变
							return true;
						}
					}
				}

			} catch (Exception ex) {
				// The catch sits inside the per-process loop, so one failed response is logged and
				// the next process is still tried.
				Log.e("下载ProcessRecord数据失败", ex.getMessage());
				ex.printStackTrace();

			}
		}
		return false;
	}

	private static Boolean isDownloadSampleProcess() {

		// Per login record, offers the sample processes in which the user is the witness, check or
		// fetch user, then compares the server's answer. It has the same per-user loop and early
		// return as isDownloadProcess.
		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {
			Hashtable userIds = new Hashtable();
			for (int i = 0; i < UserLoginInfoList.size(); i++) {

				UserLoginInfoModel user = UserLoginInfoList.get(i);

				userIds.put(user.getUserId(), "");
			}

			List<SampleProcess> sampleProcessList = DBStoreHelper.getInstance(null).getSampleProcessAll();
			if (sampleProcessList != null && sampleProcessList.size() > 0) {
				for (int k = 0; k < sampleProcessList.size(); k++) {

					SampleProcess item = sampleProcessList.get(k);

					if (item != null && item.getSampleWinessUser() != null
							&& item.getSampleCheckUser() != null
							&& item.getSampleGetUser() != null) {
						if (userIds.containsKey(item.getSampleWinessUser())
								|| userIds.containsKey(item.getSampleCheckUser())
								|| userIds.containsKey(item.getSampleGetUser())) {
							continue;
						}
					}
				}
			}

			for (int i = 0; i < UserLoginInfoList.size(); i++) {

				UserLoginInfoModel user = UserLoginInfoList.get(i);

				// sampleProcessList was read once above and is shared by every user's pass.
				List<SampleProcess> process = sampleProcessList;

				StringBuffer localdata = new StringBuffer();
				if (process != null && process.size() > 0) {
					for (int k = 0; k < process.size(); k++) {
						
						if(k==15)
						{
							System.out.println("333333");
						}
						
						SampleProcess item = process.get(k);

						if (item != null && item.getSampleWinessUser() != null
								&& item.getSampleCheckUser() != null
								&& item.getSampleGetUser() != null) {
							// The user filter applies only when all three user fields are present.
							// A row with any of them null skips this test and is offered for every
							// user, subject only to the state check below.
							if (!item.getSampleWinessUser().equals(user.getUserId())
									&& !item.getSampleCheckUser().equals(
											user.getUserId())
									&& !item.getSampleGetUser().equals(
											user.getUserId())) {
								continue;
							}
						}

						// 本地数据的修改状态
						String localModifyState = StringUtil.trim(item
								.getLocalModifyState());
						// 新增、修改或临时的数据不参与比对
						if (localModifyState.equals("ADD")
								|| localModifyState.equals("MOD")
								|| localModifyState.equals("TMP")) {
							// ADD, MOD and TMP rows are held back.
							continue;
						}

						String id = item.getId();
						String modifyTime = item.getModifyTime();

						if (localdata.length() > 0) {
							localdata.append(",");
						}

						localdata.append("{\"id\":\"" + id
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}

				HashMap<String, String> params = new HashMap<String, String>();
				if (localdata.length() > 0) {
					params.put("localdata", "[" + localdata.toString() + "]");
				}
				// 软件id、key
				AuthUtil.setAuth(params, user.getId(),
						SecretUtil.decrypt(user.getKey()),
						user.getUserName());
				// Posts to mobileSampleProcess/getSampleProcessToMobile.do with the current user's
				// decrypted credentials.
				String resultText = PCHttpUtils.httpPost(
						Constants.getUrl() + "mobileSampleProcess/getSampleProcessToMobile.do", params,
						Constants.CHARSET, true);
				logFlag = resultText;

				try {
					JSONObject result = (JSONObject) (new JSONTokener(resultText))
							.nextValue();
					if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
						logFlag = JsonUtil.getStringByPath(result, "msg");
						// 返回代码错误
						throw new Exception(resultText);
					}

					JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
					if (data != null && data.length() > 0) {
						for (int k = 0; k < data.length(); k++) {
							JSONObject jsonObject = data.getJSONObject(k);

							Integer syncState = JsonUtil.getIntegerFromJson(
									jsonObject, "syncState", true, null);
							if (syncState == 2) {
								continue;
							}

							String id = JsonUtil.getStringFromJson(jsonObject,
									"id", true, null);
							// Server rows are looked up through getSampleProces. As elsewhere, an
							// absent row or differing modifyTime returns true.
							SampleProcess item = DBStoreHelper.getInstance(null)
									.getSampleProces(id);

							String modifyTime = JsonUtil.getStringFromJson(jsonObject,
									"modifytime", false, "");
							if (item == null) {
								// 本地不存在，或ModifyTime改变
								return true;

							}

							if (!item.getModifyTime().equals(modifyTime)) {
								// 本地不存在，或ModifyTime改变
								return true;
							}
						}
					}

				} catch (Exception ex) {
					Log.e("下载Process数据失败", ex.getMessage());
					ex.printStackTrace();

				}
			}
		}
		return false;
	}

	private static Boolean isDownloadSampleProcessRecord() {

		// 获取流程列表
		List<SampleProcess> processList = DBStoreHelper.getInstance(null)
				.getSampleProcessAll();
		// Without local sample processes it returns false and sends no request.
		if (processList == null || processList.size() <= 0) {
			return false;
		}

		Hashtable processHash = new Hashtable();
		for (int k = 0; k < processList.size(); k++) {
			processHash.put(processList.get(k).getId(), "");
		}

		List<SampleProcessRecord> processRecord = DBStoreHelper.getInstance(null).getSampleProcessRecordAll();
		if (processRecord != null && processRecord.size() > 0) {
			for (int i = 0; i < processRecord.size(); i++) {
				SampleProcessRecord item = processRecord.get(i);

				if (!processHash.containsKey(item.getProcessId())) {
					continue;
				}
			}
		}

		// 每个流程单独请求
		for (int k = 0; k < processList.size(); k++) {
			// One request per sample process, carrying its id as processId together with its
			// records.
			SampleProcess temp = processList.get(k);

			StringBuffer localdata = new StringBuffer();
			if (processRecord != null && processRecord.size() > 0) {
				for (int i = 0; i < processRecord.size(); i++) {
					SampleProcessRecord item = processRecord.get(i);

					// 本地数据的修改状态
					String localModifyState = StringUtil.trim(item
							.getLocalModifyState());
					// 新增或临时的数据不参与比对
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						// ADD and TMP records are excluded; MOD records remain in the comparison.
						continue;
					}

					String modifyTime = item.getModifyTime();
					if (temp.getId().equals(item.getProcessId())) {
						if (localdata.length() > 0) {
							localdata.append(",");
						}
						// Sample process records expose their id through getID, unlike the getId
						// used for process records above.
						localdata.append("{\"id\":\"" + item.getID()
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}
			}

			HashMap<String, String> params = new HashMap<String, String>();
			if (localdata.length() > 0) {
				params.put("localdata", "[" + localdata.toString() + "]");
			}
			params.put("processId", temp.getId());
			// 软件id、key
			AuthUtil.setAuth(params);
			// Uses the default AuthUtil.setAuth, not per-user credentials.
			String resultText = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileSampleProcessRecord/getSampleProcessRecordToMobile.do", params,
					Constants.CHARSET, true);
			logFlag = resultText;

			// result
			try {
				JSONObject result = (JSONObject) (new JSONTokener(resultText))
						.nextValue();
				if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
					logFlag = JsonUtil.getStringByPath(result, "msg");
					// 返回代码错误
					throw new Exception(resultText);
				}

				JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
				if (data != null && data.length() > 0) {
					for (int i = 0; i < data.length(); i++) {
						JSONObject jsonObject = data.getJSONObject(i);

						Integer syncState = JsonUtil.getIntegerFromJson(
								jsonObject, "syncState", true, null);
						if (syncState == 2) {
							continue;
						}

						String id = JsonUtil.getStringFromJson(jsonObject,
								"id", true, null);
						SampleProcessRecord item = DBStoreHelper.getInstance(null)
								.getSampleProcessRecord(id);

						String modifyTime = JsonUtil.getStringFromJson(jsonObject,
								"modifytime", false, "");
						if (item == null) {
							// 本地不存在，或ModifyTime改变
							return true;

						}

						if (!item.getModifyTime().equals(modifyTime)) {
							// 本地不存在，或ModifyTime改变
							return true;
						}
					}
				}

			} catch (Exception ex) {
				Log.e("下载ProcessRecord数据失败", ex.getMessage());
				ex.printStackTrace();

			}
		}
		return false;
	}

	private static Boolean isDownloadInspectItem() {

		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		// Runs once rather than per user, but only when at least one login record exists. It uses
		// the default auth.
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {

			// Every local inspect item except ADD and TMP is offered, with no user or project
			// filter.
			List<InspectItem> inspectItem = DBStoreHelper.getInstance(null)
					.getInspectItemAll();
			StringBuffer localdata = new StringBuffer();
			if (inspectItem != null && inspectItem.size() > 0) {
				for (int k = 0; k < inspectItem.size(); k++) {
					InspectItem item = inspectItem.get(k);

					// 本地数据的修改状态
					String localModifyState = StringUtil.trim(item
							.getLocalModifyState());
					// 新增或临时的数据不参与比对
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						continue;
					}

					String id = item.getID();
					String modifyTime = item.getModifyTime();

					if (localdata.length() > 0) {
						localdata.append(",");
					}
					localdata.append("{\"id\":\"" + id
							+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
				}
			}

			HashMap<String, String> params = new HashMap<String, String>();
			if (localdata.length() > 0) {
				params.put("localdata", "[" + localdata.toString() + "]");
			}
			// 软件id、key
			AuthUtil.setAuth(params);
			// Posts the full item list to mobileInspectItem/getAllInspectItem.do.
			String resultText = PCHttpUtils.httpPost(
					Constants.getUrl() + "mobileInspectItem/getAllInspectItem.do", params,
					Constants.CHARSET, true);
			logFlag = resultText;

			try {
				JSONObject result = (JSONObject) (new JSONTokener(resultText))
						.nextValue();
				if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
					logFlag = JsonUtil.getStringByPath(result, "msg");
					// 返回代码错误
					throw new Exception(resultText);
				}

				JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
				if (data != null && data.length() > 0) {
					for (int k = 0; k < data.length(); k++) {
						JSONObject jsonObject = data.getJSONObject(k);

						Integer syncState = JsonUtil.getIntegerFromJson(
								jsonObject, "syncState", true, null);
						if (syncState == 2) {
							continue;
						}

						String id = JsonUtil.getStringFromJson(jsonObject,
								"id", true, null);
						// Server rows are checked through getInspectItem1, with the same
						// absent-or-changed test as the other checks.
						InspectItem item = DBStoreHelper.getInstance(null)
								.getInspectItem1(id);

						String modifyTime = JsonUtil.getStringFromJson(jsonObject,
								"modifytime", false, "");
						if (item == null) {
							// 本地不存在，或ModifyTime改变
							return true;

						}

						if (!item.getModifyTime().equals(modifyTime)) {
							// 本地不存在，或ModifyTime改变
							return true;
						}
					}
				}

			} catch (Exception ex) {
				Log.e("下载InspectItem数据失败", ex.getMessage());
				ex.printStackTrace();

			}
		}
		return false;
	}

	private static Boolean isDownloadInspectProcess() {
		// Needs the current user's login record. Its decrypted credentials are sent in place of
		// the default auth.
		UserLoginInfoModel userLoginInfoEntity = DBBusinessHelper
				.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
		if (userLoginInfoEntity == null) {
			return false;
		}
		List<InspectProcess> inspectProcess = DBStoreHelper.getInstance(null)
				.getInspectProcessAll();
		StringBuffer localdata = new StringBuffer();
		if (inspectProcess != null && inspectProcess.size() > 0) {
			for (int k = 0; k < inspectProcess.size(); k++) {
				InspectProcess item = inspectProcess.get(k);

				// 本地数据的修改状态
				String localModifyState = StringUtil.trim(item
						.getLocalModifyState());
				// 新增、修改或临时的数据不参与比对
				if (localModifyState.equals("ADD")
						|| localModifyState.equals("MOD")
						|| localModifyState.equals("TMP")) {
					// ADD, MOD and TMP processes are held back; only the rest are offered.
					continue;
				}

				String id = item.getID();
				String modifyTime = item.getModifyTime();

				if (localdata.length() > 0) {
					localdata.append(",");
				}
				localdata.append("{\"id\":\"" + id + "\",\"modifyTime\":\""
						+ modifyTime + "\"}");
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// 软件id、key
		AuthUtil.setAuth(params, userLoginInfoEntity.getId(),
				SecretUtil.decrypt(userLoginInfoEntity.getKey()),
				userLoginInfoEntity.getUserName());
		// Single request, so one failure ends the method with false.
		String resultText = PCHttpUtils.httpPost(
				Constants.getUrl() + "mobileInspectProcess/getInspectProcessToMobile.do", params,
				Constants.CHARSET, true);
		logFlag = resultText;

		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int k = 0; k < data.length(); k++) {
					JSONObject jsonObject = data.getJSONObject(k);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject, "id",
							true, null);
					InspectProcess item = DBStoreHelper.getInstance(null)
							.getInspectProcess(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载InspectProcess数据失败", ex.getMessage());
			ex.printStackTrace();
		}

		return false;
	}

	private static Boolean isDownloadInspectProcessRecord() {

		// 获取流程列表
		List<InspectProcess> processList = DBStoreHelper.getInstance(null)
				.getInspectProcessAll();
		// Without local inspect processes it returns false with no request.
		if (processList == null || processList.size() <= 0) {
			return false;
		}

		Hashtable processHash = new Hashtable();
		for (int k = 0; k < processList.size(); k++) {
			processHash.put(processList.get(k).getID(), "");
		}

		List<InspectProcessRecord> processRecord = DBStoreHelper.getInstance(null)
				.getInspectProcessRecordAll();
		if (processRecord != null && processRecord.size() > 0) {
			for (int i = 0; i < processRecord.size(); i++) {
				InspectProcessRecord item = processRecord.get(i);

				if (!processHash.containsKey(item.getInspectProcessId())) {
					continue;
				}
			}
		}

		// 所有流程合并为一次请求
		StringBuffer localdata = new StringBuffer();
		// One combined request instead of one per process. processIds collects every local process
		// id, each followed by a comma; for example, A and B give "A,B,". localdata lists the
		// records of those processes, grouped in process order.
		String processIds = "";
		for (int k = 0; k < processList.size(); k++) {
			InspectProcess temp = processList.get(k);
			processIds = processIds + temp.getID() + ",";

			if (processRecord != null && processRecord.size() > 0) {
				for (int i = 0; i < processRecord.size(); i++) {
					InspectProcessRecord item = processRecord.get(i);

					// 本地数据的修改状态
					String localModifyState = StringUtil.trim(item
							.getLocalModifyState());
					// 新增或临时的数据不参与比对
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						// Only ADD and TMP are excluded, so MOD records are still offered.
						continue;
					}

					String modifyTime = item.getModifyTime();
					// A record whose inspectProcessId matches no local process is never offered.
					if (temp.getID().equals(item.getInspectProcessId())) {
						if (localdata.length() > 0) {
							localdata.append(",");
						}
						localdata.append("{\"id\":\"" + item.getId()
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// The trailing comma in processIds is sent as is.
		params.put("inspectProcessIds", processIds);
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(Constants.getUrl()
				+ "mobileInspectProcessRecord/getInspectProcessRecordModule.do", params,
				Constants.CHARSET, true);
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject,
							"id", true, null);
					InspectProcessRecord item = DBStoreHelper.getInstance(null)
							.getInspectProcessRecord(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载InspectProcessRecord数据失败", ex.getMessage());
			ex.printStackTrace();

		}
		return false;
	}

	private static Boolean isDownloadInspectGroup() {

		// 获取流程列表
		List<InspectProcess> processList = DBStoreHelper.getInstance(null)
				.getInspectProcessAll();
		if (processList == null || processList.size() <= 0) {
			return false;
		}

		Hashtable processHash = new Hashtable();
		for (int k = 0; k < processList.size(); k++) {
			processHash.put(processList.get(k).getInspectGroupId(), "");
		}

		List<InspectGroup> processRecord = DBStoreHelper.getInstance(null)
				.getInspectGroupAll();
		if (processRecord != null && processRecord.size() > 0) {
			for (int i = 0; i < processRecord.size(); i++) {
				InspectGroup item = processRecord.get(i);

				if (!processHash.containsKey(item.getID())) {
					continue;
				}
			}
		}

		// 所有流程合并为一次请求
		StringBuffer localdata = new StringBuffer();
		// Groups are tied to processes through getInspectGroupId, but the request still carries
		// process ids in inspectProcessIds.
		String processIds = "";
		for (int k = 0; k < processList.size(); k++) {
			InspectProcess temp = processList.get(k);
			processIds = processIds + temp.getID() + ",";

			if (processRecord != null && processRecord.size() > 0) {
				for (int i = 0; i < processRecord.size(); i++) {
					InspectGroup item = processRecord.get(i);

					// 本地数据的修改状态
					String localModifyState = StringUtil.trim(item
							.getLocalModifyState());
					// 新增或临时的数据不参与比对
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						continue;
					}

					String modifyTime = item.getModifyTime();
					// A group matches each process that names it. For example, processes A and B
					// both naming group G put G into localdata twice.
					if (temp.getInspectGroupId().equals(item.getID())) {
						if (localdata.length() > 0) {
							localdata.append(",");
						}
						localdata.append("{\"id\":\"" + item.getID()
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// Always sent, even when no local group matches any process.
		params.put("inspectProcessIds", processIds);
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(Constants.getUrl()
				+ "mobileInspectGroup/getInspectGroupModule.do", params,
				Constants.CHARSET, true);
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject,
							"id", true, null);
					InspectGroup item = DBStoreHelper.getInstance(null)
							.getInspectGroup(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载InspectGroup数据失败", ex.getMessage());
			ex.printStackTrace();

		}
		return false;
	}

	private static Boolean isDownloadInspectGroupUser() {

		// 获取流程列表
		List<InspectProcess> processList = DBStoreHelper.getInstance(null).getInspectProcessAll();
		// Without local inspect processes it returns false and sends no request.
		if (processList == null || processList.size() <= 0) {
			return false;
		}

		Hashtable processHash = new Hashtable();
		for (int k = 0; k < processList.size(); k++) {
			processHash.put(processList.get(k).getInspectGroupId(), "");
		}

		List<InspectGroupUser> processRecord = DBStoreHelper.getInstance(null)
				.getInspectGroupUserAll();
		if (processRecord != null && processRecord.size() > 0) {
			for (int i = 0; i < processRecord.size(); i++) {
				InspectGroupUser item = processRecord.get(i);

				if (!processHash.containsKey(item.getInspectGroupId())) {
					continue;
				}
			}
		}

		// 所有流程合并为一次请求
		StringBuffer localdata = new StringBuffer();
		String processIds = "";
		for (int k = 0; k < processList.size(); k++) {
			InspectProcess temp = processList.get(k);
			processIds = processIds + temp.getID() + ",";

			if (processRecord != null && processRecord.size() > 0) {
				for (int i = 0; i < processRecord.size(); i++) {
					InspectGroupUser item = processRecord.get(i);

					// 本地数据的修改状态
					String localModifyState = StringUtil.trim(item
							.getLocalModifyState());
					// 新增或临时的数据不参与比对
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						continue;
					}

					String modifyTime = item.getModifyTime();
					// Group users are matched by group id through the process. As with groups, a
					// group shared by two processes lists its users twice.
					if (temp.getInspectGroupId().equals(item.getInspectGroupId())) {
						if (localdata.length() > 0) {
							localdata.append(",");
						}
						localdata.append("{\"id\":\"" + item.getId()
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// The combined request carries process ids, not group ids.
		params.put("inspectProcessIds", processIds);
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(Constants.getUrl()
				+ "mobileInspectGroupUser/getInspectGroupUserModule.do", params, Constants.CHARSET, true);
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject,
							"id", true, null);
					InspectGroupUser item = DBStoreHelper.getInstance(null)
							.getInspectGroupUser(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载InspectGroupUser数据失败", ex.getMessage());
			ex.printStackTrace();

		}
		return false;
	}

	private static Boolean isDownloadInspectUserItem() {

		// 获取流程列表
		List<InspectProcess> processList = DBStoreHelper.getInstance(null)
				.getInspectProcessAll();
		// Same combined-request shape as isDownloadInspectProcessRecord, applied to user inspect
		// items.
		if (processList == null || processList.size() <= 0) {
			return false;
		}

		Hashtable processHash = new Hashtable();
		for (int k = 0; k < processList.size(); k++) {
			processHash.put(processList.get(k).getID(), "");
		}

		List<InspectUserItem> processRecord = DBStoreHelper.getInstance(null)
				.getInspectUserItemAll();
		if (processRecord != null && processRecord.size() > 0) {
			for (int i = 0; i < processRecord.size(); i++) {
				InspectUserItem item = processRecord.get(i);

				if (!processHash.containsKey(item.getInspectProcessId())) {
					continue;
				}
			}
		}

		// 所有流程合并为一次请求
		StringBuffer localdata = new StringBuffer();
		String processIds = "";
		for (int k = 0; k < processList.size(); k++) {
			InspectProcess temp = processList.get(k);
			processIds = processIds + temp.getID() + ",";

			if (processRecord != null && processRecord.size() > 0) {
				for (int i = 0; i < processRecord.size(); i++) {
					InspectUserItem item = processRecord.get(i);

					// 本地数据的修改状态
					String localModifyState = StringUtil.trim(item
							.getLocalModifyState());
					// 新增或临时的数据不参与比对
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						continue;
					}

					String modifyTime = item.getModifyTime();
					// Items are matched by inspectProcessId. Items of processes not held locally
					// are never offered.
					if (temp.getID().equals(item.getInspectProcessId())) {
						if (localdata.length() > 0) {
							localdata.append(",");
						}
						localdata.append("{\"id\":\"" + item.getId()
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// Example: processes A and B send inspectProcessIds "A,B,".
		params.put("inspectProcessIds", processIds);
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(Constants.getUrl()
				+ "mobileInspectUserItem/getInspectUserItemToMobile.do", params,
				Constants.CHARSET, true);
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject,
							"id", true, null);
					InspectUserItem item = DBStoreHelper.getInstance(null)
							.getInspectUserItem(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载InspectProcessRecord数据失败", ex.getMessage());
			ex.printStackTrace();

		}
		return false;
	}

	private static Boolean isDownloadInspectTotalRecord() {

		// 获取流程列表
		List<InspectProcess> processList = DBStoreHelper.getInstance(null)
				.getInspectProcessAll();
		// Without local inspect processes it returns false with no request.
		if (processList == null || processList.size() <= 0) {
			return false;
		}

		Hashtable processHash = new Hashtable();
		for (int k = 0; k < processList.size(); k++) {
			processHash.put(processList.get(k).getID(), "");
		}

		List<InspectTotalRecord> processRecord = DBStoreHelper.getInstance(null)
				.getInspectTotalRecordAll();
		if (processRecord != null && processRecord.size() > 0) {
			for (int i = 0; i < processRecord.size(); i++) {
				InspectTotalRecord item = processRecord.get(i);

				if (!processHash.containsKey(item.getInspectProcessId())) {
					continue;
				}
			}
		}

		// 所有流程合并为一次请求
		StringBuffer localdata = new StringBuffer();
		String processIds = "";
		for (int k = 0; k < processList.size(); k++) {
			InspectProcess temp = processList.get(k);
			processIds = processIds + temp.getID() + ",";

			if (processRecord != null && processRecord.size() > 0) {
				for (int i = 0; i < processRecord.size(); i++) {
					InspectTotalRecord item = processRecord.get(i);

					// 本地数据的修改状态
					String localModifyState = StringUtil.trim(item
							.getLocalModifyState());
					// 新增或临时的数据不参与比对
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						continue;
					}

					String modifyTime = item.getModifyTime();
					// Total records are grouped by inspectProcessId in process order; records of
					// unknown processes are dropped.
					if (temp.getID().equals(item.getInspectProcessId())) {
						if (localdata.length() > 0) {
							localdata.append(",");
						}
						localdata.append("{\"id\":\"" + item.getId()
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		if (localdata.length() > 0) {
			params.put("localdata", "[" + localdata.toString() + "]");
		}
		// The same process id list as the other inspect checks, with its trailing comma.
		params.put("inspectProcessIds", processIds);
		// 软件id、key
		AuthUtil.setAuth(params);
		String resultText = PCHttpUtils.httpPost(Constants.getUrl()
				+ "mobileInspectTotalRecord/getInspectTotalRecordModule.do", params,
				Constants.CHARSET, true);
		logFlag = resultText;

		// result
		try {
			JSONObject result = (JSONObject) (new JSONTokener(resultText))
					.nextValue();
			if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(result, "msg");
				// 返回代码错误
				throw new Exception(resultText);
			}

			JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);

					Integer syncState = JsonUtil.getIntegerFromJson(
							jsonObject, "syncState", true, null);
					if (syncState == 2) {
						continue;
					}

					String id = JsonUtil.getStringFromJson(jsonObject,
							"id", true, null);
					InspectTotalRecord item = DBStoreHelper.getInstance(null)
							.getInspectTotalRecord(id);

					String modifyTime = JsonUtil.getStringFromJson(jsonObject,
							"modifytime", false, "");
					if (item == null) {
						// 本地不存在，或ModifyTime改变
						return true;

					}

					if (!item.getModifyTime().equals(modifyTime)) {
						// 本地不存在，或ModifyTime改变
						return true;
					}
				}
			}

		} catch (Exception ex) {
			Log.e("下载InspectTotalRecord数据失败", ex.getMessage());
			ex.printStackTrace();

		}
		return false;
	}

	private static Boolean isDownloadSystemConfig() {

		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		// Runs once, and only when at least one login record exists.
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {

			StringBuffer localdata = new StringBuffer();

			List<SystemConfig> systemConfig = DBStoreHelper.getInstance(null)
					.getSystemConfigs();

			if (systemConfig != null && systemConfig.size() > 0) {
				for (int k = 0; k < systemConfig.size(); k++) {
					SystemConfig item = systemConfig.get(k);

					// Every local config is offered, with no ADD, MOD or TMP filter, unlike most
					// other tables.
					String id = item.getID();
					String modifyTime = item.getModifyTime();

					if (localdata.length() > 0) {
						localdata.append(",");
					}
					localdata.append("{\"id\":\"" + id
							+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
				}
			}

			HashMap<String, String> params = new HashMap<String, String>();
			if (localdata.length() > 0) {
				params.put("localdata", "[" + localdata.toString() + "]");
			}
			// 软件id、key
			AuthUtil.setAuth(params);
			// Posts with the default auth to mobileSystemConfig/getSystemConfigTOMobile.do.
			String resultText = PCHttpUtils.httpPost(
					Constants.getUrl()
							+ "mobileSystemConfig/getSystemConfigTOMobile.do", params,
					Constants.CHARSET, true);
			logFlag = resultText;

			try {
				JSONObject result = (JSONObject) (new JSONTokener(resultText))
						.nextValue();
				if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
					logFlag = JsonUtil.getStringByPath(result, "msg");
					// 返回代码错误
					throw new Exception(resultText);
				}

				JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
				if (data != null && data.length() > 0) {
					for (int j = 0; j < data.length(); j++) {
						JSONObject jsonObject = data.getJSONObject(j);

						Integer syncState = JsonUtil.getIntegerFromJson(
								jsonObject, "syncState", true, null);
						if (syncState == 2) {
							continue;
						}

						String id = JsonUtil.getStringFromJson(jsonObject,
								"id", true, null);
						SystemConfig item = DBStoreHelper.getInstance(null)
								.getSystemConfig(id);

						String modifyTime = JsonUtil.getStringFromJson(jsonObject,
								"modifytime", false, "");
						if (item == null) {
							// 本地不存在，或ModifyTime改变
							return true;

						}

						if (!item.getModifyTime().equals(modifyTime)) {
							// 本地不存在，或ModifyTime改变
							return true;
						}
					}
				}

			} catch (Exception ex) {
				Log.e("下载SystemConfig数据失败", ex.getMessage());
				ex.printStackTrace();

			}
		}
		return false;
	}

	private static Boolean isDownloadAdvertisingPicture() {

		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		// Runs once, and only when at least one login record exists.
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {

			StringBuffer localdata = new StringBuffer();

			List<AdvertisingPicture> advertisingPictureList = DBStoreHelper
					.getInstance(null).getAdvertisingPictures();

			// Only null is guarded. An empty list leaves localdata empty, so the parameter is
			// omitted and the server sees no local pictures.
			if (advertisingPictureList != null) {
				for (AdvertisingPicture item : advertisingPictureList) {
					String id = item.getId();
					String modifyTime = item.getModifyTime();
					if (localdata.length() > 0) {
						localdata.append(",");
					}
					localdata.append("{\"id\":\"" + id
							+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
				}

			}

			HashMap<String, String> params = new HashMap<String, String>();
			if (localdata.length() > 0) {
				params.put("localdata", "[" + localdata.toString() + "]");
			}
			// 软件id、key
			AuthUtil.setAuth(params);
			// Posts with the default auth. Any returned picture absent locally or changed answers
			// true.
			String resultText = PCHttpUtils.httpPost(
					Constants.getUrl()
							+ "mobileAdvertisingPicture/getAdvertisingPicture.do",
					params, Constants.CHARSET, true);
			logFlag = resultText;

			try {
				JSONObject result = (JSONObject) (new JSONTokener(resultText))
						.nextValue();
				if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
					logFlag = JsonUtil.getStringByPath(result, "msg");
					// 返回代码错误
					throw new Exception(resultText);
				}

				JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
				if (data != null && data.length() > 0) {
					for (int j = 0; j < data.length(); j++) {
						JSONObject jsonObject = data.getJSONObject(j);

						Integer syncState = JsonUtil.getIntegerFromJson(
								jsonObject, "syncState", true, null);
						if (syncState == 2) {
							continue;
						}

						String id = JsonUtil.getStringFromJson(jsonObject,
								"id", true, null);
						AdvertisingPicture item = DBStoreHelper.getInstance(
								null).getAdvertisingPicture(id);

						String modifyTime = JsonUtil.getStringFromJson(jsonObject,
								"modifytime", false, "");
						if (item == null) {
							// 本地不存在，或ModifyTime改变
							return true;

						}

						if (!item.getModifyTime().equals(modifyTime)) {
							// 本地不存在，或ModifyTime改变
							return true;
						}
					}
				}

			} catch (Exception ex) {
				Log.e("下载AdvertisingPicture数据失败", ex.getMessage());
				ex.printStackTrace();

			}
		}
		return false;
	}

	private static Boolean isDownloadSampleCode() {

		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		// Needs at least one login record and sends a single request.
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {

			List<SampleCode> samplecodes = DBStoreHelper.getInstance(null)
					.getSamplecodeAll();

			StringBuffer localdata = new StringBuffer();

			StringBuffer htIds = new StringBuffer(",");
			if (samplecodes != null && samplecodes.size() > 0) {
				for (int k = 0; k < samplecodes.size(); k++) {
					SampleCode code = samplecodes.get(k);

					String localModifyState = StringUtil.trim(code
							.getLocalModifyState());
					// ADD and TMP codes are kept out of localdata; every other code is offered
					// with its id and modifyTime.
					if (localModifyState.equals("ADD")
							|| localModifyState.equals("TMP")) {
						htIds.append(code.getId() + ",");
					} else {
						String id = code.getId();
						String modifyTime = code.getModifyTime();
						if (localdata.length() > 0) {
							localdata.append(",");
						}
						localdata.append("{\"id\":\"" + id
								+ "\",\"modifyTime\":\"" + modifyTime + "\"}");
					}
				}
			}

			HashMap<String, String> params = new HashMap<String, String>();
			if (localdata.length() > 0) {
				params.put("localdata", "[" + localdata.toString() + "]");
			}
			// 软件id、key
			AuthUtil.setAuth(params);
			// Posts the non-local code list with the default auth.
			String resultText = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileSampleCode/getSampleCodeTOMobile.do", params,
					Constants.CHARSET, true);
			logFlag = resultText;

			try {
				JSONObject result = (JSONObject) (new JSONTokener(resultText))
						.nextValue();
				if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
					logFlag = JsonUtil.getStringByPath(result, "msg");
					// 返回代码错误
					throw new Exception(resultText);
				}

				JSONArray data = JsonUtil.getJSONArrayByPath(result, "data");
				if (data != null && data.length() > 0) {
					for (int j = 0; j < data.length(); j++) {
						JSONObject jsonObject = data.getJSONObject(j);

						Integer syncState = JsonUtil.getIntegerFromJson(
								jsonObject, "syncState", true, null);
						if (syncState == 2) {
							continue;
						}

						String id = JsonUtil.getStringFromJson(jsonObject,
								"id", true, null);
						SampleCode item = DBStoreHelper.getInstance(null)
								.getSampleCode(id);

						String modifyTime = JsonUtil.getStringFromJson(jsonObject,
								"modifytime", false, "");
						if (item == null) {
							// 本地不存在，或ModifyTime改变
							return true;

						}

						if (!item.getModifyTime().equals(modifyTime)) {
							// 本地不存在，或ModifyTime改变
							return true;
						}
					}
				}

			} catch (Exception ex) {
				Log.e("下载SampleCode数据失败", ex.getMessage());
				ex.printStackTrace();
			}
		}

		return false;

	}

	private static Boolean idDownloadAttachment() {

		List<UserLoginInfoModel> UserLoginInfoList = DBBusinessHelper
				.getInstance(null).getUserLoginInfoAll();
		// Builds one owner entry per record that can own attachments, then sends one request per
		// entry with the local attachments of that owner. It returns true on the first returned
		// attachment that is absent locally or changed.
		if (UserLoginInfoList != null && UserLoginInfoList.size() > 0) {

			// 每项为 { 附件类型, 所属数据id, 附件信息 }
			List<String[]> list = new ArrayList<String[]>();
			Hashtable hashTime = new Hashtable();

			// 工作记录
			List<WorkRecord> workRecord = DBStoreHelper.getInstance(null)
					.getWorkRecordAll();
			if (workRecord != null && workRecord.size() > 0) {
				for (int i = 0; i < workRecord.size(); i++) {
					WorkRecord item = workRecord.get(i);

					String fileId = item.getId();
					String fileIds = item.getRecordFilePath();

					// Records whose type has no entry in Attachment_FileType.ATTACH_OTHER_TABLE
					// contribute no entry, so no request is made for their attachments.
					String typeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(item.getRecordType());
					if (typeId == null) continue;

					String[] info = new String[] { typeId, fileId, fileIds };
					list.add(info);
					hashTime.put(fileId, "");
				}
			}

			// 工作日记
			List<WorkDiary> workDiary = DBStoreHelper.getInstance(null)
					.getWorkDiaryAll();
			if (workDiary != null && workDiary.size() > 0) {
				for (int i = 0; i < workDiary.size(); i++) {
					WorkDiary item = workDiary.get(i);

					String fileId = item.getId();
					String fileIds = item.getFileids();
					String typeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(item.getDiaryType());
					if (typeId == null) continue;

					String[] info = new String[] { typeId, fileId, fileIds };
					list.add(info);
					hashTime.put(fileId, "");
				}
			}

			// 工作日志
			List<WorkLog> workLog = DBStoreHelper.getInstance(null)
					.getWorkLogAll();
			if (workLog != null && workLog.size() > 0) {
				for (int i = 0; i < workLog.size(); i++) {
					WorkLog item = workLog.get(i);

					String fileId = item.getId();
					String fileIds = item.getFileids();
					String typeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(item.getLogType());
					if (typeId == null) continue;

					String[] info = new String[] { typeId, fileId, fileIds };
					list.add(info);
					hashTime.put(fileId, "");
				}
			}

			// 流程记录
			List<ProcessRecord> mProcessRecord = DBStoreHelper.getInstance(null)
					.getProcessRecordAll();
			if (mProcessRecord != null && mProcessRecord.size() > 0) {
				for (int i = 0; i < mProcessRecord.size(); i++) {
					ProcessRecord item = mProcessRecord.get(i);

					String fileId = item.getId();
					String fileIds = item.getFileinfos();
					// Prefixing "" turns processType into text for the lookup. A null type becomes
					// "null".
					String typeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(""
							+ item.getProcessType());
					if (typeId == null) continue;

					String[] info = new String[] { typeId, fileId, fileIds };
					list.add(info);
					hashTime.put(fileId, "");
				}
			}

			// 见证取样流程记录
			List<SampleProcessRecord> sampleProcessRecord = DBStoreHelper
					.getInstance(null).getSampleProcessRecordAll();
			if (sampleProcessRecord != null && sampleProcessRecord.size() > 0) {
				for (int i = 0; i < sampleProcessRecord.size(); i++) {
					SampleProcessRecord item = sampleProcessRecord.get(i);

					// Each sample process record yields two entries, SAMPLE_01 and
					// SAMPLE_QR_CODE_01, both keyed by the record's own id.
					String fileIds = item.getID();

					String[] info = new String[] { "SAMPLE_01", fileIds, "" };
					list.add(info);

					String[] info1 = new String[] { "SAMPLE_QR_CODE_01", fileIds,
							"" };
					list.add(info1);
					hashTime.put(fileIds, "");
				}
			}

			// 地址
			List<Address> addresses = DBStoreHelper.getInstance(null)
					.getAddressAll();
			if (addresses != null && addresses.size() > 0) {
				for (int i = 0; i < addresses.size(); i++) {
					Address item = addresses.get(i);

					String fileId = item.getId();
					String fileIds = StringUtil.trim(item.getImageInfo());
					// Addresses with blank image info are skipped after trimming, so they cost no
					// request.
					if (fileIds.length() <= 0) {
						continue;
					}

					String[] info = new String[] { "ADDRESS_01", fileId, fileIds };
					
					list.add(info);
					hashTime.put(fileId, "");
				}
			}

			// 启动页面配置
			List<AdvertisingPicture> advertising = DBStoreHelper.getInstance(
					null).getAdvertisingPictures();
			if (advertising != null && advertising.size() > 0) {
				for (int i = 0; i < advertising.size(); i++) {
					AdvertisingPicture item = advertising.get(i);

					// Every advertising picture gets an entry, whatever it holds, keyed by the
					// picture's own id.
					String fileIds = item.getId();
					String typeId = "ADVERTISING_PICTURE";
					String[] info = new String[] { typeId, fileIds, "" };
					list.add(info);
					hashTime.put(fileIds, "");
				}
			}

			// 工程巡检
			List<InspectProcessRecord> inspectProcess = DBStoreHelper.getInstance(
					null).getInspectProcessRecordAll();
			if (inspectProcess != null && inspectProcess.size() > 0) {
				for (int i = 0; i < inspectProcess.size(); i++) {
					InspectProcessRecord item = inspectProcess.get(i);

					String fileId = item.getId();
					String fileIds = StringUtil.trim(item.getInspectInfo());
					// Inspect records with blank inspectInfo are skipped.
					if (fileIds.length() <= 0) {
						continue;
					}

					String[] info = new String[] { "INSPECT_01", fileId, fileIds };
					list.add(info);
					hashTime.put(fileId, "");
				}
			}

			// 判断附件
			List<Attachment> attachmentListTable = DBStoreHelper.getInstance(null)
					.getAttachmentAll();
			if (attachmentListTable != null && attachmentListTable.size() > 0) {
				for (int i = 0; i < attachmentListTable.size(); i++) {
					Attachment item = attachmentListTable.get(i);

					item.getId();
					item.getFileTypeId();
					if (hashTime.containsKey(item.getFileId())) {
						continue;
					}
				}
			}


			// One request per entry. Example: 3 mapped work records and 2 sample process records
			// give 3 + 2 × 2 = 7 requests when none reports a change.
			for (int j = 0; j < list.size(); j++) {
				String[] obj = (String[]) list.get(j);

				String localFileType = (String) obj[0];
				String localFileId = (String) obj[1];

				StringBuffer localdata = new StringBuffer();
				if (attachmentListTable != null && attachmentListTable.size() > 0) {

					for (int i = 0; i < attachmentListTable.size(); i++) {
						Attachment item = attachmentListTable.get(i);

						// 本地数据的修改状态
						String localModifyState = StringUtil.trim(item
								.getLocalModifyState());
						// 新增或临时的数据不参与比对
						if (localModifyState.equals("ADD")
								|| localModifyState.equals("TMP")) {
							// ADD and TMP attachments are never offered.
							continue;
						}

						String id = item.getId();
						if ("6786cc6a-d665-4317-86f1-f09ec0f140a0".equals(id)) {
							System.out.println("hh3");
						}
						String modifyTime = item.getModifyTime();

						// Attachments are matched to the entry by fileId alone, not by type. The
						// two sample entries of one record therefore carry the same localdata.
						if (item.getFileId().equals(localFileId)) {
							if (localdata.length() > 0) {
								localdata.append(",");
							}
							localdata.append("{\"id\":\"" + id
									+ "\",\"modifyTime\":\"" + modifyTime
									+ "\"}");
						}
					}
				}

				HashMap<String, String> params = new HashMap<String, String>();
				if (localdata.length() > 0) {
					params.put("localdata", "[" + localdata.toString() + "]");
				}

				// fileTypeId and fileId are always sent, even when localdata is left out.
				params.put("fileTypeId", localFileType);
				params.put("fileId", localFileId);
				// 软件id、key
				AuthUtil.setAuth(params);
				String resultText = PCHttpUtils.httpPost(
						Constants.getUrl()
								+ Constants.URL_ATTACHMENT_SELECT, params,
						Constants.CHARSET, true);
				logFlag = resultText;
				// result
				try {
					JSONObject result = (JSONObject) (new JSONTokener(
							resultText)).nextValue();
					if (!JsonUtil.getStringByPath(result, "code").equals("1")) {
						logFlag = JsonUtil.getStringByPath(result, "msg");
						// 返回代码错误
						throw new Exception(resultText);
					}

					JSONArray data = JsonUtil
							.getJSONArrayByPath(result, "data");
					if (data != null && data.length() > 0) {
						for (int i = 0; i < data.length(); i++) {
							JSONObject jsonObject = data.getJSONObject(i);

							Integer syncState = JsonUtil.getIntegerFromJson(
									jsonObject, "syncState", true, null);
							if (syncState == 2) {
								continue;
							}

							String id = JsonUtil.getStringFromJson(jsonObject,
									"id", true, null);
							Attachment item = DBStoreHelper.getInstance(null)
									.getAttachment(id);

							String modifyTime = JsonUtil.getStringFromJson(jsonObject,
									"modifytime", false, "");
							// The first returned attachment that is absent locally or whose
							// modifyTime differs ends the whole method with true; later entries
							// are not requested.
							if (item == null) {
								// 本地不存在，或ModifyTime改变
								return true;

							}

							if (!item.getModifyTime().equals(modifyTime)) {
								// 本地不存在，或ModifyTime改变
								return true;
							}
						}
					}

				} catch (Exception ex) {
					Log.e("下载Attachment数据失败", ex.getMessage());
					ex.printStackTrace();
				}

			}
		}
		return false;

	}

	/**
	 * 附件类型对应的显示名称
	 */
	private static String getFileType(String fileType) {
		// Upper-casing makes the match case-insensitive; a null argument throws
		// NullPointerException here.
		String fileTypeDescr = fileType.toUpperCase();
		switch (fileTypeDescr) {
		case "DIARY_01":
			return "总监日记";
		case "DIARY_02":
			return "监理日记";
		case "LOG_01":
			return "监理日志";
		case "LOG_02":
			return "安全日志";
		case "PROCESS_01":
			return "督办";
		case "PROCESS_02":
			return "跟进";
		case "PROCESS_03":
			return "验收";
		case "RECORD_01":
			return "记录-巡视类型";
		case "RECORD_02_01":
			return "旁站-通用类型";
		case "RECORD_02_02":
			return "旁站-卷材防水类型";
		case "RECORD_02_03":
			return "旁站-回填土类型";
		case "RECORD_02_04":
			return "旁站-混凝土施工类型";
		case "RECORD_02_05":
			return "旁站-混凝土灌注桩类型";
		case "RECORD_03":
			return "记录-安全类型";
		case "RECORD_04":
			return "记录-其他类型";
		case "RECORD_05":
			return "记录-签到类型";
		case "RECORD_06":
			return "记录-签退类型";
		case "SAMPLE_01":
			return "见证取样";
		case "SAMPLE_QR_CODE_01":
			return "见证取样二维码";
		case "INSPECT_01":
			return "工程巡检";
		default:
			// Unknown ids are returned exactly as passed, not upper-cased. Example: "record_06"
			// maps to 记录-签退类型, while "other_x" comes back as "other_x".
			return fileType;
		}
	}
}
