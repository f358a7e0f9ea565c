/*
 * Consumes an element without keeping any of it, and writes it as a bare start and end tag. No
 * attribute is read, and every child element is skipped whole. writeElement uses the caller's
 * prefix and name, with a null namespace. The init hooks set nothing, so the output does not
 * depend on what was read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class EmptyOuterXmlElementData extends AnimationElement
{
	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.name();
		parseAttributes(reader);
		if (reader.isEmpty())
			return;

		boolean wasWhiteSpace = false;

		// hasNext is reached only when the flag is false. After a skip, the loop therefore
		// re-examines the current node instead, unless isEnd reports the end of input.
		while ((wasWhiteSpace && !reader.isEnd()) || reader.hasNext())
		{
			wasWhiteSpace = false;

			// 15: end element
			if (reader.nodeType() == 15 && StringHelper.equals(reader.name(), name))
			{
				return;
			}

			// 1: element
			if (reader.nodeType() == 1)
			{
				// With only a default branch, any child element at all is skipped with its
				// content. The lookup result never changes the outcome.
				switch (elementKeys.indexOf(reader.name()))
				{
					default:
						reader.skip();
						wasWhiteSpace = true;
						break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader)
	{
	}
	
	public EmptyOuterXmlElementData(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public EmptyOuterXmlElementData()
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
	public void writeElement(String prefix, XmlWriter writer, String optionalName)
	{
		writer.writeStartElement(prefix, optionalName, null);
		writer.writeEndElement();
	}

	private static final NameTable elementKeys = new NameTable("");
}
