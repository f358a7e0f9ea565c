/*
 * Holds a path whose quadratic segments are rewritten as cubics on construction and on append, and
 * reads it back as flat arrays: one float pair per point and one segment code per point, with flag
 * bits for closing and marked points. flatten replaces cubics with chains of lines by recursive
 * subdivision. computeBounds flattens a deep copy to measure a box, which a pen can widen. Every
 * rebuild walks the segments and calls reset, which clears the marks and sets even-odd winding,
 * then replays moveTo, lineTo, curveTo and closeFigure.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.engine.graphics.shared.internal.refs.Ref;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class FlattenablePath extends BasePath implements DeepCloneable, Shape, Cloneable
{
	/**
	 * Point indices, counted as in getSegmentCodes, whose code gets bit 32 set. They are copied
	 * from a source FlattenablePath in the constructor and emptied by each reset.
	 */
	HashSet<Integer> markedIndices = new HashSet<Integer>();
	public FlattenablePath()
	{
	}

	public FlattenablePath(GeneralPath path)
	{
		super(path);
		convertQuadraticToCubic();
	}

	public FlattenablePath(Shape shape)
	{
		super(shape);
		if (shape instanceof FlattenablePath)
		{
			// If convertQuadraticToCubic below finds a quadratic, it rebuilds the path, and its
			// reset empties the marks copied here.
			markedIndices = new HashSet<Integer>(((FlattenablePath)shape).markedIndices);
		}

		convertQuadraticToCubic();
	}

	public byte[] getSegmentCodes()
	{
		// The array grows when fewer than four free slots remain, by its current length capped at
		// 500: 20, 40, 80, 160, 320, 640, then 1140.
		byte[] codes = new byte[20];
		int index = 0;
		PathIterator points = getPathIterator(null);
		while (!points.isDone())
		{
			byte current = (byte)points.currentSegment(new float[6]);
			if (index + 3 >= codes.length)
			{
				int copyLength = codes.length > 500 ? 500 : codes.length;
				codes = Arrays.copyOf(codes, codes.length + copyLength);
			}

			// One code per point, so code i matches coordinates 2i and 2i+1. A quadratic writes
			// its code twice and a cubic three times, once for each control point and once for the
			// end point.
			switch (current)
			{
				case PathIterator.SEG_MOVETO:
				case PathIterator.SEG_LINETO:
					codes[index++] = current;
					break;
				case PathIterator.SEG_QUADTO:
					codes[index++] = current;
					codes[index++] = current;
					break;
				case PathIterator.SEG_CUBICTO:
					codes[index++] = current;
					codes[index++] = current;
					codes[index++] = current;
					break;
				case PathIterator.SEG_CLOSE:
					//Flag the previous point as closing the figure.
					codes[index - 1] = (byte)(codes[index - 1] | 0x80);
					break;
			}

			points.next();
		}

		//Flag the marked points.
		for (int markedIndex : markedIndices)
		{
			// A marked index is the last point at the time markIndex or markEnd ran. OR-ing in 32
			// keeps the low segment bits, so a marked line end that a close follows reads 161 (1 |
			// 128 | 32).
			codes[markedIndex] = (byte)(codes[markedIndex] | (byte)32);
		}

		return Arrays.copyOf(codes, index);
	}

	public float[] getCoordinates()
	{
		float[] coordinates2 = new float[6];
		float[] coordinates = new float[20];
		int index = 0;
		PathIterator points = getPathIterator(null);
		while (!points.isDone())
		{
			byte current = (byte)points.currentSegment(coordinates2);
			// Each segment adds at most six floats, so checking index+6 before the switch leaves
			// room. SEG_CLOSE adds none.
			if (index + 6 >= coordinates.length)
			{
				int copyLength = coordinates.length > 500 ? 500 : coordinates.length;
				coordinates = Arrays.copyOf(coordinates, coordinates.length + copyLength);
			}

			switch (current)
			{
				case PathIterator.SEG_MOVETO:
					coordinates[index++] = coordinates2[0];
					coordinates[index++] = coordinates2[1];
					break;
				case PathIterator.SEG_LINETO:
					coordinates[index++] = coordinates2[0];
					coordinates[index++] = coordinates2[1];
					break;
				case PathIterator.SEG_QUADTO:
					coordinates[index++] = coordinates2[0];
					coordinates[index++] = coordinates2[1];
					coordinates[index++] = coordinates2[2];
					coordinates[index++] = coordinates2[3];
					break;
				case PathIterator.SEG_CUBICTO:
					coordinates[index++] = coordinates2[0];
					coordinates[index++] = coordinates2[1];
					coordinates[index++] = coordinates2[2];
					coordinates[index++] = coordinates2[3];
					coordinates[index++] = coordinates2[4];
					coordinates[index++] = coordinates2[5];
					break;
			}

			points.next();
		}

		return Arrays.copyOf(coordinates, index);
	}

	public int countCoordinates()
	{
		// Counts points, not floats: 1 for a move or line, 2 for a quadratic and 3 for a cubic.
		// This is the same as the length of getSegmentCodes and as getPointCount.
		int coordinateCount = 0;
		PathIterator points = getPathIterator(null);
		while (!points.isDone())
		{
			byte current = (byte)points.currentSegment(new float[6]);
			switch (current)
			{
				case PathIterator.SEG_MOVETO:
					coordinateCount++;
					break;
				case PathIterator.SEG_LINETO:
					coordinateCount++;
					break;
				case PathIterator.SEG_QUADTO:
					coordinateCount += 2;
					break;
				case PathIterator.SEG_CUBICTO:
					coordinateCount += 3;
					break;
			}

			points.next();
		}

		return coordinateCount;
	}

	public int getCoordinateCount()
	{
		// Counts floats, two per point, so it is twice countCoordinates.
		return getCoordinates().length;
	}

	public boolean isClosed()
	{
		byte last = -1;
		PathIterator points = getPathIterator(null);
		while (!points.isDone())
		{
			last = (byte)points.currentSegment(new float[6]);
			points.next();
		}

		// An empty path reports closed, which makes appendShape(Shape) start a new figure instead
		// of connecting.
		if (last == -1)
		{
			return true;
		}

		return last == PathIterator.SEG_CLOSE;
	}

	public int getPointCount()
	{
		return getCoordinateCount() / 2;
	}

	public void appendShape(Shape shape)
	{
		// An open path gets the new shape joined to its last figure; a closed or empty path does
		// not.
		appendShape(shape, !isClosed());
	}

	@Override
	public void appendShape(Shape shape, boolean connect)
	{
		super.appendShape(shape, connect);
		// Appended shapes may carry quadratics, so they are converted just like those passed to
		// the constructors.
		convertQuadraticToCubic();
	}

	@Override
	public Object deepClone()
	{
		// The copy constructor also carries over the marked indices into the new path.
		return new FlattenablePath(this);
	}

	/**
	 * Recursively splits the cubic p0..p3 and appends to points the end of each piece that is flat
	 * enough, so the start point is never added. The test compares squared lengths against
	 * tolerance: the 25 used by computeBounds accepts a piece whose chord and both control offsets
	 * from p0 are under 5 units. A piece still too long at level 15 makes every caller return
	 * false, while points already added stay in the list.
	 */
	static boolean flattenCurve(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float tolerance, int level, List<FloatPoint> points)
	{
		boolean isflatEnough = false;
		boolean isdegenerate = false;
		float ux = x1 - x0;
		float uy = y1 - y0;
		float vx = x2 - x0;
		float vy = y2 - y0;
		float x = x3 - x0;
		float y = y3 - y0;
		float wx = x3 - x2;
		float wy = y3 - y2;
		float tol2 = tolerance;
		float dw = x * x + y * y;
		// A short chord with a far control point is degenerate rather than flat, so it falls
		// through to subdivision like any other long piece.
		if (dw < tol2)
		{
			if (ux * ux + uy * uy < tol2 && vx * vx + vy * vy < tol2)
			{
				isflatEnough = true;
			}
			else
			{
				isdegenerate = true;
			}
		}

		if (!isflatEnough && !isdegenerate)
		{
			float tol3 = tol2 * dw;
			float d1 = ux * x + uy * y;
			float cross1 = uy * x - ux * y;
			float d2 = vx * x + vy * y;
			float cross2 = vy * x - vx * y;
			float d3 = wx * x + wy * y;
			//The result of these checks is not used.
			boolean outOfTolerance = false;
			if (cross1 * cross1 > tol3)
			{
				outOfTolerance = true;
			}
			else if (cross2 * cross2 > tol3)
			{
				outOfTolerance = true;
			}
			else if (d1 < 0.0 && d1 * d1 > tol3)
			{
				outOfTolerance = true;
			}
			else if (d3 < 0.0 && d3 * d3 > tol3)
			{
				outOfTolerance = true;
			}
			else if (d1 >= d2)
			{
				outOfTolerance = true;
			}
		}

		if (isflatEnough)
		{
			points.add(new FloatPoint(x3, y3));
			return true;
		}

		// Level 0 is the whole curve, so at most 2^15 pieces reach this check.
		if (level >= 15)
		{
			return false;
		}

		//Subdivide using De Casteljau's algorithm.
		float x01 = (x0 + x1) * 0.5f;
		float y01 = (y0 + y1) * 0.5f;
		float xa = (x0 + 2.0f * x1 + x2) * 0.25f;
		float ya = (y0 + 2.0f * y1 + y2) * 0.25f;
		float xb = (x1 + 2.0f * x2 + x3) * 0.25f;
		float yb = (y1 + 2.0f * y2 + y3) * 0.25f;
		float x23 = (x2 + x3) * 0.5f;
		float y23 = (y2 + y3) * 0.5f;
		// (xc, yc) is the curve point at t = 0.5. The left half is p0, (x01,y01), (xa,ya), (xc,yc)
		// and the right half is (xc,yc), (xb,yb), (x23,y23), p3, so the output stays in curve
		// order.
		float xc = (xa + xb) * 0.5f;
		float yc = (ya + yb) * 0.5f;
		if (!flattenCurve(x0, y0, x01, y01, xa, ya, xc, yc, tolerance, level + 1, points))
		{
			return false;
		}

		if (!flattenCurve(xc, yc, xb, yb, x23, y23, x3, y3, tolerance, level + 1, points))
		{
			return false;
		}

		return true;
	}

	/**
	 * index is the point index of a cubic's first control point. The point before it is the start,
	 * and the three points from index on are the controls and the end, which is why index must be
	 * above 0 and index+2 below the point count. Every flattened point is emitted as SEG_LINETO.
	 */
	private static boolean flattenSegment(float[] coordinates, int index, float tolerance, List<FloatPoint> points, List<Byte> types)
	{
		if (index > 0 && index + 2 < coordinates.length / 2)
		{
			FloatPoint p0 = new FloatPoint(coordinates[(index - 1) * 2], coordinates[(index - 1) * 2 + 1]);
			FloatPoint p1 = new FloatPoint(coordinates[index * 2], coordinates[index * 2 + 1]);
			FloatPoint p2 = new FloatPoint(coordinates[(index + 1) * 2], coordinates[(index + 1) * 2 + 1]);
			FloatPoint p3 = new FloatPoint(coordinates[(index + 2) * 2], coordinates[(index + 2) * 2 + 1]);
			List<FloatPoint> returnedPoints = new ArrayList<FloatPoint>();
			if (!flattenCurve(p0.getX(), p0.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY(), tolerance, 0, returnedPoints))
			{
				returnedPoints.clear();
				return false;
			}

			if (returnedPoints.size() > 0)
			{
				points.add(returnedPoints.get(0));
				types.add((byte)PathIterator.SEG_LINETO);
			}

			byte type = PathIterator.SEG_LINETO;
			for (int i = 1; i < returnedPoints.size(); i++)
			{
				points.add(returnedPoints.get(i));
				types.add(type);
			}

			returnedPoints.clear();
			return true;
		}

		return false;
	}

	/**
	 * Replaces every cubic with line segments, then rebuilds the path from the collected point and
	 * code lists. Both return statements in this method return true.
	 */
	public boolean flatten(Matrix matrix, float flatness)
	{
		List<FloatPoint> points = new ArrayList<FloatPoint>();
		List<Byte> types = new ArrayList<Byte>();
		if (matrix != null)
		{
			// With a matrix, the path becomes its bounding box mapped by that matrix. The mapped
			// rectangle has only straight segments, so the hasCurve check then returns early.
			Rectangle2D bounds = getBounds2D();
			reset();
			appendShape(matrix.getTransform().createTransformedShape(bounds));
		}

		if (!hasCurve())
		{
			return true;
		}

		float[] coordinates = getCoordinates();
		byte[] type = getSegmentCodes();
		for (int i = 0; i < coordinates.length / 2; i++)
		{
			boolean handled = false;
			FloatPoint p1 = new FloatPoint(coordinates[i * 2], coordinates[i * 2 + 1]);
			byte current = type[i];
			// The mask keeps the low two bits, so the close flag 128 and the mark flag 32 do not
			// hide a cubic point. Because each cubic has three codes, the first one met is its
			// first control point.
			if ((current & PathIterator.SEG_CUBICTO) == PathIterator.SEG_CUBICTO)
			{
				//This is a curve
				float tolerance = Math.abs(flatness);
				if (flattenSegment(coordinates, i, tolerance, points, types))
				{
					// Together with the loop increment, this skips the cubic's other two points,
					// which flattenSegment has already replaced.
					i += 2;
					handled = true;
				}
				else
				{
					// Any points gathered so far are discarded along with the lists.
					points = new ArrayList<FloatPoint>();
					types = new ArrayList<Byte>();
					//Add replacement points and exit the loop.
					FloatPoint p = new FloatPoint(0, 0);
					points.add(p);
					types.add((byte)PathIterator.SEG_MOVETO);
					points.add(p);
					types.add((byte)PathIterator.SEG_LINETO);
					points.add(p);
					types.add((byte)PathIterator.SEG_LINETO);
					points.add(p);
					types.add((byte)PathIterator.SEG_LINETO);
					break;
				}
			}

			if (!handled)
			{
				points.add(p1);
				types.add(current);
			}
		}

		//Build flattened path
		reset();
		for (int i2 = 0; i2 < types.size(); i2++)
		{
			int currentType = types.get(i2) & 255;
			switch (currentType)
			{
				case PathIterator.SEG_CLOSE:
					closeFigure();
					break;
				case PathIterator.SEG_LINETO:
					lineTo(points.get(i2).getX(), points.get(i2).getY());
					break;
				case PathIterator.SEG_MOVETO:
					moveTo(points.get(i2).getX(), points.get(i2).getY());
					break;
				// 129 is a line end with the close flag (1 | 128), and 161 adds the mark flag 32;
				// both draw the line and then close the figure.
				case 129:
				case 161:
					lineTo(points.get(i2).getX(), points.get(i2).getY());
					closeFigure();
					break;
				default:
					throw new IllegalStateException("Invalid path point type=" + currentType);
			}
		}

		return true;
	}

	public boolean hasCurve()
	{
		PathIterator points = getPathIterator(null);
		while (!points.isDone())
		{
			byte current = (byte)points.currentSegment(new float[6]);
			// Only cubic segments count, since quadratics are converted on construction and on
			// append.
			if (current == PathIterator.SEG_CUBICTO)
			{
				return true;
			}

			points.next();
		}

		return false;
	}

	/**
	 * Writes into bounds.value the box of a flattened deep copy, so this path itself is left
	 * unchanged. The result is false only when bounds.value is null, and an empty path gives a
	 * zero box at the origin.
	 */
	public boolean computeBounds(Ref<FloatRectangle> bounds, Matrix matrix, Pen pen)
	{
		Object copy = null;
		if (bounds.value == null)
		{
			return false;
		}

		PathIterator points = getPathIterator(null);
		if (points.isDone())
		{
			bounds.value.setX(0);
			bounds.value.setY(0);
			bounds.value.setWidth(0);
			bounds.value.setHeight(0);
			return true;
		}

		FlattenablePath flattenedCopy = (FlattenablePath)this.deepClone();
		if (flattenedCopy.flatten(matrix, (float)25.0))
		{
			float[] coordinates = flattenedCopy.getCoordinates();
			FloatPoint p1 = new FloatPoint(coordinates[0], coordinates[1]);
			bounds.value.setX(p1.getX());
			bounds.value.setY(p1.getY());
			//Special case with a single point
			if (flattenedCopy.getPointCount() == 1)
			{
				bounds.value.setWidth(0);
				bounds.value.setHeight(0);
				return true;
			}
			else
			{
				bounds.value.setWidth(p1.getX());
				bounds.value.setHeight(p1.getY());
				//Compute all points
				for (int i = 1; i < coordinates.length / 2; i++)
				{
					FloatPoint p2 = new FloatPoint(coordinates[i * 2], coordinates[i * 2 + 1]);
					//Compute minimum
					if (p2.getX() < bounds.value.getX())
					{
						bounds.value.setX(p2.getX());
					}

					if (p2.getY() < bounds.value.getY())
					{
						bounds.value.setY(p2.getY());
					}

					//Compute maximum
					if (p2.getX() > bounds.value.getWidth())
					{
						bounds.value.setWidth(p2.getX());
					}

					if (p2.getY() > bounds.value.getHeight())
					{
						bounds.value.setHeight(p2.getY());
					}
				}

				//Width and height hold the right and bottom coordinates here.
				bounds.value.setWidth(bounds.value.getWidth() - bounds.value.getX());
				bounds.value.setHeight(bounds.value.getHeight() - bounds.value.getY());
				if (pen != null)
				{
					//Pen widths below 1 are treated as 1.
					float penW = pen.getWidth() < 1 ? 1 : pen.getWidth();
					// Half the pen width goes on each side. Points spanning (2,3) to (10,7) with a
					// pen of 4 give x 0, y 1, width 12 and height 8.
					float penOffset = penW / 2;
					//Adjust bounds with pen.
					bounds.value.setX(bounds.value.getX() - penOffset);
					bounds.value.setY(bounds.value.getY() - penOffset);
					bounds.value.setWidth(bounds.value.getWidth() + penW);
					bounds.value.setHeight(bounds.value.getHeight() + penW);
				}
			}
		}

		return true;
	}

	/**
	 * Computes float bounds, then truncates each field toward zero with an int cast, so 2.7
	 * becomes 2 and -0.5 becomes 0. The width is truncated on its own, not recomputed from the
	 * truncated edges.
	 */
	public boolean computeBoundsInt(Ref<IntRectangle> bounds, Matrix matrix, Pen pen)
	{
		FloatRectangle rect = new FloatRectangle();
		if (this == null || bounds.value == null)
		{
			return false;
		}

		if (!computeBounds(new Ref<FloatRectangle>(rect), matrix, pen))
		{
			return false;
		}

		bounds.value.setX((int)rect.getX());
		bounds.value.setY((int)rect.getY());
		bounds.value.setWidth((int)rect.getWidth());
		bounds.value.setHeight((int)rect.getHeight());
		return true;
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at, double flatness)
	{
		// Only callers passing a flatness get the wrapped iterator; the one-argument form used
		// throughout this class is not wrapped here.
		return new FlatteningPathIterator(getPathIterator(at), flatness);
	}

	@Override
	public void reset()
	{
		super.reset();
		// Every rebuild in this class passes through here. After flatten, transform, closePaths or
		// a quadratic conversion, the winding rule is therefore even-odd and no points are marked.
		setWindingRule(normalizeFlag(PathIterator.WIND_EVEN_ODD));
		markedIndices.clear();
	}

	/**
	 * Returns the flag unchanged, both for the two winding rules and for any other value.
	 */
	public static int normalizeFlag(int flag)
	{
		if (flag == PathIterator.WIND_EVEN_ODD)
		{
			return PathIterator.WIND_EVEN_ODD;
		}
		else if (flag == PathIterator.WIND_NON_ZERO)
		{
			return PathIterator.WIND_NON_ZERO;
		}

		return flag;
	}

	/**
	 * offset indexes the float array and count is a number of floats, handed on as count/2 points;
	 * floats outside that range keep their old values. Offset 0 with count getCoordinateCount()
	 * moves the whole path.
	 */
	public void transform(AffineTransform matrix, int offset, int count)
	{
		float[] coordinates = getCoordinates();
		List<Byte> types = new ArrayList<Byte>();
		PathIterator points = getPathIterator(null);
		while (!points.isDone())
		{
			byte current = (byte)points.currentSegment(new float[6]);
			types.add(current);
			points.next();
		}

		// AffineTransform.transform accepts the same array as source and destination, so the
		// coordinates are changed in place before the replay.
		matrix.transform(coordinates, offset, coordinates, offset, count / 2);
		reset();
		int j = 0;
		// Replays segments in their original order, each consuming as many floats as
		// getCoordinates wrote for it; a close consumes none.
		for (byte i : types)
		{
			switch (i)
			{
				case PathIterator.SEG_CLOSE:
					closeFigure();
					break;
				case PathIterator.SEG_LINETO:
					lineTo(coordinates[j++], coordinates[j++]);
					break;
				case PathIterator.SEG_MOVETO:
					moveTo(coordinates[j++], coordinates[j++]);
					break;
				case PathIterator.SEG_QUADTO:
					quadTo(coordinates[j++], coordinates[j++], coordinates[j++], coordinates[j++]);
					break;
				case PathIterator.SEG_CUBICTO:
					curveTo(coordinates[j++], coordinates[j++], coordinates[j++], coordinates[j++], coordinates[j++], coordinates[j++]);
					break;
				default:
					throw new IllegalStateException("Invalid path point type=" + i);
			}
		}
	}

	public void markEnd()
	{
		// countCoordinates gives the point count, so markIndex stores the index of the current
		// last point.
		markIndex(countCoordinates());
	}

	public void markIndex(int index)
	{
		// An index of 0 or less is ignored, since there is no point before it.
		if (index > 0)
		{
			markedIndices.add(index - 1);
		}
	}

	/**
	 * Ends each figure that runs into a later move with a close, then rebuilds the path. The last
	 * figure stays as it was, since a close is only inserted in front of a move.
	 */
	public void closePaths()
	{
		float[] coordinates = getCoordinates();
		List<Byte> types = new ArrayList<Byte>();
		PathIterator points = getPathIterator(null);
		while (!points.isDone())
		{
			byte current = (byte)points.currentSegment(new float[6]);
			types.add(current);
			points.next();
		}

		for (int i = 1; i < types.size(); i++)
		{
			if (types.get(i) == PathIterator.SEG_MOVETO && types.get(i - 1) != PathIterator.SEG_CLOSE)
			{
				// Inserting shifts the move to i+1, where the next check finds a close before it
				// and adds nothing more.
				types.add(i, (byte)PathIterator.SEG_CLOSE);
			}
		}

		reset();
		int coordIndex = 0;
		for (int i = 0; i < types.size(); i++)
		{
			switch (types.get(i))
			{
				case PathIterator.SEG_CLOSE:
					closeFigure();
					break;
				case PathIterator.SEG_LINETO:
					lineTo(coordinates[coordIndex++], coordinates[coordIndex++]);
					break;
				case PathIterator.SEG_MOVETO:
					moveTo(coordinates[coordIndex++], coordinates[coordIndex++]);
					break;
				case PathIterator.SEG_QUADTO:
					quadTo(coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++]);
					break;
				case PathIterator.SEG_CUBICTO:
					curveTo(coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++]);
					break;
			}
		}
	}

	public FloatPoint getLastPoint()
	{
		float[] coordinates = getCoordinates();
		// An empty path has no last point and throws. Otherwise the last float pair is returned,
		// which after a close is still the point before it.
		if (coordinates.length == 0)
		{
			throw new InvalidArgumentException("Invalid parameter used.");
		}

		return new FloatPoint(coordinates[coordinates.length - 2], coordinates[coordinates.length - 1]);
	}

	/**
	 * Returns early when no quadratic is present, leaving marks and winding rule untouched;
	 * otherwise the rebuild's reset changes both.
	 */
	private void convertQuadraticToCubic()
	{
		List<Byte> types = new ArrayList<Byte>();
		boolean noQuadratic = true;
		PathIterator points = getPathIterator(null);
		while (!points.isDone())
		{
			byte current = (byte)points.currentSegment(new float[6]);
			types.add(current);
			if (current == PathIterator.SEG_QUADTO)
			{
				noQuadratic = false;
			}

			points.next();
		}

		if (noQuadratic)
		{
			return;
		}

		float[] coordinates = getCoordinates();
		reset();
		int coordIndex = 0;
		for (byte i : types)
		{
			switch (i)
			{
				case PathIterator.SEG_CLOSE:
					closeFigure();
					break;
				case PathIterator.SEG_LINETO:
					lineTo(coordinates[coordIndex++], coordinates[coordIndex++]);
					break;
				case PathIterator.SEG_MOVETO:
					moveTo(coordinates[coordIndex++], coordinates[coordIndex++]);
					break;
				// The start is the previous point's pair, which is already consumed, so a
				// quadratic needs a point before it.
				case PathIterator.SEG_QUADTO:
				{
					// start point
					float x0 = coordinates[coordIndex - 2];
					float y0 = coordinates[coordIndex - 1];
					// control point
					float x1 = coordinates[coordIndex++];
					float y1 = coordinates[coordIndex++];
					// end point
					float x2 = coordinates[coordIndex++];
					float y2 = coordinates[coordIndex++];
					// Degree elevation: each cubic control lies two thirds of the way from an end
					// toward the quadratic control. For (0,0), (3,3), (6,0) the cubic controls are
					// (2,2) and (4,2).
					float cx1 = x0 + (2.0f / 3) * (x1 - x0);
					float cy1 = y0 + (2.0f / 3) * (y1 - y0);
					curveTo(cx1, cy1, cx1 + (1.0f / 3) * (x2 - x0), cy1 + (1.0f / 3) * (y2 - y0), x2, y2);
					break;
				}
				case PathIterator.SEG_CUBICTO:
					curveTo(coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++], coordinates[coordIndex++]);
					break;
			}
		}
	}

	public HashSet<Integer> getMarkedIndices()
	{
		// Returns the set itself rather than a copy, so changes made by the caller reach
		// getSegmentCodes, and the next reset clears it.
		return markedIndices;
	}
}
