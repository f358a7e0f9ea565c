/*
 * Concrete length that supplies AbsoluteLength's conversion through one static UnitConverter,
 * passing it a digit count kept per instance. It also offers static comparison helpers that work
 * on normalized values.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.css;

import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.lib.core.pd.internal.units.UnitConverter;

/**
 * Extends AbsoluteLength, since Normalizer.isGreaterOrEqual accepts it.
 * Conversions go through one shared UnitConverter, using this instance's precision.
 */
public final class Length extends AbsoluteLength {
    private static final UnitConverter converter = new UnitConverter();
    /**
     * Set in configure, which runs inside the AbsoluteLength constructor; the field has no
     * initializer, since one would run after that constructor and overwrite the value.
     */
    private int precision;

    public Length(double value, CssUnit unitType) {
        // Defaults the precision to 72 digits.
        this(value, unitType, 72);
    }

    public Length(double value, CssUnit unitType, int digits) {
        super(new LengthOptions(value, digits, unitType));
    }

    @Override
    public void configure(CssValueOptions options) {
        // The cast holds because both constructors pass a LengthOptions; precision must be set
        // here because normalization calls convert before this class's constructor body continues.
        this.precision = ((LengthOptions) options).getDigits();
        super.configure(options);
    }

    /**
     * Converts the value from source unit to target unit.
     */
    @Override
    protected double convert(double value, CssUnit sourceUnit, CssUnit targetUnit) {
        return converter.convert(value, sourceUnit, this.precision, targetUnit);
    }

    ///region Normalization

    public static boolean isGreaterOrEqual(Length leftValue, Length rightValue) {
        // Compares normalized integers only, with no type-code check; for example, 150000 >=
        // 120000 means 15 pt >= 12 pt.
        return AbsoluteLength.Normalizer.isGreaterOrEqual(leftValue, rightValue);
    }

    ///endregion

    ///region Comparing

    public static boolean valuesEqual(Length left, Length right) {
        // Two nulls are equal and a null left is not; otherwise equal means the same type code and
        // the same normalized value.
        if (ObjectHelper.referenceEquals(left, right)) return true;
        if (ObjectHelper.referenceEquals(left, null)) return false;
        return left.isCompatibleWith(right);
    }

    public static boolean valuesNotEqual(Length left, Length right) {
        return !valuesEqual(left, right);
    }

    ///endregion

    private final static class LengthOptions extends AbsoluteLengthOptions {
        private int digits;

        public int getDigits() {
            return digits;
        }

        public LengthOptions(double value, int digits, CssUnit unit) {
            super(value, unit);
            this.digits = digits;
        }
    }
}
