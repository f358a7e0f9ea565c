/*
 * Advertises an export capability to the exporter registry. It reports a fixed format code,
 * accepts a pair only when the options are raster-format options and the image is a raster source,
 * an SVG image or a metafile, and creates a fresh exporter for each request.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;
import com.belvovio.watermark.internal.core.api.imaging.ExportProvider;
import com.belvovio.watermark.internal.core.api.imaging.FormatExporter;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.metafile.MetafileImage;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.svg.SvgImage;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.api.imaging.options.RasterFormatOptions;

public class RasterFormatProvider implements ExportProvider {

    @Override
    public long getSupportedFormat() {
        return 32;
    }

    @Override
    public boolean canExport(Image2 image, BulletFormat options) {
        // Both conditions must hold. For example, raster options with an image of some other class
        // are refused, and so is an SVG image with non-raster options.
        return TypeUtils.is(options, RasterFormatOptions.class)
                && (image instanceof ImageSource || image instanceof SvgImage || image instanceof MetafileImage);
    }

    @Override
    public FormatExporter createExporter() {
        // A new exporter instance is returned on every call, so no state carries over between
        // exports.
        return new RasterFormatExporter();
    }
}
