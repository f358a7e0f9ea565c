/*
 * Turns a 1-bit-per-pixel glyph bitmap into path rectangles. trace walks rows top to bottom and
 * columns left to right. Bit index is row * width + col, so bits are packed with no per-row
 * padding and read high bit first within each byte. A Cursor records the current run of set bits
 * in one row. emitRun scales each run into a closed four-corner path on the FontModel's glyph
 * outline.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

class BitmapTracer {
    private static class Cursor extends ChartComponent {
        /**
         * Sentinel at (-1, -1); trace copies from it and never modifies it in place.
         */
        public static Cursor EMPTY = new Cursor(-1, -1);

        public int startX;

        public int endX;

        public int row;

        public Cursor() {
        }

        public Cursor(int startX, int row) {
            this.startX = startX;
            this.endX = this.startX;
            this.row = row;
        }

        public final boolean isEmpty() {
            // Emptiness looks only at startX and row; endX is ignored.
            return startX == EMPTY.startX && row == EMPTY.row;
        }

        public void copyTo(Cursor target) {
            target.startX = startX;
            target.endX = endX;
            target.row = row;
        }

        public Cursor duplicate() {
            Cursor copy = new Cursor();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return this.duplicate();
        }

        @Override
        public Object Clone() {
            return this.duplicate();
        }

        private boolean sameAs(Cursor other) {
            return other.startX == startX && other.endX == endX && other.row == row;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }

            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof Cursor)) {
                return false;
            }

            return this.sameAs((Cursor) obj);
        }
    }

    private FontModel target;

    private double scale;

    public BitmapTracer(FontModel target, double scale) {
        this.target = target;
        this.scale = scale;
    }

    // emits one rectangle for each horizontal run of set bits
    public final void trace(BitmapFont.BitmapData bitmap) {
        // Starting from a copy keeps the shared sentinel untouched when endX is incremented.
        Cursor cursor = Cursor.EMPTY.duplicate();

        int row = 0;
        while (row < bitmap.getHeight()) {
            for (int col = 0; col < bitmap.getWidth(); col++) {
                int bitIndex = row * bitmap.getWidth() + col;
                int byteIndex = TypeUtils.convert((double) bitIndex / 8, 14);
                // The mask selects bit (bitIndex - byteIndex * 8) counted from the high bit: with
                // bitIndex 13 and byteIndex 1 it is 1 << 2.
                boolean bit = (TypeUtils.convert(Byte.valueOf(bitmap.getData()[byteIndex]), 6) & 1 << (7 - (bitIndex - byteIndex * 8))) != 0;
                if (bit) {
                    if (cursor.isEmpty()) {
                        cursor = new Cursor(col, row);
                    } else {
                        cursor.endX++;
                    }
                } else if (!cursor.isEmpty()) {
                    // A copy is emitted because the cursor is reset in place on the next line.
                    this.emitRun(bitmap, cursor.duplicate());
                    Cursor.EMPTY.copyTo(cursor);
                }
            }

            // Runs never span rows; a run still open at the row's end is flushed here.
            if (!cursor.isEmpty()) {
                this.emitRun(bitmap, cursor.duplicate());
                Cursor.EMPTY.copyTo(cursor);
            }
            row++;
        }
    }

    private void emitRun(BitmapFont.BitmapData bitmap, Cursor run) {
        double rectStartX = (run.startX + bitmap.getOffsetX()) * this.scale;
        // The + 1.0 * scale below makes the rectangle cover the last pixel, so a run from column 3
        // to 5 spans 3 pixel widths.
        double rectEndX = (run.endX + bitmap.getOffsetX()) * this.scale;
        // Simplifies to (bottomOffset - row) * scale: bottomOffset 2, row 0 and scale 10 give 20,
        // and the rectangle spans y 20 to 30.
        double rowBottom = (bitmap.getHeight() - run.row - (bitmap.getHeight() - bitmap.getBottomOffset())) * this.scale;

        // Corners go bottom-left, top-left, top-right and bottom-right, and the final call returns
        // to the start point.
        target.getGlyphOutline().getPathSink().addLine(new QuadPointsAnnotation(rectStartX, rowBottom));
        target.getGlyphOutline().getPathSink().addPoint(new Point2D2(rectStartX, rowBottom + 1.0 * scale));
        target.getGlyphOutline().getPathSink().addPoint(new Point2D2(rectEndX + 1.0 * scale, rowBottom + 1.0 * scale));
        target.getGlyphOutline().getPathSink().addPoint(new Point2D2(rectEndX + 1.0 * scale, rowBottom));
        target.getGlyphOutline().getPathSink().addCurve(new PointD(rectStartX, rowBottom));
    }
}
