/*
 * Keeps on/off switches for groups of styles and kinds of formatting (all, custom, heading,
 * latent, numbering, table, visible styles; direct formatting on paragraphs, numbering and
 * tables), two integer indents and an object given at construction. Each value has its own setter
 * and nothing ties one to another; the left indent is the only value that reads back here.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphProperties extends com.belvovio.watermark.internal.rtf.writer.ParagraphPropertyData {
    /**
     * Every switch starts false until its setter is called.
     */
    private boolean allStyles;
    private boolean alternateStyleNames;
    private boolean clearFormatting;
    private boolean customStyles;
    private boolean directFormattingOnNumbering;
    private boolean directFormattingOnParagraphs;
    private boolean directFormattingOnTables;
    /**
     * Both indents start at 0, and any int, negative included, is stored as given.
     */
    private int firstLineIndent;
    private boolean headingStyles;
    private boolean latentStyles;
    private int leftIndent;
    private boolean numberingStyles;
    private boolean stylesInUse;
    private boolean tableStyles;
    private boolean top3HeadingStyles;
    private boolean visibleStyles;
    private Object object;

    /**
     * The object goes into this class's own field, and only the no-argument superclass constructor
     * runs, so the inherited getData returns null rather than this object.
     */
    public ParagraphProperties(Object object) {
        this.object = object;
    }

    public int getLeftIndent() {
        return leftIndent;
    }

    public void setAllStyles(boolean value) {
        this.allStyles = value;
    }

    public void setAlternateStyleNames(boolean value) {
        this.alternateStyleNames = value;
    }

    public void setClearFormatting(boolean value) {
        this.clearFormatting = value;
    }

    public void setCustomStyles(boolean value) {
        this.customStyles = value;
    }

    public void setDirectFormattingOnNumbering(boolean value) {
        this.directFormattingOnNumbering = value;
    }

    public void setDirectFormattingOnParagraphs(boolean value) {
        this.directFormattingOnParagraphs = value;
    }

    public void setDirectFormattingOnTables(boolean value) {
        this.directFormattingOnTables = value;
    }

    public void setFirstLineIndent(int value) {
        this.firstLineIndent = value;
    }

    public void setHeadingStyles(boolean value) {
        this.headingStyles = value;
    }

    public void setLatentStyles(boolean value) {
        this.latentStyles = value;
    }

    public void setLeftIndent(int value) {
        this.leftIndent = value;
    }

    public void setNumberingStyles(boolean value) {
        this.numberingStyles = value;
    }

    public void setStylesInUse(boolean value) {
        this.stylesInUse = value;
    }

    public void setTableStyles(boolean value) {
        this.tableStyles = value;
    }

    public void setTop3HeadingStyles(boolean value) {
        this.top3HeadingStyles = value;
    }

    public void setVisibleStyles(boolean value) {
        this.visibleStyles = value;
    }
}
