/*
 * Reads and writes a colour mapping: twelve required attributes, each a colour scheme index that
 * ColorSchemeIndexConverter turns into a byte, plus an optional extLst child. readAttributes reads
 * the attributes, and writeElement always writes all twelve back. The extension list comes from
 * parsing, from extLstFactory, which refuses a second list, or from extLstSetter, which replaces
 * the current one. Alias getters such as getDark1 only forward to the matching plain getter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

/** 
 Maps the background, text, accent and hyperlink colors to color scheme indices.
*/
public class ColorMapping extends XmlElementBase
{
	/**
	 * A delegate type that declares nothing of its own here.
	 */
	public static abstract class Setter extends com.belvovio.watermark.internal.system.Delegate
	{
	}

	/**
	 * Declares create() for whatever builds a ColorMapping; no implementation is given here.
	 */
	public static abstract class ColorMappingFactory extends com.belvovio.watermark.internal.system.Delegate
	{
		public abstract ColorMapping create();
	}

	/**
	 * Each slot stays 0 until it is parsed or set. There is no unset sentinel, so writeElement
	 * writes whatever ColorSchemeIndexConverter.toString gives for 0.
	 */
	private byte bg1;
	private byte tx1;
	private byte bg2;
	private byte tx2;
	private byte accent1;
	private byte accent2;
	private byte accent3;
	private byte accent4;
	private byte accent5;
	private byte accent6;
	private byte hlink;
	private byte folHlink;

	/**
	 * Optional, and typed as ExtensionList3, so parsing, the factory and the setter all store that
	 * concrete class.
	 */
	private ExtensionList3 extLst;

	private ExtensionListData.ExtLstFactory extLstFactory;
	private ExtensionListData.ExtLstSetter extLstSetter;

	/**
	 * Index 0 is the only child element name, and indexes 1 to 12 are attribute names.
	 * parseContent acts only on 0 and readAttributes only on 1 to 12, so a child named bg1 is
	 * skipped and an attribute named extLst is ignored. The switches use these positions
	 * literally.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("extLst", "bg1", "tx1", "bg2", "tx2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink");

	public ColorMapping(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ColorMapping()
	{
		initEmpty();
	}

	/**
	 * Runs neither initFromReader nor initEmpty. This leaves the bytes at 0 and extLst and both
	 * delegates null until a subclass sets them up.
	 */
	protected ColorMapping(boolean trickOfInheritance)
	{
	}

	@Override
	protected void initDefaults()
	{
	}

	@Override
	protected void initDelegates()
	{
		// Forwards to createExtLstInternal, so the list it returns is the one this mapping writes.
		extLstFactory = new ExtensionListData.ExtLstFactory()
		{
		    @Override
		    public String getDelegateId()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorMappingElementData.AddExtLstInternal()";
		    }

		    @Override
		    public ExtensionListData createExtLst()
		    {
		        return ColorMapping.this.createExtLstInternal();
		    }
		};

		// Forwards to applyExtLstInternal, which replaces any existing list instead of refusing
		// it.
		extLstSetter = new ExtensionListData.ExtLstSetter()
		{
		    @Override
		    public String getDelegateId()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorMappingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
		    }

		    @Override
		    public void applyExtLst(ExtensionListData extLst)
		    {
		        ColorMapping.this.applyExtLstInternal(extLst);
		    }
		};


	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getName();

		readAttributes(reader);
		if (reader.getIsEmptyElement())
		{
			return;
		}

		// reading of elements; after a skip the reader already stands on the next node
		int state = 0;
		// After a skip the reader already stands on the next node, so read() is not called again
		// on that pass unless input has ended.
		while (((state != 0 && !reader.getEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)))
		{
			state = 0;
			if (reader.getNodeType() == 1)
			{
				// A second extLst child replaces the first; all other children are skipped.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: // extLst (Extension List)
						{
							extLst = new ExtensionList3(reader);
							break;
						}
					default:
					{
						// Unknown element. Skipping..
						reader.skip();
						state = 1;
						break;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are passed over so they are never matched against the slot
			// names.
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			final int index = ELEMENT_NAMES.indexOf(readLocalName(reader));

			switch (index)
			{
				case 1: // bg1 (Background 1)
				{
					// A missing attribute leaves its slot at the earlier value, which is 0 for a
					// fresh instance, and no error is raised here.
					bg1 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 2: // tx1 (Text 1)
				{
					tx1 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 3: // bg2 (Background 2)
				{
					bg2 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 4: // tx2 (Text 2)
				{
					tx2 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 5: // accent1 (Accent 1)
				{
					this.accent1 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 6: // accent2 (Accent 2)
				{
					accent2 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 7: // accent3 (Accent 3)
				{
					accent3 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 8: // accent4 (Accent 4)
				{
					accent4 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 9: // accent5 (Accent 5)
				{
					accent5 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 10: // accent6 (Accent 6)
				{
					accent6 = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 11: // hlink (Hyperlink)
				{
					hlink = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
				case 12: // folHlink (Followed Hyperlink)
				{
					folHlink = ColorSchemeIndexConverter.parse(reader.getValue()); // REQUIRED FIELD
					break;
				}
			}
		}
		// Moves back to the element node, so getIsEmptyElement and the child loop in parseContent
		// see the element.
		reader.moveToElement();
	}

	@Override
	public void writeElement(String ns, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(ns, elementName, null);

		// writing of attributes
		writer.writeAttributeString("bg1", ColorSchemeIndexConverter.toString(bg1)); // REQUIRED FIELD
		writer.writeAttributeString("tx1", ColorSchemeIndexConverter.toString(tx1)); // REQUIRED FIELD
		writer.writeAttributeString("bg2", ColorSchemeIndexConverter.toString(bg2)); // REQUIRED FIELD
		writer.writeAttributeString("tx2", ColorSchemeIndexConverter.toString(tx2)); // REQUIRED FIELD
		writer.writeAttributeString("accent1", ColorSchemeIndexConverter.toString(accent1)); // REQUIRED FIELD
		writer.writeAttributeString("accent2", ColorSchemeIndexConverter.toString(accent2)); // REQUIRED FIELD
		writer.writeAttributeString("accent3", ColorSchemeIndexConverter.toString(accent3)); // REQUIRED FIELD
		writer.writeAttributeString("accent4", ColorSchemeIndexConverter.toString(accent4)); // REQUIRED FIELD
		writer.writeAttributeString("accent5", ColorSchemeIndexConverter.toString(accent5)); // REQUIRED FIELD
		writer.writeAttributeString("accent6", ColorSchemeIndexConverter.toString(accent6)); // REQUIRED FIELD
		writer.writeAttributeString("hlink", ColorSchemeIndexConverter.toString(hlink)); // REQUIRED FIELD
		writer.writeAttributeString("folHlink", ColorSchemeIndexConverter.toString(folHlink)); // REQUIRED FIELD

		// The extension list goes after all attributes, which must be complete before a child
		// element starts.
		if (extLst != null) // Extension List
		{
			extLst.writeElement("a", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public final ExtensionListData.ExtLstSetter getExtLstSetter()
	{
		return extLstSetter;
	}

	private ExtensionListData createExtLstInternal()
	{
		// Throws when a list already exists, whether it was parsed, created or applied.
		if (extLst != null)
		{
			throw new BaseException("Only one <extLst> element can be added.");
		}
		extLst = new ExtensionList3();
		return extLst;
	}

	private void applyExtLstInternal(ExtensionListData extLst)
	{
		// Replaces any current list. Null clears it, and a list of another ExtensionListData
		// subclass fails the cast with ClassCastException.
		this.extLst = (ExtensionList3)extLst;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getBg1()
	{
		return bg1;
	}

	/**
	 * The slots under the names a colour map override writes them with: Dark1/Light1/Dark2/Light2
	 * are bg1/tx1/bg2/tx2, Hyperlink and FollowedHyperlink hlink and folHlink.
	 */
	public final byte getDark1()
	{
		return getBg1();
	}

	public final byte getLight1()
	{
		return getTx1();
	}

	public final byte getDark2()
	{
		return getBg2();
	}

	public final byte getLight2()
	{
		return getTx2();
	}

	public final byte getHyperlink()
	{
		return getHlink();
	}

	public final byte getFollowedHyperlink()
	{
		return getFolHlink();
	}
	/**
	 * Stores the byte unchecked; conversion to text happens only in writeElement.
	 */
	public final void setBg1(byte value)
	{
		bg1 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getTx1()
	{
		return tx1;
	}
	public final void setTx1(byte value)
	{
		tx1 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getBg2()
	{
		return bg2;
	}
	public final void setBg2(byte value)
	{
		bg2 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getTx2()
	{
		return tx2;
	}
	public final void setTx2(byte value)
	{
		tx2 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getAccent1()
	{
		return accent1;
	}
	public final void setAccent1(byte value)
	{
		accent1 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getAccent2()
	{
		return accent2;
	}
	public final void setAccent2(byte value)
	{
		accent2 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getAccent3()
	{
		return accent3;
	}
	public final void setAccent3(byte value)
	{
		accent3 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getAccent4()
	{
		return accent4;
	}
	public final void setAccent4(byte value)
	{
		accent4 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getAccent5()
	{
		return accent5;
	}
	public final void setAccent5(byte value)
	{
		accent5 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getAccent6()
	{
		return accent6;
	}
	public final void setAccent6(byte value)
	{
		accent6 = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getHlink()
	{
		return hlink;
	}
	public final void setHlink(byte value)
	{
		hlink = value;
	}

	/** 
	 Color Scheme Index
	*/
	public final byte getFolHlink()
	{
		return folHlink;
	}
	public final void setFolHlink(byte value)
	{
		folHlink = value;
	}

	/**
	 * Returns the stored ExtensionList3 under its base type, or null when none was parsed, created
	 * or applied.
	 */
	public final ExtensionListData getExtLst()
	{
		return extLst;
	}

	/**
	 * Another delegate type with no members here.
	 */
	public static abstract class ColorMappingHolder extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
