/*
 * Holds a DXF boolean group value, false until set, and writes it as the text 1 or 0.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.values;

/**
 * A boolean flag (group codes 290-299), written as 0 or 1.
 */
public class BoolValue extends DxfValue {
    private boolean value;

    public BoolValue(int groupCode) {
        super(groupCode);
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public String toDxfText() {
        // DxfValueFactory.setText reads any nonzero number as true, so "7" is written back as "1".
        return value ? "1" : "0";
    }
}
