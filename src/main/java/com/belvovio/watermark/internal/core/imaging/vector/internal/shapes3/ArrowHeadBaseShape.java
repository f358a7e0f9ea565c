/*
 * Computes the points of an arrow-head cap and finds where the head meets the outline.
 * computeSides takes the direction from v0 to the tip v1 and fills apexPoint, anchorPoint,
 * leftPoint and rightPoint, each one scaled width away from the tip. findIntersectionWithCenter
 * scans outline points for the segment that starts at apexPoint, so computeSides must run first.
 * startHandle and endHandle are declared to hold such scan results.
 */
package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathBuilder;
import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathPoint;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.util.Iterator;

public abstract class ArrowHeadBaseShape extends ObjectList {
	protected FloatPoint apexPoint;
	protected FloatPoint leftPoint, rightPoint;
	protected FloatPoint anchorPoint;
	protected Result startHandle, endHandle;
	protected ArrowHeadBaseShape(float lineWidth, PathBuilder pointsBuilder, FloatPoint p0, FloatPoint p1, FloatPoint p2, FloatPoint p3) {
		super(lineWidth, pointsBuilder, p0, p1, p2, p3);
	}

	/**
	 * Example with lineWidth 2, v0 (0,0) and v1 (3,4): w2 is 2, sin 0.8 and cos 0.6. That puts
	 * apex at (1.8,2.4), two units back from the tip, and anchor at (4.2,5.6), two units past it.
	 * The perpendicular (1,-0.75) scaled to 2 gives left (1.4,5.2) and right (4.6,2.8). If v0
	 * equals v1, c0 is zero and every coordinate becomes NaN.
	 */
	protected void computeSides(FloatPoint v0, FloatPoint v1) {

		// Widths of 1 or less are scaled by sqrt(4.5), about 2.12, so width 1 gives 2.12; wider
		// lines keep their width.
		float arrowWidthMult = lineWidth <= 1 ? (float) Math.sqrt(4.5) : 1;
		float w2 = lineWidth * arrowWidthMult;
		float a0 = Math.abs(v0.getY() - v1.getY());
		float b0 = Math.abs(v0.getX() - v1.getX());
		float c0 = (float) Math.sqrt(b0 * b0 + a0 * a0);
		float sin0 = a0 / c0;
		float cos0 = b0 / c0;
		float dy2 = w2 * sin0;
		float dx2 = w2 * cos0;
		float tipx = v1.getX();
		float tipy = v1.getY();

		// The signs follow v0 to v1 on each axis: apex3 steps back toward v0 and apex4 steps past
		// the tip by the same offset.
		float apex3x = v0.getX() < v1.getX() ? tipx - dx2 : tipx + dx2;
		float apex3y = v0.getY() < v1.getY() ? tipy - dy2 : tipy + dy2;
		float apex4x = v0.getX() < v1.getX() ? tipx + dx2 : tipx - dx2;
		float apex4y = v0.getY() < v1.getY() ? tipy + dy2 : tipy - dy2;
		FloatPoint correctedVector = new FloatPoint(tipx - apex3x, tipy - apex3y);
		FloatPoint perpendicular;
		// A horizontal vector has no slope to invert, so the perpendicular is taken as vertical;
		// otherwise x is fixed at 1 and y is solved so the dot product is zero.
		if (correctedVector.getY() == 0) {
			perpendicular = new FloatPoint(-correctedVector.getY() / correctedVector.getX(), 1);
		} else {
			perpendicular = new FloatPoint(1, -correctedVector.getX() / correctedVector.getY());
		}

		perpendicular = normalize(perpendicular, lineWidth * arrowWidthMult);
		float width = Math.abs(perpendicular.getX());
		float height = Math.abs(perpendicular.getY());

		// In every quadrant leftPoint lies on the side reached by turning the vector a quarter
		// turn from +x toward +y, and rightPoint lies opposite it.
		if (correctedVector.getX() > 0) {
			if (correctedVector.getY() > 0) {
				leftPoint = new FloatPoint(tipx - width, tipy + height);
				rightPoint = new FloatPoint(tipx + width, tipy - height);
			} else {
				leftPoint = new FloatPoint(tipx + width, tipy + height);
				rightPoint = new FloatPoint(tipx - width, tipy - height);
			}
		} else {
			if (correctedVector.getY() > 0) {
				leftPoint = new FloatPoint(tipx - width, tipy - height);
				rightPoint = new FloatPoint(tipx + width, tipy + height);
			} else {
				leftPoint = new FloatPoint(tipx + width, tipy - height);
				rightPoint = new FloatPoint(tipx - width, tipy + height);
			}
		}
		anchorPoint = new FloatPoint(apex4x, apex4y);
		apexPoint = new FloatPoint(apex3x, apex3y);
	}
	
	/**
	 * apexPoint is null until computeSides runs. The scan segment runs from apexPoint to
	 * pathPoint1.
	 */
	protected Result findIntersectionWithCenter(FloatPoint pathPoint1, Iterator<PathPoint> pointIterator) {
		return findIntersection(apexPoint, pathPoint1, pointIterator);
	}
}
