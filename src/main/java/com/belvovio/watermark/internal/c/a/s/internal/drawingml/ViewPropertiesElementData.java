/*
 * Reads and writes the presentation view-properties element. It has two attributes, lastView and
 * showComments, and up to eight optional child sections, each kept in its own nullable field.
 * Parsing fills the fields from the reader; if a child repeats, the later one replaces the
 * earlier. Writing emits each attribute only when it differs from the default set in initDefaults,
 * then writes the children that are present in one fixed order. Some of the delegates built in
 * initDelegates forward to the private add and set methods so other code can build the element.
 * Each add method refuses to create a second instance of its section.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ViewPropertiesElementData extends AnimationElement
{
	/**
	 * A numeric view code from ViewTypeCodec. It defaults to sldViewKey, which is also the one
	 * value writeElement leaves out.
	 */
	private int lastView;
	/**
	 * Defaults to true. Only false is ever written out.
	 */
	private boolean showComments;
	/**
	 * Each child section stays null until it is read from input or created by an add or set
	 * method, and writeElement skips the null ones.
	 */
	private NormalViewPr normalViewPr;
	private SlideViewPr slideViewPr;
	private OutlineViewPr outlineViewPr;
	private NotesTextViewPr notesTextViewPr;
	private SorterViewPr sorterViewPr;
	private NotesViewPr notesViewPr;
	private ExtentSize gridSpacing;
	private ExtensionList2 extLst;
	/**
	 * These are delegates handed out to other code. They are built in initDelegates, and those
	 * that override create, createExtLst, set or applyExtLst call back into this instance.
	 */
	private NormalViewPr.Adder normalViewPrAdder;
	private NormalViewPr.Setter normalViewPrSetter;
	private SlideViewPr.Adder slideViewPrAdder;
	private SlideViewPr.Setter slideViewPrSetter;
	private OutlineViewPr.Adder outlineViewPrAdder;
	private OutlineViewPr.Setter outlineViewPrSetter;
	private UnsupportedOuterXmlElementData.Adder notesTextViewPrAdder;
	private UnsupportedOuterXmlElementData.Setter notesTextViewPrSetter;
	private UnsupportedOuterXmlElementData.Adder sorterViewPrAdder;
	private UnsupportedOuterXmlElementData.Setter sorterViewPrSetter;
	private NotesViewPr.Adder notesViewPrAdder;
	private NotesViewPr.Setter notesViewPrSetter;
	private ExtentSize.ExtentFactory gridSpacingAdder;
	private ExtentSize.ExtentBase gridSpacingSetter;
	private ExtensionListData.ExtLstFactory extLstAdder;
	private ExtensionListData.ExtLstSetter extLstSetter;
	
	/**
	 * This is the code for the sldView type. It serves as the default for lastView, and on write
	 * it is compared with lastView so that the default is never emitted as an attribute.
	 */
	public static final int sldViewKey = ViewTypeCodec.parse("sldView");

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.name();
		// Attributes are read while the reader is still on the start tag. parseViewAttributes
		// moves the reader back to the element, so the isEmpty check below tests the element
		// itself.
		parseViewAttributes(reader);
		if (reader.isEmpty())
			return;

		boolean wasWhiteSpace = false;

		// Once the flag is set, the next pass tests the reader's current node rather than calling
		// hasNext; isEnd ends that re-test at the end of input.
		while ((wasWhiteSpace && !reader.isEnd()) || reader.hasNext())
		{
			wasWhiteSpace = false;

			// 15: end element
			if (reader.nodeType() == 15 && StringHelper.equals(reader.name(), name))
			{
				return;
			}

			// 1: element
			if (reader.nodeType() == 1)
			{
				// ELEMENT_NAMES also holds the attribute names, at indexes 8 and 9. A child
				// element named lastView or showComments matches none of cases 0 to 7 and falls to
				// the default skip. A repeated child overwrites its field, so the last one read is
				// kept.
				switch (ELEMENT_NAMES.indexOf(reader.name()))
				{
					case 0:
					{
						// The flag is set after this child, and after notesTextViewPr and
						// sorterViewPr, so the loop tests the current node next. The other
						// children leave it false, so the loop calls hasNext.
						normalViewPr = new NormalViewPr(reader);

						wasWhiteSpace = true;

						break;
					}
					case 1:
					{
						slideViewPr = new SlideViewPr(reader);

						break;
					}
					case 2:
					{
						outlineViewPr = new OutlineViewPr(reader);

						break;
					}
					case 3:
					{
						notesTextViewPr = new NotesTextViewPr(reader);

						wasWhiteSpace = true;

						break;
					}
					case 4:
					{
						sorterViewPr = new SorterViewPr(reader);

						wasWhiteSpace = true;

						break;
					}
					case 5:
					{
						notesViewPr = new NotesViewPr(reader);

						break;
					}
					case 6:
					{
						gridSpacing = new ExtentSize(reader);

						break;
					}
					case 7:
					{
						extLst = new ExtensionList2(reader);

						break;
					}
					default:
					{
						reader.skip();

						wasWhiteSpace = true;

						break;
					}
				}
			}
		}
	}
	
    /**
     * Walks every attribute of the start tag, matching each local name against the table the
     * children use. Only indexes 8 and 9 are acted on; any other attribute, including one that
     * shares a child element's name, is ignored.
     */
    private void parseViewAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.attributeName()))
            {
                continue;
            }

            switch (ELEMENT_NAMES.indexOf(readLocalName(reader)))
            {
                case 8:
                {
                    // ViewTypeCodec.parse turns the text into a view code; writeElement turns that
                    // code back into text with ViewTypeCodec.format.
                    lastView = ViewTypeCodec.parse(reader.getValue());

                    break;
                }
                case 9:
                {
                    // An explicit value read here replaces the default true set in initDefaults.
                    showComments = LongConverter.parseBool(reader.getValue());

                    break;
                }
            }
        }

        // Moves the reader from the last attribute back to the element node, which the isEmpty
        // check and the child loop in parseContent rely on.
        reader.moveToElement();
    }
	
	public ViewPropertiesElementData(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public ViewPropertiesElementData()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		// These are exactly the values writeElement omits, so an instance that was never changed
		// writes neither attribute.
		this.lastView = sldViewKey;
		this.showComments = true;
	}
	
	@Override
	protected void initDelegates()
	{
		// create forwards to addNormalViewPr, so a second call throws BaseException instead of
		// replacing the section.
		this.normalViewPrAdder = new NormalViewPr.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddNormalViewPrInternal()";
			}
			
			@Override
			public NormalViewPr create()
			{
				return ViewPropertiesElementData.this.addNormalViewPr();
			}
		};
		
		this.normalViewPrSetter = new NormalViewPr.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.SetNormalViewPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_NormalViewPropertiesElementData)";
			}
		};
		
		// create forwards to addSlideViewPr under the same one-instance rule.
		this.slideViewPrAdder = new SlideViewPr.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddSlideViewPrInternal()";
			}
			
			@Override
			public SlideViewPr create()
			{
				return ViewPropertiesElementData.this.addSlideViewPr();
			}
		};
		
		this.slideViewPrSetter = new SlideViewPr.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.SetSlideViewPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideViewPropertiesElementData)";
			}
		};
		
		this.outlineViewPrAdder = new OutlineViewPr.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddOutlineViewPrInternal()";
			}
		};
		
		this.outlineViewPrSetter = new OutlineViewPr.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.SetOutlineViewPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OutlineViewPropertiesElementData)";
			}
		};
		
		this.notesTextViewPrAdder = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddNotesTextViewPrInternal()";
			}
		};
		
		// set forwards to setNotesTextViewPr, which casts its argument, so the argument must be a
		// NotesTextViewPr or a ClassCastException is thrown. Unlike the add methods, it replaces
		// any section already present.
		this.notesTextViewPrSetter = new UnsupportedOuterXmlElementData.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.SetNotesTextViewPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
			}
			
			@Override
			public void set(UnsupportedOuterXmlElementData data)
			{
				ViewPropertiesElementData.this.setNotesTextViewPr(data);
			}
		};
		
		this.sorterViewPrAdder = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddSorterViewPrInternal()";
			}
		};
		
		// set forwards to setSorterViewPr, which casts to SorterViewPr and replaces any existing
		// section.
		this.sorterViewPrSetter = new UnsupportedOuterXmlElementData.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.SetSorterViewPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
			}
			
			@Override
			public void set(UnsupportedOuterXmlElementData data)
			{
				ViewPropertiesElementData.this.setSorterViewPr(data);
			}
		};
		
		// create forwards to addNotesViewPr, which throws if a notesViewPr section already exists.
		this.notesViewPrAdder = new NotesViewPr.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddNotesViewPrInternal()";
			}
			
			@Override
			public NotesViewPr create()
			{
				return ViewPropertiesElementData.this.addNotesViewPr();
			}
		};
		
		this.notesViewPrSetter = new NotesViewPr.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.SetNotesViewPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_NotesViewPropertiesElementData)";
			}
		};
		
		// create forwards to addGridSpacing, which throws if gridSpacing is already set.
		this.gridSpacingAdder = new ExtentSize.ExtentFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddGridSpacingInternal()";
			}
			
			@Override
			public ExtentSize create()
			{
				return ViewPropertiesElementData.this.addGridSpacing();
			}
		};
		
		this.gridSpacingSetter = new ExtentSize.ExtentBase()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.SetGridSpacingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PositiveSize2DElementData)";
			}
		};
		
		// createExtLst forwards to addExtLst, which builds the concrete ExtensionList2 and returns
		// it as ExtensionListData.
		this.extLstAdder = new ExtensionListData.ExtLstFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddExtLstInternal()";
			}
			
			@Override
			public ExtensionListData createExtLst()
			{
				return ViewPropertiesElementData.this.addExtLst();
			}
		};
		
		// applyExtLst forwards to setExtLst, so the value must be an ExtensionList2 or the cast
		// there throws.
		this.extLstSetter = new ExtensionListData.ExtLstSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
			
			@Override
			public void applyExtLst(ExtensionListData value)
			{
				ViewPropertiesElementData.this.setExtLst(value);
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{

	}

	/**
	 * The prefix argument is ignored: the element is always written as p:optionalName in the
	 * presentation namespace. The a and r namespaces are declared only when the writer has no
	 * prefix for them.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String optionalName)
	{
        writer.writeStartElement("p", optionalName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
        {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Example: with lastView still at sldViewKey and showComments true, the tag gets no
        // attributes. After setShowComments(false), it gets showComments="0".
        if (lastView != sldViewKey)
        {
            writer.writeAttribute("lastView", ViewTypeCodec.format(lastView));
        }
        if (!showComments)
        {
            // This branch is reached only when showComments is false, so the value written is
            // always "0".
            writer.writeAttribute("showComments", showComments ? "1" : "0");
        }

        // Children are written in the order of ELEMENT_NAMES indexes 0 to 7, whatever order they
        // had in the input, each with the p prefix and its fixed tag name.
        if (normalViewPr != null)
        {
            normalViewPr.writeElement("p", writer, "normalViewPr");
        }
        if (slideViewPr != null)
        {
            slideViewPr.writeElement("p", writer, "slideViewPr");
        }
        if (outlineViewPr != null)
        {
            outlineViewPr.writeElement("p", writer, "outlineViewPr");
        }
        if (notesTextViewPr != null)
        {
            notesTextViewPr.writeElement("p", writer, "notesTextViewPr");
        }
        if (sorterViewPr != null)
        {
            sorterViewPr.writeElement("p", writer, "sorterViewPr");
        }
        if (notesViewPr != null)
        {
            notesViewPr.writeElement("p", writer, "notesViewPr");
        }
        if (gridSpacing != null)
        {
            gridSpacing.writeElement("p", writer, "gridSpacing");
        }
        if (extLst != null)
        {
            extLst.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
	}
	
    public final NormalViewPr.Adder getNormalViewPrAdder()
    {
        return this.normalViewPrAdder;
    }
    
    /**
     * Stores a new, empty section and returns it for the caller to fill, so writeElement will emit
     * it. If one already exists, whether parsed or added earlier, BaseException is thrown and the
     * existing section is kept.
     */
    private NormalViewPr addNormalViewPr()
    {
        if (this.normalViewPr != null)
        {
            throw new BaseException("Only one <normalViewPr> element can be added.");
        }

        this.normalViewPr = new NormalViewPr();

        return this.normalViewPr;
    }

    public final SlideViewPr.Adder getSlideViewPrAdder()
    {
        return this.slideViewPrAdder;
    }
    
    /**
     * Follows the same one-instance rule as addNormalViewPr.
     */
    private SlideViewPr addSlideViewPr()
    {
        if (this.slideViewPr != null)
        {
            throw new BaseException("Only one <slideViewPr> element can be added.");
        }
        this.slideViewPr = new SlideViewPr();

        return this.slideViewPr;
    }

    /**
     * Replaces the field without checking whether one is already set. The cast requires a
     * NotesTextViewPr.
     */
    private void setNotesTextViewPr(UnsupportedOuterXmlElementData parser)
    {
        this.notesTextViewPr = (NotesTextViewPr) parser;
    }
    
    private void setSorterViewPr(UnsupportedOuterXmlElementData parser)
    {
        this.sorterViewPr = (SorterViewPr) parser;
    }
    
    public final NotesViewPr.Adder getNotesViewPrAdder()
    {
        return this.notesViewPrAdder;
    }
    
    /**
     * Throws if a notesViewPr section was parsed or added before; otherwise it stores and returns
     * a new empty one.
     */
    private NotesViewPr addNotesViewPr()
    {
        if (this.notesViewPr != null)
        {
            throw new BaseException("Only one <notesViewPr> element can be added.");
        }

        this.notesViewPr = new NotesViewPr();

        return this.notesViewPr;
    }
    
    /**
     * Throws if gridSpacing is already set; otherwise it stores and returns a new empty
     * ExtentSize.
     */
    private ExtentSize addGridSpacing()
    {
        if (this.gridSpacing != null)
        {
            throw new BaseException("Only one <gridSpacing> element can be added.");
        }

        this.gridSpacing = new ExtentSize();
        return this.gridSpacing;
    }

    private ExtensionListData addExtLst()
    {
        if (this.extLst != null)
        {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        // The field is typed ExtensionList2, so that is the type created, although callers see it
        // as ExtensionListData.
        this.extLst = new ExtensionList2();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData value)
    {
        this.extLst = (ExtensionList2) value;
    }

	public final int getLastView()
	{
		return lastView;
	}

	/**
	 * Any int is accepted. writeElement passes it to ViewTypeCodec.format unless it equals
	 * sldViewKey.
	 */
	public final void setLastView(int value)
	{
		lastView = value;
	}

	public final boolean isShowComments()
	{
		return showComments;
	}

	/** p:viewPr showComments (as isShowComments). */
	public final boolean isCommentsShown()
	{
		return isShowComments();
	}

	public final void setShowComments(boolean value)
	{
		showComments = value;
	}

	/**
	 Gets the normal view properties.
	*/
	public final NormalViewPr getNormalViewPr()
	{
		return normalViewPr;
	}

	/**
	 * These getters return null when the section was neither parsed nor added.
	 */
	public final SlideViewPr getSlideViewPr()
	{
		return slideViewPr;
	}

	public final OutlineViewPr getOutlineViewPr()
	{
		return outlineViewPr;
	}

	public final NotesViewPr getNotesViewPr()
	{
		return notesViewPr;
	}
	
	/**
	 * Indexes 0 to 7 are child element names used by parseContent, and 8 and 9 are attribute names
	 * used by parseViewAttributes. Reordering entries would change the case numbers in both
	 * switches.
	 */
	private static final NameTable ELEMENT_NAMES  = new NameTable("normalViewPr", "slideViewPr", "outlineViewPr", "notesTextViewPr", "sorterViewPr", "notesViewPr", "gridSpacing", "extLst", "lastView", "showComments");

	/** The normal view properties (p:normalViewPr), as the view converter names them. */
	public final NormalViewPr getNormalViewProperties() {
		return getNormalViewPr();
	}

	/** The slide view properties (p:slideViewPr), as the view converter names them. */
	public final SlideViewPr getSlideViewProperties() {
		return getSlideViewPr();
	}
}
