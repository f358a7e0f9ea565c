package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * Little-endian reads and writes of metafile data (least significant byte first). No method moves
 * an offset; callers advance it themselves.
 */
final class BinaryIO {
    private BinaryIO() {
    }

    static short readShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    static int readUnsignedShort(byte[] data, int offset) {
        return readShort(data, offset) & 0xFFFF;
    }

    static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }

    static long readUnsignedInt(byte[] data, int offset) {
        return readInt(data, offset) & 0xFFFFFFFFL;
    }

    /**
     * A 16-bit character.
     */
    static char readChar(byte[] data, int offset) {
        return (char) readUnsignedShort(data, offset);
    }

    /**
     * A RectL (MS-EMF): four 32-bit values left, top, right, bottom; width and height are
     * right - left and bottom - top, so they are negative for flipped bounds.
     */
    static Rectangle readRect(byte[] data, int offset) {
        int left = readInt(data, offset);
        int top = readInt(data, offset + 4);
        int right = readInt(data, offset + 8);
        int bottom = readInt(data, offset + 12);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Writes a RectL (MS-EMF): left, top, right and bottom as 32-bit values.
     */
    static void writeRect(byte[] data, int offset, Rectangle rect) {
        writeInt(data, offset, rect.x);
        writeInt(data, offset + 4, rect.y);
        writeInt(data, offset + 8, rect.x + rect.width);
        writeInt(data, offset + 12, rect.y + rect.height);
    }

    /**
     * Writes the low 16 bits of value.
     */
    static void writeShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    static void writeChar(byte[] data, int offset, char value) {
        writeShort(data, offset, value);
    }

    static void writeInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    /**
     * The next even number at or above value.
     */
    static int alignToWord(int value) {
        return (value + 1) & ~1;
    }

    /**
     * The next multiple of 4 at or above value.
     */
    static int alignToDword(int value) {
        return (value + 3) & ~3;
    }

    /**
     * A PointL (MS-EMF): two 32-bit values x and y.
     */
    static Point readPoint(byte[] data, int offset) {
        return new Point(readInt(data, offset), readInt(data, offset + 4));
    }

    /**
     * Writes a PointL (MS-EMF): x, then y, as 32-bit values.
     */
    static void writePoint(byte[] data, int offset, Point point) {
        writeInt(data, offset, point.x);
        writeInt(data, offset + 4, point.y);
    }

    /**
     * A PointS (MS-WMF): two 16-bit values x and y.
     */
    static Point readShortPoint(byte[] data, int offset) {
        return new Point(readShort(data, offset), readShort(data, offset + 2));
    }

    /**
     * Writes a PointS (MS-WMF): the low 16 bits of x, then of y.
     */
    static void writeShortPoint(byte[] data, int offset, Point point) {
        writeShort(data, offset, point.x);
        writeShort(data, offset + 2, point.y);
    }

    /**
     * Writes the low 16 bits of y, then of x (the order of the WMF records that store a point as
     * y and x).
     */
    static void writePointYX(byte[] data, int offset, Point point) {
        writeShort(data, offset, point.y);
        writeShort(data, offset + 2, point.x);
    }

    /**
     * A Rect object (MS-WMF): four 16-bit values left, top, right, bottom.
     */
    static Rectangle readShortRect(byte[] data, int offset) {
        int left = readShort(data, offset);
        int top = readShort(data, offset + 2);
        int right = readShort(data, offset + 4);
        int bottom = readShort(data, offset + 6);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Writes a Rect object (MS-WMF): the low 16 bits of left, top, right and bottom.
     */
    static void writeShortRect(byte[] data, int offset, Rectangle rect) {
        writeShort(data, offset, rect.x);
        writeShort(data, offset + 2, rect.y);
        writeShort(data, offset + 4, rect.x + rect.width);
        writeShort(data, offset + 6, rect.y + rect.height);
    }

    /**
     * A SizeL (MS-EMF): the width, then the height, as 32-bit values.
     */
    static Dimension readSize(byte[] data, int offset) {
        return new Dimension(readInt(data, offset), readInt(data, offset + 4));
    }

    /**
     * Writes a SizeL (MS-EMF): the width, then the height, as 32-bit values.
     */
    static void writeSize(byte[] data, int offset, Dimension size) {
        writeInt(data, offset, size.width);
        writeInt(data, offset + 4, size.height);
    }

    /**
     * Writes the low 16 bits of the height, then of the width (the order of the WMF records).
     */
    static void writeShortSize(byte[] data, int offset, Dimension size) {
        writeShort(data, offset, size.height);
        writeShort(data, offset + 2, size.width);
    }

    /**
     * An XForm (MS-EMF): M11, M12, M21, M22, Dx and Dy as 32-bit floats.
     */
    static AffineTransform readTransform(byte[] data, int offset) {
        return new AffineTransform(Float.intBitsToFloat(readInt(data, offset)), Float.intBitsToFloat(readInt(data, offset + 4)),
                Float.intBitsToFloat(readInt(data, offset + 8)), Float.intBitsToFloat(readInt(data, offset + 12)),
                Float.intBitsToFloat(readInt(data, offset + 16)), Float.intBitsToFloat(readInt(data, offset + 20)));
    }

    /**
     * Writes an XForm (MS-EMF): M11, M12, M21, M22, Dx and Dy as 32-bit floats.
     */
    static void writeTransform(byte[] data, int offset, AffineTransform transform) {
        writeInt(data, offset, Float.floatToIntBits((float) transform.getScaleX()));
        writeInt(data, offset + 4, Float.floatToIntBits((float) transform.getShearY()));
        writeInt(data, offset + 8, Float.floatToIntBits((float) transform.getShearX()));
        writeInt(data, offset + 12, Float.floatToIntBits((float) transform.getScaleY()));
        writeInt(data, offset + 16, Float.floatToIntBits((float) transform.getTranslateX()));
        writeInt(data, offset + 20, Float.floatToIntBits((float) transform.getTranslateY()));
    }

    /**
     * A ColorRef: red, green and blue bytes, then a reserved byte that is not read.
     */
    static Color readColor(byte[] data, int offset) {
        return new Color(data[offset] & 0xFF, data[offset + 1] & 0xFF, data[offset + 2] & 0xFF);
    }

    /**
     * Writes a ColorRef: red, green and blue bytes, then a zero reserved byte.
     */
    static void writeColor(byte[] data, int offset, Color color) {
        data[offset] = (byte) color.getRed();
        data[offset + 1] = (byte) color.getGreen();
        data[offset + 2] = (byte) color.getBlue();
        data[offset + 3] = 0;
    }
}
