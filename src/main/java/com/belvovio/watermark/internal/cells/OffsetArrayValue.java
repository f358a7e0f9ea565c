/*
 * Represents a rectangular array in which one row or one column is taken from a window over a
 * shared line of cell values, and every other cell is the fill value. Window positions outside the
 * values, from a negative offset or from running past the end, also show the fill, so the line can
 * be shifted without copying. The dimension, element, slice and text methods rebuild the grid from
 * the fields instead of storing cells. Slices produce smaller OffsetArrayValue or
 * RepeatedArrayValue objects. The transposed flag swaps which field counts rows and which counts
 * columns.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.engine.formula.util.arrays.ArrayFiller;

/**
 * Array made of a single line of values placed at {@code fillIndex} and shifted by {@code offset};
 * every other cell holds {@code fillValue}.
 */
class OffsetArrayValue extends ArrayValueBase {
   private CellValue[] values;
   private CellValue fillValue;
   /**
    * Length of the line as shown: the number of rows when transposed, the number of columns
    * otherwise.
    */
   private int rowCount;
   /**
    * Extent across the line: the number of columns when transposed, the number of rows otherwise.
    */
   private int columnCount;
   /**
    * When true the values run down column fillIndex; when false they run along row fillIndex.
    */
   private boolean transposed;
   private int fillIndex;
   /**
    * Index into values of the window's first cell; positions before 0 or past the end show
    * fillValue.
    */
   private int offset;

  public OffsetArrayValue(CellValue[] values, boolean transposed, int offset, int rowCount, int fillIndex, int columnCount, CellValue fillValue) {
      this.values = values;
      this.transposed = transposed;
      this.offset = offset;
      this.rowCount = rowCount;
      this.fillIndex = fillIndex;
      this.columnCount = columnCount;
      this.fillValue = fillValue;
   }

   /**
    * A non-transposed array keeps its row count in columnCount, so the two fields swap meaning
    * here and in getColumnCount.
    */
   int getRowCount() {
      return this.transposed ? this.rowCount : this.columnCount;
   }

   int getColumnCount() {
      return this.transposed ? this.columnCount : this.rowCount;
   }

   /**
    * Builds a fresh row on each call, except when the window is exactly the whole values array;
    * then the shared values array itself is returned.
    */
   CellValue[] getRow(int row) {
      int index;
      if (this.transposed) {
         // Transposed: each row has one line cell at fillIndex, taken from values[row + offset]
         // when that index exists.
         index = row + this.offset;
         CellValue[] result = new CellValue[this.columnCount];
         ArrayFiller.fill(result, 0, result.length, this.fillValue);
         if (index >= 0 && index < this.values.length) {
            result[this.fillIndex] = this.values[index];
         }

         return result;
      } else if (row != this.fillIndex) {
         CellValue[] filled = new CellValue[this.rowCount];
         ArrayFiller.fill(filled, 0, filled.length, this.fillValue);
         return filled;
      } else if (this.offset == 0 && this.rowCount == this.values.length) {
         return this.values;
      } else {
         CellValue[] result = new CellValue[this.rowCount];
         if (this.offset >= 0 && this.offset + this.rowCount <= this.values.length) {
            System.arraycopy(this.values, this.offset, result, 0, this.rowCount);
            return result;
         } else {
            // Partial overlap: fill first, then copy the part of the window that lies inside
            // values. Example: values of length 5, offset -1 and rowCount 3 copy values[0..1] into
            // result[1..2] and leave result[0] as fill.
            ArrayFiller.fill(result, 0, result.length, this.fillValue);
            System.arraycopy(this.values, Math.max(0, this.offset), result, Math.max(0, -this.offset), Math.min(this.offset + this.rowCount, this.values.length));
            return result;
         }
      }
   }

   public Object getValue() {
      return this.values;
   }

   public Object toObject(WorkbookContext context) {
      Object[][] result;
      if (this.transposed) {
         // Sized by the shown row count; each row comes from getRow, so fill cells are converted
         // too.
         result = new Object[this.rowCount][];
      } else {
         result = new Object[this.columnCount][];
      }

      for(int row = 0; row < result.length; ++row) {
         CellValue[] cells = this.getRow(row);
         Object[] objects = new Object[cells.length];
         result[row] = objects;

         for(int column = 0; column < cells.length; ++column) {
            objects[column] = cells[column].toObject(context);
         }
      }

      return result;
   }

   public int getArrayFlag(WorkbookContext context, int mode) {
      // 1 when the array has more than one cell and mode is not 96, else 0.
      return mode != 96 && (this.rowCount > 1 || this.columnCount > 1) ? 1 : 0;
   }

   public CellValue getSingle(WorkbookContext context) {
      // Gives the top-left cell. That is the first window value when the line sits at index 0 and
      // offset is not negative; otherwise it is the fill. offset must be below values.length on
      // that path.
      return this.offset >= 0 && this.fillIndex == 0 ? this.values[this.offset] : this.fillValue;
   }

   public CompiledValue compile(WorkbookContext context, boolean flag) {
      // Arrays with one row or one column compile to ArrayRowFormula and all others to
      // OffsetArrayFormula; both carry the same window fields.
      return (CompiledValue)(this.rowCount != 1 && this.columnCount != 1 ? new OffsetArrayFormula(this.values, this.transposed, this.offset, this.rowCount, this.fillIndex, this.columnCount, 6, this.fillValue, 0, 0, false, false) : new ArrayRowFormula(this.values, this.transposed, this.offset, this.rowCount, 6, this.fillValue, 0, false));
   }

   public boolean isMultiCell(WorkbookContext context) {
      return this.columnCount > 1 || this.rowCount > 1;
   }

   public boolean isSingleRow(WorkbookContext context) {
      return this.transposed ? this.rowCount == 1 : this.columnCount == 1;
   }

   public boolean isSingleColumn(WorkbookContext context) {
      return this.transposed ? this.columnCount == 1 : this.rowCount == 1;
   }

   /**
    * Reads position as row and column and overwrites it with the array's row and column counts.
    * Only a cell on the line whose window index falls inside values returns a line value. Every
    * other position returns the fill, whether it is in range or not.
    */
   public CellValue getAt(int[] position, WorkbookContext context, boolean flag) {
      int index;
      if (this.transposed) {
         if (position[1] == this.fillIndex) {
            index = position[0] + this.offset;
            if (index >= 0 && index < this.values.length) {
               position[0] = this.rowCount;
               position[1] = this.columnCount;
               return this.values[index];
            }
         }

         position[0] = this.rowCount;
         position[1] = this.columnCount;
         return this.fillValue;
      } else {
         if (position[0] == this.fillIndex) {
            index = position[1] + this.offset;
            if (index >= 0 && index < this.values.length) {
               position[0] = this.columnCount;
               position[1] = this.rowCount;
               return this.values[index];
            }
         }

         position[0] = this.columnCount;
         position[1] = this.rowCount;
         return this.fillValue;
      }
   }

   /**
    * position[0] is the requested row and is replaced by the row count. A one-row array returns
    * itself and a row on the line comes back as a one-row OffsetArrayValue. Any other row becomes
    * a one-row RepeatedArrayValue of the fill.
    */
   public CellValue sliceRow(int[] position, WorkbookContext context) {
      if (this.transposed) {
         if (this.rowCount == 1) {
            position[0] = 1;
            return this;
         }

         int index = position[0] + this.offset;
         position[0] = this.rowCount;
         if (index >= 0 && index < this.values.length) {
            // A transposed row holds a single line cell, so the row is built with that value at
            // fillIndex and fill elsewhere.
            CellValue[] line = new CellValue[this.columnCount];
            ArrayFiller.fill(line, 0, line.length, this.fillValue);
            line[this.fillIndex] = this.values[index];
            return new OffsetArrayValue(line, false, 0, this.columnCount, 0, 1, this.fillValue);
         }
      } else {
         if (this.columnCount == 1) {
            position[0] = 1;
            return this;
         }

         if (position[0] == this.fillIndex) {
            position[0] = this.columnCount;
            // Reuses values and offset and moves the line to row 0 of a single-row array.
            return new OffsetArrayValue(this.values, false, this.offset, this.rowCount, 0, 1, this.fillValue);
         }

         position[0] = this.columnCount;
      }

      return new RepeatedArrayValue(this.fillValue, 1, this.columnCount);
   }

   /**
    * Works like sliceRow for columns: position[0] becomes the column count. The column returned is
    * this array, a line-backed OffsetArrayValue or a RepeatedArrayValue of the fill.
    */
   public CellValue sliceColumn(int[] position, WorkbookContext context) {
      if (this.transposed) {
         if (this.columnCount == 1) {
            position[0] = 1;
            return this;
         }

         if (position[0] == this.fillIndex) {
            position[0] = this.columnCount;
            return new OffsetArrayValue(this.values, true, this.offset, this.rowCount, 0, 1, this.fillValue);
         }

         position[0] = this.columnCount;
      } else {
         if (this.rowCount == 1) {
            position[0] = 1;
            return this;
         }

         int index = position[0] + this.offset;
         position[0] = this.rowCount;
         if (index >= 0 && index < this.values.length) {
            CellValue[] line = new CellValue[this.columnCount];
            ArrayFiller.fill(line, 0, line.length, this.fillValue);
            line[this.fillIndex] = this.values[index];
            return new OffsetArrayValue(line, true, 0, this.columnCount, 0, 1, this.fillValue);
         }
      }

      return new RepeatedArrayValue(this.fillValue, 1, this.columnCount);
   }

   /**
    * Writes the cells row by row, each followed by the column separator. Each row's last separator
    * is then turned into the row separator and the final one into '}'. The fill text plus
    * separator is built once and reused.
    */
   public void appendTo(StringBuilder builder, FormatOptions options) {
      if (this.transposed) {
         if (this.rowCount < 1) {
            builder.append("{}");
         } else {
            char columnSeparator = getColumnSeparator(options);
            char rowSeparator = getRowSeparator(options);
            String filler = this.fillValue.toText(options) + columnSeparator;
            builder.append('{');

            for(int row = 0; row < this.rowCount; ++row) {
               for(int column = 0; column < this.columnCount; ++column) {
                  if (column == this.fillIndex) {
                     int index = row + this.offset;
                     if (index >= 0 && index < this.values.length) {
                        this.values[index].appendTo(builder, options);
                        builder.append(columnSeparator);
                     } else {
                        builder.append(filler);
                     }
                  } else {
                     builder.append(filler);
                  }
               }

               builder.setCharAt(builder.length() - 1, rowSeparator);
            }

            builder.setCharAt(builder.length() - 1, '}');
         }
      } else if (this.columnCount < 1) {
         builder.append("{}");
      } else {
         char columnSeparator = getColumnSeparator(options);
         char rowSeparator = getRowSeparator(options);
         String filler = this.fillValue.toText(options) + columnSeparator;
         builder.append('{');

         for(int line = 0; line < this.columnCount; ++line) {
            if (line == this.fillIndex) {
               if (this.offset < 0) {
                  // A negative offset pads the front of the line with -offset fill cells.
                  for(int padding = 0; padding < -this.offset; ++padding) {
                     builder.append(filler);
                  }
               }

               // number of cells past the end of the values
               int overflow = this.offset + this.rowCount - this.values.length;
               // Example: values of length 3, offset 2 and rowCount 3 give overflow 2, so
               // values[2] is written and then two fills. With offset -1 and rowCount 3 the
               // overflow is -1, so values[0] and values[1] follow the single pad cell.
               if (overflow > 0) {
                  for(int index = Math.max(this.offset, 0); index < this.values.length; ++index) {
                     this.values[index].appendTo(builder, options);
                     builder.append(columnSeparator);
                  }

                  while(overflow > 0) {
                     builder.append(filler);
                     --overflow;
                  }
               } else {
                  for(int index = Math.max(this.offset, 0); index < this.offset + this.rowCount; ++index) {
                     this.values[index].appendTo(builder, options);
                     builder.append(columnSeparator);
                  }
               }
            } else {
               for(int cell = 0; cell < this.rowCount; ++cell) {
                  builder.append(filler);
               }
            }

            builder.setCharAt(builder.length() - 1, rowSeparator);
         }

         builder.setCharAt(builder.length() - 1, '}');
      }
   }

   /**
    * Two arrays match when their shape fields, fill and window contents agree, even if their
    * values arrays differ in length or offset. Negative offsets must be equal, and both windows
    * must run past their values by the same count.
    */
   public boolean matches(CellValue other) {
      if (other.getTypeId() != 6 || !(other instanceof OffsetArrayValue)) {
         return false;
      } else {
         OffsetArrayValue array = (OffsetArrayValue)other;
         if (this.transposed == array.transposed && this.rowCount == array.rowCount && this.fillIndex == array.fillIndex && this.columnCount == array.columnCount) {
            if (!this.fillValue.matches(array.fillValue)) {
               return false;
            } else if (this.offset < 0) {
               if (this.offset != array.offset) {
                  return false;
               }
            } else if (array.offset < 0) {
               return false;
            }

            int end = this.offset + this.rowCount;
            if (end > this.values.length) {
               if (end - this.values.length != array.offset + array.rowCount - array.values.length) {
                  return false;
               }

               end = this.values.length;
            } else if (array.offset + array.rowCount > array.values.length) {
               return false;
            }

            // shift maps this array's index to the other's. Example: offsets 1 and 0 give shift
            // -1, so this.values[1] is compared with array.values[0].
            int shift = array.offset - this.offset;

            for(int index = Math.max(0, this.offset); index < end; ++index) {
               if (!this.values[index].matches(array.values[index + shift])) {
                  return false;
               }
            }

            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Searches only cells inside the window, in order; fill cells are not searched.
    */
   public CellValue findMatch(CellValue other) {
      int index;
      if (this.matches(other)) {
         return this;
      } else {
         int end = Math.min(this.offset + this.rowCount, this.values.length);

         for(index = Math.max(0, this.offset); index < end; ++index) {
            CellValue found = this.values[index].findMatch(other);
            if (found != null) {
               return found;
            }
         }

         return null;
      }
   }
}
