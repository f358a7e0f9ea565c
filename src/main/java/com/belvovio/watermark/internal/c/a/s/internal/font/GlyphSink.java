package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Told of each glyph added to a font's resource list, and of the list being cleared.
 */
interface GlyphSink extends ClearedHandler, ItemAddedHandler
{
	void flushWrite(Object o);

	void writeGlyph(Object o, ItemEventArgs u);

	@Override
	default void onChanged(Object sender)
	{
		flushWrite(sender);
	}

	@Override
	default void onChangedEvent(Object sender, ItemEventArgs args)
	{
		writeGlyph(sender, args);
	}
}
