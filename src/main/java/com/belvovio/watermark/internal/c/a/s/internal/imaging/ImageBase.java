package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * An image made of blocks (frames and the blocks around them), with a palette shared by its
 * frames and the source its pixels are loaded from.
 */
public abstract class ImageBase implements Disposable {
    private Palette palette;
    private PixelSource pixelSource;
    private boolean disposed;

    protected ImageBase(Palette palette) {
        this.palette = palette;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** The background colour (ARGB). */
    public abstract int getBackgroundColor();

    public abstract boolean hasBackgroundColor();

    /** Whether all the blocks' data is read. */
    public abstract boolean isComplete();

    /** Whether the active frame has a transparent colour. */
    public abstract boolean isLocked();

    public abstract void setLocked(boolean value);

    /** The index of the active frame. */
    public abstract int getFrameIndex();

    /** The index of the frame among the image's frames; an image of one frame has it at 0. */
    public int indexOfFrame(RasterHolder frame) {
        return 0;
    }

    /** Drops the read data of the blocks. */
    public abstract void resetBlocks();

    /** Writes the image to the stream. */
    protected abstract void saveTo(Stream stream);

    /** Stores the ARGB pixels of the area. */
    protected abstract void savePixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            int[] pixels);

    /** The image's palette: the one its frames use where they have none. */
    public Palette getPalette() {
        return palette;
    }

    /** The palette the image holds itself. */
    public Palette getLocalPalette() {
        return palette;
    }

    public void setPalette(Palette palette) {
        setPalette(this.palette, palette);
    }

    /** Checks the new palette and takes it. */
    protected void setPalette(Palette oldPalette, Palette newPalette) {
        updatePalette(oldPalette, newPalette);
    }

    protected void updatePalette(Palette oldPalette, Palette newPalette) {
        this.palette = newPalette;
    }

    /** Writes the image to the stream. */
    public void save(Stream stream) {
        checkNotDisposed();
        saveTo(stream);
    }

    protected PixelSource getPixelSource() {
        return pixelSource;
    }

    /** Takes the source; a disposable source given before is disposed. */
    protected void setPixelSource(PixelSource value) {
        if (pixelSource != value && pixelSource instanceof Disposable) {
            ((Disposable) pixelSource).dispose();
        }
        pixelSource = value;
    }

    public boolean isDisposed() {
        return disposed;
    }

    protected void checkNotDisposed() {
        if (disposed) {
            throw new ObjectDisposedException(getClass().getSimpleName());
        }
    }

    @Override
    public void dispose() {
        if (!disposed) {
            dispose3();
            disposed = true;
        }
    }

    /** Releases the image's resources: the pixel source. */
    protected void dispose3() {
        setPixelSource(null);
    }
}
