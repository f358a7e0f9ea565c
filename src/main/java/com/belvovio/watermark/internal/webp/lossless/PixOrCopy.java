/*
 * Holds one entry of a pixel stream: a literal ARGB value (mode 0), a color-cache index (mode 1)
 * or a backward copy (mode 2). The int field carries the ARGB value, the index or the distance
 * depending on the mode. The short field holds the length, which is 1 for the first two kinds.
 * Each typed getter asserts the mode first.
 */
package com.belvovio.watermark.internal.webp.lossless;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.diagnostics.Assertions;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.numeric.UnsignedInt;

public class PixOrCopy {
    private final byte mode;
    private short argbOrDistance16;
    private int argbOrDistance;


    /**
     * Stores the distance in the int field and the length in the short field.
     */
    PixOrCopy(int distance, short len) {
        mode = 2;
        setArgbOrDistance(distance);
        setShort(len);
    }

    PixOrCopy(int idx) {
        // Asserts that the index is below 1024 before storing it as the int value.
        UnsignedInt args = UnsignedInt.fromInt(idx).cloneValue();
        Assertions.check(UnsignedInt.toLong(args) >= 0, "Does not meet the condition " + "idx" + " >= " + 0);
        Assertions.check(UnsignedInt.toLong(args) < 1024L, "Does not meet the condition " + "idx" + " < " + "(1 << Vp8LEncConst.MaxColorCacheBits)");
        mode = 1;
        setArgbOrDistance((int)UnsignedInt.toLong(args));
        setShort((short) 1);
    }

    /**
     * Keeps only the low 32 bits of argb.
     */
    PixOrCopy(long argb) {
        mode = 0;
        setArgbOrDistance((int)argb);
        setShort((short)1);
    }

    short getShort() {
        return argbOrDistance16;
    }

    void setShort(short value) {
        argbOrDistance16 = value;
    }

    int getArgbOrDistance() {
        return argbOrDistance;
    }

    void setArgbOrDistance(int value) {
        argbOrDistance = value;
    }

    int getCacheIdx() {
        int idx;
        Assertions.check((mode & 0xFF) == 1, "Does not meet the condition " + "this.mode" + " == " + "(byte) PixOrCopyMode.CacheIdx");
        Assertions.check(this.getArgbOrDistance() < 1024L, "Does not meet the condition " + "this.ArgbOrDistance" + " < " + "(1U << Vp8LEncConst.MaxColorCacheBits)");
        idx = this.getArgbOrDistance();
        return idx;
    }

    int getCopyDistance() {
        Assertions.check((mode & 0xFF) == 2, "Does not meet the condition " + "this.mode" + " == " + "(byte) PixOrCopyMode.Copy");
        return this.getArgbOrDistance();
    }

    boolean isCacheIdx() {
        return (mode & 0xFF) == 1;
    }

    boolean isCopy() {
        return (mode & 0xFF) == 2;
    }

    boolean isLiteral() {
        return (mode & 0xFF) == 0;
    }

    /**
     * Returns the byte at position idx counted from the low end: for 0x80FF4020, idx 0 gives 0x20
     * and idx 3 gives 0x80.
     */
    int getLiteralComponent(int idx) {
        Assertions.check((mode & 0xFF) == 0, "Does not meet the condition " + "this.mode" + " == " + "(byte) PixOrCopyMode.Literal");
        return (this.getArgbOrDistance() >>> (idx * 8)) & 0xFF;
    }
}
