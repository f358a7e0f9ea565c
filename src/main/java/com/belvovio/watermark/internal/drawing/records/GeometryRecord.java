/*
 * Serves as the base for records that hold an object index, a flags word and one embedded DIB
 * located by offsets from the record start. read() turns those offsets into positions in src and
 * loads the image. readFrom() writes fresh offsets and then copies the image back. process() wraps
 * the decoded image in a TextureBrush stored at the index. Subclasses supply the record type and
 * may replace process().
 */
package com.belvovio.watermark.internal.drawing.records;

import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.bitmap.internal.codec.TextureBrush;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.io.IOException;
import java.util.Arrays;

public abstract class GeometryRecord extends Record {
    int index;
    int flags;

    BmpImage region;

    @Override
    public void read(byte[] src, int offset, int dataSize) throws RenderException, IOException {
        // dataOffset is the record start, 8 bytes before the data, and the stored offsets are
        // added to it.
        int dataOffset = offset - 8;

        index = ByteUtil.readInt(src, offset);
        offset += 4;
        flags = ByteUtil.readInt(src, offset);
        offset += 4;

        int gradientOffset = ByteUtil.readInt(src, offset);
        offset += 4;
        int patternWidth = ByteUtil.readInt(src, offset);
        offset += 4;
        int patternOffset = ByteUtil.readInt(src, offset);
        offset += 4;
        int patternHeight = ByteUtil.readInt(src, offset);
        offset += 4;

        region = new BmpImage();
        // region is always created and handed the offsets as read, even when they are zero.
        region.loadDib(src, dataOffset + gradientOffset, patternWidth, dataOffset + patternOffset, patternHeight);
    }

    @Override
    public int getDataSize() {
        // Six fixed ints (index, flags and four offset/size fields) plus the image's file size.
        return 6 * 4 + region.getFileSize();
    }

    @Override
    public int readFrom(byte[] dst, int dstOffset) {
        int offset = dstOffset - 8;

        ByteUtil.writeInt(dst, dstOffset, index);
        dstOffset += 4;
        ByteUtil.writeInt(dst, dstOffset, flags);
        dstOffset += 4;

        // With no image, the four offset/size slots are written as zeros and no image bytes
        // follow.
        if (region == null) {
            Arrays.fill(dst, dstOffset, dstOffset + 4 * 4, (byte) 0);
            dstOffset += 4 * 4;
        } else {
            // 32 is the 8-byte header plus the six 4-byte fields, so the image starts right after
            // the fixed part.
            int gradientOffset = 8 * 4;
            int gradientWidth = region.getDibSize();
            int patternOffset = gradientOffset + gradientWidth;
            int patternHeight = region.getExtraSize();

            ByteUtil.writeInt(dst, dstOffset, gradientOffset - offset);
            dstOffset += 4;
            ByteUtil.writeInt(dst, dstOffset, gradientWidth);
            dstOffset += 4;
            ByteUtil.writeInt(dst, dstOffset, patternOffset - offset);
            dstOffset += 4;
            ByteUtil.writeInt(dst, dstOffset, patternHeight);
            dstOffset += 4;

            // copyDataTo returns the offset after the copied image, which becomes the method's
            // result.
            dstOffset = region.copyDataTo(dst, dstOffset);
        }
        return dstOffset;
    }

    @Override
    public void process(MetafileContext context, Metafile metafile, int pos) throws RenderException {
        TextureBrush obj = new TextureBrush(region.getImage());
        context.putObject(index, obj);
    }
}
