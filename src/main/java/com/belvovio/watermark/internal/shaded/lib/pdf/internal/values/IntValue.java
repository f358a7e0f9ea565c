/*
 * Holds a 16-bit DXF integer group value, 0 until set, written as signed decimal text.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.values;

/**
 * A 16-bit integer value (group codes 60-79, 170-179, 270-289, 370-389, 400-409, 1060-1070).
 */
public class IntValue extends DxfValue {
    private short value;

    public IntValue(int groupCode) {
        super(groupCode);
    }

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

    @Override
    public String toDxfText() {
        // The value always lies in -32768..32767; setText's narrowing cast stores 40000 as -25536,
        // and that is written back.
        return Short.toString(value);
    }
}
