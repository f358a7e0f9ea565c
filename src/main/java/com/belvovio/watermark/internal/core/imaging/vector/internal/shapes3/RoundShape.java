package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathBuilder;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Round cap: the circle of OvalBaseShape centred on the end of the segment from the first to the
 * second point.
 */
public class RoundShape extends OvalBaseShape {

	public RoundShape(float lineWidth, PathBuilder pointsBuilder, FloatPoint p0, FloatPoint p1, FloatPoint p2, FloatPoint p3) {
		super(lineWidth, pointsBuilder, p0, p1, p2, p3);
	}

	@Override
	public void computeGeometry() {
		computeBasePoints(firstPoint, secondPoint);
	}

	@Override
	public void computeCaps() {
	}
}
