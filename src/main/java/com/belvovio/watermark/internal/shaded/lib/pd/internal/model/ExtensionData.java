package com.belvovio.watermark.internal.shaded.lib.pd.internal.model;

/**
 * A drawing object's extended data (DXF reference, "Extended Data"): its groups.
 */
public class ExtensionData {
    private final PdfArray subEntities;

    public ExtensionData(PdfArray subEntities) {
        this.subEntities = subEntities;
    }

    /** The groups, in order. */
    public PdfArray getSubEntities() {
        return this.subEntities;
    }

    /** The groups (as getSubEntities). */
    public PdfArray getArray() {
        return this.subEntities;
    }
}
