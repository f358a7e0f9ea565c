package com.belvovio.watermark.internal.c.a.i.t.bitops;

/**
 * The parameters of a stamp drawn on an image: its data, size, ratio, pattern and scales.
 */
public class FieldEndNode {
    public byte[] data;
    public float ratio;
    public int width;
    public int height;
    public byte[] pattern;
    public int xScale;
    public int yScale;
}
