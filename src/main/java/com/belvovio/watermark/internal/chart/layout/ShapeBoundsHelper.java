/*
 * Moves offset, extent, rotation and flips between transform objects and ShapeBounds2.
 * applyLayoutBounds reads a group transform into a ShapeBounds2, and applyShapeBounds does the
 * same for a shape transform. applyFrameTransform goes the other way: it writes a LineContext's
 * values into a Transform2D2, with NaN replaced by zero, then folds a non-positive width into a
 * horizontal flip. The two applyAutoFit methods copy into a shape's layout bounds only when its
 * transform bounds already hold a set value, as judged by hasAnyValue.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtentSize;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GroupTransform2D;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OffsetPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Transform2D2;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.DoubleHelper;

/*package*/ class ShapeBoundsHelper
{

    public static void applyLayoutBounds(ShapeBounds2 info, GroupTransform2D transform)
    {
        // A null transform leaves info exactly as it was, including any unset markers.
        if (transform == null)
        {
            return;
        }


        // A missing offset or extent falls back to 0 rather than NaN, so after this call position
        // and size read as set.
        double x = 0.0d;
        double y = 0.0d;
        if (transform.getOff() != null)
        {
            x = transform.getOff().getOffsetX();
            y = transform.getOff().getOffsetY();
        }


        double width = 0.0d;
        double height = 0.0d;
        if (transform.getExt() != null)
        {
            width = transform.getExt().getExtentX();
            height = transform.getExt().getExtentY();
        }


        // Flips are written as 1 or 0, never as the -1 unset marker.
        info.setAllProperties(
                x,
                y,
                width,
                height,
                transform.getRotation(),
                (transform.isFlipH()) ? (byte)1 : (byte)0,
                (transform.isFlipV()) ? (byte)1 : (byte)0);
    }

    /**
     * Same mapping as applyLayoutBounds, for a single shape's transform instead of a group's.
     */
    public static void applyShapeBounds(ShapeBounds2 info, Transform2D2 transform)
    {
        if (transform == null)
        {
            return;
        }


        double x = 0.0d;
        double y = 0.0d;
        if (transform.getOff() != null)
        {
            x = transform.getOff().getOffsetX();
            y = transform.getOff().getOffsetY();
        }


        double width = 0.0d;
        double height = 0.0d;
        if (transform.getExt() != null)
        {
            width = transform.getExt().getExtentX();
            height = transform.getExt().getExtentY();
        }


        info.setAllProperties(
                x,
                y,
                width,
                height,
                transform.getRotation(),
                (transform.isFlipH()) ? (byte)1 : (byte)0,
                (transform.isFlipV()) ? (byte)1 : (byte)0);
    }

    /**
     * Returns true if any of the bounds' values has been set.
     */
    public static boolean hasAnyValue(ShapeBounds2 info)
    {
        // The float rotation widens to double and stays NaN, so one isNaN check covers it. A
        // bounds object fresh from the no-arg constructor or reset gives false.
        return !DoubleHelper.isNaN( info.getX() ) ||
                !DoubleHelper.isNaN( info.getY() ) ||
                !DoubleHelper.isNaN( info.getWidth() ) ||
                !DoubleHelper.isNaN( info.getHeight() ) ||
                !DoubleHelper.isNaN( info.getRotation() ) ||
				info.getFlipH() != (byte) -1 ||
				info.getFlipV() != (byte) -1;
    }

    public static void applyAutoFitFromArea(DrawingObject shape, Transform2D2.Transform2DCreator areaTransform)
    {
        if (!ShapeBoundsHelper.hasAnyValue(shape.getTransform()))
        {
            return;
        }

        // The area transform is created only after the check above has passed.
        ShapeBoundsHelper.applyAutoFitFromShape(shape, areaTransform.create());
    }

    public static void applyAutoFitFromShape(DrawingObject shape, Transform2D2 shapeTransform)
    {
        if (!ShapeBoundsHelper.hasAnyValue(shape.getTransform()))
        {
            return;
        }

        // This writes into the shape's layout bounds, while the check above reads its transform
        // bounds.
        ShapeBoundsHelper.applyShapeBounds(shape.getLayoutBounds(), shapeTransform);
    }

    public static void applyFrameTransform(LineContext frame, Transform2D2 shapeTransform)
    {
        OffsetPoint off = shapeTransform.getOffAdder().getOffsetPoint();
        // NaN, the unset marker, becomes 0 for each offset, extent and rotation value.
        off.setOffsetX( (DoubleHelper.isNaN( frame.getX() )) ? 0.0d : frame.getX() );
        off.setOffsetY( (DoubleHelper.isNaN( frame.getY() )) ? 0.0d : frame.getY() );


        ExtentSize ext = shapeTransform.getExtAdder().getExtentSize();
        ext.setExtentX( (DoubleHelper.isNaN( frame.getWidth() )) ? 0.0d : frame.getWidth() );
        ext.setExtentY( (DoubleHelper.isNaN( frame.getHeight() )) ? 0.0d : frame.getHeight() );


        shapeTransform.setRotation( (FloatExtensions.isNaN( frame.getRotation() )) ? 0.0f : frame.getRotation() );
        // Only a flip of 1 sets the flag; both 0 and the -1 unset marker clear it.
        shapeTransform.setFlipH( frame.getFlipH() == (byte)1);
        shapeTransform.setFlipV( frame.getFlipV() == (byte)1);

        // This runs last so that it sees the width and flip just written.
        ShapeBoundsHelper.applyNegativeExtent(shapeTransform, off, ext);
    }

    // A non-positive width is turned into a horizontal flip with a positive width.
    private static void applyNegativeExtent(Transform2D2 shapeTransform, OffsetPoint off, ExtentSize ext)
    {
        if (ext.getExtentX() > 0.0)
        {
            return;
        }


        // Example: offset 10 with width -4 becomes offset 6, width 4, flipH true. A zero width
        // keeps its offset and width but still sets flipH. The flag is set, not toggled, so a
        // frame that is already flipped stays flipped.
        off.setOffsetX(off.getOffsetX() + ext.getExtentX());
        ext.setExtentX(MathUtils.abs( ext.getExtentX() ));
        shapeTransform.setFlipH(true);
    }
}
