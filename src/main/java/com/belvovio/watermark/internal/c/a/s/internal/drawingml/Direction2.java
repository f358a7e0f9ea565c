/*
 * Reads an element whose only data is a dir attribute, turned into an int by CornerPosition, and
 * writes it back. parseAttributes reads dir and parseContent skips every child element.
 * writeElement writes dir only when it differs from DEFAULT_DIRECTION, so an element read with
 * dir="lu" or with no dir writes back with no attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class Direction2 extends XmlElementBase
{
	private int direction;
    /**
     * The value used when dir is absent; writeElement omits dir whenever the value equals it.
     */
    public static final int DEFAULT_DIRECTION = CornerPosition.parse("lu");
	
	private static final NameTable ATTRIBUTE_NAMES = new NameTable("dir");
	
	@Override
	protected void parseContent(XmlReader reader) 
	{
		String startName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean skip = false;

        // reads children until the end element (node type 15) of this element
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                // No case matches, so every child element is skipped whole and the flag stops the
                // next read.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }	
	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
        {
            // Namespace declarations are passed over.
            if ("xmlns".equals(reader.getPrefix())) continue;

                switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader)))
                {
                    case 0:
                        // parse maps the attribute text to the int held here; nameOf maps it back
                        // on write.
                        direction = CornerPosition.parse(reader.getValue());
                        break;
                }            
        }
		
		// Returns the reader from its attributes to the element before parseContent tests
		// isEmptyElement.
		reader.moveToElement();
	}
	
	public Direction2(XmlReader reader)
    {
        initFromReader(reader);
    }

    public Direction2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Set to the default so that an element without dir writes no attribute.
        direction = DEFAULT_DIRECTION;
       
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

        if (direction != DEFAULT_DIRECTION)
            writer.writeAttributeString("dir", CornerPosition.nameOf(direction));

        writer.writeEndElement();
    }
	
	public final int getDirection()
    {
        return direction;
    }	
	public final void setDirection(int direction)
    {
        this.direction = direction;
    }
}
