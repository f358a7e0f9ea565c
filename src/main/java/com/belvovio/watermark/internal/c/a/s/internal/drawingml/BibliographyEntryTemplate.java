/*
 * Reads and writes an XML element with a bibliography type, a style name and an ordered list of
 * child entries that are spans, tab stops or bibliography entries. parseContent reads the
 * attributes, then turns each recognised child into a ColorChoice2 named after its element and
 * appends it to entries, skipping unknown children with their content. writeElement writes both
 * attributes and then replays entries in list order. createEntry, called through the factory from
 * initDelegates, adds an empty entry by name and needs the list that initDefaults creates.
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

public class BibliographyEntryTemplate extends XmlElementBase {
	
	private ColorChoice2.ElementFactory delegate;
	
	public abstract static class BibliographyEntryHelper extends Delegate
	{
	}

	public abstract static class BibliographyEntryBase extends Delegate
	{
	}
	
	/**
	 * Parsed from text:bibliography-type with BibEntryType; stays 0 if absent, yet is always
	 * written back in formatted form.
	 */
	private int bibliographyType;
	private String styleName;
	/**
	 * Kept in document order; each stored name is at elementNames index 0–2 and decides the cast
	 * in writeElement.
	 */
	private ResizableList<ColorChoice2> entries;
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		String localName  = reader.getLocalName();
	    // Attributes are read before the empty-element check; moveToElement at the end of
	    // parseAttributes puts the reader back on the element for that check.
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
			// Right after skip() the reader is already on the next node, so the condition did not
			// call read() once; from here on each iteration reads again.
			needRead = false;
			// node type 1 is an element
			if (reader.getNodeType() == 1)
			{
				// Local-name match: "index-entry-bibliography" gives 2 and is parsed as a
				// BibliographyEntry; any other child takes the default branch.
				switch (elementNames.indexOf(reader.getLocalName()))
				{
				case 0:
					{
						IndexEntrySpan parser = new IndexEntrySpan(reader);
						entries.addItem(ColorChoice2.create("index-entry-span", parser));
						break;
					}
				case 1:
					{
						TabStop parser = new TabStop(reader);
						entries.addItem(ColorChoice2.create("index-entry-tab-stop", parser));
						break;
					}
				case 2:
					{
						BibliographyEntry parser = new BibliographyEntry(reader);
						entries.addItem(ColorChoice2.create("index-entry-bibliography", parser));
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
			if ("xmlns".equals(reader.getPrefix()))
                continue;
	
			// Qualified-name match, so "text:style-name" gives 4 while the same attribute under
			// another prefix, or any unknown attribute, is ignored.
			int value = elementNames.indexOf(reader.getName());
			switch (value)
			{
			case 3:
				bibliographyType = BibEntryType.parse(reader.getValue());
				break;
			case 4:
				styleName = reader.getValue();
				break;
			}
		}

	    reader.moveToElement();
	}
	
	public BibliographyEntryTemplate(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public BibliographyEntryTemplate()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		bibliographyType = 0;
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
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_BibliographyEntryTemplateElementData.AddIndexEntriesInternal(System.String)";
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

        // Written unconditionally; with no attribute read this writes BibEntryType.format(0).
        writer.writeAttributeString("text:bibliography-type", BibEntryType.format(bibliographyType));
        writer.writeAttributeString("text:style-name", styleName);

        // Entries come out in stored order, each under its own name with prefix "text"; the
        // finally block releases a Disposable enumerator even if a write fails.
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
                        ((IndexEntrySpan) v.getValue()).writeElement("text", writer, v.getName());
                        break;
                    case 1:
                        ((TabStop) v.getValue()).writeElement("text", writer, v.getName());
                        break;
                    case 2:
                        ((BibliographyEntry) v.getValue()).writeElement("text", writer, v.getName());
                        break;
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }
	
	/**
	 * Builds an empty child, appends it and returns it: "index-entry-span" gives 0 and a new
	 * IndexEntrySpan. The attribute names at 3 and 4, or any unknown name, reach default and throw
	 * BaseException, so nothing is appended.
	 */
	private ColorChoice2 createEntry(String elementName)
	{
		ColorChoice2 ret;
		int nameValue = elementNames.indexOf(elementName);
		switch (nameValue)
		{
			case 0:
				ret = ColorChoice2.create("index-entry-span", new IndexEntrySpan());
				break;
			case 1:
				ret = ColorChoice2.create("index-entry-tab-stop", new TabStop());
				break;
			case 2:
				ret = ColorChoice2.create("index-entry-bibliography", new BibliographyEntry());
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
	 * Indices 0–2 are child local names and 3–4 qualified attribute names; the switch cases above
	 * are tied to this order.
	 */
	private static final NameTable elementNames = new NameTable(new String[] { "index-entry-span",
            "index-entry-tab-stop", "index-entry-bibliography", "text:bibliography-type", "text:style-name" });
}
