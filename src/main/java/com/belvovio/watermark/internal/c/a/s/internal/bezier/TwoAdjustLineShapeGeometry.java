/*
 * Traces one closed outline from the bottom-left corner. It is made of a curve, four straight
 * segments that reach the top and right edges, and a second curve back to the bottom-left corner.
 * adj1, pinned between 1 and 75000, gives a height-based offset y1. adj2, pinned against a bound
 * derived from the aspect ratio, gives the inset x1 from the smaller side. The whole frame is
 * added as a rectangle.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class TwoAdjustLineShapeGeometry extends FrameShapeBase {
	public TwoAdjustLineShapeGeometry(ShapeContext context) {
		super(context);
	}

	@Override
	public GeometryPath createPath() {
		double adj1 = pin(1.0, getAdjustments().getValue("adj1"), 75000.0);
		// formulaD1 is 70000 scaled by width against the smaller side, so a wide frame raises the
		// upper bound handed to pin for adj2.
		double formulaD1 = multiplyDivide(70000.0, getContext().getFrame().getWidth(), MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()));
		double adj2 = pin(0.0, getAdjustments().getValue("adj2"), formulaD1);
		double y1 = multiplyDivide(getContext().getFrame().getHeight(), adj1, 100000.0);
		double x1 = multiplyDivide(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()), adj2, 100000.0);
		double xin1 = addSubtract(getContext().getFrame().getWidth(), 0.0, x1);
		// yIn2 is built from one eighth of the smaller side; for a 400 by 160 frame that eighth is
		// 20.
		double yIn2 = addSubtract(0.0, MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 8d, 0.0);
		// formulaD2 is a fixed value built from 5400000, 1 and 14. It is only passed to ratioOf,
		// with the eighth of the smaller side and with y1, to give formulaD3 and formulaD4.
		double formulaD2 = multiplyDivide(5400000.0, 1.0, 14.0);
		double formulaD3 = ratioOf(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 8d, formulaD2);
		double xin2 = addSubtract(xin1, 0.0, formulaD3);
		double formulaD4 = ratioOf(y1, formulaD2);
		double yIn1 = addSubtract(yIn2, y1, 0.0);
		double yIn3 = addSubtract(xin1, formulaD4, 0.0);
		double xin3 = addSubtract(yIn3, formulaD3, 0.0);
		double yIn4 = addSubtract(yIn1, MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 8d, 0.0);
		// yIn5, where the outline meets the right edge, combines multiplyDivide of yIn4 with 1 and
		// 2 and of the height with 1 and 20.
		double yIn5 = addSubtract(0.0, multiplyDivide(addSubtract(yIn4, 0.0, 0.0), 1.0, 2.0), multiplyDivide(getContext().getFrame().getHeight(), 1.0, 20.0));
		double formulaD5 = multiplyDivide(getContext().getFrame().getHeight() / 6d, 1.0, 1.0);
		// xin4, the first curve's control y, combines a sixth of the height with formulaD5, which
		// is built from that same sixth.
		double xin4 = addSubtract(getContext().getFrame().getHeight() / 6d, formulaD5, 0.0);
		double x2 = getContext().getFrame().getWidth() / 6d;
		double yIn6 = addSubtract(yIn1, multiplyDivide(getContext().getFrame().getHeight() / 6d, 1.0, 2.0), 0.0);
		double x3 = getContext().getFrame().getWidth() / 4d;
		GeometryPath result = new GeometryPath(getContext());
		result.startPath(getContext().getFrame().getWidth(), getContext().getFrame().getHeight(), 0, false, true);
		result.moveTo(0.0, getContext().getFrame().getHeight());
		// The first curve has (x2, xin4) as its control point, with x2 a sixth of the width, and
		// ends at (xin1, yIn2). xin2 and xin3 are then offset from xin1 and yIn3 by formulaD3.
		result.addCurve(new Point2(x2, xin4), new Point2(xin1, yIn2));
		result.lineTo(xin2, 0.0);
		result.lineTo(getContext().getFrame().getWidth(), yIn5);
		result.lineTo(xin3, yIn4);
		result.lineTo(yIn3, yIn1);
		// The closing curve has (x3, yIn6) as its control point, with x3 a quarter of the width,
		// and ends on (0, height), the point set by moveTo.
		result.addCurve(new Point2(x3, yIn6), new Point2(0.0, getContext().getFrame().getHeight()));
		result.close();
		// Unlike the inset rectangles of the other shapes here, this rectangle spans the whole
		// frame.
		result.addRectangle(new PathRectangle(0.0, 0.0, getContext().getFrame().getWidth(), getContext().getFrame().getHeight()));
		return result;
	}

	@Override
	protected void applyDefaultAdjustments(AdjustmentSet.AdjustmentBuilder builder) {
		builder.addDefault("adj1", 25000.0);
		builder.addDefault("adj2", 16667.0);
	}
}
