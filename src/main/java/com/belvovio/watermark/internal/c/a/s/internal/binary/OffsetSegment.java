/*
 * Pairs a position in a SegmentMap with the segment that supplies characters from that position.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

class OffsetSegment {
    int offset;
    Segment2 segment;

    public OffsetSegment(final int offset, final Segment2 segment) {
        this.offset = offset;
        this.segment = segment;
    }

}
