/*
 * Reads and writes an element made of an optional unsigned "count" attribute followed by any
 * number of "cellStyle" children. parseContent first reads the attributes, then advances through
 * the content until the node of type 15 named like the element itself, building a CellStyleElement
 * for each "cellStyle" child and skipping the subtree of any other child. writeElement does the
 * reverse: start tag, count if it was set, every stored style under the "ssml" prefix in list
 * order, end tag. One NameTable covers both the child name at index 0 and the attribute at index
 * 1.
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
 Represents XmlParser for CT_CellStyles parse result.
*/
public class CellStylesParser extends XmlElementBase
{
	/**
	 * Holds an unsigned 32-bit value; the 0xFFFFFFFF default from initDefaults means there is no
	 * count attribute, and writeElement leaves it out in that case.
	 */
	private long count;
	/**
	 * Filled only by parseContent; its order matches the document and is kept when writing.
	 */
	private ResizableList<CellStyleElement> cellStyles;
	private CellStyleElement.CellStyleFactory addCellStyleDelegate;
	private CellStyleElement.CellStyleVisitor appendCellStyleDelegate;
	
	private static final NameTable attributeNames = new NameTable(
        "cellStyle",
        "count");

	
	/**
	 Represents parse handler for CT_CellStyles parse result.
	*/
	public  static abstract class CellStylesFactory extends Delegate
	{
		
	}
	
	/**
	 Represents visitor to be applied to CT_CellStyles parse result
	 to update state of parsed object.
	*/
	public  static abstract class CellStylesVisitor extends Delegate
	{
		
        public abstract void visit(CellStylesParser CellStylesParser);

	}
	
	@Override 
	protected void parseContent(XmlReader reader)
	{
		// Read while the reader still stands on the element, before attribute handling moves it.
		String rootName = reader.getLocalName();
		readAttributes(reader);
		// Self-closing elements have no end node, so the loop below must not run for them.
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node, so no read is needed
		boolean skipped = false;
		// A read happens only when the previous step did not skip; after a skip the check is for
		// end of file instead.
		while ((skipped && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
						    // The constructor reads the whole cellStyle subtree from the reader.
						    CellStyleElement style = new CellStyleElement(reader);
						    cellStyles.addItem(style);
						}
						break;
					default:
						{
							// A child element named "count" also lands here, since index 0 is the
							// only child case.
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
            // xmlns declarations are skipped so they never reach the name lookup.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader)))
            {
                case 1:
                    {
                        // Only the low 32 bits are kept; count="7" stores 7, and a value with all
                        // low 32 bits set matches the default and is not written back.
                        count = LongConverter.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                    }
                    break;
                default: { } break;
            }
        }

        // Moves back from the attributes to the element before the caller checks isEmptyElement.
        reader.moveToElement();
    }
	
	public CellStylesParser(XmlReader reader)
	{
		this.initFromReader(reader);
	}

	/**
	 Creates empty parse result.
	*/
	public CellStylesParser()
	{
		this.initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		count = 0xFFFFFFFFL;
		cellStyles = new ResizableList<CellStyleElement>();
	}
	
	@Override
	protected void initDelegates()
	{
		// Each delegate just returns a fixed identifier string.
		addCellStyleDelegate = new CellStyleElement.CellStyleFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellStylesElementData.AddCellStyleInternal()";
			}
		};
		appendCellStyleDelegate = new CellStyleElement.CellStyleVisitor()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellStylesElementData.AppendCellStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellStyleElementData)";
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

		// Styles are written under "ssml" regardless of pfx; the iterator is disposed in finally
		// when it implements Disposable.
		Iterator iterator = cellStyles.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				((CellStyleElement) iterator.next()).writeElement("ssml", writer, "cellStyle");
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
