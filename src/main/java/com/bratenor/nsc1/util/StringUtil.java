package com.bratenor.nsc1.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string helpers.
 */
public class StringUtil {

    /**
     * The string without leading and trailing white space; "" for null.
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * The trimmed string without the given prefix and suffix, where it has them (null for none),
     * e.g. trim(" 3台 ", null, "台") gives "3".
     */
    public static String trim(String str, String prefix, String suffix) {
        String s = trim(str);
        if (prefix != null && prefix.length() > 0 && s.startsWith(prefix)) {
            s = s.substring(prefix.length());
        }
        if (suffix != null && suffix.length() > 0 && s.endsWith(suffix)) {
            s = s.substring(0, s.length() - suffix.length());
        }
        return s.trim();
    }

    /**
     * True when the string holds more than white space.
     */
    public static boolean isNotBlank(String str) {
        return trim(str).length() > 0;
    }

    /**
     * Cuts the string into pieces of len characters, the last one shorter; none for null or "".
     */
    public static List<String> splitStr(String str, int len) {
        List<String> list = new ArrayList<String>();
        if (str == null) {
            return list;
        }
        for (int i = 0; i < str.length(); i += len) {
            list.add(str.substring(i, Math.min(i + len, str.length())));
        }
        return list;
    }
}
