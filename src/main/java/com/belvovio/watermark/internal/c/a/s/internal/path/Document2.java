package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The BuildAtom record (MS-PPT 2.13.24, type 11011, 0x2B03), an atom whose body is kept as read:
 * buildType, buildId and shapeIdRef (32-bit each), then fExpanded and fUIExpanded (one byte each)
 * and two unused bytes, 16 bytes in all. The accessors carry the names the build list writer
 * gives the fields.
 */
public class Document2 extends PrimitiveBase {
    private static final int LENGTH = 16;

    public Document2() {
        super(11011);
    }

    /** The body, grown to the atom's 16 bytes when it is shorter. */
    private byte[] body() {
        byte[] data = getRawData();
        if (data.length < LENGTH) {
            data = java.util.Arrays.copyOf(data, LENGTH);
            setRawData(data);
        }
        return data;
    }

    private void setInt(int offset, long value) {
        byte[] data = body();
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /** Sets the type of the build (buildType: 1 paragraph, 2 chart, 3 diagram). */
    public void setObjectId(long value) {
        setInt(0, value);
    }

    /** Sets the identifier of the build (buildId). */
    public void setShapeIndex(long value) {
        setInt(4, value);
    }

    /** The shape the build animates (shapeIdRef), unsigned. */
    public long getShapeId() {
        byte[] data = body();
        long value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (data[8 + i] & 0xFF);
        }
        return value;
    }

    /** Sets the shape the build animates (shapeIdRef). */
    public void setShapeId(long value) {
        setInt(8, value);
    }

    /** Sets whether the build is expanded (fExpanded). */
    public void setObjectType(byte value) {
        body()[12] = value;
    }

    /** Sets whether the build is expanded in the user interface (fUIExpanded). */
    public void setExpand(byte value) {
        body()[13] = value;
    }
}
