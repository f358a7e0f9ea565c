package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Cell range, similar to Excel&#39;s Range object.
 */
public class CellRange implements CellCollection, CellIterable {
    /**
     * Cells in insertion order; the address and enumeration methods all follow this order.
     */
    private final ResizableList<ChartDataCell> cells;
    /**
     * Cells grouped by formula text, so addCell can find every entry already stored under the same
     * address.
     */
    private final GenericDictionary<String, ResizableList<ChartDataCell>> cellsByName;
    private CellCollection parent;

    CellRange(CellCollection parent) {
        this.parent = parent;
        this.cells = new ResizableList<ChartDataCell>();
        this.cellsByName = new GenericDictionary<String, ResizableList<ChartDataCell>>();
    }

    /**
     * 
     * Gets addresses of cells in the range.
     * The result is a string similar to one of the following:
     * 
     * i. A formula to be used by charts:
     *     'sheet name'!$A$9,'sheet name'!$A$11,'sheet name'!$C$11,'other sheet with spaces'!$A$9,'other sheet with spaces'!$A$11,'other sheet with spaces'!$C$11
     * 
     * ii. As above but in region form
     *     'sheet name'!$B$10:$B$15
     * 
     * iii. As above but in grid form
     *      'sheet name'!$B$10:$B$21
     * 
     * 
     * @return Cell address string.
     */
    @Override
    public final String getCellsAddress() {
        // An empty range has an empty address.
        if (cells.size() == 0)
            return "";

        if (cells.size() == 1) {
            final ChartDataCell first = cells.get_Item(0);
            return StringHelper.concatAll(quoteSheetName(first.getWorksheet().getName()),
                "!", toAbsoluteRef(first.getFormula()));
        }

        // more cells
        ChartDataCell minColumn = cells.get_Item(0);
        ChartDataCell maxColumn = cells.get_Item(0);
        ChartDataCell minRow = cells.get_Item(0);
        ChartDataCell maxRow = cells.get_Item(0);

        for (int i = 0; i < cells.size(); i++) {
            final ChartDataCell cell = cells.get_Item(i);
            if (cell.getColumn() < minColumn.getColumn()) minColumn = cell;
            if (cell.getColumn() > maxColumn.getColumn()) maxColumn = cell;
            if (cell.getRow() < minRow.getRow()) minRow = cell;
            if (cell.getRow() > maxRow.getRow()) maxRow = cell;
        }

        // One column whose row span equals the cell count, e.g. rows 10..15 holding 6 cells, is
        // written as a single region such as 'sheet name'!$B$10:$B$15.
        if (minColumn.getColumn() == maxColumn.getColumn()) {
            if (maxRow.getRow() - minRow.getRow() + 1 == cells.size()) {
                // simple region: vertical
                return StringHelper.concatAll(quoteSheetName(minRow.getWorksheet().getName()), "!",
                    toAbsoluteRef(minRow.getFormula()), ":", toAbsoluteRef(maxRow.getFormula()));
            }
        } else {
            if (minRow.getRow() == maxColumn.getRow()) {
                if (maxColumn.getColumn() - minColumn.getColumn() + 1 == cells.size()) {
                    // simple region: horizontal
                    return StringHelper.concatAll(quoteSheetName(minColumn.getWorksheet().getName()), "!",
                        toAbsoluteRef(minColumn.getFormula()), ":", toAbsoluteRef(maxColumn.getFormula()));
                }
            }
        }

        // grid
        String value = "";
        // This uses the first and last cells in insertion order, not the min/max cells found
        // above.
        if (isContiguous()) {
            // contiguous cells: address from the first to the last cell
            if (cells.size() != 0) {
                if (cells.size() == 1) {
                    final ChartDataCell cell = cells.get_Item(0);
                    value = StringHelper.concatAll(quoteSheetName(cell.getWorksheet().getName()),
                        "!", toAbsoluteRef(cell.getFormula()));
                } else {
                    final ChartDataCell first = cells.get_Item(0);
                    final ChartDataCell last = cells.get_Item(cells.size() - 1);
                    value = StringHelper.concatAll(quoteSheetName(first.getWorksheet().getName()),
                        "!", toAbsoluteRef(first.getFormula()), ":", toAbsoluteRef(last.getFormula()));
                }
            }
        } else {
            // otherwise list every cell, separated by the current culture's list separator
            for (int i = 0; i < cells.size(); i++) {
                final ChartDataCell cell = cells.get_Item(i);
                value = StringHelper.concat(value, StringHelper.concatAll(
                    quoteSheetName(cell.getWorksheet().getName()), "!", toAbsoluteRef(cell.getFormula())));

                // The separator goes between cells only, never after the last one.
                if (cells.size() > 1 && i < cells.size() - 1) {
                    value = StringHelper.concat(value, Culture.getCurrent().getListFormat().getListSeparator());
                }
            }
        }

        return value;
    }

    /**
     * 
     * Gets all cell values converted to a string and concatenated.
     * 
     * @return Returns all cell values converted to a string and concatenated.
     */
    public final String getConcatenatedValuesFromCells() {
        // An empty range yields an empty string; otherwise each value is followed by a space.
        String value = "";
        for (CellBase2 cell : cells) {
            value = StringHelper.concat(value, StringHelper.concatObjects(((ChartDataCell) cell).getStringValue(),
                    ' '));
        }
        if (!"".equals(value)) {
            // Remove extra space at the end
            value = StringHelper.substringFrom(value, value.length() - 1);
        }

        return value;
    }

    /**
     * 
     * Gets the cell at specified index.
     * 
     * @param index The zero-based index.
     * @return Cell base.
     */
    @Override
    public final CellBase2 getCell(int index) {
        return cells.get_Item(index);
    }

    /**
     * 
     * Adds a cell into the range.
     * 
     * @param value Cell to add.
     * @throws ArgumentNullException value cannot be null.
     */
    @Override
    public final void addCell(CellBase2 value) {
        // The formula is read from the cell, so a null would fail there; it is rejected up front
        // instead.
        if (value == null) {
            throw new ArgumentNullException();
        }

        // The formula text is the key, so cells with the same address share one list.
        final String name = ((ChartDataCell) value).getFormula();
        if (!cellsByName.containsKey(name)) {
            cellsByName.addItem(name, new ResizableList<ChartDataCell>());
        }

        // replace if exist
        final ResizableList<ChartDataCell> sameName = cellsByName.get_Item(name);
        int index = -1;
        for (int i = 0; i < sameName.size(); i++) {
            // Each search starts just past the previous match, so successive entries for one
            // formula map to successive positions in cells.
            index = cells.indexOf(sameName.get_Item(i), index + 1);
            if (index != -1)
                cells.set_Item(index, (ChartDataCell) value);
            sameName.set_Item(i, (ChartDataCell) value);
        }

        // The new cell is appended even when same-address cells were overwritten above.
        cells.addItem((ChartDataCell) value);
        sameName.addItem((ChartDataCell) value);
    }

    /**
     * 
     * Gets the number of cells in the range.
     * 
     * @return The number pf cells.
     */
    @Override
    public final int getCount() {
        return cells.size();
    }

    /**
     * 
     * Returns an enumerator that iterates through the range.
     * 
     * @return Returns an enumerator that iterates through the range.
     */
    @Override
    public final IEnumerable<CellBase2> getEnumerator() {
        // A new enumerator is built on every call, so toList and iterator never share position.
        return new CellEnumerator(cells);
    }

    /**
     * Adds a collection of cell values to the end of the range.
     * @param cellCollection Collection of cells to add into the range.
     */
    final void addRange(IList<ChartDataCell> cellCollection) {
        // Unlike addCell, nothing is replaced here: duplicates are appended to both cells and
        // cellsByName.
        cells.addCollection(cellCollection);
        Iterator iterator = cellCollection.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final ChartDataCell cell = (ChartDataCell) iterator.next();
                final String name = cell.getFormula();
                if (!cellsByName.containsKey(name)) {
                    cellsByName.addItem(name, new ResizableList<ChartDataCell>());
                }

                final ResizableList<ChartDataCell> sameName = cellsByName.get_Item(name);
                sameName.addItem(cell);
            }
        } finally {
            // The iterator is disposed even when a cast or lookup throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds the bounding box of the cells; unlike getCellsAddress the sheet name is never quoted.
     */
    final String getAbsoluteAddress() {
        // bounding range of the cells on a single worksheet, in absolute ($A$1 style) addressing
        if (cells.size() == 0) {
            return "";
        }

        if (cells.size() == 1) {
            final ChartDataCell first = cells.get_Item(0);

            return StringHelper.concatAll(first.getWorksheet().getName(), "!", toAbsoluteRef(first.getFormula()));
        }

        final String sheetName = cells.get_Item(0).getWorksheet().getName();
        for (int i = 1; i < cells.size(); i++) {
            // A bounding box only makes sense on one sheet, so mixed sheets throw instead of
            // returning an address.
            if (!StringHelper.equals(sheetName, cells.get_Item(i).getWorksheet().getName())) {
                throw new ArgumentException("Cells must be on the same worksheet");
            }
        }

        // more cells
        ChartDataCell minColumn = cells.get_Item(0);
        ChartDataCell maxColumn = cells.get_Item(0);
        ChartDataCell minRow = cells.get_Item(0);
        ChartDataCell maxRow = cells.get_Item(0);

        for (int i = 0; i < cells.size(); i++) {
            final ChartDataCell cell = cells.get_Item(i);
            if (cell.getColumn() < minColumn.getColumn()) minColumn = cell;
            if (cell.getColumn() > maxColumn.getColumn()) maxColumn = cell;
            if (cell.getRow() < minRow.getRow()) minRow = cell;
            if (cell.getRow() > maxRow.getRow()) maxRow = cell;
        }

        // starting a range: sheet_name!$A$9:$Z$9
        String value = StringHelper.concatAll(sheetName, "!");
        // Digits mark where the column letters end and the row number begins in a formula such as
        // "AB12".
        char[] digits = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};

        // Column part of the leftmost cell, e.g. "B12" splits at index 1 into "B".
        int colindex = StringHelper.indexOfAny(minColumn.getFormula(), digits);
        final String cUpperCase = StringHelper.substringLength(minColumn.getFormula(), 0, colindex);
        value = StringHelper.concat(value, StringHelper.concatAll("$", cUpperCase));

        // Row part of the top cell, e.g. "C3" gives "3"; with the two parts below the result reads
        // like Sheet!$B$3:$D$9.
        final int rowindex = StringHelper.indexOfAny(minRow.getFormula(), digits);
        final String aUpperCase = StringHelper.substring(minRow.getFormula(), rowindex);
        value = StringHelper.concat(value, StringHelper.concatAll("$", aUpperCase));

        colindex = StringHelper.indexOfAny(maxColumn.getFormula(), digits);
        final String columnUpperCase = StringHelper.substringLength(maxColumn.getFormula(), 0, colindex);
        value = StringHelper.concat(value, StringHelper.concatAll(":", "$", columnUpperCase));

        final int row2index = StringHelper.indexOfAny(maxRow.getFormula(), digits);
        final String row2UpperCase = StringHelper.substring(maxRow.getFormula(), row2index);
        value = StringHelper.concat(value, StringHelper.concatAll("$", row2UpperCase));

        return value;
    }

    /**
     * Upper-cases the address; the returned string always starts with "$".
     */
    static String toAbsoluteRef(String address) {
        String r = StringHelper.toUpperCase(address);
        for (int i = 0; i < r.length(); i++) {
            if (CharUnicodeInfo.isLetter(address.charAt(i))) {
                r = StringHelper.insert2(r, i, "$");
                break;
            }
        }

        return StringHelper.insert2(r, 0, "$");
    }

    /**
     * Gets cell range&#39;s parent.
     * @return Cell range&#39;s parent.
     */
    @Override
    public final CellCollection getParent() {
        return parent;
    }

    // determines whether this cell range is contiguous or not
    private boolean isContiguous() {
        // An empty range counts as contiguous.
        int prevColumn = -1;
        int prevRow = -1;
        String prevWorksheetName = null;
        for (int i = 0; i < cells.size(); i++) {
            final ChartDataCell cell = cells.get_Item(i);
            // the first cell is taken as valid
            if ((prevColumn != -1 || prevWorksheetName != null)
                    && (prevRow != -1 || prevWorksheetName != null)) {
                // more than one cell: okay if the cell is in the next column or the next row
                // on the same sheet as the previous one
                if (!((((cell.getColumn() - prevColumn) == 1)
                                && (StringHelper.equals(prevWorksheetName, cell.getWorksheet().getName())))
                        || (((cell.getRow() - prevRow) == 1)
                                && (StringHelper.equals(prevWorksheetName, cell.getWorksheet().getName()))))) {
                    return false;
                }
            }

            prevColumn = cell.getColumn();
            prevRow = cell.getRow();
            prevWorksheetName = cell.getWorksheet().getName();
        }
        return true;
    }

    // quotes the sheet name if it contains characters other than word characters and dots
    private String quoteSheetName(String name) {
        // Word characters and dots are stripped; anything left, such as a space, means the name is
        // wrapped in single quotes, e.g. "sheet name" becomes 'sheet name'.
        // (?U): word characters as .NET takes them, letters and digits of every script.
        if (Regex.replace(name, "(?U)[\\w.]", "").length() > 0) {
            return StringHelper.concatAll("'", name, "'");
        }

        return name;
    }

    @Override
    public Collection2 toList() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
