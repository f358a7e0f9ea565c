/*
 * Reads and writes a named-range element, a flat element whose four attributes give a name, a cell
 * range address, a base cell address and how the range may be used. readAttributes stores the four
 * values, and parseContent then skips any children. writeElement always writes the name and range
 * address, and writes the other two only when they hold a non-default value. The range-usable-as
 * value defaults to "none" in initDefaults and is left out of the output while it keeps that
 * value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class NamedRangeElement extends XmlElementBase
{
	private String name;
	private String cellRangeAddress;
	/**
	 * Null when the attribute was absent; writeElement then leaves it out.
	 */
	private String baseCellAddress;
	/**
	 * Defaults to "none", the value that writeElement treats as absent.
	 */
	private String rangeUsableAs;

	private static final NameTable ELEMENT_NAMES = new NameTable( "table:name", "table:cell-range-address", "table:base-cell-address", "table:range-usable-as" );

	@Override
	protected void parseContent( XmlReader reader )
	{
		String startName = reader.getName();
		readAttributes( reader );
		if ( reader.isEmptyElement() )
			return;

		// skipElement has already moved the reader to the next node, so the flag makes the next
		// pass check isAtEnd rather than advance with hasNextChild.
		boolean skipped = false;
		// Skip all child elements until the end element (node type 15) that matches the start element
		while ( (skipped && !reader.isAtEnd()) || reader.hasNextChild() )
		{
			if ( reader.getNodeType() == 15 && StringHelper.equals( reader.getName(), startName ) )
				break;

			skipped = false;

			if ( reader.getNodeType() != 1 )
				continue;

			// No child names are handled, so every child element is skipped.
			switch( ELEMENT_NAMES.indexOf( reader.getName() ) )
			{
				default:
				{
					reader.skipElement();
					skipped = true;
				}
			}
		}
	}

	private void readAttributes( XmlReader reader )
	{
		while ( reader.hasNextAttribute() )
		{
			String name = reader.getAttributeName();
			Object nameValue = name;
			if ( "xmlns".equals( nameValue ) )
				continue;
			// Indices 0 to 3 map, in table order, to the name, range address, base cell address
			// and usable-as fields.
			switch( ELEMENT_NAMES.indexOf( readLocalName( reader ) ) )
			{
				case 0:
				{
					this.name = reader.getAttributeValue();
					break;
				}
				case 1:
				{
					cellRangeAddress = reader.getAttributeValue();
					break;
				}
				case 2:
				{
					baseCellAddress = reader.getAttributeValue();
					break;
				}
				case 3:
				{
					rangeUsableAs = reader.getAttributeValue();
					break;
				}
				default:
					break;
			}
		}

		reader.moveToContent();
	}

	public NamedRangeElement( XmlReader reader )
	{
		initFromReader( reader );
	}

	public NamedRangeElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		rangeUsableAs = "none";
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
	public void writeElement( String prefix, XmlWriter writer, String elementName )
	{
		writer.writeStartElement( prefix, elementName, null );
		// Name and range address are written with no null check, unlike the two optional
		// attributes below.
		writer.writeAttribute("table:name", name);
		writer.writeAttribute("table:cell-range-address", cellRangeAddress);
		if (baseCellAddress != null)
			writer.writeAttribute("table:base-cell-address", baseCellAddress);
		// For example a value of "print-range" is written, while "none" is omitted.
		if (!"none".equals(rangeUsableAs))
			writer.writeAttribute("table:range-usable-as", rangeUsableAs);
		writer.writeEndElement();
	}

}
