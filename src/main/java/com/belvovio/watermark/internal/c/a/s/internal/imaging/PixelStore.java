package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockRegion;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockSource;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.Palette;

/**
 * The ARGB pixels of an image kept for partial reading and writing: the store's size, the stream
 * that holds the pixels when no array does, the source its blocks are read through, and the
 * palette the read pixels are mapped to, if any.
 */
public abstract class PixelStore {
    private SubStream stream;
    private BlockSource source;
    private Palette palette;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract boolean isReadOnly();

    public abstract void clear();

    protected abstract void setStream(Stream stream);

    /** Keeps the pixels in the stream, 4 bytes a pixel, row by row. */
    protected void setStream(SubStream stream) {
        this.stream = stream;
    }

    protected SubStream getStream() {
        return stream;
    }

    /** Stores the pixels of the block, given row by row. */
    protected abstract void writePixels(BlockRegion block, int[] pixels);

    public BlockSource getSource() {
        return source;
    }

    protected void setSource(BlockSource source) {
        this.source = source;
    }

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette palette) {
        this.palette = palette;
    }
}
