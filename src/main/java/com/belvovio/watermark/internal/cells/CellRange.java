package com.belvovio.watermark.internal.cells;

/**
 * A rectangular range of cells, by its zero-based first and last rows and columns (both ends
 * included).
 */
class CellRange {
   int StartRow;
   int StartColumn;
   int EndRow;
   int EndColumn;

   static CellRange create(int startRow, int startColumn, int endRow, int endColumn) {
      CellRange range = new CellRange();
      range.StartRow = startRow;
      range.StartColumn = startColumn;
      range.EndRow = endRow;
      range.EndColumn = endColumn;
      return range;
   }
}
