/*
 * Decides whether a request goes to RasterImageExporter: the options object itself must be
 * RasterOptions and the image must not be an EmfImage. Each qualifying request gets a new
 * exporter.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.emf.EmfImage;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.RasterOptions;
import com.belvovio.watermark.internal.util.TypeConverter;

public class RasterExportFactory implements ExporterFactory
{
	@Override
	public boolean canExport(Image2 image, ExportOptions optionsBase)
	{
		// EmfImage is excluded because RasterImageExporter throws for EMF input. Unlike the DjVu
		// factory, this tests the options object itself rather than its format options.
		return TypeConverter.isInstance(optionsBase, RasterOptions.class) && TypeConverter.isInstance(image,Image2.class) && !TypeConverter.isInstance(image, EmfImage.class);
	}

	@Override
	public Exporter createHandler()
	{
		return new RasterImageExporter();
	}
}
