package com.belvovio.watermark.internal.dotnet.ms.system;

/** A type as a value: the Java class it stands for. Two types are equal when their classes are. */
public class TypeInfo {
    private final Class<?> javaClass;

    protected TypeInfo(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public final Class<?> getJavaClass() {
        return javaClass;
    }

    /** Whether the object is an instance of this type (.NET Type.IsInstanceOfType); false for null. */
    public final boolean isInstanceOfType(Object value) {
        return value != null && javaClass.isInstance(value);
    }

    public final String getName() {
        return javaClass.getSimpleName();
    }

    /**
     * Whether the type is a value type (.NET Type.IsValueType): a primitive type, Decimal or a
     * structure (a ValueType).
     */
    public final boolean isValueType() {
        return javaClass.isPrimitive() && javaClass != void.class
                || javaClass == com.belvovio.watermark.internal.system.Decimal.class
                || com.belvovio.watermark.internal.system.ValueType.class.isAssignableFrom(javaClass);
    }

    public final String getFullName() {
        return javaClass.getName();
    }

    /** Whether a value of the other type is a value of this one (.NET Type.IsAssignableFrom). */
    public final boolean isAssignableFrom(TypeInfo other) {
        return other != null && getJavaClass().isAssignableFrom(other.getJavaClass());
    }

    public final boolean equalsType(TypeInfo other) {
        return other != null && other.javaClass == javaClass;
    }

    public final boolean isSame(TypeInfo other) {
        return equalsType(other);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypeInfo && ((TypeInfo) obj).javaClass == javaClass;
    }

    @Override
    public int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public String toString() {
        return javaClass.getName();
    }
}
