package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Specifies whether cross references should be limited to the scope of the current parent text flow object, or the
 * document.
 */
public class RefScope {
    /**
     * Numbers follow array order, so reordering these two names swaps the values stored for them.
     */
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"document", "chapter"});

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

    public static String toXmlValue(int value) {
        return nameOf(value);
    }
}
