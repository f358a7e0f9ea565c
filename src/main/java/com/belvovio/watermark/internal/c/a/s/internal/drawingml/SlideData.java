/*
 * Holds the parsed state of one slide element and writes it back as a p-prefixed element. That
 * state is three show flags, the common slide data, and optional colour-map override, transition,
 * timing and extension-list children. parseContent reads the attributes first, then walks the
 * children: each known child goes to its own reader-taking constructor and every other child is
 * skipped. writeElement emits namespace declarations, then any flag that is not at its default,
 * then the children in a fixed order. The adder delegates built in initDelegates let outside code
 * create an optional child through private add methods that refuse a second instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SlideData extends XmlElementBase
{
    /**
     * These three flags default to true in initDefaults and are filled from the attributes of the
     * same names; writeElement emits each one only when it is false.
     */
    private boolean showMasterSp;
    private boolean showMasterPhAnim;
    private boolean show;
    /**
     * writeElement writes this child without a null check; initEmptyState gives it an empty value,
     * while parsing sets it only when a cSld child appears.
     */
    private CommonSlideData commonSlide;
    /**
     * The optional children stay null until parsed or created through an adder, and writeElement
     * leaves out any that are still null.
     */
    private ClrMapOverride colorMapOverride;
    private AlternateContentTransition transition;
    private SlideTiming timing;
    private ExtensionListModify extLst;

    @Override
    protected void parseContent(final XmlReader reader)
    {
        // The name is taken while the reader stands on the element; the loop compares end nodes
        // against it to know when this element closes.
        final String elementName = reader.getLocalName();
        this.readAttributes(reader);
        // A self-closing element has no children, so parsing stops after the attributes and every
        // optional child stays null.
        if (reader.isEmptyElement())
        {
            return;
        }
        // After a skipped child the reader already stands on the next node, so no extra read is done.
        boolean skipNextRead = false;
        // The loop stops when input runs out or at an end node (type 15) whose local name equals
        // elementName; with skipNextRead true at EOF, the condition falls through to read().
        while ((skipNextRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)))
        {
            skipNextRead = false;
            // Only element nodes (type 1) are dispatched; text, whitespace and comments are passed
            // over by the next read.
            if (reader.getNodeType() == 1)
            {
                // Indexes 0 to 4 of CHILD_NAMES are child elements. An element named like an
                // attribute (5 to 7) or an unknown name (-1) matches no case and is skipped below;
                // for example, a child named show yields 7 and is skipped.
                final int i = SlideData.CHILD_NAMES.indexOf(reader.getLocalName());
                switch (i)
                {
                    case 0:
                    {
                        // Each child constructor parses its own subtree from the reader, and
                        // skipNextRead stays false so the loop reads on from where that parse
                        // stopped. A repeated child of the same name replaces the earlier object.
                        this.commonSlide = new CommonSlideData(reader);
                        continue;
                    }
                    case 1:
                    {
                        this.colorMapOverride = new ClrMapOverride(reader);
                        continue;
                    }
                    case 2:
                    {
                        this.transition = new AlternateContentTransition(reader);
                        continue;
                    }
                    case 3:
                    {
                        this.timing = new SlideTiming(reader);
                        continue;
                    }
                    case 4:
                    {
                        this.extLst = new ExtensionListModify(reader);
                        continue;
                    }
                }
                // skip() passes over the whole unknown subtree and leaves the reader on the
                // following node, which is why the next iteration must not read again.
                reader.skip();
                skipNextRead = true;
            }
        }
    }

    /**
     * Walks every attribute of the current element and keeps only the three show flags; namespace
     * declarations and unknown names are ignored.
     */
    private void readAttributes(final XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            // Attribute names share CHILD_NAMES with the children at indexes 5 to 7; for example,
            // showMasterSp gives 5 and sets showMasterSp.
            final int i = SlideData.CHILD_NAMES.indexOf(this.readLocalName(reader));
            switch (i)
            {
                case 5:
                {
                    this.showMasterSp = LongConverter.toBoolean(reader.getValue());
                    continue;
                }
                case 6:
                {
                    this.showMasterPhAnim = LongConverter.toBoolean(reader.getValue());
                    continue;
                }
                case 7:
                {
                    this.show = LongConverter.toBoolean(reader.getValue());
                    continue;
                }
            }
        }
        // Returns the reader from the last attribute to the element itself, so isEmptyElement and
        // the child loop in parseContent act on the element node.
        reader.moveToElement();
    }

    /**
     * Parsing runs through the base class initFromReader, which uses the parse and init hooks
     * overridden in this class.
     */
    public SlideData(final XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public SlideData()
    {
        this.initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // The true defaults match writeElement, which leaves these attributes out unless they are
        // false, so an element without them round-trips without them.
        this.showMasterSp = true;
        this.showMasterPhAnim = true;
        this.show = true;
    }

    @Override
    protected void initDelegates()
    {
        // Each adder wraps a private add method so that code outside the class can create an
        // optional child; getDelegateId returns a fixed identifier string for the delegate.
        this.colorMapOverrideAdder = new ClrMapOverride.ClrMapOverrideFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.AddClrMapOvrInternal()";
            }

            @Override
            public ClrMapOverride createClrMapOverride()
            {
                return SlideData.this.addColorMapOverride();
            }
        };
        // The setter delegates for the colour-map override, transition and timing implement only
        // getDelegateId here; extLstSetter is the one that forwards a value, to setExtLst.
        this.colorMapOverrideSetter = new ClrMapOverride.ClrMapOverrideSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.SetClrMapOvrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorMappingOverrideElementData)";
            }
        };
        this.transitionAdder = new AlternateContentTransition.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.AddTransitionInternal()";
            }

            @Override
            public AlternateContentTransition createOwner()
            {
                return SlideData.this.addTransition();
            }
        };
        this.transitionSetter = new AlternateContentTransition.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.SetTransitionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData)";
            }
        };
        this.timingAdder = new SlideTiming.TimingFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.AddTimingInternal()";
            }

            @Override
            public SlideTiming createTiming()
            {
                return SlideData.this.addTiming();
            }
        };
        this.timingSetter = new SlideTiming.TimingSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.SetTimingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTimingElementData)";
            }
        };
        this.extLstAdder = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return SlideData.this.addExtLst();
            }
        };
        this.extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(final ExtensionListData value)
            {
                SlideData.this.setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // commonSlide is the only child created for an empty slide, because writeElement always
        // writes cSld.
        this.commonSlide = new CommonSlideData();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName)
    {
        // The element always uses the p prefix and the presentation namespace; the prefix argument
        // is not used, and localName chooses the tag name.
        xmlWriter.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each namespace is declared only when the writer has no prefix for it yet, so a slide
        // written inside an outer element that already declares a, r, p14 or p15 does not repeat
        // the declaration.
        if (xmlWriter.getPrefixOfNamespace("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
        {
            xmlWriter.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (xmlWriter.getPrefixOfNamespace("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            xmlWriter.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (xmlWriter.getPrefixOfNamespace("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
        {
            xmlWriter.writeAttributeString("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        if (xmlWriter.getPrefixOfNamespace("http://schemas.microsoft.com/office/powerpoint/2012/main") == null)
        {
            xmlWriter.writeAttributeString("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        }
        // A flag is written only when it is false, so inside each branch the ternary yields "0";
        // for example, show set to false gives show="0".
        if (!this.showMasterSp)
        {
            xmlWriter.writeAttribute("showMasterSp", this.showMasterSp ? "1" : "0");
        }
        if (!this.showMasterPhAnim)
        {
            xmlWriter.writeAttribute("showMasterPhAnim", this.showMasterPhAnim ? "1" : "0");
        }
        if (!this.show)
        {
            xmlWriter.writeAttribute("show", this.show ? "1" : "0");
        }
        // Children go out in the fixed order cSld, clrMapOvr, transition, timing, extLst, whatever
        // order they were parsed or added in.
        this.commonSlide.writeElement("p", xmlWriter, "cSld");
        if (this.colorMapOverride != null)
        {
            this.colorMapOverride.writeElement("p", xmlWriter, "clrMapOvr");
        }
        if (this.transition != null)
        {
            this.transition.writeElement("p", xmlWriter, "transition");
        }
        if (this.timing != null)
        {
            this.timing.writeElement("p", xmlWriter, "timing");
        }
        if (this.extLst != null)
        {
            this.extLst.writeElement("p", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    public final ClrMapOverride.ClrMapOverrideFactory getColorMapOverrideAdder()
    {
        return this.colorMapOverrideAdder;
    }

    /**
     * Reached through colorMapOverrideAdder. It throws BaseException when an override already
     * exists, including one set by parsing, and otherwise stores and returns a new empty one.
     */
    private ClrMapOverride addColorMapOverride()
    {
        if (this.colorMapOverride != null)
        {
            throw new BaseException("Only one <clrMapOvr> element can be added.");
        }
        return this.colorMapOverride = new ClrMapOverride();
    }

    public final AlternateContentTransition.Adder getTransitionAdder()
    {
        return this.transitionAdder;
    }

    /**
     * Same one-instance rule as addColorMapOverride, applied to the transition child.
     */
    private AlternateContentTransition addTransition()
    {
        if (this.transition != null)
        {
            throw new BaseException("Only one <transition> element can be added.");
        }
        return this.transition = new AlternateContentTransition();
    }

    public final SlideTiming.TimingFactory getTimingAdder()
    {
        return this.timingAdder;
    }

    /**
     * Same one-instance rule, applied to the timing child.
     */
    private SlideTiming addTiming()
    {
        if (this.timing != null)
        {
            throw new BaseException("Only one <timing> element can be added.");
        }
        return this.timing = new SlideTiming();
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return this.extLstSetter;
    }

    /**
     * Same one-instance rule; the new list is created as the ExtensionListModify type that the
     * field holds.
     */
    private ExtensionListData addExtLst()
    {
        if (this.extLst != null)
        {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        return this.extLst = new ExtensionListModify();
    }

    /**
     * Replaces the list outright, with no one-instance check, storing the value as
     * ExtensionListModify.
     */
    private void setExtLst(final ExtensionListData value)
    {
        this.extLst = (ExtensionListModify) value;
    }

    public final boolean isShowMasterSp()
    {
        return this.showMasterSp;
    }

    public final void setShowMasterSp(final boolean value)
    {
        this.showMasterSp = value;
    }

    public final boolean isShowMasterPhAnim()
    {
        return this.showMasterPhAnim;
    }

    public final void setShowMasterPhAnim(final boolean value)
    {
        this.showMasterPhAnim = value;
    }

    public final boolean isShow()
    {
        return this.show;
    }

    public final void setShow(final boolean value)
    {
        this.show = value;
    }

    public final CommonSlideData getCommonSlide()
    {
        return this.commonSlide;
    }

    public final ClrMapOverride getColorMapOverride()
    {
        return this.colorMapOverride;
    }

    public final AlternateContentTransition getTransition()
    {
        return this.transition;
    }

    public final SlideTiming getTiming()
    {
        return this.timing;
    }

    /**
     * Returns the stored ExtensionListModify under the wider ExtensionListData type.
     */
    public final ExtensionListData getExtLst()
    {
        return this.extLst;
    }

    /**
     * These delegate fields are assigned in initDelegates; the public getters expose the
     * colour-map, transition and timing adders and extLstSetter.
     */
    private ClrMapOverride.ClrMapOverrideFactory colorMapOverrideAdder;
    private ClrMapOverride.ClrMapOverrideSetter colorMapOverrideSetter;
    private AlternateContentTransition.Adder transitionAdder;
    private AlternateContentTransition.Setter transitionSetter;
    private SlideTiming.TimingFactory timingAdder;
    private SlideTiming.TimingSetter timingSetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Both lookups share this table: positions 0 to 4 are the child names matched in parseContent
     * and 5 to 7 the attribute names matched in readAttributes, so its order must stay in step
     * with both switches.
     */
    private static final NameTable CHILD_NAMES;

    static
    {
        CHILD_NAMES = new NameTable("cSld", "clrMapOvr", "transition", "timing", "extLst", "showMasterSp", "showMasterPhAnim", "show");
    }
}
