/*
 * Reads and writes a table cell-value element that carries two attributes, a value type and a date
 * value, and ignores any child content. The reader constructor hands off to initFromReader.
 * parseContent reads the attributes through readAttributes, then skips every child element up to
 * the matching end tag. writeElement writes each attribute only when it differs from its default,
 * so an element with default values writes back as a bare tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.CultureInfo;

public class CellValueElement extends XmlElementBase
{
	public abstract static class CellValueFactoryB extends Delegate
	{
	}
	public abstract static class CellValueFactoryA extends Delegate
	{
	}

	/**
	 * Value type attribute, "date" by default; writeElement leaves it out while it still equals
	 * "date".
	 */
	private String valueType;

	/**
	 * Parsed dates are copied into this instance with assign rather than replacing the reference.
	 */
	private DateTime dateValue = new DateTime();
	/** Default date value; the date is written only when it differs from this. */
	public static final DateTime defaultDateValue = DateTime.MIN_VALUE.copy(); 

	private static final NameTable ELEMENT_NAMES = new NameTable( "table:value-type", "table:date-value" );

	@Override
	protected void parseContent( XmlReader reader )
	{
		String startName = reader.getName();
		readAttributes( reader );
		if ( reader.isEmptyElement() )
			return;

		// skipElement has already moved the reader to the next node, so the flag makes the next
		// pass check isAtEnd rather than advance again with hasNextChild.
		boolean skipped = false;
		// Skip all child elements until the end element (node type 15) that matches the start element
		while ( (skipped && !reader.isAtEnd()) || reader.hasNextChild() )
		{
			if ( reader.getNodeType() == 15 && StringHelper.equals( reader.getName(), startName ) )
				break;

			skipped = false;

			if ( reader.getNodeType() != 1 )
				continue;

			// No names are handled here, so every child element falls to the default branch and is
			// skipped.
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
			// Namespace declarations are not data attributes and are passed over.
			if ( "xmlns".equals( nameValue ) )
				continue;
			// Index 0 is the value type and index 1 the date value; any other attribute is
			// ignored.
			switch( ELEMENT_NAMES.indexOf( readLocalName( reader ) ) )
			{
				case 0:
				{
					valueType = reader.getAttributeValue();
					break;
				}
				case 1:
				{
					// The text is parsed with the invariant culture and the result is copied into
					// dateValue.
					DateTime.parse(reader.getAttributeValue(), CultureInfo.getInvariantCulture(), 16).assign(dateValue);
					break;
				}
				default:
					break;
			}
		}

		// Positions the reader on the content before parseContent checks for an empty element.
		reader.moveToContent();
	}

	public CellValueElement( XmlReader reader )
	{
		initFromReader( reader );
	}

	public CellValueElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		valueType = "date";
		// Copies the minimum date into dateValue, so a new element writes no date-value attribute.
		defaultDateValue.assign(dateValue);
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
		if (!"date".equals(valueType))
			writer.writeAttribute("table:value-type", valueType);
		// A date still equal to DateTime.MIN_VALUE is omitted; any other date is formatted with
		// seven fractional-second digits and a zone suffix.
		if (DateTime.notEquals(dateValue, defaultDateValue))
			writer.writeAttribute("table:date-value", LongConverter.formatDate(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		writer.writeEndElement();
	}

}
