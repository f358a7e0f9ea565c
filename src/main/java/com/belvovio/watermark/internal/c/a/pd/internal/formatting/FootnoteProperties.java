package com.belvovio.watermark.internal.c.a.pd.internal.formatting;

/**
 * A region of a simple page master (XSL-FO 1.1 6.4.13) as the layout of its static content reads
 * it: the region's id on the page, its region-name, its display-align, and its overflow along the
 * two directions (7.21.2) as enumeration values, where 42 asks for an error on overflow and 57
 * that the overflow be hidden (clipped).
 */
public class FootnoteProperties {
    /** display-align="before" (7.14.4). */
    public static final int DISPLAY_ALIGN_BEFORE = 13;
    /** overflow="error-if-overflow". */
    public static final int OVERFLOW_ERROR = 42;
    /** overflow="hidden". */
    public static final int OVERFLOW_HIDDEN = 57;

    private final int separatorId;
    private final String number;
    private final int spacing;
    private final int breakBefore;
    private final int breakAfter;

    public FootnoteProperties(int separatorId, String number, int spacing, int breakBefore, int breakAfter) {
        this.separatorId = separatorId;
        this.number = number;
        this.spacing = spacing;
        this.breakBefore = breakBefore;
        this.breakAfter = breakAfter;
    }

    /** The id of the region's reference area on a page. */
    public int getSeparatorId() {
        return separatorId;
    }

    /** The region-name (7.25.17). */
    public String getNumber() {
        return number;
    }

    /** The display-align (7.14.4). */
    public int getSpacing() {
        return spacing;
    }

    /** The overflow along the block-progression direction. */
    public int getBreakBeforeValue() {
        return breakBefore;
    }

    /** The overflow along the inline-progression direction. */
    public int getBreakAfterValue() {
        return breakAfter;
    }
}
