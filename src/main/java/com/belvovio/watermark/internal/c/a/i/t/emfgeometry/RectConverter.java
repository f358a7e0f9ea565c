/*
 * Converts between the rectangle types of the EMF and drawing layers and maps rectangles through
 * transforms. Most conversions rebuild the target from left, top, right and bottom edges, while
 * toRectInt and toEmfRect keep origin and size. Two kinds of mapping are used. The gradient Matrix
 * methods send only two opposite corners through the matrix. transform() sends the whole rectangle
 * through an AffineTransform and takes its bounds.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Rect;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.RectF;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class RectConverter
{
	
	public static Rect toRectF(Rectangle2 rect)
	{
		return Rect.fromLTRB(rect.getX(), rect.getY(), rect.getRight(), rect.getBottom());
	}

	
	public static RectF toRectI(RectangleF rect)
	{
		return RectF.fromLTRB(rect.getX(), rect.getY(), rect.getRight(), rect.getBottom());
	}

	
	public static RectF toTransformedRect(Rectangle2 rect, Matrix transform)
	{
		// Only the top-left and bottom-right corners are mapped, so the result spans those two
		// mapped points. Under rotation or skew it is not the bounding box of the mapped
		// rectangle, and a flip can leave left greater than right.
		Color3[] points = new Color3[]{new Color3(rect.getX(), rect.getY()), 
			new Color3(rect.getRight(), rect.getBottom())};
		transform.transformPoints(points);
		
		return RectF.fromLTRB(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
	}

	
	/**
	 * Same two-corner mapping as toTransformedRect, starting from a Rect's left, top, right and
	 * bottom.
	 */
	public static RectF transformRect(Rect rect, Matrix transform)
	{
		Color3[] points = new Color3[]{new Color3(rect.getLeft(), rect.getTop()), 
			new Color3(rect.getRight(), rect.getBottom())};
		transform.transformPoints(points);

		return RectF.fromLTRB(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
	}

	
	public static RectF[] toRects(RectangleF[] rects)
	{
		// The output array has the same length as the input; each element is then filled in place
		// rather than replaced.
		RectF[] outRects = (RectF[]) SystemArray.unwrap(SystemArray.createInstance(TypeHelper.typeOf(RectF.class), rects.length));
		for (int i = 0; i < rects.length; i++)
		{
			// Each output element receives, through copyTo, a RectF built from the source
			// rectangle's edges.
			RectF.fromLTRB(rects[i].getX(), rects[i].getY(), rects[i].getRight(), rects[i].getBottom()).copyTo(outRects[i]);
		}
		return outRects;
	}

	/** The rectangle as whole units: its origin, width and height. */
	public static com.belvovio.watermark.internal.c.a.i.t.drawing.RectInt toRectInt(Rectangle2 rect)
	{
		return new com.belvovio.watermark.internal.c.a.i.t.drawing.RectInt(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

    /** A rectangle as a logical rectangle. */
    public static com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect toEmfRect(Rectangle2 rect) {
        return new com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /** The bounds of a logical rectangle through the transform. */
    public static com.belvovio.watermark.internal.c.a.i.t.drawing.RectF transform(com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect rect,
            com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix transform) {
        // All four corners go through the transform before getBounds2D. With a 45 degree rotation,
        // a 10 by 10 square therefore gives bounds of about 14.1 by 14.1.
        java.awt.geom.Rectangle2D bounds = transform.toAffineTransform()
                .createTransformedShape(new java.awt.Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())).getBounds2D();
        return new com.belvovio.watermark.internal.c.a.i.t.drawing.RectF((float) bounds.getX(), (float) bounds.getY(),
                (float) bounds.getWidth(), (float) bounds.getHeight());
    }
}
