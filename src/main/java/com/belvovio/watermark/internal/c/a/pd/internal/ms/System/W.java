package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * .NET Action&lt;T&gt;: a step run on one value, as a list's ForEach takes it.
 */
public abstract class W<T> {
    public abstract void m1(T arg);
}
