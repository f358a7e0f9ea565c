/*
 * Reads and writes the smart-tag container of one cell. The r attribute is stored as a reference
 * string, and each child named cellSmartTag becomes a CellSmartTag in an ordered list; other
 * children are skipped. A single NameTable serves both steps: index 1 matches the r attribute and
 * index 0 matches the child element. writeElement emits r, then every stored tag in order with the
 * ssml prefix, then closes the element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;

import java.util.Iterator;

public class CellSmartTags extends XmlElementBase
{
	/**
	 * Null until an r attribute is read, yet writeElement passes it to writeAttributeString every
	 * time.
	 */
	private String reference;
	/**
	 * Created in initDefaults, so parseContent can append to it without a null check.
	 */
	private ResizableList<CellSmartTag> smartTags;
	private CellSmartTag.Handler addSmartTagDelegate;
	private CellSmartTag.Visitor appendSmartTagDelegate;
	
	
	public static abstract class Visitor extends Delegate
	{
		
	}
	
	public static abstract class Handler extends Delegate
	{
		
	}
	
	
	/**
	 * readAttributes acts only on index 1 and parseContent only on index 0. So an attribute named
	 * cellSmartTag is ignored, and a child element named r is skipped.
	 */
	private static final NameTable attributeNames = new NameTable(
		"cellSmartTag",
		"r"
	);
	
	
	public CellSmartTags(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public CellSmartTags()
	{
		initEmpty();
	}
	
	
	@Override
	protected void initDefaults()
	{
		this.smartTags = new ResizableList<CellSmartTag>();
	}
	
	@Override
	protected void initDelegates()
	{
		// Both delegates only return fixed identifier strings; neither one overrides visit.
		this.addSmartTagDelegate = new CellSmartTag.Handler()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellSmartTagsElementData.AddCellSmartTagInternal()";
			}
		};
		this.appendSmartTagDelegate = new CellSmartTag.Visitor()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellSmartTagsElementData.AppendCellSmartTagInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellSmartTagElementData)";
			}
		};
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
			
			// Children are matched by local name, so a prefixed cellSmartTag element still
			// matches.
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
				case 0:
					CellSmartTag newSmartTag = new CellSmartTag(reader);
					smartTags.addItem(newSmartTag);
					break;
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
		// Children get the ssml prefix, while the element itself takes the caller's prefix with a
		// null namespace URI.
		String childPrefix = "ssml";
		writer.writeStartElement(prefix, tagName, null);
		writer.writeAttributeString("r", reference);
		Iterator iterator = smartTags.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((CellSmartTag)iterator.next()).writeElement(childPrefix, writer, "cellSmartTag");
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable, even if writing a tag
			// throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		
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
				case 1:
					this.reference = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.moveToEndElement();
	}
}
