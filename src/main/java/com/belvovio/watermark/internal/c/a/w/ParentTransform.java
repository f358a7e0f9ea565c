package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.util.Matrix;

/**
 * What a group shape hands the shapes it holds: the transform into its space, the size its
 * children's coordinates take there, and the rotation it adds up to; none for a top-level shape.
 */
public final class ParentTransform
{
	private final Matrix transform;
	private final float scaleX;
	private final float scaleY;
	private final float rotation;

	ParentTransform()
	{
		this(new Matrix(), 1f, 1f, 0f);
	}

	ParentTransform(Matrix transform, float scaleX, float scaleY, float rotation)
	{
		this.transform = transform;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
	}

	public Matrix getTransform()
	{
		return transform;
	}

	float getScaleX()
	{
		return scaleX;
	}

	float getScaleY()
	{
		return scaleY;
	}

	float getRotation()
	{
		return rotation;
	}
}
