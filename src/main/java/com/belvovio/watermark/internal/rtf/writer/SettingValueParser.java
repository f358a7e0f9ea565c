package com.belvovio.watermark.internal.rtf.writer;

public class SettingValueParser {
    public static Object parseBreakMode(String value) {
        return null;
    }

    public static Object parseBreakModeSub(String value) {
        return null;
    }

    public static Object parseCharSpacing(String value) {
        return null;
    }

    public static Object parseDocumentType(String value) {
        return null;
    }

    public static Object parseProofState(String value) {
        return null;
    }

    public static Object parseProtectionType(String value) {
        return null;
    }

    public static Object parseStylePaneSort(String string, Object object) {
        return null;
    }

    public static int parseViewType(String value) {
        return 0;
    }

    public static Object parseZoomType(String value) {
        return null;
    }
}
