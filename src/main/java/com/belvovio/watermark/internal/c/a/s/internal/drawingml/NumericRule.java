/*
 * Holds one numeric rule element: seven attributes (type, for, forName, ptType, val, fact, max)
 * and an optional extension list child. readAttributes fills the attribute fields from the start
 * tag, and parseContent then accepts extLst as its only child. initDefaults sets the values that
 * mark each attribute as absent. writeElement always writes type, but writes every other attribute
 * only when its field differs from that absent value. The extLst delegates route add and set calls
 * back into createExtLst, which allows only one list, and setExtLst.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Rule Element
 */
public class NumericRule extends XmlElementBase {
    /**
     * Stores the index of the type name in ShapeGuideNames, not the name itself. initDefaults sets
     * it to -1.
     */
    private int type;
    /**
     * Holds the parsed code of the for attribute. While it equals defaultFor, the code parsed from
     * "self", the attribute is not written.
     */
    private int forValue;
    private String forName;
    private int ptType;
    /**
     * For val, fact and max, NaN marks the attribute as absent: initDefaults sets NaN, and
     * writeElement omits any of the three that is still NaN.
     */
    private double val;
    private double fact;
    private double max;

    private ExtensionList3 extLst;

    /**
     * Created in initDelegates, these forward to createExtLst and setExtLst so that outside code
     * can attach the extension list.
     */
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Both defaults are parsed once at class load from the schema default names. writeElement
     * compares forValue and ptType against them to decide whether to write each attribute.
     */
    public static final int defaultFor = ForAttribute.parse("self");
    public static final int defaultPtType = PtTypeLookup.parse("all");
    /**
     * One table serves both child and attribute names: index 0 is the only child (extLst) and
     * indices 1 to 7 are attributes. The case labels in parseContent and readAttributes depend on
     * this order.
     */
    private static final NameTable attributeNames = new NameTable("extLst", "type", "for", "forName", "ptType",
            "val", "fact", "max");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        // Attributes are read first, while the reader is still on the start tag.
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 /* EndElement */ || !StringHelper.equals(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1 /* StartElement */) {
                // Only index 0 is accepted. An attribute name used as an element name, such as a
                // child called type, gets index 1, reaches default and is skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0 /* extLst */:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations with an xmlns prefix are passed over. An unprefixed xmlns
            // attribute is not in the table, so the switch ignores it anyway.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Index 0 (extLst) and unknown names have no case, so such attributes leave the fields
            // untouched.
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 1 /* type */:
                    type = ShapeGuideNames.indexOf(reader.getValue());
                    break;
                case 2 /* for */:
                    forValue = ForAttribute.parse(reader.getValue());
                    break;
                case 3 /* forName */:
                    forName = reader.getValue();
                    break;
                case 4 /* ptType */:
                    ptType = PtTypeLookup.parse(reader.getValue());
                    break;
                case 5 /* val */:
                    val = parseDouble(reader.getValue());
                    break;
                case 6 /* fact */:
                    fact = parseDouble(reader.getValue());
                    break;
                case 7 /* max */:
                    max = parseDouble(reader.getValue());
                    break;
            }
        }
        // Returns the reader from the last attribute to the element, so isEmptyElement and the
        // child loop in parseContent work on the element node.
        reader.moveToElement();
    }

    public NumericRule(XmlReader reader) {
        initFromReader(reader);
    }

    public NumericRule() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These are the absent markers: -1 for type, the schema defaults for for and ptType, an
        // empty forName and NaN for the three doubles. writeElement tests against exactly these
        // values.
        type = -1;
        forValue = defaultFor;
        forName = "";
        ptType = defaultPtType;
        val = Double.NaN;
        fact = Double.NaN;
        max = Double.NaN;
    }

    @Override
    protected void initDelegates() {
        extLstAdder = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_NumericRuleElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return NumericRule.this.createExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_NumericRuleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList) {
                NumericRule.this.setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // Unlike the other attributes, type is written unconditionally, as the name stored at the
        // current index.
        writer.writeAttributeString("type", ShapeGuideNames.nameAt(type));
        if (forValue != defaultFor) {
            writer.writeAttributeString("for", ForAttribute.format(forValue));
        }

        // An empty forName counts as absent and is not written.
        if (!"".equals(forName)) {
            writer.writeAttributeString("forName", forName);
        }
        if (ptType != defaultPtType) {
            writer.writeAttributeString("ptType", PtTypeLookup.format(ptType));
        }

        if (!DoubleHelper.isNaN(val)) {
            writer.writeAttributeString("val", LongConverter.format(val));
        }
        if (!DoubleHelper.isNaN(fact)) {
            writer.writeAttributeString("fact", LongConverter.format(fact));
        }
        if (!DoubleHelper.isNaN(max)) {
            writer.writeAttributeString("max", LongConverter.format(max));
        }

        if (extLst != null) {
            // The child is written after all attributes, with the fixed dgm prefix rather than the
            // passed prefix.
            extLst.writeElement("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * This is the add path for the extension list. It throws BaseException if a list already
     * exists; otherwise it creates, stores and returns a new empty one. Parsing assigns extLst
     * directly and does not go through this check.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * This is the set path. It replaces any existing list, and null clears it. The cast throws
     * ClassCastException for an ExtensionListData that is not an ExtensionList3.
     */
    private void setExtLst(ExtensionListData extensionList) {
        extLst = (ExtensionList3) extensionList;
    }

    /**
     * Type
     */
    public final int getType() {
        // Returns the index, not the name. ShapeGuideNames.nameAt turns it back into the name, as
        // writeElement does.
        return this.type;
    }

    /**
     * For Node
     */
    public final int getFor() {
        return this.forValue;
    }

    /**
     * For Name
     */
    public final String getForName() {
        return this.forName;
    }

    /**
     * Point Type
     */
    public final int getPtType() {
        return this.ptType;
    }

    /**
     * VALUE
     */
    public final double getVal() {
        // NaN when the input had no val attribute; the same convention applies to getFact.
        return this.val;
    }

    /**
     * The value the rule may not go past (@max); NaN when the input had no max attribute.
     */
    public final double getMax() {
        return this.max;
    }

    /**
     * Factor
     */
    public final double getFact() {
        return this.fact;
    }

    public abstract static class NumericRuleSetDelegate extends Delegate {
    }

    public abstract static class NumericRuleAddDelegate extends Delegate {
    }
}
