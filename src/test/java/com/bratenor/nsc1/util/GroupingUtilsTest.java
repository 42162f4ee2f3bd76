/*
 * Checks that the GroupingUtils reducers keep the first item of each day or month, walking a list
 * that is already sorted newest first. All five item types share one set of four create times, so
 * the expected results can be traced by hand: by day the kept items are at indexes 0, 2 and 3, and
 * by month they are at 0 and 3.
 */
package com.bratenor.nsc1.util;

import static org.junit.Assert.assertEquals;

import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupingUtilsTest {
    // newest first, as the lists come from the database
    private static final String[] TIMES = {"2024-05-03 10:00:00", "2024-05-03 08:00:00", "2024-05-01 09:00:00", "2024-04-30 09:00:00"};

    @Test
    public void processesKeepTheFirstOfEachDayForType1AndOfEachMonthForType2() {
        // One Process per time, in the same newest-first order as TIMES.
        List<Process> list = new ArrayList<Process>();
        for (String time : TIMES) {
            Process p = new Process();
            p.setCreateTime(time);
            list.add(p);
        }
        // Day mode: 05-03 10:00 is kept, 05-03 08:00 is dropped as the same day, and 05-01 and
        // 04-30 each start a new day.
        assertEquals(Arrays.asList(list.get(0), list.get(2), list.get(3)), GroupingUtils.decreaseProcess(list, 1));
        // Month mode: 05-01 falls in May with the first item and is dropped, while 04-30 starts
        // April.
        assertEquals(Arrays.asList(list.get(0), list.get(3)), GroupingUtils.decreaseProcess(list, 2));
    }

    @Test
    public void recordsGoByDayLogsDiariesAndSamplesByMonth() {
        // Every type gets the same times, so the only difference left between them is which
        // grouping each reducer uses.
        List<WorkRecord> records = new ArrayList<WorkRecord>();
        List<WorkLog> logs = new ArrayList<WorkLog>();
        List<WorkDiary> diaries = new ArrayList<WorkDiary>();
        List<SampleProcess> samples = new ArrayList<SampleProcess>();
        for (String time : TIMES) {
            WorkRecord r = new WorkRecord();
            r.setCreateTime(time);
            records.add(r);
            WorkLog l = new WorkLog();
            l.setCreateTime(time);
            logs.add(l);
            WorkDiary d = new WorkDiary();
            d.setCreateTime(time);
            diaries.add(d);
            SampleProcess s = new SampleProcess();
            s.setCreateTime(time);
            samples.add(s);
        }
        // Work records group by day, like type 1 above.
        assertEquals(Arrays.asList(records.get(0), records.get(2), records.get(3)), GroupingUtils.decreaseWorkRecord(records));
        // Logs, diaries and samples all group by month, like type 2.
        assertEquals(Arrays.asList(logs.get(0), logs.get(3)), GroupingUtils.decreaseLog(logs));
        assertEquals(Arrays.asList(diaries.get(0), diaries.get(3)), GroupingUtils.decreaseWorkDiary(diaries));
        assertEquals(Arrays.asList(samples.get(0), samples.get(3)), GroupingUtils.decreaseSampleProcess(samples));
    }
}
