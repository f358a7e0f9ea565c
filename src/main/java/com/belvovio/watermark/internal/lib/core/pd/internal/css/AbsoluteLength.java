/*
 * Holds a numeric length with its unit and precomputes an integer form of it in the unit's base
 * unit, so that comparing, hashing and converting use that integer instead of the raw double. The
 * constructor first runs configure and then Normalizer.normalize, which calls the subclass's
 * convert to reach the base unit. A subclass must therefore have everything its convert needs
 * stored once configure returns.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.css;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.lib.core.pd.internal.ms.System.LongUtils;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.lib.core.pd.internal.common.HashCombiner;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.util.TypeConverter;

public abstract class AbsoluteLength extends CssValue {
    /**
     * Value counted in steps of 1/scale of the base unit; 1.5 pt, whose base pt has scale 10000,
     * is stored as 15000.
     */
    private final long normalized;
    private final double value;
    private final int hashValue;

    public AbsoluteLength(AbsoluteLengthOptions options) {
        super(options);

        this.value = options.getValue();
        // This must run before normalizing, because the subclass's convert may read what configure
        // stores; it runs inside this superclass constructor, before any subclass field
        // initializers.
        this.configure(options);
        this.normalized = Normalizer.normalize(this.value, new AbsoluteLength[]{this});
        // Computed once, because neither unit nor normalized can change after construction.
        this.hashValue = HashCombiner.combine(this.getUnit().hashCode(), LongUtils.hashCodeOf(this.normalized));
    }

    public double getValue() {
        return value;
    }

    public void configure(CssValueOptions options) {
    }

    @Override
    public boolean isCompatibleWith(CssValue other) {
        AbsoluteLength value = TypeConverter.cast(other, (Class<AbsoluteLength>) AbsoluteLength.class);
        if (ObjectHelper.referenceEquals(null, value)) return false;
        if (ObjectHelper.referenceEquals(this, value)) return true;
        if (TypeConverter.toInt32(this.getUnit().getTypeCode(), 6) !=
                TypeConverter.toInt32(value.getUnit().getTypeCode(), 6))
            return false;
        // Same-type units are compared in their shared base unit, so a px length and a pt length
        // match when their normalized steps are equal.
        return this.normalized == value.normalized;
    }

    @Override
    public int hashCode() {
        return this.hashValue;
    }

    @Override
    public String toString() {
        // Prints only the raw number in the unit it was given, with no unit suffix.
        return Convert.formatDouble(this.getValue(), HtmlDocument.defaultLocale);
    }

    public double convertTo(CssUnit unitType) {
        if (ObjectHelper.referenceEquals(null, unitType)) throw new ArgumentNullException("unitType");

        // Rebuilds the base-unit value from the rounded integer, e.g. 15000 / 10000 = 1.5 pt, so
        // results keep at most the base scale's precision.
        double baseScaleFactor = (double) this.normalized / this.getUnit().getBaseUnit().getScale();
        return convert(baseScaleFactor, this.getUnit().getBaseUnit(), unitType);
    }

    protected abstract double convert(double value, CssUnit sourceUnit, CssUnit targetUnit);

    public static class Normalizer {
        /**
         * Only items[0] is read. A unit that is not its own base is first converted to its base
         * and rounded to three decimals; the result is then multiplied by the base scale and
         * rounded to a long.
         */
        public static long normalize(double value, AbsoluteLength[] items) {
            if (CssUnit.isNotSameUnit(items[0].getUnit().getBaseUnit(), items[0].getUnit()))
                value = MathHelper.round(items[0].convert(value, items[0].getUnit(), items[0].getUnit().getBaseUnit()),
                        3, (short) 1);

            return Math.round(value * items[0].getUnit().getBaseUnit().getScale());
        }

        public static boolean isGreaterOrEqual(AbsoluteLength leftValue, AbsoluteLength rightValue) {
            // Compares the stored integers only, with no check of unit or type code.
            return leftValue.normalized >= rightValue.normalized;
        }
    }

    public static class AbsoluteLengthOptions extends CssValueOptions {
        private double value;

        public double getValue() {
            return value;
        }

        public AbsoluteLengthOptions(double value, CssUnit unitType) {
            this.value = value;
            this.setUnit(unitType);
        }
    }

    /** The length in unitType, as convertTo gives it. */
    public double getValue(CssUnit unitType) {
        return convertTo(unitType);
    }
}
