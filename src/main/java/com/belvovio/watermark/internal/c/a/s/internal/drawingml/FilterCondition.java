/*
 * Reads one filter condition element from XML and writes it back out. The element's attributes
 * hold a field number, a comparison value, an operator, a case-sensitivity string and a data type.
 * Any child elements are skipped. One constructor parses from a reader and the other builds an
 * empty instance. writeElement emits all five attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FilterCondition extends AnimationElement
{
	private long fieldNumber;
	private String value;
	private String operator;
	private String caseSensitive;
	private int dataType;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String nodeName = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean skipReading = false;
		// After a skip the reader already stands on the next node, so only read again when not at the end
		while (skipReading && !reader.isEOF() || reader.read())
		{
			skipReading = false;

			// node type 15: end of an element, 1: start of an element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), nodeName))
				break;
			else if (reader.getNodeType() == 1)
			{
				// The table holds only attribute names and this switch has only a default case, so
				// every child element is skipped.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						// skip() already leaves the reader on the next node, so the loop must not
						// call read() again.
						skipReading = true;
						break;
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations arrive as attributes and are ignored.
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{
				case 0:
					// The text is parsed as a signed 32-bit int and masked to its unsigned value;
					// an int of -1 becomes 4294967295.
					fieldNumber = ((long)LongConverter.parseInt32(reader.getValue())) & 0xffffffffL;
					break;
				case 1:
					value = reader.getValue();
					break;
				case 2:
					operator = reader.getValue();
					break;
				case 3:
					caseSensitive = reader.getValue();
					break;
				case 4:
					dataType = ValueType2.parse(reader.getValue());
					break;
			}
		}
		// Moves the reader back from the last attribute to the element, so that parseContent's
		// isEmptyElement and read calls act on the element itself.
		reader.moveToElement();
	}

	private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:field-number", "table:value", "table:operator", "table:case-sensitive", "table:data-type");

	public FilterCondition(XmlReader reader)
	{
		initFromReader(reader);
	}

	public FilterCondition()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// dataType starts at 0, which is what ValueType2.format receives if no data-type attribute
		// is parsed.
		dataType = 0;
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
	public void writeElement(String nsPrefix, XmlWriter writer, String tag)
	{
		writer.writeStartElement(nsPrefix, tag, null);

		// All five attributes are written without null or default checks; the string fields are
		// passed as they stand.
		writer.writeAttributeString("table:field-number", LongConverter.toString(fieldNumber));
		writer.writeAttributeString("table:value", value);
		writer.writeAttributeString("table:operator", operator);
		writer.writeAttributeString("table:case-sensitive", caseSensitive);
		writer.writeAttributeString("table:data-type", ValueType2.format(dataType));

		writer.writeEndElement();
	}

}
