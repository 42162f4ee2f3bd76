package com.bratenor.nsc1.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers. Times are kept as text in the form yyyy-MM-dd HH:mm:ss.
 */
public class DateUtil {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getNow() {
        return getDateStr(System.currentTimeMillis());
    }

    /**
     * The given time in milliseconds as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateStr(long time) {
        return new SimpleDateFormat(PATTERN).format(new Date(time));
    }

    /**
     * Reads a yyyy-MM-dd HH:mm:ss time and writes it in the given pattern, e.g. "yyyy-MM-dd" or
     * "HH:mm:ss"; "" when the text is not such a time.
     */
    public static String getValueFromDateStr(String dateStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(parseDate(dateStr, PATTERN));
        } catch (ParseException e) {
            return "";
        }
    }

    public static Date parseDate(String dateStr, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(dateStr);
    }
}
