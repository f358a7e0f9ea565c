package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * An embedded sound (p:snd): the relationship id r:embed of its audio part, its name and the
 * builtIn flag (false by default).
 */
public class EmbeddedAudio extends XmlElementBase
{
	private String relationshipId;
	private String name;
	private boolean builtIn;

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
					relationshipId = reader.getAttributeValue();
					break;
				case 1:
					name = reader.getAttributeValue();
					break;
				case 2:
					builtIn = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public EmbeddedAudio(XmlReader reader)
	{
		initFromReader(reader);
	}

	public EmbeddedAudio()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		builtIn = false;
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
		if (relationshipId != null)
		{
			writer.writeAttribute("r:embed", relationshipId);
		}
		if (name != null)
		{
			writer.writeAttribute("name", name);
		}
		if (builtIn != false)
		{
			writer.writeAttribute("builtIn", (builtIn ? "1" : "0"));
		}
		writer.writeEndElement();
	}

	/** The relationship id of the audio part (r:embed). */
	public final String getEmbedId()
	{
		return relationshipId;
	}

	public final void setEmbedId(String value)
	{
		relationshipId = value;
	}

	/** The sound's name. */
	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	/** Whether the sound is one of the application's built-in sounds. */
	public final boolean isBuiltIn()
	{
		return builtIn;
	}

	public final void setBuiltIn(boolean value)
	{
		builtIn = value;
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"embed", "name", "builtIn"});
}
