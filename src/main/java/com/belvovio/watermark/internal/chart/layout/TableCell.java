/*
 * Models one table cell with its text frame, six border lines and background, margins, vertical
 * text type and anchoring, and row and column span. A cell covered by a merged range links to the
 * range's first cell through mergeRoot, and position and size are read from that root, summed
 * across the spanned columns or rows. Setters and text changes reported by the text frame's
 * callback reach markChanged, which invalidates the owning table only on the step from clean to
 * dirty. applyMerge links covered cells to a root, while splitColumns and splitRows cut a span in
 * two, making a new root that copies this cell's formatting with empty text.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TableCell implements CellCollection, CellBase{

    private TableRow tableRow;
    private TableColumn tableColumn;
    
    private CellFormatHolder cellFormatHolder = new CellFormatHolder();
    private ParagraphListener cellFormat;
    int rowSpan = 1;
    int colSpan = 1;
    /**
     * Null means the cell is its own root; linkTo sets it on covered cells, and applyMerge and
     * release clear it.
     */
    TableCell mergeRoot = null;
    private CellBorders cellBorders;
    private double marginLeft = 7.2;
    private double marginRight = 7.2;
    private double marginTop = 3.6;
    private double marginBottom = 3.6;
    private byte textVerticalType = 0;
    private byte textAnchorType = 0;
    private byte flags = 1;
    private boolean anchorCenter = false;
    /**
     * Starts true, so markChanged does not invalidate the table until updateDirty(false) has
     * cleared the flag once.
     */
    private boolean dirty = true;

    TableCell(TableRow tableRow, TableColumn tableColumn) {
        this.tableRow = tableRow;
        this.tableColumn = tableColumn;
        this.cellFormat = new ParagraphListener(this);
        // Text changes in the cell's paragraph format call back into onTextFrameChanged, which
        // marks the cell changed.
        this.cellFormat.paragraphFormat.changeCallback = new ParagraphFormat3.ChangeCallback() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.Cell.OnTextFrameChanged()"; }
            @Override
            @SuppressWarnings("synthetic-access")
			public void onChanged() {
                TableCell.this.onTextFrameChanged();
            }
        };
        this.cellBorders = new CellBorders(this);
        dirty = true;
    }

    public final double getOffsetX(){
        return getMergeRoot().getColumn().getOffset();
    }

    @Override
    public final double getOffsetY()
    {
    	// The owning table's layout is updated first, but only when the text frame, its owner
    	// table and that table's document all exist; the value returned is the merge root row's
    	// getCachedWidth.
    	if (getTextFrame() != null && getTextFrame().getOwnerTable() != null  && getTextFrame().getOwnerTable().getOwnerDocument() != null)
    	{
        	 ((Table)getTextFrameHolder()).updateLayout();
        }
        return getMergeRoot().getRow().getCachedWidth();
    }

    @Override
    public final int getFirstRowIndex(){
        return getMergeRoot().getRow().getCellIndex();
    }

    @Override
    public final int getFirstColumnIndex(){
        return getMergeRoot().getColumn().getIndex();
    }

    public final double getWidth() {
        TableCell root = getMergeRoot();
        // The last spanned column is the root's column index plus colSpan minus one; a root in
        // column 2 with colSpan 3 ends in column 4, and with columns 50 wide at offsets 0, 50,
        // 100, 150, 200 the width is 200 + 50 - 100 = 150.
        TableColumn lastColumn = getColumn().getCells().getCell(root.getColumn().getIndex() + root.getColSpan() - 1);
        if (root.getColSpan() == 1) {
            return lastColumn.getWidth();
        }
        return (lastColumn.getOffset() + lastColumn.getWidth()) - root.getColumn().getOffset();
    }

    @Override
    public final double getHeight()
    {
    	TableCell root = getMergeRoot();
    	// Same scheme by rows: the root row index plus rowSpan minus one gives the last row, and
    	// the height runs from the root row's getCachedWidth to the end of the last row.
    	TableRow lastRow = getRow().getTable().getRow(root.getRow().getCellIndex() + root.getRowSpan() - 1);
        if (root.getRowSpan() == 1)
        {
            return lastRow.getHeight();
        }
        return (lastRow.getCachedWidth() + lastRow.getHeight()) - root.getRow().getCachedWidth();
    }

    @Override
    public final double getMarginLeft() { return marginLeft; }
    @Override
    public final void setMarginLeft(double value) {
        marginLeft = value;
        markChanged();
    }

    @Override
    public final double getMarginRight() { return marginRight; }
    @Override
    public final void setMarginRight(double value) {
        marginRight = value;
        markChanged();
    }

    @Override
    public final double getMarginTop() { return marginTop; }
    @Override
    public final void setMarginTop(double value) {
        marginTop = value;
        markChanged();
    }

    @Override
    public final double getMarginBottom() { return marginBottom; }
    @Override
    public final void setMarginBottom(double value) {
        marginBottom = value;
        markChanged();
    }

    public final DocumentHost getBackground() {
        return cellBorders.getBackground();
    }
    @Override
    public final ArrowLineFormat getLeftBorder() {
        return cellBorders.getLeft();
    }
    @Override
    public final ArrowLineFormat getRightBorder() {
        return cellBorders.getRight();
    }
    @Override
    public final ArrowLineFormat getTopBorder() {
        return cellBorders.getTop();
    }
    @Override
    public final ArrowLineFormat getBottomBorder() {
        return cellBorders.getBottom();

    }
    @Override
    public final ArrowLineFormat getDiagonalDownBorder() {
    	return cellBorders.getDiagonalDown();
    }
    @Override
    public final ArrowLineFormat getDiagonalUpBorder() {
    	return cellBorders.getDiagonalUp();
    }

    @Override
    public final byte getTextVerticalType() { return textVerticalType; }
    @Override
    public final void setTextVerticalType(byte value) {
        // -1 is refused with an exception, leaving the stored value unchanged.
        if (value == -1)
        {
            throw new BaseException( StringHelper.concatAll("Value of Cell.TextVerticalType property cannot be ", "TextVerticalType.NotDefined. Set TextVerticalType.Horizontal default value instead."));
        }
        textVerticalType = value;
        markChanged();
    }

    @Override
    public final byte getTextAnchorType() { return textAnchorType; }
    @Override
    public final void setTextAnchorType(byte value) {
        if (value == -1) {
            throw new BaseException(StringHelper.concatAll("Value of Cell.TextAnchorType property cannot be ", "TextAnchorType.NotDefined. Set TextAnchorType.Top default value instead."));
        }
        textAnchorType = value;
        // Unlike the margin setters, anchor changes also call commitChanges on the paragraph
        // format.
        markChanged();
        cellFormat.paragraphFormat.commitChanges();
    }

    @Override
    public final boolean getAnchorCenter() { return anchorCenter; }
    @Override
    public final void setAnchorCenter(boolean value) {
        anchorCenter = value;
        markChanged();
        cellFormat.paragraphFormat.commitChanges();
    }

    public final ColumnInfo getColumnInfo() {
        return getMergeRoot().getColumn();
    }

    @Override
    public final int getColSpan() {
        return colSpan;
    }

    @Override
    public final int getRowSpan() {
        return rowSpan;
    }

    @Override
    public final TextFrame getCellTextFrame() {
        return cellFormat;
    }

    public final GridTable getTextFrameHolder() {
        return getTextFrame();
    }

    @Override
    public final CharFormat getCharFormat() {
        return getRow().getCharFormat();
    }

    @Override
    public final Document2 getParagraphFormat() {
        return getRow().getParagraphFormat();
    }

    @Override
    public final CellCollection getOwner() {
        return tableRow;
    }

    final CellFormatHolder getCellFormatHolder() { return cellFormatHolder; }

    /**
     * The cell's format (a:tcPr: its borders and background), which the cell itself gives
     * (getLeftBorder ... getDiagonalUpBorder, getBackground).
     */
    final TableCell getCellFormat() {
        return this;
    }

    final Table getTextFrame() {
        return getRow().getLayout();
    }

    final TableColumn getColumn() {
        return tableColumn;
    }

    // A cell covered by a merged range resolves to the cell that starts the range.
    final TableCell getMergeRoot() {
        return hasMergeRoot() ? mergeRoot : this;
    }

    final TableRow getRow() {
        return tableRow;
    }

    final boolean isMerged()
    {
        return rowSpan > 1 || colSpan > 1;
    }

    final boolean hasMergeRoot() {
        return mergeRoot != null;
    }

    final int getColumnEnd() {
        // Exclusive end: a root in column 2 with colSpan 3 gives 5, the first column past the
        // range.
        return getMergeRoot().getColumn().getIndex() + getMergeRoot().getColSpan();
    }

    final int getRowEnd()
    {
        return getMergeRoot().getRow().getCellIndex() + getMergeRoot().getRowSpan();
    }

    /** The exclusive end column of the cell's merged range (as getColumnEnd), the table's name. */
    final int getEndColumnIndex() {
        return getColumnEnd();
    }

    /** The exclusive end row of the cell's merged range (as getRowEnd), the table's name. */
    final int getEndRowIndex() {
        return getRowEnd();
    }

    final boolean isDirty() {
        return dirty;
    }

    final void updateDirty(boolean changed) {
        // true goes to markChanged, which does nothing if the cell is already dirty; false only
        // clears the flag and does not touch the table.
        if (changed) {
            markChanged();
        } else {
            dirty = changed;
        }
    }

    /**
     * The cell's border lines, as getCellBorders gives them.
     */
    final CellBorders getBorderLines() {
        return getCellBorders();
    }

    final CellBorders getCellBorders() {
        return cellBorders;
    }

    final CellRange getCellRange() {
        // Looks the range up by this cell's own column and row index, not the merge root's.
        return getTextFrame().getBorderCache().getRange(getColumn().getIndex(), getRow().getCellIndex());
    }

    final void release() {
        // After release getRow returns null, so markChanged becomes a no-op for this cell.
        mergeRoot = null;
        tableRow = null;
        tableColumn = null;
    }

    final void applyMerge(boolean moveText) {
        // Clearing mergeRoot first makes this cell a root, so getFirstRowIndex and
        // getFirstColumnIndex below read its own row and column; a 1x1 cell stops here.
        mergeRoot = null;
        if (!isMerged()) {
            return;
        }
        int firstRowIndex = getFirstRowIndex();
        int firstColumnIndex = getFirstColumnIndex();
        TableRow firstRow = getRow().getTable().getRow(firstRowIndex);
        // Links the rest of the first row, then every column of each further row; for rowSpan 2
        // and colSpan 2 at (r, c) that is (r, c+1), (r+1, c) and (r+1, c+1).
        for (int i = 1; i < this.colSpan; i++) {
            linkTo(firstRow.getCell(firstColumnIndex + i), moveText);
        }
        for (int i2 = 1; i2 < this.rowSpan; i2++) {
            TableRow row = getRow().getTable().getRow(firstRowIndex + i2);
            for (int j = 0; j < this.colSpan; j++) {
                linkTo(row.getCell(firstColumnIndex + j), moveText);
            }
        }
    }

    final void copyFrom(TableCell source) {
        // Copies formatting only: spans, mergeRoot, flags and the dirty state are left as they
        // are, and markChanged is not called here.
        cellFormat.copyFrom(source.cellFormat);
        ((LineFormat2)cellBorders.getLeft()).copyFrom((ArrowLineFormat) (LineFormat2) source.cellBorders.getLeft());
        ((LineFormat2)cellBorders.getRight()).copyFrom((ArrowLineFormat) (LineFormat2) source.cellBorders.getRight());
        ((LineFormat2)cellBorders.getTop()).copyFrom((ArrowLineFormat) (LineFormat2) source.cellBorders.getTop());
        ((LineFormat2)cellBorders.getBottom()).copyFrom((ArrowLineFormat) (LineFormat2) source.cellBorders.getBottom());
        ((LineFormat2)cellBorders.getDiagonalDown()).copyFrom((ArrowLineFormat) (LineFormat2) source.cellBorders.getDiagonalDown());
        ((LineFormat2)cellBorders.getDiagonalUp()).copyFrom((ArrowLineFormat) (LineFormat2) source.cellBorders.getDiagonalUp());
        cellBorders.getBackground().copyFrom(source.cellBorders.getBackground());
        marginLeft = source.marginLeft;
        marginRight = source.marginRight;
        marginTop = source.marginTop;
        marginBottom = source.marginBottom;
        textVerticalType = source.textVerticalType;
        textAnchorType = source.textAnchorType;
        anchorCenter = source.anchorCenter;
        getCellFormatHolder().copyFrom(source.getCellFormatHolder());
    }

    final TableCell splitColumns(int count) {
        // The new root sits count columns into this cell's range; with colSpan 5 and count 2 this
        // cell keeps 2 columns and the new cell takes the other 3 with the same rowSpan.
        TableCell newCell = getRow().getCell(getFirstColumnIndex() + count);
        newCell.rowSpan = this.rowSpan;
        newCell.colSpan = this.colSpan - count;
        this.colSpan = count;
        // Spans must be set before applyMerge, which reads them to relink the covered cells to the
        // new root; copyFrom then gives it this cell's formatting, and its text is emptied.
        newCell.applyMerge(false);
        newCell.copyFrom(this);
        newCell.updateDirty(true);
        ((ParagraphListener) newCell.getCellTextFrame()).setText("");
        updateDirty(true);
        getTextFrame().invalidate();
        return newCell;
    }

    final TableCell splitRows(int count) {
        // Same split by rows: the new root is count rows below this cell's first row and takes
        // rowSpan minus count rows with the same colSpan.
        TableCell newCell = getColumn().getCell(getFirstRowIndex() + count);
        newCell.colSpan = this.colSpan;
        newCell.rowSpan = this.rowSpan - count;
        this.rowSpan = count;
        newCell.applyMerge(false);
        newCell.copyFrom(this);
        ((ParagraphListener) newCell.getCellTextFrame()).setText("");
        getTextFrame().invalidate();
        return newCell;
    }

    final void markChanged() {
        // Only a clean cell still attached to a row and a table invalidates the table, so repeated
        // changes invalidate it once until the flag is cleared.
        if (!dirty && getRow() != null && getTextFrame() != null) {
            dirty = true;
            getTextFrame().invalidate();
        }
    }

    private void linkTo(TableCell cell, boolean moveText) {
        // When moveText is set, a covered cell's non-empty text is copied into this cell's text
        // body with copyFrom and then cleared; empty cells are left alone.
        if (moveText && !"".equals(((ParagraphListener) cell.getCellTextFrame()).getText())) {
            getCellTextFrame().getTextBody().copyFrom(cell.getCellTextFrame().getTextBody());
            ((ParagraphListener) cell.getCellTextFrame()).setText("");
        }
        cell.mergeRoot = this;
    }

    private void onTextFrameChanged() {
        markChanged();
    }
}
