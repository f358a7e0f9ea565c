package com.belvovio.watermark.internal.rtf.writer;

public class CharUtil {
    public static Object charToKind(char value) {
        return null;
    }

    public static boolean isCompressibleEnd(char value) {
        return false;
    }

    public static Object isCompressibleStart(char value) {
        return null;
    }

    public static Object isLetter(char value) {
        return null;
    }

    public static boolean isNeutral(char value) {
        return false;
    }

    public static boolean isStrong(char value) {
        return false;
    }
}
