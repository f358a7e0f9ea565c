package com.belvovio.watermark.internal.c.a.pd.internal.tables;

/**
 * One group of DXF data (DXF reference, "Group Codes in Numerical Order"): its group code and its
 * value as text (a name such as SECTION, a number, a handle).
 */
public class PdfItem {
    private final int code;
    private String value;

    public PdfItem(int code, String value) {
        this.code = code;
        this.value = value;
    }

    /** The group code. */
    public int getCode() {
        return this.code;
    }

    /** The group code, as getCode gives it. */
    public int getType() {
        return this.code;
    }

    /** The value as text. */
    public String getName() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.code + " " + this.value;
    }

    /** The group code, as getCode gives it. */
    public int getTypeCode() {
        return this.code;
    }

    /** The value as a 16-bit integer; 0 where it is none. */
    public short getShortValue() {
        try {
            return Short.parseShort(this.value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The value as a number; 0 where it is none. */
    public double getDoubleValue() {
        try {
            return Double.parseDouble(this.value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The value as text, as getName gives it. */
    public String getStringValue() {
        return this.value;
    }

    /** The value as a number (as getDoubleValue). */
    public double getValue() {
        return getDoubleValue();
    }
}
