package com.belvovio.watermark.internal.shaded.lib.pdf.internal.values;

/**
 * A 32-bit integer value (group codes 90-99, 420-429, 440-459, 1071), such as a count or a true
 * color.
 */
public class ColorValue extends DxfValue {
    private int value;

    public ColorValue(int groupCode) {
        super(groupCode);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toDxfText() {
        return Integer.toString(value);
    }
}
