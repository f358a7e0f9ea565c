/*
 * Converts packed RGB pixels to four bytes per pixel in C, M, Y, K order, storing each ink
 * inverted as 255 times one minus its amount. When both color profiles are given, the constructor
 * builds a profile transform and convertPixels routes every pixel through it. Otherwise the
 * transform stays null and a plain formula derives black from the brightest channel. A profile
 * whose loading throws FieldBeginNode is replaced by a stream from ResourcePools, primary for the
 * source and fallback for the target.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.colorconversion;

import com.belvovio.watermark.internal.core.api.imaging.ConversionContext;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.errors.FieldBeginNode;
import com.belvovio.watermark.internal.c.a.i.t.tiling.ResourcePools;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.transforms.MimeMessage;

/**
 * Represents RGB to CMYK color pixel conversion class.
 */
public class ProfiledRgbConverter extends PixelDataConverter
{
	// Transform built from the source and target profiles
	private MimeMessage transform;

	/**
	 * Initializes a new instance of the {@link ProfiledRgbConverter} class.
	 * @param context Conversion context.
	 * @param sourceProfile Source color profile.
	 * @param targetProfile Target color profile.
	 */
	public ProfiledRgbConverter(ConversionContext context, ImageStream sourceProfile, ImageStream targetProfile)
	{
		super();
		this.context = context;
		mPixelFormat = PixelFormat.cmyk();

		// If either profile is null no transform is built, and that null is what later selects
		// convertDirect.
		if (sourceProfile != null && targetProfile != null)
		{
			transform = new MimeMessage();

			try { transform.load(sourceProfile); }
			catch (FieldBeginNode e) { transform.load(ResourcePools.getPrimary().createStream()); }

			try { transform.load(targetProfile); }
			catch (FieldBeginNode e) { transform.load(ResourcePools.getFallback().createStream()); }
		}
	}

	@Override
	protected byte[] convertPixels(int[] pixels)
	{
		if (transform != null)
		{
			return convertWithTransform(pixels, transform);
		}
		else
		{
			return convertDirect(pixels);
		}
	}

	private byte[] convertWithTransform(int[] pixels, MimeMessage transform)
	{
		// Four output bytes per input pixel, written as C, M, Y, K.
		byte[] result = new byte[pixels.length * 4];
		int index = 0;
		double[] CMYK = new double[4];
		for (int i = 0; i < pixels.length; i++)
		{
			int sample = pixels[i];
			byte R = (byte)((sample >> 16)& (byte)0xFF);
			byte G = (byte)((sample >> 8) & (byte)0xFF);
			byte B = (byte)(sample  & (byte)0xFF);

			// Each channel is divided by 255 before the transform, and the CMYK array is reused as
			// the output of every call.
			transform.convert(new double[] { TypeHelper.byteToScaled(R, 6) / 255.0, TypeHelper.byteToScaled(G, 6) /255.0, TypeHelper.byteToScaled(B, 6)/255.0 }, CMYK);

			double C = CMYK[0];
			double M = CMYK[1];
			double Y = CMYK[2];
			double K = CMYK[3];

			// Inverted and clamped: an ink amount of 0 yields 255 and an amount of 1 yields 0,
			// while values outside 0..1 are held at the ends.
			result[index++] = TypeHelper.fixedToByte(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - C))), 14);
			result[index++] = TypeHelper.fixedToByte(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - M))), 14);
			result[index++] = TypeHelper.fixedToByte(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - Y))), 14);
			result[index++] = TypeHelper.fixedToByte(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - K))), 14);
		}

		return result;
	}

	private byte[] convertDirect(int[] pixels)
	{
		byte[] result = new byte[pixels.length * 4];
		int index = 0;

		for (int i = 0; i < pixels.length; i++)
		{
			int sample = pixels[i];
			byte R = (byte)((sample >> 16) & (byte)0xFF);
			byte G = (byte)((sample >> 8) & (byte)0xFF);
			byte B = (byte)(sample & (byte)0xFF);

			double R1D = (TypeHelper.byteToScaled(R, 6) / 255.0);
			double G1D = (TypeHelper.byteToScaled(G, 6) / 255.0);
			double B1D = (TypeHelper.byteToScaled(B, 6) / 255.0);

			double w = MathUtil.max(R1D, MathUtil.max(G1D, B1D));
			double K1 = 1 - w;
			double C1 = 0;
			double M1 = 0;
			double Y1 = 0;

			// When the brightest channel is below 0.001, the pixel is treated as pure black with
			// no colored ink, which avoids dividing by a near-zero 1 - K1. For example, all
			// channels at 0 give the bytes 255, 255, 255, 0.
			if (MathUtil.abs(1 - K1) < 0.001)
			{
				C1 = 0;
				M1 = 0;
				Y1 = 0;
			}
			else
			{
				// Example with normalized R=1, G=0.5, B=0: K1=0, C1=0, M1=0.5 and Y1=1, so the
				// bytes come from 255, 127.5, 0 and 255 before fixedToByte.
				C1 = (1 - R1D - K1) / (1 - K1);
				M1 = (1 - G1D - K1) / (1 - K1);
				Y1 = (1 - B1D - K1) / (1 - K1);
			}

			result[index++] = TypeHelper.fixedToByte(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - C1))), 14);
			result[index++] = TypeHelper.fixedToByte(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - M1))), 14);
			result[index++] = TypeHelper.fixedToByte(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - Y1))), 14);
			result[index++] = TypeHelper.fixedToByte(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - K1))), 14);
		}

		return result;
	}
}
