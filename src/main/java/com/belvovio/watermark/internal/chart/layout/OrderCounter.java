package com.belvovio.watermark.internal.chart.layout;

/**
 * The index of a series among the chart's series as they were made (c:ser/c:idx, ECMA-376 Part 1,
 * 21.2.2): a new series takes one more than the largest index of the others, and its automatic
 * colour is taken from the chart style's colours at that index. Kept as an unsigned 32-bit
 * number (c:idx is an xsd:unsignedInt).
 */
final class OrderCounter
{
    private long value;

    /**
     * The index, 0 to 4294967295.
     */
    long getValue()
    {
        return value;
    }

    void setValue(long value)
    {
        this.value = value & 0xFFFFFFFFL;
    }
}
