package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Indicates the scope of search that should be performed when searching the given database table or query for the
 * specified form field. The search scope selects just the current record or all the records in the data source.
 */
public class RecordScope {
    /**
     * The parsed number depends on array position, so moving a name changes the values already
     * stored by callers.
     */
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"records", "current", "page"});

    /**
     * A name the table does not contain parses to 0.
     */
    public static int parse(String value) {
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }
}
