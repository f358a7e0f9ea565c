package com.belvovio.watermark.internal.rtf.writer;

public class FrameValues {
    public static Object parseHeightRelative(String value) {
        return null;
    }

    public static Object parseHorizontalPosition(String value) {
        return null;
    }

    public static Object parseHorizontalRelative(String value) {
        return null;
    }

    public static Object parseTextDirection(String string, com.belvovio.watermark.internal.rtf.writer.ElementScope elementScope) {
        return null;
    }

    public static Object parseVerticalPosition(String value) {
        return null;
    }

    public static Object parseVerticalRelative(String string, int intValue) {
        return null;
    }

    public static Object parseWidthRelative(String value) {
        return null;
    }
}
