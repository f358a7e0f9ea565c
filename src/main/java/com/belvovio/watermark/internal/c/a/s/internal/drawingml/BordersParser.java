/*
 * Reads and writes an element that holds a list of border children plus an optional unsigned count
 * attribute. Parsing reads the attributes first, then walks the child nodes until the matching end
 * node, turning each "border" child into a BorderElement appended to the list and skipping every
 * other child. writeElement emits the start tag, then count only when it differs from its unset
 * default, then each stored border under the "ssml" prefix in list order, then the end tag. One
 * NameTable holds both the child element name and the attribute name, so the two switches share
 * its indices.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 Represents XmlParser for CT_Borders parse result.
*/
public class BordersParser extends XmlElementBase
{
	/**
	 * Unsigned 32-bit value kept in a long; the 0xFFFFFFFF set by initDefaults means the attribute
	 * is absent, and writeElement then leaves it out.
	 */
	private long count;
	private ResizableList<BorderElement> borders;
	private BorderElement.Factory addBorderDelegate;
	private BorderElement.Setter appendBorderDelegate;
	
	private static final NameTable attributeNames = new NameTable(
        "border",
        "count");

	
	/**
	 Represents parse handler for CT_Borders parse result.
	*/
	public  static abstract class BordersFactory extends Delegate
	{
		
	}
	
	/**
	 Represents visitor to be applied to CT_Borders parse result
	 to update state of parsed object.
	*/
	public  static abstract class BordersVisitor extends Delegate
	{
		
        public abstract void visit(BordersParser BordersParser);

	}
	
	@Override 
	protected void parseContent(XmlReader reader)
	{
		// Captured before readAttributes moves the cursor, so the loop can recognise the end node
		// of this same element by its local name.
		String rootName = reader.getLocalName();
		readAttributes(reader);
		// An empty element has no content and no end node, so entering the loop would read on into
		// the following siblings.
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node, so no read is needed
		boolean skipped = false;
		// Ends on a failed read, on end of file after a skip, or on a node of type 15 whose local
		// name equals rootName; a node with the root's name but another type does not stop it.
		while ((skipped && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				// Only index 0 ("border") is handled as a child; "count" at index 1 and unknown
				// names fall to default, and their whole subtree is skipped.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
						    // The BorderElement constructor consumes the child from the reader;
						    // borders are kept in document order.
						    BorderElement border = new BorderElement(reader);
						    borders.addItem(border);
						}
						break;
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
            // Namespace declarations are not data attributes, so they are not matched against the
            // table.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader)))
            {
                case 1:
                    {
                        // Masking keeps only the low 32 bits; count="3" stores 3, while a value
                        // whose low 32 bits are all set equals the unset default and is dropped on
                        // write.
                        count = LongConverter.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                    }
                    break;
                default: { } break;
            }
        }

        // Returns the cursor from the last attribute to the element, so the caller's
        // isEmptyElement check tests the element itself.
        reader.moveToElement();
    }
	
	public BordersParser(XmlReader reader)
	{
		this.initFromReader(reader);
	}

	/**
	 Creates empty parse result.
	*/
	public BordersParser()
	{
		this.initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		count = 0xFFFFFFFFL;
		borders = new ResizableList<BorderElement>();
	}
	
	@Override
	protected void initDelegates()
	{
		// Both delegates only report a fixed identifier string and override nothing else here.
		addBorderDelegate = new BorderElement.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_BordersElementData.AddBorderInternal()";
			}
		};
		appendBorderDelegate = new BorderElement.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_BordersElementData.AppendBorderInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_BorderElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
		
	}

	@Override 
	public void writeElement(String pfx, XmlWriter writer, String tag)
	{
		writer.writeStartElement(pfx, tag, null);
		
		if (((count & 0xffffffffL) != 0xFFFFFFFFL))
		{
			writer.writeAttributeString("count", LongConverter.formatUnsignedInt(count));
		}

		// Children are written with the "ssml" prefix whatever pfx is; the finally block disposes
		// the iterator if it implements Disposable, even when a write throws.
		Iterator iterator = borders.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				((BorderElement) iterator.next()).writeElement("ssml", writer, "border");
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
