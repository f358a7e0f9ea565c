package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Receives a parser of a font program once it has read its part.
 */
interface ParseListener extends ParserListener
{
	void visit(Object visited);

	@Override
	default void accept(Object e)
	{
		visit(e);
	}
}
