package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Walks the tokens of a byte source, one token per step.
 */
abstract class TokenReader
{
	public abstract boolean hasMore();

	/**
	 * Steps past the byte at the position.
	 */
	public abstract void advance();
}
