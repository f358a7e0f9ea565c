package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockRegion;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.FrameSource;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * A raster image: its size, its palette, its pixel data (ARGB values in a pixel store once
 * loaded) and the image it belongs to, when it is a frame of another.
 */
public abstract class RasterHolder implements Disposable, OwnedBlock {
    private Palette palette;
    private PixelStore rasterData;
    private ImageBase parent;
    private FrameSource frameSource;
    private boolean hasTransparentColor;
    private int transparentColor;
    private boolean disposed;

    protected RasterHolder() {
    }

    protected RasterHolder(Palette palette) {
        this.palette = palette;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Whether the pixel data is held in a buffer of this image. */
    public abstract boolean hasOwnBuffer();

    /** Reloads the pixel data into a buffer of this image. */
    public abstract void resetBuffer();

    /** Loads the pixel data into a buffer of this image and gives it the palette entries, if any. */
    protected abstract void loadBuffer(ColorModel2 colorModel, int[] palette);

    /** The image this one is a frame of, or null. */
    public ImageBase getParent() {
        return parent;
    }

    @Override
    public ImageBase getOwner() {
        return parent;
    }

    @Override
    public void setOwner(ImageBase owner) {
        this.parent = owner;
    }

    /** The palette of the pixel data. */
    public Palette getPalette() {
        return palette;
    }

    /** The palette this image holds itself (not one of its parent). */
    public Palette getLocalPalette() {
        return palette;
    }

    public void setPalette(Palette palette) {
        updatePalette(this.palette, palette);
    }

    /** Takes the new palette and tells of the change. */
    protected void updatePalette(Palette oldPalette, Palette newPalette) {
        this.palette = newPalette;
        onPaletteChanged(oldPalette, newPalette);
    }

    /** Called after the palette changed. */
    protected void onPaletteChanged(Palette oldPalette, Palette newPalette) {
    }

    /** The model of the pixel data: 8-bit indices where there is a palette, else 32-bit ARGB. */
    public ColorModel2 getColorModel() {
        return palette != null ? new ColorModel2(PixelFormat.rgbIndexed8Bpp()) : ColorModel2.getDefault();
    }

    public PixelStore getRasterData() {
        return rasterData;
    }

    protected void setRasterData(PixelStore rasterData) {
        this.rasterData = rasterData;
    }

    /**
     * Reads the pixels of the whole image from its pixel data into the sink, as ARGB values of the
     * storage model; an image without pixel data decodes them from its frame source, if any.
     */
    protected void loadData(ColorModel2 storageModel, CellFormatter sink) {
        ensureLoaded();
        int width = getWidth();
        int height = getHeight();
        if (rasterData == null || rasterData.getSource() == null) {
            if (frameSource != null) {
                frameSource.decodeArgb(new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2(0, 0, width, height),
                        (region, colors, start, end) -> sink.accept(region, colors, null, null));
            }
            return;
        }
        rasterData.getSource().fill(new BlockRegion(0, 0, width, height, width, height), sink);
    }

    /**
     * Reads the image's pixels (through its frame source) into its own buffer; the stream is left
     * where it stood, after the image's data.
     */
    public void readImageData(SubStream stream) {
        long position = stream.getPosition();
        try {
            resetBuffer();
        } finally {
            stream.seek(position, 0);
        }
    }

    /** The source the pixels are decoded from, where the image reads them from a file. */
    public FrameSource getFrameSource() {
        return frameSource;
    }

    public void setFrameSource(FrameSource frameSource) {
        this.frameSource = frameSource;
    }

    /** Whether a colour of the image is transparent. */
    public boolean isLocked() {
        return hasTransparentColor;
    }

    public void setTransparentColor(boolean transparent) {
        this.hasTransparentColor = transparent;
    }

    /** The transparent colour (ARGB); 0 where there is none. */
    public int getTransparentColor() {
        return hasTransparentColor ? transparentColor : 0;
    }

    public void setTransparentColor(int color) {
        this.transparentColor = color;
        this.hasTransparentColor = true;
    }

    /** Sets whether a colour of the image is transparent, as setTransparentColor. */
    public void setLocked(boolean value) {
        setTransparentColor(value);
    }

    /** The index of the image's frame: an image is its own only frame. */
    public int getFrameIndex() {
        return 0;
    }

    /** Whether the image has pixels to give: it is not disposed. */
    public boolean isFrameActive() {
        return !disposed;
    }

    /** The encoder of the frame source the raw pixel data is read with; none without a source. */
    public com.belvovio.watermark.internal.encoding.Encoder getFrameHeader() {
        return frameSource != null ? frameSource.createEncoder() : null;
    }

    /**
     * Loads the ARGB pixels of the area into the buffer (at the area's place in it): decoded from
     * the frame source where the image has one and no pixel data of its own, else from the pixel
     * data.
     */
    public void loadPixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            com.belvovio.watermark.internal.rasterpartial.PixelBuffer pixels) {
        ensureLoaded();
        final CellFormatter sink = new CellFormatter(pixels);
        if (rasterData == null && frameSource != null) {
            frameSource.decodeArgb(area.copy(), (region, colors, start, end) -> sink.accept(region, colors, null, null));
            return;
        }
        decode(area, new com.belvovio.watermark.internal.c.a.s.internal.raster.PixelSink() {
            @Override
            public void drawPixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 bounds,
                    int[] colors, Point2 begin, Point2 end) {
                sink.accept(bounds, colors, null, null);
            }

            @Override
            public void drawPixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 bounds,
                    byte[] indices, Point2 begin, Point2 end) {
                throw new NotSupportedException("The pixel data holds colours, not indices.");
            }
        });
    }

    /** Loads the raw pixel data (palette indices) of the area from the frame source. */
    public void loadPixelsRegion(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            com.belvovio.watermark.internal.encoding.Encoder encoder,
            com.belvovio.watermark.internal.c.a.s.internal.pixels.PixelRegion region) {
        ensureLoaded();
        if (frameSource == null) {
            throw new NotSupportedException("The image has no raw pixel data.");
        }
        frameSource.decode(area.copy(), encoder, region);
    }

    /** Stores the ARGB pixels of the area in the image's own buffer (made first where it has none). */
    public void savePixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            int[] pixels) {
        ensureLoaded();
        if (!hasOwnBuffer()) {
            resetBuffer();
        }
        rasterData.writePixels(new BlockRegion(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight(),
                getWidth(), getHeight()), pixels);
    }

    /** Writes the image, as its format keeps it, to the stream. */
    public void writeBlock(Stream stream) {
        ensureLoaded();
        writeContent(stream);
    }

    /** Writes the image's content; an image of a format without a writer cannot be written. */
    protected void writeContent(Stream stream) {
        throw new NotSupportedException("The image format cannot be written.");
    }

    /** The bounds of the image: (0, 0) and its size. */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 getContainer() {
        return new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2(0, 0, getWidth(), getHeight());
    }

    /**
     * Hands the ARGB pixels of the area to the sink, row by row, from the pixel data; an image
     * without pixel data has pixels of 0 (transparent black), as a new image has.
     */
    public void decode(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            final com.belvovio.watermark.internal.c.a.s.internal.raster.PixelSink sink) {
        ensureLoaded();
        final Point2 begin = new Point2(area.getLeft(), area.getTop());
        final Point2 end = new Point2(area.getRight(), area.getBottom());
        if (rasterData == null || rasterData.getSource() == null) {
            sink.drawPixels(area.copy(), new int[area.getWidth() * area.getHeight()], begin, end);
            return;
        }
        rasterData.getSource().fill(new BlockRegion(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight(),
                getWidth(), getHeight()), (region, pixels, bounds, imageSize) -> sink.drawPixels(region, pixels, begin, end));
    }

    /** Throws once the image is disposed; the image's values are read before they are used. */
    protected void ensureLoaded() {
        if (disposed) {
            throw new IllegalStateException("The image is disposed.");
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposeResources();
            disposed = true;
        }
    }

    /** Releases the pixel data. */
    protected void disposeResources() {
        rasterData = null;
    }
}
