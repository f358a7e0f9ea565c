package com.belvovio.watermark.internal.rtf.writer;

public class BrushTransform extends com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF {
}
