/*
 * Builds a closed drawing path of two short strokes from the start point, each aimed 20 degrees to
 * one side of the line toward the end point. For each side, addArcPoints rotates the end point
 * about the start point, and computeStep turns that direction into a point 10 units from the
 * start. The per-axis sign of each step comes from where the unrotated end point lies relative to
 * the start. getPoints emits both strokes and then a ClosePath.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.pathclosing.ClosePath;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.pathconstruction.LineTo;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.pathconstruction.MoveTo;

class ArcPathBuilder {
	private final PageSize startPoint = new PageSize();
	private final PageSize endPoint = new PageSize();

	public ArcPathBuilder(PageSize startPoint, PageSize endPoint) {
		startPoint.copyTo(this.startPoint);
		endPoint.copyTo(this.endPoint);
	}

	/**
	 * The result holds five commands: MoveTo and LineTo for the +20 degree side, the same pair for
	 * the -20 degree side, then ClosePath.
	 */
	public GenericCollection<Command> getPoints() {
		GenericCollection<Command> lstPoints = new GenericList<Command>();
		addArcPoints(1.0d, lstPoints);
		addArcPoints(-1.0d, lstPoints);
		lstPoints.addItem(new ClosePath());
		return lstPoints;
	}

	/**
	 * signum picks the side: +1 rotates counterclockwise and -1 clockwise, and it also breaks ties
	 * in computeStep when the end point shares an axis value with the start.
	 */
	private void addArcPoints(double signum, GenericCollection<Command> lstPoints) {
		double startPointX = startPoint.getX();
		double startPointY = startPoint.getY();
		// Rotate the end point by 20 degrees (in radians) around the start point.
		PageSize endPoint = rotatePoint(this.endPoint.copy(), startPoint.copy(), signum * 0.3490658503988659).copy();
		lstPoints.addItem(new MoveTo(startPointX, startPointY));
		// The stroke always starts at startPoint and ends at the step point, whatever the distance
		// to the end point.
		PageSize stepPoint = computeStep(signum, endPoint.copy()).copy();
		lstPoints.addItem(new LineTo(stepPoint.getX(), stepPoint.getY()));
	}

	/**
	 * The angle comes from the rotated point's slope, but the step's sign on each axis comes from
	 * the endPoint field. Example: start (0,0), end (10,10), sign +1 gives a rotated point near
	 * (4.226, 9.063), so phi is about 65 degrees, deltas are about 4.226 and 9.063, and both axis
	 * signs are 1 since the end lies up and right, giving a step to about (4.226, 9.063).
	 */
	private PageSize computeStep(double sign, PageSize point) {
		final double phi = MathHelper.atan((point.getY() - startPoint.getY()) / (point.getX() - startPoint.getX()));
		float deltaX = (float) MathHelper
				.round(10.0 * MathHelper.cos(phi), 14);
		float deltaY = (float) MathHelper
				.round(10.0 * MathHelper.sin(phi), 14);
		// Only when the end and start X values are equal does the sign argument decide the
		// direction.
		int newtStepCoord_X = (endPoint.getX() > startPoint.getX()) ? 1
				: ((endPoint.getX() < startPoint.getX()) ? -1 : MathHelper.signum(sign));
		int newtStepCoord_Y = (endPoint.getY() > startPoint.getY()) ? 1
				: ((endPoint.getY() < startPoint.getY()) ? -1 : MathHelper.signum(sign));
		return new PageSize(startPoint.getX() + newtStepCoord_X * deltaX,
				startPoint.getY() + newtStepCoord_Y * deltaY);
	}

	/**
	 * Rotates g1 about g2 by angle radians: translate so g2 is the origin, apply the standard
	 * rotation, and translate back. Each coordinate is passed through MathHelper.round with 14.
	 * Example: g1 (10,0), g2 (0,0) and a quarter turn give (0,10).
	 */
	private static PageSize rotatePoint(PageSize g1, PageSize g2, double angle) {
		final double c = MathHelper.cos(angle);
		final double s = MathHelper.sin(angle);
		return new PageSize(MathHelper.round(c * (g1.getX() - g2.getX()) - s * (g1.getY() - g2.getY()) + g2.getX(),
				14),
				MathHelper.round(s * (g1.getX() - g2.getX()) + c * (g1.getY() - g2.getY()) + g2.getY(), 14));
	}
}
