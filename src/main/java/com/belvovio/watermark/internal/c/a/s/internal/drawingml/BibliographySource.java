/*
 * Holds one bibliography record read from an XML element: a type, thirty-one optional text
 * attributes and the element's own text. parseContent stores each recognised attribute in its
 * field, drops every child element with its subtree and concatenates the remaining direct text
 * nodes into content. writeElement writes the type, then each non-null field as an attribute in a
 * fixed order, then content as text. Values are kept as raw strings except the type, which goes
 * through BibEntryType.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class BibliographySource extends XmlElementBase {
	
	private int bibliographyType;
	/**
	 * These String fields stay null unless their attribute was read, and a null field is left out
	 * on write.
	 */
	private String identifier;
	private String address;
	private String annote;
	private String author;
	private String booktitle;
	private String chapter;
	private String edition;
	private String editor;
	private String howPublished;
	private String institution;
	private String journal;
	private String month;
	private String note;
	private String number;
	private String organizations;
	private String pages;
	private String publisher;
	private String school;
	private String series;
	private String title;
	private String reportType;
	private String volume;
	private String year;
	private String url;
	private String custom1;
	private String custom2;
	private String custom3;
	private String custom4;
	private String custom5;
	private String isbn;
	private String issn;
	/**
	 * Built from text and whitespace nodes directly inside the element; stays null when no such
	 * node is read, and then no text is written.
	 */
	private String content;
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		String localName  = reader.getLocalName();
	    // Reading attributes first fills the fields even for an empty element, which returns right
	    // after; moveToElement in parseAttributes makes that check see the element.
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
			// Set again only by the skip() branch, where the reader already sits on the next node
			// and read() must not be called.
			needRead = false;
			// node type 1 is an element
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element, whatever its name,
				// is skipped along with its text; text inside a nested child never reaches
				// content.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
				default:
	                    // we didn't understand current element so will skip it,
	                    // skipping leaves the reader at the next node already
	                    reader.skip();
	                    needRead = true;
	                    // continue sends the post-skip node back through the loop condition, which
	                    // checks it for this element's end tag; falling through would test it here
	                    // and then again on the next pass, appending a text node twice.
	                    continue;
				}
			}
			// only text (3), whitespace (13) and significant whitespace (14) are collected
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
				continue;
	        // Text split by skipped children is joined without a separator: "Smith " then " 2001"
	        // around one child give "Smith  2001".
	        content = StringHelper.concat(content, reader.getValue());
		}
	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
                continue;
	
			// Lookup by qualified name: "text:year" gives 23 and sets year; an attribute with
			// another prefix or an unknown name matches no case and is dropped.
			int value = attributeNames.indexOf(reader.getName());
			switch (value)
			{
			case 0:
				bibliographyType = BibEntryType.parse(reader.getValue());
				break;
			case 1:
				identifier = reader.getValue();
				break;
			case 2:
				address = reader.getValue();
				break;
			case 3:
				annote = reader.getValue();
				break;
			case 4:
				this.author = reader.getValue();
				break;
			case 5:
				booktitle = reader.getValue();
				break;
			case 6:
				chapter = reader.getValue();
				break;
			case 7:
				edition = reader.getValue();
				break;
			case 8:
				editor = reader.getValue();
				break;
			case 9:
				howPublished = reader.getValue();
				break;
			case 10:
				institution = reader.getValue();
				break;
			case 11:
				journal = reader.getValue();
				break;
			case 12:
				month = reader.getValue();
				break;
			case 13:
				note = reader.getValue();
				break;
			case 14:
				number = reader.getValue();
				break;
			case 15:
				organizations = reader.getValue();
				break;
			case 16:
				pages = reader.getValue();
				break;
			case 17:
				publisher = reader.getValue();
				break;
			case 18:
				school = reader.getValue();
				break;
			case 19:
				series = reader.getValue();
				break;
			case 20:
				title = reader.getValue();
				break;
			case 21:
				reportType = reader.getValue();
				break;
			case 22:
				volume = reader.getValue();
				break;
			case 23:
				year = reader.getValue();
				break;
			case 24:
				url = reader.getValue();
				break;
			case 25:
				custom1 = reader.getValue();
				break;
			case 26:
				custom2 = reader.getValue();
				break;
			case 27:
				custom3 = reader.getValue();
				break;
			case 28:
				custom4 = reader.getValue();
				break;
			case 29:
				custom5 = reader.getValue();
				break;
			case 30:
				isbn = reader.getValue();
				break;
			case 31:
				issn = reader.getValue();
				break;
			}
		}

	    reader.moveToElement();
	}
	
	public BibliographySource(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public BibliographySource()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		// The string fields and content are not set here, so they start null, meaning absent.
		bibliographyType = 0;
	}
	
	@Override
	protected void initDelegates()
	{
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	@Override
	public void writeElement(String ns, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(ns, elementName, null);
        // Always emitted, as BibEntryType.format(0) when no type was read; the other attributes
        // follow only when non-null, in table order whatever their order in the source.
        writer.writeAttributeString("text:bibliography-type", BibEntryType.format(bibliographyType));
        if (identifier != null)
            writer.writeAttributeString("text:identifier", identifier);
        if (address != null)
            writer.writeAttributeString("text:address", address);
        if (annote != null)
            writer.writeAttributeString("text:annote", annote);
        if (author != null)
            writer.writeAttributeString("text:author", author);
        if (booktitle != null)
            writer.writeAttributeString("text:booktitle", booktitle);
        if (chapter != null)
            writer.writeAttributeString("text:chapter", chapter);
        if (edition != null)
            writer.writeAttributeString("text:edition", edition);
        if (editor != null)
            writer.writeAttributeString("text:editor", editor);
        if (howPublished != null)
            writer.writeAttributeString("text:howpublished", howPublished);
        if (institution != null)
            writer.writeAttributeString("text:institution", institution);
        if (journal != null)
            writer.writeAttributeString("text:journal", journal);
        if (month != null)
            writer.writeAttributeString("text:month", month);
        if (note != null)
            writer.writeAttributeString("text:note", note);
        if (number != null)
            writer.writeAttributeString("text:number", number);
        if (organizations != null)
            writer.writeAttributeString("text:organizations", organizations);
        if (pages != null)
            writer.writeAttributeString("text:pages", pages);
        if (publisher != null)
            writer.writeAttributeString("text:publisher", publisher);
        if (school != null)
            writer.writeAttributeString("text:school", school);
        if (series != null)
            writer.writeAttributeString("text:series", series);
        if (title != null)
            writer.writeAttributeString("text:title", title);
        if (reportType != null)
            writer.writeAttributeString("text:report-type", reportType);
        if (volume != null)
            writer.writeAttributeString("text:volume", volume);
        if (year != null)
            writer.writeAttributeString("text:year", year);
        if (url != null)
            writer.writeAttributeString("text:url", url);
        if (custom1 != null)
            writer.writeAttributeString("text:custom1", custom1);
        if (custom2 != null)
            writer.writeAttributeString("text:custom2", custom2);
        if (custom3 != null)
            writer.writeAttributeString("text:custom3", custom3);
        if (custom4 != null)
            writer.writeAttributeString("text:custom4", custom4);
        if (custom5 != null)
            writer.writeAttributeString("text:custom5", custom5);
        if (isbn != null)
            writer.writeAttributeString("text:isbn", isbn);
        if (issn != null)
            writer.writeAttributeString("text:issn", issn);

        // Text goes after every attribute; children dropped during parsing are not written, so a
        // read-then-write round trip loses them.
        if (content != null)
            writer.writeString(content);

        writer.writeEndElement();
    }
	
	/**
	 * Indices must match the cases in parseAttributes (0 the type, 1–31 the string fields);
	 * parseContent also looks child names up here, but with no case every lookup ends in default.
	 */
	private static final NameTable attributeNames = new NameTable(new String[] { "text:bibliography-type",
            "text:identifier", "text:address", "text:annote", "text:author", "text:booktitle", "text:chapter",
            "text:edition", "text:editor", "text:howpublished", "text:institution", "text:journal", "text:month",
            "text:note", "text:number", "text:organizations", "text:pages", "text:publisher", "text:school",
            "text:series", "text:title", "text:report-type", "text:volume", "text:year", "text:url", "text:custom1",
            "text:custom2", "text:custom3", "text:custom4", "text:custom5", "text:isbn", "text:issn" });
}
