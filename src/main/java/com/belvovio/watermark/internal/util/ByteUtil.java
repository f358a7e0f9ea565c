package com.belvovio.watermark.internal.util;

/**
 * Little-endian reads and writes of integers in a byte array at an index, as the record classes
 * lay them out.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static int readInt(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8) | ((data[index + 2] & 0xFF) << 16)
                | ((data[index + 3] & 0xFF) << 24);
    }

    public static int readInt32(byte[] data, int index) {
        return readInt(data, index);
    }

    /** The unsigned 32-bit value, in a long. */
    public static long readUInt32(byte[] data, int index) {
        return readInt(data, index) & 0xFFFFFFFFL;
    }

    public static long readUnsignedInt(byte[] data, int index) {
        return readUInt32(data, index);
    }

    public static short readShort(byte[] data, int index) {
        return (short) ((data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8));
    }

    public static short readInt16(byte[] data, int index) {
        return readShort(data, index);
    }

    /** The unsigned 16-bit value, in an int. */
    public static int readUInt16(byte[] data, int index) {
        return readShort(data, index) & 0xFFFF;
    }

    public static int readUnsignedShort(byte[] data, int index) {
        return readUInt16(data, index);
    }

    public static void writeInt(byte[] data, int index, int value) {
        data[index] = (byte) value;
        data[index + 1] = (byte) (value >> 8);
        data[index + 2] = (byte) (value >> 16);
        data[index + 3] = (byte) (value >> 24);
    }

    public static void writeInt32(byte[] data, int index, int value) {
        writeInt(data, index, value);
    }

    public static void writeShort(byte[] data, int index, int value) {
        data[index] = (byte) value;
        data[index + 1] = (byte) (value >> 8);
    }

    public static void writeInt16(byte[] data, int index, int value) {
        writeShort(data, index, value);
    }

    /** The length rounded up to a multiple of 2. */
    public static int alignTo2(int length) {
        return (length + 1) & ~1;
    }

    /** The length rounded up to a multiple of 4. */
    public static int alignTo4(int length) {
        return (length + 3) & ~3;
    }
    /** A point stored as two little-endian Int32 values, x then y (8 bytes). */
    public static java.awt.Point readPoint(byte[] data, int index) {
        return new java.awt.Point(readInt(data, index), readInt(data, index + 4));
    }

    public static void writePoint(byte[] data, int index, java.awt.Point point) {
        writeInt(data, index, point.x);
        writeInt(data, index + 4, point.y);
    }

    public static void writePoint(byte[] data, int index, com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point point) {
        writeInt(data, index, point.getX());
        writeInt(data, index + 4, point.getY());
    }

    /** A size stored as two little-endian Int32 values, width then height (8 bytes). */
    public static java.awt.Dimension readDimension(byte[] data, int index) {
        return new java.awt.Dimension(readInt(data, index), readInt(data, index + 4));
    }

    public static void writeDimension(byte[] data, int index, java.awt.Dimension size) {
        writeInt(data, index, size.width);
        writeInt(data, index + 4, size.height);
    }

    public static java.awt.Dimension readSize(byte[] data, int index) {
        return readDimension(data, index);
    }

    public static void writeSize(byte[] data, int index, java.awt.Dimension size) {
        writeDimension(data, index, size);
    }

    /**
     * A transform stored as six little-endian float32 values (24 bytes), in the order the
     * AffineTransform(float[]) constructor takes them: m00, m10, m01, m11, m02, m12.
     */
    public static java.awt.geom.AffineTransform readTransform(byte[] data, int index) {
        float[] m = new float[6];
        for (int i = 0; i < 6; i++) {
            m[i] = Float.intBitsToFloat(readInt(data, index + 4 * i));
        }
        return new java.awt.geom.AffineTransform(m);
    }

    public static void writeTransform(byte[] data, int index, java.awt.geom.AffineTransform transform) {
        double[] m = new double[6];
        transform.getMatrix(m);
        for (int i = 0; i < 6; i++) {
            writeInt(data, index + 4 * i, Float.floatToIntBits((float) m[i]));
        }
    }
    /** A UTF-16 code unit as a little-endian 16-bit value (2 bytes). */
    public static void writeChar(byte[] data, int index, char value) {
        writeShort(data, index, value);
    }

    /** A UTF-16 code unit stored as a little-endian 16-bit value (2 bytes). */
    public static char readChar(byte[] data, int index) {
        return (char) readUInt16(data, index);
    }

    /**
     * A rectangle stored as four little-endian Int32 values left, top, right, bottom (16 bytes);
     * width and height are right - left and bottom - top, as the 16-bit metafile readers take them.
     */
    public static java.awt.Rectangle readRectangle(byte[] data, int index) {
        int left = readInt(data, index);
        int top = readInt(data, index + 4);
        int right = readInt(data, index + 8);
        int bottom = readInt(data, index + 12);
        return new java.awt.Rectangle(left, top, right - left, bottom - top);
    }

    public static void writeRectangle(byte[] data, int index, java.awt.Rectangle rect) {
        writeInt(data, index, rect.x);
        writeInt(data, index + 4, rect.y);
        writeInt(data, index + 8, rect.x + rect.width);
        writeInt(data, index + 12, rect.y + rect.height);
    }

    /**
     * A rectangle stored as four little-endian Int16 values left, top, right, bottom (8 bytes);
     * width and height are right - left and bottom - top.
     */
    public static java.awt.Rectangle readRect16(byte[] data, int index) {
        int left = readShort(data, index);
        int top = readShort(data, index + 2);
        int right = readShort(data, index + 4);
        int bottom = readShort(data, index + 6);
        return new java.awt.Rectangle(left, top, right - left, bottom - top);
    }

    public static void writeRect16(byte[] data, int index, java.awt.Rectangle rect) {
        writeShort(data, index, rect.x);
        writeShort(data, index + 2, rect.y);
        writeShort(data, index + 4, rect.x + rect.width);
        writeShort(data, index + 6, rect.y + rect.height);
    }

    /** The same 16-byte left, top, right, bottom layout as readRectangle, as the .NET-style Rectangle. */
    public static com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle readRect(byte[] data, int index) {
        int left = readInt(data, index);
        int top = readInt(data, index + 4);
        int right = readInt(data, index + 8);
        int bottom = readInt(data, index + 12);
        return new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle(left, top, right - left, bottom - top);
    }

    public static void writeRect(byte[] data, int index, com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle rect) {
        writeInt(data, index, rect.getX());
        writeInt(data, index + 4, rect.getY());
        writeInt(data, index + 8, rect.getX() + rect.getWidth());
        writeInt(data, index + 12, rect.getY() + rect.getHeight());
    }

    public static void writeRect(byte[] data, int index, java.awt.Rectangle rect) {
        writeRectangle(data, index, rect);
    }

    /** A COLORREF: red, green, blue and a reserved byte (4 bytes); the colour is opaque. */
    public static java.awt.Color readColor(byte[] data, int index) {
        return new java.awt.Color(data[index] & 0xFF, data[index + 1] & 0xFF, data[index + 2] & 0xFF);
    }

    /** Writes red, green, blue and a zero reserved byte. */
    public static void writeColor(byte[] data, int index, java.awt.Color color) {
        data[index] = (byte) color.getRed();
        data[index + 1] = (byte) color.getGreen();
        data[index + 2] = (byte) color.getBlue();
        data[index + 3] = 0;
    }
}
