package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * What one read of a decoder gave: the number of values written (level) and whether the request
 * was met (flagged).
 */
public class DecodeResult {
    public int level;
    public boolean flagged;

    public DecodeResult() {
    }

    public DecodeResult(int level, boolean flagged) {
        this.level = level;
        this.flagged = flagged;
    }

    public DecodeResult copy() {
        return new DecodeResult(level, flagged);
    }
}
