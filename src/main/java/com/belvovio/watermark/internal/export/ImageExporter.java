/*
 * Writes an image to a stream by choosing a saver from the image's runtime type. SVG images and
 * other raster sources go through the SVG saver along with a region rectangle. EMF metafiles go to
 * a document exporter that takes no region. All three arguments are checked for null first, and an
 * empty region is replaced by the image's own bounds before any saver runs.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.emf.EmfMetafile;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.svg.SvgImage;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.api.imaging.options.SvgOptions;
import com.belvovio.watermark.internal.io.ImageStream;

public class ImageExporter extends BaseImageExporter {

    @Override
    public void export(Image2 image, ImageStream stream, BulletFormat options, Rectangle2 bounds) {
        if (image == null)
            throw new ArgumentException("image");
        if (stream == null)
            throw new ArgumentException("stream");
        if (options == null)
            throw new ArgumentException("optionsBase");
        // An empty rectangle stands for the whole image, so the image bounds are written into the
        // passed rectangle itself.
        if (bounds.isEmpty()) {
            image.getBounds().copyTo(bounds);
        }
        // The type checks run in this order and the first match wins. Each saver gets a copy of
        // the rectangle rather than the caller's object.
        if (TypeUtils.is(image, SvgImage.class) == true)
            SvgImage.save(stream, TypeUtils.as(image, SvgImage.class), TypeUtils.as(options, SvgOptions.class),
                    bounds.copy());
        else if (TypeUtils.is(image, EmfMetafile.class) == true) {
            // The region rectangle is not used on this path; the document exporter takes only the
            // stream and options.
            EmfMetafile emfImage = (EmfMetafile) image;
            DocumentExporter documentExporter = new DocumentExporter(emfImage);
            documentExporter.export(stream, options);
        }
        else if (TypeUtils.is(image, ImageSource.class) == true)
            SvgImage.save(stream, TypeUtils.as(image, ImageSource.class), TypeUtils.as(options, SvgOptions.class),
                    bounds.copy());
        else
            throw new ArgumentException("Export of this type not supported.");
    }

}
