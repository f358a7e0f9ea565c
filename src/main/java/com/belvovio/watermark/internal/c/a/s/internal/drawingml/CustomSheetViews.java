/*
 * Holds an ordered list of custom sheet view children for one element, reading them in
 * parseContent and writing them back in the same order in writeElement. The list is created in
 * initDefaults. Each customSheetView child becomes a CustomSheetView appended in document order,
 * and any other child is skipped. The element carries no attributes of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class CustomSheetViews extends XmlElementBase
{
	private ResizableList<CustomSheetView> items;
	
	private CustomSheetView.CustomSheetViewFactory itemFactory;
	private CustomSheetView.CustomSheetViewSetter itemSetter;
	
	/**
	 * Its only entry, at index 0, is the child element name matched in parseContent.
	 */
	private static final NameTable attributeNames = new NameTable("customSheetView");
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		
		readAttributes(reader);
		
		if (reader.isEmptyElement())
			return;
		
		// After reader.skip() the reader already rests on the following node, which skipped lets
		// the loop examine without another readNext.
		for (boolean skipped = false; (skipped && !reader.isEndElement()) || reader.readNext(); )
		{
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						// Children are appended, so repeated customSheetView elements are all kept
						// in the order they appear.
						CustomSheetView _item = new CustomSheetView(reader);
						items.addItem(_item);
						break;
					}
					default:
					{
						reader.skip();
						skipped = true;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Reads nothing, so attributes on this element are dropped and the reader stays where it was.
	 */
	private void readAttributes(XmlReader reader)
	{
	}
	
	public CustomSheetViews(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public CustomSheetViews()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		items = new ResizableList<CustomSheetView>();
	}
	
	@Override
	protected void initDelegates()
	{
		itemFactory = new CustomSheetView.CustomSheetViewFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewsElementData.AddCustomSheetViewInternal()";
			}
		};
		itemSetter = new CustomSheetView.CustomSheetViewSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewsElementData.AppendCustomSheetViewInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewElementData)";
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// An empty list still produces the start and end tags with no children.
		writer.writeStartElement(prefix, localName, null);
		
		{
			Iterator<CustomSheetView> item = items.getEnumerator();
			try
			{
				while (item.hasNext())
				{
					item.next().writeElement("ssml", writer, "customSheetView");
				}
			}
			finally
			{
				// The iterator is released even if writing an item throws.
				if (TypeUtils.isInstanceOf(item, Disposable.class))
				{
					((Disposable)item).dispose();
				}
			}
		}
		
		writer.writeEndElement();
	}
	public static abstract class CustomSheetViewsFactory extends Delegate
	{
	}
	
	
	public static abstract class CustomSheetViewsSetter extends Delegate
	{
		public abstract void setItems(CustomSheetViews values);
	}
}
