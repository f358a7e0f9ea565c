package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * The type of a path point (MS-EMFPLUS 2.2.2.31 EmfPlusPathPointType): the point type in the low
 * four bits (0 start, 1 line, 3 Bezier) and the flags in the high four (0x8 closes the subpath).
 */
public class PathPointType {
    private final int type;
    private final int flags;

    public PathPointType(byte value) {
        this.type = value & 0x0F;
        this.flags = (value >> 4) & 0x0F;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }
}
