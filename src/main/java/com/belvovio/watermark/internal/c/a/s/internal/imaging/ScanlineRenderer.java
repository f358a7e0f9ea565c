/*
 * Renders a raster by first copying its pixels into a PixelBuffer and then handing that buffer to
 * subclass hooks. loadBuffer builds the buffer, either filling it through a CellFormatter or only
 * applying a palette. processBuffer installs the buffer as the raster data before calling
 * drawScanline and onBufferDone. Once a buffer is installed, later loads and palette changes only
 * update its palette.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelStore;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.util.TypeUtils;

public abstract class ScanlineRenderer extends RasterHolder {
    protected ScanlineRenderer() {
    }

    protected ScanlineRenderer(Palette palette) {
        super(palette);
    }

    @Override
    public final boolean hasOwnBuffer() {
        // True whenever the raster data is a PixelBuffer, as processBuffer installs it.
        return TypeUtils.isInstance(getRasterData(), PixelBuffer.class);
    }

    @Override
    public final void resetBuffer() {
        // With a null palette nothing is copied into the buffer, and if a buffer is already
        // installed the call does nothing.
        loadBuffer(ColorModel2.getDefault().getStorageModel(), (int[])null);
    }

    protected abstract void drawScanline(int scanline, int buffer);

    /**
     * Runs after every processBuffer call, including one given a null buffer.
     */
    protected void onBufferDone() {

    }

    @Override
    protected final void loadBuffer(ColorModel2 colorModel, int[] palette) {
        if (!TypeUtils.isInstance(getRasterData(), PixelBuffer.class)) {
            PixelBuffer buffer = null;
            try {
                buffer = new PixelBuffer(getWidth(), getHeight());
                buffer.setPalette(getPalette());

                // If the requested model matches the current one and a palette is given,
                // the data is not loaded through a formatter.
                if (ColorModel2.areEqual(colorModel, getColorModel()) && palette != null) {
                    // Copy palette into buffer
                    buffer.applyPalette(colorModel.getStorageModel(), palette);
                } else {
                    // The formatter receives the raster's data in its current storage model and
                    // writes it into the new buffer.
                    CellFormatter formatter = new CellFormatter(buffer);
                    loadData(getColorModel().getStorageModel(), formatter);

                    // Copy palette into buffer
                    if (palette != null) {
                        buffer.applyPalette(colorModel.getStorageModel(), palette);
                    }
                }
            } catch (RuntimeException ex) {
                // The buffer is disposed only on failure; on success it goes to processBuffer and
                // becomes the raster data.
                if (buffer != null) {
                    buffer.dispose();
                }

                throw ex;
            }

            processBuffer(buffer);
        } else if (palette != null) {
            TypeUtils.cast(getRasterData(), PixelBuffer.class).applyPalette(colorModel.getStorageModel(), palette);
        }

    }

    @Override
    protected void onPaletteChanged(Palette oldPalette, Palette newPalette) {
        if (TypeUtils.isInstance(getRasterData(), PixelBuffer.class)) {

            // Keeps an installed buffer's palette in step before the base class handles the
            // change.
            TypeUtils.cast(getRasterData(), PixelBuffer.class).setPalette(newPalette);
        }

        super.onPaletteChanged(oldPalette, newPalette);
    }

    /** Takes the pixels of another image into a new buffer of its size, as loadBuffer loads its own. */
    protected void processBuffer(RasterHolder image) {
        PixelBuffer buffer = new PixelBuffer(image.getWidth(), image.getHeight());
        try {
            buffer.setPalette(image.getPalette());
            image.loadData(image.getColorModel().getStorageModel(), new CellFormatter(buffer));
        } catch (RuntimeException ex) {
            buffer.dispose();
            throw ex;
        }

        processBuffer(buffer);
    }

    protected void processBuffer(PixelBuffer buffer) {
        // The buffer becomes the raster data before drawScanline runs, so the hook can read it; a
        // null buffer sets the raster data to null and skips drawing.
        setRasterData((PixelStore)buffer);

        if (buffer != null) {
            drawScanline(buffer.getWidth(), buffer.getHeight());
        }

        onBufferDone();
    }
}
