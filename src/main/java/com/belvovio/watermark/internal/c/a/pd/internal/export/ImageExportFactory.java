/*
 * Decides whether an export request is a DjVu export and supplies the handler that writes it. A
 * request qualifies only when the image is a DjvuImage and the options carry DjvuOptions as their
 * format options. Each qualifying request gets a new ImageExportHandler. The handler casts the
 * format options to DjvuOptions without checking them, so it depends on this test having passed.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.options.DjvuOptions;
import com.belvovio.watermark.internal.util.TypeConverter;

public class ImageExportFactory implements ExporterFactory
{
	@Override
	public boolean canExport(Image2 image, ExportOptions optionsBase)
	{
		// Both conditions must hold: a non-DjVu image with DjvuOptions, or a DjVu image with other
		// format options, gives false.
		return TypeConverter.isInstance(optionsBase.getFormatOptions(), DjvuOptions.class) && TypeConverter.isInstance(image, DjvuImage.class);
	}

	@Override
	public Exporter createHandler()
	{
		return new ImageExportHandler();
	}
}
