package com.belvovio.watermark.internal.core.engine.pdf.internal.areas;

/**
 * The keys of an area's traits that the form field renderer reads. A trait whose value is 149
 * is on (the value the renderer tests for).
 */
public final class PdfKeys {
    public static final int START_X = 240;
    public static final int START_Y = 241;
    public static final int FIELD_WIDTH = 242;
    public static final int FIELD_HEIGHT = 243;
    public static final int FONT = 244;
    public static final int FONT_SIZE = 245;
    public static final int FIELD_TYPE = 246;
    public static final int VALUE_FROM_TEXT = 247;
    public static final int VALUE = 248;
    public static final int SELECTED = 249;
    public static final int OPTION_VALUE = 250;
    /** The id of the element an area was made for. */
    public static final int ID = 251;
    /** The name of a form field. */
    public static final int NAME = 252;

    private PdfKeys() {
    }
}
