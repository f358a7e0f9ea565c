package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataPointElement2;

/**
 * Reads a series' c:dPt (ECMA-376 Part 1, 21.2.2.52), the format of one data point, into the point
 * and writes it back: c:invertIfNegative, c:bubble3D, c:explosion and c:spPr.
 */
final class DataPointConverter
{
    private DataPointConverter()
    {
    }

    /** On load; absent children leave the point as it is. */
    static void applyDataPoint(ChartDataPoint point, DataPointElement2 element, ResourceCache3 resources)
    {
        if (element.getInvertIfNegative() != null && point instanceof ChartSeriesPoint)
        {
            ((ChartSeriesPoint) point).getFillFormat().setInvertIfNegative(element.getInvertIfNegative().getValue());
        }
        if (element.getBubble3D() != null)
        {
            point.setBubble3D(element.getBubble3D().getValue());
        }
        if (element.getExplosion() != null)
        {
            point.setExplosion((int) element.getExplosion().getValue());
        }
        if (element.getSpPr() != null)
        {
            ShapePropertiesConverter.applyShapeProperties(point.getFormat(), element.getSpPr(), resources);
        }
    }

    /**
     * On save: a c:dPt with the point's index (c:idx, below the series' point count) for a point
     * that has a format of its own, an explosion (-1 is none) or a 3-D bubble; other points write
     * nothing.
     */
    static void applyDataPoint(ChartDataPoint point, DataPointElement2.Factory adder, long index, long count, PresentationExportContext context)
    {
        Trace.assertTrue(index < count);
        boolean ownFormat = point instanceof ChartSeriesPoint && ((ChartSeriesPoint) point).hasFormat();
        if (adder == null || !ownFormat && point.getExplosion() == -1 && !point.isBubble3D())
        {
            return;
        }
        DataPointElement2 element = adder.create();
        element.getIdx().setValue(index);
        if (point instanceof ChartSeriesPoint)
        {
            element.getInvertIfNegativeFactory().create().setValue(((ChartSeriesPoint) point).getFillFormat().getInvertIfNegative());
        }
        if (point.isBubble3D())
        {
            element.getBubble3DFactory().create().setValue(true);
        }
        if (point.getExplosion() != -1)
        {
            element.getExplosionFactory().getValueNode().setValue(point.getExplosion() & 4294967295L);
        }
        if (ownFormat)
        {
            ShapePropertiesConverter.applyShapeProperties(point.getFormat(), element.getSpPrFactory(), context, null, false);
        }
    }
}
