package com.belvovio.watermark.internal.system;

/**
 * The base of the value-like classes (structs): each one copies itself by {@link #Clone()}, and
 * overrides {@code clone()} to hand back a copy.
 */
public abstract class Struct<T> implements Cloneable {

    public abstract Object Clone();
}
