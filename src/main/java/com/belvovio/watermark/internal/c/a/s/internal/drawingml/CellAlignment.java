/*
 * Holds the alignment settings of a cell as nine fields, read from XML attributes and written back
 * only when set. Enumerated fields use 0 as unset and convert through HorizontalTextAlignment and
 * VerticalTextAlignment. Unsigned fields use the 32-bit all-ones value, and the three optional
 * flags use -1. readAttributes runs before parseContent skips every child element, so no child
 * content survives a read and write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class CellAlignment extends XmlElementBase
{
	private int horizontal;
	private int vertical;
	/**
	 * textRotation, indent and readingOrder are held in longs so that unsigned 32-bit values fit.
	 * Each is written only when its low 32 bits differ from 4294967295.
	 */
	private long textRotation;
	/**
	 * wrapText, justifyLastLine and shrinkToFit have three states: -1 when absent, 1 written as 1,
	 * and any other byte written as 0.
	 */
	private byte wrapText;
	private long indent;
	/**
	 * relativeIndent is signed and uses 0 as its absent value, so an explicit relativeIndent of 0
	 * is not written back.
	 */
	private int relativeIndent;
	private byte justifyLastLine;
	private byte shrinkToFit;
	private long readingOrder;
	
	public static abstract class Visitor extends Delegate
	{
		public abstract void visit(CellAlignment element);
	}
	public static abstract class Handler extends Delegate
	{
		
	}
	
	
	/**
	 * The case numbers in readAttributes follow this order, from horizontal at 0 to readingOrder
	 * at 8.
	 */
	private static final NameTable attributeNames = new NameTable(
		"horizontal",
		"vertical",
		"textRotation",
		"wrapText",
		"indent",
		"relativeIndent",
		"justifyLastLine",
		"shrinkToFit",
		"readingOrder"
	);
	
	
	public CellAlignment(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public CellAlignment()
	{
		initEmpty();
	}
	
	
	// 4294967295 marks an unset unsigned value, -1 an unset optional boolean
	@Override
	protected void initDefaults()
	{
		// writeElement also treats 0 as absent for horizontal and vertical, so a parsed value of 0
		// is dropped on write.
		this.horizontal = 0;
		this.vertical = 0;
		this.textRotation = 4294967295L;
		this.wrapText = -1;
		this.indent = 4294967295L;
		this.relativeIndent = 0;
		this.justifyLastLine = -1;
		this.shrinkToFit = -1;
		this.readingOrder = 4294967295L;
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
	protected void parseContent(XmlReader reader)
	{
		String nodeName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		
		// After a skipped subtree the reader already sits on the next node, so no further read is needed
		boolean result = false;
		while ((result && !reader.isEnd()) || reader.hasChildren())
		{
			if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), nodeName))
				break;
			
			result = false;
			if (reader.getNodeType() != 1)
				continue;
			
			// No child name has a case here, so each element child is skipped with its whole
			// subtree.
			switch (attributeNames.indexOf(reader.getName()))
			{
				
				default:
					reader.skip();
					result = true;
					break;
			}
		}
		
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String tagName)
	{
		writer.writeStartElement(prefix, tagName, null);
		if (horizontal != 0)
			writer.writeAttributeString("horizontal", HorizontalTextAlignment.toName(horizontal));
		
		if (vertical != 0)
			writer.writeAttributeString("vertical", VerticalTextAlignment.toName(vertical));
		
		if ((textRotation & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("textRotation", LongConverter.formatUnsigned(textRotation));
		
		if (wrapText != -1)
			writer.writeAttributeString("wrapText", (wrapText == 1) ? "1" : "0");
		
		if ((indent & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("indent", LongConverter.formatUnsigned(indent));
		
		if (relativeIndent != 0)
			writer.writeAttributeString("relativeIndent", LongConverter.formatInt(relativeIndent));
		
		if (justifyLastLine != -1)
			writer.writeAttributeString("justifyLastLine", (justifyLastLine == 1) ? "1" : "0");
		
		if (shrinkToFit != -1)
			writer.writeAttributeString("shrinkToFit", (shrinkToFit == 1) ? "1" : "0");
		
		if ((readingOrder & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("readingOrder", LongConverter.formatUnsigned(readingOrder));
		
		writer.writeEndElement();
	}
	
	private void readAttributes(XmlReader reader)
	{
		for (; reader.hasNextAttribute(); )
		{
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			switch (attributeNames.indexOf(readLocalName(reader)))
			{
				case 0:
					this.horizontal = HorizontalTextAlignment.parse(reader.getAttributeValue());
					break;
				case 1:
					this.vertical = VerticalTextAlignment.parse(reader.getAttributeValue());
					break;
				case 2:
					// The 0xffffffffL mask keeps the value within 0..4294967295, whatever sign
					// parseUnsignedInt returns.
					this.textRotation = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				case 3:
					this.wrapText = parseBoolean(reader.getAttributeValue());
					break;
				case 4:
					this.indent = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				case 5:
					// relativeIndent goes through the signed parseInt, unlike the three unsigned
					// fields.
					this.relativeIndent = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 6:
					this.justifyLastLine = parseBoolean(reader.getAttributeValue());
					break;
				case 7:
					this.shrinkToFit = parseBoolean(reader.getAttributeValue());
					break;
				case 8:
					this.readingOrder = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				default:
					break;
			}
		}
		reader.moveToEndElement();
	}
}
