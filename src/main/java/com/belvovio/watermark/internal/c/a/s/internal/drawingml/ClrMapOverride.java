/*
 * Reads and writes a slide's colour-map override and keeps at most one of its two choice children
 * in mapping. parseContent stores each child with the name it was read under. writeElement
 * switches on that name to cast the child back and write it. Attributes are read past and none are
 * kept, so only the child is written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Colour mapping override of a slide (p:clrMapOverride): either masterClrMapping, keeping the
 * master's mapping, or overrideClrMapping, a mapping of its own.
 */
public class ClrMapOverride extends XmlElementBase
{
	/**
	 * Stays null for an empty element. A second choice child replaces the first, so only the last
	 * one read is written.
	 */
	private ColorChoice2 mapping;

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
			// The loop ends at a node of type 15 with this element's own name, or when input runs
			// out.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						mapping = ColorChoice2.create("masterClrMapping", new TextEmptyElement(reader));
						break;
					case 1:
						mapping = ColorChoice2.create("overrideClrMapping", new ColorMapping(reader));
						break;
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

			// The switch has no cases, so every attribute is dropped.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public ClrMapOverride(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ClrMapOverride()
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
		if (mapping != null)
		{
			// The stored name picks the cast. For example, "overrideClrMapping" gives index 1 and
			// is written as a ColorMapping. A name not in NAMES writes nothing between the tags.
			switch (NAMES.indexOf(mapping.getName()))
			{
				// Both children are written under the prefix "a", whatever prefix this element
				// itself gets.
				case 0:
					((TextEmptyElement) mapping.getElement()).writeElement("a", writer, mapping.getName());
					break;
				case 1:
					((ColorMapping) mapping.getElement()).writeElement("a", writer, mapping.getName());
					break;
				default:
					break;
			}
		}
		writer.writeEndElement();
	}

	public abstract static class ClrMapOverrideFactory extends Delegate
	{
		public abstract ClrMapOverride createClrMapOverride();
	}

	public abstract static class ClrMapOverrideSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"masterClrMapping", "overrideClrMapping"});
}
