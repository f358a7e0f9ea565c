/*
 * Parses, writes back and draws a bitmap-transfer record that carries a source bitmap and an
 * optional mask bitmap. read walks the fixed fields in order and checks the image blocks against
 * the data array with checkRange before loading any bitmap. readFrom writes the same field order
 * back and appends the bitmaps after the fixed part. process combines source and mask pixel by
 * pixel into an ARGB image and hands it to the context, so it relies on read having filled shape,
 * bounds and origin.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class DualShapeRecord extends Record {
    // Record properties
    Rectangle       frame;
    /**
     * Built from a point and a size stored separately; readFrom splits it back into location and
     * size, so it must be non-null before writing.
     */
    Rectangle       bounds;
    /**
     * Raster operation code: process takes bits 16–23 as the foreground operation and bits 24–31
     * as the background one.
     */
    int             type;
    /**
     * Source point: process subtracts it from each source pixel position to find the mask pixel,
     * and uses it as the corner of the source rectangle.
     */
    Point           origin;
    AffineTransform transform;
    Color           color;
    int             style;

    // Extra data
    BmpImage shape;
    /**
     * Offset added to the mask lookup in process; null counts as (0, 0).
     */
    Point    anchor;
    int      mode;
    // Extra data
    BmpImage secondShape;

    // Methods
    @Override
    public int getRecordType() {
        return 78;
    }

    @Override
    public int getDataSize() {
        // 0x78 = 120 fixed bytes: frame 16, bounds 16, type 4, origin 8, transform 24, color 4,
        // style 4, four source image ints 16, anchor 8, mode 4, four mask ints 16. Each bitmap
        // that is present adds its file size.
        return 0x78 + ((shape != null) ? shape.getFileSize() : 0) + ((secondShape != null) ? secondShape.getFileSize() : 0);
    }

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws RenderException, IOException {
        // Image offsets are relative to the record start, 8 bytes before the data
        int baseIndex = startIndex - 8;

        // Fields come in a fixed order, and each read advances startIndex by that field's width:
        // rectangle 16, point or size 8, transform 24, int or color 4.
        frame = ByteUtil.readRectangle(data, startIndex);
        startIndex += 16;

        Point location = ByteUtil.readPoint(data, startIndex);
        startIndex += 8;
        Dimension size = ByteUtil.readSize(data, startIndex);
        startIndex += 8;
        bounds = new Rectangle(location, size);

        type = ByteUtil.readInt(data, startIndex);
        startIndex += 4;

        origin = ByteUtil.readPoint(data, startIndex);
        startIndex += 8;

        transform = ByteUtil.readTransform(data, startIndex);
        startIndex += 24;

        color = ByteUtil.readColor(data, startIndex);
        startIndex += 4;

        style = ByteUtil.readInt(data, startIndex);
        startIndex += 4;

        int       imageOffset   = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int       imageOffset1  = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int       imageSize1    = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int       imageExtra1   = ByteUtil.readInt(data, startIndex);
        startIndex += 4;

        anchor = ByteUtil.readPoint(data, startIndex);
        startIndex += 8;
        mode = ByteUtil.readInt(data, startIndex);
        startIndex += 4;

        // The mask's two offset/length pairs come after anchor and mode; they are used only when
        // masked is true.
        int       imageOffset2  = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int       imageSize2    = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int       imageExtra2   = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int       imageOffset3  = ByteUtil.readInt(data, startIndex);
        startIndex += 4;

        // Each pair is an offset from the record start and a length, the same pairs later passed
        // to load. All four checks run before either image is built, so a block outside the data
        // throws IOException and no image is created.
        // The mask is optional (MS-EMF 2.3.1.3: its sizes are 0 when there is none).
        boolean masked = imageSize2 != 0 || imageOffset3 != 0;
        checkRange(data, baseIndex, imageOffset, imageOffset1);
        checkRange(data, baseIndex, imageSize1, imageExtra1);
        // masked is true when either mask length is nonzero; with both lengths 0 the mask offsets
        // are neither checked nor used, whatever they hold.
        if (masked) {
            checkRange(data, baseIndex, imageOffset2, imageSize2);
            checkRange(data, baseIndex, imageExtra2, imageOffset3);
        }

        // A new BmpImage on each call, so a repeated read replaces the source rather than reusing
        // the old one.
        shape = new BmpImage();
        // load gets absolute positions in data (baseIndex plus each stored offset), with the
        // lengths passed as stored.
        shape.load(data, baseIndex + imageOffset, imageOffset1, baseIndex + imageSize1, imageExtra1);
        // Cleared so that a record read again without a mask drops any mask from an earlier read.
        secondShape = null;
        if (masked) {
            secondShape = new BmpImage();
            secondShape.load(data, baseIndex + imageOffset2, imageSize2, baseIndex + imageExtra2, imageOffset3);
        }

    }

    @Override
    public int readFrom(byte[] buffer, int startIndex) {
        int baseIndex    = startIndex - 8;
        int imageOffset  = 0;
        int imageSize    = 0;
        int imageEnd     = 0;
        int imageExtra1  = 0;

        // Writes the fields in the order read consumes them and returns the index just past the
        // last byte written; bounds must be set, since its location and size are taken.
        ByteUtil.writeRectangle(buffer, startIndex, frame);
        startIndex += 16;

        ByteUtil.writePoint(buffer, startIndex, bounds.getLocation());
        startIndex += 8;
        ByteUtil.writeSize(buffer, startIndex, bounds.getSize());
        startIndex += 8;

        ByteUtil.writeInt(buffer, startIndex, type);
        startIndex += 4;

        ByteUtil.writePoint(buffer, startIndex, origin);
        startIndex += 8;

        ByteUtil.writeTransform(buffer, startIndex, transform);
        startIndex += 24;

        ByteUtil.writeColor(buffer, startIndex, color);
        startIndex += 4;

        ByteUtil.writeInt(buffer, startIndex, style);
        startIndex += 4;

        if (shape != null) {
            // 0x80 = 8 header bytes + 0x78 fixed bytes, so the first bitmap starts right after the
            // fixed part.
            imageOffset  = 0x80;
            imageSize    = shape.getFileSize();
            imageEnd     = imageOffset + imageSize;
            imageExtra1  = shape.getExtraSize();
        }

        int       imageOffset1  = 0;
        int       imageSize1    = 0;
        int       imageEnd1     = 0;
        int       imageExtra2   = 0;

        if (secondShape != null) {
            // The mask follows the source and its extra bytes: a source of file size 200 and extra
            // size 40 puts it at 0x80 + 240 = 368. Without a source, both sizes stay 0 and the
            // mask starts at 0x80.
            imageOffset1 = 0x80 + imageSize + imageExtra1;
            imageSize1   = secondShape.getFileSize();
            imageEnd1    = imageOffset1 + imageSize1;
            imageExtra2  = secondShape.getExtraSize();

        }
        ByteUtil.writeInt(buffer, startIndex, imageOffset);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageSize);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageEnd);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageExtra1);
        startIndex += 4;

        ByteUtil.writePoint(buffer, startIndex, anchor);
        startIndex += 8;
        ByteUtil.writeInt(buffer, startIndex, mode);
        startIndex += 4;

        ByteUtil.writeInt(buffer, startIndex, imageOffset1);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageSize1);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageEnd1);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageExtra2);
        startIndex += 4;

        // Bitmaps are appended after the fixed fields, source first; each copyDataTo returns the
        // next free index.
        if (shape != null) {
            startIndex = shape.copyDataTo(buffer, startIndex);
        }

        if (secondShape != null) {
            startIndex = secondShape.copyDataTo(buffer, startIndex);
        }

        return startIndex;
    }

    // Ensures that a block given by an offset from the record start and a length lies within the data
    private static void checkRange(byte[] data, int baseIndex, int offset, int length) throws IOException {
        // Summed in long so that a large offset cannot wrap to a small or negative int: baseIndex
        // 100 and offset 0x7FFFFFFF give 2147483747, which fails the end test. A zero-length block
        // starting at data.length passes.
        long start = (long) baseIndex + offset;
        if (start < 0 || length < 0 || start + length > data.length) {
            throw new IOException("Image data lies outside the record data");
        }
    }


    /**
     * EMR_MASKBLT (MS-EMF 2.3.1.3): the source bitmap copied onto the destination (no stretching)
     * through the mask: where a mask bit is 1 the foreground operation (the low three bytes of the
     * ROP4) applies, where it is 0 the background one (its high byte); a NOP (0xAA) keeps the
     * destination, any other operation copies the source. Without a mask the foreground operation
     * applies throughout.
     */
    @Override
    protected void process(com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext context,
            com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile metafile, int recNumber) throws RenderException {
        // Nothing is drawn without a decoded source image or without bounds.
        java.awt.image.BufferedImage source = shape == null ? null : shape.getImage();
        if (source == null || bounds == null) {
            return;
        }
        // For type 0xAACC0020, bits 16–23 are 0xCC, so foreground is true, and the top byte is
        // 0xAA, so background is false. Masking with 0xFF after the signed shift discards the sign
        // bits.
        boolean foreground = ((type >> 16) & 0xFF) != 0xAA;
        boolean background = ((type >>> 24) & 0xFF) != 0xAA;
        java.awt.image.BufferedImage mask = secondShape == null ? null : secondShape.getImage();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(source.getWidth(), source.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // Without a mask, every pixel takes the foreground choice.
                boolean copy = foreground;
                if (mask != null) {
                    // Maps a source pixel to the mask: x = 12, origin.x = 10 and anchor.x = 3 give
                    // mx = 5.
                    int mx = x - origin.x + (anchor == null ? 0 : anchor.x);
                    int my = y - origin.y + (anchor == null ? 0 : anchor.y);
                    // Positions outside the mask count as bit 0 and so take the background choice.
                    boolean bit = mx >= 0 && my >= 0 && mx < mask.getWidth() && my < mask.getHeight() && maskBit(mask, mx, my);
                    copy = bit ? foreground : background;
                }
                // Copied pixels are forced opaque by setting alpha to 0xFF; the others become
                // fully transparent (0).
                image.setRGB(x, y, copy ? source.getRGB(x, y) | 0xFF000000 : 0);
            }
        }
        // The image goes into bounds from a source rectangle at origin with the size of bounds. A
        // fixed operation code is passed, not type, since the per-pixel choice is already held in
        // the alpha.
        context.drawRasterOperation(0x00CC0020, image, bounds, new Rectangle(origin, bounds.getSize()));
    }

    /** The mask's bit at the pixel: its palette index for an indexed bitmap, else whether it is not black. */
    private static boolean maskBit(java.awt.image.BufferedImage mask, int x, int y) {
        // An indexed mask is judged by palette index, so index 0 is bit 0 whatever colour it maps
        // to; other masks are judged by RGB with alpha ignored, so only pure black gives 0.
        if (mask.getColorModel() instanceof java.awt.image.IndexColorModel) {
            return mask.getRaster().getSample(x, y, 0) != 0;
        }
        return (mask.getRGB(x, y) & 0xFFFFFF) != 0;
    }
}
