/*
 * Reads and writes an XML element that carries an outline level, a style name and an ordered list
 * of child entries of five kinds. parseContent reads the attributes first, then walks the
 * children, wraps each known one in a ColorChoice2 tagged with its element name and appends it to
 * entries, skipping the rest. writeElement emits the attributes and then the entries in list
 * order, using the stored name to cast each value back. createEntry, reached through the factory
 * set up in initDelegates, appends an empty entry of a named kind; both paths need the list
 * created in initDefaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class AlphabeticalIndexEntryTemplate extends XmlElementBase {
	
	/**
	 * createElement forwards to createEntry, so each element this factory builds is also appended
	 * to entries.
	 */
	private ColorChoice2.ElementFactory delegate;
	
	public abstract static class IndexEntryHelper extends Delegate
	{
	}

	public abstract static class IndexEntryBase extends Delegate
	{
	}
	
	/**
	 * Defaults to 0 and is always written back through OutlineLevelConverter.format, even if the
	 * source had no text:outline-level.
	 */
	private int outlineLevel;
	private String styleName;
	/**
	 * Children in document order; each pairs a name at elementNames index 0–4 with a value of the
	 * matching type, and the casts in writeElement rely on that pairing.
	 */
	private ResizableList<ColorChoice2> entries;
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		String localName  = reader.getLocalName();
	    // parseAttributes ends with moveToElement, so isEmptyElement below tests the element
	    // itself, not its last attribute.
	    parseAttributes(reader);
	
	    // an empty element (like <e1 at1="" at2="" />) has no content
	    if (reader.isEmptyElement())
	        return;
		// basic loop : read nodes until the end of this element
		boolean needRead = false;
		// node type 15 is an end element
		while ((needRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName)))
		{
			// needRead is set only after skip(), which already leaves the reader on the next node;
			// the loop condition then skips read() unless at EOF so that node is not passed over.
			// Clearing it makes later iterations call read() again.
			needRead = false;
			// node type 1 is an element
			if (reader.getNodeType() == 1)
			{
				// Children match by local name, so their prefix is ignored: "index-entry-span"
				// gives 3 and becomes an IndexEntrySpan. Indices 5 and 6 hold prefixed names that
				// no local name can equal.
				switch (elementNames.indexOf(reader.getLocalName()))
				{
				case 0:
					{
						StyleDisplayElement parser = new StyleDisplayElement(reader);
						entries.addItem(ColorChoice2.create("index-entry-chapter", parser));
						break;
					}
				case 1:
					{
						StyleNameElement parser = new StyleNameElement(reader);
						entries.addItem(ColorChoice2.create("index-entry-page-number", parser));
						break;
					}
				case 2:
					{
						FrameStyleRef parser = new FrameStyleRef(reader);
						entries.addItem(ColorChoice2.create("index-entry-text", parser));
						break;
					}
				case 3:
					{
						IndexEntrySpan parser = new IndexEntrySpan(reader);
						entries.addItem(ColorChoice2.create("index-entry-span", parser));
						break;
					}
				case 4:
					{
						TabStop parser = new TabStop(reader);
						entries.addItem(ColorChoice2.create("index-entry-tab-stop", parser));
						break;
					}
				default:
                    // we didn't understand current element so will skip it,
                    // skipping leaves the reader at the next node already
                    reader.skip();
                    needRead = true;
                    break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations also appear as attributes; skipping them keeps them out of
			// the name lookup.
			if ("xmlns".equals(reader.getPrefix()))
                continue;
			
			// Attributes match by qualified name, so only the literal prefix "text" counts:
			// "text:outline-level" gives 5. Anything else falls through the switch and is ignored.
			int value = elementNames.indexOf(reader.getName());
			switch (value)
			{
			case 5:
				outlineLevel = OutlineLevelConverter.parse(reader.getValue());
				break;
			case 6:
				styleName = reader.getValue();
				break;
			}
		}

	    reader.moveToElement();
	}
	
	public AlphabeticalIndexEntryTemplate(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public AlphabeticalIndexEntryTemplate()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		outlineLevel = 0;
		entries = new ResizableList<ColorChoice2>();
	}
	
	@Override
	protected void initDelegates()
	{
		// simple delegate initialization
		delegate = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_AlphabeticalIndexEntryTemplateElementData.AddIndexEntriesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName)
            {
                return createEntry(elementName);
            }
        };
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	@Override
	public void writeElement(String ns, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(ns, elementName, null);

        writer.writeAttributeString("text:outline-level", OutlineLevelConverter.format(outlineLevel));
        writer.writeAttributeString("text:style-name", styleName);

        // Each entry is written with prefix "text" under the name it was stored with.
        Iterator iterator = entries.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 v = (ColorChoice2) iterator.next();
                int value = elementNames.indexOf(v.getName());
                switch (value)
                {
                    case 0:
                        ((StyleDisplayElement) v.getValue()).writeElement("text", writer, v.getName());
                        break;
                    case 1:
                        ((StyleNameElement) v.getValue()).writeElement("text", writer, v.getName());
                        break;
                    case 2:
                        ((FrameStyleRef) v.getValue()).writeElement("text", writer, v.getName());
                        break;
                    case 3:
                        ((IndexEntrySpan) v.getValue()).writeElement("text", writer, v.getName());
                        break;
                    case 4:
                        ((TabStop) v.getValue()).writeElement("text", writer, v.getName());
                        break;
                }
            }
        }
        finally
        {
            // Runs even when a child write throws, so an enumerator that implements Disposable is
            // still released.
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }
	
	/**
	 * Creates an empty child with its no-argument constructor, appends it and returns it for the
	 * caller to fill; "index-entry-tab-stop" gives 4 and a new TabStop. Any name not at index 0–4,
	 * including the attribute names at 5 and 6, throws BaseException and appends nothing.
	 */
	private ColorChoice2 createEntry(String elementName)
	{
		ColorChoice2 ret;
		int nameValue = elementNames.indexOf(elementName);
		switch (nameValue)
		{
			case 0:
				ret = ColorChoice2.create("index-entry-chapter", new StyleDisplayElement());
				break;
			case 1:
				ret = ColorChoice2.create("index-entry-page-number", new StyleNameElement());
				break;
			case 2:
				ret = ColorChoice2.create("index-entry-text", new FrameStyleRef());
				break;
			case 3:
				ret = ColorChoice2.create("index-entry-span", new IndexEntrySpan());
				break;
			case 4:
				ret = ColorChoice2.create("index-entry-tab-stop", new TabStop());
				break;
	
			default:
				throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
		}
		
		// add entry
		entries.addItem(ret);
		// return created entry back
		return ret;
	}
	
	/**
	 * One table serves two lookups, child local names at 0–4 and qualified attribute names at 5–6;
	 * the case numbers in every switch depend on this order.
	 */
	private static final NameTable elementNames = new NameTable(new String[] { "index-entry-chapter",
            "index-entry-page-number", "index-entry-text", "index-entry-span", "index-entry-tab-stop",
            "text:outline-level", "text:style-name" });
}
