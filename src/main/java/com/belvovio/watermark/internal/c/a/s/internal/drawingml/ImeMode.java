/*
 * Translates the eleven input-method mode names, such as "noControl", "hiragana" and "halfHangul",
 * to integer codes and back using one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ImeMode {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "noControl",
            "off",
            "on",
            "disabled",
            "hiragana",
            "fullKatakana",
            "halfKatakana",
            "fullAlpha",
            "halfAlpha",
            "fullHangul",
            "halfHangul"
    });

    /**
     * A name outside the table returns 0 instead of an index.
     */
    public static int parse(String str)
    {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int value)
    {
        return table.nameOf(value);
    }
}
