package com.belvovio.watermark.internal.lookup.Collections;

/** A list: its items in order. */
public interface IList<T> extends Iterable<T> {
}
