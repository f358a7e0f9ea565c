/*
 * Base for CSS values: it holds one unit fixed at construction and treats two values as equal when
 * their units share a type code, a test that subclasses can tighten. Its static helpers build
 * Length values with the default precision of 72 digits.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.css;

import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.util.TypeConverter;

public abstract class CssValue {

    private final CssUnit unit;

    protected CssValue(CssUnit unitType) {
        this.unit = unitType;
    }

    /**
     * The options must already carry the unit, as AbsoluteLengthOptions sets it in its
     * constructor.
     */
    public CssValue(CssValueOptions options) {
        this(options.getUnit());
    }

    public CssUnit getUnit() {
        return unit;
    }

    public boolean isCompatibleWith(CssValue other) {
        if (ObjectHelper.referenceEquals(null, other)) return false;
        if (ObjectHelper.referenceEquals(this, other)) return true;
        if (TypeConverter.toInt32(this.getUnit().getTypeCode(), 6) !=
                TypeConverter.toInt32(other.getUnit().getTypeCode(), 6))
            return false;
        // Only the type code is checked here, so 5 cm and 2 px pass; AbsoluteLength overrides this
        // to also compare normalized values.
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        CssValue value = TypeConverter.cast(obj, (Class<CssValue>) CssValue.class);
        return this.isCompatibleWith(value);
    }

    @Override
    public int hashCode() {
        return getUnit().hashCode();
    }

    @Override
    public String toString() {
        return getUnit().toString();
    }

    /**
     * Each helper goes through Length's two-argument constructor, so precision is 72.
     */
    public static Length fromCentimeters(double value) {
        return new Length(value, CssUnit.CM);
    }

    public static Length fromMillimeters(double value) {
        return new Length(value, CssUnit.MM);
    }

    public static Length fromInches(double value) {
        return new Length(value, CssUnit.IN);
    }

    public static Length fromPoints(double value) {
        return new Length(value, CssUnit.PT);
    }

    public static Length fromPixels(double value) {
        return new Length(value, CssUnit.PX);
    }

    public static class CssValueOptions {
        private CssUnit unit;

        public CssUnit getUnit() {
            return unit;
        }

        public void setUnit(CssUnit unit) {
            this.unit = unit;
        }
    }
}
