package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.ObjectIntMap;

import java.util.ArrayList;

/// Manages the palette of colors in a document, and provides efficient lookup
/// for color indices.
/// 
final class RtfColorPalette
{
	private ArrayList colors = new ArrayList();
	
	private ObjectIntMap indexCache = new ObjectIntMap();
	
	RtfColorPalette(boolean hasAutoColor)
	{
		if (hasAutoColor)
		{
			add(Color2.EMPTY);
		}
	}
	
	/// @param color Color to get index for.
	/// 
	/// @return Index of the color in the palette, after adding it if it was not found.
	final int indexOf(Color2 color)
	{
		int index = indexCache.get(color);
		if (!ObjectIntMap.isMissing(index))
		{
			return index;
		}

		return add(color);
	}
	
	
	/// @param color Color to append to the palette.
	/// 
	/// @return Index of the appended color.
	final int add(Color2 color)
	{
		int index = ListHelpers.addAndGetIndex(colors, color);
		indexCache.set(color, index);
		return index;
	}
	
	final int getCount()
	{
		return colors.size();
	}
	
	/**
	 * The colour of the index (see colorAt).
	 */
	final Color2 getColor(int index)
	{
		return colorAt(index);
	}

	final Color2 colorAt(int index)
	{
		if (index < 0 || index >= colors.size())
		{
			return Color2.EMPTY;
		}

		return (Color2)colors.get(index);
	}
}
