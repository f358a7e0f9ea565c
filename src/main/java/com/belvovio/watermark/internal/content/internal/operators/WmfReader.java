package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Represents the primitive reader similar to BinaryReader
 */
public class WmfReader extends BinaryReader {
    /**
     * Initialize the primitive reader
     *
     * @param stream Input stream
     */
    public WmfReader(Stream stream) {
        super(stream);
    }

    /**
     * Reads the array of short values
     *
     * @param count Length of array to read
     * @return Array of short values
     */
    public final int[] readInt16Array(int count) {
        // Allocates count directly, so a negative count throws. Values are sign-extended shorts.
        int[] res = new int[count];
        for (int i = 0; i < count; i++) res[i] = super.readInt16();
        return res;
    }

    /**
     * Reads a string
     *
     * @param count    Maximum count of characters to read
     * @param encoding String encoding
     * @return String
     */
    public final String readString(int count, Encoding encoding) {
        // All count bytes are consumed even when the text ends earlier at a zero byte.
        byte[] bytes = super.readBytes(count);
        int position = 0;
        while (position < count && ((int) bytes[position] & 0xFF) != 0) position++;
        return encoding.getString(bytes, 0, position);
    }

    /**
     * Reads a one-byte flag, as the Italic, Underline and StrikeOut fields of a WMF Font object
     * (MS-WMF 2.2.1.2): any value but 0 is true.
     *
     * @return The flag
     */
    public final boolean readBoolean() {
        return this.readByte() != 0;
    }

    /**
     * Skips one byte, as the pad byte that keeps a WMF record on a 16-bit boundary (MS-WMF 2.3).
     */
    public final void skipByte() {
        this.readByte();
    }

    /**
     * Reads a point from a stream in [Y,X] order using short values for dimensions
     *
     * @return Point
     */
    public final FloatPoint readPoint16() {
        // WMF stores Y before X here.
        short y = super.readInt16();
        short x = super.readInt16();
        return new FloatPoint(x, y);
    }

    /**
     * Reads a size from a stream in [Y,X] order using short values for dimensions
     *
     * @return Size
     */
    public final FloatSize readSize16() {
        short y = super.readInt16();
        short x = super.readInt16();
        return new FloatSize(x, y);
    }

    /**
     * Reads a rectangle from a stream in [Y,X,Y,X] order using short values for dimensions
     *
     * @return Rectangle
     */
    public final FloatRectangle readRectangle() {
        int[] bounds = this.readInt16Array(4);

        // Corners are passed in stream order.
        return FloatRectangle.fromCorners(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    /**
     * Reads a rectangle from a stream in inverted [X,Y,X,Y] order using short values for dimensions
     *
     * @return Rectangle
     */
    public final FloatRectangle readRectangleReversed() {
        int[] bounds = this.readInt16Array(4);

        // The stream order is reversed: the last value read becomes the first argument.
        return FloatRectangle.fromCorners(bounds[3], bounds[2], bounds[1], bounds[0]);
    }

    /**
     * Reads a rectangle from a stream as position and size in inverted order using short values
     *
     * @return Rectangle
     */
    public final FloatRectangle readBoundsRectangle() {
        int[] vals = this.readInt16Array(4);

        // The last two values read become the position and the first two the size, with each pair
        // reversed.
        return new FloatRectangle(vals[3], vals[2], vals[1], vals[0]);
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
        super.readByte();

        return new ColorSpace2(red, green, blue);
    }

    /**
     * Reads a point array in [X,Y] order from a stream using short values for dimensions
     *
     * @return Array of points
     */
    public final FloatPoint[] readPoints() {
        // The mask keeps the stored count unsigned, in the range 0 to 65535.
        return this.readPoints(super.readUInt16() & 0xFFFF);
    }

    /**
     * Reads a point array in [X,Y] order from a stream using short values for dimensions
     *
     * @param count Number of points
     * @return Array of points
     */
    public final FloatPoint[] readPoints(int count) {
        FloatPoint[] points = (FloatPoint[]) ArrayUtil.unbox(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), count));
        for (int i = 0; i < count; i++) {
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
        int count = super.readUInt16();
        FloatPoint[][] arrays = new FloatPoint[count & 0xFFFF][];
        // The polygon count is unsigned, but each point count here is a signed 16-bit value.
        int[] counts = this.readInt16Array(count & 0xFFFF);
        for (int i = 0; i < (count & 0xFFFF); i++) {
            arrays[i] = this.readPoints(counts[i]);
        }

        return arrays;
    }

    /**
     * Reads an unsigned 16-bit value, a WORD of MS-WMF.
     *
     * @return The value, 0 to 65535
     */
    public final int readWord() {
        return super.readUInt16();
    }

    /**
     * Reads a ColorRef (MS-WMF 2.2.2.8): red, green, blue and a reserved byte.
     *
     * @return The colour with red in the high byte and blue in the low one
     */
    public final int readColorRef() {
        int red = super.readByte() & 0xFF;
        int green = super.readByte() & 0xFF;
        int blue = super.readByte() & 0xFF;
        super.readByte();
        return (red << 16) | (green << 8) | blue;
    }

    /**
     * Gives the reader of points in [Y,X] order over this reader.
     *
     * @return Point reader
     */
    public final com.belvovio.watermark.internal.libs.graphics.imaging.core.io.PointReader getPointReader() {
        return new com.belvovio.watermark.internal.libs.graphics.imaging.core.io.PointReader(this);
    }
}
