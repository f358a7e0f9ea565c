package com.belvovio.watermark.internal.vendor.core.pd.internal.validation;

/**
 * A check of a value against what a property accepts.
 */
public interface Validator<T> {
    boolean isValid(T value);
}
