package com.belvovio.watermark.internal.core.api.imaging.toolkit.colorconversion;

import com.belvovio.watermark.internal.core.api.imaging.ConversionContext;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Represents RGB pixel packing to 24bpp class.
 */
public class RgbPackConverter extends PixelDataConverter
{
	/**
	 * Initializes a new instance of the {@link RgbPackConverter} class.
	 * @param context Conversion context.
	 */
	public RgbPackConverter(ConversionContext context)
	{
		super();
		this.context = context;
		mPixelFormat = PixelFormat.rgb24Bpp();
	}

	@Override
	protected byte[] convertPixels(int[] pixels)
	{
		// Three bytes per pixel in R, G, B order. The top (alpha) byte is dropped.
		byte[] result = new byte[pixels.length * 3];
		int index = 0;
		for (int i = 0; i < pixels.length; i++)
		{
			int sample = pixels[i];
			byte R = (byte)((sample >> 16) & (byte)0xFF);
			byte G = (byte)((sample >> 8) & (byte)0xFF);
			byte B = (byte)(sample  & (byte)0xFF);
			result[index++] = R;
			result[index++] = G;
			result[index++] = B;
		}
		return result;
	}
}
