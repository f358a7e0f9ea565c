package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.PathSegment;
import com.belvovio.watermark.internal.rtf.writer.ShapeRenderContext;

import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * Draws a shape's own path: its commands (MS-ODRAW MSOPATHINFO, the VML path: move, line, curve,
 * close, end and the escapes for arcs, quadrants and the no-fill and no-stroke marks) over its
 * vertices, in the coordinate units of the shape. Each path ends at "end" (or the last command)
 * and is drawn filled and outlined as the shape is, less what its nf and ns take away.
 */
final class LayoutWriter
{
	/** The control distance of a quarter ellipse drawn as a cubic curve. */
	private static final double KAPPA = 0.5522847498;

	private final ShapeRenderContext context;
	private final long[] vertices;
	private final int commands;
	private int written;
	private Path2D.Double path;
	private boolean fill = true;
	private boolean stroke = true;

	LayoutWriter(ShapeRenderContext context)
	{
		this.context = context;
		this.vertices = context.getPathVertices();
		PathSegment[] segments = context.getFormulas();
		this.commands = segments == null ? 0 : segments.length;
	}

	/**
	 * Draws the command from the vertex the offset names on; the offset is moved past the
	 * vertices the command takes.
	 */
	void write(PathSegment segment, int[] offsetRef)
	{
		if (vertices == null)
		{
			return;
		}
		int count = Math.max(segment.getCount(), 1);
		switch (segment.getType())
		{
			case 0: // lineTo
				for (int i = 0; i < count && offsetRef[0] < vertices.length; i++)
				{
					Point2D p = next(offsetRef);
					path().lineTo(p.getX(), p.getY());
				}
				break;
			case 1: // curveTo
				for (int i = 0; i < count && offsetRef[0] + 2 < vertices.length; i++)
				{
					Point2D c1 = next(offsetRef);
					Point2D c2 = next(offsetRef);
					Point2D p = next(offsetRef);
					path().curveTo(c1.getX(), c1.getY(), c2.getX(), c2.getY(), p.getX(), p.getY());
				}
				break;
			case 2: // moveTo
				if (offsetRef[0] < vertices.length)
				{
					Point2D p = next(offsetRef);
					path().moveTo(p.getX(), p.getY());
				}
				break;
			case 3: // close
				if (path != null)
				{
					path.closePath();
				}
				break;
			case 4: // end
				flush();
				break;
			case 0xA1: // ae: angle ellipse to
			case 0xA2: // al: angle ellipse
				for (int i = 0; i < count && offsetRef[0] + 2 < vertices.length; i++)
				{
					Point2D centre = next(offsetRef);
					Point2D radii = next(offsetRef);
					Point2D angles = next(offsetRef);
					// Angles in 1/65536 degree, clockwise on the page, as the shape's rotation.
					double start = angles.getX() / 65536.0;
					double sweep = angles.getY() / 65536.0;
					Arc2D arc = new Arc2D.Double(centre.getX() - radii.getX(), centre.getY() - radii.getY(),
							2 * radii.getX(), 2 * radii.getY(), -start, -sweep, Arc2D.OPEN);
					path().append(arc, segment.getType() == 0xA1 && path.getCurrentPoint() != null);
				}
				break;
			case 0xA3: // at: arc to, counter-clockwise
			case 0xA4: // ar: arc, counter-clockwise
			case 0xA5: // wa: arc to, clockwise
			case 0xA6: // wr: arc, clockwise
				for (int i = 0; i < count && offsetRef[0] + 3 < vertices.length; i++)
				{
					Point2D topLeft = next(offsetRef);
					Point2D bottomRight = next(offsetRef);
					Point2D from = next(offsetRef);
					Point2D to = next(offsetRef);
					boolean clockwise = segment.getType() == 0xA5 || segment.getType() == 0xA6;
					boolean connect = segment.getType() == 0xA3 || segment.getType() == 0xA5;
					path().append(arc(topLeft, bottomRight, from, to, clockwise), connect && path.getCurrentPoint() != null);
				}
				break;
			case 0xA7: // qx: elliptical quadrants, the first leaving horizontally
			case 0xA8: // qy: elliptical quadrants, the first leaving vertically
			{
				boolean horizontal = segment.getType() == 0xA7;
				for (int i = 0; i < count && offsetRef[0] < vertices.length; i++)
				{
					Point2D start = path().getCurrentPoint();
					Point2D p = next(offsetRef);
					if (start == null)
					{
						path.moveTo(p.getX(), p.getY());
						continue;
					}
					double dx = p.getX() - start.getX();
					double dy = p.getY() - start.getY();
					if (horizontal)
					{
						path.curveTo(start.getX() + KAPPA * dx, start.getY(), p.getX(), p.getY() - KAPPA * dy, p.getX(), p.getY());
					}
					else
					{
						path.curveTo(start.getX(), start.getY() + KAPPA * dy, p.getX() - KAPPA * dx, p.getY(), p.getX(), p.getY());
					}
					horizontal = !horizontal;
				}
				break;
			}
			case 0xA9: // qb: a quadratic curve, a control point and its end
				if (offsetRef[0] + 1 < vertices.length)
				{
					Point2D c = next(offsetRef);
					Point2D p = next(offsetRef);
					path().quadTo(c.getX(), c.getY(), p.getX(), p.getY());
				}
				break;
			case 0xAA: // nf
				fill = false;
				break;
			case 0xAB: // ns
				stroke = false;
				break;
			default:
				break;
		}
		// A path the commands leave open at their last is drawn as it stands.
		if (++written == commands)
		{
			flush();
		}
	}

	private Point2D next(int[] offsetRef)
	{
		long point = vertices[offsetRef[0]++];
		return new Point2D.Double(Float.intBitsToFloat((int)point), Float.intBitsToFloat((int)(point >>> 32)));
	}

	private Path2D.Double path()
	{
		if (path == null)
		{
			path = new Path2D.Double();
		}
		return path;
	}

	/**
	 * Draws the path built so far and starts the next one with fill and outline on again.
	 */
	private void flush()
	{
		if (path != null)
		{
			context.drawPath(path, fill, stroke);
		}
		path = null;
		fill = true;
		stroke = true;
	}

	/**
	 * The arc of the ellipse in the box from the direction of one point to the direction of the
	 * other (VML at, ar, wa, wr), counter-clockwise on the page, or clockwise.
	 */
	private static Arc2D arc(Point2D topLeft, Point2D bottomRight, Point2D from, Point2D to, boolean clockwise)
	{
		double cx = (topLeft.getX() + bottomRight.getX()) / 2;
		double cy = (topLeft.getY() + bottomRight.getY()) / 2;
		double rx = Math.abs(bottomRight.getX() - topLeft.getX()) / 2;
		double ry = Math.abs(bottomRight.getY() - topLeft.getY()) / 2;
		// Arc2D measures angles counter-clockwise on the page, the y axis down.
		double start = Math.toDegrees(Math.atan2(-(from.getY() - cy) / Math.max(ry, 1e-9), (from.getX() - cx) / Math.max(rx, 1e-9)));
		double end = Math.toDegrees(Math.atan2(-(to.getY() - cy) / Math.max(ry, 1e-9), (to.getX() - cx) / Math.max(rx, 1e-9)));
		double extent = end - start;
		if (clockwise)
		{
			while (extent >= 0)
			{
				extent -= 360;
			}
		}
		else
		{
			while (extent <= 0)
			{
				extent += 360;
			}
		}
		return new Arc2D.Double(cx - rx, cy - ry, 2 * rx, 2 * ry, start, extent, Arc2D.OPEN);
	}
}
