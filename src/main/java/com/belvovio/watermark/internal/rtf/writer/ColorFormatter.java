package com.belvovio.watermark.internal.rtf.writer;

public class ColorFormatter {
    public static Object isBooleanLiteral(String value) {
        return null;
    }

    public static Object parseColor(String value) {
        return null;
    }

    public static Object parseHex(String value) {
        return null;
    }

    public static Object parseHexInt(String value) {
        return null;
    }

    public static Object parseIntValue(String value) {
        return null;
    }

    public static Object parseRsid(String value) {
        return null;
    }

    public static Object setStringProperty(com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, int intValue, String string, boolean booleanValue) {
        return null;
    }

    public static Object tryParseInt(String value) {
        return null;
    }
}
