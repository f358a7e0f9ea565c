/*
 * A PrimitiveBase record whose constructor always passes the fixed value 4018.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class FixedTypeRecord extends PrimitiveBase {
    FixedTypeRecord() {
        super(4018);
    }

}
