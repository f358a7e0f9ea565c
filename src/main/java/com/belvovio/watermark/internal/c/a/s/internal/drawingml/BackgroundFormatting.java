/*
 * Holds at most one fill choice and at most one effect choice, each a ColorChoice2 tagged with its
 * element name. parseContent stores any of the six fill tags in fillProperties and effectLst or
 * effectDag in effectProperties; a later tag of the same kind replaces an earlier one.
 * writeElement writes the fill first and the effect second, so the output order is fixed whatever
 * the input order. The factories from getFillDelegate and getEffectDelegate create empty choices
 * by name and throw once their slot is set. One static name table serves both kinds: fills at
 * indexes 0 to 5, effects at 6 and 7.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class BackgroundFormatting extends XmlElementBase {
    /**
     * Null until a fill tag is read or created; while null, writeElement leaves the fill out.
     */
    private ColorChoice2 fillProperties;
    /**
     * Null until effectLst or effectDag is read or created; while null, writeElement leaves the
     * effect out.
     */
    private ColorChoice2 effectProperties;
    private ColorChoice2.ElementFactory fillDelegate;
    private ColorChoice2.ElementFactory effectDelegate;
    private static final NameTable fillAndEffectNames;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Kept so the loop stops only at this element's own end tag.
        String parentTag = xmlReader.getLocalName();

        skipAttributes(xmlReader);

        // A self-closing element has no children to read.
        if (xmlReader.isEmptyElement()) return;

        // True after skip(), which has already advanced the reader, so the next pass checks the
        // current node instead of reading past it.
        boolean skipRead = false;
        // Walk the child nodes until the end tag of this element (node type 15) is reached
        while ((skipRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), parentTag))) {
            skipRead = false;

            if (xmlReader.getNodeType() == 1) {

                int fillAndEffectNameTableKey = fillAndEffectNames.indexOf(xmlReader.getLocalName());
                switch (fillAndEffectNameTableKey) {

                    case 0:
                        // This is an assignment, not an append: when the input has two fill tags,
                        // only the last one survives.
                        fillProperties = ColorChoice2.create("noFill", new NoFill(xmlReader));
                        break;
                    case 1:
                        fillProperties = ColorChoice2.create("solidFill", new ColorChoice3(xmlReader));
                        break;
                    case 2:
                        fillProperties = ColorChoice2.create("gradFill", new GradientFillProperties(xmlReader));
                        break;
                    case 3:
                        fillProperties = ColorChoice2.create("blipFill", new BlipFillElement(xmlReader));
                        break;
                    case 4:
                        fillProperties = ColorChoice2.create("pattFill", new PatternFill(xmlReader));
                        break;
                    case 5:
                        fillProperties = ColorChoice2.create("grpFill", new GroupFill(xmlReader));
                        break;
                    case 6:
                        // Effects have their own slot, so a fill and an effect can both be present
                        // at once.
                        effectProperties = ColorChoice2.create("effectLst", new EffectList(xmlReader));
                        break;
                    case 7:
                        effectProperties = ColorChoice2.create("effectDag", new EffectContainer(xmlReader));
                        break;
                    default:
                        // Unknown child: skip it, the reader then already stands on the next node
                        xmlReader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Left empty, so attributes are ignored; writeElement writes none.
     */
    private void skipAttributes(XmlReader xmlReader) {
    }

    public abstract static class Base extends Delegate {
    }

    /**
     * Abstract delegate type whose implementations supply a BackgroundFormatting through create.
     */
    public abstract static class Factory extends Delegate {

        public abstract BackgroundFormatting create();
    }

    static {

        fillAndEffectNames = new NameTable(
                "noFill",
                "solidFill",
                "gradFill",
                "blipFill",
                "pattFill",
                "grpFill",
                "effectLst",
                "effectDag"
        );
    }

    /**
     * The reader must stand on this element's start tag.
     */
    public BackgroundFormatting(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public BackgroundFormatting() {
        initEmpty();
    }

    /**
     * Nothing to set, so both slots start as null.
     */
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Fill factory; createElement goes through addFillByName, which throws once a fill is
        // present. getDelegateId returns a fixed identifier string.
        fillDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFormattingElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addFillByName(name);
            }
        };

        // Effect factory; createElement goes through addEffectByName, which throws once an effect
        // is present.
        effectDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFormattingElementData.AddEffectPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addEffectByName(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String ns, XmlWriter xmlWriter, String tagName) {
        xmlWriter.writeStartElement(ns, tagName, null);

        // This switch handles only indexes 0 to 5, and the one below only 6 and 7, so each slot
        // writes only names of its own kind.
        if (fillProperties != null) {
            int fillAndEffectNameTableKey = fillAndEffectNames.indexOf(fillProperties.getName());
            switch (fillAndEffectNameTableKey) {

                case 0:

                    ((NoFill) fillProperties.getValue()).writeElement("a", xmlWriter, fillProperties.getName());

                    break;
                case 1:

                    ((ColorChoice3) fillProperties.getValue()).writeElement("a", xmlWriter, fillProperties.getName());

                    break;
                case 2:

                    ((GradientFillProperties) fillProperties.getValue()).writeElement("a", xmlWriter, fillProperties.getName());

                    break;
                case 3:

                    ((BlipFillElement) fillProperties.getValue()).writeElement("a", xmlWriter, fillProperties.getName());

                    break;
                case 4:

                    ((PatternFill) fillProperties.getValue()).writeElement("a", xmlWriter, fillProperties.getName());

                    break;
                case 5:

                    ((GroupFill) fillProperties.getValue()).writeElement("a", xmlWriter, fillProperties.getName());

                    break;

            }
        }

        if (effectProperties != null) {

            int fillAndEffectNameTableKey = fillAndEffectNames.indexOf(effectProperties.getName());
            switch (fillAndEffectNameTableKey) {

                case 6:

                    ((EffectList) effectProperties.getValue()).writeElement("a", xmlWriter, effectProperties.getName());

                    break;
                case 7:

                    ((EffectContainer) effectProperties.getValue()).writeElement("a", xmlWriter, effectProperties.getName());

                    break;

            }
        }

        xmlWriter.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getEffectDelegate() {
        return effectDelegate;
    }

    /**
     * Throws if an effect is already present, whether from parsing or an earlier call. Example:
     * addEffectByName("effectLst") on an empty object stores and returns an empty EffectList
     * entry; a second call throws. A fill name such as "noFill" throws "Wrong element", since only
     * indexes 6 and 7 are accepted here.
     */
    private ColorChoice2 addEffectByName(String name) {
        if (effectProperties != null) {
            throw new BaseException("EffectProperties already is initialized.");
        }

        int fillAndEffectNameTableKey = fillAndEffectNames.indexOf(name);
        switch (fillAndEffectNameTableKey) {

            case 6:
                effectProperties = ColorChoice2.create("effectLst", new EffectList());
                break;
            case 7:
                effectProperties = ColorChoice2.create("effectDag", new EffectContainer());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        return effectProperties;
    }

    public final ColorChoice2.ElementFactory getFillDelegate() {
        return fillDelegate;
    }

    /**
     * Same rule for fills: the slot can be filled once. Only indexes 0 to 5 are accepted, so
     * "effectDag" throws "Wrong element". The returned entry is the stored one, so changes to it
     * show up in writeElement.
     */
    private ColorChoice2 addFillByName(String name) {

        if (fillProperties != null) {
            throw new BaseException("FillProperties already is initialized.");
        }

        int fillAndEffectNameTableKey = fillAndEffectNames.indexOf(name);
        switch (fillAndEffectNameTableKey) {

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
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        return fillProperties;
    }

    /**
     * Null when no fill was read or created.
     */
    public final ColorChoice2 getFillProperties() {
        return fillProperties;
    }

    /**
     * Null when no effect was read or created.
     */
    public final ColorChoice2 getEffectProperties() {
        return effectProperties;
    }
}
