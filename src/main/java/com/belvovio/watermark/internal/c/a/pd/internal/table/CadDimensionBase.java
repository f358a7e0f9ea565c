package com.belvovio.watermark.internal.c.a.pd.internal.table;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.table.ICadObjectState;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;

/**
 * A DIMENSION entity (DXF reference, DIMENSION): its group code 70 holds the dimension type, 0 to
 * 6, plus the bit values 32, 64 and 128.
 */
public abstract class CadDimensionBase extends CadGraphicalEntity {
    private IntValue dimensionFlags = new IntValue(70);

    protected CadDimensionBase() {
        register("AcDbDimension", dimensionFlags);
    }

    /**
     * Also takes over the dimension flags of another dimension, sharing the value as the other
     * values are shared.
     */
    @Override
    public void copyFrom(ICadObjectState state) {
        super.copyFrom(state);
        if (state instanceof CadDimensionBase) {
            dimensionFlags = ((CadDimensionBase) state).dimensionFlags;
        }
    }

    public short getDimensionFlags() {
        return dimensionFlags.getValue();
    }

    public void setDimensionFlags(short value) {
        dimensionFlags.setValue(value);
    }

    /**
     * The type without the bit values: 0 rotated, 1 aligned, 2 angular, 3 diameter, 4 radius,
     * 5 angular 3-point, 6 ordinate.
     */
    public int getDimensionType() {
        return dimensionFlags.getValue() & 0x1F;
    }

    /** The dimension's definition point (group codes 10, 20). */
    public Vector2 getLocation() {
        return Vector2.fromEntity(this);
    }
}
