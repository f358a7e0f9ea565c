/*
 * A mutable key/value holder usable as a Map.Entry. The key is set only by the constructor or by
 * copyTo, while setValue replaces the value and returns the old one. copy, clone and Clone all
 * build a new pair through copyTo, so the key and value references are shared rather than
 * duplicated. Equality and hash code both depend on key and value.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.ChartComponent;

import java.util.Map;

public class KeyValuePair<K, V> extends ChartComponent implements Map.Entry<K, V>
{
	public KeyValuePair() {
	}

	public KeyValuePair(K key, V value) {
		this.key = key;
		this.value = value;
	}

	private K key;

	public K getKey() {
		return key;
	}

	private V value;

	public V getValue() {
		return this.value;
	}

	/** Same as {@link #getValue()}. */
	public V getEntryValue() {
		return this.value;
	}

	@Override
	public V setValue(V value) {
		V oldValue = this.value;
		this.value = value;
		return oldValue;
	}

	/** The key and value held together: the pair itself. */
	public KeyValuePair<K, V> getPair() {
		return this;
	}

	/**
	 * Overwrites both fields of target, including its key, which has no setter; target must not be
	 * null.
	 */
	public void copyTo(KeyValuePair<K, V> target) {
		target.key = this.key;
		target.value = this.value;
	}

	public KeyValuePair<K, V> copy() {
		KeyValuePair<K, V> clone = new KeyValuePair<K, V>();
		this.copyTo(clone);
		return clone;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean equalsEntry(KeyValuePair<?, ?> that) {
		return (ObjectHelper.equalsNullSafe(that.key, this.key)
				&& ObjectHelper.equalsNullSafe(that.value, this.value));
	}

	@Override
	public boolean equals(Object obj) {
		assert (obj != null);
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		// Only another KeyValuePair can be equal, so a different Map.Entry implementation with the
		// same contents is not equal.
		if (!(obj instanceof KeyValuePair)) {
			return false;
		}

		return equalsEntry((KeyValuePair<?, ?>) obj);
	}

	@Override
	public int hashCode() {
		// Example: a key hash of 2 and a value hash of 5 give 31*2+5 = 67; a null side counts as
		// 0.
		return 31 * ((this.key != null) ? this.key.hashCode() : 0)
				+ (((value != null) ? this.value.hashCode() : 0));
	}

	@Override
	public Object Clone() {
		return this.copy();
	}
}
