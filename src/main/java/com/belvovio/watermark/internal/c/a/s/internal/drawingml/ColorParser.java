/*
 * Reads and writes an element whose only data is an "rgb" attribute held in a long. Attributes are
 * read first; every child element is skipped, because the name table lists only the attribute and
 * the child switch has nothing but a default branch. On write, rgb is emitted as hexadecimal with
 * the "X8" pattern, and only when its low 32 bits differ from the all-ones default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 Represents XmlParser for an element carrying an "rgb" attribute.
*/
public class ColorParser extends XmlElementBase
{
	/**
	 * Defaults to 0xFFFFFFFF, which marks the attribute as absent; a parsed value with all low 32
	 * bits set looks the same and is omitted on write.
	 */
	private long rgbValue;
	
	private static final NameTable attributeNames = new NameTable(
        "rgb");

	
	/**
	 Represents parse handler for this parse result.
	*/
	public  static abstract class ColorFactory extends Delegate
	{
		
	}
	
	/**
	 Represents visitor to be applied to this parse result
	 to update state of parsed object.
	*/
	public  static abstract class ColorVisitor extends Delegate
	{
		
	}
	
	@Override 
	protected void parseContent(XmlReader reader)
	{
		// Kept so the loop can stop at this element's own end node.
		String rootName = reader.getLocalName();
		readAttributes(reader);
		// Self-closing elements have no end node to look for, so parsing stops here.
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node, so no read is needed
		boolean skipped = false;
		// Reads a node unless a skip already moved the cursor, and stops at a type-15 node whose
		// name equals the root's or when input ends.
		while ((skipped && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						{
							reader.skip();
							skipped = true;
						}
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
    {
        for (;reader.moveToNextAttribute();)
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader)))
            {
                case 0:
                    {
                        rgbValue = IntHelper.parseLong(reader.getValue(), 515);
                    }
                    break;
                default: { } break;
            }
        }

        // Back on the element, so isEmptyElement tests the element and not the last attribute.
        reader.moveToElement();
    }
	
	public ColorParser(XmlReader reader)
	{
		this.initFromReader(reader);
	}

	/**
	 Creates empty parse result.
	*/
	public ColorParser()
	{
		this.initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		rgbValue = 0xFFFFFFFFL;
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
	public void writeElement(String pfx, XmlWriter writer, String tag)
	{
		writer.writeStartElement(pfx, tag, null);
		
		if (((rgbValue & 0xffffffffL) != 0xFFFFFFFFL))
		{
			writer.writeAttributeString("rgb", IntHelper.formatHex((rgbValue & 0xffffffffL & 0xffffffffL), "X8"));
		}

		writer.writeEndElement();
	}
}
