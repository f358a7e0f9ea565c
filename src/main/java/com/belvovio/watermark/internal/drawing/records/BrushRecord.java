/*
 * Parses a record made of eight fixed ints, a 32-bit ColorBrush, a counted list of ints and an
 * optional embedded DIB, and writes it back in the same layout. The DIB is located by offsets
 * measured from the record start, so read() and readFrom() both work from a base 8 bytes before
 * the data. process() bundles width, height, brush, index list and image (null when absent) into a
 * Pen stored at the index.
 */
package com.belvovio.watermark.internal.drawing.records;

import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.bitmap.internal.codec.Pen;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.region.ColorBrush;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.io.IOException;

public final class BrushRecord extends Record {
    int index;
    int width;
    int height;

    ColorBrush metadata;
    int[] indices;
    BmpImage path;

    @Override
    public void read(byte[] src, int offset, int dataSize) throws RenderException, IOException {
        // Stored offsets count from the record start, so adding them to dataOffset gives positions
        // in src; for example, offset 108 gives dataOffset 100, and a gradientOffset of 60 points
        // at src[160].
        int dataOffset = offset - 8; // 8 byte header

        index = ByteUtil.readInt(src, offset);
        offset += 4;
        int gradientOffset = ByteUtil.readInt(src, offset);
        offset += 4;
        int patternWidth = ByteUtil.readInt(src, offset);
        offset += 4;
        int patternOffset = ByteUtil.readInt(src, offset);
        offset += 4;
        int patternHeight = ByteUtil.readInt(src, offset);
        offset += 4;
        width = ByteUtil.readInt(src, offset);
        offset += 4;
        height = ByteUtil.readInt(src, offset);
        offset += 4;

        metadata = new ColorBrush();
        offset += metadata.readBrush32(src, offset);

        int triangleCount = ByteUtil.readInt(src, offset);
        offset += 4;
        // Each entry needs 4 bytes, so the count may not exceed the remaining bytes divided by 4;
        // with 40 bytes left at most 10 are allowed, and a negative count is rejected before the
        // array is allocated.
        if (triangleCount < 0 || triangleCount > (src.length - offset) / 4)
            throw new IOException("Invalid brush index count: " + triangleCount);
        indices = new int[triangleCount];
        for (int i = 0; i < triangleCount; i++, offset += 4)
            indices[i] = ByteUtil.readInt(src, offset);

        // A gradientOffset of zero or less means no bitmap: path stays null, and getDataSize and
        // readFrom then count and write no image bytes.
        if (gradientOffset > 0) {
            path = new BmpImage();
            path.loadDib(src, dataOffset + gradientOffset, patternWidth, dataOffset + patternOffset, patternHeight);
        }
    }

    @Override
    public int getRecordType() {
        return 0x5F;
    }

    @Override
    public int getDataSize() {
        int pointCount = 0;
        int pathSize = 0;
        if (this.path != null)
            pathSize = this.path.getFileSize();
        if (this.indices != null)
            pointCount = this.indices.length;

        // The eight fixed ints are index, the four offset/size fields, width, height and the index
        // count; a null brush or null index list adds nothing.
        return 8 * 4 + (metadata != null ? metadata.getSize32() : 0) + 4 * pointCount + pathSize;
    }

    @Override
    public int readFrom(byte[] dst, int dstOffset) {
        int dataOffset = dstOffset - 8;

        ByteUtil.writeInt(dst, dstOffset, this.index);
        dstOffset += 4;

        int gradientOffset = 0;
        int gradientWidth = 0;
        int patternOffset = 0;
        int patternHeight = 0;
        if (this.path != null) {
            // This offset is relative to the record start: 8 header bytes, 32 fixed bytes, the
            // brush and the indices; for example, a 12-byte brush and 3 indices give 8+32+12+12 =
            // 64.
            gradientOffset = 8 * 4 + (metadata != null ? metadata.getSize32() : 0) + (indices != null ? indices.length * 4 : 0) + 8;
            // The second and fourth slots carry the DIB size and the extra size, the same lengths
            // that read() passes to loadDib.
            gradientWidth = path.getDibSize();
            patternOffset = gradientOffset + gradientWidth;
            patternHeight = path.getExtraSize();
        }

        ByteUtil.writeInt(dst, dstOffset, gradientOffset);
        dstOffset += 4;
        ByteUtil.writeInt(dst, dstOffset, gradientWidth);
        dstOffset += 4;
        ByteUtil.writeInt(dst, dstOffset, patternOffset);
        dstOffset += 4;
        ByteUtil.writeInt(dst, dstOffset, patternHeight);
        dstOffset += 4;

        ByteUtil.writeInt(dst, dstOffset, this.width);
        dstOffset += 4;
        ByteUtil.writeInt(dst, dstOffset, this.height);
        dstOffset += 4;

        // metadata is dereferenced here, so it must be set; read() always sets it.
        dstOffset = metadata.writeBrush32(dst, dstOffset);

        if (indices != null) {
            ByteUtil.writeInt(dst, dstOffset, indices.length);
            dstOffset += 4;
            for (int i = 0; i < indices.length; i++, dstOffset += 4)
                ByteUtil.writeInt(dst, dstOffset, indices[i]);

            if (gradientOffset > 0) {
                dstOffset = path.copyDataTo(dst, patternOffset);
            }
        } else {
            // A null list is written as a zero count, which read() turns back into an empty array.
            ByteUtil.writeInt(dst, dstOffset, 0);
            dstOffset += 4;
        }
        return dstOffset;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int pos) throws RenderException {
        // path is null when the record had no bitmap.
        Pen pen = new Pen(width, height, metadata, indices, path);
        context.putObject(index, pen);
    }
}
