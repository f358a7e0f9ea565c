package com.belvovio.watermark.internal.rtf.writer;

public class KindChecks {
    public static boolean isCellKind(int value) {
        return false;
    }

    public static boolean isContentKind(int value) {
        return false;
    }

    public static boolean isMarkerKind(int value) {
        return false;
    }

    public static boolean isNoteKind(int value) {
        return false;
    }

    public static boolean isPageRefKind(int value) {
        return false;
    }

    public static boolean isParagraphKind(int value) {
        return false;
    }

    public static boolean isRowKind(int value) {
        return false;
    }

    public static boolean isRunBreakKind(int value) {
        return false;
    }

    public static boolean isSectionKind(int value) {
        return false;
    }

    public static boolean isShapeKind(int value) {
        return false;
    }

    public static boolean isSpaceKind(int value) {
        return false;
    }

    public static boolean isStoryEndKind(int value) {
        return false;
    }

    public static boolean isTableKind(int value) {
        return false;
    }
}
