/*
 * Builds the outline of a frame-sized shape from one adjustment, "adj", whose default of 100000 is
 * set in applyDefaultAdjustments. createPath takes half the frame width and height and scales them
 * by the square root of two and by adj to get offsets. It then traces one closed subpath of arcs
 * and two curves, starting at the left middle of the frame. Last, it attaches a rectangle built
 * from the half sizes. Every coordinate is read from getContext().getFrame() when createPath runs,
 * so the path follows the frame at that moment.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class AdjustArcShapeGeometry extends FrameShapeBase {
	public AdjustArcShapeGeometry(ShapeContext context) {
		super(context);
	}

	@Override
	public GeometryPath createPath() {
		// Every later value derived from adj works from this pinned figure, with 0 and 200000 as
		// the bounds handed to pin.
		double adj = pin(0.0, getAdjustments().getValue("adj"), 200000.0);
		double sqrt2 = MathUtils.sqrt(2d);
		double j = multiplyDivide(getContext().getFrame().getWidth() / 2d, sqrt2, 1.0);
		double k = multiplyDivide(getContext().getFrame().getHeight() / 2d, sqrt2, 1.0);
		// limitX and limitY bring adj into frame units: each is multiplyDivide of the
		// root-two-scaled half size with adj against 100000.
		double limitX = multiplyDivide(j, adj, 100000.0);
		double limitY = multiplyDivide(k, adj, 100000.0);
		// The two limits go through different helpers, limitAbove for x and limitBelow for y, both
		// with 2700000. paddingX then puts limitX in the second slot of addSubtract, and paddingY
		// puts limitY in the third.
		limitX = limitAbove(limitX, 2700000.0);
		limitY = limitBelow(limitY, 2700000.0);
		double paddingX = addSubtract(getContext().getFrame().getWidth() / 2d, limitX, 0.0);
		double paddingY = addSubtract(getContext().getFrame().getHeight() / 2d, 0.0, limitY);
		double yxin1 = scaleBy(getContext().getFrame().getWidth() / 2d, paddingX, 2d);
		double xyin1 = scaleBy(getContext().getFrame().getHeight() / 2d, paddingY, 2d);
		// limitX and limitY are reassigned here from the plain half sizes, so baseX1..baseY2 do
		// not depend on adj. Only paddingX, paddingY, yxin1 and xyin1 carry adj into the path.
		limitX = limitAbove(getContext().getFrame().getWidth() / 2d, 2700000.0);
		limitY = limitBelow(getContext().getFrame().getHeight() / 2d, 2700000.0);
		double baseX1 = addSubtract(getContext().getFrame().getWidth() / 2d, 0.0, limitX);
		double baseX2 = addSubtract(getContext().getFrame().getWidth() / 2d, limitX, 0.0);
		double baseY1 = addSubtract(getContext().getFrame().getHeight() / 2d, 0.0, limitY);
		double baseY2 = addSubtract(getContext().getFrame().getHeight() / 2d, limitY, 0.0);
		GeometryPath result = new GeometryPath(getContext());
		// startPath receives the full frame size, and moveTo sets the pen on the left edge at half
		// height, where the first arc begins.
		result.startPath(getContext().getFrame().getWidth(), getContext().getFrame().getHeight(), 0, false, true);
		result.moveTo(0.0, getContext().getFrame().getHeight() / 2d);
		result.arcTo(getContext().getFrame().getHeight() / 2d, getContext().getFrame().getWidth() / 2d, 10800000.0, 5400000.0);
		// The two curves run from the end of the first arc through the padding point to the right
		// edge at half height. There the remaining two arcs take over before close.
		result.addCurve(new Point2(yxin1, 0.0), new Point2(paddingX, paddingY));
		result.addCurve(new Point2(getContext().getFrame().getWidth(), xyin1), new Point2(getContext().getFrame().getWidth(), getContext().getFrame().getHeight() / 2d));
		result.arcTo(getContext().getFrame().getHeight() / 2d, getContext().getFrame().getWidth() / 2d, 0.0, 5400000.0);
		result.arcTo(getContext().getFrame().getHeight() / 2d, getContext().getFrame().getWidth() / 2d, 5400000.0, 5400000.0);
		result.close();
		// The rectangle is added after close, outside the traced subpath. Its corners come only
		// from the frame's half sizes.
		result.addRectangle(new PathRectangle(baseX1, baseY1, baseX2, baseY2));
		return result;
	}

	@Override
	protected void applyDefaultAdjustments(AdjustmentSet.AdjustmentBuilder builder) {
		builder.addDefault("adj", 100000.0);
	}
}
