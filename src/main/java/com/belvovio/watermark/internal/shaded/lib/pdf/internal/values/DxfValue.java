package com.belvovio.watermark.internal.shaded.lib.pdf.internal.values;

/**
 * A value of a DXF object with its group code (DXF reference, "Group Codes in Numerical Order"):
 * the code says what the value means and, by its range, what type it has.
 */
public abstract class DxfValue {
    private final int groupCode;
    private boolean optional;

    protected DxfValue(int groupCode) {
        this.groupCode = groupCode;
    }

    public int getGroupCode() {
        return groupCode;
    }

    /**
     * Whether the value may be left out of the DXF data, as the reference marks some values
     * "optional".
     */
    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean value) {
        optional = value;
    }

    /**
     * The value as DXF writes it on the line after its group code.
     */
    public abstract String toDxfText();
}
