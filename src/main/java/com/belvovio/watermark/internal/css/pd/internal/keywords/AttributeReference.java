package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import java.math.BigDecimal;

/**
 * A single CSS value (DOM Level 2 Style, CSSPrimitiveValue): a number with its unit, a string, a
 * URL, a keyword or a color. The primitive types number as in DOM Level 2 up to 18 (1 number,
 * 2 percentage, 3 em, 4 ex, 5 px, 6 cm, 7 mm, 8 in, 9 pt, 10 pc, 11 deg, 12 rad, 13 grad, 14 ms,
 * 15 s, 16 Hz, 17 kHz, 18 dimension), then 19 rem and 20 ch, 21 string, 22 URI, 23 identifier
 * (keyword), 24 attr, 25 counter, 26 rect and 27 RGB color. A value can be read in another unit
 * of its kind: lengths in cm, mm, in, pt, pc and px (1in = 96px), angles, times and frequencies.
 */
public class AttributeReference extends Attribute {
    public static final short CSS_UNKNOWN = 0;
    public static final short CSS_NUMBER = 1;
    public static final short CSS_PERCENTAGE = 2;
    public static final short CSS_STRING = 21;
    public static final short CSS_URI = 22;
    public static final short CSS_IDENT = 23;
    public static final short CSS_RGBCOLOR = 27;

    private static final String[] UNIT_SUFFIXES = {
            "", "", "%", "em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad", "ms", "s",
            "Hz", "kHz", "", "rem", "ch"};

    private final short primitiveType;
    private final float floatValue;
    private final String stringValue;

    protected AttributeReference(short primitiveType, float floatValue, String stringValue) {
        this.primitiveType = primitiveType;
        this.floatValue = floatValue;
        this.stringValue = stringValue;
    }

    public short getPrimitiveType() {
        return primitiveType;
    }

    /** The same as getPrimitiveType. */
    public short getUnitType() {
        return primitiveType;
    }

    @Override
    public short getCssValueType() {
        return CSS_PRIMITIVE_VALUE;
    }

    private boolean isNumeric() {
        return primitiveType >= CSS_NUMBER && primitiveType <= 20 || primitiveType > CSS_RGBCOLOR;
    }

    /**
     * The number in unitType: the value's own unit, or another unit of the same kind.
     *
     * @throws InvalidOperationException ("InvalidAccessError") for a value that is not a number
     * or a unit it does not convert to.
     */
    public float getFloatValue(short unitType) {
        if (!isNumeric()) {
            throw new InvalidOperationException("InvalidAccessError");
        }
        if (unitType == primitiveType) {
            return floatValue;
        }
        double from = scale(primitiveType);
        double to = scale(unitType);
        if (Double.isNaN(from) || Double.isNaN(to) || kind(primitiveType) != kind(unitType)) {
            throw new InvalidOperationException("InvalidAccessError");
        }
        return (float) (floatValue * from / to);
    }

    /** 1 length, 2 angle, 3 time, 4 frequency, 0 other. */
    private static int kind(short type) {
        if (type >= 5 && type <= 10) return 1;
        if (type >= 11 && type <= 13) return 2;
        if (type == 14 || type == 15) return 3;
        if (type == 16 || type == 17) return 4;
        return 0;
    }

    /** The size of a unit in the base unit of its kind: the inch, the degree, the ms, the Hz. */
    private static double scale(short type) {
        switch (type) {
            case 5: return 1 / 96.0;
            case 6: return 1 / 2.54;
            case 7: return 1 / 25.4;
            case 8: return 1;
            case 9: return 1 / 72.0;
            case 10: return 1 / 6.0;
            case 11: return 1;
            case 12: return 180 / Math.PI;
            case 13: return 0.9;
            case 14: return 1;
            case 15: return 1000;
            case 16: return 1;
            case 17: return 1000;
            default: return Double.NaN;
        }
    }

    /**
     * The text of a string, URL or keyword value.
     *
     * @throws InvalidOperationException ("InvalidAccessError") for other values.
     */
    public String getStringValue() {
        if (stringValue == null) {
            throw new InvalidOperationException("InvalidAccessError");
        }
        return stringValue;
    }

    @Override
    public String getCssText() {
        switch (primitiveType) {
            case CSS_STRING:
                return "\"" + stringValue.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            case CSS_URI:
                return "url(" + stringValue + ")";
            case CSS_IDENT:
                return stringValue;
            default:
                if (isNumeric()) {
                    String suffix = primitiveType < UNIT_SUFFIXES.length ? UNIT_SUFFIXES[primitiveType] : "";
                    return formatNumber(floatValue) + suffix;
                }
                return stringValue != null ? stringValue : "";
        }
    }

    /** A number as CSS writes it: no exponent, no trailing zeros ("1", "0.5"). */
    protected static String formatNumber(float value) {
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * The colour of an RGB colour value (DOM Level 2 Style, getRGBColorValue).
     *
     * @throws InvalidOperationException ("InvalidAccessError") for a value that is no colour.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.ColorValue getColorValue() {
        throw new InvalidOperationException("InvalidAccessError");
    }

    /**
     * The parts of a composite value: the red, green, blue and alpha components of an RGB colour
     * (DOM Level 2 Style, getRGBColorValue).
     *
     * @throws InvalidOperationException ("InvalidAccessError") for a value that has none.
     */
    public AttributeList getNestedValue() {
        throw new InvalidOperationException("InvalidAccessError");
    }

    /** The unit type, as getPrimitiveType gives it. */
    public short getType() {
        return getPrimitiveType();
    }

    /** The text of a string, URL or keyword value, as getStringValue gives it. */
    public String getValue() {
        return getStringValue();
    }

    /** The keyword of an identifier value (CSS_IDENT), else null. */
    @Override
    public String getKeyword() {
        return primitiveType == CSS_IDENT ? stringValue : null;
    }

    /** The number in unitType (9 is pt), as getFloatValue gives it. */
    public float toNumber(short unitType) {
        return getFloatValue(unitType);
    }

    /** The number in unitType (9 is pt), as getFloatValue gives it. */
    public float getValue(short unitType) {
        return getFloatValue(unitType);
    }

    /** The unit type, as getPrimitiveType gives it. */
    public short getUnit() {
        return getPrimitiveType();
    }

    /** The unit type, as getPrimitiveType gives it (2 a percentage). */
    public short getCount() {
        return getPrimitiveType();
    }

    /** The number in unitType, as getFloatValue gives it. */
    public float getNumber(short unitType) {
        return getFloatValue(unitType);
    }
}
