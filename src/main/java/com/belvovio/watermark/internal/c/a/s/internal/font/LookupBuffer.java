/*
 * Two 256-slot int arrays, forward and reverse, zero-filled and package-visible.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class LookupBuffer {
	int[] forwardMap = new int[256];

	int[] reverseMap = new int[256];

	public LookupBuffer() {
	}
}
