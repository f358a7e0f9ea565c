package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The codes of a Type 1 font's encoding by glyph name.
 */
class EncodingIndex
{
	private final StringIndexMap codes = new StringIndexMap();

	public final boolean containsName(String name)
	{
		return codes.containsKey(name);
	}

	public final int getCode(String name)
	{
		return codes.get(name);
	}

	public final void put(String name, int code)
	{
		codes.set(name, code);
	}
}
