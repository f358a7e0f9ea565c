package com.belvovio.watermark.internal.rtf.writer;

/**
 * The properties of a section (page size and margins, columns, line numbering, page borders,
 * section start...), by attribute key. Lengths are in twips. A property that the section does not
 * set has the default that the RTF specification gives for it (\paperw12240, \paperh15840,
 * \margl1800, \margr1800, \margt1440, \margb1440, \headery720, \footery720, \cols1, \colsx720,
 * \sbkpage, \pgnstart1); the WordprocessingML defaults of the others (ECMA-376 part 1, 17.6)
 * agree.
 */
public class SectionProperties extends AttributeCollection {
    @Override
    Object getDefaultAttr(int key) {
        switch (key) {
            case 2030: // startType: a new page
                return 2;
            case 2040: // titlePage
            case 2050: // pageStartsAt
            case 2060: // separateColumns
            case 2100: // suppressEndNotes
            case 2230: // pageBorderOnTop
            case 2410: // rtlGutter
            case 2450: // bidi
                return false;
            case 2110: // lineNumRestart: each page
            case 2120: // lineNumCountBy: no line numbers
            case 2220: // pageBorderDisplay: all pages
            case 2240: // pageBordersOffsetFrom: the text
            case 2312: // gutter
            case 2340: // verticalAlignment: top
            case 2400: // lineNumDistance: automatic
                return 0;
            case 2180: // lineNumStart
            case 2200: // page starting number
            case 2210: // pageOrientation: portrait
            case 2350: // columnCount
                return 1;
            case 2260: // pageWidth
                return 12240;
            case 2270: // pageHeight
                return 15840;
            case 2280: // leftMargin
            case 2290: // rightMargin
                return 1800;
            case 2300: // topMargin
            case 2310: // bottomMargin
                return 1440;
            case 2320: // headerPageMargin
            case 2330: // footerPageMargin
            case 2370: // columnDefaultSpace
                return 720;
            case 2360: // columnsAreEqualWidth
                return true;
            default:
                return null;
        }
    }

    /**
     * The value the section sets itself, or null.
     */
    public Object getDirectSectionAttr(int key) {
        return get(key);
    }

    /**
     * The value that applies when the section does not set one.
     */
    public Object fetchInheritedSectionAttr(int key) {
        return getDefaultAttr(key);
    }

    public void setSectionAttr(int key, Object value) {
        set(key, value);
    }

    public void setAttr(int key, Object value) {
        set(key, value);
    }

    @Override
    public SectionProperties deepClone() {
        return (SectionProperties) super.deepClone();
    }

    /**
     * The default of a section attribute where nothing sets it (see getDefaultAttr).
     */
    static Object defaultValue(int key) {
        return new SectionProperties().getDefaultAttr(key);
    }

    /**
     * The number style of the section's page numbers (key 2010, w:pgNumType fmt; MS-DOC nfc: 0
     * decimal, 1 upper roman, 2 lower roman, 3 upper letter, 4 lower letter...).
     */
    void setPageNumberStyle(int value) {
        set(2010, Integer.valueOf(value));
    }

    /** The number of the section's first page (key 2200, w:pgNumType start). */
    void setPageStartingNumber(int value) {
        set(2200, Integer.valueOf(value));
    }

    /** The number of text columns (key 2350, w:cols num); 1 where none is set. */
    int getColumnsCount() {
        Object value = get(2350);
        return value instanceof Number ? ((Number) value).intValue() : 1;
    }

    void setColumnsCount(int value) {
        set(2350, Integer.valueOf(value));
    }

    /** The space between text columns in twips (key 2370, w:cols space); 720 where none is set. */
    int getColumnSpacing() {
        Object value = get(2370);
        return value instanceof Number ? ((Number) value).intValue() : 720;
    }

    void setColumnSpacing(int value) {
        set(2370, Integer.valueOf(value));
    }

    /** Whether the section runs right to left (key 2450, w:bidi). */
    boolean getBidi() {
        return Boolean.TRUE.equals(get(2450));
    }
}
