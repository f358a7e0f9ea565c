/*
 * Converts enabled/disabled names to integers and back, and any string the table lacks parses to
 * 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ToggleState {
    private static final StringIndexMap stateNames = new StringIndexMap(1, new String[] {"enabled", "disabled"});

    public static int parseToggle(String str) {
        return stateNames.contains(str) ? stateNames.indexOf(str) : 0;
    }

    public static String formatToggle(int state) {
        return stateNames.nameOf(state);
    }

    /**
     * format and parse simply delegate to formatToggle and parseToggle.
     */
    public static String format(int value) {
        return formatToggle(value);
    }

    public static int parse(String value) {
        return parseToggle(value);
    }
}
