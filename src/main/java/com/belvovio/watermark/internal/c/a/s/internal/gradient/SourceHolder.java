/*
 * Holds the StateSnapshot given at construction and returns it from getSource.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

public final class SourceHolder {
	StateSnapshot source;

	public SourceHolder(StateSnapshot source) {
		this.source = source;
	}

	public StateSnapshot getSource() {
		return source;
	}
}
