package com.belvovio.watermark.internal.chart.layout;

/**
 * The locks that every kind of drawing object has (ECMA-376 Part 1, 20.1.2.2 AG_Locking, shared
 * by a:spLocks, a:cxnSpLocks and a:picLocks), as the shape copier clears the grouping lock.
 */
public interface FormatType40
{
    void setGroupingLocked(boolean value);
}
