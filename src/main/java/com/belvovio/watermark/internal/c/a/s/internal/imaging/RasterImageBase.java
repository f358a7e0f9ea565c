package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.loading.DecodeOptions;
import com.belvovio.watermark.internal.c.a.s.internal.loading.RasterDataLoader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * A raster image whose pixels a data loader decodes (the frame it shows), saved through writeTo
 * and released through dispose2.
 */
public abstract class RasterImageBase implements Disposable {
    private RasterDataLoader dataLoader;
    private boolean disposed;

    protected RasterImageBase() {
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Whether the image's data can be read. */
    public abstract boolean isValid();

    /** Drops what the image has decoded and keeps. */
    public abstract void flush();

    /** Writes the image to the stream. */
    protected abstract void writeTo(Stream stream);

    /** Reads the ARGB pixels of the area into the values, row after row. */
    protected abstract void readBlock(ColorModel2 area, int[] values);

    protected void setDataLoader(RasterDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    /** Writes the image to the stream. */
    public void save(Stream stream) {
        checkNotDisposed();
        writeTo(stream);
    }

    /** The ARGB pixels of the area, row after row. */
    public int[] loadArgbPixels(ColorModel2 area) {
        checkNotDisposed();
        int[] values = new int[area.getWidth() * area.getHeight()];
        readBlock(area, values);
        return values;
    }

    /** Decodes the ARGB pixels of the area through the data loader into the sink. */
    public void loadPixels(ColorModel2 area, DecodeOptions sink) {
        checkNotDisposed();
        if (dataLoader == null || !dataLoader.hasMoreData())
            throw new InvalidOperationException("The image has no data to load.");
        dataLoader.decodeFrame(area, sink);
    }

    public boolean isDisposed() {
        return disposed;
    }

    protected void checkNotDisposed() {
        if (disposed)
            throw new ObjectDisposedException(getClass().getSimpleName());
    }

    @Override
    public void dispose() {
        if (!disposed) {
            dispose2();
            disposed = true;
        }
    }

    /** Releases the image's resources: the data loader. */
    protected void dispose2() {
        dataLoader = null;
    }
}
