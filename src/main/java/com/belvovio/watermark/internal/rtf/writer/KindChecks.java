package com.belvovio.watermark.internal.rtf.writer;

public class KindChecks {
    public static Object isCellKind(int value) {
        return null;
    }

    public static Object isContentKind(int value) {
        return null;
    }

    public static Object isMarkerKind(int value) {
        return null;
    }

    public static Object isNoteKind(int value) {
        return null;
    }

    public static Object isPageRefKind(int value) {
        return null;
    }

    public static Object isParagraphKind(int value) {
        return null;
    }

    public static Object isRowKind(int value) {
        return null;
    }

    public static boolean isRunBreakKind(int value) {
        return false;
    }

    public static Object isSectionKind(int value) {
        return null;
    }

    public static Object isShapeKind(int value) {
        return null;
    }

    public static Object isSpaceKind(int value) {
        return null;
    }

    public static Object isStoryEndKind(int value) {
        return null;
    }

    public static boolean isTableKind(int value) {
        return false;
    }
}
