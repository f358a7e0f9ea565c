package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;

/**
 * A paint of colour stops: each fraction (rising from 0 to 1) gives the position of the colour of
 * the same index along the gradient. Subclasses give the geometry that maps a point to a position.
 */
public abstract class MultipleGradientPaint implements Paint
{
	final float[] fractions;
	final Color[] colors;
	final GradientEnums.SpreadMethod cycleMethod;
	final GradientEnums.ColorSpace2 colorSpace;
	final AffineTransform gradientTransform;
	private final int transparency;

	MultipleGradientPaint(float[] fractions, Color[] colors, GradientEnums.SpreadMethod cycleMethod, GradientEnums.ColorSpace2 colorSpace, AffineTransform gradientTransform)
	{
		if (fractions == null || colors == null || cycleMethod == null || colorSpace == null || gradientTransform == null)
		{
			throw new NullPointerException("Fractions, colors, methods and transform must be non-null");
		}
		if (fractions.length != colors.length || fractions.length < 2)
		{
			throw new IllegalArgumentException("At least two fractions, one for each color, are needed");
		}
		for (int i = 1; i < fractions.length; i++)
		{
			if (fractions[i] < fractions[i - 1])
			{
				throw new IllegalArgumentException("Fractions must not decrease");
			}
		}
		this.fractions = fractions.clone();
		this.colors = colors.clone();
		this.cycleMethod = cycleMethod;
		this.colorSpace = colorSpace;
		this.gradientTransform = new AffineTransform(gradientTransform);
		boolean opaque = true;
		for (Color color : colors)
		{
			opaque &= color.getAlpha() == 255;
		}
		this.transparency = opaque ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
	}

	@Override
	public int getTransparency()
	{
		return transparency;
	}
}
