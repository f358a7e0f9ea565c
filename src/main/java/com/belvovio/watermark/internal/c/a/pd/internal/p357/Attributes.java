package com.belvovio.watermark.internal.c.a.pd.internal.p357;

/**
 * The names of the CSS properties whose computed values the layout rules match on (CSS 2.1:
 * display 9.2.4, white-space 16.6, position 9.3.1, float 9.5.1, list-style-type and
 * list-style-position 12.5.1; CSS Overflow 3: overflow-x and overflow-y).
 */
public final class Attributes {
    /** The box type of an element (display). */
    public static final String NODE_TYPE = "display";
    /** How the white space inside an element is handled (white-space), read from the parent. */
    public static final String CHILD_TYPE = "white-space";
    /** The positioning scheme (position). */
    public static final String ANNOTATION = "position";
    /** The float of a box (float). */
    public static final String FIELD = "float";
    /** Where the list-item marker stands (list-style-position). */
    public static final String MARKER = "list-style-position";
    /** The kind of the list-item marker (list-style-type). */
    public static final String SIBLING = "list-style-type";
    /** The overflow of the horizontal axis (overflow-x). */
    public static final String PAIR_FIRST = "overflow-x";
    /** The overflow of the vertical axis (overflow-y). */
    public static final String PAIR_SECOND = "overflow-y";

    private Attributes() {
    }
}
