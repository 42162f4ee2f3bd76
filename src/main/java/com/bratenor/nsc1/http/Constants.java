/*
 * Central list of server endpoint paths and shared HTTP settings. Most entries are relative paths
 * that callers append to getUrl(). getUrl() reads the server base saved under MYIP in shared
 * preferences, so a stored base needs its trailing slash. Some paths are final and others are
 * plain static fields that can be reassigned at run time. URL_CLEAR_FILE and URL_UP_ERROR are
 * built from getUrl() once, when the class loads.
 */
package com.bratenor.nsc1.http;

import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.util.SharedPreferencesUtils;

public class Constants {

    /**
     * Counted in whole days, so 1 stands for 24 hours.
     */
    public static final int FILE_CLEAR_DAY = 1;//超过一天自动清除文件 单位:天
    /**
     * Counted in hours: 3 hours is 3 * 60 * 60 * 1000 = 10,800,000 ms when compared with
     * millisecond timestamps.
     */
    public static final int FILE_CLEAR_UNFORMAL_HOUR = 3;//超时3小时自动删除本地未保存的数据  单位:小时
    /**
     * Relative path with no host and no leading slash, meant to follow the base returned by
     * getUrl().
     */
    public static String URL_SEARCH = "mobileFile/search.do";//传入projectId查询PDF
    public static String MAP_LOAD = "mobileMap/getProByEngineerId.do";//根据工程师id得到所负责的所有项目
    public static String MAP_PROLIST = "mobileMap/getListByCityCode.do";//根据市city查询所在项目部
    public static String MAP_ATTACHMENT = "attachments/download.do";//附件下载接口
    public static String DOWLOAD = "mobileFile/downloadPdf.do";//下载pdf
    public static String URL_USER_SELECT = "mobileUser/getUserToMobile.do";
    /**
     * BusinessUtil.login appends this to getUrl() and strips all spaces from the result.
     */
    public static String URL_LOGIN = "mobileUser/mobileLogin.do";//登录
    /**
     * Final, unlike URL_LOGIN, so this one can't be reassigned at run time.
     */
    public static final String LOGIN_FAIL = "mobileInit/loginFail.do";
    /**
     * BusinessUtil.getOss requests this with the stored auth values in its parameter map.
     */
    public static String URL_OSS = "mobileUser/getOss.do";//oss信息
    public static String URL_UNIT_SELECT = "mobileUnit/getUnitToMobile.do";//质量监督单位，建设单位，设计单位，检测单位，施工单位的信息
    public static String URL_PROJECTUNIT_SELECT = "mobileProUnits/getProUnits.do";//查询所有的单位信息
    public static String URL_PROJECTENGINEERSURVEY_SELECT = "mobileProEngineerSurvey/getProEngineerSurvey.do";//调查日志信息
    public static final String URL_PROJECTUSER_SELECT = "mobileProUsers/getProUsers.do";//根据项目-公司-角色定义，查询用户信息
    public static final String URL_WORKLOG_SELECT = "mobileWorkLog/getWorkLogInfo.do";//工作日志信息
    public static final String URL_WORKDIARY_SELECT = "mobileWorkDiary/getWorkDiaryInfo.do";//工作日记信息
    /**
     * Plain static, so this path can be replaced at run time, unlike the final ones nearby.
     */
    public static String URL_WORKRECORD_SELECT = "mobileWorkRecord/getWorkRecordInfo.do";//工作记录信息
    public static final String URL_PROJECT_SELECT = "mobileProject/getProjectsByUser.do";//查询项目
    public static String URL_PROCESS_SELECT = "mobileProcess/getProcessToMobile.do";//进度计划
    public static String URL_PROCESSRECORD_SELECT = "mobileProcessRecord/getProcessRecordToMobile.do";//进度计划记录
    public static String URL_DOWNLOAD = "mobileAttachments/download.do";
    public static String URL_UPLOAD = "mobileAttachments/upload.do";//上传图片(旧)
    public static String URL_UPDATEPASS = "mobileUser/updatePass.do";//修改密码
    public static final String URL_UPLAOD = "mobileLeaderLogin/uplaodAttachement.do";//上传项目负责人登录图片
    /**
     * URL_PERSONAL_HEAD and URL_PERSONAL_INFOR hold the identical path string.
     */
    public static final String URL_PERSONAL_HEAD = "mobileLeaderLogin/getAttachementByTwo.do";//获取项目负责人登录头部图片
    public static final String URL_PERSONAL_INFOR = "mobileLeaderLogin/getAttachementByTwo.do";//获取项目负责人登录详情图片
    public static final String URL_QR_CODE = "weixin/weixinTip.html";//获取二维码
    public static final String URL_UPDATE_APK = "mobileUpdateVersion/getVersion.do";  //apk更新接口
    public static final String URL_NET_WORK_TIME = "mobileGetServerTime/getServerTime.do";   //获取网络时间
    public static final String URL_MORE_IP = "mobile/checkConn.do";
    /**
     * Http4InitData.initData sends a GET to this path, with the credentials in headers instead of
     * the query string.
     */
    public static final String URL_INIT_DATA = "mobileInit/getInitData.do";   //一次性获取数据接口
    /**
     * Same path as the literal in Http4InitData.downLoadWeatherFile; editing one does not change
     * the other.
     */
    public static final String URL_WEATHER_SELECT = "mobileWeather/get.do";
    /**
     * Request key under which downLoadWeatherFile sends the comma-joined, single-quoted list of
     * project ids.
     */
    public static final String PARAM_LOCALDATA = "localdata";
    public static final String URL_SELETE_SYSTEM_CONFIG="mobileSystemConfig/getSystemConfigTOMobile.do";
    public static final String URL_SELETE_ADVERTISING_PICTURE="mobileAdvertisingPicture/getAdvertisingPicture.do";
    public static final String URL_SELETE_SAMPLE_CODE="mobileSampleCode/getSampleCodeTOMobile.do";
    public static final String URL_SAMPLE_SELECT="mobileSampleProcess/getSampleProcessToMobile.do";
    public static final String URL_WORKDIARY_MODIFY = "mobileWorkDiary/update.do"; //工作日记编辑方法

    public static final String URL_WORKRECORD_MODIFY = "mobileWorkRecord/update.do"; //工作记录编辑方法
    public static final String URL_WORKLOG_MODIFY = "mobileWorkLog/update.do"; //工作日志编辑方法

    public static final String URL_WORKLOG_INSERT = "mobileWorkLog/insert.do"; //工作日志新增

    public static final String URL_WORKLOG_INSERT_OR_REPLACE_LIST = "mobileWorkLog/insertOrReplaceList.do"; //工作日志新增列表

    public static final String URL_WORKDIARY_INSERT = "mobileWorkDiary/insert.do"; //工作日记新增
    public static final String URL_WORKDIARY_INSERT_OR_REPLACE_LIST = "mobileWorkDiary/insertOrReplaceList.do"; //工作日记新增列表

    public static final String URL_WORKRECORD_INSERT = "mobileWorkRecord/insert.do"; //工作记录新增

    public static final String URL_WORKRECORD_INSERT_OR_REPLACE_LIST = "mobileWorkRecord/insertOrReplaceList.do"; //工作记录新增列表

    public static final String URL_PROCESSRECORD_INSERT = "mobileProcessRecord/insert.do"; //进度计划记录新增

    public static final String URL_PROCESSRECORD_MODIFY = "mobileProcessRecord/update.do"; //进度计划记录编辑方法

    public static final String URL_PROCESS_INSERT = "mobileProcess/insert.do"; //进度计划新增

    public static final String URL_PROCESS_MODIFY = "mobileProcess/update.do"; //进度计划编辑方法

    public static final String URL_PROCESSRECORD_INSERT_OR_REPLACE_LIST = "mobileProcessRecord/insertOrReplaceList.do"; //进度计划记录新增列表

    public static final String URL_PROCESS_INSERT_OR_REPLACE_LIST = "mobileProcess/insertOrReplaceList.do"; //进度计划新增列表

    public static final String URL_ADDRESS_SELECT = "mobileAddress/getAddressInfo.do";

    /**
     * Evaluated once when Constants is first loaded, so a server base saved later is not reflected
     * here, unlike the relative paths joined at call time.
     */
    public static final String URL_CLEAR_FILE =  getUrl() + "mobileLog/mobileInsert.do";
    /**
     * Holds just the base read at class load, with no path added; it is empty if no MYIP was
     * stored by then.
     */
    public static final String URL_UP_ERROR =  getUrl();

    public static final String PERSONNEL_STATISTICAL = "mobileUser/statisticUser.do";//统计人员数接口

    //附件管理接口
    public static String URL_ATTACHMENT_SELECT = "mobileAttachments/getAttachmentsToMobile.do"; //获取上传图片

    public static final String URL_GET_SAMPLECODE = "mobileSampleProcess/checkProcessIsExist.do";

    public static final String URL_SAMPLE_INSERT = "mobileSampleProcess/insert.do";  //新增样品进场

    public static final String URL_SAMPLE_MODIFY = "mobileSampleProcess/update.do";  //取样复核编辑


    public static final String URL_SAMPLE_INSERT_OR_REPLACE_LIST = "mobileSampleProcess/insertOrReplaceList.do";  //新增样品进场列表

    public static final String URL_SAMPLE_PROCESS_RECORD_SELECT = "mobileSampleProcessRecord/getSampleProcessRecordToMobile.do";// 样品进场记录查询

    public static final String URL_SAMPLE_PROCESS_RECORD_INSERT = "mobileSampleProcessRecord/insert.do";//新增样品进场记录

    public static final String URL_SAMPLE_PROCESS_RECORD_INSERT_OR_REPLACE_LIST = "mobileSampleProcessRecord/insertOrReplaceList.do";//新增样品进场记录列表

    public static final String URL_SAMPLE_PROCESS_RECORD_MODIFY = "mobileSampleProcessRecord/update.do";//更新样品进场记录

    public static final String URL_INSPECT_GROUP_SELECT = "mobileInspectGroup/getInspectGroupModule.do";//获取项目巡检小组模块信息

    public static final String URL_INSPECT_GROUP_USER_SELECT = "mobileInspectGroupUser/getInspectGroupUserModule.do";//获取项目巡检人员的授权情况

    public static final String URL_INSPECT_ITEM_SELECT = "mobileInspectItem/getAllInspectItem.do";//获取巡检项

    public static final String URL_INSPECT_PROCESS_SELECT = "mobileInspectProcess/getInspectProcessToMobile.do";//获取项目巡检项

    public static final String URL_INSPECT_PROCESS_MODIFY = "mobileInspectProcess/update.do"; //巡检项编辑方法

    public static final String URL_INSPECT_PROCESS_INSERT_OR_REPLACE_LIST = "mobileInspectProcess/insertOrReplaceList.do";//新增巡检项纪录列表

    public static final String URL_INSPECT_PROCESS_RECORD_INSERT_OR_REPLACE_LIST = "mobileInspectProcessRecord/insertOrReplaceList.do";//新增巡检项纪录列表

    public static final String URL_INSPECT_PROCESS_RECORD_INSERT = "mobileInspectProcessRecord/insert.do";//新增巡检项

    public static final String URL_INSPECT_PROCESS_RECORD_SELECT = "mobileInspectProcessRecord/getInspectProcessRecordModule.do";//获取巡检内容记录

    public static final String URL_INSPECT_PROCESS_RECORD_MODIFY = "mobileInspectProcessRecord/update.do";//更新巡检项

    public static final String URL_INSPECT_TOTAL_RECORD_SELECT = "mobileInspectTotalRecord/getInspectTotalRecordModule.do";//获取Summary的总结纪录

    public static final String URL_INSPECT_TOTAL_RECORD_MODIFY = "mobileInspectTotalRecord/update.do"; //Summary总结编辑方法

    public static final String URL_INSPECT_TOTAL_RECORD_INSERT = "mobileInspectTotalRecord/insert.do";//新增总结

    public static final String URL_INSPECT_TOTAL_RECORD_INSERT_OR_REPLACE_LIST = "mobileInspectTotalRecord/insertOrReplaceList.do";//新增总结纪录列表

    public static final String URL_INSPECT_USER_ITEM_SELECT = "mobileInspectUserItem/getInspectUserItemToMobile.do";//获取巡检人员每个巡检项的授权情况

    public static final String URL_INSPECT_USER_ITEM_MODIFY = "mobileInspectUserItem/update.do"; //授权编辑方法

    public static final String URL_INSPECT_USER_ITEM_INSERT = "mobileInspectUserItem/insert.do";//新增授权

    public static final String URL_INSPECT_USER_ITEM_INSERT_OR_REPLACE_LIST = "mobileInspectUserItem/insertOrReplaceList.do";//新增授权列表

    /**
     * BusinessUtil and downLoadWeatherFile pass this to HttpUtil; initData uses its own charset
     * field instead.
     */
    public static String CHARSET = "UTF-8";
    /**
     * A full URL with its own host and port, so it does not follow the MYIP base the relative
     * paths use.
     */
    public static String PRIVACY = "http://203.0.113.10:9090/mobile/queryPrivacyPolicyByVersion.do";
    public static String getUrl(){
        // Re-reads the preference on every call, so a newly saved base applies at once to each
        // relative path. It falls back to an empty string when nothing is stored, and every space
        // is removed: " x/" becomes "x/".
        return SharedPreferencesUtils.getData(NSCApp.getAppContext(), "MYIP", "").replace(" ", "");
    }

    // 访问线程状态
    public enum THREAD_STATE {
        /**
         * Status values a request thread can report.
         */
        RUNNING, OK, ERROR
    }
}
