package com.belvovio.watermark.internal.chart.layout;

/**
 * An adjust value of a shape's geometry (ECMA-376 Part 1, 20.1.9.5 a:avLst, a guide of formula
 * "val"): its name and value.
 */
class AdjustValue
{
    private final String name;
    private final long value;

    AdjustValue(String name, long value)
    {
        this.name = name;
        this.value = value;
    }

    String getName()
    {
        return name;
    }

    long getValue()
    {
        return value;
    }
}
