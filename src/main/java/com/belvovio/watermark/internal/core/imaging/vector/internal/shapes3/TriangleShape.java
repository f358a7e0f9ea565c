/*
 * Draws a triangular cap as an open three-point polyline over a stroke end. computeGeometry picks
 * which end pair of the four stored points to use and computes the two base corners and the apex.
 * emitPath then writes them to the path builder, so computeGeometry must be called first.
 * computeCaps does nothing.
 */
package com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3;

import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathBuilder;
import com.belvovio.watermark.internal.drawing.FloatPoint;

public class TriangleShape extends ObjectList {
	/**
	 * True builds on the firstPoint end, using the secondPoint-to-firstPoint direction. False
	 * builds on the thirdPoint end, using fourthPoint to thirdPoint, and swaps the base corners.
	 */
	private boolean flipped;
	private FloatPoint leftPoint, rightPoint;
	private FloatPoint apexPoint;

	protected TriangleShape(boolean finishCap, float lineWidth, PathBuilder pointsBuilder, FloatPoint p0, FloatPoint p1, FloatPoint p2,
			FloatPoint p3) {
		super(lineWidth, pointsBuilder, p0, p1, p2, p3);
		this.flipped = finishCap;
	}

	@Override
	public void computeGeometry() {
		if (flipped) {
			computeSides(secondPoint, firstPoint);
		} else {
			computeSides(fourthPoint, thirdPoint);
			// swapPoints changes coordinates inside the two FloatPoint objects, not the fields.
			// Since computeSides has just created both objects, no other holder is affected.
			swapPoints(leftPoint, rightPoint);
		}
	}

	@Override
	public void computeCaps() {
	}

	@Override
	public void emitPath() {
		// Each branch starts at the corner the swap did not move, so both orientations draw their
		// corners in mirrored order through the apex.
		if (flipped) {
			pathBuilder.moveTo(rightPoint.getX(), rightPoint.getY());
			pathBuilder.lineTo(apexPoint.getX(), apexPoint.getY());
			pathBuilder.lineTo(leftPoint.getX(), leftPoint.getY());
		} else {
			pathBuilder.moveTo(leftPoint.getX(), leftPoint.getY());
			pathBuilder.lineTo(apexPoint.getX(), apexPoint.getY());
			pathBuilder.lineTo(rightPoint.getX(), rightPoint.getY());
		}
	}

	/**
	 * Example with lineWidth 2, lastStroke1 (0,0) and lastStroke2 (3,4): halfStroke is 1, dx2 0.6
	 * and dy2 0.8. The apex is (3.6,4.8), half a width past the stroke end. The unit perpendicular
	 * (0.8,-0.6) gives left (2.2,4.6) and right (3.8,3.4) around the tip (3,4). Equal points make
	 * c0 zero and the results NaN.
	 */
	private void computeSides(FloatPoint lastStroke1, FloatPoint lastStroke2) {
		float halfStroke = lineWidth / 2f;
		float a0 = Math.abs(lastStroke1.getY() - lastStroke2.getY());
		float b0 = Math.abs(lastStroke1.getX() - lastStroke2.getX());
		float c0 = (float) Math.sqrt(b0 * b0 + a0 * a0);
		float sin0 = a0 / c0;
		float cos0 = b0 / c0;
		float dy2 = halfStroke * sin0;
		float dx2 = halfStroke * cos0;
		float apex3x = lastStroke1.getX() < lastStroke2.getX() ? lastStroke2.getX() + dx2 : lastStroke2.getX() - dx2;
		float apex3y = lastStroke1.getY() < lastStroke2.getY() ? lastStroke2.getY() + dy2 : lastStroke2.getY() - dy2;
		// Stepping back by the same offset returns the tip to lastStroke2, apart from float
		// rounding.
		float tipx = lastStroke1.getX() < lastStroke2.getX() ? apex3x - dx2 : apex3x + dx2;
		float tipy = lastStroke1.getY() < lastStroke2.getY() ? apex3y - dy2 : apex3y + dy2;
		FloatPoint correctedVector = new FloatPoint(apex3x - tipx, apex3y - tipy);
		FloatPoint perpendicular;
		// A horizontal vector has no slope to invert, so the perpendicular is taken as vertical.
		if (correctedVector.getY() == 0) {
			perpendicular = new FloatPoint(-correctedVector.getY() / correctedVector.getX(), 1);
		} else {
			perpendicular = new FloatPoint(1, -correctedVector.getX() / correctedVector.getY());
		}

		perpendicular = normalize(perpendicular, lineWidth / 2);
		float width = Math.abs(perpendicular.getX());
		float height = Math.abs(perpendicular.getY());

		// The quadrant of the vector keeps leftPoint on the side reached by turning it a quarter
		// turn from +x toward +y.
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

		apexPoint = new FloatPoint(apex3x, apex3y);
	}
}
