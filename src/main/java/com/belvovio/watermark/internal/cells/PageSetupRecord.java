package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of a named item: its orientation, size and print flags, its GUID and
 * position range, and its text, which is also its name.
 */
class PageSetupRecord extends RevisionRecord {
    int orientation;
    short width;
    short height;
    boolean draft;
    boolean blackWhite;
    boolean notes;
    byte[] guid;
    int firstPage;
    int pages;
    int firstValue;
    int secondValue;
    int mode;
    byte[] uid;
    int start;
    int end;
    int nameKind;
    int sheetIndex;
    int tabIndex;
    boolean hidden;
    boolean isFunction;
    boolean isMacro;
    int startPosition;
    int endPosition;
    private String text;

    PageSetupRecord() {
        setRecordType(5);
    }

    String getName() {
        return text;
    }

    void setText(String value) {
        text = value;
    }

    void setHeaderText(String value) {
        text = value;
    }
}
