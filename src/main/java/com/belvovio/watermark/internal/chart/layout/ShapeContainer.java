package com.belvovio.watermark.internal.chart.layout;

/**
 * The non-visual data of a drawing object as its shape tree stores it: the shape id
 * (p:cNvPr @id, ECMA-376 Part 1, 19.3.1.12, an unsigned 32-bit value) and a number no other shape
 * made in this run has.
 */
abstract class ShapeContainer
{
    private static long lastUniqueId;

    private long id;

    private final long uniqueId = nextUniqueId();

    private static synchronized long nextUniqueId()
    {
        return ++lastUniqueId;
    }

    int getId()
    {
        return (int) id;
    }

    void setId(long value)
    {
        id = value & 0xFFFFFFFFL;
    }

    long getUniqueId()
    {
        return uniqueId;
    }
}
