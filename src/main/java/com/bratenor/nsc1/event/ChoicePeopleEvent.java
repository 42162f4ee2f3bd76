/*
 * Groups one nested event type whose single int type field is set through its constructor.
 */
package com.bratenor.nsc1.event;

public class ChoicePeopleEvent {
    //点击人员选择
    public static class ChoicePeopleClickEvent{
        public int type;

        public ChoicePeopleClickEvent(int i) {
            this.type = i;
        }
    }
}
