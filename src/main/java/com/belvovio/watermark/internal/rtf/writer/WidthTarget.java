package com.belvovio.watermark.internal.rtf.writer;

/**
 * What takes a width given as a percentage of the room it stands in.
 */
interface WidthTarget {
    void setPercent(double value);
}
