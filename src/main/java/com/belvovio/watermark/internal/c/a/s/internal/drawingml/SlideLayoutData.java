/*
 * Models a slide layout element with six attributes and up to six children: common slide data,
 * color map override, transition, timing, header/footer and extension list. parseContent reads
 * attributes through readAttributes, then builds each recognised child straight from the reader
 * and skips unknown ones. writeElement writes the element back, emitting attributes only when they
 * differ from the initDefaults values and children only when present, except cSld, which is always
 * written. Delegates built in initDelegates route the color map, transition, header/footer and
 * extension list factories to private create methods that each refuse a second instance. One
 * NameTable serves both children (indices 0–5) and attributes (6–11).
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class SlideLayoutData extends AnimationElement {
    private boolean showMasterSp;
    private boolean showMasterPhAnim;
    private String matchingName;
    /**
     * Byte code produced by SlideLayoutTypeCodec; it defaults to typeCustom and is turned back
     * into text with the same codec's format on write.
     */
    private byte type;
    private boolean preserve;
    private boolean userDrawn;

    /* Elements */

    private CommonSlideData cSld;
    /**
     * Each optional child stays null until read, created or set, and writeElement leaves out any
     * that are null.
     */
    private ClrMapOverride clrMapOvr;
    private AlternateContentTransition transition;
    private SlideTiming timing;
    private HeaderFooter2 hf;
    private ExtensionListModify extLst;

    /* Factories & Setters */

    private ClrMapOverride.ClrMapOverrideFactory clrMapOvrFactory;
    private ClrMapOverride.ClrMapOverrideSetter clrMapOvrSetter;
    private AlternateContentTransition.Adder transitionFactory;
    private AlternateContentTransition.Setter transitionSetter;
    private SlideTiming.TimingFactory timingFactory;
    private SlideTiming.TimingSetter timingSetter;
    private HeaderFooter2.HeaderFooterFactory hfFactory;
    private HeaderFooter2.HeaderFooterVisitor hfSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();

        // Attributes are read before the emptiness check, so a self-closing layout still gets
        // them.
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skipRead = false;
        while ((skipRead && !reader.isEndOfElement()) || reader.isStartElement())
        {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName))
                break;
            skipRead = false;

            if (reader.getNodeType() != 1)
                continue;

            // Only indices 0–5 have cases here, so an attribute name such as "type" (index 9) met
            // as an element name goes to default and is skipped. Each case assigns its field, so a
            // repeated child such as a second timing element replaces the first one read.
            switch (elementNames.indexOf(reader.getLocalName()))
            {
                case 0:
                    cSld = new CommonSlideData(reader);
                    break;
                case 1:
                    clrMapOvr = new ClrMapOverride(reader);
                    break;
                case 2:
                    transition = new AlternateContentTransition(reader);
                    break;
                case 3:
                    timing = new SlideTiming(reader);
                    break;
                case 4:
                    hf = new HeaderFooter2(reader);
                    break;
                case 5:
                    extLst = new ExtensionListModify(reader);
                    break;
                default:
                {
                    reader.skipElement();
                    // skipElement has already advanced the reader, so skipRead lets the loop test
                    // the new node without another read.
                    skipRead = true;
                }
                break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            // Attributes share the element table, so only indices 6–11 act: "matchingName" gives 8
            // and is stored as written, while a child name used as an attribute matches no case.
            switch (elementNames.indexOf(readLocalName(reader)))
            {
                case 6:
                    // Boolean attributes go through LongConverter.parseBoolean; an absent
                    // attribute keeps its value from initDefaults.
                    showMasterSp = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 7:
                    showMasterPhAnim = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 8:
                    matchingName = reader.getAttributeValue();
                    break;
                case 9:
                    type = SlideLayoutTypeCodec.parse(reader.getAttributeValue());
                    break;
                case 10:
                    preserve = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 11:
                    userDrawn = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }

        reader.finishAttributes();
    }
    public SlideLayoutData(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public SlideLayoutData() {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // writeElement hard-codes these same values as the ones it omits, so changing a default
        // here must be matched there or the attribute would be written or dropped wrongly.
        this.showMasterSp = true;
        this.showMasterPhAnim = true;
        this.matchingName = "";
        this.type = typeCustom;
        this.preserve = false;
        this.userDrawn = false;
    }

    @Override
    protected void initDelegates()
    {
        // Each delegate carries a fixed id string from getDelegateId, and this factory's create
        // call goes to createClrMapOvr on this instance.
        clrMapOvrFactory = new ClrMapOverride.ClrMapOverrideFactory()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddClrMapOvrInternal()";
            }

            @Override
            public ClrMapOverride createClrMapOverride()
            {
                return createClrMapOvr();
            }
        };

        clrMapOvrSetter = new ClrMapOverride.ClrMapOverrideSetter()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.SetClrMapOvrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorMappingOverrideElementData)";
            }
        };


        transitionFactory = new AlternateContentTransition.Adder()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddTransitionInternal()";
            }

            @Override
            public AlternateContentTransition createOwner()
            {
                return createTransition();
            }
        };

        transitionSetter = new AlternateContentTransition.Setter()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.SetTransitionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData)";
            }
        };

        timingFactory = new SlideTiming.TimingFactory()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddTimingInternal()";
            }

            @Override
            public SlideTiming createTiming()
            {
                return createTiming();
            }
        };

        timingSetter = new SlideTiming.TimingSetter()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.SetTimingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTimingElementData)";
            }
        };

        hfFactory = new HeaderFooter2.HeaderFooterFactory()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddHfInternal()";
            }

            @Override
            public HeaderFooter2 createHeaderFooter()
            {
                return createHf();
            }
        };

        hfSetter = new HeaderFooter2.HeaderFooterVisitor()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.SetHfInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HeaderFooterElementData)";
            }

            @Override
            public void visit(HeaderFooter2 headerFooter)
            {
                // Replaces any current header/footer through setHf, bypassing the one-instance
                // check that createHf applies.
                setHf(headerFooter);
            }
        };

        extLstFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                // SlideLayoutData.this is needed because the anonymous class declares its own
                // createExtLst, and an unqualified call would resolve to that method itself.
                return SlideLayoutData.this.createExtLst();
            }
        };

        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst)
            {
                // The list passed in must be an ExtensionListModify, since setExtLst casts it and
                // any other subtype throws ClassCastException.
                setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // Empty construction needs a blank cSld because writeElement writes cSld with no null
        // check; the other children stay null and are left out.
        cSld = new CommonSlideData();
    }
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The prefix argument plays no part; the element always goes out as p in the presentation
        // namespace.
        writer.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");

        // Each of the a, r, p14 and p15 prefixes is declared here only when no enclosing element
        // has already bound it.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeNamespace("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writeNamespace("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");

        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2012/main") == null)
            writer.writeNamespace("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");

        // Each guard writes only the non-default value, so its ternary always yields that value:
        // showMasterSp false gives showMasterSp="0", true writes nothing, and preserve true gives
        // preserve="1".
        if (!showMasterSp)
            writer.writeAttributeString("showMasterSp", showMasterSp ? "1" : "0");

        if (!showMasterPhAnim)
            writer.writeAttributeString("showMasterPhAnim", showMasterPhAnim ? "1" : "0");

        // An empty matchingName, the default, is left out.
        if (!"".equals(matchingName))
            writer.writeAttributeString("matchingName", matchingName);

        // The type is written only when it differs from the parsed "cust" code, using the codec's
        // format to turn the byte back into text.
        if (type != SlideLayoutData.typeCustom)
            writer.writeAttributeString("type", SlideLayoutTypeCodec.format(type));

        if (preserve)
            writer.writeAttributeString("preserve", preserve ? "1" : "0");

        if (userDrawn)
            writer.writeAttributeString("userDrawn", userDrawn ? "1" : "0");


        // Children go out in fixed order cSld, clrMapOvr, transition, timing, hf, extLst; cSld
        // must be non-null here because it has no guard.
        cSld.writeElement("p", writer, "cSld");

        if (clrMapOvr != null)
            clrMapOvr.writeElement("p", writer, "clrMapOvr");

        if (transition != null)
            transition.writeElement("p", writer, "transition");

        if (timing != null)
            timing.writeElement("p", writer, "timing");

        if (hf != null)
            hf.writeElement("p", writer, "hf");

        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");


        writer.writeEndElement();
    }

    public final ClrMapOverride.ClrMapOverrideFactory getClrMapOvrFactory() {
        return clrMapOvrFactory;
    }

    private ClrMapOverride createClrMapOvr() {
        // Allows one instance: once a clrMapOvr has been parsed or created, a further call through
        // the factory throws BaseException instead of replacing it.
        if (clrMapOvr != null)
            throw new BaseException("Only one <clrMapOvr> element can be added.");
        clrMapOvr = new ClrMapOverride();
        return clrMapOvr;
    }

    public final AlternateContentTransition.Adder getTransitionFactory() {
        return transitionFactory;
    }

    private AlternateContentTransition createTransition() {
        if (transition != null)
            throw new BaseException("Only one <transition> element can be added.");
        transition = new AlternateContentTransition();
        return transition;
    }

    public final SlideTiming.TimingFactory getTimingFactory() {
        return timingFactory;
    }

    private SlideTiming createTiming() {
        if (timing != null)
            throw new BaseException("Only one <timing> element can be added.");
        timing = new SlideTiming();
        return timing;
    }

    public final HeaderFooter2.HeaderFooterFactory getHfFactory() {
        return hfFactory;
    }

    private HeaderFooter2 createHf() {
        if (hf != null)
            throw new BaseException("Only one <hf> element can be added.");
        hf = new HeaderFooter2();
        return hf;
    }

    /**
     * Unlike createHf, this assigns without checking for an existing header/footer.
     */
    private void setHf(HeaderFooter2 value) {
        hf = value;
    }

    /**
     * Exposes the setter delegate; its applyExtLst and each of its alias methods end in setExtLst.
     */
    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData createExtLst() {
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");
        extLst = new ExtensionListModify();
        return extLst;
    }

    private void setExtLst(ExtensionListData value) {
        // The cast requires the value to be an ExtensionListModify, the type both parsing and
        // createExtLst store.
        extLst = (ExtensionListModify) value;
    }

    /**
     * Attribute ShowMasterSp
     */
    public final boolean isShowMasterSp() {
        return showMasterSp;
    }

    public final void setShowMasterSp(boolean value) {
        showMasterSp = value;
    }

    /**
     * Attribute ShowMasterPhAnim
     */

    public final boolean isShowMasterPhAnim() {
        return showMasterPhAnim;
    }

    public final void setShowMasterPhAnim(boolean value) {
        showMasterPhAnim = value;
    }

    /**
     * Attribute MatchingName
     */

    public final String getMatchingName() {
        return matchingName;
    }

    public final void setMatchingName(String value) {
        matchingName = value;
    }

    /**
     * Attribute Type
     */
    public final byte getType() {
        return type;
    }

    public final void setType(byte value) {
        type = value;
    }

    /**
     * Attribute Preserve
     */

    public final boolean isPreserve() {
        return preserve;
    }

    public final void setPreserve(boolean value) {
        preserve = value;
    }

    public final boolean isUserDrawn() {
        return userDrawn;
    }

    public final void setUserDrawn(boolean value) {
        userDrawn = value;
    }

    public final CommonSlideData getCSld() {
        return cSld;
    }

    public final ClrMapOverride getClrMapOvr() {
        return clrMapOvr;
    }

    public final AlternateContentTransition getTransition() {
        return transition;
    }

    public final SlideTiming getTiming() {
        return timing;
    }

    public final HeaderFooter2 getHf() {
        return hf;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }

    private static final NameTable elementNames;
    public static final byte typeCustom;

    static
    {
        // Deriving typeCustom by parsing "cust" keeps the default and the omission test in
        // writeElement on the same code that parsed input yields.
        typeCustom = SlideLayoutTypeCodec.parse("cust");
        // This order fixes the indices used in both switches, the first six for children and the
        // last six for attributes, so inserting a name shifts every later case.
        elementNames = new NameTable("cSld", "clrMapOvr", "transition", "timing", "hf", "extLst", "showMasterSp", "showMasterPhAnim", "matchingName", "type", "preserve", "userDrawn");
    }
}
