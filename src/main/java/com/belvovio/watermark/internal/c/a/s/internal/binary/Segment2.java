/*
 * Holds a half-open character range [start, end). The characters come from the source stream when
 * data is null, otherwise from data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

class Segment2 {
    
    public int start;
    public int end;
    public final char[] data;
    
    Segment2(final int start, final int end, final char[] data) {
        this.start = start;
        this.end = end;
        this.data = data;
    }
    
    public int length() {
        return end - start;
    }
}
