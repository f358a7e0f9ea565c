/*
 * Holds the page setup of a sheet or custom view as plain fields that callers set and read one at
 * a time. Nothing here checks ranges or links one field to another. Header and footer texts live
 * in six three-slot arrays indexed by section: default pages, even pages and the first page. Each
 * slot is null until it is set.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The page setup of a worksheet or a custom view (MS-XLSB BrtPageSetup, BrtMargins,
 * BrtPrintOptions, BrtBeginHeaderFooter): paper, scale, resolution, orientation, page order and
 * numbering, print options, margins in inches and the header and footer texts by section
 * (0 left, 1 centre, 2 right).
 */
class HeaderFooter {
    /**
     * Raw option bits kept as one byte. No other field here is read from or written into these
     * bits, so setting any flag below leaves this byte unchanged.
     */
    private byte options;
    private int paperSize;
    /**
     * Both fit-to-pages counts start at 1 and zoom starts at 100. Every value is stored as given,
     * with no range check.
     */
    private int fitToPagesWide = 1;
    private int fitToPagesTall = 1;
    private int zoom = 100;
    private int horizontalResolution;
    private int verticalResolution;
    private int orientation;
    /**
     * Numbering starts at 1 with the automatic flag on. setFirstPageNumber leaves
     * autoFirstPageNumber as it is, so the two are always set separately.
     */
    private int firstPageNumber = 1;
    private boolean autoFirstPageNumber = true;
    private int order;
    private boolean blackAndWhite;
    private boolean printDraft;
    /**
     * printComments and printErrors are kept as ints rather than flags, and their values pass
     * through unchanged.
     */
    private int printComments;
    private int printErrors;
    private boolean centerHorizontally;
    private boolean centerVertically;
    private boolean printHeadings;
    private boolean printGridlines;
    private boolean percentScale;
    /**
     * Margins are inches held as doubles. They start at 0, not at a page default, until set.
     */
    private double leftMarginInch;
    private double rightMarginInch;
    private double topMarginInch;
    private double bottomMarginInch;
    private double headerMarginInch;
    private double footerMarginInch;
    /**
     * Each array is created once with exactly three slots, one per section, and is never resized.
     * A null entry means that section has no text.
     */
    private String[] headers = new String[3];
    private String[] footers = new String[3];
    private String[] evenHeaders = new String[3];
    private String[] evenFooters = new String[3];
    private String[] firstPageHeaders = new String[3];
    private String[] firstPageFooters = new String[3];

    byte getOptions() {
        return options;
    }

    void setOptions(byte value) {
        this.options = value;
    }

    int getPaperSize() {
        return paperSize;
    }

    void setPaperSize(int value) {
        this.paperSize = value;
    }

    int getFitToPagesWide() {
        return fitToPagesWide;
    }

    void setFitToPagesWide(int value) {
        this.fitToPagesWide = value;
    }

    int getFitToPagesTall() {
        return fitToPagesTall;
    }

    void setFitToPagesTall(int value) {
        this.fitToPagesTall = value;
    }

    int getZoom() {
        return zoom;
    }

    void setZoom(int value) {
        this.zoom = value;
    }

    int getHorizontalResolution() {
        return horizontalResolution;
    }

    void setHorizontalResolution(int value) {
        this.horizontalResolution = value;
    }

    int getVerticalResolution() {
        return verticalResolution;
    }

    void setVerticalResolution(int value) {
        this.verticalResolution = value;
    }

    int getOrientation() {
        return orientation;
    }

    void setOrientation(int value) {
        this.orientation = value;
    }

    int getFirstPageNumber() {
        return firstPageNumber;
    }

    void setFirstPageNumber(int value) {
        this.firstPageNumber = value;
    }

    boolean isAutoFirstPageNumber() {
        return autoFirstPageNumber;
    }

    void setAutoFirstPageNumber(boolean value) {
        this.autoFirstPageNumber = value;
    }

    int getOrder() {
        return order;
    }

    void setOrder(int value) {
        this.order = value;
    }

    boolean isBlackAndWhite() {
        return blackAndWhite;
    }

    void setBlackAndWhite(boolean value) {
        this.blackAndWhite = value;
    }

    boolean isPrintDraft() {
        return printDraft;
    }

    void setPrintDraft(boolean value) {
        this.printDraft = value;
    }

    int getPrintComments() {
        return printComments;
    }

    void setPrintComments(int value) {
        this.printComments = value;
    }

    int getPrintErrors() {
        return printErrors;
    }

    void setPrintErrors(int value) {
        this.printErrors = value;
    }

    boolean isCenterHorizontally() {
        return centerHorizontally;
    }

    void setCenterHorizontally(boolean value) {
        this.centerHorizontally = value;
    }

    boolean isCenterVertically() {
        return centerVertically;
    }

    void setCenterVertically(boolean value) {
        this.centerVertically = value;
    }

    boolean isPrintHeadings() {
        return printHeadings;
    }

    void setPrintHeadings(boolean value) {
        this.printHeadings = value;
    }

    boolean isPrintGridlines() {
        return printGridlines;
    }

    void setPrintGridlines(boolean value) {
        this.printGridlines = value;
    }

    boolean isPercentScale() {
        return percentScale;
    }

    void setPercentScale(boolean value) {
        this.percentScale = value;
    }

    double getLeftMarginInch() {
        return leftMarginInch;
    }

    void setLeftMarginInch(double value) {
        this.leftMarginInch = value;
    }

    double getRightMarginInch() {
        return rightMarginInch;
    }

    void setRightMarginInch(double value) {
        this.rightMarginInch = value;
    }

    double getTopMarginInch() {
        return topMarginInch;
    }

    void setTopMarginInch(double value) {
        this.topMarginInch = value;
    }

    double getBottomMarginInch() {
        return bottomMarginInch;
    }

    void setBottomMarginInch(double value) {
        this.bottomMarginInch = value;
    }

    double getHeaderMarginInch() {
        return headerMarginInch;
    }

    void setHeaderMarginInch(double value) {
        this.headerMarginInch = value;
    }

    double getFooterMarginInch() {
        return footerMarginInch;
    }

    void setFooterMarginInch(double value) {
        this.footerMarginInch = value;
    }

    /**
     * section must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException and stores
     * nothing. A null text is stored as given.
     */
    void setHeader(int section, String text) {
        headers[section] = text;
    }

    /**
     * Returns null for a section that was never set.
     */
    String getHeader(int section) {
        return headers[section];
    }

    void setFooter(int section, String text) {
        footers[section] = text;
    }

    String getFooter(int section) {
        return footers[section];
    }

    /**
     * Even-page and first-page texts go to their own arrays and leave the default header and
     * footer untouched.
     */
    void setEvenHeader(int section, String text) {
        evenHeaders[section] = text;
    }

    void setEvenFooter(int section, String text) {
        evenFooters[section] = text;
    }

    void setFirstPageHeader(int section, String text) {
        firstPageHeaders[section] = text;
    }

    void setFirstPageFooter(int section, String text) {
        firstPageFooters[section] = text;
    }
}
