/*
 * Draws lines and paths with arrow-style end caps on a Graphics target; plain segments and
 * polylines go to curve drawing with their caps ignored. For capped drawing, each LineCap becomes
 * up to two shapes: createStartCap builds the filled outline used by hollow CustomCaps,
 * createEndCap the open two-stroke arrowhead used by solid ones, and PresetCaps supply their own
 * paths. An outward angle is found for each end, then adjustPathEnds draws the caps through
 * drawLineCap and pulls the end points inward by the cap's inset. Only then is the shortened line
 * or path drawn; drawLineCap changes the Graphics transform and the GraphicsState pen and restores
 * both.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.vendor.lib.cells.render.drawing.GraphicsState;
import com.belvovio.watermark.internal.vendor.lib.cells.render.drawing.PresetCap;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.Transform;
import com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.CapPath;
import com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.CustomCap;
import com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d.LineCap;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;

class LineCapDrawer implements LineDrawer {

	@Override
	public void drawSegment(Graphics graphics, GraphicsState state, LineCap start, LineCap end, float x1, float y1,
			float x2, float y2, float x3, float y3) {
		// Caps play no part here; the three points go straight to drawCurve.
		graphics.drawCurve(state, x1, y1, x2, y2, x3, y3);
	}

	@Override
	public void drawPolyline(Graphics graphics, GraphicsState state, LineCap start, LineCap end, PointF[] points, int offset,
			int len, float tension) {
		graphics.drawCurvePoints(state, points, offset, len, tension);
	}

	@Override
	public void drawLineWithCaps(Graphics graphics, GraphicsState state, LineCap start, LineCap end, float x1, float y1,
			float x2, float y2) {
		CapPath startcap = createStartCap(start, state);
		// Both builders run for each end; for a CustomCap exactly one returns a path, chosen by
		// isHollow, and the other returns null.
		CapPath endcap = createStartCap(end, state);

		CapPath startcapinsert = createEndCap(start, state);
		CapPath endcapinsert = createEndCap(end, state);

		// angle1 points outward from the second point to the first and angle2 the opposite way, so
		// subtracting the inset along them moves both ends toward each other.
		double angle1 = Math.atan2(y1 - y2, x1 - x2);
		double angle2 = Math.atan2(y2 - y1, x2 - x1);

		// New PointF objects, since drawLineCap moves them in place with setX and setY.
		PointF[] points = new PointF[]{new PointF(x1, y1), new PointF(x2, y2)};

		//apply caps to the end points
		adjustPathEnds(graphics, state, startcap, endcap, startcapinsert, endcapinsert, angle1, angle2, start, end, 0, 0, points);

		//draw line
		graphics.drawLine(state, points[0], points[1]);
	}

	@Override
	public void drawPath(Graphics graphics, GraphicsState state, LineCap start, LineCap end, CapPath path) {
		if (path == null || path.getPointCount() == 0) {
			return;
		}
		PointF[] points = path.points();
		byte[] types = path.types();
		if (points == null || points.length < 2) {
			return;
		}

		CapPath startcap = createStartCap(start, state);
		CapPath endcap = createStartCap(end, state);

		CapPath startcapinsert = createEndCap(start, state);
		CapPath endcapinsert = createEndCap(end, state);

		double angle1 = 0;
		double angle2 = 0;

		int typepos1 = 0;
		int typepos2 = 0;

		if (2 > points.length) {
			return;
		}
		// With two points there is no third for computeCapAngle, so both angles come straight from
		// atan2 and both type positions stay 0.
		if (2 == points.length) {
			angle1 = Math.atan2(points[0].getY() - points[1].getY(), points[0].getX() - points[1].getX());
			angle2 = Math.atan2(points[1].getY() - points[0].getY(), points[1].getX() - points[0].getX());

			//apply caps to the end points
			adjustPathEnds(graphics, state, startcap, endcap, startcapinsert, endcapinsert, angle1, angle2, start, end, typepos1, typepos2, points);
		} else {
			//angle at the start of the path

			double[] result = {angle1};
			int[] result1 = {typepos1};
			// Single-element arrays let computeCapAngle return both the angle and the type
			// position; in its plain atan2 branch the type stays 0.
			computeCapAngle(state, points[0], points[1], points[2], start, result, result1);
			angle1 = result[0];
			typepos1 = result1[0];

			//angle at the end of the path
			int length = points.length - 1;

			double[] result3 = {angle2};
			int[] result4 = {typepos2};
			// The end is measured from the last point back toward its neighbours, so angle2 also
			// points outward.
			computeCapAngle(state, points[length], points[length - 1], points[length - 2], end, result3, result4);
			angle2 = result3[0];
			typepos2 = result4[0];

			adjustPathEnds(graphics, state, startcap, endcap, startcapinsert, endcapinsert, angle1, angle2, start, end,
					typepos1, typepos2, points);
		}

		// The points, now shortened at both ends, are filled with the path's original types.
		graphics.fillPath(state, new CapPath(points, types));
	}

	/**
	 * Finds the outward angle at end point j from its neighbour k, using k2 only when j and k
	 * coincide. The inset here is line width plus twice the CustomCap height. Type 1 or 2 marks a
	 * vertical or horizontal end closer to k than the inset; type 3 marks coincident points.
	 */
	private void computeCapAngle(GraphicsState state, PointF j, PointF k, PointF k2, LineCap start, double[] position,
			int[] type) {
		double dx = j.getX() - k.getX();
		double dy = j.getY() - k.getY();
		float inset = 0;
		double angle2 = position[0];
		if (start instanceof CustomCap) {
			CustomCap clc1 = (CustomCap) start;
			inset = clc1.getHeight();
			inset = state.getLineWidth() + inset * 2;
		} else if (start instanceof PresetCap) {
			inset = state.getLineWidth();
		}
		//both points coincide: take the direction from the neighbouring point
		if (0 == dx && 0 == dy) {
			// Only an axis-aligned neighbour changes the angle; otherwise the incoming position[0]
			// is kept.
			if (k.getX() == k2.getX() && k.getY() < k2.getY()) {

				angle2 = -Math.PI / 2;
			} else if (k.getX() == k2.getX() && k.getY() > k2.getY()) {
				angle2 = Math.PI / 2;
			} else if (k.getY() == k2.getY() && k.getX() < k2.getX()) {
				angle2 = 0;
			} else if (k.getY() == k2.getY() && k.getX() > k2.getX()) {
				angle2 = 0;
			}

			type[0] = 3;
		} else if (0 == dx && 0 != dy && Math
				.abs(dy) //points on one vertical line closer than the inset
				< inset) {
			// Example: width 2 with a PresetCap gives inset 2; j=(0,1), k=(0,0) gives dy=1, angle
			// asin(0.5)=π/6 and type 1. With inset 0 neither this branch nor the next can be
			// taken.
			angle2 = Math.asin(dy / inset);
			type[0] = 1;
		} else if (0 == dy && Math.abs(dx) < inset) {
			//or points on one horizontal line closer than the inset
			angle2 = Math.acos(dx / inset);
			type[0] = 2;
		} else {
			angle2 = Math.atan2(dy, dx);
		}
		position[0] = angle2;
	}

	/**
	 * Handles the start pair (points[0], points[1]) and then the end pair (last, second-last),
	 * writing replaced points back. For two points the order matters: the end pass's neighbour is
	 * points[0] as already moved by the start pass.
	 */
	private void adjustPathEnds(Graphics graphics, GraphicsState state, CapPath startcap, CapPath endcap,
			CapPath insertcapstart, CapPath insertcapend, double angle1, double angle2, LineCap startline,
			LineCap endline, int typepos, int typepos2, PointF[] points) {
		new PointF();
		new PointF();

		PointF pstart2 = points[0];
		PointF pstart3 = points[1];

		// One-element arrays let drawLineCap replace the point references.
		PointF[] pstart_ = new PointF[]{pstart2};
		PointF[] pstart3_ = new PointF[]{pstart3};


		drawLineCap(graphics, state, startcap, insertcapstart, angle1, startline, typepos, pstart_, pstart3_);

		pstart2 = pstart_[0];
		pstart3 = pstart3_[0];

		points[0] = pstart2;
		points[1] = pstart3;

		PointF pend = points[points.length - 1];
		PointF pend2 = points[points.length - 2];

		pstart_ = new PointF[]{pend};
		pstart3_ = new PointF[]{pend2};

		drawLineCap(graphics, state, endcap, insertcapend, angle2, endline, typepos2, pstart_, pstart3_);

		pend = pstart_[0];
		pend2 = pstart3_[0];

		points[points.length - 1] = pend;
		points[points.length - 2] = pend2;
	}

	private void drawLineCap(Graphics graphics, GraphicsState state, CapPath startcap, CapPath startcapinsert,
			double angle, LineCap startline, int typepos, PointF[] pstart, PointF[] pend) {
		PointF pstart2 = pstart[0];

		//radians to degrees
		double degrees = angle / 0.017453292519943295;
		// Inset is line width plus CustomCap height, just line width for a PresetCap, and 0 with
		// no cap.
		float inset = 0;

		if (startline instanceof CustomCap) {
			CustomCap clc = (CustomCap) startline;
			inset = clc.getHeight();
			inset = state.getLineWidth() + inset;
		} else if (startline instanceof PresetCap) {
			inset = state.getLineWidth();
		}

		float width = state.getLineWidth();
		// Widths at or below 1 are raised to 1 for the cap scale.
		if (state.getLineWidth() <= 1f) {
			width = 1f;
		}
		float k1 = 1000;
		if (startcap != null) {
			// The outline cap is transformed in place by width*k1 and by the angle minus 90
			// degrees, since the cap is laid out along its y axis with its tip at the origin.
			Matrix scale = new Matrix();
			//draw start cap
			scale.scale(width * k1, width * k1);
			scale.rotate((float) (-90 + degrees));
			startcap.transform(scale);

			//the cap is drawn in a coordinate space scaled by k1
			graphics.scale(1 / k1, 1 / k1);

			// After scaling by 1/k1, translating by the point times k1 puts the cap's tip on the
			// end point; the steps below undo translate and scale in reverse order.
			graphics.translate(pstart2.getX() * k1, pstart2.getY() * k1);
			float lineWidth = state.getLineWidth();
			state.setLineWidth(1f);

			// At exactly 0 degrees the cap is filled once with the state and again with the
			// state's matrix; at other angles only the matrix fill runs.
			if (degrees == 0) {
				graphics.fillPath(state, startcap);
			}
			graphics.fillPath(new Transform(state.getMatrix()), startcap);

			state.setLineWidth(lineWidth);
			graphics.translate(-pstart2.getX() * k1, -pstart2.getY() * k1);
			graphics.scale(k1, k1);
		}

		if (startcapinsert != null) {
			//draw the insert part of the cap
			Matrix scale = new Matrix();
			// The insert cap is scaled by width alone and drawn in unscaled space, translated
			// straight to the end point.
			scale.scale(width, width);
			scale.rotate((float) (-90 + degrees));
			startcapinsert.transform(scale);

			graphics.translate(pstart2.getX(), pstart2.getY());

			// Mode, style and options are saved under these names and put back after the fill, so
			// the pen change lasts only for this cap.
			int lineWidth = state.getMode();
			int lineStyle = state.getStyle();
			int lineDash = state.getOptions();

			//edit the pen for the cap and restore it afterwards
			if (startline != null) {
				int[] result = {0};
				int[] result2 = {0};
				// getOffset fills the two arrays, which become mode and style; the cap's pen width
				// goes into options.
				startline.getOffset(result, result2);
				int d = result[0];
				int s = result2[0];

				state.setMode(d);
				state.setStyle(s);
				state.setOptions(startline.getPenWidth());
			}

			graphics.fillPath(state, startcapinsert);

			//restore pen
			state.setMode(lineWidth);
			state.setStyle(lineStyle);
			state.setOptions(lineDash);

			graphics.translate(-pstart2.getX(), -pstart2.getY());
		}

		switch (typepos) {
			case 0:
			case 3:
				// Moves the end inward along the outward angle: angle 0 with inset 2 moves (10,5)
				// to (8,5).
				pstart[0].setX((float) (pstart[0].getX() - inset * Math.cos(angle)));
				pstart[0].setY((float) (pstart[0].getY() - inset * Math.sin(angle)));

				if (3 == typepos) {
					// The neighbour becomes the same object as the moved end.
					pend[0] = pstart[0];
				}
				break;
			case 1:
				// The neighbour shifts on x only and becomes the end; case 2 does the same on y.
				pend[0].setX((float) (pend[0].getX() - inset * Math.cos(angle)));
				pstart[0] = pend[0];
				break;
			case 2:
				pend[0].setY((float) (pend[0].getY() - inset * Math.sin(angle)));
				pstart[0] = pend[0];
				break;
			default:
				break;
		}
	}

	/**
	 * Returns null for no cap or a solid CustomCap, a tip-at-origin triangle or notched arrow for
	 * a hollow CustomCap, the PresetCap's start path, and throws for any other LineCap.
	 */
	private CapPath createStartCap(LineCap start, GraphicsState state) {
		if (start == null) {
			return null;
		}

		if (start instanceof CustomCap) {
			CustomCap clc1 = (CustomCap) start;
			if (!clc1.isHollow()) {

				return null;
			}
			CapPath cap = new CapPath();
			if (clc1.getInset() == 0) {
				cap.setPoints(new PointF[]{
						new PointF(-clc1.getWidth() / 2, -clc1.getHeight()),
						new PointF(clc1.getWidth() / 2, -clc1.getHeight()),
						new PointF(0, 0)});
			} else {

				double angle = Math.atan2(clc1.getWidth() / 2, clc1.getHeight());
				//position to basic arrow
				double position = (clc1.getWidth() / 2 - .5) / Math.tan(angle) * clc1.getInset() / clc1.getHeight();

				cap.setPoints(new PointF[]{
						new PointF(-clc1.getWidth() / 2, -clc1.getHeight()),
						new PointF(-.5f, (float) (-clc1.getHeight() + position)),
						new PointF(.5f, (float) (-clc1.getHeight() + position)),
						new PointF(clc1.getWidth() / 2, -clc1.getHeight()),
						new PointF(0, 0)
				});
			}
			// Caps for lines of width 1 or less are doubled in size.
			if (state.getLineWidth() <= 1) {
				Matrix scale2 = new Matrix(2, 0, 0, 2, 0, 0);
				cap.transform(scale2);
			}
			return cap;
		} else if (start instanceof PresetCap) {
			PresetCap cap = (PresetCap) start;
			CapPath result = cap.getStartPath();
			return result;
		} else {
			throw new IllegalArgumentException("You should use ApsCustomLineCap instead of CustomLineCap");
		}
	}

	/**
	 * Builds two strokes from (±w/2,-h) to the origin for a solid CustomCap and returns null for a
	 * hollow one, the reverse of createStartCap.
	 */
	private CapPath createEndCap(LineCap end, GraphicsState state) {
		if (end == null) {
			return null;
		}

		if (end instanceof CustomCap) {
			CustomCap clc = (CustomCap) end;
			if (clc.isHollow()) {
				return null;
			}

			CapPath cap = new CapPath();
			cap.addLine(new PointF(clc.getWidth() / 2, -clc.getHeight()), new PointF(0, 0));
			cap.addLine(new PointF(-clc.getWidth() / 2, -clc.getHeight()), new PointF(0, 0));
			if (state.getLineWidth() <= 1) {
				Matrix scale2 = new Matrix(2, 0, 0, 2, 0, 0);
				cap.transform(scale2);
			}
			return cap;
		} else if (end instanceof PresetCap) {
			PresetCap cap = (PresetCap) end;
			CapPath result = cap.getEndPath();
			return result;
		} else {
			throw new IllegalArgumentException("You should use ApsCustomLineCap instead of CustomLineCap");
		}
	}
}
