package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses and formats the values of VML enumerations as the shape properties of MS-ODRAW hold them.
 */
final class ValueParser {
    private ValueParser() {
    }

    /**
     * A VML shadow type (ST_ShadowType) as an MSOSHADOWTYPE (MS-ODRAW 2.4.25): single 0 (offset),
     * double 1, perspective 2 (rich), emboss 5; anything else is single.
     */
    static int parseShadowType(String value) {
        if ("double".equals(value)) {
            return 1;
        }
        if ("perspective".equals(value)) {
            return 2;
        }
        if ("emboss".equals(value)) {
            return 5;
        }
        return 0;
    }

    /**
     * The VML name of an MSOSHADOWTYPE; null for the types that VML has no name for (shape,
     * drawing).
     */
    static String shadowTypeToString(int value) {
        switch (value) {
            case 0:
                return "single";
            case 1:
                return "double";
            case 2:
                return "perspective";
            case 5:
                return "emboss";
            default:
                return null;
        }
    }
}
