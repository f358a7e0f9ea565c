/*
 * Represents an array of rowCount by columnCount cells that all hold one value, stored once. Rows,
 * plain-object output and text are built on demand by repeating that value. Slices return this
 * array or a narrower RepeatedArrayValue. Element lookups ignore the requested position and only
 * report the size.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.engine.formula.util.arrays.ArrayFiller;

class RepeatedArrayValue extends ArrayValueBase {
   private CellValue value;
   private int rowCount;
   private int columnCount;

  RepeatedArrayValue(CellValue value, int rowCount, int columnCount) {
      this.value = value;
      this.rowCount = rowCount;
      this.columnCount = columnCount;
   }

   int getRowCount() {
      return this.rowCount;
   }

   int getColumnCount() {
      return this.columnCount;
   }

   /**
    * Returns a new array on each call, filled with the one value; the row argument is ignored.
    */
   CellValue[] getRow(int row) {
      CellValue[] cells = new CellValue[this.columnCount];
      ArrayFiller.fill(cells, 0, this.columnCount, this.value);
      return cells;
   }

   public Object getValue() {
      return this.value;
   }

   public Object toObject(WorkbookContext context) {
      // Converts the value once and shares that single object across every cell.
      Object[][] result = new Object[this.rowCount][];
      Object object = this.value.toObject(context);

      for(int row = 0; row < this.rowCount; ++row) {
         result[row] = new Object[this.columnCount];
         ArrayFiller.fill(result[row], 0, this.columnCount, object);
      }

      return result;
   }

   public int getArrayFlag(WorkbookContext context, int mode) {
      // Always 0, whatever the size or mode.
      return 0;
   }

   public CellValue getSingle(WorkbookContext context) {
      return this.value;
   }

   public CompiledValue compile(WorkbookContext context, boolean flag) {
      return new RepeatedArrayFormula(this.value, this.rowCount, this.columnCount);
   }

   public boolean isMultiCell(WorkbookContext context) {
      // True only for a 1×1 array.
      return this.rowCount == 1 && this.columnCount == 1;
   }

   public boolean isSingleRow(WorkbookContext context) {
      return this.rowCount == 1;
   }

   public boolean isSingleColumn(WorkbookContext context) {
      return this.columnCount == 1;
   }

   /**
    * Any position gives the value, and position is overwritten with rowCount and columnCount.
    */
   public CellValue getAt(int[] position, WorkbookContext context, boolean flag) {
      position[0] = this.rowCount;
      position[1] = this.columnCount;
      return this.value;
   }

   /**
    * position[0] becomes the row count. A one-row array returns itself; otherwise the result is a
    * new one-row array of columnCount copies of the same value.
    */
   public CellValue sliceRow(int[] position, WorkbookContext context) {
      position[0] = this.rowCount;
      return this.rowCount == 1 ? this : new RepeatedArrayValue(this.value, 1, this.columnCount);
   }

   /**
    * position[0] becomes the column count, or 1 when the array is already a single column. The
    * slice keeps all rowCount rows.
    */
   public CellValue sliceColumn(int[] position, WorkbookContext context) {
      position[0] = this.columnCount;
      if (this.columnCount == 1) {
         position[0] = 1;
         return this;
      } else {
         return new RepeatedArrayValue(this.value, this.rowCount, 1);
      }
   }

   public void appendTo(StringBuilder builder, FormatOptions options) {
      if (this.rowCount < 1) {
         builder.append("{}");
      } else {
         char columnSeparator = getColumnSeparator(options);
         char rowSeparator = getRowSeparator(options);
         builder.append('{');
         // The value's text plus separator is built once. Each row's last separator becomes the
         // row separator and the final one '}'. Example: value 0 in a 2×2 array with ',' and ';'
         // gives {0,0;0,0}.
         String text = this.value.toText(options) + columnSeparator;

         for(int row = 0; row < this.rowCount; ++row) {
            for(int column = 0; column < this.columnCount; ++column) {
               builder.append(text);
            }

            builder.setCharAt(builder.length() - 1, rowSeparator);
         }

         builder.setCharAt(builder.length() - 1, '}');
      }
   }

   /**
    * Matches another RepeatedArrayValue of the same size whose value matches.
    */
   public boolean matches(CellValue other) {
      if (other.getTypeId() == 6 && other instanceof RepeatedArrayValue) {
         RepeatedArrayValue array = (RepeatedArrayValue)other;
         return this.rowCount == array.rowCount && this.columnCount == array.columnCount && this.value.matches(array.value);
      } else {
         return false;
      }
   }

   public CellValue findMatch(CellValue other) {
      // Tests only the repeated value against other and returns that value, never this array.
      return this.value.matches(other) ? this.value : null;
   }
}
