/*
 * Holds horizontal metrics. The constructor reads the given number of advance-width and
 * left-bearing pairs into arrays, and the getters answer per glyph, with a fallback for glyphs
 * past that count.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

class HmtxTable extends FontTable2 {

    public int numberOfMetrics;

    private int[] advanceWidths;

    private short[] leftSideBearings;

    public HmtxTable(int numberOfMetrics, byte[] data) {
        super("hmtx", data);

        // Validate metrics number
        if (numberOfMetrics <= 0) {
            throw new ArgumentException("Number of metrics in 'htmx' table must be more than zero");
        }

        // Setup table objects
        ByteReader reader = new ByteReader(data);
        this.numberOfMetrics = numberOfMetrics;
        this.advanceWidths = new int[numberOfMetrics];
        this.leftSideBearings = new short[numberOfMetrics];

        // Read table data
        for (int i = 0; i < numberOfMetrics; i++) {
            this.advanceWidths[i] = reader.readUShort();
            this.leftSideBearings[i] = reader.readShort();
        }
    }

    public final int getAdvanceWidth(int glyph) {
        if (glyph < this.numberOfMetrics) {
            return this.advanceWidths[glyph];
        } else {
            // Glyphs past the last full pair reuse the final advance width.
            return this.advanceWidths[this.numberOfMetrics - 1];
        }
    }

    public final short getLeftSideBearing(int glyph) {
        if (glyph < this.numberOfMetrics) {
            return this.leftSideBearings[glyph];
        } else {
            // Past the pairs, bearings come straight from the raw bytes as a signed big-endian
            // short. With 3 metrics the pairs fill bytes 0 to 11, and glyph 4 is read at 2*4+2*3 =
            // 14.
            return (short) (data[2 * glyph + 2 * numberOfMetrics] << 8 | data[2 * glyph + 2 * numberOfMetrics + 1] & 0xFF);
        }
    }
}
