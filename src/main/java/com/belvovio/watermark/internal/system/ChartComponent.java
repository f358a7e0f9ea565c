package com.belvovio.watermark.internal.system;

/**
 * The base of the value-like classes (structs): each one copies itself by {@link #Clone()} and
 * {@link #clone()}.
 */
public abstract class ChartComponent implements Cloneable {

    public abstract Object Clone();

    public abstract Object clone();
}
