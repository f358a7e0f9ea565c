/*
 * Turns a row's run lengths into ARGB pixels inside a window taken from a ColorModel2: columns
 * from highBound up to limit, and rows from lowBound on. A decoder calls advance for each run,
 * emit between runs and nextRow at each row end, and runs doubles as the reference row. decodeInto
 * starts each output buffer. It first writes, in the fill colour, any rows still owed from
 * setState, then replays the part of the current row already decoded.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bilevel;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class RunDecoder extends RunPainter {

    private final int lowBound;
    private final int highBound;
    private final int limit;
    private final int width;
    private int row;
    private int col;
    private int target;
    private int[] output;
    private ColorModel2 cursor = new ColorModel2();
    private int outPos;
    private int fill;

    public RunDecoder(ColorModel2 model, int width, int row, boolean whiteFirst) {
        super(width, whiteFirst);
        this.width = width;
        this.lowBound = model.getTop();
        this.highBound = model.getLeft();
        this.limit = model.getRight();
        this.row = row;
        this.fill = palette[0];
    }

    public boolean atStart() {
        return col == 0;
    }

    public boolean atWidth() {
        return col >= width;
    }

    public boolean hasRoom() {
        return outPos < output.length;
    }

    public int getRow() {
        return row;
    }

    public void decodeInto(int[] output, ColorModel2 source) {
        this.output = output;
        source.copyTo(cursor);
        this.outPos = 0;
        this.fillPending();
        // The current row was partly written into an earlier buffer, so its runs from the window's
        // left edge up to col are replayed, with colours alternating from palette[0]. With runs
        // [5,3], left 2 and col 8, this writes 3 pixels of palette[0] and then 3 of palette[1].
        if (row == source.getTop() && col > source.getLeft()) {
            int colStart = source.getLeft();
            int phase = 0;
            int prevEnd = 0;
            int remaining = this.output.length - this.outPos;
            int consumed = 0;
            for (int k = 0; k < runs.length; k++) {
                int run = runs[k];
                int end = prevEnd + run;
                // Zero-length runs write nothing but still flip the colour.
                if (run > 0 && end > colStart) {
                    int n = MathUtils.minInt(end - colStart, remaining);
                    int value = palette[phase];
                    for (int j = 0; j < n; j++) {
                        this.output[this.outPos++] = value;
                    }
                    remaining -= n;
                    if (remaining <= 0) {
                        return;
                    }
                    colStart = end;
                }
                if (++phase == 2) {
                    phase = 0;
                }
                prevEnd = end;
                consumed += run;
                if (consumed == col) {
                    return;
                }
            }
        }
    }

    public void nextRow() {
        this.row++;
        this.col = 0;
        this.color = 0;
        // A fresh array leaves the array that getChangingElements returned for the finished row
        // intact.
        this.runs = new int[this.runs.length];
        this.position = 0;
    }

    /**
     * Counts the rest of the row in the current run, then pads the output with fill up to row
     * target.
     */
    public void setState(int target, int fill) {
        this.runs[this.position] += this.width - this.col;
        this.fill = fill;
        this.target = target;
        this.fillPending();
    }

    /** Ends the current run: the next run goes into the next slot, in the other colour. */
    public void emit() {
        super.advance();
    }

    /**
     * The run lengths of the row so far, one slot a run from the first (white) run on: the
     * changing elements of the row as distances, the reference of the next row (T.4 4.2.1.3.1).
     */
    public int[] getChangingElements() {
        return this.getRuns();
    }

    public void advance(int count) {
        // The run is capped at the row end, while col still moves by the full count.
        this.runs[this.position] += MathUtils.minInt(count, this.width - this.col);
        if (count > 0) {
            if (this.row >= this.lowBound) {
                // Overlap of [col, col+count) with the window: col 10 and count 20 with a window
                // from 15 to 25 give 10 pixels.
                int span = MathUtils.minInt(count + this.col, this.limit) - MathUtils.maxInt(this.col, this.highBound);
                int n = MathUtils.minInt(this.output.length - this.outPos, span);
                if (n > 0) {
                    int value = palette[this.color];
                    int end = this.outPos + n;
                    while (this.outPos < end) {
                        this.output[this.outPos] = value;
                        this.outPos++;
                    }
                }
            }
            this.col += count;
        }
    }

    private void fillPending() {
        if (this.row < target) {
            int lowRow = this.cursor.getTop();
            // Fills up to (target - top) window rows, less what the output already holds, and then
            // derives row and col from outPos. With width 100, top 5, target 8 and room for 1000,
            // it writes 300 pixels and lands on row 8.
            int n = MathUtils.minInt((target - lowRow) * (this.limit - this.highBound) - this.outPos, this.output.length - this.outPos);
            for (int i = 0; i < n; i++) {
                output[this.outPos++] = fill;
            }
            this.row = this.outPos / (this.limit - this.highBound) + lowRow;
            this.col = this.outPos % (this.limit - this.highBound) + this.cursor.getLeft();
            // When the fill ends exactly at the start of target, row and col step back to the end
            // of the previous row, so the next nextRow enters target.
            if (col == 0 && target == this.row) {
                this.row--;
                this.col = this.width;
                this.fill = palette[0];
            }
        }
    }
}
