package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options a document's page layout is built with: whether hidden text and paragraph marks
 * are laid out, how revisions are shown, and whether the layout may take the optimized path
 * (nothing in the document needs the full one) or is partial (not every page is laid out).
 */
public class RenderContext implements Cloneable {
    private boolean showHiddenText;
    private boolean showParagraphMarks;
    private boolean optimized;
    private boolean partial;
    private RevisionDisplay revisionDisplay = new RevisionDisplay();
    private SaveOptions settings;
    private boolean layoutEnabled;

    public RenderContext() {
    }

    /**
     * Whether the page layout lays out the shapes it meets (the shape renderer switches it on
     * while it asks the layout for a shape's rectangle, and puts the caller's setting back).
     */
    public boolean isLayoutEnabled() {
        return layoutEnabled;
    }

    public void setLayoutEnabled(boolean value) {
        layoutEnabled = value;
    }

    public boolean isShowHiddenText() {
        return showHiddenText;
    }

    public void isShowHiddenText(boolean value) {
        showHiddenText = value;
    }

    /**
     * Whether formatting marks show (see isShowParagraphMarks), under the name the line measures
     * read it by: a cell's end mark then takes room on its line.
     */
    boolean isDisabled() {
        return showParagraphMarks;
    }

    public boolean isShowParagraphMarks() {
        return showParagraphMarks;
    }

    public void isShowParagraphMarks(boolean value) {
        showParagraphMarks = value;
    }

    RevisionDisplay getRevisionDisplay() {
        return revisionDisplay;
    }

    private int numeralFormat;

    /**
     * The digits the layout shows numbers with: 0 European (the default), 1 Arabic-Indic always, 2
     * and 3 Arabic-Indic in right-to-left Arabic-script text only (by context, by the system), as
     * TextSegments applies them.
     */
    int getNumeralFormat() {
        return numeralFormat;
    }

    void setNumeralFormat(int value) {
        numeralFormat = value;
    }

    boolean isOptimized() {
        return optimized;
    }

    void setOptimized(boolean value) {
        optimized = value;
    }

    boolean isPartial() {
        return partial;
    }

    void setPartial(boolean value) {
        partial = value;
    }

    RenderContext cloneContext() {
        try {
            RenderContext copy = (RenderContext) clone();
            copy.revisionDisplay = revisionDisplay.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color pageOutline =
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty;
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color columnOutline =
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty;
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color headerOutline =
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty;
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color footerOutline =
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty;
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color lineOutline =
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty;

    /**
     * The colours in which the outlines of pages, columns, headers, footers and lines are drawn
     * over a rendered page to show its layout; empty (the default) for none.
     */
    com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getPageOutline() {
        return pageOutline;
    }

    void setPageOutline(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        pageOutline = value;
    }

    com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getColumnOutline() {
        return columnOutline;
    }

    void setColumnOutline(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        columnOutline = value;
    }

    com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getHeaderOutline() {
        return headerOutline;
    }

    void setHeaderOutline(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        headerOutline = value;
    }

    com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getFooterOutline() {
        return footerOutline;
    }

    void setFooterOutline(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        footerOutline = value;
    }

    com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getLineOutline() {
        return lineOutline;
    }

    void setLineOutline(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        lineOutline = value;
    }

    /** The save options the layout is made for, or null before a save. */
    SaveOptions getSettings() {
        return settings;
    }

    /** Takes the options of a save of the document before it is written. */
    void prepare(DocumentContext document, SaveOptions options) {
        settings = options;
    }

    private RenderOptions renderOptions = new RenderOptions();

    /** The options pages are drawn with (their colour mode). */
    RenderOptions getRenderOptions() {
        return renderOptions;
    }
}
