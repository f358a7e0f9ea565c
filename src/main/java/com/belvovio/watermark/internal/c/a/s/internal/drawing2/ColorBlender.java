package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * Mixes two colours channel by channel with a weight for each: every channel is
 * first * weight1 + second * weight2, rounded and clamped to 0-255.
 */
public final class ColorBlender
{
	private ColorBlender()
	{
	}

	public static Color2 blend(Color2 color1, Color2 color2, float weight1, float weight2)
	{
		return blend(color1.getA() & 255, color1.getR() & 255, color1.getG() & 255, color1.getB() & 255,
				color2.getA() & 255, color2.getR() & 255, color2.getG() & 255, color2.getB() & 255, weight1, weight2);
	}

	/**
	 * The channels are given alpha, red, green, blue for each colour.
	 */
	public static Color2 blend(int alpha1, int red1, int green1, int blue1, int alpha2, int red2, int green2, int blue2,
			float weight1, float weight2)
	{
		return Color2.fromArgb(mix(alpha1, alpha2, weight1, weight2), mix(red1, red2, weight1, weight2),
				mix(green1, green2, weight1, weight2), mix(blue1, blue2, weight1, weight2));
	}

	private static int mix(int first, int second, float weight1, float weight2)
	{
		int value = Math.round(first * weight1 + second * weight2);
		return Math.max(0, Math.min(255, value));
	}
}
