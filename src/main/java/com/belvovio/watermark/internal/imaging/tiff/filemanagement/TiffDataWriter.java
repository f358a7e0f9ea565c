package com.belvovio.watermark.internal.imaging.tiff.filemanagement;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalInt;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;

/**
 * Writes the values of a TIFF file (TIFF 6.0, section 2: BYTE, SBYTE, SHORT, SSHORT, LONG, SLONG,
 * FLOAT, DOUBLE) at the stream's position, in the file's byte order. This class writes the
 * little-endian ("II") order; {@link TiffTypedArrayWriter} overrides the processWriteData methods
 * for the big-endian ("MM") order.
 */
public class TiffDataWriter {
    private final Stream stream;

    public TiffDataWriter(Stream stream) {
        this.stream = stream;
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public void setPosition(long value) {
        stream.setPosition(value);
    }

    /** Writes the bytes as they stand (BYTE, UNDEFINED or ASCII data). */
    public void write(byte[] data) {
        stream.write(data, 0, data.length);
    }

    /** SBYTE values: one byte each, so the byte order does not change them. */
    public void writeSByteArray(byte[] values) {
        write(values);
    }

    /** One SHORT (16-bit unsigned), given as an int from 0 to 65535. */
    public void writeUShort(int value) {
        writeUShortArray(new int[] {value});
    }

    /** One SSHORT (16-bit signed). */
    public void writeSShort(short value) {
        writeSShortArray(new short[] {value});
    }

    /** One LONG (32-bit unsigned), given as a long from 0 to 4294967295. */
    public void writeULong(long value) {
        writeULongArray(new long[] {value});
    }

    public void writeUShortArray(int[] values) {
        byte[] buffer = new byte[values.length * 2];
        processWriteDataUShort(values, buffer);
        write(buffer);
    }

    public void writeSShortArray(short[] values) {
        byte[] buffer = new byte[values.length * 2];
        processWriteDataShort(values, buffer);
        write(buffer);
    }

    public void writeULongArray(long[] values) {
        byte[] buffer = new byte[values.length * 4];
        processWriteDataULong(values, buffer);
        write(buffer);
    }

    /** SLONG values (32-bit signed). */
    public void writeSLongArray(int[] values) {
        byte[] buffer = new byte[values.length * 4];
        processWriteDataLong(values, buffer);
        write(buffer);
    }

    /** RATIONAL values: two LONGs each, the numerator first, then the denominator. */
    public void writeRationals(RationalLong[] values) {
        long[] parts = new long[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            parts[i * 2] = values[i].getNumerator();
            parts[i * 2 + 1] = values[i].getDenominator();
        }
        writeULongArray(parts);
    }

    /** SRATIONAL values: two SLONGs each, the numerator first, then the denominator. */
    public void writeSignedRationals(RationalInt[] values) {
        int[] parts = new int[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            parts[i * 2] = values[i].getNumerator();
            parts[i * 2 + 1] = values[i].getDenominator();
        }
        writeSLongArray(parts);
    }

    /** Encodes SLONG values, 4 bytes each from index i * 4. */
    protected void processWriteDataLong(int[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            putLittleEndian(data[i] & 0xFFFFFFFFL, buffer, i * 4, 4);
        }
    }

    /** Encodes LONG values, 4 bytes each from index i * 4. */
    protected void processWriteDataULong(long[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            putLittleEndian(data[i], buffer, i * 4, 4);
        }
    }

    /** Encodes SSHORT values, 2 bytes each from index i * 2. */
    protected void processWriteDataShort(short[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            putLittleEndian(data[i], buffer, i * 2, 2);
        }
    }

    /** Encodes SHORT values, 2 bytes each from index i * 2. */
    protected void processWriteDataUShort(int[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            putLittleEndian(data[i], buffer, i * 2, 2);
        }
    }

    /** Encodes FLOAT values (IEEE single precision), 4 bytes each. */
    protected void processWriteDataFloat(float[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            putLittleEndian(Float.floatToIntBits(data[i]) & 0xFFFFFFFFL, buffer, i * 4, 4);
        }
    }

    /** Encodes DOUBLE values (IEEE double precision), 8 bytes each. */
    protected void processWriteDataDouble(double[] data, byte[] buffer) {
        for (int i = 0; i < data.length; i++) {
            putLittleEndian(Double.doubleToLongBits(data[i]), buffer, i * 8, 8);
        }
    }

    private static void putLittleEndian(long value, byte[] buffer, int index, int size) {
        for (int i = 0; i < size; i++) {
            buffer[index + i] = (byte) (value >>> (8 * i));
        }
    }
}
