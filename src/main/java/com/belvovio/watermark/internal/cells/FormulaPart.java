package com.belvovio.watermark.internal.cells;

/**
 * A formula token of a revision-log record: its token type, its range or cell, and its sheet or
 * name reference.
 */
class FormulaPart extends RevisionRecord {
    int size;
    byte type;
    boolean flag1;
    boolean flag2;
    CellRange range;
    int row;
    int column;
    String text;
    int code;
    boolean hasText;
    byte[] uid;
    int firstValue;
    int secondValue;
    int options;
    short ruleId;
    byte tokenType;
    boolean isExternal;
    boolean isRelative;
    CellRange area;
    short sheetIndex;
    short firstSheet;
    short lastSheet;
    byte nameType;
    String name;

    FormulaPart() {
        setRecordType(9);
    }
}
