/*
 * Enumerates the items of a collection view by counting an index down from the view's size.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;

// Walks the list from the last item to the first.
public class ListEnumerator<T> implements GenericEnumerator<T>{

	private ICollectionView<T> source;
	private int remaining;

	public ListEnumerator(ICollectionView<T> source) {
		this.source = source;
		this.remaining = source.size();
	}

	@Override
	public void dispose() {
		this.source = null;     
	}

	@Override
	public boolean hasNext() {
		if (remaining > 0) {
			// The decrement happens here, so next reads the index this leaves. For size 3, hasNext
			// leaves 2, 1 and 0, and next returns items 2, 1 and 0.
			remaining--;
			return true;
		} else {
			return false;
		}            
	}

	@Override
	public void reset() {
		// Restarts from the source's current size.
		this.remaining = this.source.size();
	}

	@Override
	public T next() {
		return this.source.get_Item(this.remaining);
	}

	public int getRemaining() {
		return this.remaining;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
