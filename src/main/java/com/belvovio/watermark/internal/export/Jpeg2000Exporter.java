/*
 * Saves a raster image as JPEG2000. It checks that the image is an ImageSource and that the
 * options are Jpeg2000Options, defaults an empty rectangle to the image bounds, then passes a
 * Jpeg2000Settings built from the options and the integer rectangle to Jpeg2000Encoder.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.jpeg2000.Jpeg2000Encoder;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.codecs.Jpeg2000Settings;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.Jpeg2000Options;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Exporter that serves for saving images as JPEG2000.
 */
public class Jpeg2000Exporter extends ExporterBase {

	/**
	 * Exports data from the specified source image to the specified stream.
	 * 
	 * @param image
	 *            The image.
	 * @param stream
	 *            The stream.
	 * @param optionsBase
	 *            The export options.
	 * @param rectangle
	 *            The bounds to be exported.
	 */
	@Override
	public void export(Image2 image, ImageStream stream, ImageOptionsBase optionsBase, Rectangle2 rectangle) {
		if (image == null) {
			throw new ArgumentException("image");
		}

		if (stream == null) {
			throw new ArgumentException("stream");
		}

		if (optionsBase == null) {
			throw new ArgumentException("optionsBase");
		}

		// A non-raster image fails with InvalidArgumentException, unlike the ArgumentException
		// used for null arguments.
		ImageSource rasterImage = TypeHelper.as(image, ImageSource.class);

		if (rasterImage == null) {
			throw new InvalidArgumentException("Cannot export non raster images.");
		}

		// An options object of another type is rejected here, before any encoding starts.
		Jpeg2000Options options = TypeHelper.as(optionsBase, Jpeg2000Options.class);

		if (options == null) {
			throw new ArgumentException("Expected Jpeg2000Options.", "optionsBase");
		}

		// copyTo fills the rectangle object passed in with the image bounds, so the caller's
		// rectangle is changed.
		if (rectangle.isEmpty()) {
			image.getBounds().copyTo(rectangle);
		}

		Jpeg2000Settings settings = new Jpeg2000Settings(options);

		// The float rectangle is converted to integer bounds before encoding.
		Jpeg2000Encoder.save(rasterImage, stream, settings, rectangle.toIntRectangle());
	}
}
