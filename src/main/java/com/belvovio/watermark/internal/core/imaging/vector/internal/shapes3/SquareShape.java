package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

import com.belvovio.watermark.internal.c.a.s.internal.shapes3.Attachment;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Square cap: the square of the line's width centred on the end of the tip segment, which covers
 * the half width the cap reaches beyond the end.
 */
public class SquareShape extends Attachment {

	public SquareShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart, FloatPoint baseEnd) {
		super(i, line, tipStart, tipEnd, baseStart, baseEnd);
	}

	@Override
	public void computeGeometry() {
		computeBasePoints(tipStart, tipEnd);
	}

	@Override
	public void computeCaps() {
	}

	@Override
	public void emitPath() {
		path.moveTo(anchorPoint.getX(), anchorPoint.getY());
		path.lineTo(leftPoint.getX(), leftPoint.getY());
		path.lineTo(farPoint.getX(), farPoint.getY());
		path.lineTo(rightPoint.getX(), rightPoint.getY());
	}
}
