package com.belvovio.watermark.internal.video.vp8;

/**
 * The loop-filter parameters of one macroblock (RFC 6386, section 15): the filter level, the
 * interior limit, and whether the edges inside the macroblock are filtered (1) or not (0).
 */
public class HuffmanGroup {
    private byte level;
    private byte limit;
    private byte innerFilter;

    byte getLevel() {
        return level;
    }

    void setLevel(byte value) {
        level = value;
    }

    byte getLimit() {
        return limit;
    }

    void setLimit(byte value) {
        limit = value;
    }

    byte getInnerFilter() {
        return innerFilter;
    }

    void setInnerFilter(byte value) {
        innerFilter = value;
    }
}
