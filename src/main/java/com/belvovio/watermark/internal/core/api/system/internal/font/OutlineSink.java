package com.belvovio.watermark.internal.core.api.system.internal.font;

/** Takes the outline of a glyph: figures of lines and curves, in the glyph's units. */
public interface OutlineSink {
    void moveTo(double x, double y);

    void lineTo(double x, double y);

    void quadTo(double cx, double cy, double x, double y);

    void closeFigure();
}
