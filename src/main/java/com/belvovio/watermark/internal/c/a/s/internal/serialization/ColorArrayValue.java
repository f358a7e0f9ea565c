/*
 * Holds two integers and a color list as a record of type 50: read parses a 12-byte header of
 * first, second and a count, then that many four-byte colors, and readFrom writes them back in the
 * same layout.
 */
package com.belvovio.watermark.internal.c.a.s.internal.serialization;

import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import java.awt.Color;
import java.io.IOException;

public final class ColorArrayValue extends Record {
    int first;
    int second;
    Color[] colors;

    @Override
    public void read(byte[] src, int offset, int recSize) throws RenderException, IOException {
        first = ByteUtil.readInt(src, offset);
        offset += 4;
        second = ByteUtil.readInt(src, offset);
        offset += 4;
        int nPairs = ByteUtil.readInt(src, offset);
        offset += 4;
        // Rejects a negative count or one needing more four-byte slots than remain after the
        // header; e.g. a 24-byte buffer read from offset 0 reaches offset 12 here, so at most 3
        // colors pass.
        if (nPairs < 0 || nPairs > (src.length - offset) / 4) {
            throw new IOException("Invalid color count: " + nPairs);
        }
        colors = new Color[nPairs];
        for (int i = 0; i < nPairs; i++, offset += 4)
            colors[i] = ByteUtil.readColor(src, offset);

    }

    @Override
    public int getRecordType() {
        return 50;
    }

    @Override
    public int getDataSize() {
        // A 12-byte header plus 4 bytes per color, with no color array counted as zero colors.
        return 12 + (colors != null ? colors.length : 0) * 4;
    }

    @Override
    public int readFrom(byte[] buf, int offset) {
        ByteUtil.writeInt(buf, offset, first);
        offset += 4;
        ByteUtil.writeInt(buf, offset, second);
        offset += 4;
        ByteUtil.writeInt(buf, offset, colors.length);
        offset += 4;
        for (int i = 0; i < colors.length; i++, offset += 4) {
            ByteUtil.writeColor(buf, offset, colors[i]);
        }
        return offset;
    }

}
