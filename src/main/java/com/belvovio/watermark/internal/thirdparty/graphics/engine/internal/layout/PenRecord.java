package com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout;

/**
 * The data of an EMF+ pen (MS-EMFPLUS 2.2.2.33 EmfPlusPenData): the PenData flags of 2.1.2.7 that
 * say which optional values follow, the unit and width of the pen, and those optional values.
 */
public class PenRecord {
    private int flags;
    private int unit;
    private float width;
    private PenOptions options;

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final int getUnit() {
        return unit;
    }

    public final void setUnit(int value) {
        unit = value;
    }

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    public final PenOptions getOptions() {
        return options;
    }

    public final void setOptions(PenOptions value) {
        options = value;
    }
}
