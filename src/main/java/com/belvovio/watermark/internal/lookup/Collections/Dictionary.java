package com.belvovio.watermark.internal.lookup.Collections;

public interface Dictionary extends SyncCollection {
	/// Gets the value with the given key.
	/// 
	/// @param key Item's key
	/// @return Corresponding value
	Object get_Item(Object key);

	/**
	 * Stores the value under the key.
	 */
	void set_Item(Object key, Object value);

	/**
	 * The keys, as a collection of their own.
	 */
	SyncCollection getKeys();

	/// <summary>
	/// Adds a new key/value pair into the Dictionary.
	/// </summary>
	/// <param name="key">New key</param>
	/// <param name="value">New value</param>
	void addItem(Object key, Object value);

	/// <summary>
	/// Removes a key/value pair from the Dictionary.
	/// </summary>
	/// <param name="key">Key to remove</param>
	void removeItem(Object key);

	void clear();

	boolean contains(Object key);

	/** Whether the key is in the dictionary (the same test as contains). */
	boolean containsKey(Object key);

	/**
	 * Walks the entries. The current key and value are read through DictionaryEntry.
	 */
	DictionaryEntry getEnumerator();
}
