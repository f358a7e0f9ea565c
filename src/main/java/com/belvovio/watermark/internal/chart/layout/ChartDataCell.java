/*
 * Holds one cell of a chart's embedded data sheet: its value, value type, reference text with the
 * parsed column and row, and a private copy of its cell format. A cell is made empty or from a
 * reference and then filled through the set*Value methods, which register it once with the
 * worksheet's hidden state. It can also be read from a Cell record, which resolves its style,
 * custom format name and shared-string or numeric value against the workbook tables. writeXml goes
 * the other way, reusing or adding entries in the workbook's number format, cell format and
 * shared-string tables.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CellFormula;
import com.belvovio.watermark.internal.openxml.markup.Cell;
import com.belvovio.watermark.internal.openxml.markup.Row;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.pdf.internal.ms.System.DoubleParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ChartDataCell implements CellBase2 {
   /**
    * Written as the XML cell type: set to 3 for a String value and 1 for any other value set here,
    * while a loaded cell keeps its record's type.
    */
   byte valueType;
   Object cellValue;
   /**
    * True once the cell is registered with the worksheet's hidden state, and always for cells
    * loaded from a record; notifyChanged checks it so registration happens at most once.
    */
   boolean initialized;
   CellFormula sourceRef;
   private SheetContext chartContext;
   private String formula;
   private int column;
   private int row;
   /**
    * Never null. A blank or whitespace-only value means no custom format, so the preset id
    * decides.
    */
   private String customNumberFormat = "";
   private CellFormat styleRecord = new CellFormat();
   private static GenericDictionary<Integer, String> builtInFormats = null;

   @Override
   public final int getRow() {
      return this.row;
   }

   @Override
   public final int getColumn() {
      return this.column;
   }

   @Override
   public final Object getValue() {
      return this.cellValue;
   }

   public final void setValue(Object value) {
      // Edits are refused only when the workbook's data source exists and reports link type 1;
      // otherwise setObjectValue sets the value and type and registers the cell.
      if (this.isLinkedToExternalFile()) {
         throw new NotImplementedException("The chart source data is linked to another file. Data changes are not supported");
      } else {
         this.setObjectValue(value);
      }
   }

   @Override
   public final WorksheetBase getWorksheet() {
      return this.getChart();
   }

   /**
    * A cell counts as hidden when its column or its row has an entry in the worksheet's hidden
    * maps whose value is true. An entry holding false, or no entry, leaves it visible.
    */
   @Override
   public final boolean isHidden() {
      // column and row indexes are used as unsigned keys
      boolean columnHidden = getChart().getHiddenState().hiddenColumns.containsKey(Long.valueOf(this.column & 0xffffffffL)) && Converter.booleanFromBoolean(getChart().getHiddenState().hiddenColumns.get_Item(Long.valueOf(this.column & 0xffffffffL)));
      boolean rowHidden = getChart().getHiddenState().hiddenRows.containsKey(Long.valueOf(this.row & 0xffffffffL)) && Converter.booleanFromBoolean(getChart().getHiddenState().hiddenRows.get_Item(Long.valueOf(this.row & 0xffffffffL)));
      return Converter.booleanFromBoolean(columnHidden || rowHidden);
   }

   @Override
   public final String getCustomNumberFormat() {
      return this.customNumberFormat;
   }

   public final void setCustomNumberFormat(String value) {
      if (value == null) {
         throw new ArgumentNullException("Can't be null. To reset format use empty string.");
      } else {
         this.customNumberFormat = value;
      }
   }

   /**
    * The id is read through the style record's getBorderId. Ids below 164 come back as a byte cast
    * and anything from 164 up as 0. Callers mask with 255 because ids 128 to 163 turn negative in
    * a byte: 150 becomes -106, then 150 again after & 255.
    */
   public final byte getPresetNumberFormat() {
      // format ids from 164 up are custom formats
      return (this.getStyleRecord().getBorderId() & 0xffffffffL) < 164L ? (byte)((int)this.getStyleRecord().getBorderId()) : 0;
   }

   ChartDataCell(SheetContext context) {
      this.init(context, StringHelper.empty);
   }

   ChartDataCell(SheetContext context, String reference) {
      this.init(context, reference);
   }

   private void init(SheetContext context, String reference) {
      this.chartContext = context;
      this.initialized = false;
      if (!StringHelper.isNullOrEmpty(reference)) {
         this.valueType = 1;
         this.setFormula(reference);
      }

   }

   final void setIntValue(int value) {
      this.cellValue = value;
      this.valueType = 1;
      this.notifyChanged();
   }

   final void setStringValue(String value) {
      this.cellValue = value;
      this.valueType = 3;
      this.notifyChanged();
   }

   final void setObjectValue(Object value) {
      this.cellValue = value;
      if (TypeUtils.isInstanceOf(value, String.class)) {
         this.valueType = 3;
      } else {
         this.valueType = 1;
      }

      this.notifyChanged();
   }

   final byte getValueType() {
      return this.valueType;
   }

   final Worksheet getChart() {
      return this.chartContext.worksheet;
   }

   final ChartWorkbook getChartInternal() {
      return this.chartContext.worksheet.getWorkbook();
   }

   /**
    * Returns the trimmed custom format when it is not blank, otherwise the built-in code for the
    * preset id. With culture true, ids 14 to 19 and 22 come from the current culture instead of
    * the fixed table.
    */
   final String getFormatCode(boolean culture) {
      String format = StringHelper.trim(this.customNumberFormat);
      if (StringHelper.equals(format, StringHelper.empty)) {
         format = getBuiltInFormat(this.getPresetNumberFormat() & 255, culture);
      }

      return format;
   }

   /**
    * True only when no custom format is set and the preset id is 0. That also holds for style ids
    * of 164 or more, since getPresetNumberFormat returns 0 for them.
    */
   final boolean isGeneralFormat() {
      if (!StringHelper.equals(StringHelper.trim(this.customNumberFormat), StringHelper.empty)) {
         return false;
      } else {
         return (this.getPresetNumberFormat() & 255) == 0;
      }
   }

   final String getFormula() {
      return this.formula;
   }

   final void setFormula(String value) {
      this.formula = value;
      // One-element arrays serve as out-parameters for parseCellReference. They start with the
      // current column and row, so those are what remain in any slot the parser does not
      // overwrite.
      int[] columnRef = new int[]{this.column};
      int[] rowRef = new int[]{this.row};
      ChartWorkbook.parseCellReference(this.formula, columnRef, rowRef);
      this.column = columnRef[0];
      this.row = rowRef[0];
   }

   final int getIntValue() {
      // Only an Integer value is returned. Any other value gives 0, including the Double the
      // record constructor stores for parsed numbers.
      return TypeUtils.isInstanceOf(this.cellValue, Integer.class) ? TypeUtils.castTo(this.cellValue, int.class).intValue() : 0;
   }

   final String getStringValue() {
      return Converter.toStr(this.cellValue, Culture.getCurrentCulture());
   }

   final CellFormat getStyleRecord() {
      return this.styleRecord;
   }

   /**
    * Reuses a workbook cell format whose 13 compared properties all equal this cell's record;
    * otherwise it appends the record and returns what addFormat returns. The scan runs from the
    * last entry down, so among duplicates the highest index wins.
    */
   final int findOrAddStyleIndex() {
      CellFormatCollection formats = this.getChartInternal().cellFormats;

      for(int i = formats.getCount() - 1; i >= 0; --i) {
         if (this.styleRecord.getNumFmtId() == formats.getFormat(i).getNumFmtId() && this.styleRecord.getFontId() == formats.getFormat(i).getFontId() && this.styleRecord.getFillId() == formats.getFormat(i).getFillId() && this.styleRecord.getBorderId() == formats.getFormat(i).getBorderId() && this.styleRecord.getXfId() == formats.getFormat(i).getXfId() && this.styleRecord.getQuotePrefix() == formats.getFormat(i).getQuotePrefix() && this.styleRecord.getApplyNumberFormat() == formats.getFormat(i).getApplyNumberFormat() && this.styleRecord.getApplyFont() == formats.getFormat(i).getApplyFont() && this.styleRecord.getApplyFill() == formats.getFormat(i).getApplyFill() && this.styleRecord.getApplyBorder() == formats.getFormat(i).getApplyBorder() && this.styleRecord.getApplyAlignment() == formats.getFormat(i).getApplyAlignment() && this.styleRecord.getApplyProtection() == formats.getFormat(i).getApplyProtection() && this.styleRecord.getPivotButton() == formats.getFormat(i).getPivotButton()) {
            return i;
         }
      }

      return formats.addFormat(this.styleRecord);
   }

   /**
    * Finds the workbook number format whose id equals the style record's getBorderId value, or
    * returns null. The iterator is disposed on both the return path and the exception path.
    */
   final TimestampedName findNumberFormatById() {
      long formatId = this.styleRecord.getBorderId();
      Iterator iterator = this.getChartInternal().numberFormats.getEnumerator();

      try {
         TimestampedName format;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            format = (TimestampedName)iterator.next();
         } while(format.getTimestamp() != formatId);

         return format;
      } finally {
         if (TypeUtils.is(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }
      }
   }

   /**
    * Returns the number format whose name equals the custom format exactly, or else adds one with
    * a fresh id. While scanning, nextId becomes one past the largest id seen that is at least 164,
    * so ids 164 and 170 give 171. Ids below 164 never move it. The sum is masked to 32 bits.
    */
   final TimestampedName findOrAddNumberFormat() {
      // new custom format ids start after the built-in range
      long nextId = 164L;
      String formatCode = this.customNumberFormat;
      NumberFormatTable formats = this.getChartInternal().numberFormats;
      Iterator iterator = formats.getEnumerator();

      try {
         while(iterator.hasNext()) {
            TimestampedName format = (TimestampedName)iterator.next();
            if (StringHelper.equals(format.getName(), formatCode)) {
               return format;
            }

            if ((format.getTimestamp() & 0xffffffffL) >= (nextId & 0xffffffffL)) {
               nextId = (format.getTimestamp() & 0xffffffffL) + 1L & 0xffffffffL;
            }
         }
      } finally {
         if (TypeUtils.is(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }
      }

      TimestampedName created = new TimestampedName();
      created.setTimestamp(nextId);
      created.setName(formatCode);
      formats.add(created);
      return created;
   }

   /**
    * Copies the same 13 properties that findOrAddStyleIndex compares. Later edits to this cell's
    * style, such as writeXml setting a number format id, therefore leave the passed record
    * unchanged; the record constructor takes that record from the workbook's collection.
    */
   final void setStyleRecord(CellFormat value) {
      CellFormat copy = new CellFormat();
      copy.setNumFmtId(value.getNumFmtId());
      copy.setFontId(value.getFontId());
      copy.setFillId(value.getFillId());
      copy.setBorderId(value.getBorderId());
      copy.setXfId(value.getXfId());
      copy.setQuotePrefix(value.getQuotePrefix());
      copy.setApplyNumberFormat(value.getApplyNumberFormat());
      copy.setApplyFont(value.getApplyFont());
      copy.setApplyFill(value.getApplyFill());
      copy.setApplyBorder(value.getApplyBorder());
      copy.setApplyAlignment(value.getApplyAlignment());
      copy.setApplyProtection(value.getApplyProtection());
      copy.setPivotButton(value.getPivotButton());
      this.styleRecord = copy;
   }

   /**
    * Registers the cell with the worksheet's hidden state on the first value set. With no
    * worksheet yet, nothing is recorded and initialized stays false, so a later set tries again.
    */
   private void notifyChanged() {
      if (this.getChart() != null && !this.initialized) {
         this.getChart().getHiddenState().register(this);
         this.initialized = true;
      }

   }

   private boolean isLinkedToExternalFile() {
      return this.getChartInternal() != null && this.getChartInternal().getDataSource() != null && this.getChartInternal().getDataSource().getModel().getLinkType() == 1;
   }

   /**
    * Culture-specific codes apply only when culture is true and the id is 14 to 19 or 22. Every
    * other case reads the fixed table, and an id missing from it, such as 23 or 50, yields an
    * empty string.
    */
   private static String getBuiltInFormat(int ind, boolean culture) {
      if (culture) {
         if (ind == 14) {
            return StringHelper.toLower(Culture.getCultureInfo().getDateTimeFormat().getShortDatePattern());
         }

         String separator;
         if (ind == 15) {
            // The culture's date separator with any "/" turned into "-": a "." separator gives
            // "d.mmm.yy" for id 15, and a "/" separator gives "d-mmm-yy".
            separator = StringHelper.replace(Culture.getCultureInfo().getDateTimeFormat().getDateSeparator(), "/", "-");
            return StringHelper.format("d{0}mmm{0}yy", separator);
         }

         if (ind == 16) {
            separator = StringHelper.replace(Culture.getCultureInfo().getDateTimeFormat().getDateSeparator(), "/", "-");
            return StringHelper.format("d{0}mmm", separator);
         }

         if (ind == 17) {
            separator = StringHelper.replace(Culture.getCultureInfo().getDateTimeFormat().getDateSeparator(), "/", "-");
            return StringHelper.format("mmm{0}yy", separator);
         }

         if (ind == 18) {
            return StringHelper.format("h:mm {0}", "tt");
         }

         if (ind == 19) {
            return StringHelper.format("h:mm:ss {0}", "tt");
         }

         if (ind == 22) {
            return StringHelper.format("{0} h:mm", StringHelper.toLower(Culture.getCultureInfo().getDateTimeFormat().getShortDatePattern()));
         }
      }

      return getBuiltInFormats().containsKey(ind) ? (String)getBuiltInFormats().get_Item(ind) : StringHelper.empty;
   }

   private static GenericDictionary<Integer, String> getBuiltInFormats() {
      if (builtInFormats == null) {
         GenericDictionary<Integer, String> formats = new GenericDictionary<>();
         formats.addItem(0, "General");
         formats.addItem(1, "0");
         formats.addItem(2, "0.00");
         formats.addItem(3, "#,##0");
         formats.addItem(4, "#,##0.00");
         formats.addItem(5, "$#,##0;$-#,##0");
         formats.addItem(6, "$#,##0;[Red]$-#,##0");
         formats.addItem(7, "$#,##0.00;$-#,##0.00");
         formats.addItem(8, "$#,##0.00;[Red]$-#,##0.00");
         formats.addItem(9, "0%");
         formats.addItem(10, "0.00%");
         formats.addItem(11, "0.00E+00");
         formats.addItem(12, "# ?/?");
         formats.addItem(13, "# /");
         formats.addItem(14, "m/d/yyyy");
         formats.addItem(15, "d\\-mmm\\-yy");
         formats.addItem(16, "d\\-mmm");
         formats.addItem(17, "mmm\\-yy");
         formats.addItem(18, "h:mm\\ AM/PM");
         formats.addItem(19, "h:mm:ss\\ AM/PM");
         formats.addItem(20, "h:mm");
         formats.addItem(21, "h:mm:ss");
         formats.addItem(22, "m/d/yyyy\\ h:mm");
         formats.addItem(37, "#,##0;-#,##0");
         formats.addItem(38, "#,##0;[Red]-#,##0");
         formats.addItem(39, "#,##0.00;-#,##0.00");
         formats.addItem(40, "#,##0.00;[Red]-#,##0.00");
         formats.addItem(41, "_ * #,##0_ ;_ * \"_ ;_ @_");
         formats.addItem(42, "_ $* #,##0_ ;_ $* \"_ ;_ @_");
         formats.addItem(43, "_ * #,##0.00_ ;_ * \"??_ ;_ @_");
         formats.addItem(44, "_(\"$\"* # ##0,00_);_(\"$\"* (# ##0,00);_(\"$\"* \"-\"??_);_(@_)");
         formats.addItem(45, "mm:ss");
         formats.addItem(46, "h :mm:ss");
         formats.addItem(47, "mm:ss.0");
         formats.addItem(48, "##0.0E+00");
         formats.addItem(49, "@");
         builtInFormats = formats;
      }

      return builtInFormats;
   }

   final void writeXml(Row parent) {
      Cell cell = (Cell)parent.getOrAddChild("c", parent.getNamespaceURI());
      cell.setPrefix("");
      cell.setReference(this.formula);
      cell.setCellType(this.valueType);
      // A non-blank custom format is found or added among the workbook number formats, and its id
      // is stored in the style record before the lookup below. The cell format that is matched or
      // added therefore reflects that id.
      if (!"".equals(StringHelper.trim(this.customNumberFormat))) {
         TimestampedName format = this.findOrAddNumberFormat();
         this.styleRecord.setFormatNumFmtId(format.getTimestamp());
      }

      cell.setStyleIndex(this.findOrAddStyleIndex() & 0xffffffffL);
      if (this.valueType == 3) {
         // string values are written as indexes into the shared string table
         SharedStringTable strings = this.getChartInternal().sharedStrings;
         // An equal existing string is reused, and only a new string raises uniqueCount.
         // totalCount rises for every string cell written, so "A" in two cells gives one entry,
         // uniqueCount +1 and totalCount +2.
         int index = -1;

         for(int i = 0; i < strings.getCount(); ++i) {
            if (StringHelper.equals(strings.getString(i), (String)this.cellValue)) {
               index = i;
               break;
            }
         }

         if (index == -1) {
            index = strings.addString((String)this.cellValue);
            ++strings.uniqueCount;
         }

         cell.setValue(index);
         ++strings.totalCount;
      } else {
         cell.setValue(this.cellValue);
      }

   }

   /**
    * Reads a cell from its XML record. chartContext must be set first, because every workbook
    * lookup below goes through it. The custom format name is restored only when the style id is at
    * least 164, the record's getApplyFill value is non-zero, and a number format with that id
    * exists.
    */
   ChartDataCell(SheetContext context, Cell cellRecord) {
      this.chartContext = context;
      this.valueType = cellRecord.getCellType();
      this.setStyleRecord(this.getChartInternal().cellFormats.getFormat((int)cellRecord.getStyleIndex()));
      if ((this.getStyleRecord().getBorderId() & 0xffffffffL) >= 164L && this.getStyleRecord().getApplyFill() != 0) {
         TimestampedName format = this.findNumberFormatById();
         if (format != null) {
            this.customNumberFormat = format.getName();
         }
      }

      // A type-3 value is an index into the shared strings, and a null value stays null. Any other
      // value is parsed as a double with the current culture, stored as a Double on success and
      // kept as raw text otherwise.
      if (this.valueType == 3) {
         this.cellValue = this.getChartInternal().sharedStrings.getString(Converter.toInt32(cellRecord.getValue()));
      } else if (cellRecord.getValue() == null) {
         this.cellValue = cellRecord.getValue();
      } else {
         String text = (String)cellRecord.getValue();
         double[] parsed = new double[]{0.0D};
         boolean success = DoubleParser.tryParse(text, 511, Culture.getCurrentCulture(), parsed);
         double number = parsed[0];
         if (success) {
            this.cellValue = number;
         } else {
            this.cellValue = cellRecord.getValue();
         }
      }

      this.setFormula(cellRecord.getReference());
      this.initialized = true;
   }
}
