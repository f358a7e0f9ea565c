package com.belvovio.watermark.internal.rtf.writer;

public class CharUtil {
    public static int charToKind(char value) {
        return 0;
    }

    public static boolean isCompressibleEnd(char value) {
        return false;
    }

    public static boolean isCompressibleStart(char value) {
        return false;
    }

    public static boolean isLetter(char value) {
        return false;
    }

    public static boolean isNeutral(char value) {
        return false;
    }

    public static boolean isStrong(char value) {
        return false;
    }
}
