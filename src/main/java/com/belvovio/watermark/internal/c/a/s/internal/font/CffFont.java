package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A CFF font as its charstring interpreter sees it: the glyphs by name, the global subroutines,
 * and the character codes whose glyphs are being built (an accented endchar must not recurse).
 */
interface CffFont
{
	GenericList<Integer> getLockedChars();

	Glyph findGlyph(GlyphName name);

	CffData getCffData();
}
