/*
 * Models a slide master as one attribute plus eight child parts, each held in its own field.
 * Parsing reads the attributes, then builds one child object per recognised child element straight
 * from the reader. Writing emits the master's namespace declarations first and then the children
 * in schema order. Callers reach the parts through getters and through delegates made in
 * initDelegates: one hands out the layout list, four create a part only while it is absent and
 * throw otherwise, and one replaces the extension list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A slide master (p:sldMaster, CT_SlideMaster, ECMA-376 Part 1, 19.3.1.42): its common slide data
 * (p:cSld), colour mapping (p:clrMap), layouts (p:sldLayoutIdLst), transition, timing, header and
 * footer (p:hf), text styles (p:txStyles) and extension list, and whether it is kept when no slide
 * uses it (@preserve). The create methods allow at most one of each child.
 */
public class SlideMasterData extends AnimationElement {
    /**
     * False unless the attribute parses to true; written as "1" only when true.
     */
    private boolean preserve;

    /**
     * Required children; an empty master gets new instances in initEmptyState, and the writer uses
     * them without null checks.
     */
    private CommonSlideData cSld;
    private ColorMapping clrMap;
    /**
     * Optional children, null until parsed or created; the writer omits any that are null.
     */
    private MasterLayoutIdList layoutIdList;
    private AlternateContentTransition transition;
    private SlideTiming timing;
    private HeaderFooter2 hf;
    private SlideMasterTextStylesElement txStyles;
    private ExtensionListModify extLst;

    /**
     * Delegates bound to this instance that create or set the fields above; their getters hand
     * them out to callers.
     */
    private MasterLayoutIdList.Holder layoutIdHolder;
    private AlternateContentTransition.Adder transitionFactory;
    private SlideTiming.TimingFactory timingFactory;
    private HeaderFooter2.HeaderFooterFactory hfFactory;
    private SlideMasterTextStylesElement.Factory textStylesFactory;
    private ExtensionListData.ExtLstSetter extLstHolder;

    /**
     * Child elements at 0-7 in the schema's order, the attribute at 8; the switches below use these
     * positions.
     */
    private static final NameTable NAMES = new NameTable("cSld", "clrMap", "sldLayoutIdLst", "transition", "timing", "hf", "txStyles", "extLst", "preserve");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();

        // Attributes are read first so that a self-closing master still keeps them.
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skipRead = false;
        // skipRead is set after skipElement, which has already moved past the skipped child; while
        // it is true, the loop goes on unless the reader reports the end of an element.
        while ((skipRead && !reader.isEndOfElement()) || reader.isStartElement())
        {
            // A node of type 15 named like the master itself ends parsing.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName))
                break;
            skipRead = false;

            // Only nodes of type 1 are dispatched by name; other node types are passed over.
            if (reader.getNodeType() != 1)
                continue;

            // A repeated child element replaces the earlier one, so the last occurrence wins.
            switch (NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    cSld = new CommonSlideData(reader);
                    break;
                case 1:
                    clrMap = new ColorMapping(reader);
                    break;
                case 2:
                    layoutIdList = new MasterLayoutIdList(reader);
                    break;
                case 3:
                    transition = new AlternateContentTransition(reader);
                    break;
                case 4:
                    timing = new SlideTiming(reader);
                    break;
                case 5:
                    hf = new HeaderFooter2(reader);
                    break;
                case 6:
                    txStyles = new SlideMasterTextStylesElement(reader);
                    break;
                case 7:
                    extLst = new ExtensionListModify(reader);
                    break;
                default:
                    // Unknown children are skipped whole, so their content is dropped and not
                    // written back.
                    reader.skipElement();
                    skipRead = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            // Position 8 is the only attribute the master reads; a preserve value the converter
            // reads as true sets the flag, and every other attribute is ignored.
            if (NAMES.indexOf(readLocalName(reader)) == 8)
                preserve = LongConverter.parseBoolean(reader.getAttributeValue());
        }

        // Ends the attribute pass before parseContent checks for an empty element.
        reader.finishAttributes();
    }

    /**
     * The reader must stand on the master's own start element, since parseContent takes its local
     * name as the name that ends parsing.
     */
    public SlideMasterData(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public SlideMasterData() {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // False is the value the writer leaves out, so a default master carries no preserve
        // attribute.
        this.preserve = false;
    }

    @Override
    protected void initDelegates()
    {
        // Unlike the create delegates below, this one never throws: the first call makes an empty
        // layout list, and later calls return the same list, whether parsed or made.
        layoutIdHolder = new MasterLayoutIdList.Holder()
        {
            @Override
            public MasterLayoutIdList getLayoutIdList()
            {
                if (layoutIdList == null)
                    layoutIdList = new MasterLayoutIdList();
                return layoutIdList;
            }
        };

        transitionFactory = new AlternateContentTransition.Adder()
        {
            @Override
            public AlternateContentTransition createOwner()
            {
                // A transition read by the parser counts too, so for such a master this throws
                // BaseException instead of returning the existing one.
                if (transition != null)
                    throw new BaseException("Only one <transition> element can be added.");
                transition = new AlternateContentTransition();
                return transition;
            }
        };

        timingFactory = new SlideTiming.TimingFactory()
        {
            @Override
            public SlideTiming createTiming()
            {
                // Same rule as for transition: any existing timing, parsed or created, makes this
                // throw.
                if (timing != null)
                    throw new BaseException("Only one <timing> element can be added.");
                timing = new SlideTiming();
                return timing;
            }
        };

        hfFactory = new HeaderFooter2.HeaderFooterFactory()
        {
            @Override
            public HeaderFooter2 createHeaderFooter()
            {
                if (hf != null)
                    throw new BaseException("Only one <hf> element can be added.");
                hf = new HeaderFooter2();
                return hf;
            }
        };

        textStylesFactory = new SlideMasterTextStylesElement.Factory()
        {
            @Override
            public SlideMasterTextStylesElement create()
            {
                // As with transition, timing and hf, an existing txStyles makes this throw; no
                // shown code sets these fields back to null once they hold a part.
                if (txStyles != null)
                    throw new BaseException("Only one <txStyles> element can be added.");
                txStyles = new SlideMasterTextStylesElement();
                return txStyles;
            }
        };

        // Unlike the create delegates, this one replaces whatever list is there, and passing null
        // removes the list from the output.
        extLstHolder = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public void applyExtLst(ExtensionListData value)
            {
                // A non-null value must be an ExtensionListModify, otherwise the cast throws.
                extLst = (ExtensionListModify) value;
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // The common slide data and the colour mapping are required children (a master always has
        // them), so a new master is given empty ones to fill.
        cSld = new CommonSlideData();
        clrMap = new ColorMapping();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The prefix argument is not used; the master is always written under "p".
        writer.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");

        // Each namespace is declared here only when the writer has no prefix bound to it yet, so a
        // master written inside a scope that already declares it gets no duplicate declaration.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeNamespace("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writeNamespace("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");

        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2012/main") == null)
            writer.writeNamespace("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");

        if (preserve)
            writer.writeAttributeString("preserve", "1");

        // Children follow the PresentationML sequence; optional ones are skipped when null.
        cSld.writeElement("p", writer, "cSld");
        // cSld, just above, and clrMap are written with no null check, so both must be set before
        // writing.
        clrMap.writeElement("p", writer, "clrMap");

        // The remaining children follow NAMES positions 2 to 7, the same order parseContent
        // recognises.
        if (layoutIdList != null)
            layoutIdList.writeElement("p", writer, "sldLayoutIdLst");

        if (transition != null)
            transition.writeElement("p", writer, "transition");

        if (timing != null)
            timing.writeElement("p", writer, "timing");

        if (hf != null)
            hf.writeElement("p", writer, "hf");

        if (txStyles != null)
            txStyles.writeElement("p", writer, "txStyles");

        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    /** Whether the master is kept when no slide uses it (@preserve). */
    public final boolean isPreserve() {
        return preserve;
    }

    public final void setPreserve(boolean value) {
        // Setting false drops the attribute on the next write.
        preserve = value;
    }

    public final CommonSlideData getCSld() {
        // Returns the live object, so changes made through it show up when the master is written.
        return cSld;
    }

    public final ColorMapping getClrMap() {
        return clrMap;
    }

    /** The layouts of the master, null where the part lists none. */
    public final MasterLayoutIdList getLayoutIdCollection() {
        // Can be null; getLayoutIdHolder gives a list that is never null.
        return layoutIdList;
    }

    /** Gives the layout list, made where the master has none yet. */
    public final MasterLayoutIdList.Holder getLayoutIdHolder() {
        return layoutIdHolder;
    }

    public final AlternateContentTransition getTransition() {
        // Null unless parsed or created through getTransitionFactory.
        return transition;
    }

    public final AlternateContentTransition.Adder getTransitionFactory() {
        return transitionFactory;
    }

    public final SlideTiming getTiming() {
        return timing;
    }

    public final SlideTiming.TimingFactory getTimingFactory() {
        return timingFactory;
    }

    public final HeaderFooter2 getHf() {
        return hf;
    }

    public final HeaderFooter2.HeaderFooterFactory getHfFactory() {
        return hfFactory;
    }

    public final SlideMasterTextStylesElement getTextStyles() {
        return txStyles;
    }

    public final SlideMasterTextStylesElement.Factory getTextStylesFactory() {
        return textStylesFactory;
    }

    public final ExtensionListData getExtLst() {
        // Typed as the base list type, though the field holds an ExtensionListModify.
        return extLst;
    }

    /** Sets the extension list. */
    public final ExtensionListData.ExtLstSetter getExtLstHolder() {
        return extLstHolder;
    }
}
