package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

import com.belvovio.watermark.internal.c.a.s.internal.shapes3.ObjectList;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Flat cap: the edge across the end of the tip segment, half the line's width to either side,
 * with nothing beyond the end.
 */
public class FlatShape extends ObjectList {
	private FloatPoint leftPoint;
	private FloatPoint rightPoint;

	public FlatShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart, FloatPoint baseEnd) {
		super(i, line, tipStart, tipEnd, baseStart, baseEnd);
	}

	/**
	 * For tipStart (0,0), tipEnd (10,0) and lineWidth 4: left (10,2), right (10,-2).
	 */
	@Override
	public void computeGeometry() {
		FloatPoint along = scaleTo(new FloatPoint(tipEnd.getX() - tipStart.getX(), tipEnd.getY() - tipStart.getY()), lineWidth / 2);
		leftPoint = new FloatPoint(tipEnd.getX() - along.getY(), tipEnd.getY() + along.getX());
		rightPoint = new FloatPoint(tipEnd.getX() + along.getY(), tipEnd.getY() - along.getX());
	}

	@Override
	public void computeCaps() {
	}

	@Override
	public void emitPath() {
		path.moveTo(leftPoint.getX(), leftPoint.getY());
		path.lineTo(rightPoint.getX(), rightPoint.getY());
	}
}
