/*
 * Converts between colour components, packed ARGB integers and java.awt.Color, always adding an
 * opaque alpha when none is given.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import java.awt.Color;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

public class ColorConverter
{
	private static int maxAllowedAllocation = 0;


	public static int getMaxAllowedAllocation()
	{
		return maxAllowedAllocation;
	}

	public static Color fromArgb(int red, int green, int blue)
	{
        // java.awt.Color rejects components outside 0–255 with IllegalArgumentException.
        return new Color(red, green, blue, 255);
	}

    public static int toArgb(Color color)
    {
        return color.getRGB();
    }

	public static int toArgb(int alpha, int red, int green, int blue) 
	{
		// Each component is masked to its low 8 bits, so red 0x1FF packs as 0xFF.
		return (alpha & 0xff) << 24 
				| (red & 0xff) << 16 
				| (green & 0xff) << 8 
				| (blue & 0xff) << 0;
	}

	public static int toArgb(int red, int green, int blue) 
	{
		return toArgb(255, red, green, blue);
	}

	/**
	 * The colour through this class's conversions: its java.awt.Color, and that colour's ARGB value.
	 */
	public static Color2 convert(Color2 color)
	{
		return Color2.fromArgb(toArgb(Color2.toAwtColor(color)));
	}

}
