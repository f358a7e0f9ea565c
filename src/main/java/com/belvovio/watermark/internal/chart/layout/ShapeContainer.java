package com.belvovio.watermark.internal.chart.layout;

/**
 * The non-visual data of a drawing object as its shape tree stores it: the shape id
 * (p:cNvPr @id, ECMA-376 Part 1, 19.3.1.12).
 */
abstract class ShapeContainer
{
    private long id;

    long getId()
    {
        return id;
    }

    void setId(long value)
    {
        id = value;
    }
}
