package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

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
     * Four 16-bit values left, top, right, bottom; width and height are right - left and
     * bottom - top, so they are negative for flipped bounds.
     */
    static Rectangle readRect(byte[] data, int offset) {
        int left = readShort(data, offset);
        int top = readShort(data, offset + 2);
        int right = readShort(data, offset + 4);
        int bottom = readShort(data, offset + 6);
        return new Rectangle(left, top, right - left, bottom - top);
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
     * Two 16-bit values x and y.
     */
    static Point readPoint(byte[] data, int offset) {
        return new Point(readShort(data, offset), readShort(data, offset + 2));
    }

    /**
     * Writes the low 16 bits of x, then of y.
     */
    static void writePoint(byte[] data, int offset, Point point) {
        writeShort(data, offset, point.x);
        writeShort(data, offset + 2, point.y);
    }

    /**
     * Writes the low 16 bits of the height, then of the width.
     */
    static void writeSize(byte[] data, int offset, Dimension size) {
        writeShort(data, offset, size.height);
        writeShort(data, offset + 2, size.width);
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
