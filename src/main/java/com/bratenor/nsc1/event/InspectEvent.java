/*
 * Groups inspection event types. Most are empty markers identified by class alone.
 * ChangePollingcontent carries a string type, and RefreshRecordChildData and
 * RefreshProcessChildData each carry a string id.
 */
package com.bratenor.nsc1.event;

public class InspectEvent {

    public static class ChangeData{



    }

    public static class ChangePollingcontent{

        public String type;

        public ChangePollingcontent(String type) {
            this.type=type;
        }
    }

    //巡视工作记录列表数据
    public static class RefreshRecordParentData{
    }

    //巡视工作记录列表数据
    public static class RefreshRecordChildData {
        /**
         * Holds whatever the constructor received; nothing here checks it for null or empty.
         */
        public String id;

        public RefreshRecordChildData(String id) {
            this.id = id;
        }
    }

    public static class RefreshProcessParentData{
    }

    public static class RefreshProcessChildData {
        public String id;

        public RefreshProcessChildData(String id) {
            this.id = id;
        }
    }


    public static class RefreshProcessSummaryData {
    }

}
