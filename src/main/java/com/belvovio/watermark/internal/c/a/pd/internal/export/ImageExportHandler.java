/*
 * Writes a DjvuImage to a stream by passing the whole image and the caller's export options to a
 * MultipageSaver. Only whole-image export is accepted. A non-empty bounds rectangle or a non-DjVu
 * image raises an exception before anything is written.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.multipage.MultipageSaver;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.options.DjvuOptions;
import com.belvovio.watermark.internal.util.TypeConverter;

class ImageExportHandler extends BaseExporter
{
	@Override
	public void writeContent(Image2 image, Stream stream, ExportOptions optionsBase, Rectangle2 boundsRectangle)
	{
		if (TypeConverter.isInstance(image, DjvuImage.class))
		{
			// An empty rectangle stands for the full image. Any specific region, even one that
			// matches the image's own bounds, raises ArgumentOutOfRangeException.
			if (!boundsRectangle.isEmpty())
			{
				throw new ArgumentOutOfRangeException("boundsRectangle", "Support only image bounds rectangle.");
			}

			DjvuOptions options = (DjvuOptions) optionsBase.getFormatOptions();
			DjvuImage zdi = (DjvuImage) image;

			// The saver is built around this image and receives the full ExportOptions, not only
			// the DjVu format options.
			MultipageSaver ms = new MultipageSaver(zdi);
			ms.saveMultipage(stream, optionsBase);
		}
		else
		{
			throw new ArgumentException("Export of this type not supported");
		}
	}
}
