package com.belvovio.watermark.internal.c.a.i.ff.tiff;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * An image of one TIFF frame, its pixels transparent black until drawn, or a raster given; it
 * hands its pixels on by area, and has no raw data besides them.
 */
public class TiffImage extends ImageSource implements com.belvovio.watermark.internal.drawing.graphics.imaging.impl.loading.RasterLoader {
    private final TiffFrame frame;

    public TiffImage(TiffFrame frame) {
        super(Math.max(1, frame.getWidth()), Math.max(1, frame.getHeight()));
        this.frame = frame;
    }

    /** A frame of the raster's pixels. */
    public TiffImage(java.awt.image.BufferedImage raster) {
        super(raster);
        this.frame = new TiffFrame(new com.belvovio.watermark.internal.drawing.graphics.options.ImageInfo(), raster.getWidth(), raster.getHeight());
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData getRawData() {
        throw new NotSupportedException("The image has no raw data besides its pixels.");
    }

    /** Hands the ARGB pixels of the area (clipped to the image) to the callback. */
    @Override
    public void loadPixels(Rectangle2 rect, com.belvovio.watermark.internal.drawing.graphics.imaging.ImageCallback callback) {
        Rectangle2 area = Rectangle2.intersect(rect, new Rectangle2(0, 0, getWidth(), getHeight()));
        if (area.isEmpty()) {
            return;
        }
        callback.write(area, loadArgbPixels(area), new Point2(area.getX(), area.getY()), new Point2(area.getRight(), area.getBottom()));
    }

    @Override
    public void loadRawData(Rectangle2 rect, com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData data,
                            com.belvovio.watermark.internal.core.engine.graphics.ImageOptions options) {
        throw new NotSupportedException("The image has no raw data besides its pixels.");
    }

    public TiffFrame getActiveFrame() {
        return frame;
    }
}
