package com.belvovio.watermark.internal.lib.core.pd.internal.common;

/**
 * Creates the value of a {@link Lazy} on first use.
 */
public interface LazyValueFactory<T> {
    T create();
}
