package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** A generic list: its items in order. */
public interface IGenericList<T> extends Iterable<T> {
}
