/*
 * Holds an array constant as a jagged grid of cell values stored row by row. It supplies the array
 * operations the formula engine uses: sizing, element lookup with broadcasting, row and column
 * slicing, conversion to plain objects, compiling and text output. Lookups and slices read the
 * requested index from an int[] position and then overwrite it with the array's extent, so the
 * caller gets the size back from the same call. Row and column slices come back as
 * OffsetArrayValue instances. Equality and search walk the rows in order.
 */
package com.belvovio.watermark.internal.cells;

class ArrayValue extends ArrayValueBase {
   private CellValue[][] values;

   public ArrayValue(CellValue[][] values) {
      this.values = values;
   }

   int getRowCount() {
      return this.values.length;
   }

   int getColumnCount() {
      // The width is read from row 0, so the grid must have at least one row.
      return this.values[0].length;
   }

   CellValue[] getRow(int row) {
      return this.values[row];
   }

   public Object getValue() {
      return this.values;
   }

   public Object toObject(WorkbookContext context) {
      // Null rows stay null in the result and null cells stay null, so the result keeps the grid's
      // jagged shape.
      Object[][] result = new Object[this.values.length][];

      for(int row = 0; row < this.values.length; ++row) {
         CellValue[] cells = this.values[row];
         if (cells != null) {
            Object[] objects = new Object[cells.length];
            result[row] = objects;

            for(int column = 0; column < cells.length; ++column) {
               if (cells[column] != null) {
                  objects[column] = cells[column].toObject(context);
               }
            }
         }
      }

      return result;
   }

   public int getArrayFlag(WorkbookContext context, int mode) {
      // Yields 1 for any grid larger than 1×1 unless mode is 96, and 0 for a 1×1 grid.
      return mode != 96 && (this.values.length > 1 || this.values[0].length > 1) ? 1 : 0;
   }

   public CellValue getSingle(WorkbookContext context) {
      return this.values[0][0];
   }

   public CompiledValue compile(WorkbookContext context, boolean flag) {
      if (this.values.length == 1) {
         CellValue[] cells = this.values[0];
         // A 1×1 grid becomes a BitmapFileHeader around its only cell, a wider single row becomes
         // an ArrayRowFormula, and more than one row goes to ArrayGridFormula.
         return (CompiledValue)(cells.length == 1 ? new BitmapFileHeader(cells[0], 6) : new ArrayRowFormula(cells));
      } else {
         return new ArrayGridFormula(this.values);
      }
   }

   public boolean isMultiCell(WorkbookContext context) {
      // True only for a 1×1 grid.
      return this.values.length == 1 && this.values[0].length == 1;
   }

   public boolean isSingleRow(WorkbookContext context) {
      return this.values.length == 1;
   }

   public boolean isSingleColumn(WorkbookContext context) {
      return this.values[0].length == 1;
   }

   /**
    * On entry position holds the requested row and column; on return it holds the row and column
    * counts. A single row or a single column is broadcast: any index maps to it and the count
    * written is 1. Example: a 3×2 grid asked for {5,0} writes {3,2} and returns OUT_OF_RANGE.
    */
   public CellValue getAt(int[] position, WorkbookContext context, boolean flag) {
      CellValue[] cells;
      if (this.values.length == 1) {
         position[0] = 1;
         cells = this.values[0];
      } else {
         int row = position[0];
         position[0] = this.values.length;
         if (row >= this.values.length) {
            position[1] = this.values[0].length;
            return ValueErrors.OUT_OF_RANGE;
         }

         cells = this.values[row];
      }

      // The width comes from the selected row, not from row 0.
      if (cells.length == 1) {
         position[1] = 1;
         return cells[0];
      } else {
         int column = position[1];
         position[1] = cells.length;
         return column >= cells.length ? ValueErrors.OUT_OF_RANGE : cells[column];
      }
   }

   /**
    * position[0] holds the requested row and is replaced by the row count. The result is a one-row
    * OffsetArrayValue over that row's own array, with EMPTY as fill.
    */
   public CellValue sliceRow(int[] position, WorkbookContext context) {
      if (this.values.length == 1) {
         position[0] = 1;
         return this;
      } else {
         int row = position[0];
         position[0] = this.values.length;
         if (row >= this.values.length) {
            return ValueErrors.OUT_OF_RANGE;
         } else {
            return new OffsetArrayValue(this.values[row], false, 0, this.values[row].length, 0, 1, EmptyValues.EMPTY);
         }
      }
   }

   /**
    * Copies column position[0] out of every row into a new array, shown as a one-column transposed
    * OffsetArrayValue. A null row leaves a null cell.
    */
   public CellValue sliceColumn(int[] position, WorkbookContext context) {
      if (this.values[0].length == 1) {
         position[0] = 1;
         return this;
      } else {
         int column = position[0];
         position[0] = this.values[0].length;
         if (column >= position[0]) {
            return ValueErrors.OUT_OF_RANGE;
         } else {
            CellValue[] cells = new CellValue[this.values.length];

            for(int row = 0; row < this.values.length; ++row) {
               if (this.values[row] != null) {
                  cells[row] = this.values[row][column];
               }
            }

            return new OffsetArrayValue(cells, true, 0, cells.length, 0, 1, EmptyValues.EMPTY);
         }
      }
   }

   /**
    * Each cell is followed by the column separator. The last separator of a row is overwritten by
    * the row separator, and the very last one by '}'. Example: {{1,2},{3,4}} with ',' and ';'
    * gives {1,2;3,4}.
    */
   public void appendTo(StringBuilder builder, FormatOptions options) {
      if (this.values != null && this.values.length >= 1) {
         builder.append('{');
         char columnSeparator = getColumnSeparator(options);
         char rowSeparator = getRowSeparator(options);
         CellValue[][] rows = this.values;
         int rowTotal = rows.length;

         for(int row = 0; row < rowTotal; ++row) {
            CellValue[] line = rows[row];
            if (line != null) {
               CellValue[] cells = line;
               int cellTotal = line.length;

               for(int column = 0; column < cellTotal; ++column) {
                  CellValue cell = cells[column];
                  if (cell != null) {
                     cell.appendTo(builder, options);
                  }

                  builder.append(columnSeparator);
               }
            }

            builder.setCharAt(builder.length() - 1, rowSeparator);
         }

         builder.setCharAt(builder.length() - 1, '}');
      } else {
         builder.append("{}");
      }
   }

   /**
    * Requires typeId 6 and an ArrayValue. Row counts must agree and the rows are compared pairwise
    * through ValueHelper.equalArrays. A null or empty grid matches only another null or empty
    * grid.
    */
   public boolean matches(CellValue other) {
      if (other.getTypeId() != 6 || !(other instanceof ArrayValue)) {
         return false;
      } else {
         ArrayValue array = (ArrayValue)other;
         if (this.values != null && this.values.length >= 1) {
            if (array.values == null || array.values.length < 1) {
               return false;
            }

            if (this.values.length != array.values.length) {
               return false;
            }

            for(int row = 0; row < this.values.length; ++row) {
               if (!ValueHelper.equalArrays(this.values[row], array.values[row])) {
                  return false;
               }
            }

            return true;
         } else if (array.values != null && array.values.length > 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Returns this if the whole array matches. Otherwise it returns the first non-null result of a
    * cell's own findMatch in row-major order, or null.
    */
   public CellValue findMatch(CellValue other) {
      if (this.matches(other)) {
         return this;
      } else if (this.values != null && this.values.length > 0) {
         for(int row = 0; row < this.values.length; ++row) {
            if (this.values[row] != null && this.values[row].length > 0) {
               for(int column = 0; column < this.values[row].length; ++column) {
                  if (this.values[row][column] != null) {
                     CellValue found = this.values[row][column].findMatch(other);
                     if (found != null) {
                        return found;
                     }
                  }
               }
            }
         }

         return null;
      } else {
         return null;
      }
   }
}
