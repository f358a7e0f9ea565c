/*
 * Converts packed RGB pixels to one luma byte each by summing three precomputed 16.16 fixed-point
 * products from a static table filled once at class load.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.colorconversion;

import com.belvovio.watermark.internal.core.api.imaging.ConversionContext;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Represents RGB to grayscale (luma) color pixel conversion class.
 */
public class YccLookupConverter extends PixelDataConverter
{
	/**
	 * Eight 256-entry segments; convertPixels reads only the first three, which hold the red,
	 * green and blue weights.
	 */
	public static final int[] lookupTable = new int[0x800];

	static
	{
		for (int i = 0; i <= 0xFF; i++)
		{
			lookupTable[0 + i] = scaleFixed(0.29899999999999999) * i;
			lookupTable[0x100 + i] = scaleFixed(0.58699999999999997) * i;
			// The added 0x8000 is half of 1 << 16, so the later >> 16 rounds the luma sum to the
			// nearest value instead of truncating it.
			lookupTable[0x200 + i] = (scaleFixed(0.114) * i) + 0x8000;
			lookupTable[0x300 + i] = -scaleFixed(0.16874000000000001) * i;
			lookupTable[0x400 + i] = -scaleFixed(0.33126) * i;
			lookupTable[0x500 + i] = (scaleFixed(1 - 0.5) * i) + 0x800000 + 0x8000 - 1; // rounding
			lookupTable[0x600 + i] = -scaleFixed(0.41869) * i;
			lookupTable[0x700 + i] = -scaleFixed(0.08131) * i;
		}
	}

	/**
	 * Initializes a new instance of the {@link YccLookupConverter} class.
	 * @param context Conversion context.
	 */
	public YccLookupConverter(ConversionContext context)
	{
		super();
		this.context = context;
		mPixelFormat = PixelFormat.grayscale();
	}

	@Override
	protected byte[] convertPixels(int[] pixels)
	{
		byte[] result = new byte[pixels.length];
		int index = 0;
		for (int i = 0; i < pixels.length; i++)
		{
			int sample = pixels[i];
			byte R = (byte)((sample >> 16) & (byte)0xFF);
			byte G = (byte)((sample >> 8) & (byte)0xFF);
			byte B = (byte)(sample & (byte)0xFF);

			// The three weights sum to 1, which keeps the sum near 255 << 16 at most, and no clamp
			// is applied before the byte cast. The table indices come from fixedToInt applied to
			// each channel byte.
			result[index++] = (byte)((lookupTable[0 + TypeHelper.fixedToInt(R, 6)] + lookupTable[0x100 + TypeHelper.fixedToInt(G, 6)] + lookupTable[0x200 + TypeHelper.fixedToInt(B, 6)]) >> 16);
		}
		return result;
	}

	private static int scaleFixed(double value)
	{
		return TypeHelper.fixedToInt(value * 65536 + 0.5, 14);
	}
}
