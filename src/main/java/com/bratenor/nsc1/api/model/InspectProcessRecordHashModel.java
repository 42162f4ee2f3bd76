/*
 * Maps each InspectProcessRecord to a String, with a count and heading; lookups depend on the
 * record's equals and hashCode.
 */
package com.bratenor.nsc1.api.model;

import com.bratenor.nsc1.db.model.InspectProcessRecord;

import java.util.HashMap;

public class InspectProcessRecordHashModel {
    public int count = 0;
    public String dateTitle;
    public HashMap<InspectProcessRecord,String> inspectProcesRecords = new HashMap<>();
}
