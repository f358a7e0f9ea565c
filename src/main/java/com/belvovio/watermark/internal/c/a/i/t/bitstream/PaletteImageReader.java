/*
 * Raster source built by parsing an image stream. The constructor hands the stream to a
 * FieldEndNode and keeps the parser's pixel array (palette), its frames and its header sizes, with
 * a fixed depth of 32 bits. draw passes the whole stored array to the tile sink together with the
 * target rectangle's corners. render only clears the raw-data flag.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitstream;

import com.belvovio.watermark.internal.core.lib.imaging.RasterSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.lib.imaging.RenderOptions;
import com.belvovio.watermark.internal.core.lib.imaging.RenderState;
import com.belvovio.watermark.internal.core.lib.imaging.TileSink;
import com.belvovio.watermark.internal.core.lib.imaging.TileSource;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;

public class PaletteImageReader implements RasterSource, TileSource {
    private final int[] palette;
    private Vp8Picture[] frames;
    private int width;
    private int height;
    private int bitDepth;
    private boolean rawDataAvailable;
    private RenderState renderState;

    /**
     * The stream is parsed once, here. A null palette from the parser is reported as a
     * SystemException, so a constructed reader always holds a non-null array.
     */
    public PaletteImageReader(ImageStream stream) {
        FieldEndNode reader = new FieldEndNode(stream);

        this.palette = reader.getPalette();
        if (this.palette == null) throw new SystemException("stream read error");

        setFrames(reader.getFrames());
        setHeight(reader.getHeader().getWidth());
        setWidth(reader.getHeader().getHeight());
        setBitDepth(32);
    }

    public Vp8Picture[] getFrames() {
        return frames;
    }

    private void setFrames(Vp8Picture[] value) {
        this.frames = value;
    }

    void setWidth(int value) {
        this.width = value;
    }

    void setHeight(int value) {
        this.height = value;
    }

    public void setBitDepth(int value) {
        this.bitDepth = value;
    }

    @Override
    public boolean isRawDataAvailable() {
        return rawDataAvailable;
    }

    private void setRawDataAvailable(boolean rawDataAvailable) {
        this.rawDataAvailable = rawDataAvailable;
    }

    @Override
    public void render(Rectangle2 targetRect, RenderState targetState, RenderOptions options) {
        setRawDataAvailable(false);
    }

    @Override
    public RenderState getRenderState() {
        return this.renderState;
    }

    /**
     * Sends the full array rather than a crop, along with copies of the rectangle and its two
     * corner points made through copy().
     */
    @Override
    public void draw(Rectangle2 targetRect, TileSink canvas) {
        Point2 topLeft = new Point2(targetRect.getLeft(), targetRect.getTop());
        Point2 bottomRight = new Point2(targetRect.getRight(), targetRect.getBottom());

        if (this.palette != null) {
            canvas.draw(targetRect.copy(), palette, topLeft.copy(), bottomRight.copy());
        }
    }
}
