/*
 * Reads and validates the fixed header of the "_VBA_PROJECT" stream and writes a minimal one back.
 * The header is a 16-bit signature, a 16-bit value, a byte and another 16-bit value, seven bytes
 * in all. On read, only the signature and the single byte are checked. Every other field and all
 * bytes after the header are read and discarded, so the class holds no state. On write, the stream
 * consists of the seven-byte header and nothing else.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

class VbaProjectStream {
    VbaProjectStream() {
    }

    VbaProjectStream(final ByteStreamEntry vbaProjectStream) {
        final ByteArrayStream ms = new ByteArrayStream(vbaProjectStream.toByteArray());
        try {
            final BinaryReader r = new BinaryReader(ms);
            try {
                readHeader(r);
            } finally {
                if (r != null) {
                    r.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    private void readHeader(final BinaryReader r) {
        // The first 16-bit value must equal 0x61CC and the fifth byte must be 0; otherwise a
        // RecordFormatException is thrown.
        if (TypeUtils.toInt(Integer.valueOf(r.readUInt16()), 8) != 0x61CC) {
            throw new RecordFormatException();
        }
        r.readUInt16();
        if (TypeUtils.castToInt(Byte.valueOf(r.readByte()), 6) != 0) {
            throw new RecordFormatException();
        }
        r.readUInt16();
        // Skips everything after the 7 header bytes. For example, a 100-byte stream skips 93
        // bytes; a stream shorter than 7 bytes would already have failed on an earlier read.
        r.readBytes(TypeUtils.checkedInt(r.getStream().getLength() - 7L, 11));
    }

    public void write(final ByteStreamEntry vbaProjectStream) {
        final ByteArrayStream ms = new ByteArrayStream();
        try {
            final BinaryWriter w = new BinaryWriter(ms);
            try {
                // The result is 7 bytes: 0x61CC, 0xFFFF, 0 and 0. It is appended to the entry only
                // after all fields have been written to the buffer.
                w.writeShortFromInt(TypeUtils.toInt(0x61CC, 9));
                w.writeShortFromInt(TypeUtils.toInt(0xFFFF, 9));
                w.writeByte(TypeUtils.toByte(0, 9));
                w.writeShortFromInt(TypeUtils.toInt(0, 9));
                vbaProjectStream.append(ms.toArray());
            } finally {
                if (w != null) {
                    w.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }
}
