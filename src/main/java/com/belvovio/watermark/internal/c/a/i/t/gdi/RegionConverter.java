/*
 * Turns a graphics path into a WMF region record built from the path's region scans. toWmfRegion
 * gets the scan rectangles under an identity matrix, takes the bounding box from getRegionBounds,
 * and writes one scan per rectangle with rounded coordinates. getRegionBounds unions the same
 * scans and returns defaultBounds when there are none. Both methods build the region from the path
 * themselves, so toWmfRegion builds it twice.
 */
package com.belvovio.watermark.internal.c.a.i.t.gdi;

import com.belvovio.watermark.internal.imaging.core.graphics.formats.wmf.objects.WmfRegion;
import com.belvovio.watermark.internal.imaging.core.graphics.formats.wmf.objects.WmfRegionScan;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.imaging.core.graphics.paths.PathHelper;

public class RegionConverter {
    /**
     * Fallback for a path with no scans: the origin -3.4028235E38F equals -Float.MAX_VALUE, width
     * and height are Float.MAX_VALUE, and getRegionBounds returns this same instance.
     */
    public static RectangleF defaultBounds = new RectangleF(-3.4028235E38F, -3.4028235E38F, Float.MAX_VALUE, Float.MAX_VALUE);
    /**
     * Has the same extents as defaultBounds, held as a final RectF.
     */
    public static final RectF unboundedBounds = new RectF(-3.4028235E38F, -3.4028235E38F, Float.MAX_VALUE, Float.MAX_VALUE);

    public static WmfRegion toWmfRegion(GraphicsPath path) {
        RectF[] rects = PathHelper.createRegion(path).getRegionScans(new Matrix());
        // The box comes from a second region build in getRegionBounds, so an empty path gets
        // defaultBounds as its bounds.
        RectangleF box = getRegionBounds(path).deepClone();

        WmfRegion region2 = new WmfRegion();
        region2.setBoundingRectangle(Rectangle2.fromRectangleF(box.deepClone()).deepClone());
        region2.setObjectType((short) 6);
        // With no scans, the record keeps only its bounds and type, and setScans is never called.
        if (rects.length == 0) {
            return region2;
        }

        region2.setScans(new WmfRegionScan[rects.length]);
        for (int i = 0; i < rects.length; i++) {
            region2.getScans()[i] = new WmfRegionScan();
            // Each scan gets a one-element PointF array, then the rounded rectangle location is
            // copied into that element.
            region2.getScans()[i].setScanLines((PointF[])(PointF[])SystemArray.unwrap(SystemArray.createArray(com.belvovio.watermark.internal.util.TypeHelper.typeOf(PointF.class), 1)));

            (new PointF(
                    com.belvovio.watermark.internal.util.TypeHelper.castToInt32((MathUtil.round(rects[i].getLocation().getX())), 14),
                    com.belvovio.watermark.internal.util.TypeHelper.castToInt32((MathUtil.round(rects[i].getLocation().getY())), 14))).copyTo(region2.getScans()[i].getScanLines()[0]);
            // Top and bottom are rounded as well, so a rectangle spanning y 2.4 to 7.6 gives top 2
            // and bottom 8.
            region2.getScans()[i].setTop(com.belvovio.watermark.internal.util.TypeHelper.castToInt32((MathUtil.round(rects[i].getTop())), 14));
            region2.getScans()[i].setBottom(com.belvovio.watermark.internal.util.TypeHelper.castToInt32((MathUtil.round(rects[i].getBottom())), 14));
        }

        return region2;
    }

    public static RectangleF getRegionBounds(GraphicsPath path) {
        RectF[] rects = PathHelper.createRegion(path).getRegionScans(new Matrix());
        if (rects == null || rects.length == 0) {
            return defaultBounds;
        } else if (rects.length == 1) {
            return new RectangleF(rects[0].getX(), rects[0].getY(), rects[0].getWidth(), rects[0].getHeight());
        } else {
            RectF union = rects[0].deepClone();
            for (int i = 1; i < rects.length; i++) {
                // union is passed in as a clone and the result is copied back into it, so after
                // each step it holds the running bounds.
                RectF.union(union.deepClone(), rects[i].deepClone()).copyTo(union);
            }
            return new RectangleF(union.getX(), union.getY(), union.getWidth(), union.getHeight());
        }
    }
}
