/*
 * Gives enum classes one static entry point for registering their constant tables, plus a set of
 * abstract builders for describing those tables. A subclass creates an anonymous builder for its
 * class and underlying number type and adds each name/value pair in an instance initializer. It
 * then passes the builder to register or registerConstants, as MidpointRounding does from its
 * static block. The first six builders extend SimpleEnumInfo and the last three extend
 * FlagEnumInfo. Within each group they differ only in name, and add and addValue both forward to
 * addConstant, so all three spellings store the same pair.
 */
package com.belvovio.watermark.internal.system;

/**
 * The enum registry ({@link Enum}) under the name this code calls it by. Its nested builders are
 * the simple and the flags enum infos under the names the subclasses use; a builder's constants are
 * added by {@code addConstant}, {@code addValue} or {@code add}.
 */
public abstract class EnumBase extends Enum {

    /**
     * This only forwards to the inherited register and adds no checks, so a table registered
     * through either name is handled the same way.
     */
    public static void registerConstants(EnumInfo enumInfo) {
        register(enumInfo);
    }

    /**
     * Builder for a plain enum table; the constructor needs the enum class being described and the
     * boxed number type of its values, e.g. MidpointRounding passes MidpointRounding.class and
     * Short.class.
     */
    public abstract static class ConstantsBuilder extends SimpleEnumInfo {
        protected ConstantsBuilder(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        /**
         * Values are taken as long whatever the underlying type, so a short constant such as 1 is
         * passed as 1L.
         */
        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    /**
     * Despite its name, this builder accepts any underlying number class; nothing here restricts
     * it to Long.
     */
    public abstract static class LongConstantsBuilder extends SimpleEnumInfo {
        protected LongConstantsBuilder(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    public abstract static class ValueTable extends SimpleEnumInfo {
        protected ValueTable(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    public abstract static class SimpleEnum extends SimpleEnumInfo {
        protected SimpleEnum(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    public abstract static class ValueDefinition extends SimpleEnumInfo {
        protected ValueDefinition(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    public abstract static class Definition extends SimpleEnumInfo {
        protected Definition(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    /**
     * Flags variant: same constructor arguments and adders as the simple builders, but it extends
     * FlagEnumInfo, so the table it builds is of the flag kind.
     */
    public abstract static class FlagsEnumInfo extends FlagEnumInfo {
        protected FlagsEnumInfo(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    public abstract static class FlagsBuilder extends FlagEnumInfo {
        protected FlagsBuilder(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    public abstract static class FlagsEnum extends FlagEnumInfo {
        protected FlagsEnum(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }
}
