/*
 * Text-runs record of type 0x61 whose isExtended answers true for every parse, size and write
 * call.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

public final class ExtTextOutRecord extends TextRunsRecordBase {
    @Override
    public int getRecordType() {
        return 0x61;
    }

    @Override
    protected boolean isExtended() {
        return true;
    }
}
