/*
 * Holds a font's horizontal metrics as full advance-and-bearing records followed by bare left
 * bearings, and answers lookups per glyph.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.fonts;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class HorizontalMetrics {
    LongHorMetric[] metrics;
    short[] leftBearings;

    HorizontalMetrics(BinaryReader header, int properties, int count) {
        this.metrics = (LongHorMetric[]) SystemArray.toJavaArray(SystemArray.createInstance(TypeHelper.typeOf(LongHorMetric.class), properties));
        for (int i = 0; i < this.metrics.length; i++) {
            this.metrics[i] = new LongHorMetric(header);
        }
        // properties full records come first, then count minus properties bearings; a count below
        // properties throws on the negative array size.
        this.leftBearings = new short[count - properties];
        for (int i2 = 0; i2 < this.leftBearings.length; i2++) {
            this.leftBearings[i2] = header.readInt16();
        }
    }

    // Glyphs past the metrics array reuse the last advance with their own left bearing
    public LongHorMetric get(int index) {
        if (index < this.metrics.length) {
            return this.metrics[index];
        }
        // Needs at least one full record here. With 3 records and 5 bearings, index 4 takes the
        // advance of record 2 and bearing 1, and index 20 gets bearing 0. In-range indexes return
        // the stored object itself.
        LongHorMetric last = this.metrics[this.metrics.length - 1].copy();
        short leftBearing = 0;
        if (index - this.metrics.length < this.leftBearings.length) {
            leftBearing = this.leftBearings[index - this.metrics.length];
        }
        return new LongHorMetric(last.advance, leftBearing);
    }
}
