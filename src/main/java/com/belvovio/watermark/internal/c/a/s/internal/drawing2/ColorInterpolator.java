/*
 * Produces an array of `steps` colors running from color1 toward color2. interpolate picks one of
 * three ways to do this: plain per-channel linear interpolation when both ends are fully opaque,
 * an alpha-only ramp when either end is fully transparent, and ColorBlender weights otherwise.
 * Masking with 255 keeps every channel value in 0..255.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/** 
 Interpolate gradient colors.
*/
public class ColorInterpolator
{
	final private int steps;

	/** 
	 Create the helper for the given number of gradient steps.
	
	 @param steps the number of colors to produce.
	*/
	public ColorInterpolator(int steps)
	{
		this.steps = steps;
	}

	/** 
	 Interpolate from the start color to the end color.
	
	 @param color1 is the source color.
	 @param color2 is the destination color.
	 @return An array of {@code steps} colors.
	*/
	public Color2[] interpolate(Color2 color1, Color2 color2)
	{
		if ((color1.getA() & 255) == 255 && (color2.getA() & 255) == 255)
		{
			return interpolateLinear(color1, color2);
		}
		else
		{
			return interpolateMixed(color1, color2);
		}
	}

	private Color2[] interpolateLinear(Color2 color1, Color2 color2)
	{
		Color2[] result = new Color2[this.steps];
		// Dividing by steps rather than steps-1 means the last entry stops one step short of
		// color2. With 4 steps and red going from 0 to 255, the +0.5 rounding gives 0, 64, 128 and
		// 191.
		float invCount = (float)1.0 / result.length;
		int start0 = (color1.getA() & 255);
		int start1 = (color1.getR() & 255);
		int start2 = (color1.getG() & 255);
		int start3 = (color1.getB() & 255);
		int delta0 = (color2.getA() & 255) - start0;
		int delta1 = (color2.getR() & 255) - start1;
		int delta2 = (color2.getG() & 255) - start2;
		int delta3 = (color2.getB() & 255) - start3;
		for (int i = 0;i < result.length;i++)
		{
			result[i] = Color2.fromArgb((int)(start0 + delta0 * i * invCount + 0.5), (int)(start1 + delta1 * i * invCount + 0.5), (int)(start2 + delta2 * i * invCount + 0.5), (int)(start3 + delta3 * i * invCount + 0.5));
		}

		return result;
	}

	private Color2[] interpolateMixed(Color2 color1, Color2 color2)
	{
		int alpha1 = color1.getA() & 255;
		int alpha2 = color2.getA() & 255;
		if (alpha1 == 0 || alpha2 == 0)
		{
			return interpolateEdge(alpha1, alpha2, color1, color2);
		}

		return interpolateBlend(color1, color2);
	}

	public Color2[] interpolateEdge(int alpha1, int alpha2, Color2 color1, Color2 color2)
	{
		// Here the spacing uses steps-1 parts, so the first entry is exactly color1 and the last
		// is exactly color2. With steps 1, both writes land on index 0 and color2 wins.
		int parts = steps - 1;
		Color2[] result = new Color2[parts + 1];
		float alphaStep = alpha2 - alpha1;
		if (alpha1 == 0 && alpha2 == 0)
		{
			for (int i = 0;i < result.length;i++)
			{
				result[i] = Color2.fromArgb(0);
			}
		}
		else if (alpha1 == 0)
		{
			result[0] = color1;
			result[parts] = color2;
			for (int i = 1;i < result.length - 1;i++)
			{
				// Only alpha ramps; the RGB comes from the color that is not fully transparent.
				// Alpha going from 0 to 200 over 5 steps gives 50, 100 and 150 for the inner
				// entries.
				int alpha = (int)(alpha1 + alphaStep * ((float)i / parts)) & 255;
				result[i] = Color2.fromArgb(alpha, color2.getR() & 255, color2.getG() & 255, color2.getB() & 255);
			}

		}
		else if (alpha2 == 0)
		{
			result[0] = color1;
			result[parts] = color2;
			for (int i = 1;i < result.length - 1;i++)
			{
				int alpha = (int)(alpha1 + alphaStep * ((float)i / parts)) & 255;
				result[i] = Color2.fromArgb(alpha, color1.getR() & 255, color1.getG() & 255, color1.getB() & 255);
			}

		}

		return result;
	}

	private Color2[] interpolateBlend(Color2 color1, Color2 color2)
	{
		Color2[] result = new Color2[this.steps];
		int first0 = (color1.getA() & 255);
		int first1 = (color1.getR() & 255);
		int first2 = (color1.getG() & 255);
		int first3 = (color1.getB() & 255);
		int second0 = (color2.getA() & 255);
		int second1 = (color2.getR() & 255);
		int second2 = (color2.getG() & 255);
		int second3 = (color2.getB() & 255);
		for (int i = 0;i < result.length;i++)
		{
			// As in the linear case, the weight toward color2 starts at 0 but never reaches a full
			// 1.
			float blend = (float)i / result.length;
			float r = 1 - blend;
			result[i] = ColorBlender.blend(first0, first1, first2, first3, second0, second1, second2, second3, r, blend);
		}

		return result;
	}
}
