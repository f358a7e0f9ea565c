package com.belvovio.watermark.internal.pdf.internal.scripting;

import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.util.TypeConverter;

public class NumericConversion {
    /**
     * Recognizes boxed Byte, Short, Integer, Long, Decimal, Double and Float; anything else, such
     * as a String, is returned untouched by the converters.
     */
    private static boolean isNumeric(Object obj) {
        return TypeConverter.isType(obj, Byte.class) ||
                TypeConverter.isType(obj, Short.class) ||
                TypeConverter.isType(obj, Integer.class) ||
                TypeConverter.isType(obj, Long.class) ||
                TypeConverter.isType(obj, Byte.class) ||
                TypeConverter.isType(obj, Integer.class) ||
                TypeConverter.isType(obj, Long.class) ||
                TypeConverter.isType(obj, Long.class) ||
                TypeConverter.isType(obj, Decimal.class) ||
                TypeConverter.isType(obj, Double.class) ||
                TypeConverter.isType(obj, Float.class);
    }

    /**
     * The integral subset, Byte, Short, Integer and Long, which toInteger returns as they are.
     */
    private static boolean isIntegral(Object obj) {
        return TypeConverter.isType(obj, Byte.class) ||
                TypeConverter.isType(obj, Short.class) ||
                TypeConverter.isType(obj, Integer.class) ||
                TypeConverter.isType(obj, Long.class) ||
                TypeConverter.isType(obj, Byte.class) ||
                TypeConverter.isType(obj, Integer.class) ||
                TypeConverter.isType(obj, Long.class) ||
                TypeConverter.isType(obj, Long.class);
    }

    public static Object toDouble(Object obj) {
        if (!isNumeric(obj)) {
            return obj;
        }

        // Example: Integer 5 becomes Double 5.0 and Float 1.5f becomes Double 1.5. A Long, Short,
        // Byte or Decimal keeps its type, so the result is not always a Double.
        if (TypeConverter.isType(obj, Float.class)) {
            return new Double(TypeConverter.unbox(obj, float.class).floatValue());
        } else if (TypeConverter.isType(obj, Integer.class)) {
            return new Double(TypeConverter.unbox(obj, int.class).intValue());
        }
        // other numeric types are returned unchanged
        return obj;
    }

    public static Object toFloat(Object obj) {
        if (!isNumeric(obj)) {
            return obj;
        }

        // Example: Double 2.5 becomes Float 2.5f and Integer 7 becomes Float 7.0f; other numeric
        // types keep their type.
        if (TypeConverter.isType(obj, Double.class)) {
            return new Float(TypeConverter.unbox(obj, double.class).doubleValue());
        } else if (TypeConverter.isType(obj, Integer.class)) {
            return new Float(TypeConverter.unbox(obj, int.class).intValue());
        }
        // other numeric types are returned unchanged
        return obj;
    }

    public static Object toInteger(Object obj) {
        // Integral boxes are returned unchanged, so a Long 5 stays a Long instead of becoming an
        // Integer.
        if (!isNumeric(obj) || isIntegral(obj)) {
            return obj;
        }

        // Only Double, Float and Decimal reach here; each is unboxed as double and narrowed with
        // intValue into an Integer.
        return new Integer(TypeConverter.unbox(obj, double.class).intValue());
    }

    /**
     * The number a script value stands for, as toDouble gives it.
     */
    public static Object toNumber(Object obj) {
        return toDouble(obj);
    }

    /** The script number of a value (toNumber), as the bindings read an index or a delay. */
    public static Object normalize(Object obj) {
        return toNumber(obj);
    }
}
