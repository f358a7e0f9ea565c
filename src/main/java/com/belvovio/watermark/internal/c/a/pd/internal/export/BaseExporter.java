/*
 * Exports an image to a stream in two stages. It first tries to rasterize the image into a bitmap
 * through its content-operation visitor. It then hands the subclass's writeContent either that
 * bitmap or, when no bitmap was made, the original image. The OutputStream overload wraps the same
 * work in a StreamWriteAction run by StreamWriteRunner, so both overloads end in the Stream-based
 * export. Rasterizing scales the render size and bounds by the requested resolution over 72, crops
 * to the caller's bounds and copies the pixels into a new BitmapRasterImage, which the Stream
 * overload disposes after writing.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.core.lib.pdf.internal.content.ContentOperationVisitor;
import com.belvovio.watermark.internal.core.lib.pdf.internal.drawing.Compression;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.lib.pdf.internal.drawing.Resolution;
import com.belvovio.watermark.internal.core.lib.pdf.internal.graphics.DrawingSurface;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.RasterOptions;
import com.belvovio.watermark.internal.core.lib.pdf.internal.pixels.PixelCopier;
import com.belvovio.watermark.internal.core.lib.pdf.internal.raster.BitmapRasterImage;
import com.belvovio.watermark.internal.core.lib.pdf.internal.tasks.StreamWriteAction;
import com.belvovio.watermark.internal.core.lib.pdf.internal.tasks.StreamWriteRunner;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

public abstract class BaseExporter implements Exporter {
    /**
     * The rasterized copy is owned by this method and is disposed in the finally block whether
     * writeContent returns or throws, so writeContent must not keep a reference to it after it
     * returns.
     */
    public void exportTo(Image2 image, Stream streamOutput, ExportOptions options, Rectangle2 bounds) {
        RasterImage output = null;
        try {
            final RasterImage rasterImage = rasterize(image, options, bounds);
            output = rasterImage;

            // A null rasterize result means the image offered no visitor, so the original image is
            // passed on unchanged.
            Image2 img = output != null ? output : image;
            writeContent(img, streamOutput, options, bounds);
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
    }

    @Override
    public void exportTo(final Image2 image, final OutputStream streamOutput, final ExportOptions options, final Rectangle2
            bounds) {
        // A local class lets write reach the enclosing exporter and capture the effectively final
        // bounds parameter, while image and options are held in fields.
        class ExportTask extends StreamWriteAction {
            private Image2 image;
            private ExportOptions options;

            public ExportTask(final Image2 image, final OutputStream streamOutput, final ExportOptions options) {
                super(streamOutput);
                this.image = image;
                this.options = options;
            }

            @Override
            public void write(final Stream stream) {
                // Calls back into the Stream overload, so rasterizing and disposal follow the same
                // path as a direct Stream call.
                BaseExporter.this.exportTo(image, stream, options, bounds);
            }
        }
        StreamWriteRunner.run(new ExportTask(image, streamOutput, options));
    }

    /**
     * Returns null when the image cannot be seen as a ContentOperationVisitor, and otherwise
     * returns a new bitmap that the caller must dispose. Rotation 2 on RasterOptions is rewritten
     * in the caller's own options object.
     */
    static RasterImage rasterize(Image2 image, ExportOptions options, Rectangle2 bounds) {
        BitmapRasterImage output = null;
        ContentOperationVisitor visitor = TypeConverter.asType(image, ContentOperationVisitor.class);
        if (visitor != null) {
            if (options instanceof RasterOptions) {
                RasterOptions opts = (RasterOptions) options;
                // rotation 2 is handed on as rotation 6
                if (opts.getRotation() == 2) {
                    opts.setRotation(6);
                }
            }

            BufferedImage bitmap = null;
            Rectangle2 bitmapBounds = visitor.getBounds();
            Resolution resolution = options.getResolution();
            // Resolution is applied against a base of 72, and both axes must be positive or the
            // visitor's default bitmap is used unscaled. For example, a 612-wide image at 150
            // gives (int)(612*150/72) = 1275 pixels.
            if (resolution != null && resolution.getXResolution() > 0 && resolution.getYResolution() > 0) {
                int width = (int) (image.getWidth() * resolution.getXResolution() / 72.0);
                int height = (int) (image.getHeight() * resolution.getYResolution() / 72.0);
                bitmap = (BufferedImage) visitor.render(width, height, visitor.getMode());
                // The visitor's bounds are scaled by the same factors so they stay in the rendered
                // bitmap's pixel units. For example, x = 10 at 150 becomes (int)(10*150/72) = 20,
                // with the 20.83 truncated.
                if (bitmapBounds != null && !bitmapBounds.isEmpty()) {
                    bitmapBounds.setX((int) (bitmapBounds.getX() * resolution.getXResolution() / 72.0));
                    bitmapBounds.setWidth((int) (bitmapBounds.getWidth() * resolution.getXResolution() / 72.0));
                    bitmapBounds.setY((int) (bitmapBounds.getY() * resolution.getYResolution() / 72.0));
                    bitmapBounds.setHeight((int) (bitmapBounds.getHeight() * resolution.getYResolution() / 72.0));
                }
            } else {
                bitmap = (BufferedImage) visitor.getDefaultBitmap();
            }

            final DrawingSurface wrapper = DrawingSurface.fromImage(bitmap);
            // Missing or empty bounds fall back to the whole surface.
            if (bitmapBounds == null || bitmapBounds.isEmpty()) {
                bitmapBounds = new Rectangle2(0, 0, wrapper.getWidth(), wrapper.getHeight());
            }
            // An empty caller rectangle means no crop, and any other rectangle narrows the area to
            // the overlap.
            if (!bounds.isEmpty()) {
                bitmapBounds.intersect(bounds);
            }

            if (wrapper != null) {
                try {
                    final Rectangle2 resultBounds = bitmapBounds;
                    // The output is sized to the cropped area. Pixels copied from that area of the
                    // surface land at a zero-based rectangle in the output.
                    output = new BitmapRasterImage(
                            resultBounds.getWidth(), resultBounds.getHeight(),
                            6
                    );
                    output.getSettings().setEnabled(true);
                    output.getSettings().setCompression(Compression.getDefault());

                    int[] pixels = new int[resultBounds.getWidth() * resultBounds.getHeight()];
                    PixelCopier.copyPixels(wrapper, pixels, resultBounds);
                    output.setPixels(new Rectangle2(0, 0, resultBounds.getWidth(), resultBounds.getHeight()), pixels);
                } finally {
                    // The surface is released even if building the bitmap throws.
                    wrapper.dispose();
                }
            }
        }
        return output;
    }

    /**
     * Writes the final format. The image is either the rasterized bitmap, valid only during this
     * call, or the original image.
     */
    public abstract void writeContent(Image2 image, Stream output, ExportOptions options, Rectangle2 bounds);
}
