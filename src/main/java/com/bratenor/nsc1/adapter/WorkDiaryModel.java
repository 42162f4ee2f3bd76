/*
 * Groups work diaries under one date title, with a count field beside them.
 */
package com.bratenor.nsc1.adapter;

import com.bratenor.nsc1.db.model.WorkDiary;

import java.util.ArrayList;
import java.util.List;

public class WorkDiaryModel {
    public String dateTitle;
    public int count = 0;
    public List<WorkDiary> workdiarys = new ArrayList<WorkDiary>();
}
