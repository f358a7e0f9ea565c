package com.belvovio.watermark.internal.rtf.writer;

/**
 * The page setup of a section, read from and written to its section properties: how the section
 * starts, whether its first page has its own header and footer, the text direction, the page
 * size and margins. Lengths are in points (the properties hold twips).
 */
public class PageSetup {
    private final Section section;

    PageSetup(Section section) {
        this.section = section;
    }

    private Object getValue(int key) {
        SectionProperties properties = section.getSectionProperties();
        Object value = properties.getDirectSectionAttr(key);
        return value != null ? value : properties.fetchInheritedSectionAttr(key);
    }

    private int getInt(int key) {
        Object value = getValue(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private double getPoints(int key) {
        return getInt(key) / 20.0;
    }

    /**
     * How the section starts (2030 startType): 0 continuous, 1 new column, 2 new page, 3 even
     * page, 4 odd page.
     */
    public int getSectionStart() {
        return getInt(2030);
    }

    public void setSectionStart(int value) {
        section.getSectionProperties().setSectionAttr(2030, value);
    }

    /**
     * Whether the first page of the section has its own header and footer (2040 titlePage).
     */
    public boolean getDifferentFirstPageHeaderFooter() {
        return Boolean.TRUE.equals(getValue(2040));
    }

    public void setDifferentFirstPageHeaderFooter(boolean value) {
        section.getSectionProperties().setSectionAttr(2040, value);
    }

    /**
     * The direction of the text in the section (2440).
     */
    public int getTextOrientation() {
        return getInt(2440);
    }

    public double getPageWidth() {
        return getPoints(2260);
    }

    public double getPageHeight() {
        return getPoints(2270);
    }

    public double getLeftMargin() {
        return getPoints(2280);
    }

    public double getRightMargin() {
        return getPoints(2290);
    }

    public double getTopMargin() {
        return getPoints(2300);
    }

    public double getBottomMargin() {
        return getPoints(2310);
    }

    /**
     * The width between the left and the right margin, less the gutter (2312).
     */
    public double getTextWidth() {
        return getPageWidth() - getLeftMargin() - getRightMargin() - getPoints(2312);
    }

    public double getContentWidth() {
        return getTextWidth();
    }

    /**
     * How far the header stands from the top of the page (2320, w:pgMar w:header), in points;
     * half an inch where the section gives none.
     */
    public double getHeaderDistance() {
        return getValue(2320) == null ? 36.0 : getPoints(2320);
    }

    /**
     * How far the footer stands from the bottom of the page (2330, w:pgMar w:footer), in points;
     * half an inch where the section gives none.
     */
    public double getFooterDistance() {
        return getValue(2330) == null ? 36.0 : getPoints(2330);
    }

    /**
     * The width of the page's text, between its margins, in points (getTextWidth).
     */
    public double getWidth() {
        return getTextWidth();
    }

    /** Sets the page orientation (2210: 1 portrait, 2 landscape). */
    public void setOrientation(int value) {
        section.getSectionProperties().setSectionAttr(2210, value);
    }

    public void setPageWidth(double points) {
        section.getSectionProperties().setSectionAttr(2260, (int) Math.round(points * 20.0));
    }

    public void setPageHeight(double points) {
        section.getSectionProperties().setSectionAttr(2270, (int) Math.round(points * 20.0));
    }

    /** Sets the left margin (2280), in points. */
    public void setLeftMargin(double points) {
        section.getSectionProperties().setSectionAttr(2280, (int) Math.round(points * 20.0));
    }

    /** Sets the right margin (2290), in points. */
    public void setRightMargin(double points) {
        section.getSectionProperties().setSectionAttr(2290, (int) Math.round(points * 20.0));
    }

    /** Sets the top margin (2300), in points. */
    public void setTopMargin(double points) {
        section.getSectionProperties().setSectionAttr(2300, (int) Math.round(points * 20.0));
    }

    /** Sets the bottom margin (2310), in points. */
    public void setBottomMargin(double points) {
        section.getSectionProperties().setSectionAttr(2310, (int) Math.round(points * 20.0));
    }

    public void setTextOrientation(int value) {
        section.getSectionProperties().setSectionAttr(2440, value);
    }

    /** The number style of the section's page numbers (key 2010, MS-DOC nfc); 0 arabic where none is set. */
    int getPageNumberStyle() {
        Object value = getValue(2010);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
