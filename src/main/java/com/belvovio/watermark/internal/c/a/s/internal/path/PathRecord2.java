/*
 * Declares a PrimitiveBase record that only passes 4011 to its base constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class PathRecord2 extends PrimitiveBase
{

    PathRecord2()
    {
        super(4011);
    }

}
