/*
 * Exposes the low byte of the copied flags as a byte, converted by TypeUtils.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.util.TypeUtils;

public class ColorRecord extends DrawingStyleBase {
    public ColorRecord(Record record) {
        super(record);
    }

    public final byte getLevelByte() {
        // 6 is the type code of byte
        return TypeUtils.castToByte(getLowByte(), 6);
    }
}
