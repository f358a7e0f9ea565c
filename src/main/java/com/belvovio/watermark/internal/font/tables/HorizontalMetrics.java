/*
 * Reads a horizontal metrics table and answers per-glyph queries. The table holds longHorVertCount
 * full records, followed by left side bearings for the remaining glyphs. getMetric returns stored
 * records directly. For glyphs beyond them it builds a new record that reuses the last stored
 * advance width.
 */
package com.belvovio.watermark.internal.font.tables;

import com.belvovio.watermark.internal.c.a.s.internal.objects.ObjectFactory;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util2.StreamReader;

public class HorizontalMetrics
{
    public HorizontalMetric[] metrics;
    public short[] leftSideBearings;

    /**
     * Registers a TypeUtils factory for HorizontalMetric once, when the class loads; the factory
     * produces empty instances.
     */
    static
    {
        TypeUtils.registerFactory(HorizontalMetric.class, new ObjectFactory()
        {
            public HorizontalMetric createMetric()
            {
                return new HorizontalMetric();
            }

            @Override
            public Object createObject()
            {
                return createMetric();
            }
        });
    }

    public HorizontalMetrics(StreamReader reader, int longHorVertCount, int glyphCount)
    {
        this.metrics = (HorizontalMetric[]) ArrayUtil.asArray(ArrayUtil.newArray(TypeUtils.typeOf(HorizontalMetric.class), longHorVertCount));
        for (int i = 0; i < metrics.length; i++)
        {
            metrics[i] = new HorizontalMetric(reader);
        }

        // The bearing count is glyphCount minus the full records, clamped at zero. For example, 10
        // glyphs with 4 records read 6 bearings.
        this.leftSideBearings = new short[Math.max(0, glyphCount - metrics.length)];
        for (int i = 0; i < leftSideBearings.length; i++)
        {
            leftSideBearings[i] = reader.readInt16();
        }
    }

    /**
     * Indexes inside the full records return the stored, shared object, while other indexes return
     * a fresh object. For example, with 4 records whose last width is 500, glyph 6 gives (500,
     * leftSideBearings[2]). A negative index, or one past all bearings, gets a bearing of 0.
     */
    public final HorizontalMetric getMetric(int glyphIndex)
    {
        if (glyphIndex >= 0 && glyphIndex < metrics.length)
        {
            return metrics[glyphIndex];
        }

        int advanceWidth = metrics.length > 0 ? metrics[metrics.length - 1].advanceWidth : 0;

        short lsb = 0;
        int bearingIndex = glyphIndex - metrics.length;
        if (bearingIndex >= 0 && bearingIndex < leftSideBearings.length)
            lsb = leftSideBearings[bearingIndex];

        return new HorizontalMetric(advanceWidth, lsb);
    }
}
