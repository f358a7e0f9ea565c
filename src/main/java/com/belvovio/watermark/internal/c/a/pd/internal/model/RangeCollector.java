package com.belvovio.watermark.internal.c.a.pd.internal.model;

/**
 * Where the entries of an object map are collected as they are read.
 */
public interface RangeCollector {
    void add(Range range);
}
