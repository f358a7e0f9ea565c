/*
 * Converts bibliography entry kinds such as "book" or "techreport" between text and integer codes
 * through a static StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Represents the type of this bibliography entry record.
 */
public class BibEntryType {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"article", "book", "booklet", "conference", "custom1", "custom2", "custom3", "custom4", "custom5", "email", "inbook", "incollection", "inproceedings", "journal", "manual", "mastersthesis", "misc", "phdthesis", "proceedings", "techreport", "unpublished", "www"});

    public static int parse(String value) {
        // Text outside the list of entry kinds, such as "thesis", yields 0.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    /**
     * Alias of nameOf, so formatting a code always gives the same text as naming it.
     */
    public static String format(int value) {
        return nameOf(value);
    }
}
