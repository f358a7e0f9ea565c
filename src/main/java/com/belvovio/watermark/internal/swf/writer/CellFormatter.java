/*
 * Passes each outline call of a glyph straight to the wrapped content stream, so a font outline
 * walker writes SWF shape records; opening the stream and writing its end record are left to the
 * caller.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.core.api.system.internal.font.OutlineSink;

/** Takes a glyph's outline into the shape records of a content stream. */
public class CellFormatter implements OutlineSink {
    private final ContentStream stream;

    public CellFormatter(ContentStream stream) {
        this.stream = stream;
    }

    @Override
    public void moveTo(double x, double y) {
        stream.moveTo(x, y);
    }

    @Override
    public void lineTo(double x, double y) {
        stream.lineTo(x, y);
    }

    @Override
    public void quadTo(double cx, double cy, double x, double y) {
        stream.quadTo(cx, cy, x, y);
    }

    @Override
    public void closeFigure() {
        stream.closeFigure();
    }
}
