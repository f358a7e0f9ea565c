/*
 * Models a reference to one cell or a rectangular area, optionally tied to an extern-sheet entry
 * object or to an index into the workbook's extern-sheet list, with each corner's row and column
 * relative flags packed into the top bits of its column short. Static factories choose between the
 * base class and five nested subclasses. Every derived ref (copy, offset, re-flagged or minimal
 * form) is built through the overridable withCell and withArea, so it keeps the external qualifier
 * of its source. Methods build new refs instead of changing fields, and return the same instance
 * when nothing moves. Output goes through appendA1, appendStyled and toSheetRange.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.util.StringUtil;

/**
 * A base instance is a plain single cell on the current sheet: its last-corner getters return the
 * first corner, and its one set of flags serves both corners.
 */
class CellRef {
   /**
    * Zero-based row index; appendA1 prints it plus one, and relative R1C1 output subtracts
    * options.baseRow from it.
    */
   protected int firstRow;
   // Column index in the low 14 bits; 0x8000 marks a relative row, 0x4000 a relative column.
   protected short firstColumn;

   /**
    * Sets 0x8000 for a relative row and 0x4000 for a relative column without clearing any high
    * bits already in c, so c should be within 0..16383; e.g. c = 5 with a relative row and an
    * absolute column gives 5 | 0x8000 = 32773.
    */
   static int packFlags(int c, boolean isRowRelative, boolean isColumnRelative) {
      if (isRowRelative) {
         if (isColumnRelative) {
            return c | 0xc000;
         } else {
            return c | 32768;
         }
      } else {
         return isColumnRelative ? c | 0x4000 : c;
      }
   }

   /**
    * Plain single-cell factory; like the others it passes the column, flags included, to a
    * constructor that casts it to short.
    */
   static CellRef of(int r, int c) {
      return new CellRef(r, c);
   }

   static CellRef ofExternalSheet(ExternSheetEntry externSheet, int row, int column) {
      return new CellRef.ExternalSheetCell(externSheet, row, column);
   }

   static CellRef ofExternIndex(int externIndex, int row, int column) {
      return new CellRef.ExternalIndexedCell(externIndex, row, column);
   }

   static CellRef ofArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
      return new CellRef.CellRangeRef(firstRow, firstColumn, lastRow, lastColumn);
   }

   static CellRef ofExternalSheetArea(ExternSheetEntry externSheet, int firstRow, int firstColumn, int lastRow, int lastColumn) {
      return new CellRef.ExternalSheetArea(externSheet, firstRow, firstColumn, lastRow, lastColumn);
   }

   static CellRef ofExternIndexArea(int externIndex, int firstRow, int firstColumn, int lastRow, int lastColumn) {
      return new CellRef.ExternalIndexedArea(externIndex, firstRow, firstColumn, lastRow, lastColumn);
   }

   /**
    * The cast keeps the low 16 bits, so a column built by packFlags (up to 0xFFFF as an int) keeps
    * both flag bits, which become the sign bit and the next bit of the short.
    */
   private CellRef(int firstRow, int firstColumn) {
      this.firstRow = firstRow;
      this.firstColumn = (short)firstColumn;
   }

   /**
    * withCell and withArea are where new refs are made; all four external subclasses override
    * both, so copies, offsets and collapsed forms stay on the same external sheet or index.
    */
   public CellRef withCell(int row, int column) {
      return new CellRef(row, column);
   }

   public CellRef withArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
      return new CellRef.CellRangeRef(firstRow, firstColumn, lastRow, lastColumn);
   }

   /**
    * Goes through withCell so an external cell returns its own kind; the column is passed with its
    * flags intact.
    */
   public CellRef copy() {
      return this.withCell(this.firstRow, this.firstColumn);
   }

   /**
    * Builds directly instead of through withCell, so calling this with null on an external cell
    * yields a plain local cell with the same position and flags.
    */
   public CellRef withExternalSheet(ExternSheetEntry externSheet) {
      if (externSheet != null) {
         return new CellRef.ExternalSheetCell(externSheet, this.firstRow, this.firstColumn);
      } else {
         return new CellRef(this.firstRow, this.firstColumn);
      }
   }

   /**
    * The column argument is ORed with this ref's flags, so a column that already carries them (as
    * offsetRow passes) is harmless; the column is neither masked nor range-checked.
    */
   public CellRef withCellFlags(int row, int column) {
      return new CellRef(row, column | this.firstColumn & 0xc000);
   }

   /**
    * Collapses the box to one cell when both corners coincide, else makes an area, giving both
    * corners this cell's flags; e.g. (3,1,3,1) yields a cell and (3,1,4,2) a two-by-two area.
    */
   public CellRef toMinimalRef(int firstRow, int firstColumn, int lastRow, int lastColumn) {
      return firstRow == lastRow && firstColumn == lastColumn ? this.withCell(firstRow, firstColumn | this.firstColumn & 0xc000) : this.withArea(firstRow, firstColumn | this.firstColumn & 0xc000, lastRow, lastColumn | this.firstColumn & 0xc000);
   }

   /**
    * Only a relative row moves; an absolute row returns this same instance. E.g. a relative row 2
    * with dr = 4 gives row 6, keeping the column and flags.
    */
   public CellRef offsetRow(int dr) {
      if ((this.firstColumn & 0x8000) != 0) {
         return this.withCellFlags(this.firstRow + dr, this.firstColumn);
      } else {
         return this;
      }
   }

   /**
    * Adds dc to the bare 14-bit column and re-applies the flags; the sum is not clamped, so the
    * caller must keep it within 0..16383 or it reaches the flag bits.
    */
   public CellRef offsetColumn(int dc) {
      if ((this.firstColumn & 0x4000) != 0) {
         return this.withCellFlags(this.firstRow, (this.firstColumn & 16383) + dc | this.firstColumn & 0xc000);
      } else {
         return this;
      }
   }

   /**
    * Each delta applies only when it is non-zero and its axis is relative; with neither applying
    * this is returned, and with both applying one new ref is built instead of chaining offsetRow
    * and offsetColumn.
    */
   public CellRef offsetBy(int dr, int dc) {
      if (dr != 0 && (this.firstColumn & 0x8000) != 0) {
         return dc != 0 && (this.firstColumn & 0x4000) != 0 ? this.withCellFlags(this.firstRow + dr, (this.firstColumn & 16383) + dc | this.firstColumn & 0xc000) : this.withCellFlags(this.firstRow + dr, this.firstColumn);
      } else {
         return dc != 0 && (this.firstColumn & 0x4000) != 0 ? this.withCellFlags(this.firstRow, (this.firstColumn & 16383) + dc | this.firstColumn & 0xc000) : this;
      }
   }

   /**
    * Local refs answer false; the four external subclasses override this, and both local equals
    * methods use it to keep local and external refs apart.
    */
   public boolean isExternal() {
      return false;
   }

   /**
    * Null for local refs and for index-based refs; only the two subclasses holding an entry object
    * return it.
    */
   public ExternSheetEntry getExternalSheet() {
      return null;
   }

   /**
    * Null for any ref without an entry object; otherwise the entry's bookIndex is used as a
    * position in the workbook's external-book list, so it must be valid there.
    */
   ExternSheetEntry getValidExternalSheet(WorkbookContext context) {
      ExternSheetEntry e = this.getExternalSheet();
      if (e == null) {
         return null;
      } else {
         // Both sheet indexes 0xFFFE on a book of type 5 yield no sheet.
         return (e.firstSheet & 0xffff) == 65534 && (e.lastSheet & 0xffff) == 65534 && context.workbook.worksheets.getExternalBooks().get(e.bookIndex & 0xffff).getType() == 5 ? null : e;
      }
   }

   public int getFirstRow() {
      return this.firstRow;
   }

   /**
    * Masks off the two flag bits; e.g. a stored 0xC005 gives column 5.
    */
   public int getFirstColumn() {
      return this.firstColumn & 16383;
   }

   /**
    * Absolute means the flag bit is clear; for a single cell the last-corner variants below read
    * the same bit.
    */
   public boolean isRowAbsolute() {
      return (this.firstColumn & 0x8000) == 0;
   }

   public boolean isColumnAbsolute() {
      return (this.firstColumn & 0x4000) == 0;
   }

   /**
    * A single cell is its own last corner, so code handling areas can read getLastRow and
    * getLastColumn from any ref.
    */
   public int getLastRow() {
      return this.firstRow;
   }

   public int getLastColumn() {
      return this.firstColumn & 16383;
   }

   public boolean isLastRowAbsolute() {
      return (this.firstColumn & 0x8000) == 0;
   }

   public boolean isLastColumnAbsolute() {
      return (this.firstColumn & 0x4000) == 0;
   }

   public boolean isRowRelative() {
      return (this.firstColumn & 0x8000) != 0;
   }

   public boolean isColumnRelative() {
      return (this.firstColumn & 0x4000) != 0;
   }

   public boolean isAnyRelative() {
      return (this.firstColumn & 0xc000) != 0;
   }

   /**
    * Fixed true here; CellRangeRef answers from its corners, and ExternalSheetCell instead
    * requires its entry to name one sheet.
    */
   public boolean isSingleCell() {
      return true;
   }

   public boolean isSingleRow() {
      return true;
   }

   public boolean isSingleColumn() {
      return true;
   }

   public int getColumnCount() {
      return 1;
   }

   public int getRowCount() {
      return 1;
   }

   /**
    * Exact match for a single cell; the area override checks an inclusive span.
    */
   boolean containsRow(int row) {
      return this.firstRow == row;
   }

   boolean containsColumn(int column) {
      return (this.firstColumn & 16383) == column;
   }

   /**
    * Flags are dropped, so a relative and an absolute ref to the same cell give equal ranges.
    */
   CellRange toRange() {
      int column = this.firstColumn & 16383;
      return CellRange.create(this.firstRow, column, this.firstRow, column);
   }

   /**
    * Resolves against context.cells as a one-by-one range; the external subclasses override this
    * to pick the sheet their qualifier names.
    */
   SheetRange toSheetRange(WorkbookContext context) {
      int col = this.firstColumn & 16383;
      return context.cells.createRange(this.firstRow, col, 1, 1);
   }

   /**
    * Flags are dropped, so no '$' markers appear in this address.
    */
   public void appendAddress(StringBuilder dst) {
      CellFormatter.appendCellName(dst, this.firstRow, this.firstColumn & 16383);
   }

   /**
    * Matches any non-external ref that reports a single cell, comparing raw first row and column,
    * so flags count: a relative and an absolute ref to one cell differ. A local CellRangeRef
    * covering one cell also passes and is compared by its first corner alone.
    */
   @Override
   public boolean equals(Object obj) {
      if (!(obj instanceof CellRef)) {
         return false;
      } else {
         CellRef other = (CellRef)obj;
         return other.isSingleCell() && !other.isExternal() && this.firstRow == other.firstRow && this.firstColumn == other.firstColumn;
      }
   }

   @Override
   public String toString() {
      return CellFormatter.cellIndexToName(this.firstRow, this.firstColumn & 16383);
   }

   /**
    * A '$' goes before the column when it is absolute and before the row when it is absolute, and
    * the row prints one-based; e.g. stored row 4 with both absolute prints '$', the column name,
    * then '$5'.
    */
   public void appendA1(StringBuilder dst) {
      if (this.isColumnAbsolute()) {
         dst.append('$');
      }

      CellFormatter.appendColumnName(dst, this.firstColumn & 16383);
      if (this.isRowAbsolute()) {
         dst.append('$');
      }

      dst.append(this.firstRow + 1);
   }

   /**
    * A1 mode matches appendA1; in R1C1 absolute parts print one-based and relative parts print
    * their offset from options.baseRow or baseColumn in brackets, e.g. stored row 7 with baseRow 4
    * gives R[3] when relative and R8 when absolute.
    */
   public void appendStyled(StringBuilder dst, FormatOptions options) {
      if (options.a1Style) {
         if (this.isColumnAbsolute()) {
            dst.append('$');
         }

         CellFormatter.appendColumnName(dst, this.firstColumn & 16383);
         if (this.isRowAbsolute()) {
            dst.append('$');
         }

         dst.append(this.firstRow + 1);
      } else {
         dst.append('R');
         if (this.isRowAbsolute()) {
            dst.append(this.firstRow + 1);
         } else {
            dst.append('[');
            dst.append(this.firstRow - options.baseRow);
            dst.append(']');
         }

         dst.append('C');
         if (this.isColumnAbsolute()) {
            dst.append((this.firstColumn & 16383) + 1);
         } else {
            dst.append('[');
            dst.append((this.getFirstColumn() & 16383) - options.baseColumn);
            dst.append(']');
         }
      }
   }

   /**
    * Writes ExternalSheet[first], or ExternalSheet[first:last] when the entry spans more than one
    * sheet; the first index is read as an unsigned 16-bit value.
    */
   private static void appendExternalSheet(ExternSheetEntry ref, StringBuilder dst) {
      dst.append("ExternalSheet[");
      int ind = ref.firstSheet & 0xffff;
      dst.append(ind);
      if ((ref.lastSheet & 0xffff) != ind) {
         dst.append(":");
         dst.append(ref.lastSheet);
      }

      dst.append(']');
   }

   /**
    * An area keeps a separate set of flags for each corner, so one corner can be relative while
    * the other is absolute.
    */
   private static class CellRangeRef extends CellRef {
      protected int lastRow;
      /**
       * Packed like firstColumn, holding the last corner's column and its own flags.
       */
      protected short lastColumn;

      CellRangeRef(int firstRow, int firstColumn, int lastRow, int lastColumn) {
         super(firstRow, firstColumn);
         this.lastRow = lastRow;
         this.lastColumn = (short)lastColumn;
      }

      /**
       * Rebuilds through withArea so external area subclasses return their own kind.
       */
      @Override
      public CellRef copy() {
         return this.withArea(this.firstRow, this.firstColumn, this.lastRow, this.lastColumn);
      }

      /**
       * When both corners share flags the result is one cell; otherwise it is a one-cell area, so
       * the last corner's differing flags survive.
       */
      @Override
      public CellRef withCellFlags(int row, int column) {
         int flags = this.firstColumn & 0xc000;
         return flags == (this.lastColumn & 0xc000)
            ? this.withCell(row, column | flags)
            : this.withArea(row, column | flags, row, column | this.lastColumn & 0xc000);
      }

      /**
       * Builds directly, like the base version; null gives a local area with the same corners and
       * flags.
       */
      @Override
      public CellRef withExternalSheet(ExternSheetEntry externSheet) {
         if (externSheet != null) {
            return new CellRef.ExternalSheetArea(externSheet, this.firstRow, this.firstColumn, this.lastRow, this.lastColumn);
         } else {
            return new CellRef.CellRangeRef(this.firstRow, this.firstColumn, this.lastRow, this.lastColumn);
         }
      }

      /**
       * A single cell comes back only when the box is one cell and both corners share flags; each
       * corner otherwise keeps its own, e.g. corner flags 0x8000 and 0 give an area even for
       * (2,2,2,2).
       */
      @Override
      public CellRef toMinimalRef(int firstRow, int firstColumn, int lastRow, int lastColumn) {
         int flags = this.firstColumn & 0xc000;
         return firstRow == lastRow && firstColumn == lastColumn && flags == (this.lastColumn & 0xc000)
            ? this.withCell(firstRow, firstColumn | flags)
            : this.withArea(firstRow, firstColumn | flags, lastRow, lastColumn | this.lastColumn & 0xc000);
      }

      /**
       * Each corner's row moves only if that corner's row flag is set; e.g. rows 0..4 with only
       * the last row relative and dr = 2 give rows 0..6.
       */
      @Override
      public CellRef offsetRow(int dr) {
         if ((this.firstColumn & 0x8000) != 0) {
            return (this.lastColumn & 0x8000) != 0
               ? this.withArea(this.firstRow + dr, this.firstColumn, this.lastRow + dr, this.lastColumn)
               : this.withArea(this.firstRow + dr, this.firstColumn, this.lastRow, this.lastColumn);
         } else {
            return (this.lastColumn & 0x8000) != 0 ? this.withArea(this.firstRow, this.firstColumn, this.lastRow + dr, this.lastColumn) : this;
         }
      }

      /**
       * Per corner like offsetRow: adds dc to the bare column and re-applies that corner's flags,
       * returning this when neither column is relative.
       */
      @Override
      public CellRef offsetColumn(int dc) {
         if ((this.firstColumn & 0x4000) != 0) {
            return (this.lastColumn & 0x4000) != 0
                  ? this.withArea(
                     this.firstRow,
                     (this.firstColumn & 16383) + dc | this.firstColumn & 0xc000,
                     this.lastRow,
                     (this.lastColumn & 16383) + dc | this.lastColumn & 0xc000
                  )
                  : this.withArea(this.firstRow, (this.firstColumn & 16383) + dc | this.firstColumn & 0xc000, this.lastRow, this.lastColumn);
         } else {
            return (this.lastColumn & 0x4000) != 0
               ? this.withArea(this.firstRow, this.firstColumn, this.lastRow, (this.lastColumn & 16383) + dc | this.lastColumn & 0xc000)
               : this;
         }
      }

      /**
       * Collects the per-corner shifts, then builds at most one new area; changed stays 0, and
       * this is returned, when no delta hits a relative part.
       */
      @Override
      public CellRef offsetBy(int dr, int dc) {
         int changed = 0;
         int firstRow = this.firstRow;
         int lastRow = this.lastRow;
         // Widening a short with 0x8000 set gives a negative int, but the constructor's cast back
         // to short restores the same 16 bits, so untouched corners keep their flags.
         int firstColumn = this.firstColumn;
         int lastColumn = this.lastColumn;
         if (dr != 0) {
            if ((this.firstColumn & 0x8000) != 0) {
               firstRow += dr;
               changed = 1;
            }

            if ((this.lastColumn & 0x8000) != 0) {
               lastRow += dr;
               changed = 1;
            }
         }

         if (dc != 0) {
            if ((this.firstColumn & 0x4000) != 0) {
               firstColumn = (this.firstColumn & 16383) + dc | this.firstColumn & 0xc000;
               changed = 1;
            }

            if ((this.lastColumn & 0x4000) != 0) {
               lastColumn = (this.lastColumn & 16383) + dc | this.lastColumn & 0xc000;
               changed = 1;
            }
         }

         return changed != 0 ? this.withArea(firstRow, firstColumn, lastRow, lastColumn) : this;
      }

      @Override
      public int getLastRow() {
         return this.lastRow;
      }

      @Override
      public int getLastColumn() {
         return this.lastColumn & 16383;
      }

      @Override
      public boolean isLastRowAbsolute() {
         return (this.lastColumn & 0x8000) == 0;
      }

      @Override
      public boolean isLastColumnAbsolute() {
         return (this.lastColumn & 0x4000) == 0;
      }

      /**
       * True if either corner has a relative row; the inherited isRowAbsolute still reads the
       * first corner only.
       */
      @Override
      public boolean isRowRelative() {
         return (this.firstColumn & 0x8000) != 0 || (this.lastColumn & 0x8000) != 0;
      }

      @Override
      public boolean isColumnRelative() {
         return (this.firstColumn & 0x4000) != 0 || (this.lastColumn & 0x4000) != 0;
      }

      @Override
      public boolean isAnyRelative() {
         return (this.firstColumn & 0xc000) != 0 || (this.lastColumn & 0xc000) != 0;
      }

      /**
       * Compares bare positions, so corners with different flags still count as one cell here.
       */
      @Override
      public boolean isSingleCell() {
         return this.firstRow == this.lastRow && (this.firstColumn & 16383) == (this.lastColumn & 16383);
      }

      @Override
      public boolean isSingleRow() {
         return this.firstRow == this.lastRow;
      }

      @Override
      public boolean isSingleColumn() {
         return (this.firstColumn & 16383) == (this.lastColumn & 16383);
      }

      /**
       * Inclusive count, e.g. columns 2..5 give 4; the constructor does not reorder corners, so
       * the first must not lie past the last.
       */
      @Override
      public int getColumnCount() {
         return (this.lastColumn & 16383) - (this.firstColumn & 16383) + 1;
      }

      @Override
      public int getRowCount() {
         return this.lastRow - this.firstRow + 1;
      }

      /**
       * Inclusive on both ends.
       */
      @Override
      boolean containsRow(int row) {
         return this.firstRow <= row && this.lastRow >= row;
      }

      @Override
      boolean containsColumn(int column) {
         return (this.firstColumn & 16383) <= column && (this.lastColumn & 16383) >= column;
      }

      @Override
      CellRange toRange() {
         return CellRange.create(this.firstRow, this.firstColumn & 16383, this.lastRow, this.lastColumn & 16383);
      }

      /**
       * createRange takes start row, start column, row count and column count; e.g. rows 1..3 in
       * column 2 give createRange(1, 2, 3, 1).
       */
      @Override
      SheetRange toSheetRange(WorkbookContext context) {
         int col = this.firstColumn & 16383;
         return context.cells.createRange(this.firstRow, col, this.lastRow - this.firstRow + 1, (this.lastColumn & 16383) - col + 1);
      }

      @Override
      public void appendAddress(StringBuilder dst) {
         CellFormatter.appendAreaName(dst, this.firstRow, this.firstColumn & 16383, this.lastRow, this.lastColumn & 16383);
      }

      /**
       * Only CellRangeRef instances, subclasses included, can match, and external ones are
       * rejected; all four stored values are compared with their flags, so a plain CellRef never
       * equals an area here.
       */
      @Override
      public boolean equals(Object obj) {
         if (!(obj instanceof CellRef.CellRangeRef)) {
            return false;
         } else {
            CellRef.CellRangeRef other = (CellRef.CellRangeRef)obj;
            return other.isExternal()
               ? false
               : this.firstRow == other.firstRow
                  && this.lastRow == other.lastRow
                  && this.firstColumn == other.firstColumn
                  && this.lastColumn == other.lastColumn;
         }
      }

      @Override
      public String toString() {
         return CellFormatter.areaIndexToName(this.firstRow, this.firstColumn & 16383, this.lastRow, this.lastColumn & 16383);
      }

      /**
       * Two A1 corners joined by ':', each with '$' markers from its own flags.
       */
      @Override
      public void appendA1(StringBuilder dst) {
         if (this.isColumnAbsolute()) {
            dst.append('$');
         }

         CellFormatter.appendColumnName(dst, this.firstColumn & 16383);
         if (this.isRowAbsolute()) {
            dst.append('$');
         }

         dst.append(this.firstRow + 1);
         dst.append(':');
         if (this.isLastColumnAbsolute()) {
            dst.append('$');
         }

         CellFormatter.appendColumnName(dst, this.lastColumn & 16383);
         if (this.isLastRowAbsolute()) {
            dst.append('$');
         }

         dst.append(this.lastRow + 1);
      }

      /**
       * Picks one of three forms: whole rows, whole columns, or a two-corner address; the
       * whole-row and whole-column tests compare the corners against options.maxColumn and
       * options.maxRow and also need both corners' flags on that axis to agree.
       */
      @Override
      public void appendStyled(StringBuilder dst, FormatOptions options) {
         // Whole rows: the area spans every column.
         if ((this.firstColumn & 16383) == 0
            && (this.lastColumn & 16383) == options.maxColumn
            && this.isColumnAbsolute() == this.isLastColumnAbsolute()) {
            // Column flags are not printed in this form, and the row test comes first, so an area
            // covering every row and column prints as rows; e.g. rows 0..2 with both absolute give
            // $1:$3 in A1 and R1:R3 in R1C1.
            if (options.a1Style) {
               if (this.isRowAbsolute()) {
                  dst.append('$');
               }

               dst.append(this.firstRow + 1);
               dst.append(':');
               if (this.isLastRowAbsolute()) {
                  dst.append('$');
               }

               dst.append(this.lastRow + 1);
            } else {
               dst.append('R');
               if (this.isRowAbsolute()) {
                  dst.append(this.firstRow + 1);
               } else {
                  dst.append('[');
                  dst.append(this.firstRow - options.baseRow);
                  dst.append(']');
               }

               dst.append(":R");
               if (this.isLastRowAbsolute()) {
                  dst.append(this.lastRow + 1);
               } else {
                  dst.append('[');
                  dst.append(this.lastRow - options.baseRow);
                  dst.append(']');
               }
            }
         // Whole columns: the area spans every row.
         } else if (this.firstRow == 0 && this.lastRow == options.maxRow && this.isRowAbsolute() == this.isLastRowAbsolute()) {
            // E.g. columns 0..1 spanning every row, both absolute, give C1:C2 in R1C1; A1 prints
            // the two column names with '$' markers.
            if (options.a1Style) {
               if (this.isColumnAbsolute()) {
                  dst.append('$');
               }

               CellFormatter.appendColumnName(dst, this.firstColumn & 16383);
               dst.append(':');
               if (this.isLastColumnAbsolute()) {
                  dst.append('$');
               }

               CellFormatter.appendColumnName(dst, this.lastColumn & 16383);
            } else {
               dst.append('C');
               if (this.isColumnAbsolute()) {
                  dst.append((this.firstColumn & 16383) + 1);
               } else {
                  dst.append('[');
                  dst.append((this.firstColumn & 16383) - options.baseColumn);
                  dst.append(']');
               }

               dst.append(":C");
               if (this.isLastColumnAbsolute()) {
                  dst.append((this.lastColumn & 16383) + 1);
               } else {
                  dst.append('[');
                  dst.append((this.lastColumn & 16383) - options.baseColumn);
                  dst.append(']');
               }
            }
         } else if (options.a1Style) {
            // General A1 case: the same text appendA1 produces for the two corners.
            if (this.isColumnAbsolute()) {
               dst.append('$');
            }

            CellFormatter.appendColumnName(dst, this.firstColumn & 16383);
            if (this.isRowAbsolute()) {
               dst.append('$');
            }

            dst.append(this.firstRow + 1);
            dst.append(':');
            if (this.isLastColumnAbsolute()) {
               dst.append('$');
            }

            CellFormatter.appendColumnName(dst, this.lastColumn & 16383);
            if (this.isLastRowAbsolute()) {
               dst.append('$');
            }

            dst.append(this.lastRow + 1);
         } else {
            // General R1C1 case, e.g. with base (0,0) an absolute first corner at (0,0) and a
            // relative last corner at (1,1) print R1C1:R[1]C[1] when neither axis spans the sheet.
            dst.append('R');
            if (this.isRowAbsolute()) {
               dst.append(this.firstRow + 1);
            } else {
               dst.append('[');
               dst.append(this.firstRow - options.baseRow);
               dst.append(']');
            }

            dst.append('C');
            if (this.isColumnAbsolute()) {
               dst.append((this.firstColumn & 16383) + 1);
            } else {
               dst.append('[');
               dst.append((this.firstColumn & 16383) - options.baseColumn);
               dst.append(']');
            }

            dst.append(":R");
            if (this.isLastRowAbsolute()) {
               dst.append(this.lastRow + 1);
            } else {
               dst.append('[');
               dst.append(this.lastRow - options.baseRow);
               dst.append(']');
            }

            dst.append('C');
            if (this.isLastColumnAbsolute()) {
               dst.append((this.lastColumn & 16383) + 1);
            } else {
               dst.append('[');
               dst.append((this.lastColumn & 16383) - options.baseColumn);
               dst.append(']');
            }
         }
      }
   }

   /**
    * An area qualified by a position in the workbook's extern-sheet list instead of an entry
    * object; the index is resolved only when toSheetRange or appendStyled runs.
    */
   private static class ExternalIndexedArea extends CellRef.CellRangeRef {
      /**
       * Used as a list index by toSheetRange and passed to options.externSheetPrefix when
       * rendering.
       */
      private int externIndex;

      public ExternalIndexedArea(int externIndex, int firstRow, int firstColumn, int lastRow, int lastColumn) {
         super(firstRow, firstColumn, lastRow, lastColumn);
         this.externIndex = externIndex;
      }

      /**
       * Keeps externIndex so collapsed and offset forms of this area stay external.
       */
      @Override
      public CellRef withCell(int row, int column) {
         return new CellRef.ExternalIndexedCell(this.externIndex, row, column);
      }

      @Override
      public CellRef withArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
         return new CellRef.ExternalIndexedArea(this.externIndex, firstRow, firstColumn, lastRow, lastColumn);
      }

      /**
       * Returns null unless the indexed entry names this workbook's own book and exactly one sheet
       * that exists; only then is the range built on that sheet's cells instead of the current
       * one.
       */
      @Override
      SheetRange toSheetRange(WorkbookContext context) {
         ExternSheetEntry externSheet = context.workbook.worksheets.getExternSheets().get(this.externIndex);
         if ((externSheet.bookIndex & 0xffff) != context.workbook.ownBookIndex) {
            return null;
         } else {
            int first = externSheet.firstSheet & 0xffff;
            if (first != (externSheet.lastSheet & 0xffff)) {
               return null;
            } else if (first >= 0 && first < context.workbook.worksheets.getCount()) {
               int col = this.firstColumn & 16383;
               return context.workbook.worksheets.get(first).getCells().createRange(this.firstRow, col, this.lastRow - this.firstRow + 1, (this.lastColumn & 16383) - col + 1);
            } else {
               return null;
            }
         }
      }

      @Override
      public boolean isExternal() {
         return true;
      }

      /**
       * Both sides are external by type, so no isExternal test is made; externIndex must match
       * along with the flagged corners.
       */
      @Override
      public boolean equals(Object obj) {
         if (!(obj instanceof CellRef.ExternalIndexedArea)) {
            return false;
         } else {
            CellRef.ExternalIndexedArea other = (CellRef.ExternalIndexedArea)obj;
            return this.firstRow != other.firstRow
                  || this.lastRow != other.lastRow
                  || this.firstColumn != other.firstColumn
                  || this.lastColumn != other.lastColumn
                  || this.externIndex != other.externIndex
               ? false
               : true;
         }
      }

      /**
       * Same text as appendA1, including the ExternRefIndex prefix.
       */
      @Override
      public String toString() {
         StringBuilder sb = new StringBuilder();
         this.appendA1(sb);
         return StringUtil.fromBuilder(sb);
      }

      @Override
      public void appendA1(StringBuilder dst) {
         dst.append("ExternRefIndex[");
         dst.append(this.externIndex);
         dst.append("]!");
         super.appendA1(dst);
      }

      /**
       * The prefix text comes entirely from FormatOptions; the address after it follows
       * CellRangeRef's rules.
       */
      @Override
      public void appendStyled(StringBuilder dst, FormatOptions options) {
         dst.append(options.externSheetPrefix(this.externIndex));
         super.appendStyled(dst, options);
      }
   }

   /**
    * Single-cell counterpart of ExternalIndexedArea; its withArea yields that class, so expanding
    * and collapsing keep the index.
    */
   private static class ExternalIndexedCell extends CellRef {
      private int externIndex;

      public ExternalIndexedCell(int externIndex, int row, int column) {
         super(row, column);
         this.externIndex = externIndex;
      }

      @Override
      public CellRef withCell(int row, int column) {
         return new CellRef.ExternalIndexedCell(this.externIndex, row, column);
      }

      @Override
      public CellRef withArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
         return new CellRef.ExternalIndexedArea(this.externIndex, firstRow, firstColumn, lastRow, lastColumn);
      }

      /**
       * Same checks as the area version, then a one-by-one range on the named sheet.
       */
      @Override
      SheetRange toSheetRange(WorkbookContext context) {
         ExternSheetEntry externSheet = context.workbook.worksheets.getExternSheets().get(this.externIndex);
         if ((externSheet.bookIndex & 0xffff) != context.workbook.ownBookIndex) {
            return null;
         } else {
            int first = externSheet.firstSheet & 0xffff;
            if (first != (externSheet.lastSheet & 0xffff)) {
               return null;
            } else {
               return first >= 0 && first < context.workbook.worksheets.getCount()
                  ? context.workbook.worksheets.get(first).getCells().createRange(this.firstRow, this.firstColumn & 16383, 1, 1)
                  : null;
            }
         }
      }

      @Override
      public boolean isExternal() {
         return true;
      }

      /**
       * Row, flagged column and externIndex must all match; refs of any other class are unequal.
       */
      @Override
      public boolean equals(Object obj) {
         if (!(obj instanceof CellRef.ExternalIndexedCell)) {
            return false;
         } else {
            CellRef.ExternalIndexedCell other = (CellRef.ExternalIndexedCell)obj;
            return this.firstRow != other.firstRow || this.firstColumn != other.firstColumn || this.externIndex != other.externIndex ? false : true;
         }
      }

      @Override
      public String toString() {
         StringBuilder sb = new StringBuilder();
         this.appendA1(sb);
         return StringUtil.fromBuilder(sb);
      }

      @Override
      public void appendA1(StringBuilder dst) {
         dst.append("ExternRefIndex[");
         dst.append(this.externIndex);
         dst.append("]!");
         super.appendA1(dst);
      }

      @Override
      public void appendStyled(StringBuilder dst, FormatOptions options) {
         dst.append(options.externSheetPrefix(this.externIndex));
         super.appendStyled(dst, options);
      }
   }

   /**
    * An area tied to an entry object; the entry is compared by identity in equals and looked up by
    * position only when rendering.
    */
   private static class ExternalSheetArea extends CellRef.CellRangeRef {
      private ExternSheetEntry externalSheet;

      public ExternalSheetArea(ExternSheetEntry externalSheet, int firstRow, int firstColumn, int lastRow, int lastColumn) {
         super(firstRow, firstColumn, lastRow, lastColumn);
         this.externalSheet = externalSheet;
      }

      @Override
      public CellRef withCell(int row, int column) {
         return new CellRef.ExternalSheetCell(this.externalSheet, row, column);
      }

      @Override
      public CellRef withArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
         return new CellRef.ExternalSheetArea(this.externalSheet, firstRow, firstColumn, lastRow, lastColumn);
      }

      /**
       * Same resolution rules as the index-based area, but reads the held entry directly instead
       * of fetching it from the list.
       */
      @Override
      SheetRange toSheetRange(WorkbookContext context) {
         if ((this.externalSheet.bookIndex & 0xffff) != context.workbook.ownBookIndex) {
            return null;
         } else {
            int first = this.externalSheet.firstSheet & 0xffff;
            if (first != (this.externalSheet.lastSheet & 0xffff)) {
               return null;
            } else if (first >= 0 && first < context.workbook.worksheets.getCount()) {
               int col = this.firstColumn & 16383;
               return context.workbook.worksheets.get(first).getCells().createRange(this.firstRow, col, this.lastRow - this.firstRow + 1, (this.lastColumn & 16383) - col + 1);
            } else {
               return null;
            }
         }
      }

      /**
       * Also requires the entry to name one sheet, comparing raw firstSheet and lastSheet.
       */
      @Override
      public boolean isSingleCell() {
         return super.isSingleCell() && this.externalSheet.firstSheet == this.externalSheet.lastSheet;
      }

      @Override
      public boolean isExternal() {
         return true;
      }

      @Override
      public ExternSheetEntry getExternalSheet() {
         return this.externalSheet;
      }

      /**
       * The entry is compared with !=, by reference, so two separate entry objects with the same
       * contents make the refs unequal.
       */
      @Override
      public boolean equals(Object obj) {
         if (!(obj instanceof CellRef.ExternalSheetArea)) {
            return false;
         } else {
            CellRef.ExternalSheetArea other = (CellRef.ExternalSheetArea)obj;
            return this.firstRow != other.firstRow
                  || this.lastRow != other.lastRow
                  || this.firstColumn != other.firstColumn
                  || this.lastColumn != other.lastColumn
                  || this.externalSheet != other.externalSheet
               ? false
               : true;
         }
      }

      @Override
      public String toString() {
         StringBuilder dst = new StringBuilder();
         CellRef.appendExternalSheet(this.externalSheet, dst);
         dst.append('!');
         super.appendA1(dst);
         return StringUtil.fromBuilder(dst);
      }

      @Override
      public void appendA1(StringBuilder dst) {
         CellRef.appendExternalSheet(this.externalSheet, dst);
         dst.append('!');
         super.appendA1(dst);
      }

      /**
       * The prefix index is the entry's position in options.worksheets' extern-sheet list as found
       * by indexOf; when it is -1 the address is written with no prefix.
       */
      @Override
      public void appendStyled(StringBuilder dst, FormatOptions options) {
         int ind = options.worksheets.getExternSheets().indexOf(this.externalSheet);
         if (ind > -1) {
            dst.append(options.externSheetPrefix(ind));
         }

         super.appendStyled(dst, options);
      }
   }

   /**
    * Single-cell counterpart of ExternalSheetArea, sharing its entry object with every cell or
    * area derived from it.
    */
   private static class ExternalSheetCell extends CellRef {
      private ExternSheetEntry externalSheet;

      public ExternalSheetCell(ExternSheetEntry externalSheet, int row, int column) {
         super(row, column);
         this.externalSheet = externalSheet;
      }

      @Override
      public CellRef withArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
         return new CellRef.ExternalSheetArea(this.externalSheet, firstRow, firstColumn, lastRow, lastColumn);
      }

      @Override
      public CellRef withCell(int row, int column) {
         return new CellRef.ExternalSheetCell(this.externalSheet, row, column);
      }

      @Override
      SheetRange toSheetRange(WorkbookContext context) {
         if ((this.externalSheet.bookIndex & 0xffff) != context.workbook.ownBookIndex) {
            return null;
         } else {
            int first = this.externalSheet.firstSheet & 0xffff;
            if (first != (this.externalSheet.lastSheet & 0xffff)) {
               return null;
            } else if (first >= 0 && first < context.workbook.worksheets.getCount()) {
               return context.workbook.worksheets.get(first).getCells().createRange(this.firstRow, this.firstColumn & 16383, 1, 1);
            } else {
               return null;
            }
         }
      }

      /**
       * Ignores the base answer, which is fixed true, and reports one cell only when the entry
       * names one sheet.
       */
      @Override
      public boolean isSingleCell() {
         return this.externalSheet.firstSheet == this.externalSheet.lastSheet;
      }

      @Override
      public boolean isExternal() {
         return true;
      }

      @Override
      public ExternSheetEntry getExternalSheet() {
         return this.externalSheet;
      }

      @Override
      public boolean equals(Object obj) {
         if (!(obj instanceof CellRef.ExternalSheetCell)) {
            return false;
         } else {
            CellRef.ExternalSheetCell other = (CellRef.ExternalSheetCell)obj;
            return this.firstRow != other.firstRow || this.firstColumn != other.firstColumn || this.externalSheet != other.externalSheet ? false : true;
         }
      }

      @Override
      public String toString() {
         StringBuilder dst = new StringBuilder();
         CellRef.appendExternalSheet(this.externalSheet, dst);
         dst.append('!');
         super.appendA1(dst);
         return StringUtil.fromBuilder(dst);
      }

      @Override
      public void appendA1(StringBuilder dst) {
         CellRef.appendExternalSheet(this.externalSheet, dst);
         dst.append('!');
         super.appendA1(dst);
      }

      /**
       * Same prefix lookup as ExternalSheetArea, then the base single-cell rendering.
       */
      @Override
      public void appendStyled(StringBuilder dst, FormatOptions options) {
         int ind = options.worksheets.getExternSheets().indexOf(this.externalSheet);
         if (ind > -1) {
            dst.append(options.externSheetPrefix(ind));
         }

         super.appendStyled(dst, options);
      }
   }
}
