/*
 * Models a chart-space element with fourteen possible child elements, each kept in its own field
 * and exposed by a getter. parseContent dispatches each child by its local name through childNames
 * and builds the matching type from the reader. writeElement emits the children in one fixed
 * sequence under the "c" prefix and the chart namespace, and declares the "a" and "r" namespaces
 * when the writer has no prefix bound to them. initDelegates wraps the private create and set
 * methods in delegate objects, several of which are exposed through getters. The create methods
 * allow a single instance of each child and throw on a second call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ChartSpaceElement extends XmlElementBase
{
	/**
	 * Each child field stays null until it is parsed or created, and writeElement omits a null
	 * field; chart is the one field written without that check.
	 */
	private BooleanElementData date1904;

	public final BooleanElementData getDate1904()
	{
		return date1904;
	}

	private ValStringElement lang;

	public final ValStringElement getLang()
	{
		return lang;
	}

	private BooleanElementData roundedCorners;

	public final BooleanElementData getRoundedCorners()
	{
		return roundedCorners;
	}

	private AlternateContentStyleElement style;

	public final AlternateContentStyleElement getStyle()
	{
		return style;
	}

	private ColorMapping clrMapOvr;

	public final ColorMapping getClrMapOvr()
	{
		return clrMapOvr;
	}

	/**
	 * pivotSource, protection and printSettings are stored as concrete types, but their setters
	 * take UnsupportedOuterXmlElementData and cast it. After parsing any of these three, the loop
	 * resumes with skipDepth set.
	 */
	private RadarSerElementB pivotSource;

	public final RadarSerElementB getPivotSource()
	{
		return pivotSource;
	}

	private ChartPlainElementTwo protection;

	public final ChartPlainElementTwo getProtection()
	{
		return protection;
	}

	/**
	 * writeElement dereferences this field with no null check, so it must be set before writing.
	 * initEmptyState puts a default ChartElement2 here.
	 */
	private ChartElement2 chart;

	public final ChartElement2 getChart()
	{
		return chart;
	}

	private ShapeProperties spPr;

	public final ShapeProperties getSpPr()
	{
		return spPr;
	}

	private TextBody txPr;

	public final TextBody getTxPr()
	{
		return txPr;
	}

	private ExternalData externalData;

	public final ExternalData getExternalData()
	{
		return externalData;
	}

	private ChartPlainElementOne printSettings;

	public final ChartPlainElementOne getPrintSettings()
	{
		return printSettings;
	}

	private RelIdElement userShapes;

	public final RelIdElement getUserShapes()
	{
		return userShapes;
	}

	private ExtensionList4 extLst;

	/**
	 * Exposes the field through its ExtensionListData supertype; setExtLst casts such a value back
	 * to ExtensionList4.
	 */
	public final ExtensionListData getExtLst()
	{
		return extLst;
	}

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Captured before any child is read, so the loop can stop on a type-15 node that carries
		// this same name.
		String rootName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean skipDepth = false;
		// With skipDepth set and the reader not at end of file, short-circuit evaluation leaves
		// hasContent uncalled, so the current node is examined directly on the next pass.
		while ((skipDepth && !reader.isEof() || reader.hasContent()))
		{
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName))
			{
				// Leaves the reader on the node with the root's name and ends parsing of this
				// element.
				break;
			}
			skipDepth = false;
			// Only type-1 nodes are dispatched; a node of any other type passes through this
			// iteration with no action.
			if (reader.getNodeType() == 1)
			{
				// The lookup uses the local name, so the prefix the document chose does not
				// matter. For example, "c:lang" and "lang" both give index 1 and build a
				// ValStringElement.
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:/*date1904*/
						// A repeated child is assigned again, so only its last occurrence survives
						// parsing. This differs from the create methods, which throw on a second
						// instance.
						date1904 = new BooleanElementData(reader);
						break;
					case 1:/*lang*/
						lang = new ValStringElement(reader);
						break;
					case 2:/*roundedCorners*/
						roundedCorners = new BooleanElementData(reader);
						break;
					case 3:/*style*/
						style = new AlternateContentStyleElement(reader);
						break;
					case 4:/*clrMapOvr*/
						clrMapOvr = new ColorMapping(reader);
						break;
					case 5:/*pivotSource*/
						pivotSource = new RadarSerElementB(reader);
						// As after a skip, the loop examines the reader's current node next
						// without calling hasContent first.
						skipDepth = true;
						break;
					case 6:/*protection*/
						protection = new ChartPlainElementTwo(reader);
						skipDepth = true;
						break;
					case 7:/*chart*/
						chart = new ChartElement2(reader);
						break;
					case 8:/*spPr*/
						spPr = new ShapeProperties(reader);
						break;
					case 9:/*txPr*/
						txPr = new TextBody(reader);
						break;
					case 10:/*externalData*/
						externalData = new ExternalData(reader);
						break;
					case 11:/*printSettings*/
						printSettings = new ChartPlainElementOne(reader);
						skipDepth = true;
						break;
					case 12:/*userShapes*/
						userShapes = new RelIdElement(reader);
						break;
					case 13:/*extLst*/
						extLst = new ExtensionList4(reader);
						break;
					default:
						// Unknown children are skipped and stored nowhere, so writeElement never
						// writes them back out.
						reader.skip();
						skipDepth = true;
						break;
				}
			}
		}
	}

	/**
	 * Positions here must match the case numbers in parseContent; inserting a name shifts every
	 * later index. writeElement writes the children in this same sequence, whatever order the
	 * input had.
	 */
	private static final NameTable childNames = new NameTable
	(
		"date1904",
		"lang",
		"roundedCorners",
		"style",
		"clrMapOvr",
		"pivotSource",
		"protection",
		"chart",
		"spPr",
		"txPr",
		"externalData",
		"printSettings",
		"userShapes",
		"extLst"
	);

	/**
	 * No attributes are read, so any attributes on the element are dropped, and writeElement emits
	 * none besides namespace declarations.
	 */
	private void readAttributes(XmlReader reader)
	{

	}

	public ChartSpaceElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ChartSpaceElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{

	}

	/**
	 * Each add delegate creates the child through its create method, and each set delegate, where
	 * it has an apply or set method, replaces the field directly. Only some of the delegates have
	 * getters.
	 */
	private BooleanElementData.Adder addDate1904Delegate;

	public final BooleanElementData.Adder getAddDate1904Delegate()
	{
		return addDate1904Delegate;
	}

	private BooleanElementData.Setter setDate1904Delegate;

	private ValStringElement.Factory addLangDelegate;

	public final ValStringElement.Factory getAddLangDelegate()
	{
		return addLangDelegate;
	}

	private ValStringElement.Reader setLangDelegate;

	private BooleanElementData.Adder addRoundedCornersDelegate;

	public final BooleanElementData.Adder getAddRoundedCornersDelegate()
	{
		return addRoundedCornersDelegate;
	}

	private BooleanElementData.Setter setRoundedCornersDelegate;

	private AlternateContentStyleElement.Factory addStyleDelegate;

	public final AlternateContentStyleElement.Factory getAddStyleDelegate()
	{
		return addStyleDelegate;
	}

	private AlternateContentStyleElement.Reader setStyleDelegate;

	private ColorMapping.ColorMappingFactory addClrMapOvrDelegate;

	public final ColorMapping.ColorMappingFactory getAddClrMapOvrDelegate()
	{
		return addClrMapOvrDelegate;
	}

	private ColorMapping.ColorMappingHolder setClrMapOvrDelegate;

	private UnsupportedOuterXmlElementData.Adder addPivotSourceDelegate;

	private UnsupportedOuterXmlElementData.Setter setPivotSourceDelegate;

	public final UnsupportedOuterXmlElementData.Setter getSetPivotSourceDelegate()
	{
		return setPivotSourceDelegate;
	}

	private UnsupportedOuterXmlElementData.Adder addProtectionDelegate;

	private UnsupportedOuterXmlElementData.Setter setProtectionDelegate;

	public final UnsupportedOuterXmlElementData.Setter getSetProtectionDelegate()
	{
		return setProtectionDelegate;
	}

	private ShapeProperties.ShapePropertiesFactory addSpPrDelegate;

	public final ShapeProperties.ShapePropertiesFactory getAddSpPrDelegate()
	{
		return addSpPrDelegate;
	}

	private ShapeProperties.ShapePropertiesSetter setSpPrDelegate;

	private TextBody.Factory addTxPrDelegate;

	public final TextBody.Factory getAddTxPrDelegate()
	{
		return addTxPrDelegate;
	}

	private TextBody.Visitor setTxPrDelegate;

	private ExternalData.Factory addExternalDataDelegate;

	public final ExternalData.Factory getAddExternalDataDelegate()
	{
		return addExternalDataDelegate;
	}

	private ExternalData.Setter setExternalDataDelegate;

	public final ExternalData.Setter getSetExternalDataDelegate()
	{
		return setExternalDataDelegate;
	}

	private UnsupportedOuterXmlElementData.Adder addPrintSettingsDelegate;

	private UnsupportedOuterXmlElementData.Setter setPrintSettingsDelegate;

	public final UnsupportedOuterXmlElementData.Setter getSetPrintSettingsDelegate()
	{
		return setPrintSettingsDelegate;
	}

	private RelIdElement.Factory addUserShapesDelegate;

	public final RelIdElement.Factory getAddUserShapesDelegate()
	{
		return addUserShapesDelegate;
	}

	private RelIdElement.Base setUserShapesDelegate;

	private ExtensionListData.ExtLstFactory addExtLstDelegate;

	private ExtensionListData.ExtLstSetter setExtLstDelegate;

	public final ExtensionListData.ExtLstSetter getSetExtLstDelegate()
	{
		return setExtLstDelegate;
	}

	/**
	 * The anonymous classes call the enclosing instance's private methods, so each delegate acts
	 * on the ChartSpaceElement that built it. getDelegateId returns a fixed identifier string per
	 * delegate.
	 */
	@Override
	protected void initDelegates()
	{
		addDate1904Delegate = new BooleanElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddDate1904Internal()";
			}

			@Override
			public BooleanElementData create()
			{
				// Goes through createDate1904, so a second call on the same instance throws.
				return createDate1904();
			}
		};
		setDate1904Delegate = new BooleanElementData.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetDate1904Internal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value)
			{
				// Unlike the add path, this replaces any existing value with no one-instance
				// check, and it accepts null.
				setDate1904(value);
			}
		};
		addLangDelegate = new ValStringElement.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddLangInternal()";
			}

			@Override
			public ValStringElement create()
			{
				return createLang();
			}
		};
		setLangDelegate = new ValStringElement.Reader()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetLangInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TextLanguageIDElementData)";
			}

		};
		addRoundedCornersDelegate = new BooleanElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddRoundedCornersInternal()";
			}

			@Override
			public BooleanElementData create()
			{
				return createRoundedCorners();
			}
		};
		setRoundedCornersDelegate = new BooleanElementData.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetRoundedCornersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
			}

			@Override
			public void apply(BooleanElementData value)
			{
				setRoundedCorners(value);
			}
		};
		addStyleDelegate = new AlternateContentStyleElement.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddStyleInternal()";
			}

			@Override
			public AlternateContentStyleElement create()
			{
				return createStyle();
			}
		};
		setStyleDelegate = new AlternateContentStyleElement.Reader()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_cht_CT_StyleElementData)";
			}

		};
		addClrMapOvrDelegate = new ColorMapping.ColorMappingFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddClrMapOvrInternal()";
			}

			@Override
			public ColorMapping create()
			{
				return createClrMapOvr();
			}
		};
		setClrMapOvrDelegate = new ColorMapping.ColorMappingHolder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetClrMapOvrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorMappingElementData)";
			}

		};
		addPivotSourceDelegate = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddPivotSourceInternal()";
			}

		};
		setPivotSourceDelegate = new UnsupportedOuterXmlElementData.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetPivotSourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
			}

			@Override
			public void set(UnsupportedOuterXmlElementData value)
			{
				// setPivotSource casts the argument, so only a RadarSerElementB passes.
				setPivotSource(value);
			}
		};
		addProtectionDelegate = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddProtectionInternal()";
			}

		};
		setProtectionDelegate = new UnsupportedOuterXmlElementData.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetProtectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
			}

			@Override
			public void set(UnsupportedOuterXmlElementData value)
			{
				setProtection(value);
			}
		};
		addSpPrDelegate = new ShapeProperties.ShapePropertiesFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddSpPrInternal()";
			}

			@Override
			public ShapeProperties create()
			{
				return createSpPr();
			}
		};
		setSpPrDelegate = new ShapeProperties.ShapePropertiesSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
			}

			@Override
			public void apply(ShapeProperties value)
			{
				setSpPr(value);
			}
		};
		addTxPrDelegate = new TextBody.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddTxPrInternal()";
			}

			@Override
			public TextBody createOwner()
			{
				return createTxPr();
			}
		};
		setTxPrDelegate = new TextBody.Visitor()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
			}

			@Override
			public void visit(TextBody value)
			{
				setTxPr(value);
			}
		};
		addExternalDataDelegate = new ExternalData.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddExternalDataInternal()";
			}

			@Override
			public ExternalData create()
			{
				return createExternalData();
			}
		};
		setExternalDataDelegate = new ExternalData.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetExternalDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ExternalDataElementData)";
			}

			@Override
			public void apply(ExternalData value)
			{
				setExternalData(value);
			}
		};
		addPrintSettingsDelegate = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddPrintSettingsInternal()";
			}

		};
		setPrintSettingsDelegate = new UnsupportedOuterXmlElementData.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetPrintSettingsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
			}

			@Override
			public void set(UnsupportedOuterXmlElementData value)
			{
				setPrintSettings(value);
			}
		};
		addUserShapesDelegate = new RelIdElement.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddUserShapesInternal()";
			}

			@Override
			public RelIdElement create()
			{
				return createUserShapes();
			}
		};
		setUserShapesDelegate = new RelIdElement.Base()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetUserShapesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_RelIdElementData)";
			}

		};
		addExtLstDelegate = new ExtensionListData.ExtLstFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.AddExtLstInternal()";
			}

			@Override
			public ExtensionListData createExtLst()
			{
				// The explicit ChartSpaceElement.this is needed because this anonymous class
				// declares its own createExtLst; an unqualified call would recurse into itself.
				return ChartSpaceElement.this.createExtLst();
			}
		};
		setExtLstDelegate = new ExtensionListData.ExtLstSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ChartSpaceElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void applyExtLst(ExtensionListData value)
			{
				setExtLst(value);
			}
		};

	}

	@Override
	protected void initEmptyState()
	{
		// Supplies the one child that writeElement writes without a null check.
		chart = new ChartElement2();
	}

	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName)
	{
		// nsPrefix is ignored here: the element is always written with the "c" prefix and the
		// chart namespace URI.
		writer.writeStartElement
		(
			"c",
			localName,
			"http://schemas.openxmlformats.org/drawingml/2006/chart"
		);
		// The declaration is added only when lookupPrefix returns null for that URI, so a writer
		// that already has a binding in scope gets no repeated declaration.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
		{
			writer.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		// Each optional child is written only when its field is non-null, in the same sequence as
		// childNames.
		if (date1904 != null)
		{
			date1904.writeElement("c", writer, "date1904");
		}
		if (lang != null)
		{
			lang.writeElement("c", writer, "lang");
		}
		if (roundedCorners != null)
		{
			roundedCorners.writeElement("c", writer, "roundedCorners");
		}
		if (style != null)
		{
			style.writeElement("c", writer, "style");
		}
		if (clrMapOvr != null)
		{
			clrMapOvr.writeElement("c", writer, "clrMapOvr");
		}
		if (pivotSource != null)
		{
			pivotSource.writeElement("c", writer, "pivotSource");
		}
		if (protection != null)
		{
			protection.writeElement("c", writer, "protection");
		}
		// Written without a null check, so a null chart field makes this call throw.
		chart.writeElement("c", writer, "chart");
		if (spPr != null)
		{
			spPr.writeElement("c", writer, "spPr");
		}
		if (txPr != null)
		{
			txPr.writeElement("c", writer, "txPr");
		}
		if (externalData != null)
		{
			externalData.writeElement("c", writer, "externalData");
		}
		if (printSettings != null)
		{
			printSettings.writeElement("c", writer, "printSettings");
		}
		if (userShapes != null)
		{
			userShapes.writeElement("c", writer, "userShapes");
		}
		if (extLst != null)
		{
			extLst.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * The first call stores a new BooleanElementData in date1904 and returns that same object; a
	 * second call finds the field non-null and throws BaseException. The other create methods
	 * follow the same rule for their own child.
	 */
	private BooleanElementData createDate1904()
	{
		if (date1904 != null)
		{
			throw new BaseException("Only one <date1904> element can be added.");
		}
		date1904 = new BooleanElementData();
		return date1904;
	}

	/**
	 * Overwrites the field without the check that createDate1904 makes, so it can replace an
	 * existing value.
	 */
	private void setDate1904(BooleanElementData date1904)
	{
		this.date1904 = date1904;
	}

	private ValStringElement createLang()
	{
		if (lang != null)
		{
			throw new BaseException("Only one <lang> element can be added.");
		}
		lang = new ValStringElement();
		return lang;
	}

	private BooleanElementData createRoundedCorners()
	{
		if (roundedCorners != null)
		{
			throw new BaseException("Only one <roundedCorners> element can be added.");
		}
		roundedCorners = new BooleanElementData();
		return roundedCorners;
	}

	private void setRoundedCorners(BooleanElementData roundedCorners)
	{
		this.roundedCorners = roundedCorners;
	}

	private AlternateContentStyleElement createStyle()
	{
		if (style != null)
		{
			throw new BaseException("Only one <style> element can be added.");
		}
		style = new AlternateContentStyleElement();
		return style;
	}

	private ColorMapping createClrMapOvr()
	{
		if (clrMapOvr != null)
		{
			throw new BaseException("Only one <clrMapOvr> element can be added.");
		}
		clrMapOvr = new ColorMapping();
		return clrMapOvr;
	}

	private void setPivotSource(UnsupportedOuterXmlElementData value)
	{
		// The cast throws ClassCastException for any UnsupportedOuterXmlElementData that is not a
		// RadarSerElementB. setProtection and setPrintSettings have the same requirement for their
		// own types.
		this.pivotSource = (RadarSerElementB) value;
	}

	private void setProtection(UnsupportedOuterXmlElementData value)
	{
		this.protection = (ChartPlainElementTwo) value;
	}

	private ShapeProperties createSpPr()
	{
		if (spPr != null)
		{
			throw new BaseException("Only one <spPr> element can be added.");
		}
		spPr = new ShapeProperties();
		return spPr;
	}

	private void setSpPr(ShapeProperties spPr)
	{
		this.spPr = spPr;
	}

	private TextBody createTxPr()
	{
		if (txPr != null)
		{
			throw new BaseException("Only one <txPr> element can be added.");
		}
		txPr = new TextBody();
		return txPr;
	}

	private void setTxPr(TextBody txPr)
	{
		this.txPr = txPr;
	}

	private ExternalData createExternalData()
	{
		if (externalData != null)
		{
			throw new BaseException("Only one <externalData> element can be added.");
		}
		externalData = new ExternalData();
		return externalData;
	}

	private void setExternalData(ExternalData externalData)
	{
		this.externalData = externalData;
	}

	private void setPrintSettings(UnsupportedOuterXmlElementData value)
	{
		this.printSettings = (ChartPlainElementOne) value;
	}

	private RelIdElement createUserShapes()
	{
		if (userShapes != null)
		{
			throw new BaseException("Only one <userShapes> element can be added.");
		}
		userShapes = new RelIdElement();
		return userShapes;
	}

	/**
	 * Stores an ExtensionList4 but returns it as ExtensionListData, matching the factory
	 * delegate's return type.
	 */
	private ExtensionListData createExtLst()
	{
		if (extLst != null)
		{
			throw new BaseException("Only one <extLst> element can be added.");
		}
		extLst = new ExtensionList4();
		return extLst;
	}

	private void setExtLst(ExtensionListData extLst)
	{
		// Throws ClassCastException if the value is an ExtensionListData other than
		// ExtensionList4.
		this.extLst = (ExtensionList4) extLst;
	}
}
