/*
 * Holds a glyph's horizontal metrics: its advance width and left side bearing. They are read from
 * or written to a stream as two 16-bit values, 4 bytes in all. copy, clone and Clone each create a
 * new instance through copyTo, and equals compares the two fields.
 */
package com.belvovio.watermark.internal.font.tables;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamWriter;

public class HorizontalMetric extends ChartComponent
{
    public int advanceWidth;
    public short leftSideBearing;

    public HorizontalMetric()
    {
    }

    public HorizontalMetric(int advanceWidth, short leftSideBearing)
    {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    public HorizontalMetric(StreamReader reader)
    {
        // Read as unsigned, so widths up to 65535 fit in the int field.
        advanceWidth = reader.readUInt16();
        leftSideBearing = reader.readInt16();
    }

    public final void write(StreamWriter writer)
    {
        writer.writeUInt16(advanceWidth & 0xffff);
        writer.writeUInt16(leftSideBearing);
    }

    public void copyTo(HorizontalMetric metric)
    {
        // Copies into an existing instance, overwriting both fields of the target.
        metric.advanceWidth = advanceWidth;
        metric.leftSideBearing = leftSideBearing;
    }

    public HorizontalMetric copy()
    {
        HorizontalMetric metric = new HorizontalMetric();
        copyTo(metric);

        return metric;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean isSameAs(HorizontalMetric metric)
    {
        return (metric.advanceWidth == this.advanceWidth) &&
                (metric.leftSideBearing == this.leftSideBearing);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // Instances of any HorizontalMetric subclass with the same two field values count as
        // equal.
        if (!(obj instanceof HorizontalMetric)) return false;
        return isSameAs((HorizontalMetric) obj);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }
}
