package com.belvovio.watermark.internal.shaded.vendor.imaging.errors;

/**
 * Thrown where processing a tile would pass the memory limit; the factor tells how many times
 * smaller the tile has to be.
 */
public class MemoryLimitException extends RuntimeException {
    private final int reduceMemoryFactor;

    public MemoryLimitException(String message, int reduceMemoryFactor) {
        super(message);
        this.reduceMemoryFactor = reduceMemoryFactor;
    }

    /** The factor as a long, kept as an int (the largest int where it is larger). */
    public MemoryLimitException(String message, long reduceMemoryFactor) {
        this(message, (int) Math.min(reduceMemoryFactor, Integer.MAX_VALUE));
    }

    public int getReduceMemoryFactor() {
        return this.reduceMemoryFactor;
    }
}
