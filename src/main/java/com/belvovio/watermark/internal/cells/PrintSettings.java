/*
 * Holds the settings of one custom view of a worksheet as plain fields that accessors set and read
 * without checking any value. The sheet is fixed at construction and shared with the selections
 * object. The page setup, pane and outline objects are created with the view and only have
 * getters, so callers change them in place rather than replacing them. The int fields keep
 * whatever code a reader stores, such as the state and view type codes.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A custom view of a worksheet (MS-XLSB BrtBeginUserShView): its id, zoom, colours, what it
 * shows, its state (0 visible, 1 hidden, 2 very hidden), view type (0 normal, 1 page break
 * preview, 2 page layout), top-left cell, its panes and selections, outline groups and page setup.
 */
class PrintSettings {
    /**
     * These three fields are package-visible and have no accessors, so code elsewhere in the
     * package reads and writes them directly; id starts null and scale starts at zero.
     */
    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid id;
    int scale;
    String pageSetupRelId;
    private DefaultTypeList sheet;
    private int colorIndex;
    private int tabIndex;
    /**
     * Every boolean below starts false, so a view made by the constructor shows no gridlines,
     * headers, zeros or outline symbols until a reader turns them on.
     */
    private boolean showPageBreaks;
    private boolean showFormulas;
    private boolean showGridlines;
    private boolean showHeaders;
    private boolean showOutlineSymbols;
    private boolean showZeros;
    private boolean fitToPage;
    private boolean printArea;
    private boolean filterActive;
    private boolean showAutoFilter;
    private boolean hiddenRows;
    private boolean hiddenColumns;
    private boolean filterUnique;
    private boolean showRuler;
    /**
     * Stored as setState gives it; nothing here limits it to the three codes, so callers must keep
     * it in range.
     */
    private int state;
    private boolean rightToLeft;
    private int viewType;
    private boolean showWhiteSpace;
    /**
     * With leftColumn this is the view's top-left cell; the setters store any int without checking
     * it against the sheet's bounds.
     */
    private int topRow;
    private int leftColumn;
    /**
     * The page setup, pane and outline objects are made with the view and have no setters, so each
     * getter returns the same instance every time and edits made through it stay in this view.
     */
    private HeaderFooter pageSetup = new HeaderFooter();
    private ViewSettings pane = new ViewSettings();
    private PaneSettings selections;
    private GradientFormat rowOutlines = new GradientFormat();
    private ColumnSpan columnOutlines = new ColumnSpan();

    PrintSettings(DefaultTypeList sheet) {
        this.sheet = sheet;
        // Unlike the other sub-objects, selections needs the sheet, so it is built here rather
        // than at its declaration, after the sheet has been given.
        this.selections = new PaneSettings(sheet);
    }

    DefaultTypeList getSheet() {
        return sheet;
    }

    int getColorIndex() {
        return colorIndex;
    }

    void setColorIndex(int value) {
        this.colorIndex = value;
    }

    int getTabIndex() {
        return tabIndex;
    }

    void setTabIndex(int value) {
        this.tabIndex = value;
    }

    boolean isShowPageBreaks() {
        return showPageBreaks;
    }

    void setShowPageBreaks(boolean value) {
        this.showPageBreaks = value;
    }

    boolean isShowFormulas() {
        return showFormulas;
    }

    void setShowFormulas(boolean value) {
        this.showFormulas = value;
    }

    boolean isShowGridlines() {
        return showGridlines;
    }

    void setShowGridlines(boolean value) {
        this.showGridlines = value;
    }

    boolean isShowHeaders() {
        return showHeaders;
    }

    void setShowHeaders(boolean value) {
        this.showHeaders = value;
    }

    boolean isShowOutlineSymbols() {
        return showOutlineSymbols;
    }

    void setShowOutlineSymbols(boolean value) {
        this.showOutlineSymbols = value;
    }

    boolean isShowZeros() {
        return showZeros;
    }

    void setShowZeros(boolean value) {
        this.showZeros = value;
    }

    boolean isFitToPage() {
        return fitToPage;
    }

    void setFitToPage(boolean value) {
        this.fitToPage = value;
    }

    boolean isPrintArea() {
        return printArea;
    }

    void setPrintArea(boolean value) {
        this.printArea = value;
    }

    boolean isFilterActive() {
        return filterActive;
    }

    void setFilterActive(boolean value) {
        this.filterActive = value;
    }

    boolean isShowAutoFilter() {
        return showAutoFilter;
    }

    void setShowAutoFilter(boolean value) {
        this.showAutoFilter = value;
    }

    boolean isHiddenRows() {
        return hiddenRows;
    }

    void setHiddenRows(boolean value) {
        this.hiddenRows = value;
    }

    boolean isHiddenColumns() {
        return hiddenColumns;
    }

    void setHiddenColumns(boolean value) {
        this.hiddenColumns = value;
    }

    boolean isFilterUnique() {
        return filterUnique;
    }

    void setFilterUnique(boolean value) {
        this.filterUnique = value;
    }

    boolean isShowRuler() {
        return showRuler;
    }

    void setShowRuler(boolean value) {
        this.showRuler = value;
    }

    int getState() {
        return state;
    }

    void setState(int value) {
        this.state = value;
    }

    boolean isRightToLeft() {
        return rightToLeft;
    }

    void setRightToLeft(boolean value) {
        this.rightToLeft = value;
    }

    int getViewType() {
        return viewType;
    }

    void setViewType(int value) {
        this.viewType = value;
    }

    boolean isShowWhiteSpace() {
        return showWhiteSpace;
    }

    void setShowWhiteSpace(boolean value) {
        this.showWhiteSpace = value;
    }

    int getTopRow() {
        return topRow;
    }

    void setTopRow(int value) {
        this.topRow = value;
    }

    int getLeftColumn() {
        return leftColumn;
    }

    void setLeftColumn(int value) {
        this.leftColumn = value;
    }

    /**
     * Returns the live page setup held by the view rather than a copy, so changes to it alter this
     * view.
     */
    HeaderFooter getPageSetup() {
        return pageSetup;
    }

    ViewSettings getPane() {
        return pane;
    }

    PaneSettings getSelections() {
        return selections;
    }

    GradientFormat getRowOutlines() {
        return rowOutlines;
    }

    ColumnSpan getColumnOutlines() {
        return columnOutlines;
    }
}
