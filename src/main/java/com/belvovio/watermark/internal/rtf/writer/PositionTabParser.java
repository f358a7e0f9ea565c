package com.belvovio.watermark.internal.rtf.writer;

public class PositionTabParser {
    public static Object parseAlignment(String value) {
        return null;
    }

    public static Object parseLeader(String value) {
        return null;
    }

    public static Object parseRelativeTo(String value) {
        return null;
    }
}
