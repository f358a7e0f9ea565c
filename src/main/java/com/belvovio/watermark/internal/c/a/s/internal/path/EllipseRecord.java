/*
 * Declares a PrimitiveBase record that only passes 11013 to its base constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class EllipseRecord extends PrimitiveBase
{

    EllipseRecord()
    {
        super(11013);
    }

}
