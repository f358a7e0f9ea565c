package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.Dictionary;

/**
 * The CharStrings dictionary of a Type 1 font: the glyph names with their encrypted charstrings in
 * the order of the font, and the position of each name.
 */
class CharStringIndex
{
	public NameBytesPair[] names = new NameBytesPair[0];
	public Dictionary indexByName;

	/**
	 * The charstring of a glyph name; null for a name the font does not hold.
	 */
	final byte[] find(String name)
	{
		if (indexByName == null || name == null || !indexByName.containsKey(name))
		{
			return null;
		}
		int index = ((Integer) indexByName.get_Item(name)).intValue();
		return index < names.length && names[index] != null ? names[index].getData() : null;
	}
}
