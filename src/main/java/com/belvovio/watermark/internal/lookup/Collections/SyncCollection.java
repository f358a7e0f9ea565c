/*
 * Sized collection with a lock object and a copy into an ArrayUtil.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public interface SyncCollection<T> extends Enumerable<T> {
	int size();

	Object getSyncRoot();

	void copyTo(ArrayUtil array, int index);
}
