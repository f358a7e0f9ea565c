package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.DisposalRegistry;

/// <summary>
/// A four-point shape that is always represented as a
/// <see cref="GraphicsPath">path</see> of four points.
/// </summary>
class QuadPathShape implements Disposable
{

    private GraphicsPath pathData = new GraphicsPath();

    private boolean disposed = false;

    private static byte[] headerBytes = new byte[]{0, 1, 1, (byte) 0x81};

    /// <summary>
    /// An empty path shape.
    /// </summary>
    public static final QuadPathShape Empty = new QuadPathShape();

    /// <summary>
    /// Initializes a new empty instance of the QuadPathShape class.
    /// </summary>
    protected QuadPathShape()
    {
    }

    /// <summary>
    /// Initializes a new instance of the QuadPathShape class based on four points.
    /// </summary>
    /// <param name="point1">The first point of the shape.</param>
    /// <param name="point2">The second point of the shape.</param>
    /// <param name="point3">The third point of the shape.</param>
    /// <param name="point4">The fourth point of the shape.</param>
    /// <param name="isClosed">Whether the shape is closed or not.</param>
    public QuadPathShape(FloatPoint point1, FloatPoint point2, FloatPoint point3, FloatPoint point4, boolean isClosed)
    {
        // The shared template is cloned, so marking one shape closed never alters the types used
        // by later shapes.
        byte[] pathTypes = TypeUtils.castTo(ArrayUtil.boxBytes(headerBytes).deepClone(), byte[].class);
        if (isClosed)
        {
            pathTypes[3] = (byte)(pathTypes[3] & 0xFF | 0x80);
        }

        pathData = new GraphicsPath(new FloatPoint[]{point1, point2, point3, point4}, pathTypes);
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // The finalizer passes false, so only the flag is set and the path is not disposed
            // from here.
            disposeResources(false);
        }
        finally
        {
            super.finalize();
        }
    }

    @Override
    public final void dispose()
    {
        disposeResources(true);
        // Suppressed after the release, so the finalizer is skipped for a shape that is already
        // disposed.
        DisposalRegistry.suppressFinalize(this);
    }

    protected void disposeResources(boolean disposing)
    {
        // Repeat calls do nothing; the path is released at most once, and only through dispose().
        if (!disposed)
        {
            if (disposing)
            {
                pathData.dispose();
            }

            disposed = true;
        }
    }

    /// <summary>
    /// Hands the path of this shape to the provided data label, if any.
    /// </summary>
    /// <param name="linePen">The pen; not used.</param>
    /// <param name="fill">The brush; not used.</param>
    /// <param name="effect">The data label that receives the path.</param>
    public final void render(Pen linePen, TransformablePaint fill, DataLabel effect)
    {
        // Pen and fill are ignored. With no data label, or a path without points, nothing is
        // added. The outline is added before the fill, and both calls receive the same path
        // object.
        if (effect != null && pathData.getPointCount() > 0)
        {
            effect.addOutlinePath(pathData, 0.5f);
        }


        if (effect != null && pathData.getPointCount() > 0)
        {
            effect.addFillPath(pathData);
        }


    }
}
