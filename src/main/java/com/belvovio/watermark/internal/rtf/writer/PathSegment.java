package com.belvovio.watermark.internal.rtf.writer;

public class PathSegment {
    private int intValue;
    private int intValue2;

    public PathSegment(int intValue, int intValue2) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

    /**
     * The segment's command (MS-ODRAW MSOPATHINFO as the VML path parser gives it: 0 line to, 1
     * curve to, 2 move to, 3 close, 4 end; 0xA0 and an escape: 0xA1 ae, 0xA2 al, 0xA3 at, 0xA4 ar,
     * 0xA5 wa, 0xA6 wr, 0xA7 qx, 0xA8 qy, 0xA9 qb, 0xAA nf, 0xAB ns).
     */
    public int getType() {
        return intValue;
    }

    /**
     * How many times the command repeats over the vertices (lines, curves, arcs).
     */
    public int getCount() {
        return intValue2;
    }

}
