package com.belvovio.watermark.internal.c.a.pd.internal.metrics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base of enumerations written as classes: each constant is a public static final instance
 * holding its value. register, called once the constants exist, records each constant's field
 * name, which toString then gives, and lets fromValue find a constant by its value.
 */
public abstract class ConstantEnum<T extends ConstantEnum<T>> {
    private static final Map<Class<?>, Map<Integer, ConstantEnum<?>>> REGISTRY =
            new HashMap<Class<?>, Map<Integer, ConstantEnum<?>>>();

    private final int value;
    private String name;

    protected ConstantEnum() {
        this(0);
    }

    protected ConstantEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    protected static <T extends ConstantEnum<T>> void register(Class<T> type) {
        Map<Integer, ConstantEnum<?>> byValue = new LinkedHashMap<Integer, ConstantEnum<?>>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers) || field.getType() != type) {
                continue;
            }
            try {
                ConstantEnum<?> constant = (ConstantEnum<?>) field.get(null);
                if (constant != null) {
                    if (constant.name == null) {
                        constant.name = field.getName();
                    }
                    if (!byValue.containsKey(constant.value)) {
                        byValue.put(constant.value, constant);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        synchronized (REGISTRY) {
            REGISTRY.put(type, byValue);
        }
    }

    /**
     * The registered constant of type with that value, or null.
     */
    public static <T extends ConstantEnum<T>> T fromValue(Class<T> type, int value) {
        Map<Integer, ConstantEnum<?>> byValue;
        synchronized (REGISTRY) {
            byValue = REGISTRY.get(type);
        }
        return byValue == null ? null : type.cast(byValue.get(value));
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ((ConstantEnum<?>) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return name != null ? name : Integer.toString(value);
    }
}
