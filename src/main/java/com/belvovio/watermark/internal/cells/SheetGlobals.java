package com.belvovio.watermark.internal.cells;

/**
 * What a revision log holds for one sheet: its GUID, tab, name, dates, flags, the offsets of its
 * rows and the ids of its tabs.
 */
class SheetGlobals {
    byte[] guid = new byte[16];
    short dimension;
    String name;
    CalendarDate date;
    short count;
    int[] rowOffsets;
    short index;
    CalendarDate modifiedDate;
    short flags;
    short[] tabIds;
}
