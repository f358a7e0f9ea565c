/*
 * Holds one boolean read from the element's val attribute and writes it back as an element
 * carrying that attribute. Parsing reads the attributes first, then walks forward and skips every
 * child element until it reaches the matching end tag. On writing, val is emitted only when it is
 * true, so false and a missing attribute produce the same output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class BoolVal extends XmlElementBase
{
	public static abstract class Holder extends Delegate {
	}

	public static abstract class Factory extends Delegate {

	}

	private boolean val;

	@Override
	protected void parseContent(XmlReader reader)
	{
		boolean isSkipElementCall = false;
		final String name = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// read() is left out right after skip(); node type 15 is an end element
		while ((isSkipElementCall && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name)))
		{
			isSkipElementCall = false;
			// node type 1 is a start element
			if (reader.getNodeType() == 1)
			{
				// ATTR_NAMES holds only "val" and this switch has no case, so every child element
				// falls to default and is skipped, even one named val.
				switch (BoolVal.ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						isSkipElementCall = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			switch (BoolVal.ATTR_NAMES.indexOf(readLocalName(reader)))
			{
				// Index 0 is "val". Any other attribute is ignored, and if val is absent the field
				// keeps the value it already had.
				case 0:
					val = LongConverter.parseBoolean(reader.getValue());
					break;
			}
		}
		// Moves the reader from the last attribute back to the element node, so that
		// isEmptyElement and the child loop see the element itself.
		reader.moveToElement();
	}


	private static final NameTable ATTR_NAMES = new NameTable(
		"val");
	public BoolVal(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}
	public BoolVal() {
		super();
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		val = false;

	}

	@Override
	protected void initDelegates()
	{

	}

	@Override
	protected void initEmptyState() {

	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// False is left out because it matches the default; when the attribute is written, its
		// value is always "1".
		if (val)
			writer.writeAttributeString("val", ((val) ? "1" : "0"));
		writer.writeEndElement();
	}

	public final boolean getVal()
	{
		return val;
	}
}
