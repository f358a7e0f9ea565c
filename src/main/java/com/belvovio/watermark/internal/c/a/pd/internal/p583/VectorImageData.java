/*
 * Stores a raster image's pixels and writes them out as a baseline RGB JPEG, laid over white,
 * through RasterImageData.writeJpeg; saveData sends that same output to a stream.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p583;

import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.ImageSaveOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.p581.RasterImageData;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The pixels of a loaded image held in memory, written as an RGB JPEG file (the DCTDecode data,
 * 8 bits a component, that a converted image XObject takes).
 */
public class VectorImageData extends RasterImage2 {
    private int width;
    private int height;

    public VectorImageData(RasterImage source) {
        setSize(source.getWidth(), source.getHeight());
        saveArgb32Pixels(getBounds(), source.getPixels(source.getBounds()));
    }

    public void writeTo(OutputStream output, ImageSaveOptions options) {
        try {
            // Passing false writes three RGB components, with any alpha laid over white.
            RasterImageData.writeJpeg(getPixels(getBounds()), width, height, false, output);
        } catch (IOException e) {
            // A failed write surfaces as an unchecked IllegalStateException wrapping the
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void setSize(int width, int height) {
        // These values back getWidth and getHeight, and writeJpeg uses this width to place pixel i
        // at column i % width, row i / width.
        this.width = width;
        this.height = height;
    }

    @Override
    protected void saveData(Stream stream) {
        writeTo(stream.toOutputStream(), new ImageSaveOptions());
    }
}
