package com.belvovio.watermark.internal.c.a.ms.delegates;

/**
 * Makes the default instance of a type for {@link Conversions#defaultValue(Class)}.
 */
public interface TypeFactory {
    Object createInstance();
}
