/*
 * Maps a cap code to a concrete Shape. The caller's stroke and outline points and the path builder
 * are passed to that shape's constructor. Codes 0, 16, 240 and 255 give a shape built without
 * arguments. For codes 17 to 20, shouldInvert picks one of two classes. For codes 1 to 3 it is
 * passed into the constructor instead. Any other code throws IllegalArgumentException.
 */
package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.shapes3.ArrowHeadShape;
import com.belvovio.watermark.internal.c.a.s.internal.shapes3.BracketShape;
import com.belvovio.watermark.internal.c.a.s.internal.shapes3.ChevronShape;
import com.belvovio.watermark.internal.c.a.s.internal.shapes3.EllipseShape;
import com.belvovio.watermark.internal.c.a.s.internal.shapes3.EmptyShape;
import com.belvovio.watermark.internal.c.a.s.internal.shapes3.NotchShape;
import com.belvovio.watermark.internal.c.a.s.internal.shapes3.ReversedChevronShape;
import com.belvovio.watermark.internal.c.a.s.internal.shapes3.ThickLineShape;
import com.belvovio.watermark.internal.drawing.FloatPoint;

public class ShapeFactory {
	// Creates Shape object depending on specified parameters.
	public static Shape create(float lineWidth, boolean shouldInvert, int capsModifier, int shapesModifier, PathBuilder pointsBuilder, FloatPoint firstOrbitalPoint, FloatPoint centralOrbitalPoint, FloatPoint lastOrbitalPoint, FloatPoint firstStrokePoint, FloatPoint centralStrokePoint, FloatPoint lastStrokePoint)
	{
		Shape shape;
		// Example: code 18 with shouldInvert false gives a FlatShape, and code 19 with
		// shouldInvert true gives a BracketShape.
		switch (capsModifier)
		{
			case 0:
			case 16:
			case 240:
			case 255:
				shape = new EmptyShape();
				break;
			case 1:
				shape = new ThickLineShape(shouldInvert, lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint);
				break;
			case 2:
				// Only this branch receives centralStrokePoint, lastStrokePoint and
				// shapesModifier; every other shape gets firstStrokePoint alone as its last point.
				shape = new EllipseShape(shouldInvert, lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint, centralStrokePoint, lastStrokePoint, shapesModifier);
				break;
			case 3:
				// shouldInvert becomes TriangleShape's flipped flag, which chooses the end of the
				// stroke the triangle is built on.
				shape = new TriangleShape(shouldInvert, lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint);
				break;
			case 17:
                shape = shouldInvert ? new NotchShape(lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint) : new ReversedChevronShape(lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint);
			    break;
			case 18:
                shape = shouldInvert ? new SquareShape(lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint) : new FlatShape(lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint);
                break;
			case 19:
			    shape = shouldInvert ? new BracketShape(lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint) : new ChevronShape(lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint);
			    break;
			case 20:
                shape = shouldInvert ? new ArrowHeadShape(lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint) : new RoundShape(lineWidth, pointsBuilder, firstOrbitalPoint, centralOrbitalPoint, lastOrbitalPoint, firstStrokePoint);
                break;
			// Codes 4 to 15 and 21 to 239 also reach here, not just values outside 0 to 255.
			default:
				throw new IllegalArgumentException("Undefined cap " + capsModifier);
		}
		
		return shape;
	}
}
