/*
 * Selects the metafile-page exporter. canExport accepts only DwgOptions whose rasterization
 * options are RasterizationOptions with isExportToDwg set, applied to a PdfInfoSet image.
 * createExporter returns a new DwgExporter on each call.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.options.DwgOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.options.RasterizationOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;

public class DwgExporterProvider implements ExporterFactory
{
    @Override
    public boolean canExport(Image2 image, ExportOptions options)
    {
        // The && chain short-circuits, so the as cast is reached only after the type check on the
        // rasterization options has passed and cannot yield null there.
        return com.belvovio.watermark.internal.util.Operators.isTypeOf(options, DwgOptions.class) &&
               com.belvovio.watermark.internal.util.Operators.isTypeOf(image, PdfInfoSet.class) &&
                com.belvovio.watermark.internal.util.Operators.isTypeOf(options.getRasterizationOptions(), RasterizationOptions.class)  &&
                com.belvovio.watermark.internal.util.Operators.as(options.getRasterizationOptions(), RasterizationOptions.class).isExportToDwg();
    }

    @Override
    public Exporter createExporter()
    {
        return new DwgExporter();
    }
}
