/*
 * Converts packed RGB pixels to three bytes each, in Y, Cb, Cr order, using a static lookup table
 * of per-channel fixed-point products built once when the class loads. convertPixels sums three
 * table entries per component, shifts off the 16 fractional bits and clamps the result to 0..255.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.colorconversion;

import com.belvovio.watermark.internal.core.api.imaging.ConversionContext;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Represents RGB to YCbCr color pixel conversion class.
 */
public class YccConverter extends PixelDataConverter
{
	/**
	 * Nine segments of 256 entries, one segment per coefficient.
	 */
	public static final int[] yccTable = new int[0x900];

	static
	{
		initTables();
	}

	/**
	 * Initializes a new instance of the {@link YccConverter} class.
	 * @param context Conversion context.
	 */
	public YccConverter(ConversionContext context)
	{
		super();
		this.context = context;
		mPixelFormat = PixelFormat.yCbCr();
	}

	// 16.16 fixed-point tables: Y at 0x000-0x2FF, Cr at 0x300-0x5FF, Cb at 0x600-0x8FF;
	// the chroma tables carry the 128 offset.
	private static void initTables()
	{
		double Cb_r = 0.16873589164785552;
		double Cb_g = 0.3312641083521444;
		double Cb_b = 0.5;
		double Cr_r = 0.5;
		double Cr_g = 0.41868758915834514;
		double Cr_b = 0.08131241084165478;
		for (int i = 0; i <= 0xFF; i++)
		{
			yccTable[0 + i] = scaleFixed(0.299) * i;
			yccTable[0x100 + i] = scaleFixed(0.587) * i;
			yccTable[0x200 + i] = scaleFixed(0.114) * i;
			yccTable[0x600 + i] = -scaleFixed(Cb_r) * i;
			yccTable[0x700 + i] = -scaleFixed(Cb_g) * i;
			yccTable[0x800 + i] = scaleFixed(Cb_b) * i + 0x800000;
			yccTable[0x300 + i] = scaleFixed(Cr_r) * i;
			yccTable[0x400 + i] = -scaleFixed(Cr_g) * i;
			yccTable[0x500 + i] = -scaleFixed(Cr_b) * i + 0x800000;
		}
	}

	private static int scaleFixed(double value)
	{
		// Multiplies by 65536 to put the coefficient into 16.16 form, adding 0.5 before
		// fixedToInt.
		return TypeHelper.fixedToInt(value * 65536 + 0.5, 14);
	}

	@Override
	protected byte[] convertPixels(int[] pixels)
	{
		byte[] result = new byte[pixels.length * 3];
		int index = 0;
		for (int i = 0; i < pixels.length; i++)
		{
			int sample = pixels[i];
			int r = (sample >> 16) & 0xFF;
			int g = (sample >> 8)  & 0xFF;
			int b = sample  & 0xFF;

			// Each component adds one entry per channel, and the >> 16 drops the fraction. For
			// example, the 0x800000 offset alone contributes 0x800000 >> 16 = 128.
			int Y  = (yccTable[0 + r] + yccTable[0x100 + g] + yccTable[0x200 + b]) >> 16;
			// For gray input (r=g=b) the Cb coefficients sum to zero, so Cb lands near 128; Cr
			// behaves the same way.
			int Cb = (yccTable[0x600 + r] + yccTable[0x700 + g] + yccTable[0x800 + b]) >> 16;
			int Cr = (yccTable[0x300 + r] + yccTable[0x400 + g] + yccTable[0x500 + b]) >> 16;

			// Clamping keeps rounding drift and the offset sum within one byte before the casts.
			Y  = Y  < 0 ? 0 : (Y  > 255) ? 255 : Y;
			Cb = Cb < 0 ? 0 : (Cb > 255) ? 255 : Cb;
			Cr = Cr < 0 ? 0 : (Cr > 255) ? 255 : Cr;
			result[index++] = (byte)Y;
			result[index++] = (byte)Cb;
			result[index++] = (byte)Cr;

		}
		return result;
	}
}
