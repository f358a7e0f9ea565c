/*
 * Holds the attributes of a linked table source element: copy mode, table name, link type and
 * actuation, target reference, filter name and options, and a refresh delay. parseAttributes
 * converts each recognised attribute through its converter class. writeElement writes back only
 * the attributes that differ from the defaults set in initDefaults, except that the reference and
 * the refresh delay are written on every call. Child elements are skipped, so only attributes
 * survive a read followed by a write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;

/**
 * Linked table source: mode, table name, link, filter and refresh delay attributes.
 */
public class TableSource2 extends XmlElementBase
{
	private int mode;
	private String tableName;
	private int linkType;
	private int linkActuate;
	private String href;
	private String filterName;
	private String filterOptions;
	/**
	 * Filled in place with copyTo and never reassigned, so the same TimeSpan instance is kept for
	 * the object's life.
	 */
	private TimeSpan refreshDelay = new TimeSpan();
	
	/**
	 * Defaults parsed from their text form; writeElement compares against them to decide which
	 * attributes it can omit.
	 */
	public final static int COPY_ALL = CopyMode.parse("copy-all");
	public final static int SIMPLE = XLinkType.parse("simple");
	
	/**
	 * The positions match the case labels in parseAttributes; e.g. index 7, table:refresh-delay,
	 * fills refreshDelay.
	 */
	private static final NameTable TABLE_ATTRIBUTE_NAMES = new NameTable(
		"table:mode", 
		"table:table-name", 
		"xlink:type",
	    "xlink:actuate",
	    "xlink:href",
	    "table:filter-name",
	    "table:filter-options",
	    "table:refresh-delay"
	);
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		String startElement = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		// wasRead bypasses read() once after skip(), which has already advanced the reader.
		while ((wasRead && !reader.isEof()) || reader.read())
		{
			wasRead = false;

			if (reader.getNodeType() == 1) // element
			{
				// This switch has only a default branch, so every child element is skipped with
				// its subtree.
				switch (TABLE_ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
				default:
					reader.skip();
					wasRead = true;
					break;
				}
			}
			else if (reader.getNodeType() == 15) // end element
			{
				if (StringHelper.equals(reader.getLocalName(), startElement))
					break;
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are not data attributes and are passed over.
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			switch (TABLE_ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{
			case 0:
				mode = CopyMode.parse(reader.getValue());
				break;
			case 1:
				tableName = reader.getValue();
				break;
			case 2:
				linkType = XLinkType.parse(reader.getValue());
				break;
			case 3:
				linkActuate = XlinkActuateConverter.parse(reader.getValue());
				break;
			case 4:
				href = reader.getValue();
				break;
			case 5:
				filterName = reader.getValue();
				break;
			case 6:
				filterOptions = reader.getValue();
				break;
			case 7:
				// The parsed duration is copied into the existing refreshDelay rather than
				// replacing the field.
				parseDuration(reader.getValue()).copyTo(refreshDelay);
				break;
			}
		}
		// Moves back to the element node so parseContent can test isEmptyElement.
		reader.moveToElement();
	}
	
	public TableSource2(XmlReader reader)
	{
		initFromReader(reader);
	}

    public TableSource2()
    {
        initEmpty();
    }
	
	@Override
	protected void initDefaults()
	{
		// A linkActuate of 0 and null strings also count as defaults that writeElement leaves out.
		mode = COPY_ALL;
		linkType = SIMPLE;
		linkActuate = 0;
		TimeSpan.DEFAULT.copyTo(refreshDelay);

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
	public void writeElement(String name, XmlWriter writer, String namespace)
	{
		writer.writeStartElement(name, namespace, null);
		
		// Each optional attribute is written only when it differs from its default; e.g. a mode
		// equal to COPY_ALL is omitted.
		if(mode != COPY_ALL)
			writer.writeAttributeString("table:mode", CopyMode.format(mode));
		if(tableName != null)
			writer.writeAttributeString("table:table-name", tableName);
		if(linkType != SIMPLE)
			writer.writeAttributeString("xlink:type", XLinkType.format(linkType));
		if(linkActuate != 0)
			writer.writeAttributeString("xlink:actuate", XlinkActuateConverter.format(linkActuate));
		
		// The reference has no default check and is written on every call.
		writer.writeAttributeString("xlink:href", href);
		
		if(filterName != null)
			writer.writeAttributeString("table:filter-name", filterName);
		if(filterOptions != null)
			writer.writeAttributeString("table:filter-options", filterOptions);
		
		// The delay is written on every call, formatted from a copy of refreshDelay.
		writer.writeAttributeString("table:refresh-delay", formatDuration(refreshDelay.copy()));
		
		writer.writeEndElement();
		
	}
		
	public static abstract class Reader extends Delegate 
	{
	}

	public static abstract class Writer extends Delegate
	{
	}
}
