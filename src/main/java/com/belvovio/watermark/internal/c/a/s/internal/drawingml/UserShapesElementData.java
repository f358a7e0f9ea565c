/*
 * Models a chart's user-shapes element as an ordered list of anchors. Each anchor is a
 * ColorChoice2 that pairs the tag name relSizeAnchor or absSizeAnchor with its data object.
 * Parsing appends one entry per recognised child and skips all others. The anchorAdder delegate
 * lets other code append empty anchors through addAnchor. writeElement emits the list in order
 * inside a c-prefixed chart element. The list is created in initDefaults, which must have run
 * before parseContent or addAnchor appends to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class UserShapesElementData extends AnimationElement
{
	/**
	 * Holds anchors in the order they were read or added. Each entry's name decides which data
	 * type its content is cast to when written.
	 */
	private ResizableList<ColorChoice2> anchors;
	private ColorChoice2.ElementFactory anchorAdder;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.name();
		parseAttributes(reader);
		if (reader.isEmpty())
			return;

		boolean wasWhiteSpace = false;

		while ((wasWhiteSpace && !reader.isEnd()) || reader.hasNext())
		{
			wasWhiteSpace = false;

			// 15: end element
			if (reader.nodeType() == 15 && StringHelper.equals(reader.name(), name))
			{
				return;
			}

			// 1: element
			if (reader.nodeType() == 1)
			{
				// Case numbers follow anchorTypes: 0 is relSizeAnchor and 1 is absSizeAnchor. In
				// both cases the data object is built straight from the reader, and the flag stays
				// false, so the loop calls hasNext next.
				switch (anchorTypes.indexOf(reader.name()))
				{
					case 0:
					{
						RelSizeAnchorData lightRig = new RelSizeAnchorData(reader);
						this.anchors.addItem(ColorChoice2.create("relSizeAnchor", lightRig));

						break;
					}
					case 1:
					{
						AbsSizeAnchorData lightRig = new AbsSizeAnchorData(reader);
						this.anchors.addItem(ColorChoice2.create("absSizeAnchor", lightRig));

						break;
					}
					default:
					{
						// Any other child is skipped whole. Setting the flag makes the loop test
						// the current node again without calling hasNext.
						reader.skip();

						wasWhiteSpace = true;

						break;
					}
				}
			}
		}
	}
	
    private void parseAttributes(XmlReader reader)
    {
    }

	public UserShapesElementData(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public UserShapesElementData()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
	    this.anchors = new ResizableList<ColorChoice2>();
	}
	
	@Override
	protected void initDelegates()
	{
		// createElement forwards to addAnchor, so a name outside anchorTypes throws BaseException
		// from there and nothing is appended.
		this.anchorAdder = new ColorChoice2.ElementFactory()
        {
            @Override public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.UserShapesElementData.AddAnchorInternal(System.String)"; }
            
            @Override public ColorChoice2 createElement(String name) { return UserShapesElementData.this.addAnchor(name); } 
        };
	}
	
	@Override
	protected void initEmptyState()
	{

	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String optionalName)
	{
        // The prefix argument is ignored: the element is always written as c:optionalName in the
        // chart namespace. The cdr, a and r namespaces are declared on it only when the writer has
        // no prefix for them yet, which avoids declaring a binding that is already in scope.
        writer.writeStartElement("c", optionalName, "http://schemas.openxmlformats.org/drawingml/2006/chart");

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing") == null)
        {
            writer.writeAttributeString("xmlns", "cdr", null, "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
        {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

		Iterator iterator = this.anchors.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ColorChoice2 elementContainer = (ColorChoice2) iterator.next();
				// The entry name picks the concrete type for the cast, and each anchor is written
				// with the cdr prefix under its own name. This switch has no default, so an entry
				// whose name matches neither table key writes nothing.
				switch (anchorTypes.indexOf(elementContainer.getName()))
				{
					case 0:
						((RelSizeAnchorData) elementContainer.getContent()).writeElement("cdr", writer, elementContainer.getName());
						break;
					case 1:
						((AbsSizeAnchorData) elementContainer.getContent()).writeElement("cdr", writer, elementContainer.getName());
						break;
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable. Being in finally, this
			// also runs when writing an anchor throws.
			if (TypeUtils.is(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}
	
	public final ColorChoice2.ElementFactory getAnchorAdder()
	{
		return anchorAdder;
	}

	/**
	 * Example: addAnchor("absSizeAnchor") appends an entry named absSizeAnchor that wraps a new,
	 * empty AbsSizeAnchorData, and returns it for the caller to fill in. addAnchor("foo") throws
	 * BaseException before anything is appended.
	 */
	private ColorChoice2 addAnchor(String name)
	{
		ColorChoice2 anchor;

		switch (anchorTypes.indexOf(name))
		{
			case 0:
			{
				anchor = ColorChoice2.create("relSizeAnchor", new RelSizeAnchorData());

				break;
			}
			case 1:
			{
				anchor = ColorChoice2.create("absSizeAnchor", new AbsSizeAnchorData());

				break;
			}
			default:
			{
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
			}
		}

		this.anchors.addItem(anchor);

		return anchor;
	}
	
	/**
	 * Returns the anchors as an array in list order.
	 */
	public final ColorChoice2[] getAnchors()
	{
		return this.anchors.toArray(new ColorChoice2[0]);
	}
	
	/**
	 * A name's position here is the case number used by parseContent, writeElement and addAnchor.
	 */
	private static final NameTable anchorTypes = new NameTable("relSizeAnchor", "absSizeAnchor");
}
