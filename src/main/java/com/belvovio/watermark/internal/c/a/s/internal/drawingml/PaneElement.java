/*
 * Parses a pane element's five attributes into fields and writes them back. Split positions and
 * the cell are left out when absent, and enumerations are left out when equal to their defaults.
 * parseContent reads the attributes first; for a non-empty element it then walks the content to
 * the element's own end node, skipping every child. initDefaults sets the same default positions
 * that writeElement compares against.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The pane of a sheet view (pane): the split positions xSplit and ySplit, written as read, the
 * top-left cell, the active pane (topLeft by default) and the pane state (split by default).
 */
public class PaneElement extends XmlElementBase
{
	private String xSplit;
	private String ySplit;
	private String topLeftCell;
	/**
	 * Position in PaneCodec's list: topLeft, the default, is 3, and bottomRight is 0.
	 */
	private int activePane;
	/**
	 * Position in PaneStateCodec's list: split, the default, is 0, and frozen is 1.
	 */
	private int state;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		// When a skip reaches the end of input, the first operand is false, so the loop falls back
		// to read().
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				// The switch has only its default branch, so every child is skipped, even one
				// whose name is in NAMES.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						t = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			// Only the attribute named exactly xmlns is passed over here; any other unknown name
			// falls to the default branch and is ignored.
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					xSplit = reader.getAttributeValue();
					break;
				case 1:
					ySplit = reader.getAttributeValue();
					break;
				case 2:
					topLeftCell = reader.getAttributeValue();
					break;
				case 3:
					activePane = PaneCodec.parse(reader.getAttributeValue());
					break;
				case 4:
					state = PaneStateCodec.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public PaneElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PaneElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		activePane = PaneCodec.parse("topLeft");
		state = PaneStateCodec.parse("split");
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (xSplit != null)
		{
			writer.writeAttribute("xSplit", xSplit);
		}
		if (ySplit != null)
		{
			writer.writeAttribute("ySplit", ySplit);
		}
		if (topLeftCell != null)
		{
			writer.writeAttribute("topLeftCell", topLeftCell);
		}
		// Compares against the parsed default, so an activePane="topLeft" read from input is not
		// written back, while bottomRight (position 0) is.
		if (activePane != PaneCodec.parse("topLeft"))
		{
			writer.writeAttribute("activePane", PaneCodec.format(activePane));
		}
		if (state != PaneStateCodec.parse("split"))
		{
			writer.writeAttribute("state", PaneStateCodec.format(state));
		}
		writer.writeEndElement();
	}

	public abstract static class AddDelegate extends Delegate
	{
	}

	public abstract static class SetDelegate extends Delegate
	{
	}

	public abstract static class PaneElementFactory extends Delegate
	{
	}

	public abstract static class PaneElementVisitor extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"xSplit", "ySplit", "topLeftCell", "activePane", "state"});
}
