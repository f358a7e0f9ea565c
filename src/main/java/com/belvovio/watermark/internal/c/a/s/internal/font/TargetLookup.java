package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A font limited to the glyphs of its resource list.
 */
interface TargetLookup
{
	FontValueList getResources();
}
