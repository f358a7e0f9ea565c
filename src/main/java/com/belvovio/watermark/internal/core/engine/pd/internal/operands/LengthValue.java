package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

/**
 * A numeric property value (XSL 1.1, 5.9.11: a number, or a length given as a plain number). Two
 * values are equal when their numbers are, so shared instances can stand for equal values.
 */
public class LengthValue extends Operand {
    private final Number value;

    private LengthValue(Number value) {
        this.value = value;
    }

    public static LengthValue fromInt(int value) {
        return new LengthValue(Integer.valueOf(value));
    }

    public static LengthValue fromNumber(double value) {
        return new LengthValue(Double.valueOf(value));
    }

    public Number getValue() {
        return this.value;
    }

    @Override
    public Number asNumber() {
        return this.value;
    }

    /**
     * The number read as a length: that many points.
     */
    @Override
    public com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue asDimension() {
        return UnitLength.fromPoints(this.value.doubleValue());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LengthValue && ((LengthValue) obj).value.equals(this.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.value.toString();
    }
}
