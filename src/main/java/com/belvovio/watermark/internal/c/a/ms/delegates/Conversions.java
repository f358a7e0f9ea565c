/*
 * Provides runtime type tests, casts, numeric conversions and default values. as, is and cast
 * check an object against a Class, and treat ArrayWrapper and raw Java arrays as two forms of the
 * same thing by wrapping one or unwrapping the other. The castTo methods take a boxed value plus
 * an integer type code that says how the box is to be read, then narrow or widen it. Unsigned
 * sources go through bit masks, and non-finite or out-of-range floating values map to a fixed
 * result. defaultValue returns zero values, or builds instances of CloneableBase subclasses, using
 * two synchronized static collections.
 */
package com.belvovio.watermark.internal.c.a.ms.delegates;

import com.belvovio.watermark.internal.common.ported.ms.core.BoxingUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.NullReferenceException;
import com.belvovio.watermark.internal.dotnet.ms.system.CloneableBase;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.dotnet.ms.system.TypeInfo;
import com.belvovio.watermark.internal.dotnet.ms.system.UnsignedLong;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.exceptions.InvalidCastException;

public final class Conversions {
    /**
     * Records classes that defaultValue has already passed to Class.forName, so later calls skip
     * that load; every access locks the set itself.
     */
    private static final java.util.HashSet<Class<?>> initializedTypes = new java.util.HashSet<Class<?>>();
    /**
     * Lookup of per-class factories that defaultValue tries before falling back to reflection;
     * reads lock the map itself.
     */
    private static final java.util.HashMap<Class, TypeFactory> typeFactories = new java.util.HashMap<Class, TypeFactory>();

    /**
     * Returns obj viewed as aClass, or null when it is not one, rather than throwing.
     */
    public static <T> T as(Object obj, Class<T> aClass) {
        // A null obj yields null before aClass is validated, so as(null, null) returns null
        // instead of throwing.
        if (obj == null) return null;

        if (aClass == null) {
            throw new IllegalStateException("type can't be null");
        }

        // Special arrays handling
        if (aClass == ArrayWrapper.class) {
            // Any obj that is neither an ArrayWrapper nor a raw array yields null here.
            return (T) toArrayWrapper(obj);
        } else if (aClass.isArray()) {
            // An ArrayWrapper is unwrapped first, so a wrapper holding an int[] passes when
            // int[].class is asked for.
            return (T) asArray(obj, aClass);
        }

        // Explicitly forbid usage of "as" with nullable types
        if (aClass.isPrimitive() || BoxingUtils.getUnboxedClass(aClass) != null) {
            // Any class for which BoxingUtils reports an unboxed counterpart is refused along with
            // the primitives, so only other reference classes reach the instance test below.
            throw new IllegalStateException("reference type or nullable type required");
        }

        // isInstance also accepts subclasses and interface implementations, which are returned
        // unchanged.
        return aClass.isInstance(obj) ? (T) obj : null;
    }

    /**
     * Passes an existing ArrayWrapper through, wraps a raw Java array with fromArray, and gives
     * null for anything else.
     */
    private static ArrayWrapper toArrayWrapper(Object value) {
        if (value instanceof ArrayWrapper) {
            return (ArrayWrapper) value;
        } else if (value.getClass().isArray()) {
            return ArrayWrapper.fromArray(value);
        } else {
            return null;
        }
    }

    /**
     * True for either array form, whatever the element type.
     */
    private static boolean isArrayLike(Object value) {
        return value instanceof ArrayWrapper || value.getClass().isArray();
    }

    /**
     * Returns the underlying Java array when it is an instance of the requested array class, else
     * null. Array covariance applies: a String[] asked for as Object[].class is returned, while an
     * int[] asked for as Object[].class gives null.
     */
    private static Object asArray(Object value, Class type) {
        if (value instanceof ArrayWrapper) {
            value = ArrayWrapper.unwrap((ArrayWrapper) value);
        }

        return value.getClass().isArray() && type.isInstance(value) ? value : null;
    }

    /**
     * Applies the same test as asArray but returns the boolean instead of the array.
     */
    private static boolean isArrayOfType(Object value, Class type) {
        if (value instanceof ArrayWrapper) {
            value = ArrayWrapper.unwrap((ArrayWrapper) value);
        }
        return value.getClass().isArray() && type.isInstance(value);
    }

    /**
     * Unlike as, this accepts primitive classes: the class is swapped for the one
     * BoxingUtils.getBoxedClass gives, so an Integer tested against int.class can answer true.
     */
    public static <T> boolean is(Object obj, Class<T> aClass) {
        // null object isn't instance of any type
        if (obj == null) return false;

        if (aClass == null) {
            throw new IllegalStateException("type can't be null");
        }

        // Special arrays handling
        if (aClass == ArrayWrapper.class) {
            return isArrayLike(obj);
        } else if (aClass.isArray()) {
            return isArrayOfType(obj, aClass);
        }


        // get type which should be assignable to our object
        Class t = aClass.isPrimitive() ? BoxingUtils.getBoxedClass(aClass) : aClass;

        // check assignable
        return t.isInstance(obj);
    }

    /**
     * Performs an unchecked cast. Apart from converting between the two array forms, obj is
     * returned as is, so a mismatch only surfaces as a ClassCastException where the caller uses
     * the result as T.
     */
    public static <T> T cast(Object obj, Class<T> aClass) {
        // null object isn't instance of any type
        if (obj == null) {
            // Null is refused for value types, as the TypeInfo from getTypeInfo reports them, and
            // passed through for reference types. This test runs before the null-aClass check
            // below.
            if (getTypeInfo(aClass).isValueType())
                throw new IllegalStateException("Value type object can't be null");
            else
                return null;// cast to reference null type
        }
        if (aClass == null) {
            throw new IllegalStateException("type can't be null");
        }

        // Special arrays handling
        if (aClass.equals(ArrayWrapper.class) && obj.getClass().isArray()) {
            return (T) ArrayWrapper.fromArray(obj);
        } else if (aClass.isArray() && obj instanceof ArrayWrapper) {
            return (T) ArrayWrapper.unwrap((ArrayWrapper) obj);
        }

        return (T) obj;
    }

    /**
     * Narrows a boxed value to a byte by keeping its low eight bits. typeCode must match the
     * runtime class of value, because every case casts the box directly; an unknown code throws
     * InvalidCastException. The casts show that unsigned 16-bit values arrive as Integer and
     * unsigned 32- and 64-bit values as Long. Example: Int32 300 gives 300 & 0xFF = 44.
     */
    public static byte castToByte(Object value, int typeCode) {
        switch (typeCode) {
            case 4: // Char
                return (byte) ((char) value);
            case 5: // SByte
                return (byte) value;
            case 6: // Byte
                return (byte) value;
            case 7: // Int16
                return (byte) ((short) value);
            case 8: // UInt16
                return (byte) (((int) value) & 0xFF);
            case 9: // Int32
                return (byte) (int) value;
            case 10: // UInt32
                return (byte) ((long) value & 0xFF);
            case 11: // Int64
                return (byte) ((long) value);
            case 12: // UInt64
                return (byte) ((long) value);
            case 13: // Single
                float f = (float) value;
                if (FloatExtensions.isInfinity(f) || FloatExtensions.isNaN(f)) {
                    return 0;
                }
                // NaN, infinities and anything above Integer.MAX_VALUE give 0. Otherwise the value
                // is truncated through long and masked: 257.9f gives 257, which becomes 1, and
                // -1.5f gives -1, whose low byte 0xFF reads as byte -1.
                if (f > ((float) Integer.MAX_VALUE)) {
                    return 0;
                } else {
                    return (byte) (((long) f) & 0xFF);
                }
            case 14: // Double
                double d = (double) value;
                if (DoubleExtensions.isNaN(d) || DoubleExtensions.isInfinity(d)) {
                    return 0;
                }
                // Unlike Single, Double is cut off at Long.MAX_VALUE and truncated with longValue
                // before masking. Example: 511.0 gives 511 & 0xFF = 255, which reads as byte -1.
                if (d >= ((double) Long.MAX_VALUE)) {
                    return 0;
                } else {
                    Double dd = (double) value;
                    return (byte) (dd.longValue() & 0xFF);
                }
            case 15: // Decimal
                return Decimal.toByte(((Decimal) value).copy());
        }

        throw new InvalidCastException();
    }

    /**
     * Narrows to a short by keeping the low sixteen bits of integer sources. Byte is read unsigned
     * here, so a Byte holding -1 gives 255, while SByte keeps its sign.
     */
    public static short castToInt16(Object value, int typeCode) {
        switch (typeCode) {
            case 4: // Char
                return (short) ((char) value);
            case 5: // SByte
                return ((Byte) value).shortValue();
            case 6: // Byte
                return (short) (((byte) value) & 0xFF);
            case 7: // Int16
                return (short) value;
            case 8: // UInt16
                return (short) (((int) value) & 0xFFFF);
            case 9: // Int32
                return (short) (int) value;
            case 10: // UInt32
                return (short) ((long) value & 0xFFFF);
            case 11: // Int64
                return (short) ((long) value);
            case 12: // UInt64
                return (short) ((long) value);
            case 13: // Single
                float f = (float) value;
                if (FloatExtensions.isInfinity(f) || FloatExtensions.isNaN(f)) {// NAN && +\-\INF
                    return 0;
                }
                // Values above Integer.MAX_VALUE give 0. Otherwise the value is truncated through
                // long and its low 16 bits are kept: 65537.0f gives 65537 & 0xFFFF = 1.
                if (f > Integer.MAX_VALUE) {
                    return 0;
                } else {
                    return (short) (((long) f) & 0xFFFF);
                }
            case 14: // Double
                double d = (double) value;
                if (DoubleExtensions.isNaN(d) || DoubleExtensions.isInfinity(d)) {
                    return 0;
                }
                // Double is capped at Integer.MAX_VALUE and truncated with intValue before the
                // short cast keeps the low 16 bits. Example: 70000.7 gives 70000, which becomes
                // 4464.
                if (d > ((double) Integer.MAX_VALUE)) {
                    return 0;
                } else {
                    Double dd = (double) value;
                    return (short) (dd.intValue());
                }
            case 15: // Decimal
                return Decimal.toInt16(((Decimal) value).copy());
        }

        throw new InvalidCastException();
    }

    /**
     * Returns an unsigned 16-bit value held in an int. The 65535 mask keeps integer and floating
     * results in 0..65535. Example: Int16 -1 gives 65535, and Byte -1 gives 255 because that case
     * masks with 0xFF.
     */
    public static int castToUInt16(Object value, int typeCode) {
        switch (typeCode) {
            case 4: // Char
                return (char) value;
            case 5: // SByte
                return ((Byte) value).intValue() & 65535;
            case 6: // Byte
                return ((Byte) value) & 0xFF;
            case 7: // Int16
                return ((Short) value) & 65535;
            case 8: // UInt16
                return ((Integer) value) & 65535; // 0xFFFF;
            case 9: // Int32
                return ((Integer) value) & 65535;
            case 10: // UInt32
                return (int) ((Long) value & 65535); //0xFFFF;
            case 11: // Int64
                return (int) ((Long) value & 65535);
            case 12: // UInt64
                return (int) ((Long) value & 65535);
            case 13: // Single
                float f = (float) value;
                if (FloatExtensions.isInfinity(f) || FloatExtensions.isNaN(f)) {// NAN && +\-\INF
                    return 0;
                }
                // A Single is truncated through long and masked, so -1.0f gives 65535. NaN,
                // infinities and values above Integer.MAX_VALUE give 0.
                if (f > ((float) Integer.MAX_VALUE)) {
                    return 0;
                } else {
                    return ((int) (((long) f) & 65535)); //0xFFFF);
                }
            case 14: // Double
                double d = (double) value;
                if (DoubleExtensions.isNaN(d) || DoubleExtensions.isInfinity(d)) {// NAN && +\-\INF
                    return 0;
                }
                // Double uses the Long.MAX_VALUE cut-off instead. Example: 65536.5 gives 65536,
                // which masks to 0.
                if (d >= ((double) Long.MAX_VALUE)) {
                    return 0;
                } else {
                    return ((int) (((long) d) & 65535)); //0xFFFF);
                }
            case 15: // Decimal
                return Decimal.toUInt16(((Decimal) value).copy());
        }

        throw new InvalidCastException();
    }

    /**
     * Converts to int. Integer sources keep their low 32 bits, so UInt32 4294967295L gives -1.
     * Byte reads as 0..255 and SByte keeps its sign.
     */
    public static int castToInt32(Object value, int typeCode) {
        switch (typeCode) {
            case 4: // Char
                return (char) value;
            case 5: // SByte
                return (int) ((Byte) value);
            case 6: // Byte
                return ((Byte) value) & 0xFF;
            case 7: // Int16
                return ((Short) value).intValue();
            case 8: // UInt16
                return ((Integer) value).intValue() & 65535; // 0xFFFF;
            case 9: // Int32
                return (int) value;
            case 10: // UInt32
                Long val = (Long) value;
                return (int) (val & 0xFFFFFFFFL);
            case 11: // Int64
                return (int) ((Long) value).intValue();
            case 12: // UInt64
                return (int) ((Long) value).intValue();
            case 13: // Single
                float f = (float) value;
                if (FloatExtensions.isInfinity(f) || FloatExtensions.isNaN(f)) {// NAN && +\-\INF
                    // NaN and infinities map to Integer.MIN_VALUE here, not to 0 as in the
                    // narrower conversions.
                    return Integer.MIN_VALUE;
                }


                // Rounds toward zero, using floor for positives and ceil otherwise, then accepts
                // only -2147483647..2147483647. Example: -3.7f gives -3, while 3e9f is out of
                // range and gives Integer.MIN_VALUE.
                Double d = f > 0 ? Math.floor(f) : Math.ceil(f);
                if (d >= -2147483647 && d <= 2147483647) {
                    return d.intValue();
                }

                return Integer.MIN_VALUE;
            case 14: // Double
                double dd = (double) value;

                if (DoubleExtensions.isInfinity(dd) || DoubleExtensions.isNaN(dd)) {// NAN && +\-\INF
                    return Integer.MIN_VALUE;
                }

                // Double follows the same rule as Single: 2147483647.9 truncates to 2147483647 and
                // is kept.
                Double ddd = dd > 0 ? Math.floor(dd) : Math.ceil(dd);
                if (ddd >= -2147483647 && ddd <= 2147483647) {
                    return ddd.intValue();
                }

                return Integer.MIN_VALUE;
            case 15: // Decimal
                return Decimal.toInt32(((Decimal) value).copy());
        }

        throw new InvalidCastException();
    }

    /**
     * Returns an unsigned 32-bit value held in a long. Signed sources are sign-extended and then
     * masked, so Int32 -1 gives 4294967295, and an Int64 of 0x100000005 gives 5.
     */
    public static long castToUInt32(Object value, int typeCode) {
        switch (typeCode) {
            case 4: // Char
                return ((char) value);
            case 5: // SByte
                return ((Byte) value).longValue() & 0xFFFFFFFFL;
            case 6: // Byte
                return ((Byte) value) & 0xFF;
            case 7: // Int16
                return ((Short) value).longValue() & 0xFFFFFFFFL;
            case 8: // UInt16
                return ((Integer) value).longValue() & 0xFFFFFFFFL;
            case 9: // Int32
                return ((Integer) value).longValue() & 0xFFFFFFFFL;
            case 10: // UInt32
                return (Long) value & 0xFFFFFFFFL;
            case 11: // Int64
                return (Long) value & 0xFFFFFFFFL;
            case 12: // UInt64
                return (Long) value & 0xFFFFFFFFL;
            case 13: // Single
                float f = (float) value;
                if (FloatExtensions.isInfinity(f) || FloatExtensions.isNaN(f)) {// NAN && +\-\INF
                    return 0;
                }

                // Truncates toward zero and accepts -4294967295..4294967295 before masking, so
                // -1.0f gives 4294967295. NaN, infinities and larger magnitudes give 0.
                Double d = f > 0 ? Math.floor(f) : Math.ceil(f);
                if (d >= -4294967295l && d <= 4294967295l) {
                    return d.longValue() & 0xFFFFFFFFL;
                }

                return 0;
            case 14: // Double
                double dd = (double) value;

                if (DoubleExtensions.isNaN(dd) || DoubleExtensions.isInfinity(dd)) {// NAN && +\-\INF
                    return 0;
                }
                // Double has no magnitude window, only the Long.MAX_VALUE cut-off, and masks the
                // truncated long. Example: 4294967296.0 gives 0, and -2.0 gives 4294967294.
                if (dd >= ((double) Long.MAX_VALUE)) {
                    return 0;
                } else {
                    return (long) dd & 0xFFFFFFFFL; //0xFFFF_FFFF;
                }
            case 15: // Decimal
                // The Decimal result is also masked to 32 unsigned bits.
                return Decimal.toUInt32(((Decimal) value).copy()) & 0xFFFFFFFFL;
        }

        throw new InvalidCastException();
    }

    /**
     * Widens to long. Byte, UInt16 and UInt32 sources are masked so they stay non-negative. UInt64
     * comes back with its bits unchanged, so values above Long.MAX_VALUE read as negative.
     */
    public static long castToInt64(Object value, int typeCode) {
        switch (typeCode) {
            case 4: // Char
                return ((char) value);
            case 5: // SByte
                return (long) (Byte) value;
            case 6: // Byte
                return ((Byte) value) & 0xFF;
            case 7: // Int16
                return ((Short) value).longValue();
            case 8: // UInt16
                return ((int) value) & 65535; // 0xFFFF
            case 9: // Int32
                return ((Integer) value).longValue();
            case 10: // UInt32
                return (Long) value & 0xFFFFFFFFL; //0xFFFF_FFFF
            case 11: // Int64
                return (Long) value;
            case 12: // UInt64
                return (Long) value;
            case 13: // Single
                float f = (float) value;
                if (FloatExtensions.isInfinity(f) || FloatExtensions.isNaN(f)) {// NAN && +\-\INF
                    // NaN and infinities map to Long.MIN_VALUE, which is also the result for
                    // magnitudes outside the accepted window.
                    return Long.MIN_VALUE;
                }

                Double d = f > 0 ? Math.floor(f) : Math.ceil(f);
                // The long literal converts to the double 2^63, so this test admits exactly -2^63
                // but rejects 2^63 itself.
                if (d >= -9223372036854775808l && d < 9223372036854775807l) {
                    return d.longValue();
                }

                return Long.MIN_VALUE;
            case 14: // Double
                double dd = (double) value;

                if (DoubleExtensions.isInfinity(dd) || DoubleExtensions.isNaN(dd)) {// NAN && +\-\INF
                    return Long.MIN_VALUE;
                }

                Double ddd = dd > 0 ? Math.floor(dd) : Math.ceil(dd);
                // The Double test is strict at both ends, but exactly -2^63 still ends at
                // Long.MIN_VALUE through the fallback below.
                if (ddd > -9223372036854775808l && ddd < 9223372036854775807l) {
                    return ddd.longValue();
                }

                return Long.MIN_VALUE;
            case 15: // Decimal
                return Decimal.toInt64(((Decimal) value).copy());
        }

        throw new InvalidCastException();
    }

    /**
     * Converts to float. Unsigned sources are masked first, so UInt32 4294967295L becomes about
     * 4.29e9 rather than -1. UInt64 goes through UnsignedLong so its bits are read as unsigned.
     * Integers wider than 24 bits may round: Int32 16777217 gives 16777216f.
     */
    public static float castToFloat(Object value, int typeCode) {
        switch (typeCode) {
            case 4: // Char
                return (float) (char) value;
            case 5: // SByte
                return (float) (byte) value;
            case 6: // Byte
                return ((Byte) value) & 0xFF;
            case 7: // Int16
                return (float) (short) value;
            case 8: // UInt16
                return ((int) value) & 65535; // 0xFFFF
            case 9: // Int32
                return (float) (Integer) value;
            case 10: // UInt32
                return ((Long) value) & 0xFFFFFFFFL; //0xFFFF_FFFF
            case 11: // Int64
                return (float) (Long) value;
            case 12: // UInt64
                return (float) new UnsignedLong((Long) value).floatValue();
            case 13: // Single
                return (float) value;
            case 14: // Double
                return (float) (double) value;
            case 15: // Decimal
                return Decimal.toSingle(((Decimal) value).copy());
        }

        throw new InvalidCastException();
    }

    /**
     * Converts to double with the same unsigned handling as castToFloat. Integer sources up to 32
     * bits widen exactly, e.g. UInt32 0xFFFFFFFFL gives 4294967295.0. Int64 and UInt64 values
     * beyond 2^53 may round.
     */
    public static double castToDouble(Object value, int typeCode) {
        switch (typeCode) {
            case 4: // Char
                return (char) value;
            case 5: // SByte
                return (byte) value;
            case 6: // Byte
                return ((Byte) value) & 0xFF;
            case 7: // Int16
                return (short) value;
            case 8: // UInt16
                return ((int) value) & 65535; // 0xFFFF
            case 9: // Int32
                return (Integer) value;
            case 10: // UInt32
                return ((Long) value) & 0xFFFFFFFFL; //0xFFFF_FFFF;
            case 11: // Int64
                return (double) (Long) value;
            case 12: // UInt64
                return (double) new UnsignedLong((Long) value).doubleValue();
            case 13: // Single
                return (float) value;
            case 14: // Double
                return (Double) value;
            case 15: // Decimal
                return Decimal.toDouble(((Decimal) value).copy());
        }

        throw new InvalidCastException();
    }

    /**
     * Returns what Clone gives for CloneableBase values. Any other object, including null, is
     * returned unchanged.
     */
    public static Object boxing(Object obj) {
        if (obj instanceof CloneableBase) {
            return ((CloneableBase) obj).Clone();
        } else {
            return obj;
        }
    }

    /**
     * Throws NullReferenceException on null. Otherwise this is an unchecked cast and clazz is not
     * consulted.
     */
    public static <T> T unboxing(Object obj, Class<T> clazz) {
        if (obj == null) throw new NullReferenceException();
        return (T) obj;
    }

    /**
     * Resolves type information through the TypeFactory in the system package; cast relies on its
     * isValueType answer.
     */
    public static TypeInfo getTypeInfo(Class<?> type) {
        return com.belvovio.watermark.internal.system.TypeFactory.fromClass(type);
    }

    /**
     * Primitive classes and their boxes both give a non-null zero, so Integer.class gives 0, not
     * null. Decimal gives a copy of Decimal.ZERO, CloneableBase subclasses get a new instance, and
     * every other class gives null.
     */
    public static Object defaultValue(Class<?> aClass) {
        if (aClass.equals(byte.class) || aClass.equals(Byte.class)) return (byte) 0;
        if (aClass.equals(short.class) || aClass.equals(Short.class)) return (short) 0;
        if (aClass.equals(int.class) || aClass.equals(Integer.class)) return 0;
        if (aClass.equals(long.class) || aClass.equals(Long.class)) return (long) 0;

        if (aClass.equals(char.class) || aClass.equals(Character.class)) return (char) 0;
        if (aClass.equals(boolean.class) || aClass.equals(Boolean.class)) return false;

        if (aClass.equals(float.class) || aClass.equals(Float.class)) return 0f;
        if (aClass.equals(double.class) || aClass.equals(Double.class)) return 0d;

        if (aClass.equals(Decimal.class)) return Decimal.ZERO.copy();

        // Before a CloneableBase class is first constructed, it is loaded through Class.forName.
        // Any failure of that load is swallowed, and the class is still recorded.
        if (CloneableBase.class.isAssignableFrom(aClass)) {
            boolean record;
            synchronized (Conversions.initializedTypes) {
                record = initializedTypes.contains(aClass);
            }
            if (!record) {
                // load the class once so its static initializers run
                try {
                    // The one-argument Class.forName initializes the class, which runs its static
                    // initializers, using the caller's class loader.
                    Class.forName(aClass.getName());
                } catch (Exception ignored) {
                    // Ignored
                }
                synchronized (Conversions.initializedTypes) {
                    initializedTypes.add(aClass);
                }
            }

            try {
                // A registered factory takes precedence. Otherwise newInstance needs an accessible
                // no-argument constructor, and any failure from either path is rethrown wrapped in
                // RuntimeException.
                TypeFactory factory = getCachedFactory(aClass);
                if (factory != null) {
                    return factory.createInstance();
                } else {
                    return aClass.newInstance();
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }

        }

        return null;
    }

    /**
     * Returns the factory registered for exactly this class, or null; a subclass does not inherit
     * its parent's entry.
     */
    private static TypeFactory getCachedFactory(Class<?> type) {
        synchronized (Conversions.typeFactories) {
            return Conversions.typeFactories.get(type);
        }
    }


}
