package com.belvovio.watermark.internal.c.a.pd.internal.shading;

/**
 * The type of a shading (ISO 32000-1 8.7.4.5, ShadingType): 1 function-based, 2 axial, 3 radial,
 * 4 to 7 meshes.
 */
public final class ShadingType {
    private final int value;

    public ShadingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
