/*
 * Reads the three attributes of a conditional style map into strings and writes them back, with
 * each child element skipped and dropped. Parsing takes the attributes from the start tag first,
 * then walks the content only to reach this element's own end tag. Writing emits only the
 * attributes that are non-null, under a literal style: prefix, and never any children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A conditional style map (style:map): the condition, the style applied when it holds and the base
 * cell address.
 */
public class MapElement extends XmlElementBase
{
	/**
	 * Each stays null unless its attribute is present, and writeElement omits a null one; an
	 * attribute present with an empty value is kept and written back empty.
	 */
	private String condition;
	private String applyStyleName;
	private String baseCellAddress;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Kept so the loop stops at this element's own end tag.
		String name = reader.getLocalName();

		// Attributes are taken before the empty check, so a self-closing style map still gets its
		// condition and style names.
		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		// After a skip the reader is not advanced again unless it is at end of file; otherwise
		// read() advances it, and the loop ends once read() returns false.
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element, even one whose
				// name is in NAMES, is skipped along with its content.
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

			// Names not in NAMES fall to default and are dropped, so they are not written back.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					condition = reader.getAttributeValue();
					break;
				case 1:
					applyStyleName = reader.getAttributeValue();
					break;
				case 2:
					baseCellAddress = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public MapElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public MapElement()
	{
		initEmpty();
	}

	/**
	 * Nothing to set: null already means absent for all three strings.
	 */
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
		// The attribute names carry a fixed style: prefix, whatever prefix is passed for the
		// element itself.
		writer.writeStartElement(prefix, localName, null);
		if (condition != null)
		{
			writer.writeAttribute("style:condition", condition);
		}
		if (applyStyleName != null)
		{
			writer.writeAttribute("style:apply-style-name", applyStyleName);
		}
		if (baseCellAddress != null)
		{
			writer.writeAttribute("style:base-cell-address", baseCellAddress);
		}
		writer.writeEndElement();
	}

	public abstract static class AddMapDelegate extends Delegate
	{
	}

	public abstract static class AppendMapDelegate extends Delegate
	{
	}

	public abstract static class Creator extends Delegate
	{
	}

	public abstract static class Loader extends Delegate
	{
	}

	public abstract static class MapFactory extends Delegate
	{
	}

	public abstract static class MapSetter extends Delegate
	{
	}

	public abstract static class Factory extends Delegate
	{
	}

	public abstract static class Appender extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"condition", "apply-style-name", "base-cell-address"});
}
