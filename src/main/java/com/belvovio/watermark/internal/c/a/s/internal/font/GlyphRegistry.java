package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Told that the filter set of a font was cleared.
 */
interface GlyphRegistry extends ClearedHandler
{
	void accept(Object value);

	@Override
	default void onChanged(Object sender)
	{
		accept(sender);
	}
}
