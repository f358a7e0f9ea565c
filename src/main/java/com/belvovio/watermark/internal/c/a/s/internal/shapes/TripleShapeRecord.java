/*
 * Parses, writes back and draws a bitmap-transfer record that warps a source bitmap between three
 * stored points and three corners derived from bounds, with an optional mask bitmap. read consumes
 * the three points and the fixed fields, and checks the image blocks before loading any bitmap. It
 * then maps corners of bounds through transform into transformedCorners. process hands the source
 * image, the stored points and those mapped corners to drawImageWarped. readFrom writes the same
 * layout and appends the bitmaps; both it and process expect read to have set shape.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;

public final class TripleShapeRecord extends Record {
    // Corner points
    Point[]         corners;
    /**
     * Top-left, top-right and bottom-left corners of bounds after transform; computed at the end
     * of read, so null until then.
     */
    Point2D[]       transformedCorners;

    // Record properties
    Rectangle       frame;
    Rectangle       bounds;
    AffineTransform transform;
    Color           color;
    int             style;

    // Extra data
    BmpImage shape;
    Point    anchor;
    int      mode;

    // Extra data
    BmpImage secondShape;

    public TripleShapeRecord() {
        // Always length three, matching the three points read and written.
        corners = new Point[3];
    }

    // Methods
    @Override
    public int getRecordType() {
        return 0x4F;
    }

    @Override
    public int getDataSize() {
        // 132 fixed bytes: frame 16, three points 24, bounds 16, transform 24, color 4, style 4,
        // four source image ints 16, anchor 8, mode 4 and four mask ints 16.
        return 132 + ((shape != null) ? shape.getFileSize() : 0) + ((secondShape != null) ? secondShape.getFileSize() : 0);
    }

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws RenderException, IOException {
        // Image offsets are relative to the record start, 8 bytes before the data
        int baseIndex = startIndex - 8;

        frame = ByteUtil.readRectangle(data, startIndex);
        startIndex += 16;

        // Three points of 8 bytes each, right after the frame.
        for (int i = 0; i < 3; i++, startIndex += 8) {
            corners[i] = ByteUtil.readPoint(data, startIndex);
        }

        Point location = ByteUtil.readPoint(data, startIndex);
        startIndex += 8;
        Dimension size = ByteUtil.readSize(data, startIndex);
        startIndex += 8;
        bounds = new Rectangle(location, size);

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

        anchor = ByteUtil.readPoint(data, startIndex);
        startIndex += 8;
        mode = ByteUtil.readInt(data, startIndex);
        startIndex += 4;

        int imageOffset2 = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int imageOffset3 = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int imageSize1 = ByteUtil.readInt(data, startIndex);
        startIndex += 4;
        int imageExtra1 = ByteUtil.readInt(data, startIndex);
        startIndex += 4;

        // All the checks come before the loads, so any out-of-range block throws IOException
        // before either image is built. The mask is optional (MS-EMF 2.3.1.4: its sizes are 0
        // when there is none), as in ShapeRecord.
        boolean masked = imageOffset3 != 0 || imageExtra1 != 0;
        checkRange(data, baseIndex, imageOffset, imageOffset1);
        checkRange(data, baseIndex, imageSize, imageExtra);
        // masked is true when either mask length is nonzero; with both lengths 0 the mask offsets
        // are ignored.
        if (masked) {
            checkRange(data, baseIndex, imageOffset2, imageOffset3);
            checkRange(data, baseIndex, imageSize1, imageExtra1);
        }

        // The source is always loaded here, so after a successful read shape is never null, which
        // readFrom and process rely on.
        shape = new BmpImage();
        shape.load(data, baseIndex + imageOffset, imageOffset1, baseIndex + imageSize, imageExtra);
        // Cleared so that a record read again without a mask drops an earlier mask.
        secondShape = null;
        if (masked) {
            secondShape = new BmpImage();
            secondShape.load(data, baseIndex + imageOffset2, imageOffset3, baseIndex + imageSize1, imageExtra1);
        }

        // Worked example: bounds (0, 0, 100, 50) gives (0, 0), (100, 0) and (0, 50); a transform
        // scaling by 2 turns these into (0, 0), (200, 0) and (0, 100).
        transformedCorners = new Point2D[]{
                new Point2D.Float(bounds.x, bounds.y),
                new Point2D.Float(bounds.x + bounds.width, bounds.y),
                new Point2D.Float(bounds.x, bounds.y + bounds.height)
        };

        // Transforms in place, using the same array and offset as both source and destination.
        transform.transform(transformedCorners, 0, transformedCorners, 0, 3);
    }

    @Override
    public int readFrom(byte[] buffer, int startIndex) {
        int baseIndex = startIndex - 8;
        int imageOffset = 0;
        int imageSize = 0;
        int imageEnd = 0;
        int imageExtra = 0;

        // Writes the fields in read's order and returns the index after the last bitmap; bounds
        // and shape must be set.
        ByteUtil.writeRectangle(buffer, startIndex, frame);
        startIndex += 16;

        // i advances in the body and startIndex in the update, so three 8-byte points are written.
        for (int i = 0; i < 3; startIndex += 8) {
            ByteUtil.writePoint(buffer, startIndex, corners[i]);
            ++i;
        }

        ByteUtil.writePoint(buffer, startIndex, bounds.getLocation());
        startIndex += 8;
        ByteUtil.writeSize(buffer, startIndex, bounds.getSize());
        startIndex += 8;

        ByteUtil.writeTransform(buffer, startIndex, transform);
        startIndex += 24;

        ByteUtil.writeColor(buffer, startIndex, color);
        startIndex += 4;

        ByteUtil.writeInt(buffer, startIndex, style);
        startIndex += 4;

        if (shape != null) {
            // 0x8C = 8 header bytes + 132 fixed bytes, where the source bitmap begins.
            imageOffset = 0x8c;
            imageSize = shape.getFileSize();
            imageEnd = imageOffset + imageSize;
            imageExtra = shape.getExtraSize();
        }

        int       imageOffset1 = 0;
        int       imageSize1   = 0;
        int       imageEnd1    = 0;
        int       imageExtra1  = 0;

        if (secondShape != null) {
            // The mask follows the source and its extra bytes: file size 300 and extra size 20 put
            // it at 0x8C + 320 = 460.
            imageOffset1 = 0x8c + imageSize + imageExtra;
            imageSize1 = secondShape.getFileSize();
            imageEnd1 = imageOffset1 + imageSize1;
            imageExtra1 = secondShape.getExtraSize();
        }

        ByteUtil.writeInt(buffer, startIndex, imageOffset);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageSize);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageEnd);
        startIndex += 4;
        ByteUtil.writeInt(buffer, startIndex, imageExtra);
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
        ByteUtil.writeInt(buffer, startIndex, imageExtra1);
        startIndex += 4;

        // Source bitmap first, then the mask when present; each copy returns the next free index.
        startIndex = shape.copyDataTo(buffer, startIndex);
        return secondShape == null ? startIndex : secondShape.copyDataTo(buffer, startIndex);
    }

    @Override
    protected void process(MetafileContext context, Metafile root, int offset) throws RenderException {
        // Relies on read having run, since shape and transformedCorners are both set there.
        context.drawImageWarped(shape.getImage(), corners, transformedCorners);
    }

    // Ensures that a block given by an offset from the record start and a length lies within the data
    private static void checkRange(byte[] data, int baseIndex, int offset, int length) throws IOException {
        // Widened to long so that base plus offset cannot overflow int; a negative start or
        // length, or an end past data.length, throws.
        long start = (long) baseIndex + offset;
        if (start < 0 || length < 0 || start + length > data.length) {
            throw new IOException("Image data lies outside the record data");
        }
    }
}
