/*
 * Keeps the five attributes of a spreadsheet consolidation as raw strings and writes back those
 * that were set. parseContent reads the attributes first, matching local names against NAMES by
 * position. It then walks the child elements and skips every one, because the switch has no case.
 * writeElement emits each non-null attribute with a fixed table: prefix in declaration order, so
 * an attribute that was never read is left out. The two nested delegate classes declare no
 * members.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The consolidation of a spreadsheet (table:consolidation): the function, the source ranges, the
 * target cell, how labels are used and whether it links to the source data, each written as read.
 */
public class Consolidation extends XmlElementBase
{
	/**
	 * Each field holds the attribute text unchanged, or null when the attribute is absent. No
	 * value is parsed or checked.
	 */
	private String function;
	private String sourceRanges;
	private String targetCell;
	private String useLabels;
	private String linkToSource;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// This name is saved before the attributes are read because the loop ends at the end
		// element that bears it.
		String name = reader.getLocalName();

		readAttributes(reader);

		// Once the attributes are read, an empty element has nothing left to consume.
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
				// The switch has only a default branch, so each child, known or not, is skipped
				// together with its subtree.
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
			// A default namespace declaration is not a property and is passed over.
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			// The position in NAMES picks the field. For example, "target-cell-address" is 2 and
			// fills targetCell. A repeated attribute overwrites the earlier value, and names
			// outside the table are ignored.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					function = reader.getAttributeValue();
					break;
				case 1:
					sourceRanges = reader.getAttributeValue();
					break;
				case 2:
					targetCell = reader.getAttributeValue();
					break;
				case 3:
					useLabels = reader.getAttributeValue();
					break;
				case 4:
					linkToSource = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		// Called once after the last attribute, before parseContent tests isEmptyElement.
		reader.endAttributes();
	}

	public Consolidation(XmlReader reader)
	{
		initFromReader(reader);
	}

	public Consolidation()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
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
		// The table: prefix is hard-coded, whatever prefix the element itself is written with.
		if (function != null)
		{
			writer.writeAttribute("table:function", function);
		}
		if (sourceRanges != null)
		{
			writer.writeAttribute("table:source-cell-range-addresses", sourceRanges);
		}
		if (targetCell != null)
		{
			writer.writeAttribute("table:target-cell-address", targetCell);
		}
		if (useLabels != null)
		{
			writer.writeAttribute("table:use-labels", useLabels);
		}
		if (linkToSource != null)
		{
			writer.writeAttribute("table:link-to-source-data", linkToSource);
		}
		writer.writeEndElement();
	}

	public abstract static class ConsolidationAdder extends Delegate
	{
	}

	public abstract static class ConsolidationSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"function", "source-cell-range-addresses", "target-cell-address", "use-labels", "link-to-source-data"});
}
