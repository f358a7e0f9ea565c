package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.ReadOnlyList;

final class GlyphCache {
	private final int capacity;
	private final ResizableList<FontFace> items = new ResizableList<FontFace>();

	/**
	 * Initializes a new instance of the {@link GlyphCache} class.
	 */
	public GlyphCache() {
		// The default capacity is 100 fonts.
		this(100);
	}

	/**
	 * Initializes a new instance of the {@link GlyphCache} class.
	 *
	 * @param capacity
	 *            The capacity of the cache.
	 */
	public GlyphCache(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * Clears the cache.
	 */
	public final void clear() {
		items.clear();
	}

	/**
	 * Adds a font to the cache.
	 *
	 * @param item
	 *            The font to add.
	 */
	public final void add(FontFace item) {
		// Adding never trims. Callers must call trimToCapacity themselves.
		items.addItem(item);
	}

	/**
	 * Returns a read-only list that represents the current state of the
	 * cached items.
	 *
	 * @return The {@link ReadOnlyList} object with the current state of all
	 *         cached items.
	 */
	public final ReadOnlyList<FontFace> snapshot() {
		return new ReadOnlyList<FontFace>(items);
	}

	/**
	 * Removes the oldest item when the cache holds more items than its
	 * capacity.
	 */
	public final void trimToCapacity() {
		// Removes at most one item per call, always the oldest at index 0. Several calls are
		// needed after several adds.
		if (items.size() > capacity)
			items.removeAt(0);
	}
}
