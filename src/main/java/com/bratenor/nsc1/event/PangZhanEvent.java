/*
 * Groups three empty marker events and UpdateProcessListEvent, which carries an int type.
 */
package com.bratenor.nsc1.event;

public class PangZhanEvent {
    public static class UpdatePangZhanRecordEvent {
    }

    public static class UpdatePangZhanDiaryEvent {

    }

    public static class UpdatePangZhanProcessRecordEvent {

    }

    /**
     * Shares its simple name with RecordEvent.UpdateProcessListEvent, so the import or outer class
     * decides which type is used.
     */
    public static class UpdateProcessListEvent{
        public int type;
        public UpdateProcessListEvent(int type){
            this.type=type;
        }

    }
}
