package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * The compound line of an EMF+ pen (MS-EMFPLUS 2.2.2.9 EmfPlusCompoundLineData): increasing values
 * from 0 to 1 that split the pen's width into parallel lines.
 */
public class CompoundLineData {
    private final float[] compoundLineData;

    public CompoundLineData(float[] compoundLineData) {
        this.compoundLineData = compoundLineData;
    }

    public float[] getCompoundLineData() {
        return compoundLineData;
    }
}
