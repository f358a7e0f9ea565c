/*
 * Draws eight thin triangles whose tips sit on the frame edges or at fixed diagonal points, plus a
 * closed arc around the middle. All of it comes from one "adj" value pinned between 12500 and
 * 46875. Positions are first worked out in a 0..100000 space centred on 50000, where radius comes
 * from that centre and adj, and fixed ratios over 32768 turn radius into the offsets x1, y1 and
 * xin. Each value is then scaled by width or height over 100000 into frame units. Each triangle is
 * its own closed subpath, followed by the arc and a rectangle from the xin offsets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

public class SingleAdjustShapeGeometry extends FrameShapeBase {
	public SingleAdjustShapeGeometry(ShapeContext context) {
		super(context);
	}

	@Override
	public GeometryPath createPath() {
		double adj = pin(12500.0, getAdjustments().getValue("adj"), 46875.0);
		// radius feeds every later adj-dependent value, so changing adj moves the triangle bases,
		// the arc size and the rectangle together.
		double radius = addSubtract(50000.0, 0.0, adj);
		double x1 = multiplyDivide(radius, 30274.0, 32768.0);
		double y1 = multiplyDivide(radius, 12540.0, 32768.0);
		// Results of these two are not used.
		addSubtract(x1, 50000.0, 0.0);
		addSubtract(y1, 50000.0, 0.0);
		// x2 and y2 take the 32768-scaled offsets from the centre. num1 and num2 pass them through
		// multiplyDivide with 3 and 4, and num3, num4 and num5 add 3662 or 12500 to build the
		// other base positions.
		double x2 = addSubtract(50000.0, 0.0, x1);
		double y2 = addSubtract(50000.0, 0.0, y1);
		double xin = multiplyDivide(radius, 23170.0, 32768.0);
		double x4 = addSubtract(50000.0, xin, 0.0);
		double x5 = addSubtract(50000.0, 0.0, xin);
		double num1 = multiplyDivide(x2, 3.0, 4.0);
		double num2 = multiplyDivide(y2, 3.0, 4.0);
		double num3 = addSubtract(num1, 3662.0, 0.0);
		double num4 = addSubtract(num2, 3662.0, 0.0);
		double num5 = addSubtract(num2, 12500.0, 0.0);
		// x6..x9 mirror num1, num3, num4 and num5 against 100000 and give the far-side positions
		// used by the right and bottom triangles.
		double x6 = addSubtract(100000.0, 0.0, num1);
		double x7 = addSubtract(100000.0, 0.0, num3);
		double x8 = addSubtract(100000.0, 0.0, num4);
		double x9 = addSubtract(100000.0, 0.0, num5);
		// calc1..calc4 are fixed 21600-based fractions of the frame that do not use adj, so the
		// four diagonal tips stay put while their bases move.
		double calc1 = multiplyDivide(getContext().getFrame().getWidth(), 18436.0, 21600.0);
		double calc2 = multiplyDivide(getContext().getFrame().getHeight(), 3163.0, 21600.0);
		double calc3 = multiplyDivide(getContext().getFrame().getWidth(), 3163.0, 21600.0);
		double calc4 = multiplyDivide(getContext().getFrame().getHeight(), 18436.0, 21600.0);
		// From here each value in the 0..100000 space is scaled twice, by width for x and by
		// height for y, so num1 appears both as calc7 and as calc20. Keep such pairs in step when
		// editing.
		double calc5 = multiplyDivide(getContext().getFrame().getWidth(), x4, 100000.0);
		double calc6 = multiplyDivide(getContext().getFrame().getWidth(), x5, 100000.0);
		double calc7 = multiplyDivide(getContext().getFrame().getWidth(), num1, 100000.0);
		double calc8 = multiplyDivide(getContext().getFrame().getWidth(), num3, 100000.0);
		double calc9 = multiplyDivide(getContext().getFrame().getWidth(), num4, 100000.0);
		double calc10 = multiplyDivide(getContext().getFrame().getWidth(), num5, 100000.0);
		double calc11 = multiplyDivide(getContext().getFrame().getWidth(), x6, 100000.0);
		double calc12 = multiplyDivide(getContext().getFrame().getWidth(), x7, 100000.0);
		double calc13 = multiplyDivide(getContext().getFrame().getWidth(), x8, 100000.0);
		double calc14 = multiplyDivide(getContext().getFrame().getWidth(), x9, 100000.0);
		double calc15 = multiplyDivide(getContext().getFrame().getWidth(), adj, 100000.0);
		double calc16 = multiplyDivide(getContext().getFrame().getWidth(), radius, 100000.0);
		double calc17 = multiplyDivide(getContext().getFrame().getHeight(), radius, 100000.0);
		double calc18 = multiplyDivide(getContext().getFrame().getHeight(), x4, 100000.0);
		double calc19 = multiplyDivide(getContext().getFrame().getHeight(), x5, 100000.0);
		double calc20 = multiplyDivide(getContext().getFrame().getHeight(), num1, 100000.0);
		double calc21 = multiplyDivide(getContext().getFrame().getHeight(), num3, 100000.0);
		double calc22 = multiplyDivide(getContext().getFrame().getHeight(), num4, 100000.0);
		double calc23 = multiplyDivide(getContext().getFrame().getHeight(), num5, 100000.0);
		double calc24 = multiplyDivide(getContext().getFrame().getHeight(), x6, 100000.0);
		double calc25 = multiplyDivide(getContext().getFrame().getHeight(), x7, 100000.0);
		double calc26 = multiplyDivide(getContext().getFrame().getHeight(), x8, 100000.0);
		double calc27 = multiplyDivide(getContext().getFrame().getHeight(), x9, 100000.0);
		GeometryPath result = new GeometryPath(getContext());
		result.startPath(getContext().getFrame().getWidth(), getContext().getFrame().getHeight(), 0, false, true);
		// The edge tips are at (width, height/2), (width/2, 0), (0, height/2) and (width/2,
		// height). Each tip's base has a constant x or y, so the triangle lies along the axis
		// through its tip.
		result.moveTo(getContext().getFrame().getWidth(), getContext().getFrame().getHeight() / 2d);
		result.lineTo(calc11, calc27);
		result.lineTo(calc11, calc23);
		result.close();
		// The diagonal triangles take their tips from calc1 or calc3 paired with calc2 or calc4.
		// Their bases pair calc8/calc9 or calc12/calc13 with the height values built from the same
		// source numbers.
		result.moveTo(calc1, calc2);
		result.lineTo(calc12, calc22);
		result.lineTo(calc13, calc21);
		result.close();
		result.moveTo(getContext().getFrame().getWidth() / 2d, 0.0);
		result.lineTo(calc14, calc20);
		result.lineTo(calc10, calc20);
		result.close();
		result.moveTo(calc3, calc2);
		result.lineTo(calc9, calc21);
		result.lineTo(calc8, calc22);
		result.close();
		result.moveTo(0.0, getContext().getFrame().getHeight() / 2d);
		result.lineTo(calc7, calc23);
		result.lineTo(calc7, calc27);
		result.close();
		result.moveTo(calc3, calc4);
		result.lineTo(calc8, calc26);
		result.lineTo(calc9, calc25);
		result.close();
		result.moveTo(getContext().getFrame().getWidth() / 2d, getContext().getFrame().getHeight());
		result.lineTo(calc10, calc24);
		result.lineTo(calc14, calc24);
		result.close();
		result.moveTo(calc1, calc4);
		result.lineTo(calc13, calc25);
		result.lineTo(calc12, calc26);
		result.close();
		// The arc starts at calc15 on the horizontal midline and uses calc17 and calc16, the
		// radius scaled by height and by width, so its shape follows the frame's aspect ratio.
		result.moveTo(calc15, getContext().getFrame().getHeight() / 2d);
		result.arcTo(calc17, calc16, 10800000.0, 21600000.0);
		result.close();
		// The rectangle runs from (calc6, calc19) to (calc5, calc18), the xin offsets taken on
		// either side of the centre.
		result.addRectangle(new PathRectangle(calc6, calc19, calc5, calc18));
		return result;
	}

	@Override
	protected void applyDefaultAdjustments(AdjustmentSet.AdjustmentBuilder builder) {
		builder.addDefault("adj", 25000.0);
	}
}
