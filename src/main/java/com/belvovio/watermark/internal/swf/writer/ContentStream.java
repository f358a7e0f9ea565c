package com.belvovio.watermark.internal.swf.writer;

/**
 * The shape records of a glyph (SWF 19 SHAPE, fill bits 1 and line bits 0 written before it): a
 * style change that moves the pen and selects fill style 1 for each figure, straight and curved
 * edges by their deltas, and the end record, byte-aligned.
 */
public class ContentStream {
    private final DocumentContext context;
    private int x;
    private int y;
    private int startX;
    private int startY;
    private boolean filled;

    public ContentStream(DocumentContext context) {
        this.context = context;
    }

    private BitWriter out() {
        return context.getStream();
    }

    public void open() {
        x = 0;
        y = 0;
        filled = false;
    }

    public void moveTo(double px, double py) {
        int nx = (int) Math.round(px);
        int ny = (int) Math.round(py);
        BitWriter out = out();
        out.writeBits(0, 1, false);
        out.writeBits(0, 1, false);
        out.writeBits(0, 1, false);
        out.writeBits(filled ? 0 : 1, 1, false);
        out.writeBits(0, 1, false);
        out.writeBits(1, 1, false);
        int bits = Math.max(1, BitWriter.bitsNeeded(new int[]{nx, ny}));
        out.writeBits(bits, 5, false);
        out.writeSignedBits(nx, bits, false);
        out.writeSignedBits(ny, bits, false);
        if (!filled) {
            out.writeBits(1, 1, false);
            filled = true;
        }
        x = nx;
        y = ny;
        startX = nx;
        startY = ny;
    }

    public void lineTo(double px, double py) {
        int dx = (int) Math.round(px) - x;
        int dy = (int) Math.round(py) - y;
        if (dx == 0 && dy == 0) {
            return;
        }
        int bits = Math.min(17, Math.max(2, BitWriter.bitsNeeded(new int[]{dx, dy})));
        BitWriter out = out();
        out.writeBits(1, 1, false);
        out.writeBits(1, 1, false);
        out.writeBits(bits - 2, 4, false);
        out.writeBits(1, 1, false);
        out.writeSignedBits(dx, bits, false);
        out.writeSignedBits(dy, bits, false);
        x += dx;
        y += dy;
    }

    public void quadTo(double cx, double cy, double px, double py) {
        int cdx = (int) Math.round(cx) - x;
        int cdy = (int) Math.round(cy) - y;
        int adx = (int) Math.round(px) - x - cdx;
        int ady = (int) Math.round(py) - y - cdy;
        int bits = Math.min(17, Math.max(2, BitWriter.bitsNeeded(new int[]{cdx, cdy, adx, ady})));
        BitWriter out = out();
        out.writeBits(1, 1, false);
        out.writeBits(0, 1, false);
        out.writeBits(bits - 2, 4, false);
        out.writeSignedBits(cdx, bits, false);
        out.writeSignedBits(cdy, bits, false);
        out.writeSignedBits(adx, bits, false);
        out.writeSignedBits(ady, bits, false);
        x += cdx + adx;
        y += cdy + ady;
    }

    /** Closes the figure with an edge back to its start. */
    public void closeFigure() {
        lineTo(startX, startY);
    }

    /** The end record, the last byte filled out. */
    public void close() {
        out().writeBits(0, 6, false);
        out().flush();
    }
}
