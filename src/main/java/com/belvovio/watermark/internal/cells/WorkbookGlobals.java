package com.belvovio.watermark.internal.cells;

/**
 * What the workbook stream holds for the whole workbook: here, the list of entries read from and
 * written to records 399 to 403.
 */
class WorkbookGlobals
{
    EntryList entries;
}
