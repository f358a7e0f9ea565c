package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

/**
 * Formula element: a set of attributes plus the formula text as inner content. Attributes left at
 * their defaults are not written back.
 */
public class CellFormula extends XmlElementBase
{
	/** 
	 Expresses the formula type of a cell.
	 
	 Note: This value is an enumeration. Missing values are treated
	 as having the default value.
	*/
	private int type;
	/** 
	 Value of the aca attribute.
	*/
	private boolean shared;
	/** 
	 Expresses the range of the formula.
	*/
	private String reference;
	/** 
	 Value of the dt2D attribute.
	*/
	private boolean dataTable2D;
	/** 
	 Value of the dtr attribute.
	*/
	private boolean dataTableRow;
	/** 
	 Value of the del1 attribute.
	*/
	private boolean deleted1;
	/** 
	 Value of the del2 attribute.
	*/
	private boolean deleted2;
	/** 
	 Value of the r1 attribute.
	*/
	private String reference1;
	/** 
	 Value of the r2 attribute.
	*/
	private String reference2;
	/** 
	 Value of the ca attribute.
	*/
	private boolean _calculated;
	/** 
	 Expresses the index of a shared formula.
	*/
	private long _sharedIndex;
	/** 
	 Value of the bx attribute.
	*/
	private boolean bxFlag;
	/** 
	 This element holds the actual formula text (inner text). This is the inner text
	 of the formula element.
	*/
	private String text;
	
	public static final int DEFAULT_FORMULA_TYPE = FormulaType.parse("normal");
	
	/**
	 * Attribute names only. Each case index in readAttributes is a position in this list, so
	 * reordering the list changes which field an attribute fills.
	 */
	private static final NameTable attributeNames = new NameTable("t", "aca", "ref", "dt2D", 
	"dtr", "del1", "del2", "r1", "r2", "ca", "si", "bx");
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		reader.getName();
		
		readAttributes(reader);
		
		// An empty element leaves text unset.
		if (reader.isEmptyElement())
			return;
		
		// Reads the single inner text node of the element.
		reader.readNext();
		text = reader.getAttributeValue();
	}
	
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute()) // Loop through all of the attributes
		{
			// Namespace declarations are skipped, and unknown attribute names match no case and
			// are ignored.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			switch(attributeNames.indexOf(readLocalName(reader)))
			{
				case 0:
				{
					type = FormulaType.parse(reader.getAttributeValue());
					break;
				}
				case 1:
				{
					shared = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 2:
				{
					reference = reader.getAttributeValue();
					break;
				}
				case 3:
				{
					dataTable2D = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 4:
				{
					dataTableRow = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 5:
				{
					deleted1 = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 6:
				{
					deleted2 = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 7:
				{
					reference1 = reader.getAttributeValue();
					break;
				}
				case 8:
				{
					reference2 = reader.getAttributeValue();
					break;
				}
				case 9:
				{
					_calculated = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 10:
				{
					// Masked to 0 to 4294967295, so a 32-bit result above the int range stays
					// positive.
					_sharedIndex = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 11:
				{
					bxFlag = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
			}
		}
		// Back on the element node, so isEmptyElement in parseContent refers to the element rather
		// than its last attribute.
		reader.moveToElement();
	}
	
	public CellFormula(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public CellFormula()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		type = DEFAULT_FORMULA_TYPE;
		this.shared = false;
		dataTable2D = false;
		dataTableRow = false;
		deleted1 = false;
		deleted2 = false;
		_calculated = false;
		// 4294967295 marks an absent si attribute, and writeElement omits si for that value. For
		// example, si="3" is written back as si="3", a missing si stays missing, and
		// si="4294967295" is dropped.
		_sharedIndex = 4294967295L;
		bxFlag = false;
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
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		if (type != DEFAULT_FORMULA_TYPE)
			writer.writeAttributeString("t", FormulaType.toName(type));
		
		// Each boolean flag defaults to false and is written only when true, so its value is
		// always "1".
		if (shared)
			writer.writeAttributeString("aca", (shared ? "1" : "0"));
		
		if (reference != null)
			writer.writeAttributeString("ref", reference);
		
		if (dataTable2D)
			writer.writeAttributeString("dt2D", (dataTable2D ? "1" : "0"));
		
		if (dataTableRow)
			writer.writeAttributeString("dtr", (dataTableRow ? "1" : "0"));
		
		if (deleted1)
			writer.writeAttributeString("del1", (deleted1 ? "1" : "0"));
		
		if (deleted2)
			writer.writeAttributeString("del2", (deleted2 ? "1" : "0"));
		
		if (reference1 != null)
			writer.writeAttributeString("r1", reference1);
		
		if (reference2 != null)
			writer.writeAttributeString("r2", reference2);
		
		if (_calculated)
			writer.writeAttributeString("ca", (_calculated ? "1" : "0"));
		
		// Only the low 32 bits are compared against the absent marker.
		if ((_sharedIndex & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("si", LongConverter.formatLong(_sharedIndex));
		
		if (bxFlag)
			writer.writeAttributeString("bx", (bxFlag ? "1" : "0"));
		
		// The text follows all attributes as the element's content.
		writer.writeString(text);
		
		writer.writeEndElement();
	}
	public static abstract class CellFormulaFactory extends Delegate
	{
	}
	
	
	public static abstract class CellFormulaSetter extends Delegate
	{
		public abstract void setFormula(CellFormula formula);
	}
}
