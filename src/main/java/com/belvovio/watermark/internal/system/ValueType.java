package com.belvovio.watermark.internal.system;

/**
 * System base value type class.
 */
public abstract class ValueType<T> extends Struct<T> {
}
