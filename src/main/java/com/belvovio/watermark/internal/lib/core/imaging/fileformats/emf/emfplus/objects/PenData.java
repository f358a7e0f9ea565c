package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * The data of an EMF+ pen (MS-EMFPLUS 2.2.2.35 EmfPlusPenData): its width and, where the pen data
 * flags say so, the optional data.
 */
public class PenData {
    private final float penWidth;
    private final PenOptionalData optionalData;

    public PenData(float penWidth, PenOptionalData optionalData) {
        this.penWidth = penWidth;
        this.optionalData = optionalData;
    }

    public float getPenWidth() {
        return penWidth;
    }

    /** The optional data, or null when the pen data flags set none of its fields. */
    public PenOptionalData getOptionalData() {
        return optionalData;
    }
}
