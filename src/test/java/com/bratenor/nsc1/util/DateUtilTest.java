/*
 * Plain JUnit checks of the date and text helpers in DateUtil and Utils, with no Android runtime
 * needed.
 */
package com.bratenor.nsc1.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void splitsATimeIntoDateAndClockAndGivesEmptyForOtherText() {
        assertEquals("2024-02-29", DateUtil.getValueFromDateStr("2024-02-29 07:05:09", "yyyy-MM-dd"));
        assertEquals("07:05:09", DateUtil.getValueFromDateStr("2024-02-29 07:05:09", "HH:mm:ss"));
        // Text that holds only a date gives an empty string for a clock pattern, not null and not
        // an exception.
        assertEquals("", DateUtil.getValueFromDateStr("2024-02-29", "HH:mm:ss"));
    }

    @Test
    public void fiveMinutesLaterCrossesIntoTheNextYear() throws Exception {
        long t = DateUtil.parseDate("2024-12-31 23:58:00", DateUtil.PATTERN).getTime();
        // 23:58 plus 300,000 ms is 00:03 the next day, so formatting has to roll the day, month
        // and year together.
        assertEquals("2025-01-01 00:03:00", DateUtil.getDateStr(t + 5 * 60 * 1000));
        // 19 is the length of "yyyy-MM-dd HH:mm:ss".
        assertEquals(19, DateUtil.getNow().length());
    }

    @Test
    public void utilsCompareAndCountHoursToADeadline() {
        assertTrue(Utils.CompareDate(Utils.stringToDate("2024-01-02 10:00:00"), Utils.stringToDate("2024-01-02 09:59:59")));
        // Equal times give false, so CompareDate means strictly later.
        assertFalse(Utils.CompareDate(Utils.stringToDate("2024-01-02 10:00:00"), Utils.stringToDate("2024-01-02 10:00:00")));
        assertNull(Utils.stringToDate(""));
        long now = System.currentTimeMillis();
        // 330 minutes is 5.5 hours and gives 5, and -5.5 gives -5 below, so the hours are cut
        // toward zero in both directions.
        assertEquals(5, Utils.getTimeInterval(DateUtil.getDateStr(now + 330 * 60 * 1000)));
        assertEquals(-5, Utils.getTimeInterval(DateUtil.getDateStr(now - 330 * 60 * 1000)));
        assertEquals(0, Utils.getTimeInterval(""));
        assertEquals("13812345678", Utils.isScientificNotation("1.3812345678E10"));
        assertEquals("A/B", Utils.testStringBuilder(java.util.Arrays.asList("A", "B"), "/"));
    }
}
