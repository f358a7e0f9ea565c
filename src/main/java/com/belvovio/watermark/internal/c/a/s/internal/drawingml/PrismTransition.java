package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A prism slide transition (p14:prism): dir (l by default), isContent and isInverted (false by
 * default), each written only when it differs.
 */
public class PrismTransition extends XmlElementBase
{
	private int direction;
	private boolean content;
	private boolean inverted;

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
					direction = SideDirectionCodec.parse(reader.getAttributeValue());
					break;
				case 1:
					content = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 2:
					inverted = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public PrismTransition(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PrismTransition()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		direction = SideDirectionCodec.parse("l");
		content = false;
		inverted = false;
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
		if (direction != SideDirectionCodec.parse("l"))
		{
			writer.writeAttribute("dir", SideDirectionCodec.format(direction));
		}
		if (content != false)
		{
			writer.writeAttribute("isContent", (content ? "1" : "0"));
		}
		if (inverted != false)
		{
			writer.writeAttribute("isInverted", (inverted ? "1" : "0"));
		}
		writer.writeEndElement();
	}

	/** Whether the content turns rather than the slide (@isContent). */
	public final boolean isContent()
	{
		return content;
	}

	public final void setContent(boolean value)
	{
		content = value;
	}

	/** Whether the prism is seen from inside (@isInverted). */
	public final boolean isInverted()
	{
		return inverted;
	}

	public final void setInverted(boolean value)
	{
		inverted = value;
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"dir", "isContent", "isInverted"});
}
