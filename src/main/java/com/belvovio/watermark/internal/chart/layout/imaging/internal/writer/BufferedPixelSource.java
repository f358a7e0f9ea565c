/*
 * A pixel source backed by a BufferedImage with a byte-buffer raster. Its encoder copies the
 * header's encoding parameters, but the pixel format is always RGBA at 32 bits per pixel.
 * writePixels copies the image bytes, reversing each group of four, and hands the result to the
 * pixel writer. Loading pixels is not supported, and the source always reports itself as direct.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.writer;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.options.Encoder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.options.ImageInfo;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.pixels.PixelReader;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.pixels.PixelWriter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class BufferedPixelSource implements PixelSource {
    private final BufferedImage image;
    private final Encoder pngInfo;

    public BufferedPixelSource(BufferedImage image, ImageInfo header) {
        this.image = image;

        pngInfo = new Encoder();
        pngInfo.setHeader(header.getEncodingParams());
        // Fixed regardless of the header's colour type or bit depth.
        pngInfo.setPixelFormat(PixelFormat.rgba32Bpp());
    }

    @Override
    public void loadPixels(ColorModel2 colorModel, PixelReader pixelsReader) {
        // Always throws.
        throw new NotImplementedException("Aspose PNG load pixels is not supported");
    }

    @Override
    public boolean isDirect() {
        return true;
    }

    @Override
    public Encoder getEncoder() {
        return pngInfo;
    }

    @Override
    public void writePixels(ColorModel2 colorModel, Encoder pngOptions, PixelWriter pixelWriter) {
        byte[] imgData = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        // Works on a copy, so the image's own buffer is left unchanged.
        byte[] data = new byte[imgData.length];

        // Reverse the byte order of each 4-byte pixel
        for (int i = 0; i < imgData.length; i += 4) {
            data[i] = imgData[i + 3];
            data[i + 1] = imgData[i + 2];
            data[i + 2] = imgData[i + 1];
            data[i + 3] = imgData[i];
        }

        pixelWriter.write(colorModel, data, new Point2(), new Point2());
    }
}
