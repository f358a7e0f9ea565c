/*
 * A font table that keeps its contents as one raw byte array instead of parsed fields. getData
 * calls load before it returns the array, readContent fills the array from the reader, and
 * writeTable writes the bytes out again when the table is direct, or leaves the work to the base
 * class otherwise.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

public class FontTableData extends FontTableBase {

    byte[] data;

    FontTableData(FontData2 data, TtfFont value) {
        super(data, value);
    }

    FontTableData(FontProgram header, long offset, long length, long checkSum) {
        super(header, offset, length, checkSum);
    }

    final byte[] getData() {
        load();
        return data;
    }

    @Override
    void readHeader(BinaryReader br) {
        super.readHeader(br);
    }

    @Override
    void readContent(BinaryReader br) {
        super.readContent(br);
        br.seek(TypeUtils.toLong(this.getLength(), 10));
        data = br.readBytes(TypeUtils.toInt32(this.getOffset(), 10));

    }

    @Override
    void writeTable(byte[][] buf, long[] offsets, long[] lengths) {
        // A direct table is written from data into a new in-memory stream (empty when data is
        // null), which finishTable receives along with the output arrays; the writer is disposed
        // before the stream.
        if (isDirect()) {
            ByteArrayStream ms = new ByteArrayStream();
            try {
                BinaryWriter writer = new BinaryWriter(ms, true);
                try {
                    if (data != null) {
                        writer.writeBytes(data);
                    }
                    finishTable(writer, ms, buf, offsets, lengths);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }

        } else {
            super.writeTable(buf, offsets, lengths);
        }
    }
}
