package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Arrays;

/**
 * Represents the primitive reader similar to BinaryReader
 */
public class EmfReader extends BinaryReader {
    /**
     * Cap on the first allocation, so a corrupt huge count does not reserve memory before any data
     * is read.
     */
    private static final int INITIAL_CAPACITY = 1024;

    /**
     * Initialize the primitive reader
     *
     * @param stream Input stream
     */
    public EmfReader(Stream stream) {
        super(stream);
    }

    /**
     * A negative count throws; zero gives an empty array.
     */
    private static int initialCapacity(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count");
        }
        return Math.min(count, INITIAL_CAPACITY);
    }

    /**
     * Doubles the length but never past count. Long arithmetic keeps the doubling from overflowing
     * int. Example for count 3000: 1024, then 2048, then 3000.
     */
    private static int nextCapacity(int length, int count) {
        return (int) Math.min((long) count, length * 2L);
    }

    /**
     * Reads the array of integers with preceded count
     *
     * @return Array of integers
     */
    public final int[] readIntArray() {
        return this.readIntArray(super.readInt32());
    }

    /**
     * Reads the array of integers of the defined length (size)
     *
     * @param count Count (size) of array
     * @return Array of integers
     */
    public final int[] readIntArray(int count) {
        int[] res = new int[initialCapacity(count)];
        for (int i = 0; i < count; i++) {
            // The array grows only as elements are actually read, so a truncated stream fails on a
            // read before a large allocation.
            if (i == res.length) res = Arrays.copyOf(res, nextCapacity(res.length, count));
            res[i] = super.readInt32();
        }
        return res;
    }

    /**
     * Reads the array of short values
     *
     * @param count Length of array to read
     * @return Array of short values
     */
    public final int[] readInt16Array(int count) {
        int[] res = new int[initialCapacity(count)];
        for (int i = 0; i < count; i++) {
            if (i == res.length) res = Arrays.copyOf(res, nextCapacity(res.length, count));
            res[i] = super.readInt16();
        }
        return res;
    }

    /**
     * Reads a unicode string
     *
     * @param count Maximum count of characters to read
     * @return String
     */
    public final String readUnicodeString(int count) {
        // count is in UTF-16 code units, so twice as many bytes are read.
        count *= 2;
        byte[] bytes = super.readBytes(count);
        int position = 0;
        // Stops at the first code unit whose two bytes are both zero. Because count is even and
        // position steps by 2, position+1 stays in range.
        while (position < count && (((int)bytes[position] & 0xFF) != 0 ||
                ((int)bytes[position+1] & 0xFF) != 0)) position += 2;

        return Encoding.getUnicode().getString(bytes, 0, position);
    }

    /**
     * Reads a point from a stream using DWORD for dimensions
     *
     * @return Point
     */
    public final FloatPoint readPointInt() {
        int x = super.readInt32();
        int y = super.readInt32();

        return new FloatPoint(x, y);
    }

    /**
     * Reads a size from a stream using DWORD for dimensions
     *
     * @return Size
     */
    public final FloatSize readSizeInt()
    {
        int width = super.readInt32();
        int height = super.readInt32();

        return new FloatSize(width, height);
    }

    /**
     * Reads a rectangle from a stream using DWORD for dimensions
     *
     * @return Rectangle
     */
    public final FloatRectangle readRectangleInt() {
        // Java evaluates arguments left to right, so the four values go to fromCorners in stream
        // order.
        return FloatRectangle.fromCorners(this.readInt32(), this.readInt32(), this.readInt32(), this.readInt32());
    }

    /**
     * Reads a color from a stream using DWORD for RGB
     *
     * @return Color
     */
    public final ColorSpace2 readColor() {
        int red = ((int) super.readByte() & 0xFF);
        int green = ((int) super.readByte() & 0xFF);
        int blue = ((int) super.readByte() & 0xFF);
        // The fourth byte is discarded, keeping the stream on the next 4-byte field.
        super.readByte();

        return new ColorSpace2(red, green, blue);
    }

    /**
     * Reads a point array from a stream
     *
     * @return Array of point
     */
    public final FloatPoint[] readPoints() {
        return this.readPoints(super.readInt32());
    }

    /**
     * Reads a point array from a stream
     *
     * @param count Number of points
     * @return Array of point
     */
    public final FloatPoint[] readPoints(int count) {
        FloatPoint[] points = (FloatPoint[]) ArrayUtil.unbox(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), initialCapacity(count)));
        for (int i=0; i<count; i++) {
            if (i == points.length) points = Arrays.copyOf(points, nextCapacity(points.length, count));
            points[i] = this.readPointInt();
        }
        return points;
    }

    /**
     * Reads a point array from a stream using WORD for dimensions
     *
     * @return Array of points
     */
    public final FloatPoint[] readPoints16() {
        return this.readPoints16(super.readInt32());
    }

    /**
     * Reads a point array from a stream using WORD for dimensions
     *
     * @param count Number of points
     * @return Array of points
     */
    public final FloatPoint[] readPoints16(int count) {
        FloatPoint[] points = (FloatPoint[]) ArrayUtil.unbox(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), initialCapacity(count)));
        for (int i=0; i<count; i++) {
            if (i == points.length) points = Arrays.copyOf(points, nextCapacity(points.length, count));
            short x = super.readInt16();
            short y = super.readInt16();
            points[i] = new FloatPoint(x, y);
        }
        return points;
    }

    /**
     * Reads a point array from a stream
     *
     * @return Array of points
     */
    public final FloatPoint[][] readPointArrays() {
        int count = super.readInt32();
        // The second DWORD is consumed and not used.
        super.readInt32();
        int[] counts = this.readIntArray(count);
        FloatPoint[][] arrays = new FloatPoint[counts.length][];
        // Polygons are read one after another, each with the point count stored for it in counts.
        for (int i = 0; i < count; i++) {
            arrays[i] = this.readPoints(counts[i]);
        }

        return arrays;
    }

    /**
     * Reads a point array from a stream using WORD for dimensions
     *
     * @return Array of point
     */
    public final FloatPoint[][] readPoint16Arrays() {
        int count = super.readInt32();
        super.readInt32();

        int[] counts = readIntArray(count);
        FloatPoint[][] arrays = new FloatPoint[counts.length][];
        for (int i = 0; i < count; i++) {
            arrays[i] = readPoints16(counts[i]);
        }

        return arrays;
    }

    /**
     * Reads a matrix from a stream
     *
     * @return Matrix
     */
    public final Matrix readRectangleFloat() {
        // Six singles, in stream order, become the matrix elements.
        float m1 = readSingle();
        float m2 = readSingle();
        float m3 = readSingle();
        float m4 = readSingle();
        float m5 = readSingle();
        float m6 = readSingle();

        return new Matrix(m1, m2, m3, m4, m5, m6);
    }

    /**
     * Reads the given number of unsigned byte values
     *
     * @param count Number of bytes
     * @return Array of byte values
     */
    public final int[] readUnsignedBytes(int count) {
        int[] bytes = new int[initialCapacity(count)];
        for (int i = 0; i < count; i++) {
            if (i == bytes.length) bytes = Arrays.copyOf(bytes, nextCapacity(bytes.length, count));
            // Masking yields unsigned values in the range 0 to 255.
            bytes[i] = this.readByte() & 0xFF;
        }

        return bytes;
    }

    /**
     * Reads a one-byte flag, as the Italic, Underline and StrikeOut fields of a LogFont object
     * (MS-EMF 2.2.13): any value but 0 is true.
     *
     * @return The flag
     */
    public final boolean readBoolean() {
        return this.readByte() != 0;
    }

    /**
     * Reads an XForm object (MS-EMF 2.2.28), six singles, as a matrix.
     *
     * @return Matrix
     */
    public final Matrix readMatrix() {
        return this.readRectangleFloat();
    }

    /**
     * Reads the given number of points using DWORD for dimensions
     *
     * @param count Number of points
     * @return Array of points
     */
    public final FloatPoint[] readCountedPoints(int count) {
        return this.readPoints(count);
    }

    /**
     * Reads the given number of points using WORD for dimensions
     *
     * @param count Number of points
     * @return Array of points
     */
    public final FloatPoint[] readCountedPoints16(int count) {
        return this.readPoints16(count);
    }
}
