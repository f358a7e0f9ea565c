/*
 * Reads and writes a list of custom colors. parseContent turns each custClr child into a
 * CustomColor and appends it to custClrs, and writeElement writes that list back as custClr
 * children in the same order. Children with other names are skipped, and no attributes are read.
 * The list is created in initDefaults and is the only state that parsing and writing share.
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

/// <summary>
/// Part parser class for a custom color list element.
/// </summary>
public class CustomColorList extends XmlElementBase
{
	public abstract static class Factory extends Delegate
	{
	}
	
	public abstract static class Setter extends Delegate
	{
		public abstract void apply(CustomColorList value);
	}
	
	/**
	 * Holds the children in document order. Duplicates are kept, because each custClr child is
	 * appended rather than replacing an earlier one.
	 */
	private ResizableList<CustomColor> custClrs;
	
	private CustomColor.CustomColorFactory addCustClrDelegate;
	private CustomColor.CustomColorDelegate appendCustClrDelegate;
	
	private static final NameTable childNames = new NameTable(
		"custClr");

	@Override
	protected void parseContent(XmlReader r)
	{
		String nodeStart = r.getLocalName();

		parseAttributes(r);

		// A self-closing element has no children, so the list is left as it was.
		if (r.isEmptyElement())
			return;

		boolean found = false;

		// read child nodes until the matching end element
		while (((found && !r.isComplete()) || r.hasNext())
			&& !(r.getNodeType() == 15 && StringHelper.equals(r.getLocalName(), nodeStart)))
		{
			// found is true only after skipCurrent, so the next loop test checks isComplete in
			// place of hasNext. Every other pass, including node types other than 1, is tested
			// with hasNext.
			found = false;

			switch (r.getNodeType())
			{
				case 1:
					switch (childNames.indexOf(r.getLocalName()))
					{
						case 0:
							{
							CustomColor custClr = new CustomColor(r);
							// addItem needs custClrs to be non-null, and in this class only
							// initDefaults assigns it.
							custClrs.addItem(custClr);
							break;
							}
						default:
							// unknown child: skip it
							found = true;
							r.skipCurrent();
							break;
					}
					break;
			}
		}
	}

	/**
	 * No attributes are read here, so any attribute on the element is ignored and the reader is
	 * not moved.
	 */
	private void parseAttributes(XmlReader r)
	{
	}

	public CustomColorList(XmlReader r)
	{
		initFromReader(r);
	}

	/// <summary>
	/// Create blank element from the scratch.
	/// You may add needed elements to the unpopulated content properties.
	/// </summary>
	public CustomColorList()
	{
		initEmpty();
	}

	/// <summary>
	/// Fills required default values.
	/// </summary>
	@Override
	protected void initDefaults()
	{
		custClrs = new ResizableList<CustomColor>();
	}

	/// <summary>
	/// Initializes delegates and delegate factories.
	/// </summary>
	@Override
	protected void initDelegates()
	{
		addCustClrDelegate = new CustomColor.CustomColorFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomColorListElementData.AddCustClrInternal()";
			}

		};
		appendCustClrDelegate = new CustomColor.CustomColorDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomColorListElementData.AppendCustClrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomColorElementData)";
			}

		};
	}

	/// <summary>
	/// Initializes required properties with blank nodes.
	/// </summary>
	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String parentPrefix, XmlWriter w, String name)
	{
		// An empty list writes only the start and end tags. Each item is written with the prefix
		// "a", whatever parentPrefix is.
		w.writeStartElement(parentPrefix, name, null);
		// writing subelements
		Iterator<CustomColor> __enumerator = custClrs.getEnumerator();
		try
		{
			while (__enumerator.hasNext())
			{
				CustomColor item = __enumerator.next();
				item.writeElement("a", w, "custClr");
			}
		}
		finally
		{
			// Runs even when a child write throws, and disposes the enumerator only if it
			// implements Disposable.
			if (TypeUtils.isInstance(__enumerator, Disposable.class))
			((Disposable)__enumerator).dispose();
		}
		
		w.writeEndElement();
	}
}
