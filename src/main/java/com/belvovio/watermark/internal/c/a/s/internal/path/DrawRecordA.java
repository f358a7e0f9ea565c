/*
 * A PrimitiveBase fixed to 4020 that can only be built from within this package.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class DrawRecordA extends PrimitiveBase {
    DrawRecordA() {
        super(4020);
    }
}
