package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Part parser class for a color scheme element.
/// </summary>
public class ColorSchemeElement extends XmlElementBase
{
	/**
	 * Delegate type: an implementation's create() must return a new ColorSchemeElement.
	 */
	public abstract static class Factory extends Delegate
	{
		/// <summary>
		/// Creates a new element.
		/// </summary>
		public abstract ColorSchemeElement create();
	}
	
	public abstract static class Setter extends Delegate
	{
	}
	
	/**
	 * Read from the name attribute. The blank constructor leaves it null, so set it before
	 * writing.
	 */
	private String name;
	/**
	 * writeElement writes all twelve colors below unconditionally, so none may be null when
	 * writing. Parsing assigns only the colors found in the input.
	 */
	private ColorChoice dark1;
	private ColorChoice light1;
	private ColorChoice dark2;
	private ColorChoice light2;
	private ColorChoice accent1;
	private ColorChoice accent2;
	private ColorChoice accent3;
	private ColorChoice accent4;
	private ColorChoice accent5;
	private ColorChoice accent6;
	private ColorChoice hyperlink;
	private ColorChoice followedHyperlink;
	/**
	 * Optional: when null, no extLst is written. addExtLst creates it at most once, and setExtLst
	 * may replace or clear it.
	 */
	private ExtensionList3 extLst;
	
	private ExtensionListData.ExtLstFactory addExtLstDelegate;
	private ExtensionListData.ExtLstSetter setExtLstDelegate;
	
	/**
	 * One table serves both child elements and attributes. Indexes 0 to 12 are matched only as
	 * children in parseContent, and 13 only as an attribute in parseAttributes. Inserting a name
	 * shifts every later index, so the case labels must move with it. A child element called name
	 * falls to the default branch and is skipped.
	 */
	private static final NameTable childNames = new NameTable(
		"dk1", "lt1", "dk2", "lt2",
		"accent1", "accent2", "accent3", "accent4", "accent5", "accent6",
		"hlink", "folHlink",
		"extLst",
		"name");

	@Override
	protected void parseContent(XmlReader r)
	{
		// Remembered so the loop stops at this element's own end and not at a nested one.
		String nodeStart = r.getLocalName();

		// Attributes are read first. parseAttributes moves the reader back onto the element, so
		// the emptiness check below refers to it.
		parseAttributes(r);

		// A self-closing element has no children, so no child loop is run for it.
		if (r.isEmptyElement())
			return;

		// Set only after skipCurrent. On the next test it replaces hasNext with isComplete.
		boolean found = false;

		// read child nodes until the matching end element
		while (((found && !r.isComplete()) || r.hasNext())
			&& !(r.getNodeType() == 15 && StringHelper.equals(r.getLocalName(), nodeStart)))
		{
			found = false;

			switch (r.getNodeType())
			{
				case 1:
					switch (childNames.indexOf(r.getLocalName()))
					{
						case 0:
							// A repeated child replaces the earlier value, so the last occurrence
							// wins.
							dark1 = new ColorChoice(r);
							break;
						case 1:
							light1 = new ColorChoice(r);
							break;
						case 2:
							dark2 = new ColorChoice(r);
							break;
						case 3:
							light2 = new ColorChoice(r);
							break;
						case 4:
							accent1 = new ColorChoice(r);
							break;
						case 5:
							accent2 = new ColorChoice(r);
							break;
						case 6:
							accent3 = new ColorChoice(r);
							break;
						case 7:
							accent4 = new ColorChoice(r);
							break;
						case 8:
							accent5 = new ColorChoice(r);
							break;
						case 9:
							accent6 = new ColorChoice(r);
							break;
						case 10:
							hyperlink = new ColorChoice(r);
							break;
						case 11:
							followedHyperlink = new ColorChoice(r);
							break;
						case 12:
							extLst = new ExtensionList3(r);
							break;
						default:
							// unknown child: skip it
							found = true;
							r.skipCurrent();
							break;
					}
					break;
			}
		}
	}

	private void parseAttributes(XmlReader r)
	{
		while (r.moveToNextAttribute())
		{
			// skip namespace declarations
			if ("xmlns".equals(r.getAttributeName()))
				continue;

			switch (childNames.indexOf(readLocalName(r)))
			{
				case 13:
					// Only the name attribute is kept; any other attribute is ignored.
					name = r.getAttributeValue();
					break;
			}
		}
		r.moveToElement();
	}

	public ColorSchemeElement(XmlReader r)
	{
		initFromReader(r);
	}

	/// <summary>
	/// Create blank element from the scratch.
	/// You may add needed elements to the unpopulated content properties.
	/// </summary>
	public ColorSchemeElement()
	{
		initEmpty();
	}

	/// <summary>
	/// Fills required default values.
	/// </summary>
	@Override
	protected void initDefaults()
	{
	}

	/// <summary>
	/// Initializes delegates and delegate factories.
	/// </summary>
	@Override
	protected void initDelegates()
	{
		addExtLstDelegate = new ExtensionListData.ExtLstFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorSchemeElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst()
			{
				return addExtLst();
			}
		};
		setExtLstDelegate = new ExtensionListData.ExtLstSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorSchemeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData value)
			{
				setExtLst(value);
			}
		};
	}

	/// <summary>
	/// Initializes required properties with blank nodes.
	/// </summary>
	@Override
	protected void initEmptyState()
	{
		this.dark1 = new ColorChoice();
		this.light1 = new ColorChoice();
		this.dark2 = new ColorChoice();
		this.light2 = new ColorChoice();
		this.accent1 = new ColorChoice();
		this.accent2 = new ColorChoice();
		this.accent3 = new ColorChoice();
		this.accent4 = new ColorChoice();
		this.accent5 = new ColorChoice();
		this.accent6 = new ColorChoice();
		this.hyperlink = new ColorChoice();
		this.followedHyperlink = new ColorChoice();
	}

	@Override
	public void writeElement(String parentPrefix, XmlWriter w, String name)
	{
		// Output order is fixed: the twelve colors in childNames order, then the optional extLst,
		// whatever order they were read in.
		w.writeStartElement(parentPrefix, name, null);
		// writing required attributes
		w.writeAttribute("name", this.name);
		// writing subelements
		dark1.writeElement("a", w, "dk1");
		light1.writeElement("a", w, "lt1");
		dark2.writeElement("a", w, "dk2");
		light2.writeElement("a", w, "lt2");
		accent1.writeElement("a", w, "accent1");
		accent2.writeElement("a", w, "accent2");
		accent3.writeElement("a", w, "accent3");
		accent4.writeElement("a", w, "accent4");
		accent5.writeElement("a", w, "accent5");
		accent6.writeElement("a", w, "accent6");
		hyperlink.writeElement("a", w, "hlink");
		followedHyperlink.writeElement("a", w, "folHlink");
		if (extLst != null)
			extLst.writeElement("a", w, "extLst");
		
		w.writeEndElement();
	}

	public final ExtensionListData.ExtLstSetter getSetExtLstDelegate()
	{
		return setExtLstDelegate;
	}

	private ExtensionListData addExtLst()
	{
		// At most one extension list: a second add throws BaseException instead of replacing the
		// first.
		if (this.extLst != null)
			throw new BaseException("Only one <extLst> element can be added.");
		this.extLst = new ExtensionList3();
		return this.extLst;
	}

	private void setExtLst(ExtensionListData value)
	{
		// Unlike addExtLst, this replaces without a check. Null clears the list. Any
		// ExtensionListData that is not an ExtensionList3 fails the cast with ClassCastException.
		this.extLst = (ExtensionList3)value;
	}

	/// <summary>Name of this color scheme.</summary>
	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	/// <summary>Choice of dark1. Specifies the sequence dark color type.</summary>
	public final ColorChoice getDark1()
	{
		return dark1;
	}

	/// <summary>Choice of light1. Specifies the sequence light color type.</summary>
	public final ColorChoice getLight1()
	{
		return light1;
	}

	/// <summary>Choice of dark2. Specifies the sequence dark color type.</summary>
	public final ColorChoice getDark2()
	{
		return dark2;
	}

	/// <summary>Choice of light2. Specifies the sequence light color type.</summary>
	public final ColorChoice getLight2()
	{
		return light2;
	}

	/// <summary>Choice of accent1. Specifies the accent color one type.</summary>
	public final ColorChoice getAccent1()
	{
		return accent1;
	}

	/// <summary>Choice of accent2. Specifies the accent color two type.</summary>
	public final ColorChoice getAccent2()
	{
		return accent2;
	}

	/// <summary>Choice of accent3. Specifies the accent color three type.</summary>
	public final ColorChoice getAccent3()
	{
		return accent3;
	}

	/// <summary>Choice of accent4. Specifies the accent color four type.</summary>
	public final ColorChoice getAccent4()
	{
		return accent4;
	}

	/// <summary>Choice of accent5. Specifies the accent color five type.</summary>
	public final ColorChoice getAccent5()
	{
		return accent5;
	}

	/// <summary>Choice of accent6. Specifies the accent color six type.</summary>
	public final ColorChoice getAccent6()
	{
		return accent6;
	}

	/// <summary>Choice of hlink. Specifies the hyperlink color type.</summary>
	public final ColorChoice getHyperlink()
	{
		return hyperlink;
	}

	/// <summary>Choice of folHlink. Specifies the followed hyperlink color type.</summary>
	public final ColorChoice getFollowedHyperlink()
	{
		return followedHyperlink;
	}

	/// <summary>Choice of extLst. Extensions of the color scheme.</summary>
	public final ExtensionListData getExtLst()
	{
		return extLst;
	}
}
