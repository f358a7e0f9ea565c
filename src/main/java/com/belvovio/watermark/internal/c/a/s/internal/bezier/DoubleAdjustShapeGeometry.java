/*
 * Draws three closed subpaths inside the frame: two narrow bars near the left edge, and a
 * seven-point polygon whose tip touches the right edge at half height. adj1 sets how far y1 and y2
 * sit above and below the middle, and the bars and the polygon share these edges. adj2 sets
 * formulaD2, which places x2 back from the right edge; adj2's upper pin bound, formulaD1, depends
 * on the frame's proportions. A rectangle from x1, y1, x3 and y2 is attached last.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class DoubleAdjustShapeGeometry extends FrameShapeBase {
	public DoubleAdjustShapeGeometry(ShapeContext context) {
		super(context);
	}

	@Override
	public GeometryPath createPath() {
		// formulaD1 depends on the aspect ratio: it is multiplyDivide of 84375 by width against
		// min(height, width). For a 200 by 100 frame it receives 84375, 200 and 100, and for a
		// square frame the last two arguments are equal.
		double formulaD1 = multiplyDivide(84375.0, getContext().getFrame().getWidth(), MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()));
		double adj1 = pin(0.0, getAdjustments().getValue("adj1"), 100000.0);
		double adj2 = pin(0.0, getAdjustments().getValue("adj2"), formulaD1);
		// Horizontal bar positions use the smaller side ss = min(height, width) rather than the
		// width. For ss = 320, the bars span 0..10 and 20..40 (ss/32, ss/16 and ss/8), and the
		// polygon starts at x1, which is derived from ss with 5 and 32.
		double x1 = multiplyDivide(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()), 5.0, 32.0);
		double formulaD2 = multiplyDivide(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()), adj2, 100000.0);
		double x2 = addSubtract(getContext().getFrame().getWidth(), 0.0, formulaD2);
		double formulaD3 = multiplyDivide(getContext().getFrame().getHeight(), adj1, 200000.0);
		// y1 and y2 both use formulaD3 around half the height, which is why the bars and the shaft
		// have the same top and bottom.
		double y1 = addSubtract(getContext().getFrame().getHeight() / 2d, 0.0, formulaD3);
		double y2 = addSubtract(getContext().getFrame().getHeight() / 2d, formulaD3, 0.0);
		// formulaD4 combines formulaD3 and formulaD2 against half the height, and x3 takes it from
		// the width to give the attached rectangle's right edge.
		double formulaD4 = multiplyDivide(formulaD3, formulaD2, getContext().getFrame().getHeight() / 2d);
		double x3 = addSubtract(getContext().getFrame().getWidth(), 0.0, formulaD4);
		GeometryPath result = new GeometryPath(getContext());
		result.startPath(getContext().getFrame().getWidth(), getContext().getFrame().getHeight(), 0, false, true);
		result.moveTo(0.0, y1);
		result.lineTo(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 32d, y1);
		result.lineTo(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 32d, y2);
		result.lineTo(0.0, y2);
		result.close();
		result.moveTo(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 16d, y1);
		result.lineTo(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 8d, y1);
		result.lineTo(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 8d, y2);
		result.lineTo(MathUtils.minDouble(getContext().getFrame().getHeight(), getContext().getFrame().getWidth()) / 16d, y2);
		result.close();
		result.moveTo(x1, y1);
		result.lineTo(x2, y1);
		// From the shaft the outline steps out to the top edge at x2, runs to the tip at (width,
		// height/2), and returns through the bottom edge at x2 to the shaft.
		result.lineTo(x2, 0.0);
		result.lineTo(getContext().getFrame().getWidth(), getContext().getFrame().getHeight() / 2d);
		result.lineTo(x2, getContext().getFrame().getHeight());
		result.lineTo(x2, y2);
		result.lineTo(x1, y2);
		result.close();
		result.addRectangle(new PathRectangle(x1, y1, x3, y2));
		return result;
	}

	@Override
	protected void applyDefaultAdjustments(AdjustmentSet.AdjustmentBuilder builder) {
		builder.addDefault("adj1", 50000.0);
		builder.addDefault("adj2", 50000.0);
	}
}
