/*
 * Runs each packed RGB pixel through a profile transform and encodes the result as four bytes. The
 * first three are luma/chroma-style values computed from the inverted first three transform
 * outputs and then inverted again. The fourth is 255 minus the scaled fourth output. The
 * constructor always builds the transform, loading the source profile and then the target, and
 * replaces either with a ResourcePools stream (primary, then fallback) if loading throws
 * FieldBeginNode.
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
 * Represents RGB to YCCK color pixel conversion class.
 */
public class RgbaCmykConverter extends PixelDataConverter
{
	// Transform built from the source and target profiles
	private final MimeMessage transform;

	/**
	 * Initializes a new instance of the {@link RgbaCmykConverter} class.
	 * @param context Conversion context.
	 * @param sourceProfile Source color profile.
	 * @param targetProfile Target color profile.
	 */
	public RgbaCmykConverter(ConversionContext context, ImageStream sourceProfile, ImageStream targetProfile)
	{
		super();
		this.context = context;
		mPixelFormat = PixelFormat.rgba32Bpp();
		transform = new MimeMessage();

		try { transform.load(sourceProfile); }
		catch (FieldBeginNode e) { transform.load(ResourcePools.getPrimary().createStream()); }

		try { transform.load(targetProfile); }
		catch (FieldBeginNode e) { transform.load(ResourcePools.getFallback().createStream()); }
	}

	@Override
	protected byte[] convertPixels(int[] pixels)
	{
		byte[] result = new byte[pixels.length * 4];
		int index = 0;
		double[] CMYK = new double[4];
		for (int i = 0; i < pixels.length; i++)
		{
			int c = pixels[i];
			byte R = (byte)((c >> 16) & (byte)0xFF);
			byte G = (byte)((c >> 8) & (byte)0xFF);
			byte B = (byte)(c & (byte)0xFF);

			double[] double1= new double[]{ TypeHelper.byteToScaled(R, 6) / 255.0, TypeHelper.byteToScaled(G, 6) / 255.0,	TypeHelper.byteToScaled(B, 6) / 255.0 };

			transform.convert(double1, CMYK);

			// The fourth transform output scaled to 0..255; it becomes the last byte as 255 - A,
			// clamped.
			double A = CMYK[3]*255.0;

			// Each of the first three outputs is clamped to 0..255 and then inverted, so an output
			// of 0 gives 255.
			int C = 255 - TypeHelper.fixedToInt(MathUtil.min(255.0, MathUtil.max(0.0, CMYK[0] * 255.0)), 14);
			int M = 255 - TypeHelper.fixedToInt(MathUtil.min(255.0, MathUtil.max(0.0, CMYK[1] * 255.0)), 14);
			int Y = 255 - TypeHelper.fixedToInt(MathUtil.min(255.0, MathUtil.max(0.0, CMYK[2] * 255.0)), 14);

			// Worked case: all transform outputs at 0 give C=M=Y=255. The first byte is then
			// 255-255=0, the second and third are 255-128=127 because their coefficients cancel,
			// and the fourth is 255.
			result[index] = TypeHelper.fixedToByte(255.0 - MathUtil.max(0.0, MathUtil.min(255.0, C *  0.29900 + M *  0.58700 + Y *  0.11400)), 14);
			result[index + 1] = TypeHelper.fixedToByte(255.0 - MathUtil.max(0.0, MathUtil.min(255.0, 128.0 - 0.16874 * C - 0.33126 * M + 0.5 * Y)), 14);
			result[index + 2] = TypeHelper.fixedToByte(255.0 - MathUtil.max(0.0, MathUtil.min(255.0, 128.0 + 0.5 * C - 0.41869 * M - 0.08131 * Y)), 14);
			result[index + 3] = TypeHelper.fixedToByte(MathUtil.max(MathUtil.min(255.0 - A, 255.0), 0.0), 14);
			index += 4;
		}
		return result;
	}
}
