/*
 * A ListItem placed at an offset that also carries a size set at construction. Subclasses can
 * change the size through the protected field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public abstract class SizedTable extends ListItem {
	protected int size;

	public SizedTable(long _offset, int _size) {
		super(_offset);
		this.size = _size;
	}

	public final int getSize() {
		return this.size;
	}
}
