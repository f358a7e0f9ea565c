/*
 * Reads and writes a row element, using one fourteen-name table both for its child elements ("c",
 * "extLst") and for its attributes. Parsing stores the attributes in typed fields, appends each
 * "c" child as a CellElement, keeps the last "extLst" child, and skips any other child.
 * writeElement emits each attribute only when it differs from the default set in initDefaults,
 * then the cells, and finally the extension list, with all children under the "ssml" prefix. Code
 * that builds a row without parsing can add empty cells through the factory returned by
 * getAddCellDelegate, which appends to the same list the writer walks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 Represents XmlParser for sml_CT_RowElement parse result.
*/
public class RowParser extends XmlElementBase
{
	/**
	 * Unsigned 32-bit row value in a long; the 0xFFFFFFFF from initDefaults means "r" is absent
	 * and keeps it out on write.
	 */
	private long index;
	private String spans;
	/**
	 * Written only when its low 32 bits are non-zero, so s="0" and a missing s come out the same.
	 */
	private long style;
	private boolean customFormat;
	/**
	 * NaN stands for an absent "ht"; any parsed number, 0 included, is written back.
	 */
	private double height;
	private boolean hidden;
	private boolean customHeight;
	/**
	 * Compared as an unsigned byte on write; zero is the default and is omitted.
	 */
	private byte outlineLevel;
	private boolean collapsed;
	private boolean thickTop;
	private boolean thickBot;
	private boolean ph;
	/**
	 * Cells in the order they were parsed or added; the writer emits them before extLst.
	 */
	private ResizableList<CellElement> cells;
	private ExtensionList extLst;
	private CellElement.CellElementFactory addCellDelegate;
	private CellElement.CellElementSetter appendCellDelegate;
	private ExtensionList.Factory addExtLstDelegate;
	private ExtensionList.Setter setExtLstDelegate;
	
	/**
	 * Indices 0 and 1 are child element names and 2 to 13 are attributes; both switches depend on
	 * this exact order, so inserting a name shifts every case after it.
	 */
	private static final NameTable attributeNames = new NameTable(
        "c",
        "extLst",
        "r",
        "spans",
        "s",
        "customFormat",
        "ht",
        "hidden",
        "customHeight",
        "outlineLevel",
        "collapsed",
        "thickTop",
        "thickBot",
        "ph");

	
	/**
	 Represents parse handler for sml_CT_RowElement parse result.
	*/
	public  static abstract class RowFactory extends Delegate
	{
		
		public abstract RowParser createRow();
	}
	
	/**
	 Represents visitor to be applied to sml_CT_RowElement parse result
	 to update state of parsed object.
	*/
	public  static abstract class RowCellsVisitor extends Delegate
	{
		
	}
	
	@Override 
	protected void parseContent(XmlReader reader)
	{
		// Taken before the attributes are read, while the reader is still on the element, so the
		// loop can find its end node.
		String rootName = reader.getLocalName();
		readAttributes(reader);
		// An empty row has no content or end node, so it returns before the child loop.
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node, so no read is needed
		boolean skipped = false;
		// Reads the next node unless a skip already advanced the cursor, and ends at a type-15
		// node named like the root or at end of input.
		while ((skipped && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				// Index 0 appends a parsed cell; index 1 replaces any earlier extension list, so
				// with two extLst children only the last survives; attribute names used as element
				// names fall to default and are skipped.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
						    CellElement cell = new CellElement(reader);
						    cells.addItem(cell);
						}
						break;
					case 1:
						{
							extLst = new ExtensionList(reader);
						}
						break;
					default:
						{
							reader.skip();
							skipped = true;
						}
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
    {
        for (;reader.moveToNextAttribute();)
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader)))
            {
                case 2:
                    {
                        // The mask keeps the low 32 bits; r="5" stores 5, while a value whose low
                        // 32 bits are all set equals the default and is dropped on write.
                        index = LongConverter.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                    }
                    break;
                case 3:
                    {
                        spans = reader.getValue();
                    }
                    break;
                case 4:
                    {
                        style = LongConverter.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                    }
                    break;
                case 5:
                    {
                        customFormat = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 6:
                    {
                        // Uses the base class parseDouble; the result replaces the NaN default.
                        height = parseDouble(reader.getValue());
                    }
                    break;
                case 7:
                    {
                        hidden = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 8:
                    {
                        customHeight = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 9:
                    {
                        outlineLevel = LongConverter.parseByte(reader.getValue());
                    }
                    break;
                case 10:
                    {
                        collapsed = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 11:
                    {
                        thickTop = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 12:
                    {
                        thickBot = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                case 13:
                    {
                        ph = LongConverter.parseBoolean(reader.getValue());
                    }
                    break;
                default: { } break;
            }
        }

        // Returns the cursor to the row element so isEmptyElement in parseContent looks at the
        // element.
        reader.moveToElement();
    }
	
	public RowParser(XmlReader reader)
	{
		this.initFromReader(reader);
	}

	/**
	 Creates empty parse result.
	*/
	public RowParser()
	{
		this.initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		index = 0xFFFFFFFFL;
		style = 0L;
		customFormat = false;
		height = Double.NaN;
		hidden = false;
		customHeight = false;
		outlineLevel = 0;
		collapsed = false;
		thickTop = false;
		thickBot = false;
		ph = false;
		cells = new ResizableList<CellElement>();
	}
	
	@Override
	protected void initDelegates()
	{
		// The only delegate here that builds content: its create() runs addCellInternal, so each
		// call adds an empty cell to this row.
		addCellDelegate = new CellElement.CellElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_RowElementData.AddCInternal()";
			}
			@Override
			public CellElement create()
			{
				return addCellInternal();
			}
		};
		appendCellDelegate = new CellElement.CellElementSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_RowElementData.AppendCInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellElementData)";
			}
		};
		addExtLstDelegate = new ExtensionList.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_RowElementData.AddExtLstInternal()";
			}
		};
		// Its setExtLst forwards to the private setter, replacing whatever extension list is
		// stored.
		setExtLstDelegate = new ExtensionList.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_RowElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
			}
			@Override
			public void setExtLst(ExtensionList extLst)
			{
				RowParser.this.setExtLst(extLst);
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
		
	}

	@Override 
	public void writeElement(String pfx, XmlWriter writer, String tag)
	{
		writer.writeStartElement(pfx, tag, null);
		
		// Attributes follow the order of the name table; each one is left out while it holds its
		// initDefaults value.
		if (((index & 0xffffffffL) != 0xFFFFFFFFL))
		{
			writer.writeAttributeString("r", LongConverter.formatUnsignedInt(index));
		}

		if (spans != null)
		{
			writer.writeAttributeString("spans", spans);
		}

		if (((style & 0xffffffffL) != 0L))
		{
			writer.writeAttributeString("s", LongConverter.formatUnsignedInt(style));
		}

		if (customFormat)
		{
			writer.writeAttributeString("customFormat", customFormat ? "1" : "0");
		}

		if (!DoubleHelper.isNaN(height))
		{
			writer.writeAttributeString("ht", LongConverter.formatDouble(height));
		}

		if (hidden)
		{
			writer.writeAttributeString("hidden", hidden ? "1" : "0");
		}

		if (customHeight)
		{
			writer.writeAttributeString("customHeight", customHeight ? "1" : "0");
		}

		// Masking with 0xff reads the byte as unsigned, so any non-zero level is written,
		// including values above 127 stored as negative bytes.
		if (((outlineLevel & 0xff) != 0))
		{
			writer.writeAttributeString("outlineLevel", LongConverter.formatByte(outlineLevel));
		}

		if (collapsed)
		{
			writer.writeAttributeString("collapsed", collapsed ? "1" : "0");
		}

		if (thickTop)
		{
			writer.writeAttributeString("thickTop", thickTop ? "1" : "0");
		}

		if (thickBot)
		{
			writer.writeAttributeString("thickBot", thickBot ? "1" : "0");
		}

		if (ph)
		{
			writer.writeAttributeString("ph", ph ? "1" : "0");
		}

		// Cells always use the "ssml" prefix, not pfx; a Disposable iterator is released in
		// finally even if a cell write throws.
		Iterator iterator = cells.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				((CellElement) iterator.next()).writeElement("ssml", writer, "c");
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Written after all cells, and omitted when no extLst child was parsed or set.
		if (extLst != null)
		{
			extLst.writeElement("ssml", writer, "extLst");
		}

		writer.writeEndElement();
	}
	
	/**
	 Represents function to create nested parse results while
	 parsing sml_CT_RowElement parse result.
	*/
	public final CellElement.CellElementFactory getAddCellDelegate()
	{
		return addCellDelegate;
	}
	
	/**
	 * Creates an empty CellElement and appends it before returning, so the caller fills in a cell
	 * that is already part of the row's output.
	 */
	private CellElement addCellInternal()
	{
		CellElement cell = new CellElement();
		cells.addItem(cell);
		return cell;
	}
	
	private void setExtLst(ExtensionList extLst)
	{
		this.extLst = extLst;
	}
	
	public final long getIndex()
	{
		return index;
	}
	
	/**
	 * Passing 0xFFFFFFFFL makes the row index absent again, since writeElement omits that value.
	 */
	public final void setIndex(long value)
	{
		index = value;
	}
	
	public final boolean isHidden()
	{
		return hidden;
	}
	
	public final void setHidden(boolean value)
	{
		hidden = value;
	}
	
	/**
	 * Returns the cells as an array built from the list with toArray.
	 */
	public final CellElement[] getCells()
	{
		return cells.toArray(new CellElement[0]);
	}
}
