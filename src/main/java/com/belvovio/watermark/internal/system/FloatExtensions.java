package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.system.xml.LongConverter;

/**
 * Float helpers: equality as the platform's float equality (NaN equals NaN), the hash of the bits,
 * and invariant text.
 */
public final class FloatExtensions {
    private FloatExtensions() {
    }

    public static boolean isNaN(float value) {
        return Float.isNaN(value);
    }

    public static boolean isInfinity(float value) {
        return Float.isInfinite(value);
    }

    /** Equal values, or both NaN. */
    public static boolean areEqual(float a, float b) {
        return a == b || (Float.isNaN(a) && Float.isNaN(b));
    }

    public static boolean isEqual(float a, float b) {
        return areEqual(a, b);
    }

    public static boolean equalsFloat(float a, float b) {
        return areEqual(a, b);
    }

    public static boolean floatEquals(float a, float b) {
        return areEqual(a, b);
    }

    /** Zero within the float tolerance the tree uses (FloatUtil.isZero). */
    public static boolean isZero(float value) {
        return com.belvovio.watermark.internal.util.FloatUtil.isZero(value);
    }

    /** Not zero within the tolerance of isZero. */
    public static boolean isNonZero(float value) {
        return !isZero(value);
    }

    /** NaN, the value of a coordinate or size that is not set. */
    public static boolean isUndefined(float value) {
        return Float.isNaN(value);
    }

    /** NaN, the value of a font height or scale that is not set: isUndefined. */
    public static boolean isNotSet(float value) {
        return isUndefined(value);
    }

    /** NaN or infinite: no usable coordinate or size. */
    public static boolean isInvalid(float value) {
        return Float.isNaN(value) || Float.isInfinite(value);
    }

    public static int getHashCode(float value) {
        return Float.floatToIntBits(value);
    }

    public static int hashFloat(float value) {
        return getHashCode(value);
    }

    public static int hash(float value) {
        return getHashCode(value);
    }

    public static int floatHash(float value) {
        return getHashCode(value);
    }

    public static int hashOf(float value) {
        return getHashCode(value);
    }

    public static int floatHashCode(float value) {
        return getHashCode(value);
    }

    public static int hashCodeOf(float value) {
        return getHashCode(value);
    }

    /** Same as {@link #getHashCode(float)}. */
    public static int hashCode(float value) {
        return getHashCode(value);
    }

    /** Same as {@link #areEqual(float, float)}. */
    public static boolean equals(float a, float b) {
        return areEqual(a, b);
    }

    /** Reads invariant text ("INF", "-INF" and "NaN" included). */
    public static float parseFloat(String text) {
        String value = text.trim();
        if ("INF".equals(value) || "Infinity".equals(value)) {
            return Float.POSITIVE_INFINITY;
        }
        if ("-INF".equals(value) || "-Infinity".equals(value)) {
            return Float.NEGATIVE_INFINITY;
        }
        return Float.parseFloat(value);
    }

    public static boolean tryParse(String text, float[] result) {
        try {
            result[0] = parseFloat(text);
            return true;
        } catch (RuntimeException e) {
            result[0] = 0;
            return false;
        }
    }

    public static String floatToString(float value) {
        return LongConverter.formatFloat(value);
    }

    public static String toInvariantString(float value) {
        return floatToString(value);
    }

    public static String toStringFloat(float value) {
        return floatToString(value);
    }

    public static String toText(float value) {
        return floatToString(value);
    }

    public static String toStringInvariant(float value) {
        return floatToString(value);
    }

    public static String format(float value) {
        return floatToString(value);
    }

    public static String toString(float value) {
        return floatToString(value);
    }

    /** The invariant text; the culture given is not otherwise used. */
    public static String toString(float value, Object culture) {
        return floatToString(value);
    }

    /** The invariant text; the culture given is not otherwise used. */
    public static String format(float value, Object culture) {
        return floatToString(value);
    }

    /** Single.Parse(text, styles, provider); the provider is taken as the invariant one. */
    public static float parse(String text, int styles, Object provider) {
        double value = com.belvovio.watermark.internal.util.NumberHelper.parseDouble(text, styles);
        float result = (float) value;
        if (Float.isInfinite(result) && !Double.isInfinite(value)) {
            throw new com.belvovio.watermark.internal.exceptions.OverflowException("Value was either too large or too small for a Single.");
        }
        return result;
    }

    /**
     * The bits of the value in the IEEE 754 single format.
     */
    public static int toIntBits(float value) {
        return Float.floatToIntBits(value);
    }
}
