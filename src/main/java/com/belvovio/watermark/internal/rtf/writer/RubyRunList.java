package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The runs of the ruby text or of the base text of a phonetic guide, in their order.
 */
final class RubyRunList implements Iterable<RubyRun>
{
	private final ArrayList<RubyRun> runs = new ArrayList<RubyRun>();

	final void add(RubyRun run)
	{
		runs.add(run);
	}

	final int getCount()
	{
		return runs.size();
	}

	@Override
	public Iterator<RubyRun> iterator()
	{
		return runs.iterator();
	}
}
