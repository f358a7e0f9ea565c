/*
 * Holds six boolean flags read from attributes, plus an optional extension list child.
 * parseContent reads the attributes first, then walks the children, keeping only extLst and
 * skipping anything else. writeElement writes only the flags that are true, followed by extLst.
 * The extension list can also be created or replaced through the delegates built in initDelegates,
 * which call the private addExtLst and setExtLst. Factory is an abstract delegate type whose
 * create returns an element of this class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.DelegateBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GraphicalObjectFrameLockingElement extends XmlElementBase {
    private boolean noGrp;
    private boolean noDrilldown;
    private boolean noSelect;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private ExtensionList3 extLst;
    private ExtensionListData.ExtLstFactory addExtLstFactory;
    private ExtensionListData.ExtLstSetter setExtLstSetter;

    // index 0 is the child element, the rest are attribute names
    private static final StringSwitchMap childNames = new StringSwitchMap("extLst", "noGrp", "noDrilldown", "noSelect", "noChangeAspect", "noMove", "noResize");

    @Override
    protected void parseContent(XmlReader reader) {
        final String localName = reader.getName();
        // Attributes are read before the isEmpty check, so an empty element such as one carrying
        // only noMove="1" still gets its flags.
        readAttributes(reader);
        if (reader.isEmpty())
            return;

        boolean needReadNext = false;
        while ((needReadNext && !reader.isEndOfElement()) || reader.hasMore()) {
            needReadNext = false;
            switch (reader.getNodeType()) {
                case 15: // endelement
                    if (StringHelper.equals(reader.getName(), localName))
                        return;
                    break;

                case 1: // start element
                    switch (childNames.indexOf(reader.getLocalName())) {
                        case 0: // extLst
                            // A repeated extLst child replaces the previous one, whereas addExtLst
                            // throws in that case.
                            extLst = new ExtensionList3(reader);
                            break;

                        default:
                            reader.skip();
                            needReadNext = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Walks every attribute; one named exactly xmlns is passed over, and each name goes
        // through readLocalName before the lookup.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // Only positions 1 to 6 have cases; position 0 is extLst, so an attribute named extLst
            // reaches default and is ignored.
            switch (childNames.indexOf(readLocalName(reader))) {
                case 1: // noGrp
                    // Each flag starts false from initDefaults and changes only if its attribute
                    // is present.
                    noGrp = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 2: // noDrilldown
                    noDrilldown = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 3: // noSelect
                    noSelect = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 4: // noChangeAspect
                    noChangeAspect = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 5: // noMove
                    noMove = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 6: // noResize
                    noResize = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                // Attribute names that are not recognized are ignored.
                default:
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, so parseContent's
        // isEmpty and node-type checks apply to the element itself.
        reader.moveToElement();
    }

    public GraphicalObjectFrameLockingElement(XmlReader reader) {
        initFromReader(reader);
    }

    public GraphicalObjectFrameLockingElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // False is the default for every flag, which matches writeElement leaving out any flag
        // that is false.
        noGrp = false;
        noDrilldown = false;
        noSelect = false;
        noChangeAspect = false;
        noMove = false;
        noResize = false;
    }

    @Override
    protected void initDelegates() {
        addExtLstFactory = new ExtensionListData.ExtLstFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectFrameLockingElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return GraphicalObjectFrameLockingElement.this.addExtLst();
            }
        };
        setExtLstSetter = new ExtensionListData.ExtLstSetter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectFrameLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                GraphicalObjectFrameLockingElement.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each flag is written only when true, so the ternary always yields "1" here; a false flag
        // and a missing attribute read back the same way.
        if (noGrp)
            writer.writeAttributeString("noGrp", noGrp ? "1" : "0");
        if (noDrilldown)
            writer.writeAttributeString("noDrilldown", noDrilldown ? "1" : "0");
        if (noSelect)
            writer.writeAttributeString("noSelect", noSelect ? "1" : "0");
        if (noChangeAspect)
            writer.writeAttributeString("noChangeAspect", noChangeAspect ? "1" : "0");
        if (noMove)
            writer.writeAttributeString("noMove", noMove ? "1" : "0");
        if (noResize)
            writer.writeAttributeString("noResize", noResize ? "1" : "0");
        // extLst follows the attributes, because an XML writer accepts attributes only before
        // child content.
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement(); // localName
    }

    /**
     * Public access to the set delegate, which replaces extLst through setExtLst.
     */
    public final ExtensionListData.ExtLstSetter getSetExtLstSetter() {
        return setExtLstSetter;
    }

    /**
     * Throws InvalidOperationException if extLst is already present from parsing or an earlier
     * call; otherwise it creates and stores an empty ExtensionList3.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null)
            throw new InvalidOperationException("Only one <extLst> element can be added.");

        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * The cast accepts only an ExtensionList3 or null; any other ExtensionListData subtype raises
     * ClassCastException, and null clears extLst.
     */
    private void setExtLst(ExtensionListData extLst) {
        this.extLst = (ExtensionList3) extLst;
    }

    public final boolean getNoGrp() {
        return noGrp;
    }

    public final void setNoGrp(boolean noGrp) {
        this.noGrp = noGrp;
    }

    public final boolean getNoDrilldown() {
        return noDrilldown;
    }

    public final void setNoDrilldown(boolean noDrilldown) {
        this.noDrilldown = noDrilldown;
    }

    public final boolean getNoSelect() {
        return noSelect;
    }

    public final void setNoSelect(boolean noSelect) {
        this.noSelect = noSelect;
    }

    public final boolean getNoChangeAspect() {
        return noChangeAspect;
    }

    public final void setNoChangeAspect(boolean noChangeAspect) {
        this.noChangeAspect = noChangeAspect;
    }

    public final boolean getNoMove() {
        return noMove;
    }

    public final void setNoMove(boolean noMove) {
        this.noMove = noMove;
    }

    public final boolean getNoResize() {
        return noResize;
    }

    public final void setNoResize(boolean noResize) {
        this.noResize = noResize;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }

    /**
     * Abstract delegate type that adds no members to DelegateBase.
     */
    public static abstract class Builder extends DelegateBase {
    }

    /**
     * Delegate type whose create supplies a GraphicalObjectFrameLockingElement to whoever holds
     * it.
     */
    public static abstract class Factory extends DelegateBase {
        public abstract GraphicalObjectFrameLockingElement create();
    }

}
