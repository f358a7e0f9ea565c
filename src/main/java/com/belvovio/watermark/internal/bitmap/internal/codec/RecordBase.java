/*
 * Holds the fields that text records share: position, text, encoded bytes, flags, bounds and
 * per-character offsets. Subclasses fill them when parsing and read them when writing.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class RecordBase {

    /**
     * Position of the text.
     */
    Point location;

    /**
     * Text. Note not all record types fill this field.
     */
    String text = null;

    /**
     * Encoded bytes of the text.
     */
    byte[] data = null;

    /**
     * In the subclasses, certain flag bits decide whether bounds are read and written.
     */
    int flags;

    Rectangle bounds;

    int[] charOffsets;

    public RecordBase() {
    }

    /**
     * Copies count bytes starting at offset; a count of zero gives an empty array, and a range
     * past the end of the source throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] copyRange(byte[] source, int offset, int count) throws RenderException {
        byte[] result = new byte[count];

        for (int i = 0; i < count; i++) {
            result[i] = source[offset++];
        }
        return result;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public Point getLocation() {
        return this.location;
    }

    public String getText() {
        return this.text;
    }

    public Rectangle getBounds() {
        return this.bounds;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getFlags() {
        return this.flags;
    }

    public int[] getCharOffsets() {
        return this.charOffsets;
    }
}
