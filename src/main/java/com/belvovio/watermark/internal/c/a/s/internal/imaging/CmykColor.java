/*
 * CMYK colour packed into one long, one byte per channel with cyan highest. of validates each
 * channel and packs it, and the getters shift the matching byte back out. The packed flag marks
 * instances built by of. The public no-argument constructor therefore yields value 0 with packed
 * false, which equals and hashCode treat as different from of(0, 0, 0, 0).
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public class CmykColor extends com.belvovio.watermark.internal.system.ChartComponent {

    private boolean packed;
    private long packedValue;

    private CmykColor(long packed) {
        this.packedValue = packed;
        this.packed = true;
    }

    public CmykColor() {

    }

    /**
     * The byte is signed, so channel values above 127 come back negative; mask with 0xFF to get 0
     * to 255. For example, cyan 200 reads as -56.
     */
    public byte getCyan() {
        return (byte) ((this.packedValue >> 24) & 0xFF);
    }

    public byte getMagenta() {
        return (byte) ((this.packedValue >> 16) & 0xFF);
    }

    public byte getYellow() {
        return (byte) ((this.packedValue >> 8) & 0xFF);
    }

    public byte getBlack() {
        return (byte) ((this.packedValue >> 0) & 0xFF);
    }

    private static final CmykColor EMPTY = new CmykColor();

    public static CmykColor of(int cyan, int magenta, int yellow, int black) {
        checkComponent(cyan, "cyan");
        checkComponent(magenta, "magenta");
        checkComponent(yellow, "yellow");
        checkComponent(black, "black");

        return new CmykColor(pack(cyan, magenta, yellow, black));
    }

    @Override
    public int hashCode() {
        return com.belvovio.watermark.internal.c.a.s.internal.support.LongHelper.hashLong(this.packedValue) ^ com.belvovio.watermark.internal.c.a.s.internal.support.BooleanHelper.hashBoolean(this.packed);
    }

    private static void checkComponent(int component, String name) {
        if (component < 0 || component > 255) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("name");
        }
    }

    private static long pack(int cyan, int magenta, int yellow, int black) {
        // The int result is sign-extended to long, and the mask keeps only the low 32 bits, so
        // cyan 200 gives a positive value with 0xC8 in bits 24 to 31.
        return (cyan << 24 | magenta << 16 | yellow << 8 | black << 0) & 0xFFFFFFFFL;
    }

    /**
     * Copies both the flag and the value, so a copy equals its source.
     */
    public void copyTo(CmykColor obj) {
        obj.packed = this.packed;
        obj.packedValue = this.packedValue;
    }

    public CmykColor copy() {
        CmykColor copy = new CmykColor();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(CmykColor obj) {
        return obj.packed == this.packed && obj.packedValue == this.packedValue;
    }

    @Override
    public boolean equals(Object obj) {
        assert (obj != null);
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof CmykColor)) {
            return false;
        }
        return isEqualTo((CmykColor) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

}
