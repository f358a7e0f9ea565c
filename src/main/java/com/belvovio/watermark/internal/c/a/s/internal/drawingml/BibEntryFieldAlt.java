/*
 * Keeps its own copy of the same thirty-two bibliography field names listed in BibEntryField.
 * toXmlValue is an alias of nameOf, so writing and naming give the same text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class BibEntryFieldAlt {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"address", "annote", "author", "bibliography-type", "booktitle", "chapter", "custom1", "custom2", "custom3", "custom4", "custom5", "edition", "editor", "howpublished", "identifier", "institution", "isbn", "issn", "journal", "month", "note", "number", "organizations", "pages", "publisher", "report-type", "school", "series", "title", "url", "volume", "year"});

    public static int parse(String value) {
        // Checking contains first makes an unlisted name such as "journal-title" map to 0 instead
        // of a miss value from indexOf.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String toXmlValue(int value) {
        return nameOf(value);
    }
}
