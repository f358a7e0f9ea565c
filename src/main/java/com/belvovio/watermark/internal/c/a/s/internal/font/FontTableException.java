/*
 * Narrower parse error for a single font table that is missing, out of range or fails to read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontTableException extends FontParseException
{
	public FontTableException() {
	}

	public FontTableException(String message) {super(message);
	}

	public FontTableException(String message, RuntimeException inner) {
		super(message, inner);
	}

}
