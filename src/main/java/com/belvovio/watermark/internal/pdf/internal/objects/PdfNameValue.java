package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A number object (ISO 32000-1, 7.3.3), integer or real, as a direct object.
 */
public class PdfNameValue extends PdfEntry {
    private final double value;

    public PdfNameValue(double value) {
        super(null);
        this.value = value;
    }

    @Override
    public boolean isNumber() {
        return true;
    }

    @Override
    public Number getNumber() {
        return Double.valueOf(value);
    }

    @Override
    public PdfNameValue toNumber() {
        return this;
    }

    public double getValue() {
        return value;
    }

    public double toDouble() {
        return value;
    }

    public double doubleValue() {
        return value;
    }

    public float toFloat() {
        return (float) value;
    }

    /** The value as an integer, its fraction dropped (an integer object has none). */
    public int toInt() {
        return (int) value;
    }

    /** The same as toInt. */
    public int intValue() {
        return (int) value;
    }

    /** The same as toInt. */
    public int getIntValue() {
        return toInt();
    }

    /** The value of a number object. */
    public static double toDouble(PdfNameValue number) {
        return number.value;
    }

    /** The same as toDouble(PdfNameValue). */
    public static double getDouble(PdfNameValue number) {
        return number.value;
    }

    /** The same as toDouble. */
    public double getDoubleValue() {
        return toDouble();
    }
}
