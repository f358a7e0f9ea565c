package com.belvovio.watermark.internal.rtf.writer;

public class EnumMapper {
    public static Object mapLigatures(String value) {
        return null;
    }

    public static Object mapNumForm(String value) {
        return null;
    }

    public static Object mapNumSpacing(String value) {
        return null;
    }

    public static Object mapScript(String value) {
        return null;
    }

    public static Object mapStyle(String value) {
        return null;
    }

    public static Object parseAppearance(String value) {
        return null;
    }

    public static Object parseCalendarType(String value) {
        return null;
    }

    public static Object parseDefJc(String value) {
        return null;
    }

    public static Object parseLimLoc(String value) {
        return null;
    }

    public static int parseLockType(String value) {
        return 0;
    }

    public static int parseNumFormat(String value) {
        return 0;
    }

    public static Object parseNumberStyle(String value) {
        return null;
    }

    public static Object parseStoreMappedDataAs(String value) {
        return null;
    }
}
