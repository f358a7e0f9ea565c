/*
 * Registers BMP output with the imaging pipeline. It reports a fixed format code and accepts a
 * save only when the options are BmpSaveOptions and the image is a raster source, an SVG image or
 * a metafile. For each saver request it supplies a new BmpExporter.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ImageFormatHandler;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ImageSaver;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.svg.SvgImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.BmpSaveOptions;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.metafile.MetafileImage;

public class BmpFormatHandler implements ImageFormatHandler {
    @Override
    public long getSupportedFormat() {
        return 2L;
    }

    @Override
    public boolean canSave(Image2 image, ImageOptionsBase optionsBase) {
        return TypeHelper.isInstanceOf(optionsBase, BmpSaveOptions.class) && (TypeHelper.isInstanceOf(image, ImageSource.class) || TypeHelper.isInstanceOf(image, SvgImage.class) || TypeHelper.isInstanceOf(image, MetafileImage.class));
    }

    @Override
    public ImageSaver createSaver() {
        // Each call returns a fresh exporter; BmpExporter declares no fields, so the instances are
        // interchangeable.
        return new BmpExporter();
    }
}
