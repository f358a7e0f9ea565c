package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Writes a subset of a font (the glyphs its wrapper was asked for) to a stream.
 */
abstract class FontSubsetBase
{
	protected Font2 font;
	protected Stream fontStream;

	protected FontSubsetBase()
	{
	}

	protected FontSubsetBase(Font2 font, Stream fontStream)
	{
		this.font = font;
		this.fontStream = fontStream;
	}

	public abstract void subset();
}
