/*
 * Indexed collection contract whose addItem reports an int result.
 */
package com.belvovio.watermark.internal.lookup.Collections;

public interface List2 extends SyncCollection {
	Object get_Item(int index);

	int addItem(Object value);

	void removeItem(Object value);

	void clear();

	boolean contains(Object value);
}
