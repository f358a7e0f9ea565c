package com.belvovio.watermark.internal.drawing.graphics.core.bitops;

import com.belvovio.watermark.internal.c.a.i.t.bitops.FieldEndNode;

/**
 * The parameters of a custom text stamp: its lines and font name (each masked), the font size,
 * the box size and the horizontal and vertical alignment of the lines in it.
 */
public class StampParams extends FieldEndNode {
    public byte[] linesData;
    public float fontSize;
    public byte[] fontData;
    public int horizontalAlign;
    public int verticalAlign;
}
