/*
 * Writes a raster image to a stream as a BMP file. save checks its arguments and requires
 * BmpSaveOptions. It then fills a BmpHeader from the options and the output bounds. BmpPixelWriter
 * writes the image through a StreamContainer that wraps the caller's stream; the container is
 * flushed and then disposed in a finally block. Which header fields are set depends on bits per
 * pixel: palette depths set a palette size, and direct-color depths zero the image size and colors
 * used.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.tiling.ResolutionConverter;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.bmpcodec.BmpHeader;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.bmp.BmpPixelWriter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.BmpSaveOptions;
import com.belvovio.watermark.internal.io.ImageStream;

/** 
 BMP image file exporter.
 
*/
public class BmpExporter extends ImageExporterBase {
	
	/**
	 * Rejects a null image, stream or options, a non-raster image and non-BMP options before the
	 * stream is wrapped.
	 */
	@Override
	public void save(Image2 image, ImageStream stream, ImageOptionsBase optionsBase, Rectangle2 bounds) {
		if (image == null) {
			throw new ArgumentException("image");
		}
		if (stream == null) {
			throw new ArgumentException("stream");
		}
		if (optionsBase == null) {
			throw new ArgumentException("optionsBase");
		}
		ImageSource imageSource = TypeHelper.cast(image, ImageSource.class);
		if (imageSource == null) {
			throw new InvalidArgumentException("Cannot export non raster images.");
		}
		if (!TypeHelper.isInstanceOf(optionsBase, BmpSaveOptions.class)) {
			throw new ArgumentException("The save options should be BmpSaveOptions type.", "optionsBase");
		}
		BmpSaveOptions options = TypeHelper.cast(optionsBase, BmpSaveOptions.class);
		// Because this check runs before the switch, options.getPalette() is non-null wherever the
		// 1, 4 and 8 branch dereferences it.
		if (options.getBitsPerPixel() <= 8 && options.getPalette() == null) {
			throw new ArgumentException("You should specify palette for images with 8 bits per pixel or less.", "optionsBase");
		}
		// An empty rectangle is first given to the page setup's applyBounds, so the header's width
		// and height are read only after that call.
		if (bounds.isEmpty()) {
			image.getPageSetup().applyBounds(bounds);
		}
		Stream bmpStream = new com.belvovio.watermark.internal.core.engine.graphics.StreamContainer(stream);
		try {
			BmpHeader header = new BmpHeader();
			header.reset();
			header.setHeight(bounds.getHeight());
			header.setWidth(bounds.getWidth());
			header.setCompression(options.getCompression());
			header.setBitsPerPixel(TypeHelper.convertInteger(Integer.valueOf(options.getBitsPerPixel()), 9));
			// A nonzero compression is accepted only if the header, which already holds the bit
			// depth, reports it as supported.
			if (options.getCompression() != 0L && !header.isCompressionSupported()) {
				throw new NotSupportedException("Compression other than RGB && RLE4 and 8 for 4 and 8 bit images are not supported.");
			}
			if (options.getResolution() != null) {
				header.setXResolution(TypeHelper.convertDouble(Double.valueOf(MathUtil.roundDouble(ResolutionConverter.toScalar(options.getResolution().getHorizontalResolution()))), 14));
				header.setYResolution(TypeHelper.convertDouble(Double.valueOf(MathUtil.roundDouble(ResolutionConverter.toScalar(options.getResolution().getVerticalResolution()))), 14));
			}
			// A depth that passes the palette check but is not listed, such as 2 with a palette,
			// reaches the default branch and throws.
			switch (options.getBitsPerPixel()) {
			case 1:
			case 4:
			case 8:
				// The value is four bytes per palette entry plus a fixed 54; for example, 256
				// entries give 1024 + 54 = 1078.
				header.setPaletteSize(TypeHelper.convertIntegerOffset(Integer.valueOf((options.getPalette().getEntriesCount() * 4) + 14 + 40), 9));
				break;
			case 16:
			case 24:
			case 32:
				header.setImageSize(0L);
				header.setColorsUsed(0L);
				break;
			default:
				throw new ArgumentOutOfRangeException("optionsBase", "You have specified wrong bits per pixel value.");
			}
			BmpPixelWriter.write(imageSource, bmpStream, header, options.getPalette(), bounds.getRectangle());
			synchronized (bmpStream) {
				bmpStream.flush();
			}
		} finally {
			// Because disposal runs in finally, the wrapper is released even when header
			// validation throws after it was created.
			if (bmpStream != null) {
				bmpStream.dispose();
			}
		}
	}
}
