package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

/**
 * A raster image with its raw data: the pixel format of its samples (palette indices where the
 * image has an indexed colour model, grey where it has one grey channel), the bytes of a raw row,
 * its palette, and the conversion settings (no dithering, colour table or map, fallback index 0).
 */
public class RasterImage extends ImageSource {
    private final PixelFormat pixelFormat;

    private final IPalette palette;

    public RasterImage(BufferedImage image) {
        super(image);
        PixelFormat format = super.getPixelFormat();
        IPalette entries = null;
        if (image.getColorModel() instanceof IndexColorModel) {
            IndexColorModel model = (IndexColorModel) image.getColorModel();
            int[] colors = new int[model.getMapSize()];
            model.getRGBs(colors);
            entries = new Palette(colors);
            int bits = model.getPixelSize();
            if (bits <= 1) {
                format = PixelFormat.rgbIndexed1Bpp();
            } else if (bits <= 2) {
                format = PixelFormat.rgbIndexed2Bpp();
            } else if (bits <= 4) {
                format = PixelFormat.rgbIndexed4Bpp();
            } else {
                format = PixelFormat.rgbIndexed8Bpp();
            }
        } else if (image.getType() == BufferedImage.TYPE_BYTE_GRAY) {
            format = PixelFormat.grayscale();
        }
        this.pixelFormat = format;
        this.palette = entries;
    }

    @Override
    public PixelFormat getPixelFormat() {
        return this.pixelFormat;
    }

    /** The bytes of a raw row: the width's bits, rounded up to whole bytes. */
    public int getLineSize() {
        return (int) (((long) getWidth() * this.pixelFormat.getBitsPerPixel() + 7) / 8);
    }

    /** The palette of indexed pixels, else null. */
    public IPalette getPalette() {
        return this.palette;
    }

    public int getDitheringMethod() {
        return 0;
    }

    public Object getColorTable() {
        return null;
    }

    public Object getColorMap() {
        return null;
    }

    public int getFallbackIndex() {
        return 0;
    }
}
