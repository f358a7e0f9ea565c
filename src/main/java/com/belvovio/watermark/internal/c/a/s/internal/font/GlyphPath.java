package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the outline of a glyph model from the segments of a charstring run: the segments go to
 * the model's outline in order (a move starts a contour, a line ends at its point, a curve has two
 * control points and an end, a close returns to the contour's start). The side bearing point and
 * advance (hsbw, sbw, a Type 2 width) go to the model's metrics; stem hints are kept but not
 * applied.
 */
class GlyphPath
{
	private final FontModel glyph;
	private final List<double[]> hStems = new ArrayList<double[]>();
	private final List<double[]> vStems = new ArrayList<double[]>();
	private final List<double[]> flexPoints = new ArrayList<double[]>();

	public GlyphPath(FontModel glyph)
	{
		this.glyph = glyph;
	}

	public final void add(Movable segment)
	{
		glyph.getOutline().getSegments().add(segment);
	}

	/**
	 * Adds the outline of another glyph moved by (dx, dy), as seac and the accented endchar place a
	 * glyph.
	 */
	public final void add(FontData path, double dx, double dy)
	{
		if (path == null)
		{
			return;
		}
		for (Object item : path.getSegments())
		{
			Movable segment = ((Movable) item).copy();
			segment.offset(dx, dy);
			add(segment);
		}
	}

	public final void add(FontData path)
	{
		add(path, 0, 0);
	}

	/**
	 * The side bearing point (the origin of the charstring).
	 */
	public final void moveTo(double x, double y)
	{
		glyph.setLeftSideBearing(x);
		glyph.setYOffset(y);
		if (glyph instanceof Glyph)
		{
			((Glyph) glyph).setOrigin(x, y);
		}
	}

	/**
	 * The advance vector.
	 */
	public final void lineTo(double x, double y)
	{
		setAdvance(x, y);
	}

	public final void setAdvance(double x, double y)
	{
		glyph.setWidth(x);
	}

	public final void addHStem(double y, double dy)
	{
		hStems.add(new double[]{y, dy});
	}

	public final void addVStem(double x, double dx)
	{
		vStems.add(new double[]{x, dx});
	}

	/**
	 * Hint replacement (othersubr 3): the stems given so far no longer apply.
	 */
	public final void flushHints()
	{
		hStems.clear();
		vStems.clear();
	}

	public final void addFlexPoint(double x, double y)
	{
		flexPoints.add(new double[]{x, y});
	}

	public final void close()
	{
		finish();
	}

	/**
	 * Ends the glyph: its bounding box is taken from the outline's points.
	 */
	public final void finish()
	{
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (Object item : glyph.getOutline().getSegments())
		{
			double[] xy;
			if (item instanceof CubicCurve)
			{
				CubicCurve c = (CubicCurve) item;
				xy = new double[]{c.getControl1X(), c.getControl1Y(), c.getControl2X(), c.getControl2Y(), c.getEndX(), c.getEndY()};
			}
			else if (item instanceof QuadPointsAnnotation)
			{
				xy = new double[]{((QuadPointsAnnotation) item).getX(), ((QuadPointsAnnotation) item).getY()};
			}
			else if (item instanceof Point2D2)
			{
				xy = new double[]{((Point2D2) item).getX(), ((Point2D2) item).getY()};
			}
			else if (item instanceof PointD)
			{
				xy = new double[]{((PointD) item).getX(), ((PointD) item).getY()};
			}
			else
			{
				continue;
			}
			for (int i = 0; i < xy.length; i += 2)
			{
				minX = Math.min(minX, xy[i]);
				maxX = Math.max(maxX, xy[i]);
				minY = Math.min(minY, xy[i + 1]);
				maxY = Math.max(maxY, xy[i + 1]);
			}
		}
		if (minX <= maxX)
		{
			glyph.setBoundingBox(new FontBBox(minX, minY, maxX, maxY));
		}
	}
}
