/*
 * Reads and writes a sheet view's selection from four attributes: pane, which PaneCodec turns into
 * a number, activeCell, activeCellId, and sqref, which is kept in ranges. parseContent reads the
 * attributes and skips every child. writeElement writes each attribute only when it differs from
 * its default, so absent values stay absent on output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A selection of a sheet view (selection): its pane (topLeft by default), the active cell, the
 * active cell's index in the ranges (0 by default) and the selected ranges sqref.
 */
public class SelectionElement extends XmlElementBase
{
	private int pane;
	private String activeCell;
	private long activeCellId;
	/**
	 * Null unless sqref was read or set, and writeElement omits it when null, as it does for
	 * activeCell.
	 */
	private String ranges;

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
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				// Only a default case exists, so every child is skipped, even one named like an
				// attribute in NAMES.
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
			// An attribute named xmlns is not data and is passed over.
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					pane = PaneCodec.parse(reader.getAttributeValue());
					break;
				case 1:
					activeCell = reader.getAttributeValue();
					break;
				case 2:
					// Parsed with LongConverter.parseLong. A value of 0, whether written in the
					// input or defaulted, is left out on output.
					activeCellId = LongConverter.parseLong(reader.getAttributeValue());
					break;
				case 3:
					ranges = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public SelectionElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public SelectionElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// writeElement compares with this same parsed value, so a pane of topLeft, whether read or
		// defaulted, is not written.
		pane = PaneCodec.parse("topLeft");
		activeCellId = 0;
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
		if (pane != PaneCodec.parse("topLeft"))
		{
			writer.writeAttribute("pane", PaneCodec.format(pane));
		}
		if (activeCell != null)
		{
			writer.writeAttribute("activeCell", activeCell);
		}
		// For example, activeCell="B2" sqref="B2" with no pane or activeCellId writes back as just
		// those two attributes, since pane is topLeft and activeCellId is 0.
		if (activeCellId != 0)
		{
			writer.writeAttribute("activeCellId", LongConverter.formatLong(activeCellId));
		}
		if (ranges != null)
		{
			writer.writeAttribute("sqref", ranges);
		}
		writer.writeEndElement();
	}

	public abstract static class AddDelegate extends Delegate
	{
	}

	public abstract static class SetDelegate extends Delegate
	{
	}

	public abstract static class SelectionElementFactory extends Delegate
	{
	}

	public abstract static class SelectionElementAppender extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"pane", "activeCell", "activeCellId", "sqref"});
}
