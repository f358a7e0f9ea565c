/*
 * Reads and writes one spreadsheet cell element: the attributes r, s, t, cm, vm and ph, and the
 * children f, v, is and extLst. parseContent calls readAttributes first and then walks the child
 * nodes. It hands f, is and extLst to the CellFormula, InlineString and ExtensionList constructors
 * and gathers the text of v itself. writeElement emits the same data again, leaving out each
 * attribute still at its initDefaults value and each null child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class CellElement extends XmlElementBase
{
	/** 
	 This field holds the string representation of a cell reference
	*/
	private String reference;
	/** 
	 This field holds the style index of the cell.
	*/
	private long styleIndex;
	/** 
	 This field indicates the data type of the cell.
	 
	 Note: This value is an enumeration. Missing values are treated
	 as having the default value.
	*/
	private byte type;
	/** 
	 This field holds the index of cell metadata for the cell.
	*/
	private long cellMetadata;
	/** 
	 This field holds the index to value metadata for the cell.
	*/
	private long valueMetadata;
	/** 
	 This field indicates whether phonetic text is shown for the cell.
	*/
	private boolean showPhonetic;
	/** 
	 This field holds the formula for a cell.
	*/
	private CellFormula formula;
	/** 
	 This field contains the value for a cell.
	*/
	private String value;
	/** 
	 This field holds an inline string.
	*/
	private InlineString _inlineString;
	/** 
	 This field expresses future extensions to the spreadsheetml cell objects.
	*/
	private ExtensionList extLst;
	
	/**
	 * These are built in initDelegates; formulaSetter forwards to the private setFormula and is
	 * handed out by getFormulaSetter.
	 */
	private CellFormula.CellFormulaFactory formulaFactory;
	private CellFormula.CellFormulaSetter formulaSetter;
	
	private InlineString.InlineStringFactory inlineStringFactory;
	private InlineString.InlineStringSetter inlineStringSetter;
	
	private ExtensionList.ExtensionListFactory extLstFactory;
	private ExtensionList.ExtensionListSetter extLstSetter;
	
	/**
	 * Both initDefaults and writeElement compare against this value, so a cell whose type equals
	 * it is written without a t attribute.
	 */
	public static final byte DEFAULT_CELL_TYPE = CellTypes.parse("n");
	
	/**
	 * One table serves both switches: indices 0 to 3 are child element names and 4 to 9 are
	 * attribute names, so changing the order breaks both parseContent and readAttributes.
	 */
	private static final NameTable attributeNames = new NameTable("f", "v", "is", "extLst", 
	"r", "s", "t", "cm", "vm", "ph");
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		
		// Attributes are read before the empty check so that a self-closing cell still gets its r,
		// s and t values.
		readAttributes(reader);
		
		if (reader.isEmptyElement())
			return;
		
		// After reader.skip() the reader already sits on the next node, so skipped lets the loop
		// examine that node without calling readNext and passing over it.
		for (boolean skipped = false; (skipped && !reader.isEndElement()) || reader.readNext(); )
		{
			// A node of type 15 named like the start element closes this cell and ends parsing.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						// A repeated child of the same name replaces the earlier one rather than
						// adding to it; the same holds for is and extLst.
						formula = new CellFormula(reader);
						break;
					}
					case 1:
					{
						// The value text may arrive in several pieces; each later piece is
						// appended until a node of type 15 is reached, so pieces "12" and "34"
						// yield "1234".
						value = reader.readText();
						if (reader.isEmptyElement())
							break;
						while (reader.getNodeType() != 15)
						{
							reader.readNext();
							value = StringHelper.concat(value, reader.readText());
						}
						break;
					}
					case 2:
					{
						_inlineString = new InlineString(reader);
						break;
					}
					case 3:
					{
						extLst = new ExtensionList(reader);
						break;
					}
					default:
					{
						// Unknown children are skipped with their whole subtree, and skipped is
						// set for the loop condition.
						reader.skip();
						skipped = true;
						break;
					}
				}
			}
		}
	}
	
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute()) // Loop through all of the attributes
		{
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			// Names outside indices 4 to 9 match no case and are ignored, including child names
			// such as f used as attributes.
			switch(attributeNames.indexOf(readLocalName(reader)))
			{
				case 4:
				{
					reference = reader.getAttributeValue();
					break;
				}
				case 5:
				{
					// The mask keeps the low 32 bits, so the stored value lies in 0 to 4294967295;
					// cm and vm below are read the same way.
					styleIndex = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 6:
				{
					type = CellTypes.parse(reader.getAttributeValue());
					break;
				}
				case 7:
				{
					cellMetadata = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 8:
				{
					valueMetadata = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 9:
				{
					showPhonetic = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
			}
		}
		// Returns from the last attribute to the element, so parseContent's isEmptyElement check
		// and child loop start from the element node.
		reader.moveToElement();
	}
	
	public CellElement(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public CellElement()
	{
		initEmpty();
	}
	
	/**
	 * These defaults are exactly the values writeElement leaves out, so a fresh cell writes no s,
	 * t, cm, vm or ph attribute.
	 */
	@Override
	protected void initDefaults()
	{
		styleIndex = 0L;
		type = DEFAULT_CELL_TYPE;
		cellMetadata = 0L;
		valueMetadata = 0L;
		showPhonetic = false;
	}
	
	/**
	 * Each delegate reports a fixed id string; formulaSetter and extLstSetter also forward to the
	 * private setFormula and setExtLst.
	 */
	@Override
	protected void initDelegates()
	{
		formulaFactory = new CellFormula.CellFormulaFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellElementData.AddFInternal()";
			}
		};
		formulaSetter = new CellFormula.CellFormulaSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellElementData.SetFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellFormulaElementData)";
			}
			
			@Override
			public void setFormula(CellFormula formula)
			{
				CellElement.this.setFormula(formula);
			}
		};
		inlineStringFactory = new InlineString.InlineStringFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellElementData.AddIsInternal()";
			}
		};
		inlineStringSetter = new InlineString.InlineStringSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellElementData.SetIsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_RstElementData)";
			}
		};
		extLstFactory = new ExtensionList.ExtensionListFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellElementData.AddExtLstInternal()";
			}
		};
		extLstSetter = new ExtensionList.ExtensionListSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
			}
			
			@Override
			public void setExtLst(ExtensionList extLst)
			{
				CellElement.this.setExtLst(extLst);
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	/**
	 * Writes r when set, then s, t, cm, vm and ph only when they differ from their defaults, then
	 * the non-null children in the order f, v, is, extLst.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		if (reference != null)
			writer.writeAttributeString("r", reference);
		
		// Only the low 32 bits are compared, so a style index of 4294967296 counts as 0 and no s
		// attribute is written.
		if ((styleIndex & 0xffffffffL) != 0L)
			writer.writeAttributeString("s", LongConverter.formatLong(styleIndex));
		
		if (type != DEFAULT_CELL_TYPE)
			writer.writeAttributeString("t", CellTypes.toName(type));
		
		if ((cellMetadata & 0xffffffffL) != 0L)
			writer.writeAttributeString("cm", LongConverter.formatLong(cellMetadata));
		
		if ((valueMetadata & 0xffffffffL) != 0L)
			writer.writeAttributeString("vm", LongConverter.formatLong(valueMetadata));
		
		// Because of this guard, ph is only ever written as "1".
		if (showPhonetic)
			writer.writeAttributeString("ph", (showPhonetic ? "1" : "0"));
		
		if (formula != null)
			formula.writeElement("ssml", writer, "f");
		
		if (value != null)
			writeTextElement("ssml", writer, "v", value, true);
		
		if (_inlineString != null)
			_inlineString.writeElement("ssml", writer, "is");
		
		if (extLst != null)
			extLst.writeElement("ssml", writer, "extLst");
		
		writer.writeEndElement();
	}
	
	public final CellFormula.CellFormulaSetter getFormulaSetter()
	{
		return formulaSetter;
	}
	
	private void setFormula(CellFormula formula)
	{
		this.formula = formula;
	}
	
	private void setExtLst(ExtensionList extLst)
	{
		this.extLst = extLst;
	}
	
	public final String getReference()
	{
		return reference;
	}
	
	public final void setReference(String value)
	{
		reference = value;
	}
	
	public final long getStyleIndex()
	{
		return styleIndex;
	}
	
	public final void setStyleIndex(long value)
	{
		styleIndex = value;
	}
	
	public final byte getType()
	{
		return type;
	}
	
	public final void setType(byte value)
	{
		type = value;
	}
	
	public final CellFormula getFormula()
	{
		return formula;
	}
	
	public final String getValue()
	{
		return value;
	}
	
	public final void setValue(String value)
	{
		this.value = value;
	}
	/**
	 * create returns a new CellElement.
	 */
	public static abstract class CellElementFactory extends Delegate
	{
		public abstract CellElement create();
	}
	
	
	public static abstract class CellElementSetter extends Delegate
	{
	}
}
