/*
 * A ShortPairRecord that differs only in the record type it reports.
 */
package com.belvovio.watermark.internal.c.a.s.internal.properties;

public final class ExtendedPointRecord extends ShortPairRecord {
    @Override
    public int getRecordType() {
        return 0x0142;
    }
}
