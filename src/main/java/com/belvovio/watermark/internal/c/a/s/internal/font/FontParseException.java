/*
 * Signals a font that cannot be parsed; FontConverter throws it when no loadable source is found.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontParseException extends FontException {
	public FontParseException() {
	}

	public FontParseException(String message) {
		super(message);
	}

	public FontParseException(String message, RuntimeException inner) {
		super(message, inner);
	}
}
