package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataPointElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Marker;

/**
 * Reads a series' c:dPt (ECMA-376 Part 1, 21.2.2.52), the format of one data point, into the point
 * and writes it back: c:invertIfNegative, c:marker (its c:symbol, ST_MarkerStyle in order as the
 * marker format keeps it, -1 none given; c:size; c:spPr), c:bubble3D, c:explosion and c:spPr.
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
        if (element.getMarker() != null)
        {
            BulletInterface marker = point.getBulletFormat();
            if (element.getMarker().getSymbol() != null)
            {
                marker.setSymbol(element.getMarker().getSymbol().getVal());
            }
            if (element.getMarker().getSize() != null)
            {
                marker.setSize(element.getMarker().getSize().getVal());
            }
            ShapePropertiesConverter.applyShapeProperties(marker.getFont(), element.getMarker().getSpPr(), resources);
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
        boolean ownMarker = point instanceof ChartSeriesPoint && ((ChartSeriesPoint) point).hasMarker();
        if (adder == null || !ownFormat && !ownMarker && point.getExplosion() == -1 && !point.isBubble3D())
        {
            return;
        }
        DataPointElement2 element = adder.create();
        element.getIdx().setValue(index);
        if (point instanceof ChartSeriesPoint)
        {
            element.getInvertIfNegativeFactory().create().setValue(((ChartSeriesPoint) point).getFillFormat().getInvertIfNegative());
        }
        if (ownMarker)
        {
            BulletInterface marker = point.getBulletFormat();
            Marker markerElement = element.getMarkerFactory().create();
            if (marker.getSymbol() != -1)
            {
                markerElement.getSymbolFactory().create().setVal(marker.getSymbol());
            }
            if (marker.getSize() > 0)
            {
                markerElement.getSizeFactory().create().setVal(marker.getSize());
            }
            ShapePropertiesConverter.applyShapeProperties(marker.getFont(), markerElement.getSpPrFactory(), context, null, false);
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
