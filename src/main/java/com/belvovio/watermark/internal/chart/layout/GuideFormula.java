package com.belvovio.watermark.internal.chart.layout;

/**
 * A shape guide (ECMA-376 Part 1, 20.1.9.11 a:gd): its name and its formula, the operator as its
 * index in the list of 20.1.10.28 ST_GeomGuideFormula (0 "*&#47;", 1 "+-", 2 "+&#47;", 3 "?:", 4 abs,
 * 5 at2, 6 cat2, 7 cos, 8 max, 9 min, 10 mod, 11 pin, 12 sat2, 13 sin, 14 sqrt, 15 tan, 16 val)
 * and its three arguments. An argument is a number, or a reference to an adjust value or guide
 * encoded as the geometry's paths encode them.
 */
class GuideFormula
{
    private final String name;
    private final byte formula;
    private final long x;
    private final long y;
    private final long z;

    GuideFormula(String name, byte formula, long x, long y, long z)
    {
        this.name = name;
        this.formula = formula;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    String getName()
    {
        return name;
    }

    byte getFormula()
    {
        return formula;
    }

    long getX()
    {
        return x;
    }

    long getY()
    {
        return y;
    }

    long getZ()
    {
        return z;
    }
}
