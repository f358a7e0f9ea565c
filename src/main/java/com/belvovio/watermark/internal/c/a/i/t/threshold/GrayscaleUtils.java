/*
 * Works on packed ARGB integer pixels, reducing each to a weighted luminance of its red, green and
 * blue bytes. One method picks a binarization threshold from a 256-bin histogram of those values
 * by Otsu's method, and the other writes the luminance back into each pixel in place.
 */
package com.belvovio.watermark.internal.c.a.i.t.threshold;

public class GrayscaleUtils
{
	/**
	 * Computes Otsu's threshold over the luminance histogram of the given ARGB pixels.
	 */
	public static byte otsuThreshold(int[] M)
	{
		int[] histogram = new int[256];
		for (int pixel : M)
		{
			int luminance = (int)((0.2126 * (pixel >> 16 & 0xFF) + 0.7152 * (pixel >> 8 & 0xFF) + 0.0722 * (pixel & 0xFF)));
			final int bin = luminance;
			++histogram[bin];
		}
		int length = M.length;
		float weightedSum = 0.0f;
		for (int i = 0; i < 256; ++i)
		{
			weightedSum += i * histogram[i];
		}
		float backgroundSum = 0.0f;
		int backgroundCount = 0;
		float maxVariance = 0.0f;
		int threshold = 0;
		for (int j = 0; j < 256; ++j)
		{
			// Levels up to j form the background; empty leading levels are skipped, and the loop
			// ends once no pixels remain in the foreground.
			backgroundCount += histogram[j];
			if (backgroundCount != 0)
			{
				final int foregroundCount = length - backgroundCount;
				if (foregroundCount == 0)
				{
					break;
				}
				backgroundSum += j * histogram[j];
				final float backgroundMean = backgroundSum / backgroundCount;
				final float foregroundMean = (weightedSum - backgroundSum) / foregroundCount;
				// Between-class variance
				final float variance = (float)backgroundCount * foregroundCount * (backgroundMean - foregroundMean) * (backgroundMean - foregroundMean);
				// A strict comparison keeps the first best level; half 0 and half 255 pixels peak
				// at j = 0 and tie through 254, so the result is 0.
				if (variance > maxVariance)
				{
					maxVariance = variance;
					threshold = j;
				}
			}
		}
		// An empty input returns 0. Levels above 127 come back negative, so callers need to mask
		// with 0xFF.
		return (byte)threshold;
	}

	/**
	 * Replaces each ARGB pixel with its luminance, keeping the alpha channel.
	 */
	public static void toGrayscale(int[] M)
	{
		final double RED_COMPONENT = 0.2126;
		final double GREEN_COMPONENT = 0.7152;
		final double BLUE_COMPONENT = 0.0722;
		for (int i = 0; i < M.length; ++i)
		{
			final int alpha = M[i] >> 24 & 0xFF;
			final byte grayscaleBite = (byte)(RED_COMPONENT * (M[i] >> 16 & 0xFF) + GREEN_COMPONENT * (M[i] >> 8 & 0xFF) + BLUE_COMPONENT * (M[i] & 0xFF));
			// The same luminance byte fills red, green and blue, masked so a negative byte does
			// not spill into the higher channels.
			M[i] = (alpha << 24 | (grayscaleBite & 0xFF) << 16 | (grayscaleBite & 0xFF) << 8 | (grayscaleBite & 0xFF));
		}
	}
}
