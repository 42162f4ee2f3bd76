/*
 * Checks StringUtil's trimming, blank test and fixed-length splitting, including what each gives
 * for null or empty input.
 */
package com.bratenor.nsc1.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class StringUtilTest {

    @Test
    public void trimGivesEmptyForNullAndDropsSpacesAndAffixes() {
        assertEquals("", StringUtil.trim(null));
        assertEquals("a b", StringUtil.trim(" a b \n"));
        // With a null prefix only the given suffix is stripped after the outer spaces, and text
        // that lacks the suffix comes back unchanged.
        assertEquals("3", StringUtil.trim(" 3台 ", null, "台"));
        assertEquals("3", StringUtil.trim("3", null, "台"));
        assertEquals("", StringUtil.trim(null, null, "台"));
        assertTrue(StringUtil.isNotBlank(" x "));
        assertFalse(StringUtil.isNotBlank(" "));
        assertFalse(StringUtil.isNotBlank(null));
    }

    @Test
    public void splitStrCutsIntoPiecesAndNothingForEmptyText() {
        // Seven characters in pieces of three give 3, 3 and 1, so the short tail is kept as the
        // last piece.
        assertEquals(Arrays.asList("abc", "def", "g"), StringUtil.splitStr("abcdefg", 3));
        assertEquals(Arrays.asList("abc"), StringUtil.splitStr("abc", 3));
        assertEquals(Collections.emptyList(), StringUtil.splitStr("", 3));
    }
}
