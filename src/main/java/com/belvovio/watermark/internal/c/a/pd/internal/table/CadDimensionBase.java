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

    /** The actual measurement (group code 42); 0 where not given. */
    public double getMeasurement() {
        return getDouble(42);
    }

    /** The text entered for the dimension (group code 1), "<>" standing for the measurement; null where none. */
    public String getTextOverride() {
        return getText(1);
    }

    /** The name of the dimension style (group code 3); null where none. */
    public String getTextStyleName() {
        return getText(3);
    }

    /**
     * The dimension's extended data (DXF reference, "Extended Data": the groups of codes 1000 to
     * 1071, such as a dimension's ACAD DSTYLE overrides), in the order read.
     */
    public com.belvovio.watermark.internal.shaded.lib.pd.internal.model.ExtensionData getExtensionData() {
        com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfArray items =
                new com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfArray();
        for (String marker : getSubclassMarkers()) {
            for (com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue value : getValues(marker)) {
                if (value.getGroupCode() >= 1000 && value.getGroupCode() <= 1071) {
                    items.getItems().addItem(new com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem(
                            value.getGroupCode(), value.toDxfText()));
                }
            }
        }
        return new com.belvovio.watermark.internal.shaded.lib.pd.internal.model.ExtensionData(items);
    }
}
