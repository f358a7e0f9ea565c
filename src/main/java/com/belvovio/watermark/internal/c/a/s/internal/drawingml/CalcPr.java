/*
 * Holds calculation settings as thirteen fields, each filled from the attribute of the same name.
 * readAttributes fills the fields first; parseContent then walks any child nodes and skips each
 * one, because no child element is stored. writeElement compares each field with the value
 * initDefaults sets. As a result, an attribute whose value equals its default is dropped when the
 * element is read and written back unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class CalcPr extends XmlElementBase
{
	private long calcId;
	private int calcMode;
	private boolean fullCalcOnLoad;
	private int refMode;
	private boolean iterate;
	private long iterateCount;
	private double iterateDelta;
	private boolean fullPrecision;
	private boolean calcCompleted;
	private boolean calcOnSave;
	private boolean concurrentCalc;
	private long concurrentManualCount;
	/**
	 * forceFullCalc has three states: -1 when absent, otherwise the byte parseBoolean returns.
	 * writeElement prints 1 only for the byte 1.
	 */
	private byte forceFullCalc;
	
	public static abstract class Visitor extends Delegate
	{
		public abstract void visit(CalcPr element);
	}
	public static abstract class Handler extends Delegate
	{
		
	}
	
	
	/**
	 * Both defaults are resolved once, in the static block, by parsing the names auto and A1, so
	 * they stay in step with the index tables of TableCalcMode and ReferenceStyle.
	 */
	public static final int defaultCalcMode;
	public static final int defaultRefMode;
	
	
	static
	{
		defaultCalcMode = TableCalcMode.parse("auto");
		defaultRefMode = ReferenceStyle.parse("A1");
	}
	
	
	/**
	 * Index order drives readAttributes, from calcId at case 0 to forceFullCalc at case 12, so
	 * inserting a name shifts every later case.
	 */
	private static final NameTable attributeNames = new NameTable(
		"calcId",
		"calcMode",
		"fullCalcOnLoad",
		"refMode",
		"iterate",
		"iterateCount",
		"iterateDelta",
		"fullPrecision",
		"calcCompleted",
		"calcOnSave",
		"concurrentCalc",
		"concurrentManualCount",
		"forceFullCalc"
	);
	
	
	public CalcPr(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public CalcPr()
	{
		initEmpty();
	}
	
	
	// 4294967295 marks an unset unsigned value, -1 an unset optional boolean
	@Override
	protected void initDefaults()
	{
		this.calcId = 4294967295L;
		this.calcMode = defaultCalcMode;
		this.fullCalcOnLoad = false;
		this.refMode = defaultRefMode;
		this.iterate = false;
		// 100 and 0.001 are also the literals writeElement compares against, so changing either
		// default here means changing the matching check there too.
		this.iterateCount = 100L;
		this.iterateDelta = 0.001;
		// These four flags default to true and are written only when false; fullCalcOnLoad and
		// iterate default to false and are written only when true.
		this.fullPrecision = true;
		this.calcCompleted = true;
		this.calcOnSave = true;
		this.concurrentCalc = true;
		this.concurrentManualCount = 4294967295L;
		this.forceFullCalc = -1;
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
			
			// This switch has no case for any name, so every element child reaches default and is
			// skipped whole.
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
		// Masking with 0xffffffffL compares only the low 32 bits. For example, a long holding -1
		// masks to 4294967295 and so counts as unset, just like the default.
		if ((calcId & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("calcId", LongConverter.formatUnsigned(calcId));
		
		if (calcMode != defaultCalcMode)
			writer.writeAttributeString("calcMode", TableCalcMode.toName(calcMode));
		
		if (fullCalcOnLoad)
			writer.writeAttributeString("fullCalcOnLoad", fullCalcOnLoad ? "1" : "0");
		
		if (refMode != defaultRefMode)
			writer.writeAttributeString("refMode", ReferenceStyle.toName(refMode));
		
		if (iterate)
			writer.writeAttributeString("iterate", iterate ? "1" : "0");
		
		if ((iterateCount & 0xffffffffL) != 100L)
			writer.writeAttributeString("iterateCount", LongConverter.formatUnsigned(iterateCount));
		
		// This is an exact double comparison: only a value equal to the literal 0.001 counts as
		// the default and is omitted.
		if (iterateDelta != 0.001)
			writer.writeAttributeString("iterateDelta", LongConverter.formatDouble(iterateDelta));
		
		if (!fullPrecision)
			writer.writeAttributeString("fullPrecision", fullPrecision ? "1" : "0");
		
		if (!calcCompleted)
			writer.writeAttributeString("calcCompleted", calcCompleted ? "1" : "0");
		
		if (!calcOnSave)
			writer.writeAttributeString("calcOnSave", calcOnSave ? "1" : "0");
		
		if (!concurrentCalc)
			writer.writeAttributeString("concurrentCalc", concurrentCalc ? "1" : "0");
		
		if ((concurrentManualCount & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("concurrentManualCount", LongConverter.formatUnsigned(concurrentManualCount));
		
		// Any byte other than -1 is written: the value 1 as 1 and every other value as 0.
		if (forceFullCalc != -1)
			writer.writeAttributeString("forceFullCalc", (forceFullCalc == 1) ? "1" : "0");
		
		writer.writeEndElement();
	}
	
	private void readAttributes(XmlReader reader)
	{
		for (; reader.hasNextAttribute(); )
		{
			// Declarations named exactly xmlns are passed over; every other name is reduced by
			// readLocalName before the table lookup.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			switch (attributeNames.indexOf(readLocalName(reader)))
			{
				case 0:
					// If parseUnsignedInt returns a negative number for large input, the mask
					// keeps the stored value within 0..4294967295; for example, -1 becomes
					// 4294967295.
					this.calcId = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				case 1:
					this.calcMode = TableCalcMode.parse(reader.getAttributeValue());
					break;
				case 2:
					this.fullCalcOnLoad = LongConverter.parseBool(reader.getAttributeValue());
					break;
				case 3:
					this.refMode = ReferenceStyle.parse(reader.getAttributeValue());
					break;
				case 4:
					this.iterate = LongConverter.parseBool(reader.getAttributeValue());
					break;
				case 5:
					this.iterateCount = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				case 6:
					this.iterateDelta = parseDouble(reader.getAttributeValue());
					break;
				case 7:
					this.fullPrecision = LongConverter.parseBool(reader.getAttributeValue());
					break;
				case 8:
					this.calcCompleted = LongConverter.parseBool(reader.getAttributeValue());
					break;
				case 9:
					this.calcOnSave = LongConverter.parseBool(reader.getAttributeValue());
					break;
				case 10:
					this.concurrentCalc = LongConverter.parseBool(reader.getAttributeValue());
					break;
				case 11:
					this.concurrentManualCount = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				case 12:
					this.forceFullCalc = parseBoolean(reader.getAttributeValue());
					break;
				// Unknown attribute names are ignored, and the fields they would set keep their
				// defaults.
				default:
					break;
			}
		}
		// moveToEndElement is called once every attribute is consumed, before parseContent checks
		// isEmptyElement.
		reader.moveToEndElement();
	}
}
