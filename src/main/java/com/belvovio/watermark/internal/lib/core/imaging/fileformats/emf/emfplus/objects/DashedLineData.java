package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * A custom dash pattern of an EMF+ pen (MS-EMFPLUS 2.2.2.16 EmfPlusDashedLineData): dash and gap
 * lengths in units of the pen width.
 */
public class DashedLineData {
    private final float[] dashedLineData;

    public DashedLineData(float[] dashedLineData) {
        this.dashedLineData = dashedLineData;
    }

    public float[] getDashedLineData() {
        return dashedLineData;
    }
}
