package com.belvovio.watermark.internal.c.a.pd.internal.properties;

/**
 * Names of the CSS properties whose computed values the HTML layout reads (CSS 2.1: display 9.2.4,
 * width 10.2, height 10.5, visibility 11.2).
 */
public final class Attributes {
    public static final String display = "display";
    public static final String width = "width";
    public static final String height = "height";
    public static final String visibility = "visibility";
    /** color (CSS 2.1, 14.1), under the name the FO builder reads it by. */
    public static final String Color = "color";
    /** width, under the name the FO builder reads it by. */
    public static final String Width = width;
    /** The names as the HTML handlers read them (display, width, height, border-style). */
    public static final String DISPLAY = display;
    public static final String WIDTH = width;
    public static final String HEIGHT = height;
    public static final String BORDER_STYLE = "border-style";
    /** position (CSS 2.1, 9.3.1). */
    public static final String position = "position";

    private Attributes() {
    }
}
