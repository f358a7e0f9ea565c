package com.belvovio.watermark.internal.util;

/**
 * A set of int values (shape ids seen while linking shapes, and the like).
 */
public class IntSet {
    private final java.util.HashSet<Integer> values = new java.util.HashSet<Integer>();

    public void add(int value) {
        values.add(Integer.valueOf(value));
    }

    public boolean contains(int value) {
        return values.contains(Integer.valueOf(value));
    }
}
