/*
 * Holds WorkLog rows as wbsWorkLogs, with a count and a date heading.
 */
package com.bratenor.nsc1.api.model;

import com.bratenor.nsc1.db.model.WorkLog;

import java.util.ArrayList;
import java.util.List;

public class WbsWorkLogMode {
    public int count = 0;
    public String dateTitle;
    public List<WorkLog> wbsWorkLogs= new ArrayList<>();
}
