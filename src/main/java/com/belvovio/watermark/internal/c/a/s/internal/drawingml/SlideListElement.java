package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * Slide List Element.
 */
public class SlideListElement extends AnimationElement
{
	/**
	 * A list of slides entries.
	 */
	private ResizableList<SlideEntryElement> slides;
	/**
	 * Utility factory to add slide entry.
	 */
	private SlideEntryElement.Factory slideFactory;
	/**
	 * Utility appender of the slide entry.
	 */
	private SlideEntryElement.Appender slideAppender;

	/**
	 * Parse slide list from <see cref="XmlReader"/>.
	 *
	 * @param reader
	 *            The XML reader to parse.
	 */
	public SlideListElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	/**
	 * Create empty slide list object.
	 */
	public SlideListElement()
	{
		initEmpty();
	}

	/**
	 * Parses the slide entries.
	 */
	@Override
	protected void parseContent(XmlReader reader)
	{
		// Used to recognise this element's own end tag; nested elements with other names do not
		// stop the loop.
		String elementName = reader.getLocalName();

		readAttributes(reader);

		// A self-closing list has no end tag to reach and holds no entries.
		if (reader.isEmptyElement())
		{
			return;
		}

		// Set after skip(), which already positions the reader on the next node, so that node is
		// tested instead of being passed over by read().
		boolean recheck = false;
		// read until the closing tag of this element (node type 15)
		while ((recheck && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)))
		{
			recheck = false;

			if (reader.getNodeType() == 1)
			{
				// Each sld is appended in document order. Duplicates are kept, and no limit
				// applies.
				switch (slideNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						SlideEntryElement entry = new SlideEntryElement(reader);
						slides.addItem(entry);
					}
					continue;
				}

				// Elements other than sld are dropped with their subtree.
				reader.skip();
				recheck = true;
			}
		}
	}

	/**
	 * Reads attributes of the element; this element has none.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	/**
	 * Initialize default properties.
	 */
	@Override
	protected void initDefaults()
	{
		// parseContent and createSlide both add to this list, so it must exist before either runs.
		slides = new ResizableList<SlideEntryElement>();
	}

	/**
	 * Create delegates and properties.
	 */
	@Override
	protected void initDelegates()
	{
		slideFactory = new SlideEntryElement.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideRelationshipListElementData.AddSldInternal()";
			}
			@Override
			public SlideEntryElement createSlideEntry()
			{
				return createSlide();
			}
		};
		slideAppender = new SlideEntryElement.Appender()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideRelationshipListElementData.AppendSldInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideRelationshipListEntryElementData)";
			}
		};
	}

	/**
	 * Initialize null properties.
	 */
	@Override
	protected void initEmptyState()
	{
	}

	/**
	 * Writes event to the underlaying generator.
	 *
	 * @param prefix
	 *            The prefix of content.
	 * @param writer
	 *            A writer of content.
	 * @param elementName
	 *            Name of the element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		{
			// Entries are written in list order, each as p:sld. An empty list yields an element
			// with no children.
			Iterator<SlideEntryElement> sld = slides.getEnumerator();
			try
			{
				while (sld.hasNext())
				{
					sld.next().writeElement("p", writer, "sld");
				}
			}
			finally
			{
				// Runs even when writing an entry throws, releasing the iterator if it is
				// disposable.
				if (TypeUtils.isInstance(sld, Disposable.class))
				{
					Disposable d = (Disposable)sld;
					d.dispose();
				}
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Returns factory for sld.
	 */
	public final SlideEntryElement.Factory getSlideFactory()
	{
		return slideFactory;
	}
	/**
	 * Creates new slide entry object.
	 *
	 * @return Slide entry object.
	 */
	private SlideEntryElement createSlide()
	{
		// The entry is added before it is returned, so the caller fills in a slide that is already
		// listed.
		SlideEntryElement entry = new SlideEntryElement();
		slides.addItem(entry);
		return entry;
	}

	/**
	 * Returns the slide entries.
	 */
	public final SlideEntryElement[] getSlides()
	{
		return slides.toArray(new SlideEntryElement[0]);
	}

	/**
	 * Names of supported elements.
	 */
	private static final NameTable slideNames = new NameTable("sld");
}
