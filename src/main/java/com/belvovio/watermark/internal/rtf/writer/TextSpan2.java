/*
 * A span from start to end, built directly on ShapeFormat.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class TextSpan2 extends ShapeFormat {
	TextSpan2(int start, int end, SpanOwner owner) {
		super(start, end);
	}
}
