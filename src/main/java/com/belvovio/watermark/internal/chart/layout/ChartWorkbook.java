/*
 * Holds the spreadsheet behind a chart's data. It loads a zipped workbook package into worksheets,
 * shared strings, number formats, cell formats and defined names, resolves sheet-qualified cell
 * references against them, and writes the workbook back into an archive. Loading and saving each
 * take one of two paths, chosen by PackageLoader.useOpenXmlPackage. The package path keeps the
 * parsed package so saveWorkbook can rebuild styles, shared strings and the sheet list, then copy
 * every reachable part. Reference handling splits text into a sheet name and a range, expands
 * defined names, and turns A1-style addresses into zero-based CellArea bounds. resolveCells walks
 * those bounds to collect cells, and updateSeriesRange measures the cells the owning ChartData's
 * series and categories use.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.archive.ArchiveWriter;
import com.belvovio.watermark.internal.c.a.s.internal.archive.EntryReader;
import com.belvovio.watermark.internal.c.a.s.internal.binary.BinaryException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PartComparer;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NumRef;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrRefElement;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.openxml.markup.DefinedName;
import com.belvovio.watermark.internal.openxml.markup.NameMapping;
import com.belvovio.watermark.internal.c.a.s.internal.openxml.OpenXmlPackage;
import com.belvovio.watermark.internal.openxml.markup.OpenXmlPart;
import com.belvovio.watermark.internal.openxml.markup.PackagePart;
import com.belvovio.watermark.internal.openxml.markup.Relationship;
import com.belvovio.watermark.internal.openxml.markup.RelationshipCollection;
import com.belvovio.watermark.internal.openxml.markup.SharedStringsRoot;
import com.belvovio.watermark.internal.openxml.markup.SpreadsheetElement;
import com.belvovio.watermark.internal.openxml.markup.StyleSheet;
import com.belvovio.watermark.internal.openxml.markup.Workbook;
import com.belvovio.watermark.internal.openxml.markup.WorkbookRoot;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlWritable;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;

import java.util.Iterator;
import java.util.Map;

public class ChartWorkbook implements CellCollection, ContextProvider {
    /**
     * Builds the workbook from a caller-supplied stream. A BinaryException raised while reading is
     * rethrown as PresentationIOException, with the original kept as the cause.
     */
    ChartWorkbook(ChartData chartData, Stream s) {
        owner = chartData;

        try {
            loadPackage(s);
        } catch (BinaryException ex) {
            throw new PresentationIOException("Workbook reading aborted.", ex);
        }
    }

    /**
     * Builds a fresh workbook from the bundled "template.xlsx" resource. A missing resource raises
     * PresentationOperationException, and the finally block disposes the template stream whether
     * or not loading succeeds.
     */
    ChartWorkbook(ChartData chartData) {
        owner = chartData;

        Stream templateStream = ResourceLoader.loadResource("resources", "template.xlsx");
        try {
            if (templateStream != null) {
                loadPackage(templateStream);
            } else {
                throw new PresentationOperationException("Aspose.Slides.dll is broken.");
            }
        } finally {
            if (templateStream != null) {
                templateStream.dispose();
            }
        }
    }
    /**
     * Set only by loadFromPackage. saveWorkbook reads the styles, shared strings, part map and
     * relationships from this package, so the package save path needs a workbook loaded through
     * the package path.
     */
    OpenXmlPackage workbookPackage;
    WorkbookRoot workbookPart;
    Workbook workbookXml;
    SharedStringsRoot sharedStringsPart;
    StyleSheet stylesPart;
    /**
     * Strings referenced by cells. It is created fresh in both load paths, and saveWorkbook calls
     * finish on it before any worksheet is saved.
     */
    SharedStringTable sharedStrings;
    NumberFormatTable numberFormats;
    CellFormatCollection cellFormats;

    @Override
    public CellIterable getRange(String reference, boolean trim) {
        CellRange outRange = new CellRange(this);

        outRange.addRange(resolveCells(reference, trim, false));

        return outRange;
    }

    /**
     * Worksheets missing before tableId are appended by ensureWorksheet, so any non-negative index
     * works. The cell at row and column is created if absent.
     */
    public CellBase2 setCell(int tableId, int row, int column, Object value)
    {
        Worksheet sheet = ensureWorksheet(tableId);
        ChartDataCell cell = sheet.getCells().getOrCreateCell(row, column);

        cell.setObjectValue(value);

        return cell;
    }

    private int workbookType;

    int getWorkbookType() {
        return workbookType;
    }

    void setWorkbookType(int value) {
        workbookType = value;
    }

    private final TableStore tableStore = new TableStore();

    TableStore getTableStore() {
        return tableStore;
    }

    private SheetCollection worksheets;

    SheetCollection getWorksheets() {
        return worksheets;
    }

    private final ResizableList<KeyValuePair<String, String>> definedNames = new ResizableList<KeyValuePair<String, String>>();

    private final LookupTable lookups = new LookupTable();

    LookupTable getLookups() {
        return lookups;
    }

    private final RelationshipTable relationships = new RelationshipTable();

    RelationshipTable getRelationships() {
        return relationships;
    }
    private ChartData owner;

    /**
     * A stream that cannot seek is first copied into memory in 4096-byte chunks until a read
     * returns 0, because the first byte is read and then stepped back over. A stream that can seek
     * is rewound to its start. When the first byte does not match, nothing is loaded and
     * worksheets stays null.
     */
    private void loadPackage(Stream stream) {
        if (!stream.canSeek()) {
            byte[] buffer = new byte[4096];
            ByteArrayStream copy = new ByteArrayStream(0);
            while (true) {
                int read = stream.read(buffer, 0, buffer.length);
                if (read == 0) {
                    copy.seek(0L, 0);
                    stream = copy;
                    break;
                }
                copy.write(buffer, 0, read);
            }
        } else {
            stream.seek(0L, 0);
        }

        byte first = (byte) stream.readByte();
        // Steps back over the byte just read so the loader sees the stream from its first byte.
        stream.seek(-1L, 1);

        // Only a stream starting with 'P' (zip signature) is loaded
        if (TypeUtils.toBits(Byte.valueOf(first), 6) == TypeUtils.toBits(Byte.valueOf((byte) 80), 6)) {
            // The package path keeps the parsed OpenXmlPackage for a later saveWorkbook. The other
            // path hands the stream to PackageLoader after creating empty sheet and string
            // collections for it to fill.
            if (PackageLoader.useOpenXmlPackage) {
                loadFromPackage(new OpenXmlPackage(stream, false));
            } else {
                worksheets = new SheetCollection(this);
                sharedStrings = new SharedStringTable(this);
                new PackageLoader().load(this, stream);
            }
        }
    }

    /**
     * Uses the same PackageLoader.useOpenXmlPackage switch as loading, so a workbook is saved by
     * the path that read it. Entries collect in an ArchiveWriter that is flushed to output and
     * then disposed, even if saving throws.
     */
    void writeTo(Stream output) {
        ArchiveWriter archive = new ArchiveWriter();
        try {
            if (PackageLoader.useOpenXmlPackage) {
                saveWorkbook(new NameMapping(archive, null));
                archive.flushTo(output);
            } else {
                new PackageSaver().save(this, archive, getWorkbookType());
                archive.flushTo(output);
            }
        } finally {
            if (archive != null) {
                archive.dispose();
            }
        }
    }

    final String getExtension() {
        // A workbook type of 1 yields ".xlsm". Every other value yields ".xlsx".
        return getWorkbookType() == 1 ? ".xlsm" : ".xlsx";
    }

    /**
     * The string reference's formula text is passed by a one-element array so resolveReference can
     * replace it. The element is written back only when at least one area comes out, which
     * includes the generated fallback range.
     */
    final ResizableList<CellArea> collectChartReferences(StrRefElement si) {
        ResizableList<CellArea> references = new ResizableList<CellArea>();
        long count = si.getStrCache().getPtCount().getValue();
        String[] v = new String[1];
        v[0] = si.getValue();

        references = resolveReference(count, v);
        if (references.size() > 0) {
            si.setValue(v[0]);
        }

        return references;
    }

    /**
     * The numeric counterpart of collectChartReferences. The cached point count sets the length of
     * any fallback column, and the formula is written back only when areas were found.
     */
    final ResizableList<CellArea> collectSheetReferences(NumRef reference) {
        ResizableList<CellArea> references = new ResizableList<CellArea>();

        long c = reference.getNumCache().getPtCount().getValue();
        String[] v = new String[1];
        v[0] = reference.getFormula();

        references = resolveReference(c, v);
        if (references.size() > 0) {
            reference.setFormula(v[0]);
        }

        return references;
    }

    /**
     * ref[0] is both input and output. When parsing finds no area, the reference is replaced with
     * a column on the "Repared" sheet holding c rows. For example, with c = 5 and currentColumn
     * 'A', ref[0] becomes "Repared!$A$1:$A$5", which parses to column 0 and rows 0 to 4.
     */
    final ResizableList<CellArea> resolveReference(long c, String[] ref) {
        ResizableList<CellArea> cellRanges = new ResizableList<CellArea>();
        cellRanges = parseReferences(ref[0]);
        String[] sheetName = new String[1];
        String[] rangeText = new String[1];
        splitSheetReference(ref[0], sheetName, rangeText);
        String refsh = sheetName[0];
        String refi = rangeText[0];

        if (cellRanges.size() == 0) {
            String namsh = "Repared";
            String nami = StringHelper.concatAll("$", String.valueOf(currentColumn), "$1:$", String.valueOf(currentColumn), "$", IntHelper.toText(c));
            ref[0] = StringHelper.concatAll(namsh, "!", nami);
            cellRanges = parseReferences(ref[0]);
            if (StringHelper.isNullOrEmpty(refi)) {
                addDefinedName(refi, ref[0]);
            }

            // Moves the next fallback reference one column to the right, so successive unresolved
            // references get separate columns.
            currentColumn++;
        }

        return cellRanges;
    }

    /**
     * Static, so its value is shared by every ChartWorkbook and keeps advancing across instances.
     * Nothing in this class resets it.
     */
    private static char currentColumn = 'A';

    /**
     * Hands out consecutive cells on the "AUTO_DATA" sheet, which is created on first use. Cell A1
     * stores the last row index used and A2 the column index. On an empty sheet the first call
     * returns row 0, column 1, and the next returns row 1, column 1. Column 0 is left to the two
     * counters.
     */
    ChartDataCell getAutoDataCell() {
        String AUTO_DATA_NAME = "AUTO_DATA";
        String AUTO_DATA_X_REF = "A1";
        String AUTO_DATA_Y_REF = "A2";

        Worksheet autoDataSheet = getWorksheets().findSheet("AUTO_DATA");
        if (autoDataSheet == null) {
            autoDataSheet = getWorksheets().addSheetNamed("AUTO_DATA");
        }

        int xPos = 0;
        ChartDataCell xCell = autoDataSheet.getCells().getCellByRef("A1");
        if (xCell.getValue() != null) {
            xPos = xCell.getIntValue() + 1;
        }

        int yPos = 1;
        ChartDataCell yCell = autoDataSheet.getCells().getCellByRef("A2");
        if (yCell.getValue() != null) {
            yPos = yCell.getIntValue();
        }

        // Once the row index passes 65535, filling wraps to row 0 of the next column. When the
        // column is already 255 or more, an exception is thrown instead.
        if (xPos > 65535) {
            if (yPos >= 255) {
                throw new InvalidOperationException(
                        "You reached the limit of worksheet, but you are able to add data using ChartDataWorkbook.GetCell method");
            }
            xPos = 0;
            yPos++;
        }

        // Stores the counters before returning, so the next call continues from the cell handed
        // out now.
        autoDataSheet.getCells().getCellByRef("A1").setIntValue(xPos);
        autoDataSheet.getCells().getCellByRef("A2").setIntValue(yPos);

        return autoDataSheet.getCells().getOrCreateCell(xPos, yPos);
    }

    /**
     * Looks for a sheet whose name matches exactly and stops at the first one. If none matches, a
     * sheet is appended and given the name. The iterator is disposed in the finally block when it
     * is Disposable.
     */
    Worksheet getOrCreateSheet(String name) {
        Worksheet sheet = null;
        Iterator<Worksheet> tempVar = getWorksheets().getIterator();
        try {
            Worksheet s;
            while (tempVar.hasNext()) {
                s = tempVar.next();
                if (StringHelper.equals(s.getName(), name)) {
                    sheet = s;
                    break;
                }
            }
        } finally {
            if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }

        if (sheet == null) {
            sheet = getWorksheets().addSheet();
            sheet.setName(name);
        }

        return sheet;
    }

    /**
     * Checks each part of a comma- or semicolon-separated list. Parts without a sheet prefix are
     * not checked, so empty input returns true. When a part's range text is a defined name, the
     * result for the name's value is returned at once and later parts are not checked. Otherwise
     * the part fails if its sheet does not exist.
     */
    final boolean isValidReference(String source) {
        String[] parts = StringHelper.splitOptions(source, new char[] { ',', ';' },(short) 1);
        for (String part : parts) {
            String[] sheetName = new String[1];
            String[] rangeText = new String[1];
            boolean b = splitSheetReference(part, sheetName, rangeText);
            String refsh = sheetName[0];
            String refi = rangeText[0];
            if (b) {
                String schemaName = lookupDefinedName(refi);
                if (!StringHelper.isNullOrEmpty(schemaName)) {
                    return isValidReference(schemaName);
                } else { // not defined
                    Worksheet sheet = getWorksheets().findSheet(refsh);
                    if (sheet == null) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Null or empty names are dropped. Duplicates are kept, and lookupDefinedName returns the
     * first match.
     */
    final void addDefinedName(String name, String reference) {
        if (!StringHelper.isNullOrEmpty(name)) {
            KeyValuePair<String, String> def = new KeyValuePair<String, String>(name, reference);
            definedNames.addItem(def.copy());
        }
    }

    /**
     * Turns reference text into zero-based CellArea bounds. For example, "Sheet1!A1:B3" gives
     * sheet "Sheet1", columns 0 to 1 and rows 0 to 2. Parts with no sheet prefix, and parts whose
     * addresses fail to parse, contribute nothing.
     */
    final ResizableList<CellArea> parseReferences(String reference) {
        ResizableList<CellArea> references = new ResizableList<CellArea>();
        String[] parts = StringHelper.splitOptions(reference, new char[] { ',', ';' }, (short) 1);
        for (String part : parts) {
            String[] sheetName = new String[1];
            String[] rangeText = new String[1];
            boolean b = splitSheetReference(part, sheetName, rangeText);
            String name = sheetName[0];
            String rs = rangeText[0];
            if (b) {
                // Skips error-style range text that starts with '#' and ends with '!'. For
                // example, "Sheet1!#REF!" splits at its first '!' into range text "#REF!".
                if (rs.length() > 0 && rs.charAt(0) == '#'
                        && rs.charAt(rs.length() - 1) == '!') {
                    continue;
                }

                // When the range text is a defined name, the parse of the name's value is returned
                // instead, which discards areas gathered from earlier parts and ignores later
                // ones.
                String defName = lookupDefinedName(rs);
                if (!StringHelper.isNullOrEmpty(defName)) {
                    return parseReferences(defName);
                }

                int st_col = 0, st_row = 0, end_col = 0, end_row = 0;
                String[] refs = StringHelper.splitOptions(rs, new char[] { ':' }, (short) 1);
                // Text with a colon is read as two corners. A single address gives an area one
                // cell wide and one cell high.
                if (refs.length > 1) {
                    int[] st_colb = new int[1];
                    int[] st_rowb = new int[1];
                    int[] end_colb = new int[1];
                    int[] end_rowb = new int[1];

                    boolean satisfactExcp =
                            !(parseCellReference(refs[0], st_colb, st_rowb)) || !(parseCellReference(refs[1], end_colb, end_rowb));
                    st_col = st_colb[0];
                    st_row = st_rowb[0];
                    end_col = end_colb[0];
                    end_row = end_rowb[0];

                    if (satisfactExcp) {
                        continue;
                    }
                } else {
                    int[] st_colb = new int[1];
                    int[] st_rowb = new int[1];

                    boolean satisfactExcp =
                            !(parseCellReference(rs, st_colb, st_rowb));
                    st_col = st_colb[0];
                    st_row = st_rowb[0];

                    if (satisfactExcp) {
                        continue;
                    }

                    end_col = st_col;
                    end_row = st_row;
                }

                references.addItem(new CellArea(name, st_col, end_col, st_row, end_row));
            }
        }

        return references;
    }

    /**
     * Every cell inside each area is gathered row by row, left to right, and getOrCreateCell
     * creates any that do not exist yet. An area whose sheet is missing is skipped unless
     * createOnMissing is set, in which case the sheet is created by name.
     */
    ResizableList<ChartDataCell> resolveCells(String reference, boolean ignoreHidden, boolean createOnMissing) {
        ResizableList<ChartDataCell> results = new ResizableList<ChartDataCell>();

        Iterator<CellArea> tempVar = parseReferences(reference).getEnumerator();
        try {
            CellArea area;
            while (tempVar.hasNext()) {
                area = tempVar.next();
                Worksheet sheet = createOnMissing ? getOrCreateSheet(area.getSheetName()) : getWorksheets().findSheet(area.getSheetName());
                if (sheet != null) {
                    for (int row = area.getFirstRow(); row <= area.getLastRow(); row++)
                    {
                        for (int column = area.getFirstColumn(); column <= area.getLastColumn(); column++)
                        {
                            ChartDataCell cell = sheet.getCells().getOrCreateCell(row, column);
                            if (!cell.isHidden() || !ignoreHidden) {

                                results.addItem(cell);
                            }
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
        return results;
    }

    /**
     * Appends sheets until index is valid. For example, with 1 sheet and index 3, missing = 3 - 0
     * = 3, so the count becomes 4 and getSheetAt(3) succeeds. Indexes already in range add
     * nothing.
     */
    private Worksheet ensureWorksheet(int index) {
        if (index > getWorksheets().getCount() - 1) {
            int missing = index - (getWorksheets().getCount() - 1);
            for (int i = 0; i < missing; i++) {
                getWorksheets().addSheet();
            }
        }
        return getWorksheets().getSheetAt(index);
    }

    /**
     * Registers the bounding box of all series and category cells as a cell area on the sheet of
     * the first series' first point. A source whose type is 0 and which has a cell reference picks
     * that sheet, tried in the order values, X values, Y values, bubble sizes.
     */
    void updateSeriesRange() {
        int[] minColb = new int[1];
        int[] minRowb = new int[1];
        int[] maxColb = new int[1];
        int[] maxRowb = new int[1];

        computeDataRange(minColb, minRowb, maxColb, maxRowb);
        int minCol = minColb[0];
        int minRow = minRowb[0];
        int maxCol = maxColb[0];
        int maxRow = maxRowb[0];

        Worksheet rangeSheet = null;

        if (getOwner().getLookup().size() > 0) {
            ChartSeries4 series = getOwner().getLookup().getItem(0).getPoints();

            if (series.size() > 0) {

                if (series.getDataSourceTypeForValues() == 0
                        && series.getPoint(0).getValuesSource().getCellReference() != null) {
                    rangeSheet = (Worksheet) series.getPoint(0).getValuesSource().getCellReference().getWorksheet();
                } else if (series.getDataSourceTypeForXValues() == 0
                        && series.getPoint(0).getXValuesSource().getCellReference() != null) {
                    rangeSheet = (Worksheet) series.getPoint(0).getXValuesSource().getCellReference().getWorksheet();
                } else if (series.getDataSourceTypeForYValues() == 0
                        && series.getPoint(0).getYValuesSource().getCellReference() != null) {
                    rangeSheet = (Worksheet) series.getPoint(0).getYValuesSource().getCellReference().getWorksheet();
                } else if (series.getDataSourceTypeForBubbleSizes() == 0
                        && series.getPoint(0).getBubbleSizesSource().getCellReference() != null) {
                    rangeSheet = (Worksheet) series.getPoint(0).getBubbleSizesSource().getCellReference().getWorksheet();
                }
            }
        }

        // Only acts when a sheet was found and the bounds span more than one column and more than
        // one row. For example, columns 1 to 3 and rows 0 to 4 qualify, but a single column does
        // not. A sheet with a filter is left unchanged.
        if (rangeSheet != null
                && maxCol - minCol > 0 && maxRow - minRow > 0) {
            if (rangeSheet.getMetadata().getFilter() != null) {
                return;
            }

            boolean matchingFound = false;
            Iterator<CellArea> tempVar = rangeSheet.getCellAreas().getIterator();
            try {
                CellArea area;
                while (tempVar.hasNext()) {
                    area = tempVar.next();
                    // An existing area counts as matching when any one of these four comparisons
                    // holds, and a match stops the search without adding a new area.
                    if (area.getFirstColumn() <= maxCol || area.getLastColumn() >= minCol
                            || area.getFirstRow() <= maxRow || area.getLastRow() >= maxRow) {
                        matchingFound = true;
                        break;
                    }
                }
            } finally {
                if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                    ((Disposable) tempVar).dispose();
                }
            }
            // The new area is added only when no existing area matched, and it takes the computed
            // bounds.
            if (!matchingFound) {
                CellArea area = rangeSheet.getCellAreas().addArea();
                area.setFirstColumn(minCol);
                area.setLastColumn(maxCol);
                area.setFirstRow(minRow);
                area.setLastRow(maxRow);
            }
        }
    }

    /**
     * The results come back through one-element arrays. They start at sentinel values so the first
     * cell seen sets each bound.
     */
    private void computeDataRange(int[] minCol, int[] minRow, int[] maxCol, int[] maxRow) {
        minRow[0] = Integer.MAX_VALUE;
        minCol[0] = Integer.MAX_VALUE;
        maxRow[0] = Integer.MIN_VALUE;
        maxCol[0] = Integer.MIN_VALUE;

        // If any series draws values from cells (type 0) but holds no cell references, no bounds
        // are collected and all four results end as 0.
        boolean haveValues = true;
        for (ChartSeries3 series : (Iterable<ChartSeries3>) getOwner().getLookup()) {
            if (series.getValues().getDataSourceType() == 0
                    && series.getValues().getCellRefs().getCount() == 0) {
                haveValues = false;
                break;
            }
        }

        if (haveValues) {
            collectCategoryRange(minCol, minRow, maxCol, maxRow);
            collectSeriesRange(minCol, minRow, maxCol, maxRow);
        }

        // Bounds left at their sentinels, because no cell was seen, are reported as 0.
        if (minCol[0] == Integer.MAX_VALUE) {
            minCol[0] = 0;
        }
        if (minRow[0] == Integer.MAX_VALUE) {
            minRow[0] = 0;
        }
        if (maxCol[0] == Integer.MIN_VALUE) {
            maxCol[0] = 0;
        }
        if (maxRow[0] == Integer.MIN_VALUE) {
            maxRow[0] = 0;
        }
    }

    /**
     * getOwner's ChartData is used here as the ChartCategories source. Every group contributes one
     * cell per grouping level. Secondary categories count only when they are enabled and use
     * cells.
     */
    private void collectCategoryRange(int[] minCol, int[] minRow, int[] maxCol, int[] maxRow) {
        ChartCategories categories = getOwner();

        if (categories.getPrimaryCategories().getUseCells()) {
            for (CategoryGroup group : (Iterable<CategoryGroup>) categories.getPrimaryCategories()) {
                for (int i = 0; i < categories.getPrimaryCategories().getGroupingLevelCount(); i++) {
                    expandBounds(group.getCellRange().getCell(i), minCol, minRow, maxCol, maxRow);
                }
            }
        }

        if (categories.getUseSecondaryCategories() && categories.getSecondaryCategories().getUseCells()) {
            for (CategoryGroup group : (Iterable<CategoryGroup>) categories.getSecondaryCategories()) {
                for (int i = 0; i < categories.getSecondaryCategories().getGroupingLevelCount(); i++) {
                    expandBounds(group.getCellRange().getCell(i), minCol, minRow, maxCol, maxRow);
                }
            }
        }
    }

    /**
     * Widens the bounds with each series' value cells when its values come from cells. It also
     * widens them with every point's cell references for each source kind whose data-source type
     * is 0.
     */
    private void collectSeriesRange(int[] minCol, int[] minRow, int[] maxCol, int[] maxRow) {
        for (ChartSeries3 series : (Iterable<ChartSeries3>) getOwner().getLookup()) {
            if (series.getValues().getDataSourceType() == 0) {
                Iterator cells = series.getValues().getCellRefs().iterator();
                while (cells.hasNext()) {
                    expandBounds((CellBase2) cells.next(), minCol, minRow, maxCol, maxRow);
                }
            }

            for (ChartDataPoint point : (Iterable<ChartDataPoint>) series.getPoints()) {
                if (series.getPoints().getDataSourceTypeForValues() == 0) {
                    expandBounds(point.getValuesSource().getCellReference(), minCol, minRow, maxCol, maxRow);
                }
                if (series.getPoints().getDataSourceTypeForXValues() == 0) {
                    expandBounds(point.getXValuesSource().getCellReference(), minCol, minRow, maxCol, maxRow);
                }
                if (series.getPoints().getDataSourceTypeForYValues() == 0) {
                    expandBounds(point.getYValuesSource().getCellReference(), minCol, minRow, maxCol, maxRow);
                }
                if (series.getPoints().getDataSourceTypeForBubbleSizes() == 0) {
                    expandBounds(point.getBubbleSizesSource().getCellReference(), minCol, minRow, maxCol, maxRow);
                }
            }
        }
    }

    /**
     * Null cells are ignored, so points without a cell reference leave the bounds unchanged. Each
     * cell can move any of the four bounds independently.
     */
    private static void expandBounds(CellBase2 cell, int[] minCol, int[] minRow, int[] maxCol, int[] maxRow) {
        if (cell == null) {
            return;
        }
        if (cell.getColumn() < minCol[0]) {
            minCol[0] = cell.getColumn();
        }
        if (cell.getRow() < minRow[0]) {
            minRow[0] = cell.getRow();
        }
        if (cell.getColumn() > maxCol[0]) {
            maxCol[0] = cell.getColumn();
        }
        if (cell.getRow() > maxRow[0]) {
            maxRow[0] = cell.getRow();
        }
    }

    /**
     * A linear scan of definedNames that returns the value of the first exact key match, or null
     * when there is none.
     */
    private String lookupDefinedName(String schemaName) {
        Iterator<KeyValuePair<String, String>> tempVar = definedNames.getEnumerator();
        try {
            KeyValuePair<String, String> q;
            while (tempVar.hasNext()) {
                q = tempVar.next();
                if (StringHelper.equals(q.getKey(), schemaName)) {
                    return q.getValue();
                }
            }
        } finally {
            if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }

        return null;
    }

    /**
     * Splits a trimmed address at its trailing run of digits. For example, "$B$3" gives column
     * letters "B" and row text "3". Letters count in base 26 with A = 1, and one is taken off, so
     * "B" gives column 1 and "AA" gives 26 + 1 - 1 = 26. The row is the number minus one, so "3"
     * gives row 2.
     */
    static boolean parseCellReference(String text, int[] column, int[] row) {
        String address = StringHelper.trim(text);

        int i = address.length() - 1;
        while (i >= 0 && CharUnicodeInfo.isDigit(address.charAt(i))) {
            i--;
        }
        i++;

        // '$' and spaces are trimmed from both ends of the letters, and the letters are
        // uppercased, so "$b$" and "B" give the same column.
        String col = StringHelper.toUpperCase(StringHelper.trimChars(StringHelper.substringLength(address, 0, i), '$', ' '));
        String rw = StringHelper.substringLength(address, i, address.length() - i);

        final int beforeA = 'A' - 1;
        final int alphaDigits = 'Z' - 'A' + 1;

        column[0] = 0;
        for (int j = 0; j < col.length(); j++)
        {
            int caddr = col.charAt(j) - beforeA;

            column[0] += TypeUtils.toBits(MathUtils.pow(alphaDigits, col.length() - j - 1) * caddr, 14);
        }

        column[0]--;

        int rowNumber = 0;

        if (rw.length() > 0) {
            boolean negative = (rw.charAt(0) == '-');

            for (int j = negative ? 1 : 0; j < rw.length(); j++)
            {
                char c = rw.charAt(j);
                if (c >= '0' && c <= '9')
                {
                    rowNumber = rowNumber * 10 + (c - '0');
                }
                else
                {
                    rowNumber = 0;
                    break;
                }
            }

            if (negative)
            {
                rowNumber *= -1;
            }
        }

        // With no digits, rowNumber stays 0 and row becomes -1.
        row[0] = rowNumber - 1;

        // True only when both the letters and the digits are present. "B" alone sets row -1 and
        // returns false, while the output arrays still receive values.
        return !"".equals(col) && !"".equals(rw);
    }

    /**
     * Removes all parentheses and the first bracketed block, so "[1]Sheet1!A1" becomes
     * "Sheet1!A1". For example, "'My Sheet'!$A$1" gives name "My Sheet" and range "$A$1". Input
     * with no '!', or with '!' in first position, sets both outputs empty and returns false.
     */
    private static boolean splitSheetReference(String reference, String[] name, String[] rs) {
        String worksheetName;
        String rangeString;

        reference = StringHelper.replace(StringHelper.replace(reference, ")", StringHelper.empty), "(", StringHelper.empty);
        int bracketPos = StringHelper.indexOfChar(reference, '[');
        int bracketCbPos = StringHelper.indexOfChar(reference, ']');

        if (bracketPos > -1 && bracketCbPos > bracketPos) {
            reference = StringHelper.remove(reference, bracketPos, bracketCbPos - bracketPos + 1);
        }

        int pos;
        // For a quoted name the split point is just after the last quote, so a '!' inside the
        // quotes does not split the sheet name.
        if (reference.length() > 2 && reference.charAt(0) == '\'') {
            pos = StringHelper.lastIndexOfChar(reference, '\'') + 1;
        } else {
            pos = StringHelper.indexOfChar(reference, '!');
        }

        if (pos > 0) {
            worksheetName = StringHelper.substringLength(reference, 0, pos);
            // Quotes are stripped only when the name is longer than two characters and both starts
            // and ends with a quote.
            if (worksheetName.length() > 2 && worksheetName.charAt(0) == '\''
                    && worksheetName.charAt(worksheetName.length() - 1) == '\'') {
                worksheetName = StringHelper.substringLength(worksheetName, 1, worksheetName.length() - 2);
            }

            pos++;
            rangeString = StringHelper.substringLength(reference, pos, reference.length() - pos);

            name[0] = worksheetName;
            rs[0] = rangeString;

            return true;
        } else {
            name[0] = rs[0] = StringHelper.empty;

            return false;
        }
    }

    /**
     * typeIndex returns 0 for this VML drawing content type, which collectRelationshipsFor uses to
     * choose how relationship ids are found.
     */
    private static final NameTable vmlContentType = new NameTable("application/vnd.openxmlformats-officedocument.vmlDrawing"
    );

    /**
     * Builds the in-memory model from a parsed package and keeps the package for saving.
     * Worksheets are built from the worksheet parts before the "sheets" list is read, so each
     * sheet entry can then be matched to its part.
     */
    void loadFromPackage(OpenXmlPackage package2) {
        worksheets = new SheetCollection(this);
        sharedStrings = new SharedStringTable(this);

        workbookPackage = package2;
        workbookPart = package2.workbookRoot;
        workbookXml = workbookPart.getWorkbook();

        sharedStringsPart = package2.sharedStrings;
        stylesPart = package2.styleSheet;

        if (sharedStringsPart != null) {
            SpreadsheetElement[] tempVar = sharedStringsPart.getSharedStrings().getChildrenNamed("si",
                    "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            // Each "si" entry takes its text from a direct "t" child, or else from the "t" inside
            // its first "r" run. Strings are added in document order, so their positions match the
            // indexes cells use.
            for (SpreadsheetElement si : tempVar) {
                SpreadsheetElement t = si.getChildNamed("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                if (t == null) {
                    SpreadsheetElement r = si.getChildNamed("r", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                    if (r != null) {
                        t = r.getChildNamed("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                    }
                }
                sharedStrings.addString(t.getInnerText());
            }
        }

        numberFormats = new NumberFormatTable(this);
        // Number formats and cell formats are loaded only when the styles part and the matching
        // element exist. Otherwise the tables stay empty.
        if ((stylesPart != null) && (stylesPart.getNumFmts() != null)) {
            numberFormats.load(stylesPart.getNumFmts());
        }

        cellFormats = new CellFormatCollection(this);
        if ((stylesPart != null) && (stylesPart.getCellXfs() != null)) {
            cellFormats.load(stylesPart.getCellXfs());
        }

        Iterator<com.belvovio.watermark.internal.openxml.markup.Worksheet> tempVar2 = package2.worksheets.getEnumerator();
        try {
            com.belvovio.watermark.internal.openxml.markup.Worksheet worksheetPart;
            while (tempVar2.hasNext()) {
                worksheetPart = tempVar2.next();
                new Worksheet(getWorksheets(), worksheetPart.getWorksheet(), sharedStrings);
            }
        } finally {
            if (TypeUtils.isInstance(tempVar2, Disposable.class)) {
                ((Disposable) tempVar2).dispose();
            }
        }

        // Every "definedName" entry in the workbook's namespace is recorded by name with its inner
        // text as the reference, so later parses can expand it.
        SpreadsheetElement definedNames = workbookXml.getChildNamed("definedNames", workbookXml.getNamespaceURI());
        if (definedNames != null) {
            SpreadsheetElement[] names = definedNames.getChildrenNamed("definedName", workbookXml.getNamespaceURI());
            int tempLength = names.length;
            for (int i = 0; i < tempLength; i++) {
                DefinedName name = (DefinedName) names[i];
                addDefinedName(name.getName(), name.getInnerText());
            }
        }

        SpreadsheetElement sheets = workbookXml.getChildNamed("sheets", workbookXml.getNamespaceURI());
        if (sheets != null) {
            for (SpreadsheetElement sh : sheets.getChildrenNamed("sheet", workbookXml.getNamespaceURI())) {
                // Follows the sheet's relationship id to its target part and reads the part's tag
                // as a Worksheet. Parts whose tag is null are skipped. The sheet's id, name and
                // attachment index are then set from the entry.
                String targetId = sh.getAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                Worksheet worksheet = (Worksheet) workbookPackage.getPart(workbookPart.getPart().findRelationship(targetId).getTarget()).tag;
                if (worksheet != null) {
                    worksheet.setSheetId(TypeUtils.toPacked(sh.getIntAttr("sheetId", "", 0), 9));
                    worksheet.setName(sh.getStringOrDefault("name", "", ""));
                    worksheet.setIndex(worksheets.attachSheet(worksheet));
                }
            }
        }
    }

    /**
     * Writes the package path's workbook into mapping's archive. It maps sheet relationship ids to
     * new paths, saves the sheets, rebuilds the styles, shared strings and sheet list, then
     * gathers every part reachable from the root. Each reachable part is written after a generated
     * content-types entry, and owned documents are released at the end.
     */
    private void saveWorkbook(NameMapping mapping) {
        int iter = 1;

        // Sheets are numbered from 1 in collection order. For example, the second sheet's
        // relationship is aliased to "/xl/worksheets/sheet2.xml".
        Iterator<Worksheet> tempVar = getWorksheets().getIterator();
        try {
            while (tempVar.hasNext()) {
                Worksheet worksheet = tempVar.next();
                int entryId = iter++;
                String path = StringHelper.concatAll("/xl/worksheets/sheet", IntHelper2.toText(entryId), ".xml");
                mapping.addAlias(worksheet.part.sourceRelationship.relId, path);
            }
        } finally {
            if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }

        // The shared-string table is finished before any sheet is saved, and it is written out
        // after the sheets.
        sharedStrings.finish();
        Iterator<Worksheet> tempVar2 = getWorksheets().getIterator();
        try {
            Worksheet worksheet;
            while (tempVar2.hasNext()) {
                worksheet = tempVar2.next();
                worksheet.save(mapping);
            }
        } finally {
            if (TypeUtils.isInstance(tempVar2, Disposable.class)) {
                ((Disposable) tempVar2).dispose();
            }
        }

        stylesPart = workbookPackage.styleSheet;

        // The existing format lists are removed first, so only the rebuilt ones remain. "numFmts"
        // is then appended at the end of the styles element's owner group.
        if (stylesPart.getCellXfs() != null) {
            stylesPart.getOwnerGroup().removeChild(stylesPart.getCellXfs());
        }
        if (stylesPart.getNumFmts() != null) {
            stylesPart.getOwnerGroup().removeChild(stylesPart.getNumFmts());
        }

        if (numberFormats.count() > 0) {
            SpreadsheetElement numFmts = stylesPart.getOwnerGroup().appendChild("numFmts",
                    "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

            numFmts.setPrefix("");
            numFmts.setIntAttr("count", "", numberFormats.count());
            numberFormats.writeTo(numFmts);
        }

        // "cellXfs" is inserted just before "cellStyleXfs", which getOrAddChild creates when
        // absent, so the new list always has a neighbour to go before.
        if (cellFormats.count() > 0) {
            SpreadsheetElement cellStyleXfs = stylesPart.getOrAddChild("cellStyleXfs",
                    "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            SpreadsheetElement cellXfs = new SpreadsheetElement("", "cellXfs",
                    "http://schemas.openxmlformats.org/spreadsheetml/2006/main", stylesPart);
            stylesPart.getOwnerGroup().insertBefore(cellXfs, cellStyleXfs);

            cellXfs.setPrefix("");
            cellXfs.setIntAttr("count", "",  cellFormats.count());

            cellFormats.writeTo(cellXfs);
        }

        sharedStringsPart = workbookPackage.sharedStrings;
        if (sharedStringsPart != null) {
            sharedStringsPart.getSharedStrings().removeAll();

            for (int i = 0; i < sharedStrings.count(); i++) {
                String text = sharedStrings.getString(i);

                sharedStringsPart.getSharedStrings().setIntAttr("uniqueCount", "", TypeUtils.toBits(sharedStrings.uniqueCount, 10));
                sharedStringsPart.getSharedStrings().setIntAttr("count", "", TypeUtils.toBits(sharedStrings.totalCount, 10));

                SpreadsheetElement si = sharedStringsPart.getSharedStrings().getOrAddChild("si",
                        "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

                si.setPrefix("");

                SpreadsheetElement t = si.getOrAddChild("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

                // Text that is blank after trimming, or that ends with a space, is marked
                // xml:space="preserve" so its whitespace is kept when the XML is read back.
                if (("".equals(StringHelper.trim(text)))
                        || ((text.length() > 0) && (text.charAt(text.length() - 1) == ' '))) {
                    t.setAttribute("xml:space", "preserve");
                }

                t.setInnerText(text);

                t.setPrefix("");
            }
        }

        // The sheet list is cleared and rebuilt from the current collection. sheetId runs from 1
        // in collection order, and each r:id is looked up as the workbook relationship of
        // worksheet type for the sheet's relationship id.
        SpreadsheetElement sheets = workbookXml.getChildNamed("sheets", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        sheets.removeAll();

        int sheetId = 1;
        Iterator<Worksheet> tempVar3 = worksheets.getIterator();
        try {
            while (tempVar3.hasNext()) {
                Worksheet worksheet = tempVar3.next();
                SpreadsheetElement sh = sheets.getOrAddChild("sheet", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                String key = workbookPart.getPart().findRelationshipByType(
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet",
                        worksheet.part.sourceRelationship.relId).getId();
                sh.setAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", key);
                sh.setIntAttr("sheetId", "", sheetId++);
                sh.setOrRemoveAttr("name", "", worksheet.getName(), "");
            }
        } finally {
            if (TypeUtils.isInstance(tempVar3, Disposable.class)) {
                ((Disposable) tempVar3).dispose();
            }
        }

        // The root part is seeded into the visited set first. collectParts then adds every part
        // reachable through relationships, so unreachable parts are not written.
        GenericDictionary<PackagePart, PackagePart> seen = new GenericDictionary<PackagePart, PackagePart>();
        PackagePart rootPart = workbookPackage.getPart(OpenXmlPackage.normalizePartName("/"));
        seen.addItem(rootPart, rootPart);

        collectParts(workbookPackage, workbookPackage.presentation, seen);

        byte[] buff = new byte[65536];

        ResizableList<KeyValuePair<String, PackagePart>> toWrite = new ResizableList<KeyValuePair<String, PackagePart>>(workbookPackage.partsByName.size());
        Iterator<PackagePart> spEnum = seen.getKeys().getEnumerator();
        try {
            while (spEnum.hasNext()) {
                PackagePart pack = spEnum.next();

                // Parts that mapping cannot name are left out of both the content types and the
                // archive.
                String name = mapping.resolveName(pack.path);
                if (name == null) {
                    continue;
                }

                toWrite.addItem(new KeyValuePair<String, PackagePart>(name, pack));
            }
        } finally {
            if (TypeUtils.isInstance(spEnum, Disposable.class)) {
                ((Disposable) spEnum).dispose();
            }
        }

        toWrite.sort(PartComparer.INSTANCE);

        ByteArrayStream typesFileStrm = new ByteArrayStream();
        try {
            String typesName = StringHelper.substringLength("/[Content_Types].xml", 1,
                    "/[Content_Types].xml".length() - 1);

            XmlWriter xw = new XmlTextWriter(typesFileStrm, Encoding.getUTF8());
            xw.setStandalone(mapping.useDefault ? 1 : 0);
            xw.writeStartDocument();
            xw.writeStartElement("Types");
            xw.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");

            KeyValuePair<String, PackagePart> r = null;
            String ext;
            String ct;

            // Maps each lower-case extension, dot included, to the content type of its first part.
            // For example, two ".xml" parts with different types set ".xml" to "", which writes no
            // Default for it, and each such part then gets an Override.
            GenericDictionary<String, String> extMap = new GenericDictionary<String, String>();

            Iterator<KeyValuePair<String, PackagePart>> tempVar4 = toWrite.getEnumerator();
            try {
                while (tempVar4.hasNext()) {
                    r = tempVar4.next();
                    PackagePart part = r.getValue();

                    String entryName = r.getKey();
                    int pos = StringHelper.lastIndexOfChar(entryName, '.');

                    if (pos < 0) {
                        continue;
                    }

                    ext = StringHelper.toLower(StringHelper.substring(entryName, pos));
                    ct = extMap.get_Item(ext);

                    if (ct == null) {
                        extMap.set_Item(ext, part.contentType);
                    } else if (!"".equals(ct) && !StringHelper.equals(ct, part.contentType)) {
                        extMap.set_Item(ext, "");
                    }
                }
            } finally {
                if (TypeUtils.isInstance(tempVar4, Disposable.class)) {
                    ((Disposable) tempVar4).dispose();
                }
            }

            Iterator<Map.Entry<String, String>> tempVar5 = extMap.getEnumerator();
            try {
                Map.Entry<String, String> q;
                while (tempVar5.hasNext()) {
                    q = tempVar5.next();
                    ct = q.getValue();

                    if (!"".equals(ct)) {
                        xw.writeStartElement("Default");
                        // The extension key still holds its leading dot, which substring(1)
                        // removes for the Extension attribute.
                        xw.writeAttribute("Extension", StringHelper.substring(q.getKey(), 1));
                        xw.writeAttribute("ContentType", ct);
                        xw.writeEndElement();
                    }
                }
            } finally {
                if (TypeUtils.isInstance(tempVar5, Disposable.class)) {
                    ((Disposable) tempVar5).dispose();
                }
            }

            Iterator<KeyValuePair<String, PackagePart>> tempVar6 = toWrite.getEnumerator();
            try {
                while (tempVar6.hasNext()) {
                    r = tempVar6.next();
                    PackagePart part = r.getValue();

                    String entryName = r.getKey();
                    // Get extension with a dot included
                    int pos = StringHelper.lastIndexOfChar(entryName, '.');

                    if (pos < 0) {
                        continue;
                    }

                    ext = StringHelper.toLower(StringHelper.substring(entryName, pos));
                    ct = extMap.get_Item(ext);

                    // Parts whose type equals their extension's Default need no Override. Parts
                    // whose extension was marked "" never match here, so they always get one.
                    if (StringHelper.equals(ct, part.contentType)) {
                        continue;
                    }

                    xw.writeStartElement("Override");
                    xw.writeAttribute("PartName", entryName);
                    xw.writeAttribute("ContentType", part.contentType);
                    xw.writeEndElement();
                }
            } finally {
                if (TypeUtils.isInstance(tempVar6, Disposable.class)) {
                    ((Disposable) tempVar6).dispose();
                }
            }

            xw.writeEndElement();
            xw.writeEndDocument();
            xw.flush();
            // The content-types entry is written before all other parts.
            mapping.getArchive().writeEntry(typesName, null, typesFileStrm.toArray());
        } finally {
            if (typesFileStrm != null) {
                typesFileStrm.dispose();
            }
        }

        Iterator<KeyValuePair<String, PackagePart>> tempVar7 = toWrite.getEnumerator();
        try {
            while (tempVar7.hasNext()) {
                KeyValuePair<String, PackagePart> r = tempVar7.next();

                String entryName = r.getKey();
                String path = entryName;
                // Archive entry names drop the leading '/' of the part path. The full path is kept
                // to work out the base folder for relationship targets.
                entryName = StringHelper.substringLength(entryName, 1, entryName.length() - 1);

                PackagePart part = r.getValue();
                ByteArrayStream outStrm = new ByteArrayStream();
                try {
                    // Picks the part's content in this order: its owning XML document, its
                    // relationships, its raw bytes, or a copy of its original zip entry. A part
                    // with none of these stops the save with an error.
                    if (part.owner != null) {
                        writePart(mapping, outStrm, part.owner);
                    } else if (part.relationships != null) {
                        // The base passed to the relationship writer is the path up to and
                        // including its last '/'.
                        int pos = StringHelper.lastIndexOfChar(path, '/') + 1;

                        part.relationships.writeTo(mapping, outStrm, StringHelper.substringLength(path, 0, pos));
                    } else if (part.data != null) {
                        outStrm.write(part.data, 0, part.data.length);
                    } else if (part.zipEntry != null) {
                        EntryReader erdr = part.zipEntry.getReader();
                        try {
                            while (true) {
                                // Copies the entry in 64 KB chunks until a read returns 0.
                                int sz = erdr.read(buff, 0, buff.length);
                                if (sz == 0) {
                                    break;
                                }
                                outStrm.write(buff, 0, sz);
                            }
                        } finally {
                            if (erdr != null) {
                                erdr.dispose();
                            }
                        }
                    } else {
                        throw new PresentationOperationException("Internal saving error.");
                    }

                    mapping.getArchive().writeEntry(entryName, null, outStrm.toArray());
                } finally {
                    if (outStrm != null) {
                        outStrm.dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(tempVar7, Disposable.class)) {
                ((Disposable) tempVar7).dispose();
            }
        }

        // Once every entry is written, each part's owning document is released, across all parts
        // in the package and not only those written.
        Iterator<PackagePart> pe = workbookPackage.partsByName.getValues().iterator();
        while (pe.hasNext()) {
            PackagePart part = pe.next();
            OpenXmlPart doc = part.owner;

            if (doc != null) {
                doc.release();
            }
        }
    }

    /**
     * Writes one XML part. The standalone flag is set only when mapping.useDefault is true and the
     * part is not locked.
     */
    static void writePart(NameMapping mapping, Stream outStrm, XmlWritable writable) {
        boolean locked = false;
        if (TypeUtils.isOfType(writable, OpenXmlPart.class)) {
            OpenXmlPart xp = (OpenXmlPart) writable;
            locked = xp.locked;
        }

        OpenXmlPart doc = TypeUtils.<OpenXmlPart>cast(writable, OpenXmlPart.class);

        // New parts are written to a buffer first and then copied to the output
        Stream docStrm = outStrm;
        // New parts are first serialized to a memory buffer, then rewound and passed through
        // normalizeCommentsInto on their way to outStrm.
        if ((doc != null) && doc.isNew) {
            docStrm = new ByteArrayStream();
        }

        XmlWriter xw = new XmlTextWriter(docStrm, Encoding.getUTF8());
        xw.setStandalone(mapping.useDefault && !locked ? 1 : 0);

        writable.writeTo(xw);
        xw.flush();

        if ((doc != null) && doc.isNew) {

            docStrm.seek(0L, 0);

            OpenXmlPart.normalizeCommentsInto(docStrm, outStrm);
            docStrm.close();
        }
    }

    /**
     * Depth-first walk that adds to ret each internal target part, along with any relationships
     * part that has items, and recurses into those relationships. Parts already in ret are
     * skipped, which ends the walk on cycles.
     */
    private static void collectParts(OpenXmlPackage package1, RelationshipCollection rels, GenericDictionary<PackagePart, PackagePart> ret) {
        Iterator<Relationship> tempVar = rels.getIterator();
        try {
            while (tempVar.hasNext()) {
                Relationship rel = tempVar.next();

                // Relationships whose target mode is 1 are not followed.
                if (rel.getTargetMode() == 1) {
                    continue;
                }

                PackagePart part = package1.getPart(rel.getTarget());

                if ((part == null) || ret.containsKey(part)) {
                    continue;
                }

                ret.addItem(part, part);
                String relName = OpenXmlPackage.normalizePartName(part.path);

                PackagePart relPart = package1.getPart(relName);

                // For a part with an owning document, children are committed and the relationships
                // part is looked up again. Relationship ids used in the document are then marked
                // required. A relationships part is created when none exists and the document's
                // relationship collection has items.
                if (part.owner != null) {
                    part.owner.commitChildren();

                    relPart = package1.getPart(relName);

                    if (part.owner.getPart() != null) {

                        part.owner.getPart().resetRequired();

                        collectRelationshipsFor(part.owner);
                    }

                    if ((relPart == null) && (part.owner.documentPart != null)
                            && part.owner.documentPart.hasItems()) {
                        relPart = new PackagePart(relName);
                        relPart.contentType = "application/vnd.openxmlformats-package.relationships+xml";
                        relPart.relationships = part.owner.documentPart;
                        package1.addPart(relPart);
                    }
                } else if (relPart != null) {
                    // A part without an owning document keeps all its existing relationships by
                    // marking the whole collection required.
                    relPart.relationships.setRequired(true);
                }

                if ((relPart != null) && relPart.relationships.hasItems()) {
                    ret.addItem(relPart, relPart);
                    collectParts(package1, relPart.relationships, ret);
                }
            }
        } finally {
            if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
    }

    /**
     * VML drawings (typeIndex 0) reference relationships through "relid" attributes in the office
     * namespace. Every other part uses any non-empty attribute in the relationships namespace.
     */
    static void collectRelationshipsFor(OpenXmlPart part) {
        switch (vmlContentType.typeIndex(part.sourceRelationship.contentType)) {
            case 0:
                collectRelIdsByName(part.getOwnerGroup(), part.documentPart,
                        "urn:schemas-microsoft-com:office:office", "relid");
                break;
            default:
                collectRelIds(part.getOwnerGroup(), part.documentPart,
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                break;
        }
    }

    /**
     * Visits child elements before the element's own attributes. Each non-empty attribute value in
     * sourceNs that names an existing relationship marks that relationship required, and unknown
     * ids are ignored.
     */
    private static void collectRelIds(XmlElement element, RelationshipCollection rels, String sourceNs) {
        for (XmlNode child : (Iterable<XmlNode>) element) {
            if (TypeUtils.isOfType(child, XmlElement.class)) {
                collectRelIds((XmlElement) child, rels, sourceNs);
            }
        }

        for (XmlAttribute attr : (Iterable<XmlAttribute>) element.getAttributes()) {
            if (StringHelper.equals(attr.getNamespaceURI(), sourceNs)
                    && attr.getValue().length() > 0) {
                Relationship rel = rels.findRelationship(attr.getValue());
                if (rel != null) {
                    rel.setRequired(true);
                }
            }
        }
    }

    /**
     * Same walk as collectRelIds, but an attribute counts only when its local name also equals
     * nameLocal.
     */
    private static void collectRelIdsByName(XmlElement element, RelationshipCollection rels, String sourceNs, String nameLocal) {
        for (XmlNode child : (Iterable<XmlNode>) element) {
            if (TypeUtils.isOfType(child, XmlElement.class)) {
                collectRelIdsByName((XmlElement) child, rels, sourceNs, nameLocal);
            }
        }

        for (XmlAttribute attr : (Iterable<XmlAttribute>) element.getAttributes()) {
            if (StringHelper.equals(attr.getNamespaceURI(), sourceNs)
                    && StringHelper.equals(attr.getLocalName(), nameLocal)
                    && attr.getValue().length() > 0) {
                Relationship rel = rels.findRelationship(attr.getValue());
                if (rel != null) {
                    rel.setRequired(true);
                }
            }
        }
    }

    @Override
    public CellCollection getParent() {
        return owner;
    }

    private Chart dataSource;

    /**
     * Resolved lazily through ColorSourceResolver on the first call and cached. A null result is
     * resolved again on the next call.
     */
    Chart getDataSource() {
        if (dataSource == null) {
            Chart[] result = {dataSource};
            ColorSourceResolver.resolveInto(owner, result);
            dataSource = result[0];
        }

        return dataSource;
    }

    /**
     * Returns the owner object.
     *
     * @return the owner object.
     */
    public ChartData getOwner() {
        return owner;
    }
}
