/*
 * Keeps a bitmap as one int per pixel in row-major order, so pixel (x, y) sits at index y * width
 * + x. savePixels writes a checked rectangle into that array, quantising through the codec options
 * when they are set. loadPixels and loadRawData check the rectangle and let RectangleProcessor
 * split it into blocks. Each block's pixels are gathered and handed to the caller's target, as
 * values or as converted bytes. dispose drops the array, after which these three pixel methods
 * throw.
 */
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
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert.PixelConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert.PixelConverterBase;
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
        // The product is taken as a long so that a large rectangle cannot wrap; a 3 by 2 rectangle
        // needs at least 6 values, read 3 to a row.
        if (values.length < (long) width * area.getHeight()) {
            throw new ArgumentOutOfRangeException("pixels", "The pixels do not cover the rectangle.");
        }
        for (int y = 0; y < area.getHeight(); y++) {
            // The index of the row's first pixel in the bitmap; for an area at (2, 1) in a bitmap
            // 10 wide, row 0 starts at 1 * 10 + 2 = 12.
            int target = (area.getY() + y) * this.width + area.getX();
            // Without codec options the rows are copied as they stand; with them each value is
            // mapped to a palette index and back, so the stored colour is the palette's colour.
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
        // The stored layout as it is: 4 bytes a pixel with no row padding, so a bitmap 100 wide
        // has lines of 400 bytes.
        settings.setLineSize(this.width * 4);
        return settings;
    }

    @Override
    public void loadPixels(Rectangle2 rectangle, final BlockElement target) {
        checkActive();
        RectangleProcessor.process(checkArea(rectangle), new RectangleAction() {
            public void invoke(Rectangle2 block) {
                // The target gets a copy of the block, its top left, and the point at its right
                // and bottom edges.
                target.process(block.copy(), readPixels(block), block.getLocation(), new Point2(block.getRight(), block.getBottom()));
            }
        });
    }

    /**
     * Loads the raw data of the rectangle in the requested layout: the 32-bit values as they
     * stand for the layout of {@link #createRawDataSettings()}, else converted by the pixel
     * converters into the requested format (with its palette). A block that spans the bitmap's
     * width has rows of the requested line size; any other, rows of the bytes its pixels take.
     */
    @Override
    public void loadRawData(Rectangle2 rectangle, final AttributeIndex requested, final BreakType target) {
        checkActive();
        if (requested == null || requested.getFormat() == null) {
            throw new ArgumentNullException("requested");
        }
        final PixelFormat own = PixelFormat.createRgb32Bpp();
        // Worked out once for the whole rectangle. When the requested format is the stored 32-bit
        // one, the bytes are only repacked into the requested line size.
        final boolean converted = !PixelFormat.areEqual(own, requested.getFormat());
        RectangleProcessor.process(checkArea(rectangle), new RectangleAction() {
            public void invoke(Rectangle2 block) {
                int[] values = readPixels(block);
                int rowBytes = block.getWidth() * 4;
                byte[] data = new byte[rowBytes * block.getHeight()];
                // Each value is split low byte first; 0x80112233 becomes 33, 22, 11, 80.
                for (int i = 0; i < values.length; i++) {
                    int value = values[i];
                    data[i * 4] = (byte) value;
                    data[i * 4 + 1] = (byte) (value >> 8);
                    data[i * 4 + 2] = (byte) (value >> 16);
                    data[i * 4 + 3] = (byte) (value >> 24);
                }
                int bits = requested.getFormat().getBitsPerPixel();
                // Bytes a row of the block needs, rounded up to whole bytes: 5 pixels at 1 bit
                // take (5 + 7) / 8 = 1, at 24 bits 15.
                int needed = (block.getWidth() * bits + 7) / 8;
                // Only a block as wide as the bitmap takes the requested line size, and never less
                // than it needs. At 32 bits a 10-pixel row needs 40 bytes, so a requested 48 gives
                // 48 and a requested 0 gives 40.
                int lineSize = block.getWidth() == width ? Math.max(needed, requested.getLineSize()) : needed;
                byte[] result = new byte[lineSize * block.getHeight()];
                Rectangle2 local = new Rectangle2(0, 0, block.getWidth(), block.getHeight());
                if (converted) {
                    // The converter reads the block from the repacked bytes in the stored format
                    // with rows of rowBytes. It writes the requested format, using the requested
                    // palette, into rows of lineSize.
                    PixelConverterBase converter = PixelConverter.createConverter(block.getWidth(), block.getHeight(), rowBytes, null, own,
                            local, requested.getColorMap(), requested.getFormat(), lineSize, 0, null, null, 0);
                    converter.convert(local, data, 0, result, 0);
                } else {
                    // Rows are copied one by one so that any padding at the end of a longer line
                    // stays zero.
                    for (int y = 0; y < block.getHeight(); y++) {
                        System.arraycopy(data, y * rowBytes, result, y * lineSize, rowBytes);
                    }
                }
                target.process(block.copy(), result, block.getLocation(), new Point2(block.getRight(), block.getBottom()));
            }
        });
    }

    @Override
    public void dispose() {
        // Dropping the array marks the bitmap disposed; checkActive tests for exactly this.
        this.pixels = null;
    }

    private int[] readPixels(Rectangle2 block) {
        // The block's pixels packed without gaps, its width a row, in the order target.process
        // receives them.
        int[] values = new int[block.getWidth() * block.getHeight()];
        for (int y = 0; y < block.getHeight(); y++) {
            System.arraycopy(this.pixels, (block.getY() + y) * this.width + block.getX(), values, y * block.getWidth(), block.getWidth());
        }
        return values;
    }

    private Rectangle2 checkArea(Rectangle2 rectangle) {
        // Right and bottom may equal the bitmap's width and height, so a rectangle at x 0 and 10
        // wide fits a bitmap 10 wide.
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
