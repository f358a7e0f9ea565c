/*
 * Holds everything read for one worksheet. Most parts are created with the object and have no
 * setters, so readers fill them in place through their getters. The constructor stores the index
 * before it builds the formula context and the selections, each given this worksheet. View flags
 * start at the values set below: zeros, gridlines, outline, headers and the split pane shown,
 * frozen pane and right-to-left off, zoom 100. Only the selections and the plain view values can
 * be replaced.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A worksheet read from a binary part (MS-XLSB): its index, cells, page setup, views, panes and
 * selections, sparkline groups, page breaks, custom views, shared features, conditional formats,
 * hyperlinks, protection, data validations, autofilter, tab colour and code name.
 */
class DefaultTypeList {
    /**
     * Package-private and without accessors; both stay null until a reader sets them directly.
     */
    ColorValue tabColor;
    String codeName;
    private int index;
    /**
     * These parts are created once and never replaced, so every getter hands back the same live
     * object.
     */
    private CellsTable cells = new CellsTable();
    private HeaderFooter pageSetup = new HeaderFooter();
    private java.util.ArrayList<SparklineGroup> chartFormats = new java.util.ArrayList<SparklineGroup>();
    private ColumnSpan columnOutlines = new ColumnSpan();
    private GradientFormat rowOutlines = new GradientFormat();
    private java.util.ArrayList<PrintSettings> customViews = new java.util.ArrayList<PrintSettings>();
    private FeatureList features = new FeatureList();
    private FormatConditionList formatConditions = new FormatConditionList();
    /**
     * Created in the constructor with this worksheet; it has no setter.
     */
    private FormulaContext formulaContext;
    private HyperlinkList hyperlinks = new HyperlinkList();
    private ViewSettings pane = new ViewSettings();
    private TextStyle protection = new TextStyle();
    /**
     * The one part that can be replaced. setSelections stores any value, null included, and a
     * replacement drops the PaneSettings the constructor built for this worksheet.
     */
    private PaneSettings selections;
    private DataValidations validations = new DataValidations();
    private AutoFilterData autoFilter = new AutoFilterData();
    private boolean displayRightToLeft;
    private boolean displayZeros = true;
    private int firstVisibleColumn;
    private int firstVisibleRow;
    /**
     * Starts at 64; the setter stores any index without checking it.
     */
    private int gridlineColorIndex = 64;
    private boolean gridlinesVisible = true;
    private boolean outlineShown = true;
    private boolean paneFrozen;
    /**
     * Starts split but not frozen; the two flags are set separately, and nothing here keeps them
     * consistent.
     */
    private boolean paneSplit = true;
    private boolean rowColumnHeadersVisible = true;
    private boolean selected;
    private boolean showFormulas;
    private int viewType;
    /**
     * setZoom stores any value; nothing here limits its range.
     */
    private int zoom = 100;

    /**
     * index is set before the two parts below are built, so they already see this worksheet's
     * index when they are created.
     */
    DefaultTypeList(int index) {
        this.index = index;
        this.formulaContext = new FormulaContext(this);
        this.selections = new PaneSettings(this);
    }

    /**
     * Fixed at construction; there is no setter.
     */
    int getIndex() {
        return index;
    }

    CellsTable getCells() {
        return cells;
    }

    HeaderFooter getPageSetup() {
        return pageSetup;
    }

    java.util.ArrayList<SparklineGroup> getChartFormats() {
        return chartFormats;
    }

    ColumnSpan getColumnOutlines() {
        return columnOutlines;
    }

    GradientFormat getRowOutlines() {
        return rowOutlines;
    }

    java.util.ArrayList<PrintSettings> getCustomViews() {
        return customViews;
    }

    FeatureList getFeatures() {
        return features;
    }

    FormatConditionList getFormatConditions() {
        return formatConditions;
    }

    FormulaContext getFormulaContext() {
        return formulaContext;
    }

    HyperlinkList getHyperlinks() {
        return hyperlinks;
    }

    ViewSettings getPane() {
        return pane;
    }

    TextStyle getProtection() {
        return protection;
    }

    PaneSettings getSelections() {
        return selections;
    }

    void setSelections(PaneSettings value) {
        this.selections = value;
    }

    DataValidations getValidations() {
        return validations;
    }

    AutoFilterData getAutoFilter() {
        return autoFilter;
    }

    boolean isDisplayRightToLeft() {
        return displayRightToLeft;
    }

    void setDisplayRightToLeft(boolean value) {
        this.displayRightToLeft = value;
    }

    boolean isDisplayZeros() {
        return displayZeros;
    }

    void setDisplayZeros(boolean value) {
        this.displayZeros = value;
    }

    int getFirstVisibleColumn() {
        return firstVisibleColumn;
    }

    void setFirstVisibleColumn(int value) {
        this.firstVisibleColumn = value;
    }

    int getFirstVisibleRow() {
        return firstVisibleRow;
    }

    void setFirstVisibleRow(int value) {
        this.firstVisibleRow = value;
    }

    int getGridlineColorIndex() {
        return gridlineColorIndex;
    }

    void setGridlineColorIndex(int value) {
        this.gridlineColorIndex = value;
    }

    boolean isGridlinesVisible() {
        return gridlinesVisible;
    }

    void setGridlinesVisible(boolean value) {
        this.gridlinesVisible = value;
    }

    boolean isOutlineShown() {
        return outlineShown;
    }

    void setOutlineShown(boolean value) {
        this.outlineShown = value;
    }

    boolean isPaneFrozen() {
        return paneFrozen;
    }

    void setPaneFrozen(boolean value) {
        this.paneFrozen = value;
    }

    boolean isPaneSplit() {
        return paneSplit;
    }

    void setPaneSplit(boolean value) {
        this.paneSplit = value;
    }

    boolean isRowColumnHeadersVisible() {
        return rowColumnHeadersVisible;
    }

    void setRowColumnHeadersVisible(boolean value) {
        this.rowColumnHeadersVisible = value;
    }

    boolean isSelected() {
        return selected;
    }

    void setSelected(boolean value) {
        this.selected = value;
    }

    boolean isShowFormulas() {
        return showFormulas;
    }

    void setShowFormulas(boolean value) {
        this.showFormulas = value;
    }

    int getViewType() {
        return viewType;
    }

    void setViewType(int value) {
        this.viewType = value;
    }

    int getZoom() {
        return zoom;
    }

    void setZoom(int value) {
        this.zoom = value;
    }
}
