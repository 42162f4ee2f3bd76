/*
 * Groups work-record event types: empty markers plus holders of a single int type.
 */
package com.bratenor.nsc1.event;

/**
 * 工作记录的event
 */
public class RecordEvent {

    //用于更新现场检查工作记录列表
    public static class UpdateSRecordEvent {

    }

    //用于更新工作日志列表
    public static class UpdateSDiaryEvent {

    }


    //用于更新工作日志列表
    public static class UpdataWorkLogListEvent{
        public int type;

        public UpdataWorkLogListEvent(int type) {
            this.type=type;
        }
    }



    //用于更新现场检查-检查项目和进场验收列表
    public static class UpdateProcessListEvent{
        /**
         * Shares its simple name with PangZhanEvent.UpdateProcessListEvent; listeners must name
         * the outer class to get this one.
         */
        public int type;

        public UpdateProcessListEvent(int type) {
            this.type=type;
        }
    }

    //用于更新现场检查-现场监督和样品取样
    public static class UpdateProcessEvent {

    }


    //用于更新自己的工作日志图片列表
    public static class UpdataOwnImageEvent{
        /**
         * Stays 0, the Java int default, when the no-argument constructor is used.
         */
        public int type;

        public UpdataOwnImageEvent() {
        }

        public UpdataOwnImageEvent(int type) {
            this.type=type;
        }
    }

    //四类交接工作确定事件
    public static class HandoverEvent{
        /**
         * Stays 0 when the no-argument constructor is used, so 0 can't be told apart from an
         * explicit 0.
         */
        public int type;

        public HandoverEvent() {
        }

        public HandoverEvent(int type) {
            this.type=type;
        }
    }

    public static class SummaryEvent{

    }
}
