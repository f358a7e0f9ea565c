package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * A table style (a:tblStyle, ECMA-376 Part 1, 20.1.4.2.26): its id (@styleId) and name
 * (@styleName), and the parts a table's regions take their look from, each with its cell style
 * (a:tcStyle: borders and fill) and its text style (a:tcTxStyle). The table background (a:tblBg)
 * is kept with the whole-table part. The presets and the readers name the parts under several
 * names; each name answers with the one part it stands for.
 */
class StyleInfo implements CellCollection {
    private final Composer owner;
    private final Guid id;
    private final String name;

    private final TableStyleBorders wholeTable;
    private final TableStyleBorders band1Horizontal;
    private final TableStyleBorders band2Horizontal;
    private final TableStyleBorders band1Vertical;
    private final TableStyleBorders firstColumn;
    private final TableStyleBorders lastColumn;
    private final TableStyleBorders firstRow;
    private final TableStyleBorders lastRow;
    private final TableStyleBorders northEastCell;
    private final TableStyleBorders northWestCell;
    private final TableStyleBorders southEastCell;
    private final TableStyleBorders southWestCell;

    private final TextStyle wholeTableText;
    private final TextStyle firstColumnText;
    private final TextStyle lastColumnText;
    private final TextStyle firstRowText;
    private final TextStyle lastRowText;
    private final TextStyle southEastCellText;
    private final TextStyle southWestCellText;

    /**
     * A style held by a style list or a table, with every part empty.
     */
    StyleInfo(Composer owner, Guid id, String name) {
        this.owner = owner;
        this.id = id;
        this.name = name;
        this.wholeTable = new TableStyleBorders(this);
        this.band1Horizontal = new TableStyleBorders(this);
        this.band2Horizontal = new TableStyleBorders(this);
        this.band1Vertical = new TableStyleBorders(this);
        this.firstColumn = new TableStyleBorders(this);
        this.lastColumn = new TableStyleBorders(this);
        this.firstRow = new TableStyleBorders(this);
        this.lastRow = new TableStyleBorders(this);
        this.northEastCell = new TableStyleBorders(this);
        this.northWestCell = new TableStyleBorders(this);
        this.southEastCell = new TableStyleBorders(this);
        this.southWestCell = new TableStyleBorders(this);
        this.wholeTableText = new TextStyle(this);
        this.firstColumnText = new TextStyle(this);
        this.lastColumnText = new TextStyle(this);
        this.firstRowText = new TextStyle(this);
        this.lastRowText = new TextStyle(this);
        this.southEastCellText = new TextStyle(this);
        this.southWestCellText = new TextStyle(this);
    }

    /**
     * The style's own data: its id and name.
     */
    final StyleInfo getData() {
        return this;
    }

    final Guid getId() {
        return id;
    }

    final String getName() {
        return name;
    }

    @Override
    public CellCollection getParent() {
        return owner instanceof CellCollection ? (CellCollection) owner : null;
    }

    @Override
    public Composer getOwner() {
        return owner;
    }

    /**
     * The presentation the style belongs to, found among the parts holding it.
     */
    final Document2 getDocument() {
        Document2[] result = new Document2[1];
        ColorSourceResolver.resolve(this, result);
        return result[0];
    }

    // The whole table (a:wholeTbl), with the table background (a:tblBg).
    final TableStyleBorders getWholeTable() {
        return wholeTable;
    }

    final TableStyleBorders getBorders() {
        return wholeTable;
    }

    final TableStyleBorders getTableStyle() {
        return wholeTable;
    }

    // The banded rows and columns (a:band1H, a:band2H, a:band1V).
    final TableStyleBorders getBand1Horizontal() {
        return band1Horizontal;
    }

    final TableStyleBorders getRowStripe1() {
        return band1Horizontal;
    }

    final TableStyleBorders getRowStripe2() {
        return band2Horizontal;
    }

    final TableStyleBorders getBand1Vertical() {
        return band1Vertical;
    }

    final TableStyleBorders getColumnStripe() {
        return band1Vertical;
    }

    // The first and last rows and columns (a:firstCol, a:lastCol, a:firstRow, a:lastRow).
    final TableStyleBorders getFirstColumn() {
        return firstColumn;
    }

    final TableStyleBorders getLastColumn() {
        return lastColumn;
    }

    final TableStyleBorders getFirstRow() {
        return firstRow;
    }

    final TableStyleBorders getLastRow() {
        return lastRow;
    }

    // The corner cells (a:neCell, a:nwCell, a:seCell, a:swCell).
    final TableStyleBorders getNorthEastCell() {
        return northEastCell;
    }

    final TableStyleBorders getTopRightCell() {
        return northEastCell;
    }

    final TableStyleBorders getNorthWestCell() {
        return northWestCell;
    }

    final TableStyleBorders getTopLeftCell() {
        return northWestCell;
    }

    final TableStyleBorders getSouthEastCell() {
        return southEastCell;
    }

    final TableStyleBorders getBottomRightCell() {
        return southEastCell;
    }

    final TableStyleBorders getSouthWestCell() {
        return southWestCell;
    }

    final TableStyleBorders getBottomLeftCell() {
        return southWestCell;
    }

    // The text styles of the parts (a:tcTxStyle).
    final TextStyle getWholeTableText() {
        return wholeTableText;
    }

    final TextStyle getTextStyle() {
        return wholeTableText;
    }

    final TextStyle getFirstColumnText() {
        return firstColumnText;
    }

    final TextStyle getFooterStyle() {
        return firstColumnText;
    }

    final TextStyle getLastColumnText() {
        return lastColumnText;
    }

    final TextStyle getLastColumnStyle() {
        return lastColumnText;
    }

    final TextStyle getFirstRowText() {
        return firstRowText;
    }

    final TextStyle getHeaderStyle() {
        return firstRowText;
    }

    final TextStyle getLastRowText() {
        return lastRowText;
    }

    final TextStyle getTotalStyle() {
        return lastRowText;
    }

    final TextStyle getSouthEastCellText() {
        return southEastCellText;
    }

    final TextStyle getSouthWestCellText() {
        return southWestCellText;
    }
}
