/*
 * Groups home-screen event types. Most are empty markers that carry meaning by class alone.
 * RefreshRecordCount carries a list of strings, and SettingService and SettingService1 each carry
 * one boolean.
 */
package com.bratenor.nsc1.event;

import java.util.List;

public class HomeEvent {

    //刷新项目数据
    public static class RefreshAllData {

    }

    //刷新项目负责人数据
    public static class RefreshAllDataForLeader {

    }

    //刷新签到数据
    public static class RefreshSignInData {

    }

    /**
     * 刷新图片数量
     */
    public static class RefreshIamgeCount {

    }

    /**
     * 刷新检查数量
     */
    public static class RefreshRecordCount {

        /**
         * The constructor stores the caller's list reference without copying it, so later changes
         * to that list show through this field.
         */
        public List<String> list;

        public RefreshRecordCount(List<String> list) {
            this.list = list;
        }
    }

    public static class SettingService {
        public boolean b;

        public SettingService(boolean enabled) {
            this.b = enabled;
        }
    }

    /**
     * Has the same single boolean as SettingService but is a separate type, so receivers can tell
     * the two apart by class.
     */
    public static class SettingService1 {
        public boolean b;

        public SettingService1(boolean enabled) {
            this.b = enabled;
        }
    }

    public static class SyncHint {
    }

    public static class Inspect {
    }

}
