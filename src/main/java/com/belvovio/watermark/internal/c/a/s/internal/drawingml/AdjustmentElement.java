package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A shape adjustment of a diagram layout (dgm:adj): the adjust handle index idx and its value val,
 * each written as read.
 */
public class AdjustmentElement extends XmlElementBase
{
	private String index;
	private String value;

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
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					index = reader.getAttributeValue();
					break;
				case 1:
					value = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public AdjustmentElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public AdjustmentElement()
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
		if (index != null)
		{
			writer.writeAttribute("idx", index);
		}
		if (value != null)
		{
			writer.writeAttribute("val", value);
		}
		writer.writeEndElement();
	}

	public abstract static class AddAdjustmentDelegate extends Delegate
	{
	}

	public abstract static class AppendAdjustmentDelegate extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"idx", "val"});

	// Accessors the chart and presentation converters read the element through.
	/** The index of the adjustment (@idx, xsd:int), 1 for the first; 0 when absent. */
	public final int getIndex() {
		return index == null ? 0 : Integer.parseInt(index.trim());
	}

	/** The value of the adjustment (@val, xsd:double); 0 when absent. */
	public final double getValue() {
		return value == null ? 0 : Double.parseDouble(value.trim());
	}
}
