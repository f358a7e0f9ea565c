package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.jpeg.JpegEncoder;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.JpegOptions;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Exporter that serves for exporting raster images to JPEG
 */
public class JpegExporter extends ExporterBase
{
	/**
	 * Exports data from the specified source image to the specified stream.
	 * 
	 * @param image            The image.
	 * @param stream           The stream.
	 * @param optionsBase      The export options.
	 * @param rectangle        The bounds to be exported.
	 */
	@Override
	public void export(Image2 image, ImageStream stream, ImageOptionsBase optionsBase, Rectangle2 rectangle)
	{
		if (image == null)
		{
			throw new ArgumentException("image");
		}

		if (stream == null)
		{
			throw new ArgumentException("stream");
		}

		if (optionsBase == null)
		{
			throw new ArgumentException("optionsBase");
		}

		ImageSource rasterImage = TypeHelper.as(image, ImageSource.class);

		if (rasterImage == null)
		{
			throw new InvalidArgumentException("Cannot export non raster images.");
		}

		// rectangle must not be null. An empty one means the whole image, and its bounds are
		// written into the caller's rectangle object itself.
		if (rectangle.isEmpty())
		{
			image.getBounds().copyTo(rectangle);
		}

		// optionsBase must be JpegOptions; this cast throws ClassCastException for any other
		// options type.
		JpegOptions options = ((JpegOptions)(optionsBase));

		JpegEncoder.save(rasterImage, stream, options.getQuality(), options.getColorType(), options.getResolution(), options, rectangle.toIntRectangle());
	}
}
