package com.belvovio.watermark.internal.cells;

/**
 * A record of a workbook's revision log, with the values of the header that precedes its body
 * (MS-XLS 2.5.221 RRDHeader): the record's size in memory (id), its revision number (parentId),
 * its revision type (kind), the accepted, undo, unused and delete-at-sort-edge flags and the tab
 * (sheet) it belongs to (index), and the level, count and extra values its readers take over.
 */
class RevisionRecord extends BiffRecord {
    int id;
    int parentId;
    int kind;
    boolean primaryFlag;
    boolean secondaryFlag;
    boolean tertiaryFlag;
    boolean quaternaryFlag;
    int index;
    int level;
    int count;
    int extra;
}
