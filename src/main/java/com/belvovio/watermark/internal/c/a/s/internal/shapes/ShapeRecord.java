/*
 * Parses, writes back and draws a bitmap-transfer record with at most one source bitmap. read
 * consumes the fixed fields and loads the bitmap only when its first stored offset is nonzero,
 * after checkRange has accepted both of its blocks. readFrom writes the same layout and zero-fills
 * the four image fields when there is no bitmap. process draws the bitmap into normalize(bounds)
 * with type as its raster operation, or, with no bitmap, picks a fill of bounds from a few fixed
 * type values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;

public final class ShapeRecord extends Record {
    // Record properties
    Rectangle       frame;
    Rectangle       bounds;
    /**
     * Raster operation code passed to the context with the bitmap, or matched against fixed values
     * to choose a fill when there is none.
     */
    int             type;
    Point           origin;
    AffineTransform transform;
    Color           color;
    int             style;

    // Extra data
    BmpImage shape;

    // Methods
    @Override
    public int getRecordType() {
        return 0x4C;
    }

    @Override
    public int getDataSize() {
        // 0x5C = 92 fixed bytes: frame 16, bounds 16, type 4, origin 8, transform 24, color 4,
        // style 4 and four image ints 16; the bitmap's file size is added when present.
        return 0x5c + ((shape != null) ? shape.getFileSize() : 0);
    }

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws RenderException, IOException {
        // Image offsets are relative to the record start, 8 bytes before the data
        int baseIndex = startIndex - 8;

        // Each read advances startIndex by the field's width (rectangle 16, point or size 8,
        // transform 24, int or color 4), matching the order readFrom writes.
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

        int imageOffset = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int imageOffset1 = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int imageSize = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int imageExtra = ByteUtil.readInt(data, startIndex);
        startIndex += 4;

        // A zero first offset means no bitmap: nothing is checked or loaded, and shape keeps its
        // value, which is null on a new record.
        if (imageOffset != 0) {
            checkRange(data, baseIndex, imageOffset, imageOffset1);
            checkRange(data, baseIndex, imageSize, imageExtra);
            shape = new BmpImage();
            // load gets absolute positions in data (baseIndex plus each stored offset) and the two
            // lengths as stored.
            shape.load(data, baseIndex + imageOffset, imageOffset1, baseIndex + imageSize, imageExtra);
        }
    }

    @Override
    public int readFrom(byte[] buffer, int startIndex) {
        int baseIndex = startIndex - 8;
        int imageOffset = 0;
        int imageSize = 0;
        int imageEnd = 0;
        int imageExtra = 0;

        // Writes the fields in read's order and returns the index just past the last byte; bounds
        // must be set, because its location and size are taken.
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

        if (shape == null) {
            // With no bitmap, the four image ints are written as 16 zero bytes, which read treats
            // as an absent bitmap because the first offset is 0.
            Arrays.fill(buffer, startIndex, startIndex + 16, (byte) 0);
            startIndex += 16;
        } else {
            // 0x64 = 8 header bytes + 0x5C fixed bytes, the point where the bitmap data begins.
            imageOffset = 0x64;
            imageSize = shape.getDibSize();
            imageEnd = imageOffset + imageSize;
            imageExtra = shape.getExtraSize();

            ByteUtil.writeInt(buffer, startIndex, imageOffset - baseIndex);
            startIndex += 4;
            ByteUtil.writeInt(buffer, startIndex, imageSize);
            startIndex += 4;
            ByteUtil.writeInt(buffer, startIndex, imageEnd - baseIndex);
            startIndex += 4;
            ByteUtil.writeInt(buffer, startIndex, imageExtra);
            startIndex += 4;

            // Appends the bitmap after the fixed fields and returns the index after it.
            startIndex = shape.copyDataTo(buffer, startIndex);
        }

        return startIndex;
    }

    @Override
    public void process(MetafileContext context, Metafile root, int offset) throws RenderException {
        BufferedImage image = null;

        if (shape != null) {
            image = shape.getImage();
            // Only the image path normalizes; the fills below receive bounds as read, negative
            // sizes included.
            Rectangle sdrawingRectangle = normalize(bounds);
            context.drawRasterOperation(type, image, sdrawingRectangle, null);
        } else {
            // Without a bitmap, type selects one of four fills; any other value draws nothing.
            switch (type) {
                case 15728673:
                    context.fillShape(bounds);
                    break;
                case 5898313:
                    context.fillShapeWithComposite(GraphicsStateRenderer.compositeOne, bounds);
                    break;
                case 10485961:
                    context.fillShapeWithComposite(GraphicsStateRenderer.compositeTwo, bounds);
                    break;
                case 11141161:
                    context.fillShapeWithComposite(GraphicsStateRenderer.compositeThree, bounds);
                    break;
            }
        }
    }

    // Ensures that a block given by an offset from the record start and a length lies within the data
    private static void checkRange(byte[] data, int baseIndex, int offset, int length) throws IOException {
        // Widened to long so that base plus offset cannot overflow int before the end test; a
        // negative length or start is rejected.
        long start = (long) baseIndex + offset;
        if (start < 0 || length < 0 || start + length > data.length) {
            throw new IOException("Image data lies outside the record data");
        }
    }

    // Turns a rectangle with negative width or height into the same area with a positive size
    private Rectangle normalize(Rectangle rectangle) {
        // Worked example: (10, 20, -4, -6) becomes (6, 14, 4, 6), since each negative size is made
        // positive and the corner moved back by it. A rectangle with non-negative sizes is
        // returned as the same object.
        int Height = rectangle.height;
        int Width = rectangle.width;

        if (Height >= 0 && Width >= 0) {
            return rectangle;
        }

        int X = rectangle.x;
        int Y = rectangle.y;

        if (Height < 0) {
            Height = -Height;
            Y = Y - Height;
        }
        if (Width < 0) {
            Width = -Width;
            X = X - Width;
        }

        return new Rectangle(X, Y, Width, Height);
    }
}
