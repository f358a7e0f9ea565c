package com.belvovio.watermark.internal.pdf.internal.caching;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RectangleAction;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RectangleProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * An image's pixels held in memory as 32-bit ARGB values, row by row: the pixel source of an
 * image whose pixels have been written or cached. Its raw data is those values, 4 bytes a pixel
 * in little-endian order (blue, green, red, alpha). With a palette, each saved pixel is kept as
 * the palette colour nearest to it.
 */
public class MimeMessage implements PixelSource, Disposable {
    private final int width;
    private final int height;
    private int[] pixels;
    private CodecOptions codecOptions;

    public MimeMessage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[(int) ((long) width * height)];
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setCodecOptions(CodecOptions value) {
        this.codecOptions = value;
    }

    /**
     * Writes the pixels of the rectangle (row by row, the rectangle's width a row).
     */
    public void savePixels(Rectangle2 rectangle, int[] values) {
        checkActive();
        Rectangle2 area = checkArea(rectangle);
        int width = area.getWidth();
        if (values.length < (long) width * area.getHeight()) {
            throw new ArgumentOutOfRangeException("pixels", "The pixels do not cover the rectangle.");
        }
        for (int y = 0; y < area.getHeight(); y++) {
            int target = (area.getY() + y) * this.width + area.getX();
            if (this.codecOptions == null) {
                System.arraycopy(values, y * width, this.pixels, target, width);
            } else {
                for (int x = 0; x < width; x++) {
                    this.pixels[target + x] = this.codecOptions.toColor(this.codecOptions.toIndex(values[y * width + x]));
                }
            }
        }
    }

    @Override
    public boolean isRawDataAvailable() {
        return true;
    }

    @Override
    public AttributeIndex createRawDataSettings() {
        AttributeIndex settings = new AttributeIndex();
        settings.setFormat(PixelFormat.createRgb32Bpp());
        settings.setLineSize(this.width * 4);
        return settings;
    }

    @Override
    public void loadPixels(Rectangle2 rectangle, final BlockElement target) {
        checkActive();
        RectangleProcessor.process(checkArea(rectangle), new RectangleAction() {
            public void invoke(Rectangle2 block) {
                target.process(block.copy(), readPixels(block), block.getLocation(), new Point2(block.getRight(), block.getBottom()));
            }
        });
    }

    /**
     * Loads the raw data of the rectangle; only the 32-bit layout of
     * {@link #createRawDataSettings()} is given.
     */
    @Override
    public void loadRawData(Rectangle2 rectangle, final AttributeIndex requested, final BreakType target) {
        checkActive();
        if (requested == null || requested.getFormat() == null || requested.getFormat().getBitsPerPixel() != 32) {
            throw new NotSupportedException("Only 32 bits per pixel raw data can be loaded from the memory bitmap.");
        }
        RectangleProcessor.process(checkArea(rectangle), new RectangleAction() {
            public void invoke(Rectangle2 block) {
                int[] values = readPixels(block);
                int rowBytes = block.getWidth() * 4;
                int lineSize = block.getWidth() == width ? Math.max(rowBytes, requested.getLineSize()) : rowBytes;
                byte[] data = new byte[lineSize * block.getHeight()];
                for (int y = 0; y < block.getHeight(); y++) {
                    for (int x = 0; x < block.getWidth(); x++) {
                        int value = values[y * block.getWidth() + x];
                        int offset = y * lineSize + x * 4;
                        data[offset] = (byte) value;
                        data[offset + 1] = (byte) (value >> 8);
                        data[offset + 2] = (byte) (value >> 16);
                        data[offset + 3] = (byte) (value >> 24);
                    }
                }
                target.process(block.copy(), data, block.getLocation(), new Point2(block.getRight(), block.getBottom()));
            }
        });
    }

    @Override
    public void dispose() {
        this.pixels = null;
    }

    private int[] readPixels(Rectangle2 block) {
        int[] values = new int[block.getWidth() * block.getHeight()];
        for (int y = 0; y < block.getHeight(); y++) {
            System.arraycopy(this.pixels, (block.getY() + y) * this.width + block.getX(), values, y * block.getWidth(), block.getWidth());
        }
        return values;
    }

    private Rectangle2 checkArea(Rectangle2 rectangle) {
        if (rectangle.getX() < 0 || rectangle.getY() < 0 || rectangle.getRight() > this.width || rectangle.getBottom() > this.height) {
            throw new ArgumentOutOfRangeException("rectangle", "The rectangle must lie on the bitmap.");
        }
        return rectangle.copy();
    }

    private void checkActive() {
        if (this.pixels == null) {
            throw new ObjectDisposedException("MimeMessage");
        }
    }
}
