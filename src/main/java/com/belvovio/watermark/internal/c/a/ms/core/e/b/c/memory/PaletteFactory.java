/*
 * Builds 16- and 256-entry opaque grayscale palettes ordered from black to white, or reversed when
 * white1Black0 is true.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.ms.core.color.ArrayHelper;

public class PaletteFactory 
{
	public static ColorPalette createGray16Palette(boolean white1Black0) 
	{
		int[] entries = ArrayHelper.getColors(16);
		int val = white1Black0 ? 255 : 0;
		// A step of 17 spans 0 to 255 in 16 entries, since 15 × 17 = 255; the white-first order
		// runs 255 down to 0.
		int step = white1Black0 ? -17 : 17;
		for (int i = 0; i < 16; ++i)
		{
			entries[i] = ColorConverter.toArgb(ColorConverter.fromArgb(val, val, val));
			val += step;
		}
		return new Palette(entries);
	}

	public static ColorPalette createGray256Palette(boolean white1Black0) 
	{
		int[] entries = ArrayHelper.getColors(256);
		if(white1Black0)
		{
			int val = 255;
			for (int i = 0; i < 256; ++i )
			{
				// Entry i is gray level 255 − i.
				entries[i] = ColorConverter.toArgb(ColorConverter.fromArgb(val, val, val));
				--val;
			}
		}
		else
		{
			for (int i = 0; i < 256; ++i)
			{
				// Entry i is gray level i, so index 0 is black.
				entries[i] = ColorConverter.toArgb(ColorConverter.fromArgb(i, i, i));
			}
		}
		return new Palette(entries);
	}
}
