package com.belvovio.watermark.internal.c.a.w;

/**
 * An extrusion of a turned shape seen in parallel projection (MS-ODRAW fc3DParallel with
 * c3DXRotationAngle and c3DYRotationAngle): the depth axis turned about the y axis, then the x
 * axis, and projected onto the page. The flag its caller passes (off) is not told by the caller
 * and changes nothing here.
 */
final class ParallelExtrusion extends ExtrusionRenderer
{
	ParallelExtrusion(ExtrusionSettings settings, int stepsPerPoint, boolean flag)
	{
		super(settings, stepsPerPoint);
	}

	@Override
	double[] getDepthOffset()
	{
		ExtrusionSettings s = getSettings();
		double ry = Math.toRadians(s.getRotationY());
		double rx = Math.toRadians(s.getRotationX());
		// The back face lies along +z; turned by ry about y and rx about x, its projection on the
		// page (y down) moves by (sin ry, -sin rx cos ry) times the depth.
		return new double[] {s.getDepth() * Math.sin(ry), -s.getDepth() * Math.sin(rx) * Math.cos(ry)};
	}
}
