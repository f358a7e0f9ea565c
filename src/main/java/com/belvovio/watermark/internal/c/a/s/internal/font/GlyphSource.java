package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A font limited to the glyphs of its filter set, told of each glyph added to it.
 */
interface GlyphSource extends ItemAddedHandler
{
	FontValueList getFilterSet();

	void onItemAdded(Object sender, ItemEventArgs e);

	@Override
	default void onChangedEvent(Object sender, ItemEventArgs args)
	{
		onItemAdded(sender, args);
	}
}
