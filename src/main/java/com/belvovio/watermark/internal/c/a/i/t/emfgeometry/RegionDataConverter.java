/*
 * Builds a Region as the union of the rectangles in EMF region data, in two overloads that differ
 * in how a transform is applied. The Matrix overload checks the rectangle count against the header
 * and unions the rectangles one by one into a region that starts empty. The TransformMatrix
 * overload unions the rectangles into a java.awt Area first and transforms the whole area at once.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects.EmfRegionData;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.RectF;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

public class RegionDataConverter
{
	
	public static Region createRegionFromData(EmfRegionData regionData, Matrix transform)
	{
		if (regionData == null)
			throw new ArgumentOutOfRangeException("regionData");

		Rectangle2[] outRects = regionData.getRects();
		// A rectangle count that disagrees with the header's count is treated as corrupt data.
		// This check runs before the empty test, so zero rectangles with a non-zero header count
		// throw.
		if (outRects.length != regionData.getHeader().getCountRects())
			throw new ArgumentException("Corrupted data.", "regionData");

		if (outRects.length == 0)
			return null;

		Region rgn = new Region();
		rgn.makeEmpty();
		if (transform != null && !transform.isIdentity())
		{
			for (int i = 0; i < outRects.length; i++)
			{
				// Each rectangle is mapped by its two corners only, as in
				// RectConverter.toTransformedRect, before the union.
				RectF rect = RectConverter.toTransformedRect(outRects[i].copy(), transform);
				rgn.union(rect.copy());
			}
		}
		else
		{
			for (int i = 0; i < outRects.length; i++)
				rgn.unionRect(RectConverter.toRectF(outRects[i].copy()).copy());
		}
		return rgn;
	}

    /** The union of the region data's rectangles, each through the transform (none: as they stand); null for no rectangles. */
    public static Region createRegionFromData(EmfRegionData regionData, com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix transform)
    {
        if (regionData == null)
            throw new ArgumentOutOfRangeException("regionData");
        Rectangle2[] rects = regionData.getRects();
        if (rects == null || rects.length == 0)
            return null;
        java.awt.geom.Area area = new java.awt.geom.Area();
        for (Rectangle2 rect : rects)
        {
            area.add(new java.awt.geom.Area(new java.awt.Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
        }
        // Transforming the finished area maps every edge, so rotated rectangles keep their shape;
        // this overload does not compare against the header count.
        if (transform != null && !transform.isIdentity())
            area.transform(transform.toAffineTransform());
        return new Region(area);
    }
}
