/*
 * Encodes typed arrays into byte buffers in big-endian order by overriding the write hooks of
 * TiffDataWriter, mirroring the decoding in TiffTypedArrayReader. Each hook writes element i at
 * byte i times its width: 4 for int, unsigned int and float, 2 for short and unsigned short, and 8
 * for double. The buffer must hold at least data.length times that width from index 0; three
 * unsigned shorts need 6 bytes.
 */
package com.belvovio.watermark.internal.imaging.tiff.filemanagement;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Helper class for write TIFF data from particular arrays
 */
public final class TiffTypedArrayWriter extends TiffDataWriter {
    public TiffTypedArrayWriter(Stream stream) {
        super(stream);
    }

    @Override
    protected void processWriteDataLong(int[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.writeInt(data[i], buffer, i * 4);
        }
    }

    @Override
    protected void processWriteDataULong(long[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            // The long carries a 32-bit unsigned value that writeUInt stores in four bytes, the
            // reverse of the masked read in TiffTypedArrayReader.
            com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.writeUInt(data[i], buffer, i * 4);
        }
    }

    @Override
    protected void processWriteDataShort(short[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.writeShort(data[i], buffer, i * 2);
        }
    }

    @Override
    protected void processWriteDataUShort(int[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            // Unsigned shorts arrive as ints up to 65535 and are stored in two bytes each.
            com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.writeUShort(data[i], buffer, i * 2);
        }
    }

    @Override
    protected void processWriteDataFloat(float[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.writeFloat(data[i], buffer, i * 4);
        }
    }

    @Override
    protected void processWriteDataDouble(double[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter.writeDouble(data[i], buffer, i * 8);
        }
    }
}
