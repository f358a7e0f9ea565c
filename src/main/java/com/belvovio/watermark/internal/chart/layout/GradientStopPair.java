/*
 * Holds two colors and an alpha flag fixed at construction: the constructor writes each argument
 * into its own Color2 through copyTo, and getFromColor and getToColor convert those through
 * Color2.toAwtColor on every call.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.awt.Color;

public class GradientStopPair extends ShadowBase implements GradientColors
{
	private Color2 fromStop = new Color2();
	private Color2 toStop = new Color2();
	private boolean useAlpha;

	GradientStopPair(Color2 from, Color2 to, boolean useAlpha)
	{
		from.copyTo(fromStop);
		to.copyTo(toStop);
		this.useAlpha = useAlpha;
	}

	@Override
	public Color getFromColor()
	{
		return Color2.toAwtColor(getFromStop());
	}

	Color2 getFromStop()
	{
		return fromStop;
	}

	@Override
	public Color getToColor()
	{
		return Color2.toAwtColor(getToStop());
	}

	Color2 getToStop()
	{
		return toStop;
	}

	@Override
	public boolean getUseAlpha()
	{
		return this.useAlpha;
	}
}
