/*
 * An iteration over dictionary entries that also exposes the current key, value and pair.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

/**
 * A dictionary entry.
 * 
 */
public interface DictionaryEntry<T> extends Collection2<T> {
	KeyValuePair getPair();

   Object getKey();

   Object getValue();
}
