/*
 * A PrimitiveBase fixed to 4016 that can only be built from within this package.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class DrawRecordB extends PrimitiveBase {
    DrawRecordB() {
        super(4016);
    }
}
