package com.belvovio.watermark.internal.rtf.writer;

/**
 * A rectangle of a shape's geometry by its four edges, as a text box rectangle gives it (VML
 * textboxrect; MS-ODRAW pInscribe 343).
 */
public class ShapeInsets {
    public Coordinate left;
    public Coordinate top;
    public Coordinate right;
    public Coordinate bottom;
}
