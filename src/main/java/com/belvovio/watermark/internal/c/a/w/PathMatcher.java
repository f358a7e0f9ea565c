/*
 * Builds the list of nodes a path is drawn with: the path first, then one arrowhead node per
 * styled end of each open figure. match finds each end's tip and the point it comes from with
 * direction, and addArrow draws the head along +x with its tip at the origin, then turns and moves
 * it onto the tip. toPath turns that AWT outline into a PathNode, and addFigure closes each figure
 * into it. The head takes the outline's paint and the path's matrix so it lands in the same space
 * as the path.
 */
package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.util.ArrowHead;
import com.belvovio.watermark.internal.util.ClipNode;
import com.belvovio.watermark.internal.util.PackedPoint;
import com.belvovio.watermark.internal.util.PaintSource;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.ShapeNode;
import com.belvovio.watermark.internal.util.StrokedPathNode;
import com.belvovio.watermark.internal.util.TransformNode;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds to an outlined path the arrowheads of the shape's line style at the ends of its open
 * figures (MS-ODRAW lineStartArrowhead, lineEndArrowhead: triangle, stealth, diamond, oval, open;
 * their width and length narrow, medium or wide, short, medium or long: two, three or five times
 * the line's weight), turned along the figure where it ends, in the line's colour.
 */
final class PathMatcher
{
	/**
	 * Indexed by a head's width or length code after clamping to 0..2; for example, code 1 with
	 * weight 2 gives 3 * 2 = 6.
	 */
	private static final float[] SIZES = {2f, 3f, 5f};

	MatchedPath match(PathNode path, PathContext context)
	{
		// The path goes first so that its arrowheads are drawn over it.
		ArrayList nodes = new ArrayList();
		nodes.add(path);
		StrokedPathNode stroke = path.getStrokeNode();
		if (stroke != null && context.getStyle() != null)
		{
			// The larger of the stroke width and the style weight, so a thin stroke under a
			// heavier style still gets heads sized by the style.
			float weight = Math.max(stroke.getWidth(), context.getStyle().getWeight());
			for (ShapeNode figure : path.getFigures())
			{
				// Closed figures have no ends, and an empty figure has no segment for
				// segments.get(0) to read.
				if (figure.isClosed() || figure.getSegments().isEmpty())
				{
					continue;
				}
				List<Object> segments = figure.getSegments();
				long[] start = direction(segments.get(0), true, figure.getStart());
				long[] end = direction(segments.get(segments.size() - 1), false, figure.getStart());
				addArrow(nodes, context.getStyle().getStartArrow(), start[0], start[1], weight, stroke, path);
				addArrow(nodes, context.getStyle().getEndArrow(), end[0], end[1], weight, stroke, path);
			}
		}
		return new MatchedPath(nodes);
	}

	/**
	 * The tip of the figure at one end and the point it comes from there.
	 */
	private static long[] direction(Object segment, boolean atStart, long figureStart)
	{
		// A curve's direction at an end runs through its nearest control point. If that control
		// point sits on the end, atan2(0, 0) gives 0 and the head points along +x.
		if (segment instanceof TransformNode)
		{
			TransformNode curve = (TransformNode)segment;
			return atStart ? new long[] {curve.getStart(), curve.getControl1()} : new long[] {curve.getEnd(), curve.getControl2()};
		}
		// Any segment that is not a curve is taken as a straight line, whose other end is the
		// point the tip comes from.
		ClipNode line = (ClipNode)segment;
		return atStart ? new long[] {line.getStart(), line.getEnd()} : new long[] {line.getEnd(), line.getStart()};
	}

	private static void addArrow(ArrayList nodes, ArrowHead arrow, long tip, long from, float weight, StrokedPathNode stroke, PathNode path)
	{
		// A missing head or type 0 adds nothing at this end.
		if (arrow == null || arrow.getType() == 0)
		{
			return;
		}
		// The angle from the from-point toward the tip; for example, from (0,0) to a tip at (10,0)
		// it is 0, so the head points away from the line.
		double angle = Math.atan2(PackedPoint.getY(tip) - PackedPoint.getY(from), PackedPoint.getX(tip) - PackedPoint.getX(from));
		// For example, width code 2 with weight 1.5 gives 7.5; code -1 clamps to 0 and code 7
		// clamps to 2.
		double width = SIZES[Math.max(0, Math.min(2, arrow.getWidth()))] * weight;
		double length = SIZES[Math.max(0, Math.min(2, arrow.getLength()))] * weight;
		// The head drawn pointing along +x with its tip at the origin, then turned and moved.
		java.awt.Shape head;
		switch (arrow.getType())
		{
			case 2: // stealth
			{
				Path2D.Double p = new Path2D.Double();
				p.moveTo(0, 0);
				p.lineTo(-length, -width / 2);
				// The notch at six tenths of the length makes the stealth head's back edge swept
				// back.
				p.lineTo(-length * 0.6, 0);
				p.lineTo(-length, width / 2);
				p.closePath();
				head = p;
				break;
			}
			case 3: // diamond
			{
				Path2D.Double p = new Path2D.Double();
				p.moveTo(length / 2, 0);
				p.lineTo(0, -width / 2);
				p.lineTo(-length / 2, 0);
				p.lineTo(0, width / 2);
				p.closePath();
				head = p;
				break;
			}
			case 4: // oval
				// The oval and the diamond are centred on the tip rather than ending at it.
				head = new Ellipse2D.Double(-length / 2, -width / 2, length, width);
				break;
			case 5: // open
			{
				Path2D.Double p = new Path2D.Double();
				// The open head has no closePath, so it is outlined below and never filled.
				p.moveTo(-length, -width / 2);
				p.lineTo(0, 0);
				p.lineTo(-length, width / 2);
				head = p;
				break;
			}
			default: // triangle
			{
				Path2D.Double p = new Path2D.Double();
				p.moveTo(0, 0);
				p.lineTo(-length, -width / 2);
				p.lineTo(-length, width / 2);
				p.closePath();
				head = p;
				break;
			}
		}
		// Translating and then rotating turns the head about its tip at the origin before moving
		// it onto the figure's tip.
		AffineTransform place = new AffineTransform();
		place.translate(PackedPoint.getX(tip), PackedPoint.getY(tip));
		place.rotate(angle);
		PathNode node = toPath(place.createTransformedShape(head));
		if (arrow.getType() == 5)
		{
			StrokedPathNode line = new StrokedPathNode(stroke.getPaint());
			line.setWidth(stroke.getWidth());
			node.setStroke(line);
		}
		else
		{
			// Where the outline has no paint, the head falls back to opaque black.
			node.setFillPaint(stroke.getPaint() == null ? new PaintSource(new com.belvovio.watermark.internal.util.Color(0xFF000000)) : stroke.getPaint());
		}
		node.setMatrix(path.getMatrix() == null ? null : path.getMatrix().copy());
		nodes.add(node);
	}

	/**
	 * A page path of the outline's figures, lines and cubic curves (quadratic curves raised).
	 */
	private static PathNode toPath(java.awt.Shape outline)
	{
		PathNode node = new PathNode();
		double[] c = new double[6];
		ArrayList<Object> segments = new ArrayList<Object>();
		long start = 0;
		long current = 0;
		boolean open = false;
		for (java.awt.geom.PathIterator it = outline.getPathIterator(null); !it.isDone(); it.next())
		{
			switch (it.currentSegment(c))
			{
				case java.awt.geom.PathIterator.SEG_MOVETO:
					// A new move while a figure is open ends that figure as an open figure.
					if (open)
					{
						addFigure(node, start, segments, false);
					}
					start = current = PackedPoint.pack((float)c[0], (float)c[1]);
					open = true;
					break;
				case java.awt.geom.PathIterator.SEG_LINETO:
					// Arguments are evaluated left to right, so the old current point is the
					// line's start before current becomes its end.
					segments.add(new ClipNode(current, current = PackedPoint.pack((float)c[0], (float)c[1])));
					break;
				case java.awt.geom.PathIterator.SEG_QUADTO:
				{
					float x0 = PackedPoint.getX(current);
					float y0 = PackedPoint.getY(current);
					// To raise a quadratic to a cubic, each control point lies two thirds of the
					// way from an end toward the quadratic's control point. For example, from
					// (0,0) via (3,0) to (3,3) this gives c1 = (2,0) and c2 = (3,1).
					long c1 = PackedPoint.pack((float)(x0 + 2.0 / 3.0 * (c[0] - x0)), (float)(y0 + 2.0 / 3.0 * (c[1] - y0)));
					long c2 = PackedPoint.pack((float)(c[2] + 2.0 / 3.0 * (c[0] - c[2])), (float)(c[3] + 2.0 / 3.0 * (c[1] - c[3])));
					segments.add(new TransformNode(current, c1, c2, current = PackedPoint.pack((float)c[2], (float)c[3])));
					break;
				}
				case java.awt.geom.PathIterator.SEG_CUBICTO:
					segments.add(new TransformNode(current, PackedPoint.pack((float)c[0], (float)c[1]),
						PackedPoint.pack((float)c[2], (float)c[3]), current = PackedPoint.pack((float)c[4], (float)c[5])));
					break;
				// A close ends the figure as closed and puts the pen back at its start.
				default: // SEG_CLOSE
					if (open)
					{
						addFigure(node, start, segments, true);
						open = false;
					}
					current = start;
					break;
			}
		}
		// A last figure that was never closed is still kept, as an open figure.
		if (open)
		{
			addFigure(node, start, segments, false);
		}
		return node;
	}

	private static void addFigure(PathNode node, long start, ArrayList<Object> segments, boolean closed)
	{
		ShapeNode figure = new ShapeNode(start, closed);
		for (Object segment : segments)
		{
			figure.addSegment(segment);
		}
		node.addFigure(figure);
		// Clearing the list lets toPath reuse it for the next figure's segments.
		segments.clear();
	}
}
