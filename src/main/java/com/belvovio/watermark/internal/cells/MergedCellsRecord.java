package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of a list of cell ranges, with its flags, its anchor and its formula.
 */
class MergedCellsRecord extends RevisionRecord {
    boolean hasFlagA;
    boolean flagC;
    java.util.ArrayList<CellRange> ranges;
    AnchorInfo anchor;
    boolean firstOptionSet;
    boolean thirdOptionSet;
    int firstValue;
    int secondValue;
    long longValue;
    RecordValue formula;
    boolean hasFormula;
    boolean locked;

    MergedCellsRecord() {
        setRecordType(6);
    }
}
