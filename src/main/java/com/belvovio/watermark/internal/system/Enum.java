/*
 * Base for enum-like value types, backed by a static registry that maps each enum class to an
 * EnumInfo. An EnumInfo keeps the constants in a TreeMap from numeric value to name. Name lookup,
 * validity checks, parsing and value listing all go through getInfo. Formatting a value as text
 * uses either simple or flag rules, depending on the EnumInfo subclass.
 */
package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.OverflowException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class Enum extends Struct {

    public static final char[] EnumSeparatorCharArray = ",".toCharArray();

    // ======================================================================
    // Java Enum Info structures
    // ======================================================================

    @SuppressWarnings("serial")
    protected static class EnumRegistry extends HashMap<Class<?>, EnumInfo> {
    }

    private static volatile EnumRegistry enumInfoRegistry = new EnumRegistry();

    public static void register(EnumInfo enumInfo) {
        // Keyed by the class the EnumInfo reports. Registering a second EnumInfo for the same
        // class replaces the first.
        enumInfoRegistry.put(enumInfo.getEnumClass(), enumInfo);
    }

    private static EnumInfo getInfo(Class<?> enumType) {
        // On a miss, the class is loaded by name so that its static initializer runs. Load errors
        // are ignored. If the class is still not registered afterwards, IllegalStateException is
        // thrown.
        if (!enumInfoRegistry.containsKey(enumType)) {
            // Try to load enum type with static initializer
            try {
                Class.forName(enumType.getName());
            } catch (Exception e) {
            }
            // If we didn't manage to get it, fail.
            if (!enumInfoRegistry.containsKey(enumType)) {
                throw new IllegalStateException();
            }
        }

        return enumInfoRegistry.get(enumType);
    }

    private static EnumInfo.ConstantMap getConstants(Class<?> enumType) {
        return getInfo(enumType).constants;
    }

    public static String getName(Class<?> enumType, long value) {
        return getInfo(enumType).getName(value);
    }

    @Deprecated
    public static boolean isDefined(Class<?> enumType, long value) {
        return getConstants(enumType).containsKey(value);
    }

    public static boolean isDefinedFor(Type enumType, long value) {
        return isDefined(enumType.getJavaClass(), value);
    }

    public static boolean containsName(Type enumType, String value) {
        // Matches names exactly through String equality against the map's values, so case matters
        // here.
        return getConstants(enumType.getJavaClass()).containsValue(value);
    }

    /** A boxed value or name checked as isDefinedAny does, on the enum's class. */
    public static boolean isDefined(Class<?> enumType, Object value) {
        return isDefinedAny(TypeFactory.fromClass(enumType), value);
    }

    public static boolean isDefinedAny(Type enumType, Object value) {

        // Only String, Long, Integer, Short and Byte are recognised. Any other boxed type, such as
        // Character or Double, returns false.
        if (value instanceof String)
            return containsName(enumType, (String) value);
        if (value instanceof Long)
            return isDefinedFor(enumType, (long) ((Long) value));
        if (value instanceof Integer)
            return isDefinedFor(enumType, (long) ((Integer) value));
        if (value instanceof Short)
            return isDefinedFor(enumType, (long) ((Short) value));
        if (value instanceof Byte)
            return isDefinedFor(enumType, (long) ((Byte) value));
        return false;
    }

    // #endregion
    // #region Parsing

    public static long parse(Class<?> enumType, String value, Boolean ignoreCase) {
        long setBits = 0;
        String[] parsedValueList = Strings.split(value, EnumSeparatorCharArray);

        // A single value may be given as a plain number
        if (parsedValueList.length == 1) {
            long[] longPart = new long[1];
            if (NumberParser.tryParse(value, 7, null, longPart)) {
                // Do range check
                if (longPart[0] <= Integer.MAX_VALUE && longPart[0] >= Integer.MIN_VALUE) {
                    return longPart[0];
                } else {
                    throw new OverflowException();
                }
            }
        }

        final EnumInfo enumInfo = getInfo(enumType);

        // Each comma-separated part is trimmed and looked up by name, and the values are added
        // together. With A=1 and B=4, "A, B" gives 5. An unknown name throws ArgumentException
        // from getValue.
        for (String val : parsedValueList) {
            final long flagBit = enumInfo.getValue(val.trim(), ignoreCase);
            setBits += flagBit;
        }
        return setBits;
    }

    public static long parseEnum(Type enumType, String value, Boolean ignoreCase) {
        return parse(enumType.getJavaClass(), value, ignoreCase);
    }

    // #endregion
    // #region Enum Type Info

    public static Class<? extends Number> getUnderlyingType(Class<?> enumType) {
        final EnumInfo enumInfo = getInfo(enumType);
        return enumInfo.getUnderlineClass();
    }

    /**
     * The values of the enum's constants in ascending order, as boxed longs (.NET Enum.GetValues).
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil getValues(Class<?> enumType) {
        // The keys come from a TreeMap, so the values are returned in ascending order.
        return com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.wrap(
                getConstants(enumType).keySet().toArray(new Long[0]));
    }

    public static Type getUnderlyingEnum(Type enumType) {
        final Class<? extends Number> underlyingType = getUnderlyingType(enumType.getJavaClass());
        return TypeFactory.fromClass(underlyingType);
    }

    // Base class for Enum Info
    public abstract static class EnumInfo {
        private final Class<?> enumClass;
        private final Class<? extends Number> underlyingClass;
        protected final ConstantMap constants;

        protected EnumInfo(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            this.enumClass = enumClass;
            this.underlyingClass = underlyingClass;
            this.constants = new ConstantMap();
        }

        @SuppressWarnings("serial")
        protected static class ConstantMap extends TreeMap<Long, String> {
        }

        protected final void addConstant(String key, long value) {
            constants.put(value, key);
        }

        public final Class<?> getEnumClass() {
            return enumClass;
        }

        public final Class<? extends Number> getUnderlineClass() {
            return underlyingClass;
        }

        protected abstract String getName(long value);

        public final long getValue(String value, boolean ignoreCase) {
            // A linear scan in ascending value order that returns the first name matching under
            // Strings.compare with the given case rule.
            for (Map.Entry<Long, String> entry : constants.entrySet()) {
                if (Strings.compare(entry.getValue(), value, ignoreCase) == 0) {
                    return entry.getKey();
                }
            }
            throw new ArgumentException("Requested value '{0}' was not found.", value);
        }

    }

    public abstract static class SimpleEnumInfo extends EnumInfo {
        protected SimpleEnumInfo(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        @Override
        protected String getName(long value) {
            if (constants.containsKey(value)) {
                return constants.get(value);
            }
            // A value with no constant is rendered as its decimal number. For example, 9 becomes
            // "9".
            return Long.toString(value);
        }
    }

    public abstract static class FlagEnumInfo extends EnumInfo {
        protected FlagEnumInfo(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        @Override
        protected String getName(long value) {

            // Zero is handled first because it would match every flag in the mask test. It gets
            // its own name if one exists, otherwise "0".
            if (value == 0) {
                return constants.containsKey(value) ? constants.get(value) : Long.toString(value);
            }

            if (constants.containsKey(value)) {
                return constants.get(value);
            }

            // No single constant matches, so collect the set flags one by one.
            final Set<String> names = new LinkedHashSet<String>();

            // Walks the constants in ascending order and clears each matched flag's bits. With
            // 1=A, 2=B, 3=AB and 4=C, the value 7 gives A, then B, then skips AB because its bits
            // are already cleared, then C.
            for (Map.Entry<Long, String> entry : constants.entrySet()) {
                final Long flagVal = entry.getKey();
                final String flagStr = entry.getValue();

                // we ignore the 0 case
                if (flagVal != 0 && (value & flagVal) == flagVal) {
                    names.add(flagStr);
                    value &= ~flagVal;
                }
            }

            // Add any remaining value
            if (value != 0) {
                names.add(Long.toString(value));
            }

            // The names are joined with ", " in the order they were added, which the LinkedHashSet
            // keeps.
            StringBuilder s = new StringBuilder();
            final Iterator<String> it = names.iterator();
            while (it.hasNext()) {
                s.append(it.next());
                if (it.hasNext()) {
                    s.append(", ");
                } else {
                    break;
                }
            }

            return s.toString();
        }
    }

    public Enum self() {
        return this;
    }

    /**
     * Returns this same instance through self, not a copy.
     */
    public java.lang.Object Clone() {
        return this.self();
    }

}
