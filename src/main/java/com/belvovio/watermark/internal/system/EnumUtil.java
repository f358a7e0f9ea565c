/*
 * Adds nothing to EnumBase's registry itself; it only supplies three more builder names. All three
 * extend SimpleEnumInfo, take the same two constructor arguments, and forward both add and
 * addValue to addConstant.
 */
package com.belvovio.watermark.internal.system;

/**
 * The enum registry ({@link EnumBase}) under the name the image code calls it by, with the builder
 * names that code uses.
 */
public abstract class EnumUtil extends EnumBase {

    /**
     * A subclass may use this builder or any EnumBase builder of the same kind; since each only
     * forwards to addConstant, the constants registered are the same whichever is chosen.
     */
    public abstract static class EnumDefinition extends SimpleEnumInfo {
        protected EnumDefinition(Class<?> enumClass, Class<? extends Number> underlyingClass) {
            super(enumClass, underlyingClass);
        }

        protected final void addValue(String key, long value) {
            addConstant(key, value);
        }

        protected final void add(String key, long value) {
            addConstant(key, value);
        }
    }

    public abstract static class EnumDescriptor extends SimpleEnumInfo {
        protected EnumDescriptor(Class<?> enumClass, Class<? extends Number> underlyingClass) {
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
     * Identical to EnumDefinition apart from its name; no constants are added here, so the
     * subclass's initializer must add every pair.
     */
    public abstract static class Container2 extends SimpleEnumInfo {
        protected Container2(Class<?> enumClass, Class<? extends Number> underlyingClass) {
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
