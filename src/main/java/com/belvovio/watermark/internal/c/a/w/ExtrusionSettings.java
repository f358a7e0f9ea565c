package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.util.Color;

/**
 * The 3-D extrusion of a shape as its drawing needs it (MS-ODRAW 2.3.18 3D Object and 2.3.19 3D
 * Style properties): the depth it recedes by, in points (c3DExtrudeBackward, EMUs), the colour of
 * its sides, the oblique projection's skew angle (degrees, counter-clockwise from the right) and
 * amount (a fraction of the depth), and the rotation about the x and y axes (degrees).
 */
final class ExtrusionSettings
{
	private final float depth;
	private final Color color;
	private final float skewAngle;
	private final float skewAmount;
	private final float rotationX;
	private final float rotationY;

	ExtrusionSettings(float depth, Color color, float skewAngle, float skewAmount, float rotationX, float rotationY)
	{
		this.depth = depth;
		this.color = color;
		this.skewAngle = skewAngle;
		this.skewAmount = skewAmount;
		this.rotationX = rotationX;
		this.rotationY = rotationY;
	}

	float getDepth()
	{
		return depth;
	}

	Color getColor()
	{
		return color;
	}

	float getSkewAngle()
	{
		return skewAngle;
	}

	float getSkewAmount()
	{
		return skewAmount;
	}

	float getRotationX()
	{
		return rotationX;
	}

	float getRotationY()
	{
		return rotationY;
	}
}
