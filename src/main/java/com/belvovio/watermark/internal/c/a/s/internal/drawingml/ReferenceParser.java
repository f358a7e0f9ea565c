package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 Represents XmlParser for an element carrying an "r" attribute.
*/
public class ReferenceParser extends XmlElementBase
{
	private String reference;
	
	/**
	 * The table holds only the attribute "r". Child elements are looked up in it too, but they
	 * only ever reach the default branch.
	 */
	private static final NameTable attributeNames = new NameTable(
        "r");

	
	/**
	 Represents parse handler for this parse result.
	*/
	public  static abstract class ReferenceFactory extends Delegate
	{
		
	}
	
	/**
	 Represents visitor to be applied to this parse result
	 to update state of parsed object.
	*/
	public  static abstract class ReferenceVisitor extends Delegate
	{
		
	}
	
	@Override 
	protected void parseContent(XmlReader reader)
	{
		// The name is captured first so the end-of-element test can compare against it.
		String rootName = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node, so no read is needed
		boolean skipped = false;
		while ((skipped && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					// Every child element is skipped whole, even one named "r", so this parse
					// result keeps only its attribute.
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
                        reference = reader.getValue();
                    }
                    break;
                default: { } break;
            }
        }

        // This puts the reader back on the element for the empty-element check that follows.
        reader.moveToElement();
    }
	
	public ReferenceParser(XmlReader reader)
	{
		this.initFromReader(reader);
	}

	/**
	 Creates empty parse result.
	*/
	public ReferenceParser()
	{
		this.initEmpty();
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
	public void writeElement(String pfx, XmlWriter writer, String tag)
	{
		writer.writeStartElement(pfx, tag, null);
		// Unlike the other parsers, this attribute is written on every call, with no default held
		// back.
		writer.writeAttributeString("r", reference);
		writer.writeEndElement();
	}
}
