/*
 * Holds a DXF double-precision group value, 0.0 until set.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.values;

/**
 * A double-precision value (group codes 10-59, 110-149, 210-239, 460-469, 1010-1059).
 */
public class DoubleProperty extends DxfValue {
    private double value;

    public DoubleProperty(int groupCode) {
        super(groupCode);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toDxfText() {
        // Double.toString gives the shortest text that reads back to the same double, so 2 is
        // written as "2.0" and 1e7 as "1.0E7".
        return Double.toString(value);
    }
}
