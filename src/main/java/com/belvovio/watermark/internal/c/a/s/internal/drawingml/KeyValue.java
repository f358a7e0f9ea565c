/*
 * Holds one key and value pair, taken from the key and val attributes of an element and written
 * back as those same two attributes. parseContent reads the attributes and then skips any child
 * element, so only the two strings survive. writeElement writes both attributes every time,
 * whatever they hold.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class KeyValue extends XmlElementBase
{
	/**
	 * Both strings stay null until the matching attribute is read; initDefaults sets nothing for
	 * them.
	 */
	private String key;
	private String value;
	
	public static abstract class Visitor extends Delegate
	{
		
	}
	
	public static abstract class Handler extends Delegate
	{
		
	}
	
	
	/**
	 * In readAttributes, index 0 fills key and index 1 fills value. parseContent also looks child
	 * names up in this table, but no case there matches, so every child is skipped.
	 */
	private static final NameTable attributeNames = new NameTable(
		"key",
		"val"
	);
	
	
	public KeyValue(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public KeyValue()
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
	protected void parseContent(XmlReader reader)
	{
		String nodeName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		
		// After a skipped subtree the reader already sits on the next node, so no further read is needed
		boolean result = false;
		while ((result && !reader.isEnd()) || reader.hasChildren())
		{
			if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), nodeName))
				break;
			
			result = false;
			if (reader.getNodeType() != 1)
				continue;
			
			switch (attributeNames.indexOf(reader.getName()))
			{
				
				default:
					reader.skip();
					result = true;
					break;
			}
		}
		
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String tagName)
	{
		// Unlike the sibling classes, this writes key and val with no check for an unset value.
		writer.writeStartElement(prefix, tagName, null);
		writer.writeAttributeString("key", key);
		writer.writeAttributeString("val", value);
		writer.writeEndElement();
	}
	
	private void readAttributes(XmlReader reader)
	{
		for (; reader.hasNextAttribute(); )
		{
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			switch (attributeNames.indexOf(readLocalName(reader)))
			{
				case 0:
					this.key = reader.getAttributeValue();
					break;
				case 1:
					this.value = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.moveToEndElement();
	}
}
