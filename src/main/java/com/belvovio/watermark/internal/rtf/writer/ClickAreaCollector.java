package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.HyperlinkNode;
import com.belvovio.watermark.internal.util.ScriptVisitor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The link areas of a drawn image (its hyperlink nodes) grouped by the address they open, in the
 * order first met; areas without an address are left out.
 */
final class ClickAreaCollector extends ScriptVisitor
{
	private final LinkedHashMap<String, ClickArea> areas = new LinkedHashMap<String, ClickArea>();

	private ClickAreaCollector()
	{
	}

	static ArrayList collect(GroupNode clickMap) throws Exception
	{
		ClickAreaCollector collector = new ClickAreaCollector();
		if (clickMap != null)
		{
			clickMap.accept(collector);
		}
		return new ArrayList<ClickArea>(collector.areas.values());
	}

	@Override
	public void visit(HyperlinkNode hyperlinkNode) throws Exception
	{
		String address = hyperlinkNode.getAddress();
		if (address == null || address.length() == 0)
		{
			return;
		}
		ClickArea area = areas.get(address);
		if (area == null)
		{
			area = new ClickArea(address);
			areas.put(address, area);
		}
		area.getRectangles().add(hyperlinkNode.getBounds());
	}
}
