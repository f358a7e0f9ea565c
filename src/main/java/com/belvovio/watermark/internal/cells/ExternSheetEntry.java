package com.belvovio.watermark.internal.cells;

/**
 * An entry of the workbook's extern-sheet list (an XTI of the ExternSheet record, MS-XLS 2.5.329):
 * the supporting book it points into and the first and last sheet of the span in that book.
 * 0xFFFE for both sheets means a reference to the book itself, 0xFFFF a sheet that is gone.
 */
class ExternSheetEntry
{
    short bookIndex;
    short firstSheet;
    short lastSheet;

    ExternSheetEntry( int bookIndex, int firstSheet, int lastSheet )
    {
        this.bookIndex = (short) bookIndex;
        this.firstSheet = (short) firstSheet;
        this.lastSheet = (short) lastSheet;
    }
}
