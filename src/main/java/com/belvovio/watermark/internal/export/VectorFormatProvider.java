/*
 * Advertises vector-format export to the exporter registry. It reports a fixed format code,
 * accepts a pair when the options are vector-format options and the image is a raster source, an
 * SVG image or a metafile, and creates a new exporter for each request.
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
import com.belvovio.watermark.internal.core.api.imaging.options.VectorFormatOptions;

public class VectorFormatProvider implements ExportProvider {

    @Override
    public long getSupportedFormat() {
        return 64;
    }

    @Override
    public boolean canExport(Image2 image, BulletFormat options) {
        // The options type decides the match; the set of accepted image classes is the same as in
        // RasterFormatProvider.
        return TypeUtils.is(options, VectorFormatOptions.class)
                && (image instanceof ImageSource || image instanceof SvgImage || image instanceof MetafileImage);
    }

    @Override
    public FormatExporter createExporter() {
        // A new FieldEndNode is created on each call, so no exporter instance is shared between
        // exports.
        return new FieldEndNode();
    }
}
