package com.belvovio.watermark.internal.c.a.w;

/**
 * An extrusion seen in oblique projection (MS-ODRAW c3DSkewAngle, c3DSkewAmount: the shape not
 * turned, its depth drawn along the skew angle, shortened by the skew amount).
 */
final class ObliqueExtrusion extends ExtrusionRenderer
{
	ObliqueExtrusion(ExtrusionSettings settings, int stepsPerPoint)
	{
		super(settings, stepsPerPoint);
	}

	@Override
	double[] getDepthOffset()
	{
		ExtrusionSettings s = getSettings();
		double length = s.getDepth() * s.getSkewAmount();
		double angle = Math.toRadians(s.getSkewAngle());
		return new double[] {length * Math.cos(angle), -length * Math.sin(angle)};
	}
}
