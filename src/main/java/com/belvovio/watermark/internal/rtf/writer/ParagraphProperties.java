package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphProperties extends com.belvovio.watermark.internal.rtf.writer.ParagraphPropertyData {
    private boolean allStyles;
    private boolean alternateStyleNames;
    private boolean clearFormatting;
    private boolean customStyles;
    private boolean directFormattingOnNumbering;
    private boolean directFormattingOnParagraphs;
    private boolean directFormattingOnTables;
    private int firstLineIndent;
    private boolean hangingIndent;
    private int hangingOffset;
    private boolean headingStyles;
    private boolean latentStyles;
    private int leftIndent;
    private boolean numberingStyles;
    private boolean stylesInUse;
    private com.belvovio.watermark.internal.rtf.writer.TabStops tabStops;
    private boolean tableStyles;
    private boolean top3HeadingStyles;
    private boolean visibleStyles;

    public ParagraphProperties(Object p0) {
    }

    public boolean contains(int value) {
        return false;
    }

    public Object getAttr(int intValue, int intValue1) {
        return null;
    }

    public int getHangingOffset() {
        return hangingOffset;
    }

    public int getLeftIndent() {
        return leftIndent;
    }

    public com.belvovio.watermark.internal.rtf.writer.TabStops getTabStops() {
        return tabStops;
    }

    public boolean hasHangingIndent() {
        return hangingIndent;
    }

    public Object setAllStyles(boolean value) {
        return null;
    }

    public Object setAlternateStyleNames(boolean value) {
        return null;
    }

    public Object setClearFormatting(boolean value) {
        return null;
    }

    public Object setCustomStyles(boolean value) {
        return null;
    }

    public Object setDirectFormattingOnNumbering(boolean value) {
        return null;
    }

    public Object setDirectFormattingOnParagraphs(boolean value) {
        return null;
    }

    public Object setDirectFormattingOnTables(boolean value) {
        return null;
    }

    public Object setFirstLineIndent(int value) {
        return null;
    }

    public Object setHeadingStyles(boolean value) {
        return null;
    }

    public Object setLatentStyles(boolean value) {
        return null;
    }

    public Object setLeftIndent(int value) {
        return null;
    }

    public Object setNumberingStyles(boolean value) {
        return null;
    }

    public Object setStylesInUse(boolean value) {
        return null;
    }

    public Object setTableStyles(boolean value) {
        return null;
    }

    public Object setTop3HeadingStyles(boolean value) {
        return null;
    }

    public Object setVisibleStyles(boolean value) {
        return null;
    }
}
