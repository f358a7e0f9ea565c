/*
 * Decodes one tile of a lossless JPEG scan and sends its pixels to an output sink. Each write
 * resets the shared reader, decodes the tile rectangle, interleaves the per-component planes into
 * bytes and, when the target's pixel format differs from the source's, converts them before
 * writing. The constructor fixes the target image and whether conversion is needed for all later
 * writes.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.thirdparty.lib.imaging.OutputSink;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.thirdparty.lib.imaging.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.JpegParams;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelConverter;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelTransformFactory;
import com.belvovio.watermark.internal.jpeg.LosslessScanDecoder;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;

public class JpegBlockWriter
{
	private final LosslessScanDecoder source;
	private final OutputSink output;
	private final JpegParams jpegParams;
	private final RasterImage target;
	/**
	 * True only when a separate output image was given and its pixel format differs from the
	 * source image's.
	 */
	private final boolean needsConversion;
	/**
	 * Stays null when no render context is given; it is passed to the converter as is.
	 */
	private Object conversionContext;

	public JpegBlockWriter(LosslessScanDecoder source, OutputSink output, RasterImage outputImage, JpegParams jpegParams,
		RenderContext renderContext)
	{
		this.source = source;
		this.output = output;
		this.jpegParams = jpegParams;
		if (outputImage == null)
		{
			target = this.source.getSourceImage();
			needsConversion = false;
		}
		else
		{
			target = outputImage;
			needsConversion = this.source.getSourceImage().getRawDataFormat().getPixelFormat() != outputImage.getRawDataFormat().getPixelFormat();
		}

		if (renderContext != null)
			conversionContext = renderContext.getContext();
	}

	public void write(Rectangle2 tileBounds)
	{
		// The reader is reset before every tile, so each decode starts from the same reader
		// position whatever earlier tiles consumed.
		source.getContext().getReader().reset();
		source.decodeScan(source.getContext().getReader(), new Rectangle(tileBounds.getX(), tileBounds.getY(), tileBounds.getWidth(), tileBounds.getHeight()));

		writePixels(source.getPixelData(), tileBounds.copy());
	}

	/**
	 * Interleaves the per-component planes into pixels, converting them to the target format when needed.
	 */
	private void writePixels(byte[][] pixelData, Rectangle2 region)
	{
		int pixelWidth = region.getWidth();
		int pixelHeight = region.getHeight();

		int componentsCount = source.getContext().getFrame().getComponents().length;
		// One byte per component, so each plane is assumed to hold 8-bit samples.
		int bytesPerPixel = componentsCount;
		int size = pixelHeight * pixelWidth * bytesPerPixel;
		// The planes interleaved into pixels: each pixel's components side by side.
		byte[] interleaved = new byte[size];
		int cursor = 0;
		for (int i = 0; i < pixelHeight; i++)
		{
			int rowOffset = i * pixelWidth;
			for (int j = 0; j < pixelWidth; j++)
			{
				for (int bnd = 0; bnd < bytesPerPixel; bnd++)
				{
					// Planes are row-major with the tile width as stride; for example two
					// components over a 2x1 tile give the order c0p0, c1p0, c0p1, c1p1.
					interleaved[cursor++] = pixelData[bnd][rowOffset + j];
				}
			}
		}

		if (needsConversion)
		{
			PixelFormat sourceFormat = source.getSourceImage().getRawDataFormat();

			// Two source pixel format values are refused before any conversion is attempted.
			if (source.getSourceImage().getRawDataFormat().getPixelFormat() == 5 ||
				source.getSourceImage().getRawDataFormat().getPixelFormat() == 4)
			{
				throw new NotSupportedException();
			}

			// The intermediate format keeps the source's channel count and layout but uses 8 bits
			// per channel, matching the interleaved bytes.
			int[] bitsPerComponent = new int[sourceFormat.getChannelsCount()];
			for (int k = 0; k < bitsPerComponent.length; k++)
			{
				bitsPerComponent[k] = 8;
			}
			final PixelFormat intermediateFormat = PixelFormat.create(bitsPerComponent,
				8 * sourceFormat.getChannelsCount(), sourceFormat.getPixelFormat(), sourceFormat.getCaption());

			// Input stride is source channels times width and output stride is target channels
			// times width, both covering the whole tile from the origin.
			final PixelConverter converter = PixelTransformFactory.createConverter(pixelWidth, pixelHeight, intermediateFormat.getChannelsCount() * pixelWidth, null, intermediateFormat,
				new Rectangle2(0, 0, pixelWidth, pixelHeight), target.getPalette(), target.getRawDataFormat(), target.getRawDataFormat().getChannelsCount() * pixelWidth, 0, null, null, 0, conversionContext);

			// Scales the interleaved size by the target-to-source channel ratio; for a 10x10 tile
			// with 3 components into a 4-channel target, that is 4 × 300 / 3 = 400 bytes.
			final byte[] rgb1 = new byte[target.getRawDataFormat().getChannelsCount() * size / intermediateFormat.getChannelsCount()];
			converter.convert(new Rectangle2(0, 0, pixelWidth, pixelHeight), interleaved, 0, rgb1, 0, pixelWidth);

			// The end point is the region's right and bottom edges, so the sink receives the same
			// rectangle whether or not conversion ran.
			output.write(region.copy(), rgb1, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
		}
		else
		{
			output.write(region.copy(), interleaved, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
		}
	}
}
