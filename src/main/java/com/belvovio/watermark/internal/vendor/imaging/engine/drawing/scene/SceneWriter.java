/*
 * Rasterizes the scene with SceneRasterizer, then encodes the image as PNG into the stream's
 * output view. An I/O failure becomes InvalidOperationException, without the cause.
 */
package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.visitors.SceneRasterizer;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/** Writes the drawing an SVG document renders to into a stream, as a PNG image of its canvas. */
public final class SceneWriter {
    private SceneWriter() {
    }

    public static void write(RenderedImage scene, Stream stream) {
        BufferedImage image = new SceneRasterizer().rasterize(scene);
        OutputStream output = stream.toOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", output);
            // The output is flushed but not closed, so the stream stays open for the caller.
            output.flush();
        } catch (IOException e) {
            throw new InvalidOperationException("The drawing could not be written.");
        }
    }
}
