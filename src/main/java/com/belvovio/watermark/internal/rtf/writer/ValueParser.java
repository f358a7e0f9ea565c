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

    public static Object parseArrowLength(String value) {
        return null;
    }

    public static Object parseArrowType(String value) {
        return null;
    }

    public static Object parseArrowWidth(String value) {
        return null;
    }

    public static Object parseBlackWhiteMode(String value) {
        return null;
    }

    public static Object parseBorderType(String value) {
        return null;
    }

    public static Object parseCalloutAngle(String value) {
        return null;
    }

    public static Object parseCalloutDrop(String value) {
        return null;
    }

    public static Object parseCalloutType(String value) {
        return null;
    }

    public static Object parseConnectType(String value) {
        return null;
    }

    public static Object parseConnectorType(String value) {
        return null;
    }

    public static Object parseDashStyle(String value) {
        return null;
    }

    public static Object parseEditAs(String value) {
        return null;
    }

    public static Object parseEndCap(String value) {
        return null;
    }

    public static Object parseFillType(String value) {
        return null;
    }

    public static Object parseFlip(String value) {
        return null;
    }

    public static Object parseFormulaOperation(String value) {
        return null;
    }

    public static Object parseHorizontalRuleAlignment(String value) {
        return null;
    }

    public static Object parseJoinStyle(String value) {
        return null;
    }

    public static int parseLanguageId(String value) {
        return 0;
    }

    public static Object parseLayoutFlow(String value) {
        return null;
    }

    public static Object parseLineStyle(String value) {
        return null;
    }

    public static Object parseTextAlign(String value) {
        return null;
    }

    public static Object parseTextAnchor(String value) {
        return null;
    }

    public static Object parseWrapSide(String value) {
        return null;
    }

    public static Object parseWrapStyle(String value) {
        return null;
    }

    public static int parseWrapType(String value) {
        return 0;
    }
}
