package com.belvovio.watermark.internal.rtf.writer;

public class ColorFormatter {
    public static boolean isBooleanLiteral(String value) {
        return false;
    }

    public static com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 parseColor(String value) {
        return null;
    }

    public static Object parseHex(String value) {
        return null;
    }

    public static int parseHexInt(String value) {
        return 0;
    }

    public static Object parseIntValue(String value) {
        return null;
    }

    public static int parseRsid(String value) {
        return 0;
    }

    public static Object setStringProperty(com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, int intValue, String string, boolean booleanValue) {
        return null;
    }

    public static int tryParseInt(String value) {
        return 0;
    }
}
