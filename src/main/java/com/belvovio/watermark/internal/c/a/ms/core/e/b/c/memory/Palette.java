package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.ms.core.color.ArrayHelper;
import com.belvovio.watermark.internal.ms.core.color.PaletteColorMatcher;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Holds a set of ARGB palette entries and answers nearest-colour lookups through one of two
 * matchers. Construction chooses the matcher: OpaqueColorMatcher when every entry has alpha 0xFF,
 * and PaletteColorMatcher otherwise.
 */
public final class Palette implements ColorPalette 
{
	private int[] argbEntries;
	private OpaqueColorMatcher colorMatcher;
	private boolean compactPalette;
	
	
	public Palette(int[] entries, boolean compactPalette)
	{
		initialize(entries, compactPalette);
	}
	
	public Palette(int[] entries) 
	{
		this(entries, false);
	}

	private void initialize(int[] entries, boolean compactPalette)
	{
		boolean isOpaque = true;
		// An empty array counts as opaque, because the loop never finds a non-opaque entry.
		for (int color: entries)
			if (((color >> 24) & 0xFF) != 0xFF)
			{
				isOpaque = false;
				break;
			}

		colorMatcher = isOpaque ? new OpaqueColorMatcher(entries) : new PaletteColorMatcher(entries);
		// Stores the caller's array itself, so later changes to it show through getArgb32Color.
		this.argbEntries = entries;
		this.compactPalette = compactPalette;
	}

    public int getEntriesCount() 
	{
		return argbEntries.length;
	}

    public int[] getArgb32Entries() 
	{
		// Returns a fresh copy so callers cannot alter the stored entries.
		int[] entries = ArrayHelper.getColors(argbEntries.length);
		System.arraycopy(argbEntries, 0, entries, 0, argbEntries.length);
		return entries;
	}

    public boolean isCompactPalette() 
	{
		return this.compactPalette;
	}

    public int getNearestColorIndex(int color) 
	{
		return colorMatcher.getNearestColorIndex(color);
	}

    public int getArgb32Color(int index) 
	{
		if(index < argbEntries.length && index >= 0)
			return argbEntries[index];
		else
			throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
	}
}
