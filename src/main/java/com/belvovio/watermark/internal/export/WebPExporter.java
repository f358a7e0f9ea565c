/*
 * Saves a raster image as WebP. After null checks it requires a raster source image and
 * WebPOptions, fills an empty region with the image bounds, and passes everything to the WebP
 * writer. Unlike the other savers here, the writer takes the image before the stream.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.api.imaging.options.WebPOptions;
import com.belvovio.watermark.internal.io.ImageStream;

public class WebPExporter extends BaseImageExporter {

    @Override
    public void export(Image2 image, ImageStream stream, BulletFormat options, Rectangle2 bounds) {
        if (image == null)
            throw new ArgumentException("image");
        if (stream == null)
            throw new ArgumentException("stream");
        if (options == null)
            throw new ArgumentException("optionsBase");

        // Vector images are rejected with InvalidArgumentException, while argument problems use
        // ArgumentException.
        ImageSource rasterImage = TypeUtils.as(image, ImageSource.class);
        if (rasterImage == null) {
            throw new InvalidArgumentException("Cannot export non raster images.");
        }

        WebPOptions webPOptions = TypeUtils.as(options, WebPOptions.class);
        // Options of any other type are rejected here, so the writer never receives null options;
        // the error names the optionsBase parameter.
        if (webPOptions == null)
            throw new ArgumentException("Expected WebPOptions.", "optionsBase");
        // An empty rectangle is treated as the full image and filled in place.
        if (bounds.isEmpty()) {
            image.getBounds().copyTo(bounds);
        }
        // The writer receives a copy of the rectangle, so changes it makes do not reach the
        // caller's object.
        WebPWriter.save(rasterImage, stream, bounds.copy(), webPOptions);
    }

}
