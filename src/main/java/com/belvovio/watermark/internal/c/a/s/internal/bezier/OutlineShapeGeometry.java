/*
 * Builds a rounded-corner outline from one adjustment, "adj", pinned between 0 and 50000 and
 * applied to the smaller frame side to get the corner size x1. The first subpath traces all four
 * corners with arcs joined by lines and is closed. A second subpath, started with different
 * startPath arguments, retraces two corner runs as separate open pieces. The attached rectangle is
 * inset by w on every side.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class OutlineShapeGeometry extends FrameShapeBase {
	public OutlineShapeGeometry(ShapeContext context) {
		super(context);
	}

	@Override
	public GeometryPath createPath() {
		double adj = pin(0.0, getAdjustments().getValue("adj"), 50000.0);
		double x1 = multiplyDivide(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()), adj, 100000.0);
		double x2 = addSubtract(getContext().getFrame().getWidth(), 0.0, x1);
		double y2 = addSubtract(getContext().getFrame().getHeight(), 0.0, x1);
		// w is x1 scaled by 29289 against 100000. x3 and y3 take w from the width and height, so
		// the rectangle is inset by w from all four edges.
		double w = multiplyDivide(x1, 29289.0, 100000.0);
		double x3 = addSubtract(getContext().getFrame().getWidth(), 0.0, w);
		double y3 = addSubtract(getContext().getFrame().getHeight(), 0.0, w);
		GeometryPath result = new GeometryPath(getContext());
		result.startPath(getContext().getFrame().getWidth(), getContext().getFrame().getHeight(), 0, false, false);
		result.moveTo(0.0, x1);
		result.arcTo(x1, x1, 10800000.0, 5400000.0);
		result.lineTo(x2, 0.0);
		result.arcTo(x1, x1, 16200000.0, 5400000.0);
		result.lineTo(getContext().getFrame().getWidth(), y2);
		result.arcTo(x1, x1, 0.0, 5400000.0);
		result.lineTo(x1, getContext().getFrame().getHeight());
		result.arcTo(x1, x1, 5400000.0, 5400000.0);
		result.close();
		// This subpath is never closed. The moveTo after the second arc starts a separate run at
		// the top right, so the lower-left and upper-right pieces are not joined.
		result.startPath(getContext().getFrame().getWidth(), getContext().getFrame().getHeight(), 5, false, true);
		result.moveTo(x1, getContext().getFrame().getHeight());
		result.arcTo(x1, x1, 5400000.0, 5400000.0);
		result.lineTo(0.0, x1);
		result.arcTo(x1, x1, 10800000.0, 5400000.0);
		result.moveTo(x2, 0.0);
		result.arcTo(x1, x1, 16200000.0, 5400000.0);
		result.lineTo(getContext().getFrame().getWidth(), y2);
		result.arcTo(x1, x1, 0.0, 5400000.0);
		result.addRectangle(new PathRectangle(w, w, x3, y3));
		return result;
	}

	@Override
	protected void applyDefaultAdjustments(AdjustmentSet.AdjustmentBuilder builder) {
		builder.addDefault("adj", 16667.0);
	}
}
