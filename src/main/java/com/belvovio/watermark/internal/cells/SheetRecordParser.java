/*
 * Turns the binary record stream of one worksheet into the sheet model. parse reads one record
 * type code at a time and hands each known code to a reader method; unknown records are skipped by
 * their declared size, and the loop ends at the sheet's end code. Readers that own a block, such
 * as views, filters, conditional formats, validations, outlines and the cell table, run their own
 * inner loop the same way until their matching end code, so nesting follows the stream. All
 * readers share mutable fields for the current record bytes, the last type code, the stream and
 * the sheet being filled. The sheet format record stores fitToPage, which a later page setup
 * record reads to choose between fit-to-page counts and a zoom, so that order matters.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one parse in progress. parse must run before any reader, because it binds the sheet, the
 * cell table and the stream that every reader uses.
 */
class SheetRecordParser {
    /**
     * Sheet being filled, taken from the state passed to parse and written by every reader.
     */
    private DefaultTypeList sheet;
    /**
     * Reference table whose style id map turns stored style indexes into style ids for cells, rows
     * and columns.
     */
    private ReferenceTable references;
    private CellsTable cells;
    /**
     * Workbook style cache. Rich-text cells add new entries to it, and cells that reuse an entry
     * raise that entry's reference count.
     */
    private StyleCache styles;
    /**
     * Per-sheet state: names used to resolve references and hyperlinks, the defined-name map, and
     * relationship ids kept for later lookup.
     */
    private SheetState state;
    private RecordStream stream;
    /**
     * Type code of the record read last. Inner loops overwrite it, so it only means something
     * right after readRecordType.
     */
    private int recordId;
    /**
     * Payload of the current record. Each readRecord call replaces it, so offsets worked out
     * against one record are not valid after a nested reader has run.
     */
    private byte[] data;
    private int skipSize;
    /**
     * Set by readSheetFormat. readPageSetupRecord reads it to decide between the fit-to-page
     * counts and a zoom value, so the sheet format record must come first for this sheet's choice
     * to apply.
     */
    private boolean fitToPage;
    /**
     * Set from bit 0 of the third byte of the sheet format record.
     */
    private boolean pageFlag;
    private WorkbookModel workbook;

    /**
     * Binds the shared context and caches the workbook, the reference table and the workbook style
     * cache from it. The sheet itself is bound later, by parse.
     */
    SheetRecordParser(RecordContext context) {
        // The context is assigned first because the next three lines read through it.
        this.context = context;
        this.workbook = this.context.workbook;
        this.references = this.context.references;
        this.styles = this.workbook.getSettings().styles;
    }

    /**
     * Shared read context: it supplies readRecord, the workbook, the reference table and the
     * per-record state.
     */
    private RecordContext context;

    /**
     * Main dispatch loop for one sheet. Each reader it calls consumes its own record and any
     * nested records, so when control returns here the stream sits at the next top-level type
     * code.
     */
    void parse(SheetState state, RecordStream stream)
            throws Exception {
        // The record state is pointed at the same stream, so helpers reached through the context
        // read from the same position as this parser.
        this.context.recordState.stream = stream;
        this.state = state;
        this.sheet = state.sheet;
        // Cell table of the bound sheet, cached for readCell, readCellFromPrevious and readRow.
        this.cells = this.sheet.getCells();
        this.stream = stream;
        // The loop has no exit condition of its own; it only ends through the return on the sheet
        // end code.
        while (true) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            // Sheet end code: the single byte after it is consumed so the stream is left at
            // whatever follows the sheet, and the method returns.
            case 130:
                this.stream.skip(1L);

                return;
            case 133:
                readSheetView();

                break;
            case 177:
                readHiddenRanges();

                break;
            case 500:
                readSheetFeatures();

                break;
            case 147:
                readSheetFormat();

                break;
            // The cell table block, handled by readCells until that block's own end code.
            case 145:
                readCells();

                break;
            case 60:
                readColumnFormat();

                break;
            // Sheet-level page setup passes null for the custom view, so readPageSetupRecord
            // stores the relationship id on the sheet state and not on a view.
            case 478:
                readPageSetupRecord(this.sheet.getPageSetup(), null);

                break;
            case 476:
                readMargins(this.sheet.getPageSetup());

                break;
            case 477:
                readPrintOptions(this.sheet.getPageSetup());

                break;
            case 479:
                readHeaderFooter(this.sheet.getPageSetup());

                break;
            case 535:
                readProtection();

                break;
            case 485:
                readDefaultColumnWidth();

                break;
            // Classic validations here and extension validations on the next code both add to the
            // same validation list of the sheet.
            case 573:
                readDataValidations();

                break;
            case 1054:
                readDataValidationsExt();

                break;
            case 494:
                readHyperlink();

                break;
            // These four codes each carry a single string at offset 0, stored in the matching
            // relationship id field of the state for later lookup.
            case 550:
                this.data = this.context.readRecord(this.stream);
                state.drawingId = LongReader.readString(this.data, 0);

                break;
            case 552:
                this.data = this.context.readRecord(this.stream);
                state.legacyDrawingHeaderFooterId = LongReader.readString(this.data, 0);

                break;
            case 551:
                this.data = this.context.readRecord(this.stream);
                state.legacyDrawingId = LongReader.readString(this.data, 0);

                break;
            case 562:
                this.data = this.context.readRecord(this.stream);
                state.backgroundImageId = LongReader.readString(this.data, 0);

                break;
            case 161:
                readAutoFilter();

                break;
            case 1041:
                readChart();

                break;

            // The two name record kinds both register in the state's defined-name map under an
            // id-based key.
            case 639:
                readNameRecord();
                break;

            case 644:
                readNameFormula();

                break;
            // Extended conditional formats. The classic group record, handled further down, adds
            // to the same format condition list.
            case 1135:
                readConditionalFormats();

                break;
            case 422:
                readCustomViews();

                break;
            // Sheet-level outline groups go to the sheet's own column and row outline lists;
            // custom views call the same readers with their own lists.
            case 394:
                readColumnGroup(this.sheet.getColumnOutlines());

                break;
            case 392:
                readRowGroup(this.sheet.getRowOutlines());

                break;
            case 461:
                readFormatGroup();
                break;
            // Unknown records are skipped by their declared size, which keeps the stream aligned
            // on the next type code.
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads a group record and then its member records. The group record starts with a range
     * block, followed by a 16-bit flag word, eight 8-byte color slots, two 8-byte axis bounds, an
     * 8-byte line weight and a type byte. Member records up to the closing code each add one entry
     * with its cell position and formula.
     */
    private void readChart()
            throws Exception {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;
        SparklineGroup chart = new SparklineGroup(this.sheet.getChartFormats());
        this.sheet.getChartFormats().add(chart);
        // Defaults are set before reading; the type byte at the end overrides the type only for
        // values 0, 1 and 2.
        chart.setType(0);
        chart.setPlotEmptyCellsType(1);
        // read returns the offset just past the range block, and the fixed fields start there.
        RangeReader rangeReader = new RangeReader();
        pos = rangeReader.read(this.data, pos);
        chart.flags = BitConverter.toInt16(this.data, pos);
        pos += 2;
        // Bit 0 of the flags marks a range formula. The first formula from the range block is
        // taken only when the reader actually produced one.
        if (((chart.flags & 0x1) != 0) &&
                (rangeReader.formulas != null) && (rangeReader.formulas.length > 0)) {
            chart.rangeFormula = rangeReader.formulas[0];
        }
        // Each color slot takes 8 bytes whether or not it holds a color. A null color leaves its
        // setter uncalled, so that color keeps its default. The slots are read in this order:
        // series, negative, axis, markers, first, last, high, low.
        boolean[] isNull = { false };
        ColorValue value = ValueReader.readColor(this.data, pos, isNull);
        boolean valueNull = isNull[0];
        pos += 8;

        if (!(valueNull)) {
            chart.setSeriesColor(new ValueReference(this.state.context.workbook, value));
        }

        isNull = new boolean[] { false };
        value = ValueReader.readColor(this.data, pos, isNull);
        valueNull = isNull[0];
        pos += 8;

        if (!(valueNull)) {
            chart.setNegativeColor(new ValueReference(this.state.context.workbook, value));
        }

        isNull = new boolean[] { false };
        value = ValueReader.readColor(this.data, pos, isNull);
        valueNull = isNull[0];
        pos += 8;

        if (!(valueNull)) {
            chart.setAxisColor(new ValueReference(this.state.context.workbook, value));
        }

        isNull = new boolean[] { false };
        value = ValueReader.readColor(this.data, pos, isNull);
        valueNull = isNull[0];
        pos += 8;

        if (!(valueNull)) {
            chart.setMarkersColor(new ValueReference(this.state.context.workbook, value));
        }

        isNull = new boolean[] { false };
        value = ValueReader.readColor(this.data, pos, isNull);
        valueNull = isNull[0];
        pos += 8;
        if (!(valueNull)) {
            chart.setFirstColor(new ValueReference(this.state.context.workbook, value));
        }

        isNull = new boolean[] { false };
        value = ValueReader.readColor(this.data, pos, isNull);
        valueNull = isNull[0];
        pos += 8;
        if (!(valueNull)) {
            chart.setLastColor(new ValueReference(this.state.context.workbook, value));
        }

        isNull = new boolean[] { false };
        value = ValueReader.readColor(this.data, pos, isNull);
        valueNull = isNull[0];
        pos += 8;
        if (!(valueNull)) {
            chart.setHighColor(new ValueReference(this.state.context.workbook, value));
        }

        isNull = new boolean[] { false };
        value = ValueReader.readColor(this.data, pos, isNull);
        valueNull = isNull[0];
        pos += 8;
        if (!(valueNull)) {
            chart.setLowColor(new ValueReference(this.state.context.workbook, value));
        }

        // A bound is read only when the matching axis value type is 2, but its 8 bytes are skipped
        // in every case, so the offsets that follow stay fixed.
        if (chart.getVerticalAxisMaxValueType() == 2) {
            chart.maxValue = BitConverter.toDouble(this.data, pos);
        }

        pos += 8;
        if (chart.getVerticalAxisMinValueType() == 2) {
            chart.minValue = BitConverter.toDouble(this.data, pos);
        }

        pos += 8;
        // Line weight is the double at the fixed offset right after both bounds.
        chart.setLineWeight(BitConverter.toDouble(this.data, pos));

        pos += 8;
        // Type byte values 0, 1 and 2 map straight to the type; any other value keeps the 0 set at
        // the start.
        switch (this.data[pos]) {
        case 0:
            chart.setType(0);

            break;
        case 1:
            chart.setType(1);

            break;
        case 2:
            chart.setType(2);
        }

        // Member loop: the closing code reads and skips its own size before returning, 1043 adds
        // one member, and any other record is skipped.
        for (;;)
            switch (this.recordId = this.stream.readRecordType()) {
            case 1059:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);

                return;
            case 1043:
                this.data = this.context.readRecord(this.stream);
                pos = 0;
                SeriesEntry series = new SeriesEntry(chart.getSparklines());
                chart.getSparklines().add(series);

                RangeReader rangeReader1 = new RangeReader();
                pos = rangeReader1.read(this.data, pos);
                // Only the start cell of the first range locates the member; the rest of the range
                // is not used.
                CellRange range = (CellRange) rangeReader1.getRanges().get(0);
                series.setRow(range.StartRow);
                series.setColumn(range.StartColumn);
                series.formula = rangeReader1.formulas[0];

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
    }

    /**
     * Reads a feature list header and its nested records until 501. The header holds the type (2
     * bytes), the flags (2 bytes) and then the ranges. Code 502 opens an item, 504 adds a detail
     * to the open item, and 503 closes it.
     */
    void readSheetFeatures()
            throws Exception {
        this.data = this.context.readRecord(this.stream);
        FeatureList features = this.sheet.getFeatures();
        int pos = 0;
        features.type = BitConverter.toInt16(this.data, pos);
        pos += 2;
        features.flags = BitConverter.toInt16(this.data, pos);
        pos += 2;
        features.ranges = LongReader.readRanges(this.data, pos);
        pos += 4;
        FeatureItem item = null;
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 504:
                this.data = this.context.readRecord(this.stream);
                FeatureDetail detail = new FeatureDetail();
                // A detail attaches to the item opened by the last 502 record; a 503 record clears
                // that item.
                item.getDetails().add(detail);
                pos = 0;
                detail.first = BitConverter.toInt32(this.data, pos);
                pos += 4;
                detail.last = BitConverter.toInt32(this.data, pos);
                // Eight bytes after the last value are passed over, so the 16-bit kind sits at 16
                // and the text at 18.
                pos += 12;

                detail.kind = BitConverter.toInt16(this.data, pos);
                pos += 2;
                detail.text = LongReader.readString(this.data, pos);

                break;
            case 503:
                this.stream.skip(1L);
                item = null;

                break;
            case 502:
                this.data = this.context.readRecord(this.stream);
                item = new FeatureItem();
                features.add(item);
                // Item layout: enabled byte at 2, visible byte at 6, then three length-prefixed
                // strings starting at 10.
                pos = 2;
                item.enabled = (this.data[pos] == 1);
                pos += 4;
                item.visible = (this.data[pos] == 1);
                pos += 4;

                item.name = LongReader.readString(this.data, pos);
                // Each string takes a 4-byte length plus two bytes per character, and a null
                // string takes only the 4 bytes. Example: the name "ab" moves pos from 10 to 10 +
                // 4 + 4 = 18.
                pos += 4 + ((item.name == null) ? 0 : item.name.length() * 2);
                item.comment = LongReader.readString(this.data, pos);
                pos += 4 + ((item.getComment() == null) ? 0 : item.getComment().length() * 2);
                item.user = LongReader.readString(this.data, pos);
                pos += 4 + ((item.getUser() == null) ? 0 : item.getUser().length() * 2);

                break;
            case 501:
                this.stream.skip(1L);

                return;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads the custom view block until 425. Code 423 opens a view with its own settings, the
     * pane, selection, outline and page records that follow fill that view, and 424 closes it.
     * These child records work on the view opened by the most recent 423.
     */
    void readCustomViews()
            throws Exception {
        this.stream.skip(1L);
        PrintSettings printSettings = null;
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 151:
                readViewSettings(printSettings.getPane());

                break;
            case 152:
                readPane(printSettings.getSelections());

                break;
            case 392:
                readRowGroup(printSettings.getRowOutlines());

                break;
            case 394:
                readColumnGroup(printSettings.getColumnOutlines());

                break;
            case 423:
                printSettings = new PrintSettings(this.sheet);
                this.sheet.getCustomViews().add(printSettings);
                this.data = this.context.readRecord(this.stream);
                int pos = 0;
                // The first 16 bytes form the view's GUID.
                byte[] bytes = new byte[16];
                System.arraycopy(this.data, pos, bytes, 0, 16);
                printSettings.id = new Guid(bytes);
                pos += 16;

                printSettings.scale = BitConverter.toInt32(this.data, pos);
                pos += 4;
                printSettings.setColorIndex(BitConverter.toInt32(this.data, pos));
                pos += 4;
                printSettings.setTabIndex(BitConverter.toInt32(this.data, pos));
                pos += 4;

                // Single bits map to booleans on the view and its page setup, and two 2-bit fields
                // give the state and the view type.
                int flag = BitConverter.toInt32(this.data, pos);
                pos += 4;
                printSettings.setShowPageBreaks((flag & 0x1) != 0);
                printSettings.setShowFormulas((flag & 0x2) != 0);
                printSettings.setShowGridlines((flag & 0x4) != 0);
                printSettings.setShowHeaders((flag & 0x8) != 0);
                printSettings.setShowOutlineSymbols((flag & 0x10) != 0);
                printSettings.setShowZeros((flag & 0x20) != 0);
                printSettings.getPageSetup().setCenterHorizontally((flag & 0x40) != 0);
                printSettings.getPageSetup().setCenterVertically((flag & 0x80) != 0);
                printSettings.getPageSetup().setPrintHeadings((flag & 0x100) != 0);
                printSettings.getPageSetup().setPrintGridlines((flag & 0x200) != 0);
                printSettings.getPageSetup().setPercentScale((flag & 0x400) != 0);
                printSettings.setFitToPage((flag & 0x800) != 0);
                printSettings.setPrintArea((flag & 0x1000) != 0);
                printSettings.setFilterActive((flag & 0x2000) != 0);
                printSettings.setShowAutoFilter((flag & 0x4000) != 0);

                printSettings.setHiddenRows((flag & 0x20000) != 0);
                printSettings.setHiddenColumns((flag & 0x40000) != 0);
                printSettings.setFilterUnique((flag & 0x80000) != 0);
                printSettings.setShowRuler((flag & 0x200000) != 0);
                // Bits 22 and 23 hold the state: 0 gives 0, 0x400000 gives 1, 0x800000 gives 2,
                // and both bits set leaves the state as it was.
                switch (flag & 0xC00000) {
                case 0:
                    printSettings.setState(0);

                    break;
                case 4194304:
                    printSettings.setState(1);

                    break;
                case 8388608:
                    printSettings.setState(2);
                }

                printSettings.setRightToLeft((flag & 0x2000000) != 0);
                // Bits 26 and 27 hold the view type the same way: 0x4000000 gives 1, 0x8000000
                // gives 2, and both bits set leaves it as it was.
                switch (flag & 0xC000000) {
                case 0:
                    printSettings.setViewType(0);

                    break;
                case 67108864:
                    printSettings.setViewType(1);

                    break;
                case 134217728:
                    printSettings.setViewType(2);
                }

                printSettings.setShowWhiteSpace((flag & 0x20000000) != 0);

                // Only the start of the stored range is used, as the view's top row and left
                // column.
                CellRange range = LongReader.readRange(this.data, pos);

                printSettings.setTopRow(range.StartRow);
                printSettings.setLeftColumn(range.StartColumn);

                break;
            case 424:
                this.stream.skip(1L);
                printSettings = null;

                break;
            case 476:
                readMargins(printSettings.getPageSetup());

                break;
            case 477:
                readPrintOptions(printSettings.getPageSetup());

                break;
            case 478:
                readPageSetupRecord(printSettings.getPageSetup(), printSettings);

                break;
            case 479:
                readHeaderFooter(printSettings.getPageSetup());

                break;
            case 425:
                this.stream.skip(1L);

                return;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads one defined-name record into a rule object and registers it under its id. The record
     * holds a visibility value, a built-in flag, the id, formula and macro flags, and a name,
     * followed by either raw formula bytes or a name whose value is looked up in the state.
     */
    private void readNameRecord() throws Exception {
        this.data = this.context.readRecord(this.stream);
        DataValidationRule validation = new DataValidationRule(
                false);
        int pos = 0;

        // The name is visible unless the first 32-bit value is exactly 1.
        validation.visible = (BitConverter.toInt32(this.data, pos) != 1);
        pos += 4;
        validation.builtIn = ((this.data[pos] & 0xFF & 0x1) == 1);
        pos += 4;
        validation.id = ValueConverter.toKey(BitConverter.toInt32(this.data, pos));
        pos += 4;
        // Both flags come from the same byte; the 2-byte step that follows moves on to the name
        // string.
        validation.isFormula = ((this.data[pos] & 0xFF & 0x1) == 1);

        validation.isMacro = ((this.data[pos] & 0xFF & 0x2) == 2);
        pos += 2;
        int[] posRef = new int[] { pos };
        validation.name = LongReader.readStringAt(this.data, posRef);
        pos = posRef[0];
        if (validation.isFormula) {
            // The formula block starts with its 32-bit length value, and the copy takes that value
            // plus 8 bytes from the length field onward, checked against what is left of the
            // record. Example: a stored 12 at pos 30 copies 20 bytes, 30 through 49.
            validation.formula = new byte[checkedLength(BitConverter.toInt32(this.data, pos) + 8, pos)];
            System.arraycopy(this.data, pos, validation.formula, 0, validation.formula.length);
            pos += validation.formula.length;
        } else {
            posRef = new int[] { pos };
            // Without a formula the record holds a name. Only a name already known to the state
            // gives a reference; otherwise the reference stays unset.
            String name = LongReader.readStringAt(this.data, posRef);
            pos = posRef[0];
            NameEntry entry = this.state.findName(name);
            if (entry != null) {
                validation.reference = entry.value;
            }
        }
        // The key is the id behind a fixed two-character prefix, the same form readNameFormula
        // uses, so both record kinds share one lookup by id.
        this.state.definedNames.put("\0s" + validation.id, validation);
    }

    /**
     * Reads an id, then a name resolved through the state into the target, then a second string
     * stored as the reference's own name, and registers the result under the same key form as
     * readNameRecord.
     */
    private void readNameFormula() throws Exception {
        NameReference reference = new NameReference(
                false);
        this.data = this.context.readRecord(this.stream);
        int pos = 0;
        reference.id = ValueConverter.toKey(BitConverter.toInt32(this.data, pos));
        pos += 4;
        int[] posRef = new int[] { pos };
        String name = LongReader.readStringAt(this.data, posRef);
        pos = posRef[0];
        reference.target = this.state.resolveName(name);
        posRef[0] = pos;
        reference.name = LongReader.readStringAt(this.data, posRef);
        pos = posRef[0];
        this.state.definedNames.put("\0s" + reference.id, reference);
    }

    /**
     * The header record is consumed, then each 396 record adds one row group until 393 closes the
     * block.
     */
    private void readRowGroup(GradientFormat rows) {
        data = this.context.readRecord(this.stream);

        int pos = 0;
        BitConverter.toInt32(this.data, pos);

        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 393:
                this.stream.skip(1L);

                return;
            case 396:
                readOutlineRange(false, null, rows);

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Same as readRowGroup, but for columns, with 395 closing the block.
     */
    private void readColumnGroup(ColumnSpan columns) {
        data = this.context.readRecord(this.stream);

        int pos = 0;
        BitConverter.toInt32(this.data, pos);

        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 395:
                this.stream.skip(1L);

                return;
            case 396:
                readOutlineRange(true, columns, null);

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads level, start and end as 32-bit values and swaps start and end when they are reversed,
     * so a group runs upward. Example: level 1, start 9, end 4 becomes 4 to 9 at level 1.
     */
    private void readOutlineRange(boolean isColumn, ColumnSpan columns, GradientFormat rows) {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        int level = BitConverter.toInt32(this.data, pos);
        pos += 4;
        int start = BitConverter.toInt32(this.data, pos);
        pos += 4;
        int end = BitConverter.toInt32(this.data, pos);
        pos += 4;
        if (end < start) {
            int temp = start;
            start = end;
            end = temp;
        }
        // Column groups take (start, end, level) and row groups take (level, start, end), matching
        // the argument order of their add methods.
        if (isColumn)
            columns.addGroup(start, end, level);
        else
            rows.addGroup(level, start, end);
    }

    /**
     * Links the sheet's filter to the workbook's filter database name for this sheet when one
     * exists, sets the filter area from four 32-bit values at offsets 0, 4, 8 and 12, and then
     * reads 163 column records until 162.
     */
    private void readAutoFilter()
            throws Exception {
        this.data = this.context.readRecord(this.stream);
        AutoFilterData filter = this.sheet.getAutoFilter();
        NamedRange range = this.workbook.getSettings().getNames().find("_FILTERDATABASE", this.sheet.getIndex());
        if (range != null) {
            filter.setRange(range);
        }
        filter.setArea(BitConverter.toInt32(this.data, 0), BitConverter.toInt32(this.data, 4),
                BitConverter.toInt32(this.data, 8), BitConverter.toInt32(this.data, 12));
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 162:
                this.stream.skip(1L);

                return;
            case 163:
                readFilterColumn(filter);

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads one filter column header (column index at 0, button bits in byte 4) and then its
     * nested records. Each filter kind record replaces the column with a new one of that kind. On
     * 164 only the last column built is added to the filter's list, and none is added when no kind
     * record came.
     */
    private void readFilterColumn(AutoFilterData filter)
            throws Exception {
        this.data = this.context.readRecord(this.stream);
        int columnIndex = BitConverter.toInt32(this.data, 0);
        // Bit 0 set hides the button, while bit 1 clear shows it, so the two flags are read with
        // opposite senses.
        boolean hiddenButton = (this.data[4] & 0xFF & 0x1) == 1;
        boolean showButton = (this.data[4] & 0xFF & 0x2) == 0;
        FilterColumn column = null;
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 164:
                this.stream.skip(1L);
                if (column != null) {
                    filter.columns.add(column);
                }

                return;
            case 165: {
                // The filter type number is set together with the matching filter object: 3 for
                // values, 0 for color, 4 for icon, 5 for top-N, 2 for dynamic and 1 for custom.
                column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                column.setFilterType(3);
                ValueFilterList values = new ValueFilterList();
                column.setFilter(values);
                readFilterValues(values);

                break;
            }
            case 168: {
                this.data = this.context.readRecord(this.stream);
                column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                column.setFilterType(0);
                ColorFilterData colorFilter = new ColorFilterData(column);
                column.setFilter(colorFilter);
                // Color filter layout: dxf index at 0 and the fill-color byte at 4.
                colorFilter.setFilterByFillColor(this.data[4] == 1);
                colorFilter.setDxfId(BitConverter.toInt32(this.data, 0));

                break;
            }
            case 169: {
                this.data = this.context.readRecord(this.stream);
                int iconSetType = BitConverter.toInt32(this.data, 0);
                int iconId = BitConverter.toInt32(this.data, 4);
                column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                column.setFilterType(4);
                IconFilterData iconFilter = new IconFilterData(column);
                column.setFilter(iconFilter);
                iconFilter.setIconSetType(FilterEnums.toIconSetType(iconSetType));
                iconFilter.setIconId(iconId);

                break;
            }
            case 170: {
                this.data = this.context.readRecord(this.stream);
                column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                column.setFilterType(5);
                // Byte 0 flags: bit 0 top, bit 1 percent, bit 2 an explicit item count. The item
                // count is the double at 1 and the criteria the double at 9. Without bit 2 the
                // count is 10; with it the double is truncated, so 5.9 gives 5.
                boolean top = (this.data[0] & 0xFF & 0x1) != 0;
                boolean percent = (this.data[0] & 0xFF & 0x2) != 0;
                boolean hasItemCount = (this.data[0] & 0xFF & 0x4) != 0;
                double itemCount = BitConverter.toDouble(this.data, 1);
                double criteria = BitConverter.toDouble(this.data, 9);
                int items = 10;
                if (hasItemCount) {
                    items = (int) itemCount;
                }
                Top10FilterData top10 = new Top10FilterData(top, percent, items);
                column.setFilter(top10);
                // A criteria value that setCriteria rejects leaves the filter without criteria
                // instead of failing the whole sheet.
                try {
                    top10.setCriteria(criteria);
                } catch (Exception e) {
                    // a criteria value that cannot be applied is ignored
                }

                break;
            }
            case 171: {
                this.data = this.context.readRecord(this.stream);
                column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                column.setFilterType(2);
                DynamicFilterData dynamicFilter = new DynamicFilterData();
                column.setFilter(dynamicFilter);
                dynamicFilter.setDynamicFilterType(FilterEnums.toDynamicFilterType(BitConverter.toInt32(this.data, 0)));
                // Dynamic filter layout: type at 0, has-max byte at 4, value at 5, max at 13. The
                // max is set only when that byte is 1.
                boolean hasMaxValue = this.data[4] == 1;
                double value = BitConverter.toDouble(this.data, 5);
                double maxValue = BitConverter.toDouble(this.data, 13);
                if (hasMaxValue) {
                    dynamicFilter.setMaxValue(maxValue);
                }
                dynamicFilter.setValue(value);

                break;
            }
            case 172: {
                column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                column.setFilterType(1);
                CustomFilterList customFilters = new CustomFilterList();
                column.setFilter(customFilters);
                readCustomFilters(customFilters);

                break;
            }
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * A header byte of 1 at offset 0 joins the conditions with AND. Each 174 record then adds one
     * condition until 173.
     */
    private void readCustomFilters(CustomFilterList filters)
            throws Exception {
        this.data = this.context.readRecord(this.stream);
        filters.setAnd(this.data[0] == 1);
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 173:
                this.stream.skip(1L);

                return;
            case 174: {
                this.data = this.context.readRecord(this.stream);
                byte valueType = this.data[0];
                byte operator = this.data[1];
                CustomFilterItem item = new CustomFilterItem();
                filters.add(item);
                // The operator byte at 1 is widened without sign before mapping, so values above
                // 127 stay positive.
                item.setFilterOperatorType(FilterEnums.toFilterOperatorType(operator & 0xFF));
                // value type 6 holds a string, the others a number
                if (valueType == 6) {
                    item.setCriteria(LongReader.readString(this.data, 10));
                } else {
                    item.setCriteria(BitConverter.toDouble(this.data, 2));
                }

                break;
            }
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Header: a blank-match byte at 0 and the calendar type at 4. Then 167 adds one string value
     * and 175 adds one date-time group, until 166.
     */
    private void readFilterValues(ValueFilterList values)
            throws Exception {
        this.data = this.context.readRecord(this.stream);
        if (this.data[0] == 1) {
            values.setMatchBlank(true);
        }
        values.calendarType = FilterEnums.toCalendarType(BitConverter.toInt32(this.data, 4));
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 166:
                this.stream.skip(1L);

                return;
            case 167:
                this.data = this.context.readRecord(this.stream);
                values.addValue(LongReader.readString(this.data, 0));

                break;
            case 175: {
                this.data = this.context.readRecord(this.stream);
                DateTimeGroupItem item = new DateTimeGroupItem();
                values.addDateTime(item);
                // Date-time group: six 16-bit parts at offsets 0 to 10, and the grouping type as a
                // 32-bit value at 20.
                item.setYear(BitConverter.toInt16(this.data, 0));
                item.setMonth(BitConverter.toInt16(this.data, 2));
                item.setDay(BitConverter.toInt16(this.data, 4));
                item.setHour(BitConverter.toInt16(this.data, 6));
                item.setMinute(BitConverter.toInt16(this.data, 8));
                item.setSecond(BitConverter.toInt16(this.data, 10));
                item.setDateTimeGroupingType(FilterEnums.toDateTimeGroupingType(BitConverter.toInt32(this.data, 20)));

                break;
            }
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads the extended conditional format block until 1136. 1046 opens a range set, 1048 adds or
     * reuses a rule in it, and 1047 closes the set, adding it to the sheet only if it received
     * rules. The nested codes 1051, 1052, 1157, 507 and 1171 fill the current rule, so they rely
     * on an earlier 1048 having set it.
     */
    private void readConditionalFormats()
            throws Exception {
        this.stream.skip(1L);
        WidgetReference widget = null;
        FormatRule rule = null;
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 507:
                // Raw record bytes; the formula starts after the first 4 bytes and is parsed
                // against the sheet's formula context.
                this.data = this.stream.readRecordBytes();
                rule.formulaTokens = ValueReader.parseFormula(this.data, 4, this.sheet.getFormulaContext()).tokens;

                break;
            case 1046: {
                int pos = 0;
                this.data = this.context.readRecord(this.stream);
                widget = new WidgetReference(this.sheet.getFormatConditions());
                RangeReader rangeReader = new RangeReader();
                int offset = rangeReader.read(this.data, pos);
                // The pivot flag sits four bytes past the end of the range block.
                widget.isPivot = this.data[offset + 4] == 1;
                widget.ranges = rangeReader.getRanges();

                break;
            }
            case 1047:
                rule = null;
                if (widget.getCount() > 0) {
                    this.sheet.getFormatConditions().addWidget(widget);
                }
                widget = null;
                this.stream.skip(1L);

                break;
            case 1048: {
                rule = null;
                boolean addRule = true;
                this.data = this.context.readRecord(this.stream);
                int start = 0;
                RangeReader rangeReader = new RangeReader();
                int offset = rangeReader.read(this.data, start);
                // Rule layout after the range block: type byte at +0, subtype at +4, dxf index at
                // +8, priority at +12, operator at +16, flags at +28, a 16-byte GUID at +46 and
                // its presence byte at +62.
                boolean hasId = this.data[offset + 46 + 16] == 1;
                if (hasId) {
                    byte[] bytes = new byte[16];
                    System.arraycopy(this.data, offset + 46, bytes, 0, 16);
                    Guid id = new Guid(bytes);
                    int count = this.sheet.getFormatConditions().getCount();
                    // a rule with a known id extends the rule already read
                    if (count > 0 && hasId) {
                        // Linear search over every rule of every range set already on the sheet.
                        // The first rule with the same GUID is reused and not added again, so the
                        // extension data merges into it.
                        for (int i = 0; i < count; i++) {
                            WidgetReference existing = this.sheet.getFormatConditions().get(i);
                            for (int j = 0; j < existing.getCount(); j++) {
                                FormatRule candidate = existing.get(j);
                                if (id.equals(candidate.getId())) {
                                    addRule = false;
                                    rule = candidate;
                                    break;
                                }
                            }
                            if (rule != null) {
                                break;
                            }
                        }
                    }
                }
                if (rule == null) {
                    rule = new FormatRule(widget);
                }
                int type = this.data[offset] & 0xFF;
                int subType = BitConverter.toInt32(this.data, offset + 4);
                int dxfIndex = BitConverter.toInt32(this.data, offset + 8);
                // A priority of -1 leaves the current priority alone, which keeps the value a
                // reused rule already has.
                short priority = (short) BitConverter.toInt16(this.data, offset + 12);
                if (priority != -1) {
                    rule.setPriority(priority);
                }
                int operator = BitConverter.toInt32(this.data, offset + 16);
                FilterEnums.applyRuleType(this.data, type, subType, operator, rule);
                rule.setOperator(FilterEnums.toOperatorType(operator));
                // The dxf style is copied only when its index is in range; otherwise the rule
                // keeps the style it has.
                if (dxfIndex >= 0 && dxfIndex < this.workbook.getSettings().getDxfStyles().getCount()) {
                    rule.getStyle().copy(this.workbook.getSettings().getDxfStyles().get(dxfIndex));
                }
                rule.setStopIfTrue((this.data[offset + 28] & 0xFF & 0x2) != 0);
                BitConverter.toInt32(this.data, offset + 30);
                BitConverter.toInt32(this.data, offset + 34);
                BitConverter.toInt32(this.data, offset + 38);
                // The first formula from the range block becomes formula1 and each later one
                // overwrites formula2, so with three formulas the third is kept.
                if (rangeReader.formulas != null) {
                    for (int i = 0; i < rangeReader.formulas.length; i++) {
                        if (i == 0) {
                            rule.setFormula1(rangeReader.formulas[0]);
                        } else {
                            rule.setFormula2(rangeReader.formulas[i]);
                        }
                    }
                }
                // Optional text starts 66 bytes past the range block; a record that ends there
                // carries no text.
                offset += 46;
                offset += 20;
                if (offset < this.data.length) {
                    rule.setText(LongReader.readText(this.data, offset, true));
                }
                // A reused rule is already in its range set, so it is added only when it was
                // created here.
                if (addRule) {
                    widget.add(rule);
                }

                break;
            }
            case 1049:
                rule = null;
                this.stream.skip(1L);

                break;
            case 1051:
                readDataBarExt(rule);

                break;
            case 1052:
                readIconSetRule(rule);

                break;
            case 1136:
                this.stream.skip(1L);

                return;
            case 1157:
                readColorScaleExt(rule);

                break;
            case 1171:
                this.data = this.stream.readRecordBytes();
                rule.formulaTokens = ValueReader.parseFormula(this.data, 4, this.sheet.getFormulaContext()).tokens;

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads a classic conditional format block. The header (pivot flag at 4, ranges from 8)
     * creates a new range set on the sheet. Then 463 adds a rule, 1146 sets the GUID of the last
     * rule, and 469, 465 and 467 attach a color scale, icon set or data bar to it, until 462.
     */
    private void readFormatGroup()
            throws Exception {
        data = this.context.readRecord(this.stream);

        int pos = 0;

        pos += 4;

        // add returns the index of the new range set, and get then fetches it so the header fields
        // can be filled in.
        int index = this.sheet.getFormatConditions().add();
        WidgetReference widget = this.sheet.getFormatConditions().get(index);

        widget.isPivot = (this.data[pos] == 1);
        pos += 4;

        FormatRule rule = null;
        widget.ranges = LongReader.readRanges(this.data, pos);
        pos += 4;

        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 1146:
                this.data = this.context.readRecord(this.stream);

                pos = 4;
                byte[] bytes = new byte[16];
                System.arraycopy(this.data, pos, bytes, 0, 16);
                rule.setId(new Guid(bytes));

                break;
            case 463:
                this.data = this.context.readRecord(this.stream);

                rule = new FormatRule(widget);

                widget.add(rule);
                // Rule layout: type byte 0, subtype at 4, dxf index at 8, priority at 12, the
                // value at 16, flags at 28, formula sizes at 30 and 34, text at 42. The value at
                // 16 is both passed to applyRuleType and mapped as the operator.
                int type = this.data[0] & 0xFF;
                int op = BitConverter.toInt32(this.data, 4);

                int formattingStyle = BitConverter.toInt32(this.data, 16);

                FilterEnums.applyRuleType(this.data, type, op, formattingStyle, rule);

                rule.setOperator(FilterEnums.toOperatorType(BitConverter.toInt32(this.data, 16)));

                int s = BitConverter.toInt32(this.data, 8);
                // A dxf index of -1 or one past the end of the dxf list leaves the rule's style
                // unchanged.
                if ((s != -1) && (s < this.workbook.getSettings().getDxfStyles().getCount())) {
                    rule.getStyle().copy(this.workbook.getSettings().getDxfStyles().get(s));
                }

                rule.setStopIfTrue((this.data[28] & 0xFF & 0x2) != 0);
                rule.setPriority(BitConverter.toInt16(this.data, 12));
                int formula1Size = BitConverter.toInt32(this.data, 30);
                int formula2Size = BitConverter.toInt32(this.data, 34);
                BitConverter.toInt32(this.data, 38);

                rule.setText(LongReader.readString(this.data, 42));
                // The text takes a 4-byte length and two bytes per character from 42, so the
                // formulas start at 46 plus twice the text length. Example: the text "abc" puts
                // the first formula at 52.
                pos = 46;
                if (rule.getText() != null) {
                    pos += rule.getText().length() * 2;
                }
                // Each formula copy takes its stored length plus 8 bytes, and a zero size in the
                // header skips that formula.
                if (formula1Size != 0) {
                    rule.setFormula1(new byte[checkedLength(BitConverter.toInt32(this.data, pos) + 8, pos)]);
                    System.arraycopy(this.data, pos, rule.getFormula1(), 0, rule.getFormula1().length);
                    pos += rule.getFormula1().length;
                }
                if (formula2Size != 0) {
                    rule.setFormula2(new byte[checkedLength(BitConverter.toInt32(this.data, pos) + 8, pos)]);
                    System.arraycopy(this.data, pos, rule.getFormula2(), 0, rule.getFormula2().length);
                    pos += rule.getFormula2().length;
                }
                break;

            case 469:
                readColorScale(rule);

                break;
            case 465:
                readIconSet(rule);

                break;
            case 467:
                readDataBar(rule);

                break;
            case 462:
                this.stream.skip(1L);

                return;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads an icon set header (type at 0, flags at 4) and attaches the set to the rule before any
     * thresholds. Each 471 record then adds one threshold value until 466.
     */
    private void readIconSet(FormatRule rule) {
        IconSet iconSet = new IconSet(rule);
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        iconSet.setIconSetType(FilterEnums.toIconSetType(BitConverter.toInt32(this.data, pos)));
        pos += 4;
        // Bit 1 clear shows the cell value and bit 2 set reverses the icon order.
        if ((this.data[pos] & 0xFF & 0x2) == 0) {
            iconSet.setShowValue(true);
        } else {
            iconSet.setShowValue(false);
        }

        if ((this.data[pos] & 0xFF & 0x4) != 0) {
            iconSet.reverse = true;
        }
        rule.setIconSet(iconSet);

        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 471:
                FieldResult result = readCfValue(rule);

                iconSet.getValues().add(result);

                break;
            case 466:
                this.stream.skip(1L);

                return;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Works like readIconSet, but the header starts 4 bytes later and thresholds come as 1050
     * records. Each 1112 record sets the next icon of the set in turn, with its type at 4 and
     * index at 8, until 1155.
     */
    private void readIconSetRule(FormatRule rule)
            throws Exception {
        IconSet iconSet = new IconSet(rule);

        this.data = this.context.readRecord(this.stream);
        int pos = 0 + 4;

        iconSet.setIconSetType(FilterEnums.toIconSetType(BitConverter.toInt32(this.data, pos)));
        pos += 4;
        if ((this.data[pos] & 0xFF & 0x2) == 0) {
            iconSet.setShowValue(true);
        } else {
            iconSet.setShowValue(false);
        }

        if ((this.data[pos] & 0xFF & 0x4) != 0) {
            iconSet.reverse = true;
        }
        rule.setIconSet(iconSet);

        int key = 0;
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 1155:
                this.stream.skip(1L);

                return;
            case 1112:
                this.data = this.context.readRecord(this.stream);
                pos = 4;

                int type = BitConverter.toInt32(this.data, pos);
                pos += 4;

                // key counts the 1112 records, so the nth record sets the nth icon of the set's
                // list.
                IconEntry entry = iconSet.getIcons().get(key++);
                entry.setType(FilterEnums.toIconSetType(type));
                entry.setIndex(BitConverter.toInt32(this.data, pos));

                break;
            case 1050:
                FieldResult result = readCfValueExt(rule);
                iconSet.getValues().add(result);

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads one threshold: type at 0, value double at 4, a has-flag byte at 12 with the GTE byte
     * at 16, then a 32-bit formula length at 20. The GTE flag is set only when the has-flag byte
     * is 1; otherwise it keeps its default.
     */
    private FieldResult readCfValue(FormatRule rule) {
        FieldResult result = new FieldResult(rule);
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        result.setType(FilterEnums.toValueType(BitConverter.toInt32(this.data, pos)));
        pos += 4;
        result.setValue(BitConverter.toDouble(this.data, pos));
        pos += 8;
        if (this.data[pos] == 1) {
            if (this.data[(pos + 4)] == 1) {
                result.setGTE(true);
            } else {
                result.setGTE(false);
            }
        }
        pos += 8;
        if (BitConverter.toInt32(this.data, pos) > 0) {
            // A positive length takes every byte from 24 to the end as the formula. Example: a
            // 40-byte record copies 40 - 20 - 4 = 16 bytes starting at 24.
            byte[] bytes = new byte[this.data.length - pos - 4];
            System.arraycopy(this.data, pos + 4, bytes, 0, bytes.length);
            result.setFormula(bytes);
        }

        return result;
    }

    /**
     * Extended threshold: the same fields follow a range block, and a positive formula length
     * takes the first formula parsed from that range block instead of raw bytes.
     */
    private FieldResult readCfValueExt(FormatRule rule)
            throws Exception {
        FieldResult result = new FieldResult(rule);
        this.data = this.context.readRecord(this.stream);
        int pos = 0;
        RangeReader rangeReader = new RangeReader();

        pos = rangeReader.read(this.data, pos);
        result.setType(FilterEnums.toValueType(BitConverter.toInt32(this.data, (pos + 0))));
        pos += 4;
        result.setValue(BitConverter.toDouble(this.data, pos));
        pos += 8;
        if (this.data[pos] == 1) {
            if (this.data[(pos + 4)] == 1) {
                result.setGTE(true);
            } else {
                result.setGTE(false);
            }
        }
        pos += 8;
        if (BitConverter.toInt32(this.data, pos) > 0) {
            result.setFormula(rangeReader.formulas[0]);
        }

        return result;
    }

    /**
     * Reads the minimum length, maximum length and show-value bytes. Then 564 sets the bar color,
     * 471 records fill the thresholds, and 468 attaches the bar to the rule.
     */
    private void readDataBar(FormatRule rule) {
        DataBar dataBar = new DataBar(this.workbook, rule);
        this.data = this.context.readRecord(this.stream);
        int pos = 0;
        dataBar.setMinLength(this.data[pos]);
        pos++;

        dataBar.setMaxLength(this.data[pos]);
        pos++;

        dataBar.setShowValue((this.data[pos] == 1));
        pos++;

        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 564:
                this.data = this.context.readRecord(this.stream);
                pos = 0;
                boolean[] isNull = { false };
                dataBar.setColor(ValueReader.readColor(this.data, pos, isNull));
                boolean valueNull = isNull[0];

                break;
            case 468:
                this.stream.skip(1L);
                rule.setDataBar(dataBar);

                return;
            case 471:
                FieldResult result = readCfValue(rule);

                // The first threshold read becomes firstValue; each later one overwrites
                // secondValue.
                if (dataBar.firstValue == null)
                    dataBar.firstValue = result;
                else {
                    dataBar.secondValue = result;
                }

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Updates the data bar already on the rule with extension fields from offset 4: lengths, show
     * value, direction, axis position and a flag byte. Colors come later in 1055 records and
     * thresholds in 1050 records, until 1156 attaches the bar again.
     */
    private void readDataBarExt(FormatRule rule)
            throws Exception {
        DataBar dataBar = rule.getDataBar();
        this.data = this.context.readRecord(this.stream);
        int pos = 0 + 4;
        dataBar.setMinLength(this.data[(pos + 0)]);
        dataBar.setMaxLength(this.data[(pos + 1)]);
        dataBar.setShowValue((this.data[(pos + 2)] == 1));
        dataBar.setDirection(FilterEnums.toDirection(this.data[(pos + 3)] & 0xFF));
        dataBar.setAxisPosition(FilterEnums.toAxisPosition(this.data[(pos + 4)] & 0xFF));
        byte flag = this.data[(pos + 5)];
        // Flag bits: bit 0 sets border type 1, bit 1 sets fill type 1, bit 2 sets the negative
        // color type to 0, and bit 3 sets the negative border color type to 0.
        if ((flag & 0xFF & 0x1) != 0) {
            dataBar.getBarBorder().setType(1);
        } else {
            dataBar.getBarBorder().setType(0);
        }

        if ((flag & 0xFF & 0x2) != 0) {
            dataBar.setBarFillType(1);
        } else {
            dataBar.setBarFillType(0);
        }

        if ((flag & 0xFF & 0x4) != 0) {
            dataBar.getNegativeBarFormat().setColorType(0);
        }

        if ((flag & 0xFF & 0x8) != 0) {
            dataBar.getNegativeBarFormat().setBorderColorType(0);
        }
        int index = 0;

        // colors that follow in extension records, in the order they are stored
        ArrayList list = new ArrayList<>();
        // The list collects, in order, only the colors whose flags mark them as stored: border,
        // negative fill, negative border, then axis unless the axis position is 2. Example: border
        // on and axis position 0 give two slots, so the first 1055 record fills the border color
        // and the second fills the axis color.
        if (dataBar.getBarBorder().getType() == 1) {
            ListHelpers.addAndGetIndex(list, dataBar.getBarBorder().getColor());
        }

        if (dataBar.getNegativeBarFormat().getColorType() == 0) {
            ListHelpers.addAndGetIndex(list, dataBar.getNegativeBarFormat().getColor());
        }

        if (dataBar.getNegativeBarFormat().getBorderColorType() == 0) {
            ListHelpers.addAndGetIndex(list, dataBar.getNegativeBarFormat().getBorderColor());
        }

        if (dataBar.getAxisPosition() != 2) {
            ListHelpers.addAndGetIndex(list, dataBar.getAxisColor());
        }

        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 1156:
                this.stream.skip(1L);
                rule.setDataBar(dataBar);

                return;
            case 1055:
                pos = 4;
                this.data = this.context.readRecord(this.stream);
                boolean[] isNull = { false };
                ColorValue value = ValueReader.readColor(this.data, pos, isNull);
                boolean valueNull = isNull[0];

                // Each 1055 record copies into the next slot in place; records beyond the last
                // slot only advance index.
                if (index < list.size()) {
                    ((ColorValue) list.get(index)).copyFrom(value);
                }
                index++;

                break;
            case 1050:
                FieldResult result = readCfValueExt(rule);

                if (dataBar.firstValue == null)
                    dataBar.firstValue = result;
                else {
                    dataBar.secondValue = result;
                }

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads 471 thresholds and 564 colors in stream order and pairs them by position when 470 ends
     * the block. Two thresholds map to first and third, three to first, second and third. Any
     * other count leaves the values and colors unset, although the rule still receives the color
     * scale.
     */
    private void readColorScale(FormatRule rule) {
        ColorScaleRule colorScaleRule = new ColorScaleRule(this.workbook, rule);

        ColorScale colorScale = new ColorScale(rule);

        ArrayList list = new ArrayList<>(3);
        this.data = this.context.readRecord(this.stream);
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 564:
                this.data = this.context.readRecord(this.stream);
                int pos = 0;
                boolean[] isNull = { false };
                ColorValue value = ValueReader.readColor(this.data, pos, isNull);
                boolean valueNull = isNull[0];

                ListHelpers.addAndGetIndex(list, value);

                break;
            case 470:
                this.stream.skip(1L);
                if (colorScale.getCount() == 2) {
                    colorScaleRule.firstValue = colorScale.get(0);
                    colorScaleRule.thirdValue = colorScale.get(1);

                    // Colors are taken from the list by index, so this needs at least as many
                    // color records as thresholds.
                    colorScaleRule.firstColor = (ColorValue) list.get(0);
                    colorScaleRule.setThirdColor((ColorValue) list.get(1));
                } else if (colorScale.getCount() == 3) {
                    colorScaleRule.firstValue = colorScale.get(0);
                    colorScaleRule.secondValue = colorScale.get(1);
                    colorScaleRule.thirdValue = colorScale.get(2);

                    colorScaleRule.setFirstColor((ColorValue) list.get(0));
                    colorScaleRule.setSecondColor((ColorValue) list.get(1));
                    colorScaleRule.setThirdColor((ColorValue) list.get(2));
                }

                rule.setColorScale(colorScaleRule);

                return;
            case 471:
                FieldResult result = readCfValue(rule);
                colorScale.add(result);

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Same pairing as readColorScale, with colors in 1055 records read from offset 4, thresholds
     * in 1050 records, and 1158 ending the block.
     */
    private void readColorScaleExt(FormatRule rule)
            throws Exception {
        ColorScaleRule colorScaleRule = new ColorScaleRule(this.workbook, rule);

        ColorScale colorScale = new ColorScale(rule);
        ArrayList list = new ArrayList<>(3);
        this.data = this.context.readRecord(this.stream);
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 1158:
                this.stream.skip(1L);
                if (colorScale.getCount() == 2) {
                    colorScaleRule.firstValue = colorScale.get(0);
                    colorScaleRule.thirdValue = colorScale.get(1);
                    colorScaleRule.firstColor = (ColorValue) list.get(0);
                    colorScaleRule.setThirdColor((ColorValue) list.get(1));
                } else if (colorScale.getCount() == 3) {
                    colorScaleRule.firstValue = colorScale.get(0);
                    colorScaleRule.secondValue = colorScale.get(1);
                    colorScaleRule.thirdValue = colorScale.get(2);
                    colorScaleRule.setFirstColor((ColorValue) list.get(0));
                    colorScaleRule.setSecondColor((ColorValue) list.get(1));
                    colorScaleRule.setThirdColor((ColorValue) list.get(2));
                }
                rule.setColorScale(colorScaleRule);

                return;
            case 1055:
                int pos = 4;
                this.data = this.context.readRecord(this.stream);
                boolean[] isNull = { false };
                ColorValue value = ValueReader.readColor(this.data, pos, isNull);
                boolean valueNull = isNull[0];

                ListHelpers.addAndGetIndex(list, value);

                break;
            case 1050:
                FieldResult result = readCfValueExt(rule);
                colorScale.add(result);

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads the validation block header, then one validation per 64 record until 574. Each record
     * packs the type, alert style, flags, IME mode and operator into bytes 0 to 2, followed by a
     * range count at 4, 16-byte ranges, four strings and two formulas.
     */
    private void readDataValidations()
            throws Exception {
        this.data = this.context.readRecord(this.stream);
        DataValidations validations = this.sheet.getValidations();
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 64:
                this.data = this.context.readRecord(this.stream);
                DataValidation validation = new DataValidation(
                        validations);

                validations.add(validation);

                // The type is the low nibble of byte 0; values 8 to 15 leave it unset.
                int type = this.data[0] & 0xFF & 0xF;
                switch (type) {
                case 1:
                    validation.setType(1);

                    break;
                case 2:
                    validation.setType(2);

                    break;
                case 3:
                    validation.setType(3);

                    break;
                case 4:
                    validation.setType(4);

                    break;
                case 5:
                    validation.setType(5);

                    break;
                case 6:
                    validation.setType(6);

                    break;
                case 7:
                    validation.setType(7);

                    break;
                case 0:
                    validation.setType(0);
                }

                // Bits 4 to 6 give the alert style: 0x20 gives 0, 0x10 gives 2 and 0 gives 1; any
                // other value leaves it unset.
                switch (this.data[0] & 0xFF & 0x70) {
                case 32:
                    validation.setAlertStyle(0);

                    break;
                case 16:
                    validation.setAlertStyle(2);

                    break;
                case 0:
                    validation.setAlertStyle(1);
                }

                // Bit 0 of byte 1 is ignore-blank; bit 1 clear means the in-cell dropdown is
                // shown.
                if ((this.data[1] & 0xFF & 0x1) != 0) {
                    validation.setIgnoreBlank(true);
                } else {
                    validation.setIgnoreBlank(false);
                }

                if ((this.data[1] & 0xFF & 0x2) == 0) {
                    validation.setInCellDropDown(true);
                } else {
                    validation.setInCellDropDown(false);
                }

                // The IME mode spans the top six bits of byte 1 and the low two bits of byte 2, as
                // ((byte2 & 3) << 6) + ((byte1 & 0xFC) >> 2). Example: byte1 = 0x08 and byte2 = 0
                // give 2. Values 4 to 10 leave the mode unset; 3 and all other values set 0.
                switch (((this.data[2] & 0xFF & 3) << 6) + ((this.data[1] & 0xFF & 0xFC) >> 2)) {
                case 0:
                    validation.setImeMode(0);

                    break;
                case 1:
                    validation.setImeMode(1);

                    break;
                case 2:
                    validation.setImeMode(2);

                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    break;
                case 3:
                default:
                    validation.setImeMode(0);
                }

                // Bits 2 and 3 of byte 2 are show-input and show-error.
                if ((this.data[2] & 0xFF & 0x4) == 0) {
                    validation.setShowInput(false);
                } else {
                    validation.setShowInput(true);
                }

                if ((this.data[2] & 0xFF & 0x8) == 0) {
                    validation.setShowError(false);
                } else {
                    validation.setShowError(true);
                }

                // The operator is the high nibble of byte 2, mapped by value, so 0x30 gives 8 and
                // 0x70 gives 5; 0x80 and above leave it unset.
                switch (this.data[2] & 0xFF & 0xF0) {
                case 48:
                    validation.setOperator(8);

                    break;
                case 32:
                    validation.setOperator(1);

                    break;
                case 80:
                    validation.setOperator(4);

                    break;
                case 0:
                    validation.setOperator(0);

                    break;
                case 64:
                    validation.setOperator(2);

                    break;
                case 16:
                    validation.setOperator(7);

                    break;
                case 112:
                    validation.setOperator(5);

                    break;
                case 96:
                    validation.setOperator(3);
                }

                // Range count at 4; each range is four 32-bit values: start row, end row, start
                // column, end column.
                int pos = 4;
                int c = BitConverter.toInt32(this.data, pos);
                pos += 4;
                for (int i = 0; i < c; i++) {
                    CellRange range = new CellRange();
                    range.StartRow = BitConverter.toInt32(this.data, pos);
                    range.EndRow = BitConverter.toInt32(this.data, pos + 4);
                    range.StartColumn = BitConverter.toInt32(this.data, pos + 8);
                    range.EndColumn = BitConverter.toInt32(this.data, pos + 12);
                    ListHelpers.addAndGetIndex(validation.getAreaList(), range);
                    pos += 16;
                }
                // Four length-prefixed strings follow, in this order: error title, error message,
                // input title, input message. posRef carries the offset from each one to the next.
                int[] posRef = { pos };
                validation.setErrorTitle(LongReader.readStringAt(this.data, posRef));
                pos = posRef[0];
                validation.setErrorMessage(LongReader.readStringAt(this.data, posRef));
                pos = posRef[0];
                validation.setInputTitle(LongReader.readStringAt(this.data, posRef));
                pos = posRef[0];
                validation.setInputMessage(LongReader.readStringAt(this.data, posRef));
                pos = posRef[0];

                // The length is checked against the bytes after its own field before allocating.
                // Example: length 10 at pos 100 copies bytes 104 to 113, and the second formula's
                // length is read at 118.
                int len = checkedLength(BitConverter.toInt32(this.data, pos), pos + 4);
                validation.formula1 = new byte[len];
                pos += 4;
                System.arraycopy(this.data, pos, validation.formula1, 0, len);

                // each formula is followed by a four byte extra length
                pos += len + 4;
                len = checkedLength(BitConverter.toInt32(this.data, pos), pos + 4);
                validation.formula2 = new byte[len];

                pos += 4;
                System.arraycopy(this.data, pos, validation.formula2, 0, len);

                pos += len + 4;
                int row = 1048575;
                int col = 0;
                for (int i_ = validation.getAreaList().size() - 1; i_ >= 0; i_--) {
                    CellRange range = (CellRange) validation.getAreaList().get(i_);
                    if (range.StartRow < row) {
                        row = range.StartRow;
                        col = range.StartColumn;
                    }
                }

                break;
            case 574:
                this.stream.skip(1L);

                return;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads the extension validation block until 1154; each 1053 record adds a validation. Layout:
     * flag byte at 0, id at 4, range count at 12, then the ranges. Only when bit 2 of byte 0 is
     * set does a formula section follow: an 8-byte gap, two lengths, then both formulas. The
     * packed flags are read last, at the offset reached.
     */
    private void readDataValidationsExt() {
        this.data = this.context.readRecord(this.stream);
        DataValidations validations = this.sheet.getValidations();
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 1154:
                this.stream.skip(1L);

                return;
            case 1053:
                this.data = this.context.readRecord(this.stream);
                DataValidation validation = new DataValidation(
                        validations);

                validations.add(validation);

                byte flag = this.data[0];
                boolean showInput = (flag & 0xFF & 0x2) != 0;
                // Bit 2 of byte 0 decides whether the formula section is present at all.
                boolean showError = (flag & 0xFF & 0x4) != 0;
                int p = 4;
                int id = BitConverter.toInt32(this.data, p);
                p += 4;
                p += 4;
                int c = BitConverter.toInt32(this.data, p);
                p += 4;
                if (c > 0) {
                    for (int i = 0; i < c; i++) {
                        CellRange range = new CellRange();
                        range.StartRow = BitConverter.toInt32(this.data, p);
                        range.EndRow = BitConverter.toInt32(this.data, p + 4);
                        range.StartColumn = BitConverter.toInt32(this.data, p + 8);
                        range.EndColumn = BitConverter.toInt32(this.data, p + 12);
                        ListHelpers.addAndGetIndex(validation.getAreaList(), range);

                        p += 16;
                    }
                }
                if (showError) {
                    p += 4;

                    p += 4;
                    // Both lengths are read before either copy. The first check leaves room for
                    // the second length field, and the second check starts past the first formula,
                    // so together they cover both copies.
                    int len = checkedLength(BitConverter.toInt32(this.data, p), p + 8);
                    validation.formula1 = new byte[len];
                    p += 4;
                    int len2 = checkedLength(BitConverter.toInt32(this.data, p), p + 4 + len);
                    validation.formula2 = new byte[len2];
                    p += 4;
                    System.arraycopy(this.data, p, validation.formula1, 0, len);

                    p += len;
                    System.arraycopy(this.data, p, validation.formula2, 0, len2);
                    p += len2;
                    int row = 1048575;
                    int col = 0;
                    for (int i_ = validation.getAreaList().size() - 1; i_ >= 0; i_--) {
                        CellRange range = (CellRange) validation.getAreaList().get(i_);
                        if (range.StartRow < row) {
                            row = range.StartRow;
                            col = range.StartColumn;
                        }
                    }
                }
                // The packed flags are decoded the same way as in readDataValidations, but from p
                // instead of 0.
                readValidationFlags(p, validation);

                break;
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Decodes the three packed flag bytes at p, p+1 and p+2 the way readDataValidations decodes
     * bytes 0 to 2: type in the low nibble and alert style in bits 4 to 6 of p, ignore-blank and
     * dropdown in p+1, the IME mode across p+1 and p+2, and the show flags and operator in p+2.
     */
    private void readValidationFlags(int p, DataValidation validation) {
        int type = this.data[p] & 0xFF & 0xF;
        switch (type) {
        case 1:
            validation.setType(1);

            break;
        case 2:
            validation.setType(2);

            break;
        case 3:
            validation.setType(3);

            break;
        case 4:
            validation.setType(4);

            break;
        case 5:
            validation.setType(5);

            break;
        case 6:
            validation.setType(6);

            break;
        case 7:
            validation.setType(7);

            break;
        case 0:
            validation.setType(0);
        }

        switch (this.data[p] & 0xFF & 0x70) {
        case 32:
            validation.setAlertStyle(0);

            break;
        case 16:
            validation.setAlertStyle(2);

            break;
        case 0:
            validation.setAlertStyle(1);
        }

        if ((this.data[(p + 1)] & 0xFF & 0x1) != 0) {
            validation.setIgnoreBlank(true);
        } else {
            validation.setIgnoreBlank(false);
        }

        if ((this.data[(p + 1)] & 0xFF & 0x2) == 0) {
            validation.setInCellDropDown(true);
        } else {
            validation.setInCellDropDown(false);
        }

        switch (((this.data[(p + 2)] & 0xFF & 3) << 6) + ((this.data[(p + 1)] & 0xFF & 0xFC) >> 2)) {
        case 0:
            validation.setImeMode(0);

            break;
        case 1:
            validation.setImeMode(1);

            break;
        case 2:
            validation.setImeMode(2);

            break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            break;
        case 3:
        default:
            validation.setImeMode(0);
        }

        if ((this.data[(p + 2)] & 0xFF & 0x4) == 0) {
            validation.setShowInput(false);
        } else {
            validation.setShowInput(true);
        }

        if ((this.data[(p + 2)] & 0xFF & 0x8) == 0) {
            validation.setShowError(false);
        } else {
            validation.setShowError(true);
        }

        switch (this.data[(p + 2)] & 0xFF & 0xF0) {
        case 48:
            validation.setOperator(8);

            break;
        case 32:
            validation.setOperator(1);

            break;
        case 80:
            validation.setOperator(4);

            break;
        case 0:
            validation.setOperator(0);

            break;
        case 64:
            validation.setOperator(2);

            break;
        case 16:
            validation.setOperator(7);

            break;
        case 112:
            validation.setOperator(5);

            break;
        case 96:
            validation.setOperator(3);
        }
    }

    /**
     * Reads an options byte, then six length-prefixed strings in order: header, footer, even
     * header, even footer, first-page header, first-page footer. Each non-empty string is split
     * into sections, and each non-null section is set by its index. A null or empty string leaves
     * that part unchanged.
     */
    private void readHeaderFooter(HeaderFooter header)
            throws Exception {
        this.data = this.context.readRecord(this.stream);

        int pos = 0;

        header.setOptions(this.data[pos]);
        // One more byte follows the options byte before the first string.
        pos += 2;
        int[] posRef = new int[] { pos };
        String text = LongReader.readStringAt(this.data, posRef);

        pos = posRef[0];

        if ((text != null) && (!"".equals(text))) {
            String[] arr = TextSplitter.split(text);

            for (int i = 0; i < arr.length; i++)
                if (arr[i] != null)
                    header.setHeader(i, arr[i]);
        }
        posRef[0] = pos;

        text = LongReader.readStringAt(this.data, posRef);

        pos = posRef[0];
        if ((text != null) && (!"".equals(text))) {
            String[] arr = TextSplitter.split(text);

            for (int i = 0; i < arr.length; i++)
                if (arr[i] != null)
                    header.setFooter(i, arr[i]);
        }
        posRef[0] = pos;

        text = LongReader.readStringAt(this.data, posRef);

        pos = posRef[0];
        if ((text != null) && (!"".equals(text))) {
            String[] arr = TextSplitter.split(text);

            for (int i = 0; i < arr.length; i++)
                if (arr[i] != null)
                    header.setEvenHeader(i, arr[i]);
        }
        posRef[0] = pos;

        text = LongReader.readStringAt(this.data, posRef);

        pos = posRef[0];
        if ((text != null) && (!"".equals(text))) {
            String[] arr = TextSplitter.split(text);

            for (int i = 0; i < arr.length; i++)
                if (arr[i] != null)
                    header.setEvenFooter(i, arr[i]);
        }
        posRef[0] = pos;

        text = LongReader.readStringAt(this.data, posRef);

        pos = posRef[0];
        if ((text != null) && (!"".equals(text))) {
            String[] arr = TextSplitter.split(text);

            for (int i = 0; i < arr.length; i++)
                if (arr[i] != null)
                    header.setFirstPageHeader(i, arr[i]);
        }
        posRef[0] = pos;

        text = LongReader.readStringAt(this.data, posRef);

        pos = posRef[0];
        if ((text != null) && (!"".equals(text))) {
            String[] arr = TextSplitter.split(text);

            for (int i = 0; i < arr.length; i++)
                if (arr[i] != null)
                    header.setFirstPageFooter(i, arr[i]);
        }
    }

    /**
     * Reads a 16-byte range, then the target reference, address, tooltip and frame strings. When
     * the address is null or empty and the target reference is a key in the state's names, that
     * entry's value becomes the address.
     */
    private void readHyperlink()
            throws Exception {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        CellRange range = LongReader.readRange(this.data, pos);

        pos += 16;
        int[] posRef = new int[] { pos };
        String targetRef = LongReader.readStringAt(this.data, posRef);
        pos = posRef[0];
        String url = LongReader.readStringAt(this.data, posRef);
        pos = posRef[0];
        String tooltip = LongReader.readStringAt(this.data, posRef);
        pos = posRef[0];
        String frame = LongReader.readStringAt(this.data, posRef);

        pos = posRef[0];
        if (targetRef != null) {
            HashMap map = this.state.names;
            if ((map != null) && (map.containsKey(targetRef))) {
                NameEntry entry = (NameEntry) map.get(targetRef);
                if ((url == null) || ("".equals(url))) {
                    url = entry.value;
                }
            }
        }
        // The link covers the whole range. Example: rows 2 to 4 and column 1 give 3 rows by 1
        // column.
        int rowCount = range.EndRow - range.StartRow + 1;
        int colCount = range.EndColumn - range.StartColumn + 1;

        int h = this.sheet.getHyperlinks().add(range.StartRow, range.StartColumn, rowCount, colCount, url);
        Hyperlink link = this.sheet.getHyperlinks().get(h);
        // A null or empty tooltip leaves the screen tip unset.
        if ((tooltip != null) && (tooltip.length() != 0))
            link.setScreenTip(tooltip);
    }

    /**
     * Reads page setup into header; printSettings picks where the relationship id goes, and null
     * means the sheet itself. Byte 32 holds flags: bit 2 set means paper, scale and resolution are
     * absent and their 16 bytes are skipped, bit 6 leaves orientation as it is, and bit 7 marks an
     * explicit first page number at 20.
     */
    void readPageSetupRecord(HeaderFooter header, PrintSettings printSettings)
            throws Exception {

        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        if ((this.data[32] & 0xFF & 0x4) == 0) {
            header.setPaperSize(BitConverter.toInt32(this.data, pos));
            pos += 4;
            // With fit-to-page set by the sheet format record, the fit counts at 24 and 28 are
            // used; otherwise the value at 4 is a zoom clamped to 10..400, so 5 becomes 10 and 500
            // becomes 400.
            if (this.fitToPage) {
                header.setFitToPagesWide(BitConverter.toInt32(this.data, pos + 20));
                header.setFitToPagesTall(BitConverter.toInt32(this.data, pos + 24));
            } else {
                int zoom = BitConverter.toInt32(this.data, pos);
                if (zoom < 10)
                    zoom = 10;
                else if (zoom > 400)
                    zoom = 400;
                header.setZoom(zoom);
            }
            pos += 4;
            header.setHorizontalResolution(BitConverter.toInt32(this.data, pos));
            pos += 4;
            header.setVerticalResolution(BitConverter.toInt32(this.data, pos));
            pos += 4;

            if ((this.data[32] & 0xFF & 0x40) == 0) {
                // Bit 1 set gives orientation 0; clear gives 1.
                header.setOrientation(((this.data[32] & 0xFF & 0x2) != 0) ? 0 : 1);
            }

        } else {
            pos += 16;
        }

        if ((this.data[32] & 0xFF & 0x80) != 0) {
            header.setFirstPageNumber(BitConverter.toInt32(this.data, 20));
            header.setAutoFirstPageNumber(false);
        }
        // Bit 0 of byte 32 set gives page order 1; clear gives 0.
        header.setOrder(((this.data[32] & 0xFF & 0x1) != 0) ? 1 : 0);

        header.setBlackAndWhite((this.data[32] & 0xFF & 0x8) != 0);
        header.setPrintDraft((this.data[32] & 0xFF & 0x10) != 0);
        // Bit 5 of byte 32 sets comment printing to 0 and bit 0 of byte 33 sets it to 2; the
        // second wins when both are set.
        if ((this.data[32] & 0xFF & 0x20) != 0)
            header.setPrintComments(0);
        if ((this.data[33] & 0xFF & 0x1) != 0)
            header.setPrintComments(2);
        // Bits 1 and 2 of byte 33 map the values 0, 1, 2, 3 to the print-error modes 2, 0, 1, 3.
        switch ((this.data[33] & 0xFF & 0x6) >> 1) {
        case 0:
            header.setPrintErrors(2);

            break;
        case 1:
            header.setPrintErrors(0);

            break;
        case 2:
            header.setPrintErrors(1);

            break;
        case 3:
            header.setPrintErrors(3);
        }

        // The relationship id string starts at 34, right after the two flag bytes.
        int[] posRef = new int[] { 34 };
        String h = LongReader.readStringAt(this.data, posRef);
        pos = posRef[0];
        if (printSettings == null)
            this.state.pageSetupRelId = h;
        else
            printSettings.pageSetupRelId = h;
    }

    /**
     * Bit 0 centers horizontally, bit 1 centers vertically and bit 2 prints headings. Gridlines
     * print only when bits 3 and 4 are both set, so 0x08 alone gives false.
     */
    void readPrintOptions(HeaderFooter header) {
        this.data = this.context.readRecord(this.stream);
        header.setCenterHorizontally((this.data[0] & 0xFF & 0x1) != 0);
        header.setCenterVertically((this.data[0] & 0xFF & 0x2) != 0);
        header.setPrintHeadings((this.data[0] & 0xFF & 0x4) != 0);
        header.setPrintGridlines((this.data[0] & 0xFF & 0x18) == 24);
    }

    /**
     * Six consecutive doubles in inches: left, right, top, bottom, header, footer.
     */
    void readMargins(HeaderFooter header) {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        header.setLeftMarginInch(BitConverter.toDouble(this.data, pos));
        pos += 8;
        header.setRightMarginInch(BitConverter.toDouble(this.data, pos));
        pos += 8;
        header.setTopMarginInch(BitConverter.toDouble(this.data, pos));
        pos += 8;
        header.setBottomMarginInch(BitConverter.toDouble(this.data, pos));
        pos += 8;
        header.setHeaderMarginInch(BitConverter.toDouble(this.data, pos));
        pos += 8;
        header.setFooterMarginInch(BitConverter.toDouble(this.data, pos));
    }

    /**
     * Reads a count, then up to that many 176 records, each adding one 16-byte range to the row
     * heights. A record with a different code ends the loop early.
     */
    void readHiddenRanges() {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        int num = BitConverter.toInt32(this.data, pos);
        pos += 4;
        RowHeights rh = this.sheet.getCells().getRowHeights();
        for (int i = 0; i < num; i++) {
            this.recordId = this.stream.readRecordType();
            if (this.recordId != 176)
                return;
            this.data = this.context.readRecord(this.stream);
            pos = 0;
            rh.add(LongReader.readRange(this.data, pos));
            pos += 16;
        }
    }

    /**
     * The password is the unsigned 16-bit value at 0. Each permission is one byte at 4-byte
     * spacing from 2 to 62. Editing content is allowed when its byte is 0; every other permission
     * is allowed when its byte is 1.
     */
    private void readProtection() {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        TextStyle style = this.sheet.getProtection();
        style.setPassword(BitConverter.toUInt16(this.data, pos));
        style.setAllowEditingContent(this.data[2] == 0);
        style.setAllowEditingObject((this.data[6] == 1));
        style.setAllowEditingScenario((this.data[10] == 1));
        style.setAllowFormattingCell((this.data[14] == 1));
        style.setAllowFormattingColumn((this.data[18] == 1));
        style.setAllowFormattingRow((this.data[22] == 1));
        style.setAllowInsertingColumn((this.data[26] == 1));
        style.setAllowInsertingRow((this.data[30] == 1));
        style.setAllowInsertingHyperlink((this.data[34] == 1));
        style.setAllowDeletingColumn((this.data[38] == 1));
        style.setAllowDeletingRow((this.data[42] == 1));
        style.setAllowSelectingLockedCell((this.data[46] == 1));
        style.setAllowSorting((this.data[50] == 1));
        style.setAllowFiltering((this.data[54] == 1));
        style.setAllowUsingPivotTable((this.data[58] == 1));
        style.setAllowSelectingUnlockedCell((this.data[62] == 1));
    }

    /**
     * Reads the cell table until 146. A 0 record sets the current row. Codes 1 to 11 and 62 read a
     * cell with an explicit column at 0, a style at 4 and the value from 8. Codes 12 to 18 place a
     * cell one column right of the previous cell, with the style at 0 and the value from 4. Codes
     * 426 and 427 attach an array or shared formula to the last cell read.
     */
    private void readCells()
            throws Exception {
        this.stream.skip(1L);

        int row = 0;
        int col = 0;

        // cell carries over between records so the compact codes and the formula records can refer
        // to the previous cell.
        CellEntry cell = null;
        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 0:
                row = readRow();

                break;
            case 1:
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                break;
            case 2:
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                // Each code stores its value with a kind number and boxed type fixed by the code:
                // 6 with an int, 3 with a byte, 2 with a boolean and 1 with a double.
                cell.setValue(6, Integer.valueOf(BitConverter.toInt32(this.data, 8)));

                break;
            case 3:
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                cell.setValue(3, Byte.valueOf(this.data[8]));

                break;
            case 4:
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                cell.setValue(2, (this.data[8] != 0) ? BoolValues.TRUE_VALUE : BoolValues.FALSE_VALUE);

                break;
            case 5:
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                cell.setValue(1, Double.valueOf(BitConverter.toDouble(this.data, 8)));

                break;
            case 6:
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                cell.putValue(LongReader.readString(this.data, 8));

                break;
            case 7: {
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                // The value is an index into the style cache. In range, the entry's reference
                // count is raised and the entry becomes the rich value; otherwise the cell gets no
                // value from this record.
                int xfIndex5 = BitConverter.toInt32(this.data, 8);
                if (xfIndex5 < this.styles.getCount()) {
                    StyleEntry style = this.styles.get(xfIndex5);
                    style.refCount++;
                    cell.setRichValue(4, style, false);
                }

                break;
            }
            case 8: {
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                // Formula cell with a cached string: the string at 8, two bytes after it, then
                // formula bytes up to 4 bytes before the end. If the string takes a 4-byte length
                // plus two bytes per character, a 60-byte record with a 3-character string copies
                // 60 - 10 - 4 - 6 = 40 bytes from 8 + 4 + 6 + 2 = 20.
                int[] posRef = { 8 };
                String f = LongReader.readStringAt(this.data, posRef);

                int offset = posRef[0] + 2;

                byte[] bytes = new byte[this.data.length - 10 - 4 - f.length() * 2];

                System.arraycopy(this.data, offset, bytes, 0, bytes.length);
                cell.setFormulaData(bytes);
                cell.setValue(4, f);

                break;
            }
            case 9: {
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                // Numeric formula: the cached double at 8 and the formula bytes from 18 to the
                // end.
                int offset = 18;
                byte[] bytes = new byte[this.data.length - 18];
                System.arraycopy(this.data, offset, bytes, 0, this.data.length - 18);

                cell.setFormulaData(bytes);
                cell.setValue(1, Double.valueOf(BitConverter.toDouble(this.data, 8)));

                break;
            }
            case 10: {
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                // Boolean and error formulas: the cached byte at 8 and the formula bytes from 11
                // to the end.
                int offset = 11;
                byte[] bytes = new byte[this.data.length - 11];
                System.arraycopy(this.data, offset, bytes, 0, this.data.length - 11);

                cell.setFormulaData(bytes);
                cell.setValue(2, (this.data[8] == 1) ? BoolValues.TRUE_VALUE : BoolValues.FALSE_VALUE);

                break;
            }
            case 11: {
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                int offset = 11;
                byte[] bytes = new byte[this.data.length - 11];
                System.arraycopy(this.data, offset, bytes, 0, this.data.length - 11);

                cell.setFormulaData(bytes);
                cell.setValue(3, Byte.valueOf(this.data[8]));

                break;
            }
            case 12:
                this.data = this.context.readRecord(this.stream);
                // A compact cell advances one column from the previous cell in the same row, so a
                // cell must already have been read in this block.
                cell = readCellFromPrevious(this.data, 0, cell);

                break;
            case 13:
                this.data = this.context.readRecord(this.stream);
                cell = readCellFromPrevious(this.data, 0, cell);

                cell.setValue(6, Integer.valueOf(BitConverter.toInt32(this.data, 4)));

                break;
            case 14:
                this.data = this.context.readRecord(this.stream);
                cell = readCellFromPrevious(this.data, 0, cell);

                cell.setValue(3, Byte.valueOf(this.data[4]));

                break;
            case 15:
                this.data = this.context.readRecord(this.stream);
                cell = readCellFromPrevious(this.data, 0, cell);

                cell.setValue(2, (this.data[4] != 0) ? BoolValues.TRUE_VALUE : BoolValues.FALSE_VALUE);

                break;
            case 16:
                this.data = this.context.readRecord(this.stream);
                cell = readCellFromPrevious(this.data, 0, cell);

                cell.setValue(1, Double.valueOf(BitConverter.toDouble(this.data, 4)));

                break;
            case 17:
                this.data = this.context.readRecord(this.stream);
                cell = readCellFromPrevious(this.data, 0, cell);

                cell.putValue(LongReader.readString(this.data, 4));

                break;
            case 18: {
                this.data = this.context.readRecord(this.stream);
                cell = readCellFromPrevious(this.data, 0, cell);

                int xfIndex1 = BitConverter.toInt32(this.data, 4);
                if (xfIndex1 < this.styles.getCount()) {
                    StyleEntry style = this.styles.get(xfIndex1);
                    style.refCount++;
                    cell.setRichValue(4, style, false);
                }

                break;
            }
            case 62: {
                this.data = this.context.readRecord(this.stream);
                cell = readCell(this.data, 0, row);

                // Rich text is read into a new style entry and added to the cache; the entry
                // returned by add becomes the value.
                StyleEntry style = RichTextReader.read(this.data, 8, this.state.context);
                cell.setRichValue(4, this.styles.add(style), false);

                break;
            }
            case 146:
                this.stream.skip(1L);

                return;
            case 426: {
                this.data = this.context.readRecord(this.stream);

                // Array formula: the range at 0, one byte at 16, then formula bytes from 17. The
                // shared formula record below has no such byte, and its bytes start at 16.
                CellRange range = LongReader.readRange(this.data, 0);

                byte[] bytes = new byte[this.data.length - 17];

                System.arraycopy(this.data, 17, bytes, 0, bytes.length);
                cell.setSharedFormula(new ObjectRecord(range, true, bytes));
                cell.getSharedFormula().setArray(true);

                break;
            }
            case 427: {
                this.data = this.context.readRecord(this.stream);
                CellRange range = LongReader.readRange(this.data, 0);
                byte[] bytes = new byte[this.data.length - 16];
                System.arraycopy(this.data, 16, bytes, 0, bytes.length);

                cell.setSharedFormula(new ObjectRecord(range, false, bytes));

                break;
            }
            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * The low 24 bits of the value at offset give the stored style index, mapped to a style id
     * through the reference table; the high byte is dropped. The new cell is in the previous
     * cell's row, one column further right.
     */
    private CellEntry readCellFromPrevious(byte[] buffer, int offset, CellEntry prevCell) {
        int styleID = (Integer) this.references.styleIds.get(BitConverter.toInt32(buffer, offset) & 0xFFFFFF);

        CellEntry cell = this.cells.getRows().getCell(prevCell.getRow(), prevCell.getColumn() + 1, false, false,
                false);
        cell.setStyleId(styleID);

        return cell;
    }

    /**
     * Column at offset, style index in the low 24 bits of offset + 4. The cell is fetched or
     * created in the given row and gets the mapped style id.
     */
    private CellEntry readCell(byte[] buffer, int offset, int row) {
        int col = BitConverter.toInt32(buffer, offset);
        int styleID = (Integer) this.references.styleIds.get(BitConverter.toInt32(buffer, offset + 4) & 0xFFFFFF);

        CellEntry cell = this.cells.getRows().getCell(row, col, false, false, false);
        cell.setStyleId(styleID);

        return cell;
    }

    /**
     * Reads a row header: row number at 0, style index at 4, height as unsigned 16-bit at 8 and a
     * flag byte at 11. It returns the row number so readCells can place the explicit-column cells
     * that follow.
     */
    private int readRow()
    {
        this.data = this.context.readRecord(this.stream);

        int no = BitConverter.toInt32(this.data, 0);

        RowInfo rowFormat = this.cells.getRows().getRow(no, false, false, false);

        rowFormat.setHeight(BitConverter.toUInt16(this.data, 8));
        // Byte 11: bits 0 to 2 are the outline level, bit 3 collapsed, bit 4 hidden, bit 5 set
        // means the height is not matched, and bit 6 means the row has a style.
        rowFormat.setOutlineLevel((byte)(this.data[11] & 0xFF & 0x7));
        rowFormat.setCollapsed((this.data[11] & 0xFF & 0x8) != 0);

        rowFormat.setHidden((this.data[11] & 0xFF & 0x10) != 0);
        rowFormat.setHeightMatched((((this.data[11] & 0xFF & 0x20) >> 5) != 1));
        rowFormat.setHasStyle((this.data[11] & 0xFF & 0x40) != 0);

        // The style index is looked up only when bit 6 is set.
        if (rowFormat.hasStyle()) {
            rowFormat.setStyleId(((Integer) this.references.styleIds.get(Integer.valueOf(BitConverter.toInt32(this.data, 4)))).intValue());
        }

        return no;
    }

    /**
     * Applies one column range record to each column from start to end: the start and end columns,
     * a width in 1/256 units, a style index, and flag bytes at 16 and 17.
     */
    private void readColumnFormat()
    {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        int startCol = BitConverter.toInt32(this.data, pos);
        int endCol = BitConverter.toInt32(this.data, pos + 4);
        // A negative start column is rejected before any column is touched.
        if (startCol < 0) {
            throw new IndexOutOfBoundsException("Column index out of range: " + startCol);
        }
        int width = BitConverter.toInt32(this.data, pos + 8);
        int xfIndex = BitConverter.toInt32(this.data, pos + 12);

        int styleID = (Integer) this.references.styleIds.get(xfIndex);

        boolean hidden = (this.data[(pos + 16)] & 0xFF & 0x1) != 0;
        boolean outlineLevel = (this.data[(pos + 16)] & 0xFF & 0x2) != 0;

        // Byte 17: bit 4 is collapsed; bits 0 to 2, held in alignment, are set as each column's
        // outline level.
        boolean collapsed = (this.data[(pos + 17)] & 0xFF & 0x10) != 0;
        int alignment = this.data[(pos + 17)] & 0xFF & 0x7;

        ColumnCollection columns = this.sheet.getCells().getColumns();
        for (int i = startCol; i <= endCol; i++) {
            ColumnInfo column;
            // a range reaching the last column is stored once for all remaining columns
            if (endCol >= 16383)
            {
                // The default column is reused and given the start index, and the loop stops after
                // one pass, so a range reaching column 16383 does not create columns one by one.
                column = columns.getDefaultColumn();
                column.setIndex(i);
            }
            else {
                column = columns.get(i);
            }
            column.setStyleId(styleID);

            // Width conversion: below 256 plus padding the width is divided by that sum; otherwise
            // the padding is taken off and the rest divided by 256. Example with padding 5: 2560
            // gives (2560 - 5) / 256 ≈ 9.98, and 200 gives 200 / 261 ≈ 0.77.
            int padding = PaddingUtils.getColumnPadding(this.workbook.getSettings());
            if (width < 256 + padding)
                column.setWidth((double) width / (256 + padding));
            else {
                column.setWidth((width - padding) / 256.0D);
            }
            // This method only ever sets hidden to true, so a column already hidden stays hidden
            // when the bit is clear.
            if (hidden)
                column.setHidden(true);
            column.setOutlineLevel((byte)alignment);

            column.setCollapsed(collapsed);

            if (endCol >= 16383) {
                break;
            }
        }
    }

    /**
     * Byte 1: bit 0 is fit-to-page, kept for readPageSetupRecord, and bit 2 is outline shown. Bit
     * 0 of byte 2 is kept in pageFlag. The tab color starts at 3, the first visible row and column
     * are at 11 and 15 (each ignored when -1), and the code name string is at 19.
     */
    private void readSheetFormat()
            throws Exception
    {
        boolean isNull = false;
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        this.fitToPage = ((this.data[(pos + 1)] & 0xFF & 0x1) != 0);
        this.sheet.setOutlineShown((this.data[(pos + 1)] & 0xFF & 0x4) != 0);
        this.pageFlag = ((this.data[(pos + 2)] & 0xFF & 0x1) != 0);

        boolean[] isNullRef = { isNull };
        // readValue parses the tab color, and the color is stored on the sheet even when it reads
        // as null.
        ColorValue value = readValue(this.data, pos + 2 + 1, isNullRef);
        isNull = isNullRef[0];

        this.sheet.tabColor = value;

        int width = BitConverter.toInt32(this.data, pos + 8 + 2 + 1);
        if (width != -1) {
            this.sheet.setFirstVisibleRow(width);
        }
        width = BitConverter.toInt32(this.data, pos + 8 + 2 + 1 + 4);
        if (width != -1) {
            this.sheet.setFirstVisibleColumn(width);
        }
        String codeName = LongReader.readString(this.data, pos + 8 + 2 + 1 + 8);

        this.sheet.codeName = codeName;
    }

    /**
     * Gives the sheet a new selection list, then reads view records until 134: 137 carries the
     * display flags and position, 151 the pane split, and 152 one selection each.
     */
    private void readSheetView()
    {
        this.stream.skip(1L);

        PaneSettings view = new PaneSettings(this.sheet);
        this.sheet.setSelections(view);

        for (;;) {
            this.recordId = this.stream.readRecordType();
            switch (this.recordId) {
            case 137:
                this.data = this.context.readRecord(this.stream);
                int pos = 0;
                // Byte 0 flags: bit 1 formulas, bit 2 gridlines, bit 3 headers, bit 4 zeros, bit 5
                // right-to-left, bit 6 selected. Byte 1 bit 0 is outline shown. Byte 2 is the view
                // type, and only the values 1 and 2 change it.
                int flags = this.data[(pos + 0)] & 0xFF;
                this.sheet.setShowFormulas((flags & 0x2) != 0);
                this.sheet.setGridlinesVisible((flags & 0x4) != 0);
                this.sheet.setRowColumnHeadersVisible((flags & 0x8) != 0);
                this.sheet.setDisplayZeros((flags & 0x10) != 0);
                this.sheet.setDisplayRightToLeft((flags & 0x20) != 0);
                this.sheet.setSelected((flags & 0x40) != 0);

                this.sheet.setOutlineShown((this.data[(pos + 1)] & 0xFF & 0x1) != 0);

                switch (this.data[(pos + 2)]) {
                case 1:
                    this.sheet.setViewType(1);

                    break;
                case 2:
                    this.sheet.setViewType(2);
                }

                // First visible row at 6, first visible column at 10, gridline color index at 14
                // and a 16-bit zoom at 18.
                this.sheet.setFirstVisibleRow(BitConverter.toInt32(this.data, pos + 2 + 4));

                this.sheet.setFirstVisibleColumn(BitConverter.toInt32(this.data, pos + 2 + 4 + 4));

                this.sheet.setGridlineColorIndex(BitConverter.toInt32(this.data, pos + 2 + 4 + 4 + 4));

                this.sheet.setZoom(BitConverter.toInt16(this.data, pos + 2 + 4 + 4 + 4 + 4));
                break;

            case 134:
                this.stream.skip(1L);

                return;
            case 151:
                readViewSettings(this.sheet.getPane());
                break;
            case 152:
                readPane(this.sheet.getSelections());
                break;

            default:
                this.skipSize = this.stream.readRecordSize();
                this.stream.skip(this.skipSize);
            }
        }
    }

    /**
     * Reads the split as two doubles truncated to int, then the top row, left column and active
     * pane as 32-bit values, and a flag byte at 28. Bit 0 freezes panes; bit 1 clears the split
     * flag, and when bit 1 is clear the split flag is left as it was.
     */
    private void readViewSettings(ViewSettings view)
    {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;
        view.setHorizontalSplit((int)BitConverter.toDouble(this.data, pos));
        pos += 8;

        view.setVerticalSplit((int)BitConverter.toDouble(this.data, pos));
        pos += 8;
        view.setTopRow(BitConverter.toInt32(this.data, pos));
        pos += 4;
        view.setLeftColumn(BitConverter.toInt32(this.data, pos));
        pos += 4;
        view.setActivePane((byte)BitConverter.toInt32(this.data, pos));
        pos += 4;
        this.sheet.setPaneFrozen((this.data[(pos + 0)] & 0xFF & 0x1) != 0);
        if ((this.data[(pos + 0)] & 0xFF & 0x2) != 0)
            this.sheet.setPaneSplit(false);
    }

    /**
     * Builds one selection: pane id at 0, active row at 4, active column at 8, active cell index
     * at 12 and the ranges from 16. The selection is appended to the given list.
     */
    private void readPane(PaneSettings view)
    {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;
        PaneInfo pane = new PaneInfo(BitConverter.toInt32(this.data, pos));
        pos += 4;

        pane.setActiveRow(BitConverter.toInt32(this.data, pos));
        pos += 4;
        pane.setActiveColumn(BitConverter.toInt32(this.data, pos));
        pos += 4;
        pane.setActiveCellIndex(BitConverter.toInt32(this.data, pos));
        pos += 4;

        pane.setRanges(LongReader.readRanges(this.data, pos));

        ListHelpers.addAndGetIndex(view, pane);
    }

    /**
     * Reads the default column width, the default row height and the maximum outline levels. A raw
     * width of -1 means the width is worked out from a character count at 4; any other value is
     * converted like a column width and floored at 0.
     */
    private void readDefaultColumnWidth()
    {
        this.data = this.context.readRecord(this.stream);
        int pos = 0;

        int rawWidth = BitConverter.toInt32(this.data, pos);
        double width;
        // -1 means the width is given as a character count
        if (rawWidth == -1) {
            // Character-count form: with maximum digit width d, count n and base padding p, the
            // width is (((d * n + p) / n + 1) * n - p) / d.
            int cw_font = BitConverter.toUInt16(this.data, pos + 4);
            width = (double) (((this.workbook.getSettings().getMaxDigitWidth() * (cw_font & 0xFFFF) + PaddingUtils.basePadding)
                    / (cw_font & 0xFFFF) + 1) * (cw_font & 0xFFFF) - PaddingUtils.basePadding)
                    / this.workbook.getSettings().getMaxDigitWidth();
        } else {
            if (256 + PaddingUtils.getColumnPadding(this.workbook.getSettings()) > rawWidth) {
                width = rawWidth / (256.0D + PaddingUtils.getColumnPadding(this.workbook.getSettings()));
            } else {
                width = (rawWidth - PaddingUtils.getColumnPadding(this.workbook.getSettings())) / 256.0D;
            }

            if (width < 0.0D)
                width = 0.0D;
        }
        this.sheet.getCells().getColumns().setDefaultWidth(width);
        // The default row height is the 16-bit value at 6, forced to 0 when bit 1 of byte 8 is
        // set. The maximum row and column outline levels are single bytes at 10 and 11.
        int space = BitConverter.toUInt16(this.data, pos + 4 + 2) & 0xFFFF;
        if ((this.data[(pos + 4 + 2 + 2)] & 0xFF & 0x2) != 0) {
            space = 0;
        }
        this.sheet.getCells().setDefaultRowHeight(space);
        this.sheet.getCells().setMaxRowOutlineLevel(this.data[(pos + 4 + 2 + 2 + 2)]);
        this.sheet.getCells().setMaxColumnOutlineLevel(this.data[(pos + 4 + 2 + 2 + 2 + 1)]);
    }

    /**
     * Parses a color whose kind is the first byte shifted right by one. Kind 0 is automatic. Kind
     * 1 takes byte 1, and 64 or more counts as automatic. Kind 2 packs the three bytes at offset +
     * 4, so 0x12, 0x34, 0x56 give 0x123456. Kind 3 takes byte 1 with a tint from the 16-bit value
     * at offset + 2 divided by 32767, so 16383 gives about 0.5. Any other kind sets isNull and
     * falls back to automatic.
     */
    ColorValue readValue(byte[] buffer, int offset, boolean[] isNull)
    {
        isNull[0] = false;
        ColorValue value = new ColorValue(
                false);

        // the color kind is stored above the lowest bit of the first byte
        int exp = (buffer[offset] & 0xFF) >> 1;
        switch (exp) {
        case 0:
            value.setAutomatic(true);

            break;
        case 1:
            if ((buffer[(offset + 1)] & 0xFF) >= 64)
            {
                value.setAutomatic(true);
            }
            else
                value.setColor(3, buffer[(offset + 1)] & 0xFF);
            break;
        case 2:
            offset += 4;
            value.setColor(2, ((buffer[offset] & 0xFF) << 16) + ((buffer[(offset + 1)] & 0xFF) << 8) + (buffer[(offset + 2)] & 0xFF));

            break;
        case 3:
            value.setColor(4, buffer[(offset + 1)] & 0xFF);
            value.setTint(BitConverter.toInt16(buffer, offset + 1 + 1) / 32767.0D);

            break;
        default:
            isNull[0] = true;

            value.setAutomatic(true);
        }

        return value;
    }

    /**
     * Guards lengths read from a record before allocating and copying. The length and position
     * must be non-negative, pos must lie within the record, and len must fit in the bytes from pos
     * to the end; otherwise an IndexOutOfBoundsException stops parsing. Example: in a 50-byte
     * record, pos 40 accepts lengths up to 10.
     */
    private int checkedLength(int len, int pos) {
        if (len < 0 || pos < 0 || pos > this.data.length || len > this.data.length - pos) {
            throw new IndexOutOfBoundsException("Record length out of range: " + len);
        }
        return len;
    }
}
