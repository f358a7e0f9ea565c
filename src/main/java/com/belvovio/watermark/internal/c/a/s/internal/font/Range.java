package com.belvovio.watermark.internal.c.a.s.internal.font;

/// Defines a range
///
public class Range {
	/**
	 * Plain public fields; nothing checks that start does not exceed end.
	 */
	public int start; // The start index
	public int end; // The end index
}
