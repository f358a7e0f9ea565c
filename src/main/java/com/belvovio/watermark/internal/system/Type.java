package com.belvovio.watermark.internal.system;

/** A type as a value: the Java class it stands for. Two types are equal when their classes are. */
public final class Type {
    private final Class<?> javaClass;

    Type(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    public String getName() {
        return javaClass.getSimpleName();
    }

    public String getFullName() {
        return javaClass.getName();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Type && ((Type) obj).javaClass == javaClass;
    }

    @Override
    public int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public String toString() {
        return javaClass.getName();
    }

    public boolean isSame(Type other) {
        return other != null && other.javaClass == javaClass;
    }
}
