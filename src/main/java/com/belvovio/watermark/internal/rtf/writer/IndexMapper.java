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
}
