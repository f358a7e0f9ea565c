package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * An EMF+ pen object (MS-EMFPLUS 2.2.1.7 EmfPlusPen): its pen data and the brush it fills with.
 */
public class PenObject {
    private final PenData penData;
    private final BrushObject brush;

    public PenObject(PenData penData, BrushObject brush) {
        this.penData = penData;
        this.brush = brush;
    }

    public PenData getPenData() {
        return penData;
    }

    public BrushObject getBrush() {
        return brush;
    }
}
