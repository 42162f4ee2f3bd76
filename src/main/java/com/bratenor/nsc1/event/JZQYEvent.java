/*
 * Holds one empty marker event type that carries no data.
 */
package com.bratenor.nsc1.event;

public class JZQYEvent {

    /**
     * 更新检查签约数据
     */
    public static class UpdateJZQYRecordEvent {
    }
}
