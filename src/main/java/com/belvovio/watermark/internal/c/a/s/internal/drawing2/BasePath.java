/*
 * Wraps a GeneralPath and forwards the drawing, geometry and hit-testing calls to it, so it can be
 * used wherever a Shape is expected. Each constructor that takes a source copies it, so later
 * changes to the source do not reach this path. clone makes a deep copy of the held path. getPath
 * returns the held path itself, so edits made through it change this object.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A path of float segments (GeneralPath is final, so this holds one): moves, lines, quadratic and
 * cubic curves and closes, with the winding rule of the path it holds.
 */
public class BasePath implements Shape, Cloneable
{
	private GeneralPath path;

	public BasePath()
	{
		path = new GeneralPath();
	}

	public BasePath(GeneralPath path)
	{
		// The copy is independent of the caller's path and keeps that path's winding rule.
		this.path = new GeneralPath(path);
	}

	public BasePath(Shape shape)
	{
		// A shape that is not a Path2D gets the nonzero winding rule.
		this.path = new GeneralPath(shape);
	}

	public void moveTo(float x, float y)
	{
		path.moveTo(x, y);
	}

	public void lineTo(float x, float y)
	{
		path.lineTo(x, y);
	}

	public void quadTo(float x1, float y1, float x2, float y2)
	{
		path.quadTo(x1, y1, x2, y2);
	}

	public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3)
	{
		path.curveTo(x1, y1, x2, y2, x3, y3);
	}

	public void closeFigure()
	{
		path.closePath();
	}

	/**
	 * With connect true, and this path not empty, the shape's first move becomes a line from the
	 * current point.
	 */
	public void appendShape(Shape shape, boolean connect)
	{
		path.append(shape, connect);
	}

	public void appendPathIterator(PathIterator iterator, boolean connect)
	{
		path.append(iterator, connect);
	}

	public void applyTransform(AffineTransform transform)
	{
		path.transform(transform);
	}

	public GeneralPath getPath()
	{
		return path;
	}

	public void reset()
	{
		path.reset();
	}

	public int getWindingRule()
	{
		return path.getWindingRule();
	}

	public void setWindingRule(int rule)
	{
		path.setWindingRule(rule);
	}

	/**
	 * Null while the path has no segments.
	 */
	public Point2D getCurrentPoint()
	{
		return path.getCurrentPoint();
	}

	public Rectangle getBounds()
	{
		return path.getBounds();
	}

	public Rectangle2D getBounds2D()
	{
		return path.getBounds2D();
	}

	public boolean contains(double x, double y)
	{
		return path.contains(x, y);
	}

	public boolean contains(Point2D p)
	{
		return path.contains(p);
	}

	public boolean intersects(double x, double y, double w, double h)
	{
		return path.intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r)
	{
		return path.intersects(r);
	}

	public boolean contains(double x, double y, double w, double h)
	{
		return path.contains(x, y, w, h);
	}

	public boolean contains(Rectangle2D r)
	{
		return path.contains(r);
	}

	public PathIterator getPathIterator(AffineTransform at)
	{
		return path.getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness)
	{
		return path.getPathIterator(at, flatness);
	}

	@Override
	public Object clone()
	{
		try
		{
			BasePath copy = (BasePath)super.clone();
			// super.clone copies only the field reference; cloning the path here keeps the two
			// objects from sharing segments.
			copy.path = (GeneralPath)path.clone();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot be reached while the class implements Cloneable.
			throw new InternalError(e);
		}
	}
}
