/*
 * Reads and writes an element that holds a persistence attribute, a relationship id attribute and
 * a list of ocxPr children. Parsing reads the attributes first, then walks the child nodes,
 * appending each ocxPr to ocxPrList in document order and skipping any other child. Writing emits
 * each attribute only when it is set, then every listed ocxPr under the "ax" prefix. ocxPrList is
 * created in initDefaults and is shared by parseContent, createOcxPr and writeElement.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ActiveXControlElement extends XmlElementBase
{
	private int persistence;

	private String relId;

	private ResizableList<OcxPrElement> ocxPrList;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// The name is captured before the attributes are read, so the loop can recognise a type-15
		// node that carries this same name and stop there.
		String rootName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean skipDepth = false;
		// When skipDepth is set and the reader is not at end of file, short-circuit evaluation
		// leaves hasContent uncalled, so the node that skip left the reader on is examined
		// directly.
		while ((skipDepth && !reader.isEof() || reader.hasContent()))
		{
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName))
			{
				break;
			}
			skipDepth = false;
			if (reader.getNodeType() == 1)
			{
				// Child names are looked up in the attribute table. Only index 0 can match here,
				// because the other two entries contain a colon and a local name does not.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:/*ocxPr*/
					{
						OcxPrElement localOcxPr = new OcxPrElement(reader);
						// Every ocxPr is appended, so duplicates are all kept in their document
						// order.
						ocxPrList.addItem(localOcxPr);
						break;
					}
					default:
						reader.skip();
						skipDepth = true;
						break;
				}
			}
		}
	}

	/**
	 * Index 0 serves the child lookup in parseContent, and indices 1 and 2 serve the attribute
	 * lookup in readAttributes. The case numbers in both switches depend on this order.
	 */
	private static final NameTable attributeNames = new NameTable
	(
		"ocxPr",
		"ax:persistence",
		"r:id"
	);

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Only an attribute named exactly "xmlns" is passed over here. Prefixed declarations
			// reach the switch, find no entry and fall into the default branch.
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}
			switch (attributeNames.indexOf(reader.getName()))
			{
				case 1:/*ax:persistence*/
					persistence = PersistenceConverter.parse(reader.getAttributeValue());
					break;
				case 2:/*r:id*/
					relId = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		// Moves the reader from its last attribute back to the element node, so the isEmptyElement
		// check in parseContent is made on the element.
		reader.moveToElement();
	}

	public ActiveXControlElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ActiveXControlElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// Zero is the value that writeElement treats as unset, so a fresh element writes no
		// persistence attribute.
		persistence = 0;
		ocxPrList = new ResizableList<OcxPrElement>();
	}

	private OcxPrElement.Factory addOcxPrDelegate;

	private OcxPrElement.Setter appendOcxPrDelegate;

	@Override
	protected void initDelegates()
	{
		addOcxPrDelegate = new OcxPrElement.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ax_CT_FontElementData.AddOcxPrInternal()";
			}

			@Override
			public OcxPrElement create()
			{
				return createOcxPr();
			}
		};
		appendOcxPrDelegate = new OcxPrElement.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ax_CT_FontElementData.AppendOcxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ax_CT_OcxPrElementData)";
			}

		};
	}

	@Override
	protected void initEmptyState()
	{

	}

	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(nsPrefix, localName, null);
		// A parsed value that PersistenceConverter maps to 0 is also left out on write.
		if (persistence != 0)
		{
			writer.writeAttributeString
			(
				"ax:persistence",
				PersistenceConverter.format(persistence)
			);
		}
		if (relId != null)
		{
			writer.writeAttributeString("r:id", relId);
		}
		Iterator<OcxPrElement> iterator = ocxPrList.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				// Children always get the "ax" prefix, whatever nsPrefix this element was given.
				iterator.next().writeElement("ax", writer, "ocxPr");
			}
		}
		finally
		{
			// Runs even when writing a child throws, so a disposable enumerator is always
			// released.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Backs addOcxPrDelegate. Unlike single-valued children there is no limit on the count, and
	 * the new item is already in ocxPrList when it is returned, so the caller fills it in place.
	 */
	private OcxPrElement createOcxPr()
	{
		OcxPrElement res = new OcxPrElement();
		ocxPrList.addItem(res);
		return res;
	}
}
