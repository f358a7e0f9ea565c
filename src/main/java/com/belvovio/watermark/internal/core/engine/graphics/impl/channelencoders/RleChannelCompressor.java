/*
 * Packs every row of every plane before writing anything, because the length table comes first and
 * needs every packed length. The table and then the rows go out in the same channel-major order
 * the decoder reads, and the total byte count is returned.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelCompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * RLE image data (compression 1): each row of each channel packed by PackBits (runs of 2 or more
 * equal bytes repeated, up to 128; other bytes copied literally, up to 128), after the table of
 * the packed row lengths (two bytes each in a PSD file, four in a PSB file).
 */
public class RleChannelCompressor extends ChannelCompressor {
    @Override
    public int getCompression() {
        return 1;
    }

    @Override
    public long writePlanes(Stream stream, PsdHeader header, byte[][] planes) {
        int height = header.getHeight();
        int rowBytes = ChannelDecompressor.getRowBytes(header);
        int countSize = header.getVersion() == 2 ? 4 : 2;
        byte[][] rows = new byte[planes.length * height][];
        byte[] table = new byte[rows.length * countSize];
        int index = 0;
        for (byte[] plane : planes) {
            for (int y = 0; y < height; y++, index++) {
                rows[index] = pack(plane, y * rowBytes, rowBytes);
                int n = rows[index].length;
                // Filling from the last byte while shifting right stores each length big-endian,
                // so 300 becomes 01 2C; version 2 gets four bytes, any other version two.
                for (int k = countSize - 1; k >= 0; k--) {
                    table[index * countSize + k] = (byte) n;
                    n >>>= 8;
                }
            }
        }
        stream.write(table, 0, table.length);
        long written = table.length;
        for (byte[] row : rows) {
            stream.write(row, 0, row.length);
            written += row.length;
        }
        return written;
    }

    /**
     * Encodes length bytes of one row starting at offset; the buffer is sized for the worst case
     * of one header per 128 literal bytes.
     */
    static byte[] pack(byte[] data, int offset, int length) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(length + length / 128 + 1);
        int i = 0;
        while (i < length) {
            int run = 1;
            while (i + run < length && run < 128 && data[offset + i + run] == data[offset + i]) {
                run++;
            }
            if (run >= 2) {
                // A run of r equal bytes gets header 1 - r, so 3 gives -2 and the cap of 128 gives
                // -127.
                out.write(1 - run);
                out.write(data[offset + i]);
                i += run;
                continue;
            }
            int start = i;
            int literal = 0;
            while (i < length && literal < 128) {
                // A literal stops before any pair of equal bytes so the pair can start a run. It
                // is never empty, because a run of one means the next byte differs or the row
                // ends.
                if (i + 1 < length && data[offset + i] == data[offset + i + 1]) {
                    break;
                }
                i++;
                literal++;
            }
            // The bytes {7,7,7,1,2} pack as -2, 7, then 1, 1, 2.
            out.write(literal - 1);
            out.write(data, offset + start, literal);
        }
        return out.toByteArray();
    }
}
