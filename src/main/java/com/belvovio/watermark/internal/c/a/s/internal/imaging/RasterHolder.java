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
public abstract class RasterHolder implements Disposable, OwnedBlock, ImageSource {
    private Palette palette;
    private PixelStore rasterData;
    private ImageBase parent;
    private FrameSource frameSource;
    private boolean hasTransparentColor;
    private int transparentColor;
    private boolean hasColorKey;
    private int colorKey;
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
     * Takes the image's data that the stream holds before its position: it stays there, and the
     * frame source decodes it when the pixels are first needed (by then a frame knows the blocks
     * of its image that tell its transparency). An image without a frame source has no data there.
     */
    public void readImageData(SubStream stream) {
        if (frameSource == null) {
            throw new NotSupportedException("The image has no frame source to read its data through.");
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

    /** The index of the image among the frames of the image it belongs to; 0 for an image of its own. */
    public int getFrameIndex() {
        return parent != null ? parent.indexOfFrame(this) : 0;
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

    /**
     * Stores the ARGB pixels of the area in the image's own buffer (made first where it has none,
     * with the pixels the image had); from then on the image's pixels are its own, not those its
     * frame source decodes.
     */
    public void savePixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            int[] pixels) {
        ensureLoaded();
        if (!hasOwnBuffer()) {
            resetBuffer();
        }
        rasterData.writePixels(new BlockRegion(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight(),
                getWidth(), getHeight()), pixels);
        frameSource = null;
    }

    /** The image's pixel data; null where the pixels are still only in its frame source. */
    public PixelStore getPixelData() {
        return rasterData;
    }

    /**
     * The ARGB pixels of the whole image, row by row, from that pixel data; without pixel data,
     * decoded from the frame source (0 where the image has none).
     */
    public int[] decodePixels(PixelStore data) {
        ensureLoaded();
        final int width = getWidth();
        final int[] result = new int[width * getHeight()];
        com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockConsumer copy = (region, colors, bounds, size) -> {
            for (int row = 0; row < region.getHeight(); row++) {
                System.arraycopy(colors, row * region.getWidth(), result, (region.getY() + row) * width + region.getX(),
                        region.getWidth());
            }
        };
        if (data != null && data.getSource() != null) {
            data.getSource().fill(new BlockRegion(0, 0, width, getHeight(), width, getHeight()), copy);
        } else if (frameSource != null) {
            frameSource.decodeArgb(new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2(0, 0, width, getHeight()),
                    (region, colors, start, end) -> copy.accept(region, colors, null, null));
        }
        return result;
    }

    /** The ARGB pixels of the image as a part of another (a frame of an image), as decodePixels. */
    public int[] decodeSubPixels(PixelStore data) {
        return decodePixels(data);
    }

    /**
     * Stores the ARGB pixels of the whole image, row by row, in that pixel data; without pixel
     * data they become the image's own buffer.
     */
    public void setPixels(PixelStore data, int[] pixels) {
        ensureLoaded();
        if (data == null) {
            setRasterData(new com.belvovio.watermark.internal.rasterpartial.PixelBuffer(getWidth(), getHeight(), pixels.clone()));
        } else {
            data.writePixels(new BlockRegion(0, 0, getWidth(), getHeight(), getWidth(), getHeight()), pixels);
        }
        frameSource = null;
    }

    /** The pixel format of the image's data, by its colour model. */
    public PixelFormat getPixelFormat() {
        return getColorModel().getFormat();
    }

    /** Whether a colour key (a colour shown as transparent) is set. */
    public boolean hasColorKey() {
        return hasColorKey;
    }

    public void setHasColorKey(boolean value) {
        this.hasColorKey = value;
    }

    /** The colour key (ARGB); 0 where none is set. */
    public int getColorKey() {
        return hasColorKey ? colorKey : 0;
    }

    /** Whether a colour of the image is transparent, as isLocked. */
    public boolean hasTransparency() {
        return isLocked();
    }

    /** The transparent colour, as getTransparentColor. */
    public int getColor() {
        return getTransparentColor();
    }

    /** Whether the image hands over raw data of its own: the base holds its pixels as ARGB only. */
    public boolean isRawDataAvailable() {
        return false;
    }

    /** The bounds of the image, as getContainer. */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 getBounds() {
        return getContainer();
    }

    /** The area of the image: its bounds. */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 getArea() {
        return getContainer();
    }

    /** Raw data of the area; the base has none (isRawDataAvailable). */
    public void loadRawData(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataSettings settings,
            com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink sink) {
        throw new NotSupportedException("The image has no raw data.");
    }

    /** Hands the ARGB pixels of the area to the sink, as decode. */
    public void loadPixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            com.belvovio.watermark.internal.c.a.s.internal.raster.PixelSink sink) {
        decode(area, sink);
    }

    /** Writes the image to the stream, as writeContent. */
    protected void processBuffer(Stream stream) {
        writeContent(stream);
    }

    /** Writes the image to the stream, as writeContent (the name the JPEG image fills). */
    protected void writeImage(Stream stream) {
        writeContent(stream);
    }

    /** The pixel format of the image's data, as getPixelFormat (the name the JPEG image fills). */
    public PixelFormat getColorType() {
        return getPixelFormat();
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

    /** The area of the image the writer covers, as getArea. */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 getCodec() {
        return getArea();
    }

    /** Whether the image hands over raw data of its own, as isRawDataAvailable. */
    public boolean isBuffered() {
        return isRawDataAvailable();
    }

    /** The top left corner of the image's bounds. */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point getSource() {
        return getBounds().getLocation();
    }

    /** The width of the image's bounds. */
    public int getCompression() {
        return getBounds().getWidth();
    }

    /** The height of the image's bounds. */
    public int getLayout() {
        return getBounds().getHeight();
    }

    /**
     * Whether the transparent colour must be replaced before the pixels go to a format without
     * transparency: the image has a transparent colour and its owner a background colour.
     */
    public boolean needsColorReplacement() {
        ImageBase owner = getOwner();
        return hasTransparency() && owner != null && owner.hasBackgroundColor();
    }

    /** The colour replaced: the transparent colour. */
    public int getMatch() {
        return getColor();
    }

    /** The colour put in its place: the owner's background colour, else the transparent colour. */
    public int getReplacement() {
        ImageBase owner = getOwner();
        return owner != null && owner.hasBackgroundColor() ? owner.getBackgroundColor() : getColor();
    }

    /** Hands the raw data of the area to the handler, as loadRawData. */
    public void write(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataSettings settings,
            com.belvovio.watermark.internal.c.a.s.internal.rawdata.RawDataHandler handler) {
        loadRawData(area, settings, handler::writeBlocks);
    }

    /** Hands the ARGB pixels of the area to the mapper, as decode. */
    public void write(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 area,
            final com.belvovio.watermark.internal.c.a.s.internal.colormapping.ColorMapper mapper) {
        decode(area, new com.belvovio.watermark.internal.c.a.s.internal.raster.PixelSink() {
            @Override
            public void drawPixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 bounds,
                    int[] colors, Point2 begin, Point2 end) {
                mapper.apply(bounds, colors, begin, end);
            }

            @Override
            public void drawPixels(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 bounds,
                    byte[] indices, Point2 begin, Point2 end) {
                throw new NotSupportedException("The pixel data holds colours, not indices.");
            }
        });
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
