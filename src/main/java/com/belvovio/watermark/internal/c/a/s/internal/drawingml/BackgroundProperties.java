/*
 * Holds a slide background's properties as they are read from and written to XML: an optional
 * shadeToTitle flag, at most one fill choice, at most one effect choice and an optional extension
 * list. The reader constructor leads to parseContent. It takes the attribute through
 * readAttributes, then dispatches each child element by its position in the shared elementNames
 * table. writeElement uses the same table the other way round: each ColorChoice2 name picks the
 * cast for its value. The delegates built in initDelegates let outside code create the fill,
 * effect or extension list on an empty instance, and each creator refuses to replace a value that
 * is already set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class BackgroundProperties extends AnimationElement {

    /**
     * Starts as false in initDefaults. writeElement emits it only when it is true, so false is
     * never written out.
     */
    private boolean shadeToTitle;
    /**
     * One of the six fill kinds, wrapped together with the element name it came from. That name
     * later selects the cast in writeElement, so the name and the value type must stay paired the
     * way the creators here pair them.
     */
    private ColorChoice2 fillProperties;
    /**
     * Either an effectLst or an effectDag choice, paired with its name in the same way as
     * fillProperties.
     */
    private ColorChoice2 effectProperties;
    private ExtensionList2 extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop stops at the end node carrying this element's own name, not at the end
        // node of a nested child.
        String name0 = reader.getName();
        // Set after skipElement. The reader then already stands on the next node, and the flag
        // lets the loop test that node instead of calling hasNext first.
        boolean skipReading = false;
        readAttributes(reader);
        // A self-closing element has no children, and returning here keeps the loop from running
        // on into the nodes that follow it.
        if (reader.isEmptyElement()) {
            return;
        }

        // Read child nodes until the closing node (type 15) of this element.
        while ((skipReading && !reader.isEof() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), name0))) {
            skipReading = false;
            if (reader.getNodeType() == 1) {
                // The child's local name picks a case by its index in elementNames; for example,
                // gradFill is index 2 and becomes a GradientFillProperties parsed from the reader.
                // A later fill child replaces an earlier one, and effects behave the same way, so
                // only the last of each kind survives.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        fillProperties = ColorChoice2.create("noFill", new NoFill(reader));
                        break;

                    case 1:
                        fillProperties = ColorChoice2.create("solidFill", new ColorChoice3(reader));
                        break;

                    case 2:
                        fillProperties = ColorChoice2.create("gradFill", new GradientFillProperties(reader));
                        break;

                    case 3:
                        fillProperties = ColorChoice2.create("blipFill", new BlipFillElement(reader));
                        break;

                    case 4:
                        fillProperties = ColorChoice2.create("pattFill", new PatternFill(reader));
                        break;

                    case 5:
                        fillProperties = ColorChoice2.create("grpFill", new GroupFill(reader));
                        break;

                    case 6:
                        effectProperties = ColorChoice2.create("effectLst", new EffectList(reader));
                        break;

                    case 7:
                        effectProperties = ColorChoice2.create("effectDag", new EffectContainer(reader));
                        break;

                    case 8:
                        // A second extLst child replaces the first. Only the reader path allows
                        // this, because addExtLst throws instead.
                        extLst = new ExtensionList2(reader);
                        break;

                    // Unknown children are skipped without error. So is shadeToTitle if it appears
                    // as an element.
                    default:
                        reader.skipElement();
                        skipReading = true;
                        break;
                }
            }
        }
    }
    /**
     * Element names and the attribute name share one table: indexes 0-5 are fills, 6-7 are
     * effects, 8 is the extension list and 9 is the only attribute. Every switch in this class
     * relies on these positions, so reordering the table means renumbering every case.
     */
    private static final NameTable elementNames = new NameTable(
            "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill",
            "effectLst", "effectDag", "extLst", "shadeToTitle");

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Only attributes named exactly xmlns are passed over; any other attribute is matched
            // by its local name.
            if ("xmlns".equals(reader.getAttributeName())) {
                /*xml namespace reserved*/
            } else {
                switch (elementNames.indexOf(readLocalName(reader))) {
                    case 9:
                        shadeToTitle = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;

                    default:// Unexpected attribute; skip, no error.
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    public BackgroundProperties(XmlReader reader) {
        initFromReader(reader);
    }

    public BackgroundProperties() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.shadeToTitle = false;
    }

    private ColorChoice2.ElementFactory fillPropertiesFactory;

    private ColorChoice2.ElementFactory effectPropertiesFactory;

    private ExtensionListData.ExtLstFactory extLstFactory;

    private ExtensionListData.ExtLstSetter extLstSetter;

    @Override
    protected void initDelegates() {
        // Each delegate pairs a fixed id string from getDelegateId with a call back into this
        // instance. Callers can then build the fill, effect or extension list without reaching the
        // private creators.
        fillPropertiesFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return BackgroundProperties.this.createFillProperties(elementName);
            }
        };
        effectPropertiesFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddEffectPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return BackgroundProperties.this.createEffectProperties(elementName);
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return BackgroundProperties.this.addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                BackgroundProperties.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // Children follow in a fixed order: fill, then effect, then extension list.
        writer.writeStartElement(ns, name, null);
        if (this.shadeToTitle) {
            // The flag is known to be true inside this branch, so the value written is always "1".
            writer.writeAttributeString("shadeToTitle", this.shadeToTitle ? "1" : "0");
        }
        if (this.fillProperties != null) {
            // The stored name picks the cast. For example, a "solidFill" choice is cast to
            // ColorChoice3 and written with "a" as the namespace argument under that same name. A
            // name outside indexes 0-5 writes nothing, because this switch has no default.
            switch (elementNames.indexOf(this.fillProperties.getName())) {
                case 0:
                    ((NoFill) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;

                case 1:
                    ((ColorChoice3) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;

                case 2:
                    ((GradientFillProperties) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;

                case 3:
                    ((BlipFillElement) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;

                case 4:
                    ((PatternFill) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;

                case 5:
                    ((GroupFill) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;
            }
        }
        if (this.effectProperties != null) {
            switch (elementNames.indexOf(this.effectProperties.getName())) {
                case 6:
                    ((EffectList) this.effectProperties.getValue()).writeElement("a", writer, this.effectProperties.getName());
                    break;

                case 7:
                    ((EffectContainer) this.effectProperties.getValue()).writeElement("a", writer, this.effectProperties.getName());
                    break;
            }
        }
        if (this.extLst != null) {
            // The extension list is written with "p" as the namespace argument, unlike the fill
            // and effect children.
            this.extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLst() {
        // Only one extension list can be created this way, but setExtLst can still replace or
        // clear it.
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList2();
        return extLst;
    }

    private void setExtLst(ExtensionListData extLst) {
        // The cast requires an ExtensionList2, so any other ExtensionListData type fails with a
        // ClassCastException; null passes the cast and clears the list.
        this.extLst = (ExtensionList2) extLst;
    }

    public final ColorChoice2.ElementFactory getEffectPropertiesFactory() {
        return effectPropertiesFactory;
    }

    private ColorChoice2 createEffectProperties(String elementName) {
        // An effect can be created only once. A second call throws even for the same name, because
        // this check runs before the name is validated.
        if (effectProperties != null) {
            throw new BaseException("EffectProperties already is initialized.");
        }
        // Builds an empty instance with the no-argument constructor; for example, "effectDag"
        // yields an empty EffectContainer. Any name outside indexes 6-7 throws, including a fill
        // name.
        switch (BackgroundProperties.elementNames.indexOf(elementName)) {
            case 6:
                effectProperties = ColorChoice2.create("effectLst", new EffectList());
                break;

            case 7:
                effectProperties = ColorChoice2.create("effectDag", new EffectContainer());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        return effectProperties;
    }

    public final ColorChoice2.ElementFactory getFillPropertiesFactory() {
        return fillPropertiesFactory;
    }

    private ColorChoice2 createFillProperties(String elementName) {
        // Follows the same rules as createEffectProperties, but over indexes 0-5. A second call
        // throws, and an effect name or an unknown name throws with the name in the message.
        if (fillProperties != null) {
            throw new BaseException("FillProperties already is initialized.");
        }
        switch (BackgroundProperties.elementNames.indexOf(elementName)) {
            case 0:
                fillProperties = ColorChoice2.create("noFill", new NoFill());
                break;

            case 1:
                fillProperties = ColorChoice2.create("solidFill", new ColorChoice3());
                break;

            case 2:
                fillProperties = ColorChoice2.create("gradFill", new GradientFillProperties());
                break;

            case 3:
                fillProperties = ColorChoice2.create("blipFill", new BlipFillElement());
                break;

            case 4:
                fillProperties = ColorChoice2.create("pattFill", new PatternFill());
                break;

            case 5:
                fillProperties = ColorChoice2.create("grpFill", new GroupFill());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        return fillProperties;
    }

    public final boolean isShadeToTitle() {
        return this.shadeToTitle;
    }

    public final void setShadeToTitle(boolean value) {
        this.shadeToTitle = value;
    }

    public final ColorChoice2 getFillProperties() {
        return this.fillProperties;
    }

    public final ColorChoice2 getEffectProperties() {
        return this.effectProperties;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }
}
