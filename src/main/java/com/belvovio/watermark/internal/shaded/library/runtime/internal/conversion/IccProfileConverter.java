/*
 * Converts pixels between colour spaces through an ICC colour pipeline. The constructor loads the
 * source profile and then the intermediate profile into one CachingTransform, falling back to
 * built-in defaults. convertRows then pushes each pixel through it as normalised doubles, and
 * channel counts come from the source and destination formats, so input and output pixel sizes may
 * differ.
 */
package com.belvovio.watermark.internal.shaded.library.runtime.internal.conversion;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.icc.CachingTransform;
import com.belvovio.watermark.internal.c.a.s.internal.icc.ColorPipeline;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorProfileProvider;
import com.belvovio.watermark.internal.c.a.s.internal.conversion.PixelFormatConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;

public class IccProfileConverter extends PixelFormatConverter
{
	/**
	 * Transform built in the constructor and applied to every pixel in convertRows.
	 */
	protected ColorPipeline pipeline;

	private GenericDictionary<Object, double[]> buffers = new GenericDictionary<Object, double[]>();

	public IccProfileConverter(int dx, int dy, int bitsPerComponent, PixelFormat sourceFormat, ColorModel2 sourceColorModel, PixelFormat destinationFormat, int destinationLineSize, SubStream colorProfile, SubStream intermediateColorProfile)
	{
		super(dx, dy, bitsPerComponent, sourceFormat, sourceColorModel.copy(), destinationFormat, destinationLineSize);

		pipeline = new CachingTransform();
		// an unreadable profile falls back to the default one
		try
		{
			// The first profile loaded is the input side; a RuntimeException, including a
			// NullPointerException from a null colorProfile, switches to the default input
			// profile.
			pipeline.load(colorProfile.getBaseStream());
		}
		catch (RuntimeException ipe)
		{
			// If this fallback load also throws, the exception leaves the constructor.
			pipeline.load(new MemoryStream(ColorProfileProvider.getDefaultInputProfile().getData()));
		}

		try
		{
			// Loaded second, as the output side, with the default output profile as its fallback.
			pipeline.load(intermediateColorProfile.getBaseStream());
		}
		catch (RuntimeException ipe)
		{
			pipeline.load(new MemoryStream(ColorProfileProvider.getDefaultOutputProfile().getData()));
		}
	}


	@Override
	protected void convertRows(byte[] source, int sourceStartOffset, int sourceRowOffset, int rowWidth, int rowCount, byte[] destination, int destinationStartOffset, int destinationLineSize)
	{
		int sourceChannels = sourceFormat.getChannelCount();
		int destinationChannels = destinationFormat.getChannelCount();

		for (int row = 0; row < rowCount; row++)
		{
			int sourceOffset = sourceStartOffset + sourceLineSize * row;
			int destinationOffset = destinationStartOffset + row * destinationLineSize;
			// Both buffers are made once per row and reused for every pixel in it.
			double[] sourceBuffer = new double[sourceChannels];
			double[] destinationBuffer = new double[destinationChannels];
			int o = sourceOffset;

			for (int x = 0; x < rowWidth; x++)
			{
				for (int c = 0; c < sourceChannels; c++)
				{
					// Bytes become 0..1 values; 128 gives 0.502.
					sourceBuffer[c] = (source[o++] & (int)0xFF) / 255d;
				}
				pipeline.transformDouble(sourceBuffer, destinationBuffer);

				for (int c = 0; c < destinationChannels; c++)
				{
					// Scales back to bytes by truncation, so a result of 0.5 becomes 127.
					destination[destinationOffset++] = (byte)(255 * destinationBuffer[c]);
				}
			}
		}
	}
}
