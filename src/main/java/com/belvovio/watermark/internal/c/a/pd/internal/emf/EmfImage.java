package com.belvovio.watermark.internal.c.a.pd.internal.emf;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An enhanced metafile (MS-EMF) made by an {@link EmfRenderer}: its records as bytes and the size
 * of its frame in pixels.
 */
public class EmfImage extends Image2 {
    private byte[] data;
    private final int width;
    private final int height;

    EmfImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /**
     * A renderer that draws into a new metafile: the frame in pixels (its right and bottom edges
     * inclusive), the size of the reference device in pixels and its resolution in dots per inch.
     */
    public static EmfRenderer createRenderer(Rectangle frame, Dimension deviceSize, float dpiX, float dpiY) {
        return new EmfRenderer(frame, deviceSize, dpiX, dpiY);
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Writes the metafile's records to the stream.
     */
    public void save(OutputStream stream) {
        ensureActive();
        try {
            stream.write(this.data);
            stream.flush();
        } catch (IOException e) {
            throw new ImageException("Cannot write the metafile.", e);
        }
    }

    @Override
    protected void onDispose() {
        this.data = null;
        super.onDispose();
    }
}
