/*
 * Converts pixels through a profile-based color transform. The constructor loads a source and then
 * a destination profile into one pipeline, falling back to a default profile when loading throws
 * CurveException. convert normalizes each input byte to 0..1, runs the pipeline once per pixel and
 * scales the results back to bytes. Channel counts come from the source and destination color
 * models, with one byte per channel on both sides.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.imaging.engine.ms.core.drawing.image.color.colorspace.ProfileDefaults;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.StreamHandle;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves.ColorTransform;
import com.belvovio.watermark.internal.imaging.engine.ms.core.drawing.image.color.colorspace.curves.CurveException;
import java.util.HashMap;

public class PaletteConvertingConverter	extends	PixelConverter {

	/**
	 * The pipeline is built and loaded in the constructor and then reused by every convert call.
	 */
	protected ColorTransform colorPipeline;

	private HashMap<Object, double[]> transformCache = new HashMap<Object, double[]>();

	public PaletteConvertingConverter(int sourcePixelSize, int destinationPixelSize, int bitsPerSample, PixelFormat selection, ColorModelFactory modelFactory, PixelFormat dest, int destinationBytesPerLine, StreamHandle secSourceProfile, StreamHandle secDestinationProfile) {
		super(sourcePixelSize, destinationPixelSize, bitsPerSample, selection, modelFactory.getColorModel(), dest, destinationBytesPerLine);

		// Both profiles are loaded into this one pipeline, the source profile first and then the
		// destination profile.
		this.colorPipeline = new ColorTransform();

		// Fall back to the default profiles when a given one cannot be loaded
		try {
			this.colorPipeline.load(secSourceProfile.getProfile());
		}
		catch (CurveException e) {
			// Only CurveException triggers this fallback. If loading the default profile fails as
			// well, the exception propagates out of the constructor.
			this.colorPipeline.load(ProfileDefaults.defaultSourceProfile().getProfile());
		}

		try {
			this.colorPipeline.load(secDestinationProfile.getProfile());
		}
		catch (CurveException e) {
			this.colorPipeline.load(ProfileDefaults.defaultDestinationProfile().getProfile());
		}
	}

	@Override
	protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
		int ch = sourceColorModel.getChannelsCount();
		int dstCh = destinationColorModel.getChannelsCount();

		for (int i = 0; i < rowCount; i++) {
			int startIndex = inputOffset + LineSize * i;
			int outPos = i * destinationBytesPerLine + outputOffset;
			// These buffers are allocated once per row and overwritten for each pixel. Any entry
			// of val that apply leaves unwritten keeps the previous pixel's value.
			double[] pixel = new double[ch];
			double[] val = new double[dstCh];
			// off advances ch bytes per pixel and is never reset within a row, so pixels are read
			// as packed runs with no gaps.
			int off = startIndex;
			for (int j = 0; j < pixelInRowCount; j++) {
				for (int k = 0; k < ch; k++) {
					// For example, byte 0x80 becomes 128 / 255, about 0.502.
					pixel[k] = (input[off++] & 0xFF) / 255.0;
				}

				colorPipeline.apply(pixel, val);

				for (int k = 0; k < dstCh; k++) {
					// Scaling truncates toward zero. For example, 0.5 gives 127.5 and is stored as
					// 127, while 1.0 gives 255 and is stored as byte 0xFF.
					output[outPos++] = (byte) (int) (val[k] * 255.0);
				}
			}
		}
	}
}
