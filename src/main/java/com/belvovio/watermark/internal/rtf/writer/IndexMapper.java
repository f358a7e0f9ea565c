package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A document's font table: the fonts in the order they were registered.
 */
final class IndexMapper implements Iterable<RtfFontEntry>
{
	private final ArrayList entries = new ArrayList();

	/**
	 * Adds the font at the end of the table and returns its index.
	 */
	final int register(RtfFontEntry entry)
	{
		return ListHelpers.addAndGetIndex(entries, entry);
	}

	/**
	 * The number of fonts in the table.
	 */
	final int getCount()
	{
		return entries.size();
	}

	final RtfFontEntry getEntry(int index)
	{
		return (RtfFontEntry)entries.get(index);
	}

	@Override
	public Iterator<RtfFontEntry> iterator()
	{
		return ((ArrayList<RtfFontEntry>)entries).iterator();
	}

	/**
	 * Adds the font at the end of the table (see register).
	 */
	final void add(RtfFontEntry entry)
	{
		register(entry);
	}

	private FontTable target;

	/**
	 * A table that maps fonts into the target font table (see indexIn).
	 */
	IndexMapper(FontTable target)
	{
		this.target = target;
	}

	IndexMapper()
	{
	}

	/**
	 * The index of a font of the entry's name in the target table (in this table where there is
	 * no target), the font added where it is missing; 0 for no font.
	 */
	final int indexIn(RtfFontEntry entry)
	{
		if (entry == null || entry.getName() == null)
		{
			return 0;
		}
		if (target == null)
		{
			for (int i = 0; i < entries.size(); i++)
			{
				if (entry.getName().equals(((RtfFontEntry) entries.get(i)).getName()))
				{
					return i;
				}
			}
			return register(entry);
		}
		for (int i = 0; i < target.getCount(); i++)
		{
			if (entry.getName().equals(target.getFontName(i)))
			{
				return i;
			}
		}
		target.add(new RtfFontEntry(entry.getName()));
		return target.getCount() - 1;
	}
}
