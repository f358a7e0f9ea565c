package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ParaBuildAtom record (MS-PPT 2.13.24, type 11017, 0x2B09), an atom whose body is kept as
 * read: paraBuild and buildLevel (32-bit each), then fAnimBackground, fReverse,
 * fUserSetAnimBackground and fAutomatic (one byte each), then delayTime (32-bit), 16 bytes in all.
 * The accessors carry the names the build list writer gives the fields.
 */
public class ImageSize extends PrimitiveBase {
    private static final int LENGTH = 16;

    public ImageSize() {
        super(11017);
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

    private long getInt(int offset) {
        byte[] data = body();
        long value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    private void setInt(int offset, long value) {
        byte[] data = body();
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /** How the paragraphs are built (paraBuild, a ParaBuildEnum), unsigned. */
    public long getBuildType() {
        return getInt(0);
    }

    public void setBuildType(long value) {
        setInt(0, value);
    }

    /** The paragraph level built (buildLevel), unsigned. */
    public long getBuildLevel() {
        return getInt(4);
    }

    public void setBuildLevel(long value) {
        setInt(4, value);
    }

    /** Whether the background is animated (fAnimBackground). */
    public byte getAnimBackground() {
        return body()[8];
    }

    public void setAnimBackground(byte value) {
        body()[8] = value;
    }

    /** Whether the paragraphs are built in reverse order (fReverse). */
    public byte getReverse() {
        return body()[9];
    }

    public void setReverse(byte value) {
        body()[9] = value;
    }

    /** Sets whether the animated background was set by the user (fUserSetAnimBackground). */
    public void setAutoUpdateAnimBackground(byte value) {
        body()[10] = value;
    }

    /** Sets whether the build runs automatically (fAutomatic). */
    public void setReserved(byte value) {
        body()[11] = value;
    }
}
