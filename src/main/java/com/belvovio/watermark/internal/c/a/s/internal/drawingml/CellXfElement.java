/*
 * Reads one cell format record from XML and writes it back: numeric style ids, two plain flags,
 * six three-state apply flags, and optional alignment, protection and extension-list children.
 * parseContent first pulls the attributes through readAttributes, then walks the following nodes,
 * building a child object for each recognised name and skipping the rest. initDefaults marks every
 * id and apply flag as unset, and writeElement leaves out any of them that still holds the unset
 * value. The setter delegates built in initDelegates let outside code replace a child through the
 * private set methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class CellXfElement extends XmlElementBase {
    // 4294967295 marks an unset id
    private long numFmtId;
    private long fontId;
    private long fillId;
    private long borderId;
    private long xfId;
    /**
     * These two are written only when true, so false and an absent attribute look the same in the
     * output.
     */
    private boolean quotePrefix;
    private boolean pivotButton;
    // tri-state flags: -1 unset, 1 true, anything else false
    private byte applyNumberFormat;
    private byte applyFont;
    private byte applyFill;
    private byte applyBorder;
    private byte applyAlignment;
    private byte applyProtection;
    /**
     * Optional children: null means the child is absent, and writeElement then writes nothing for
     * it.
     */
    private CellAlignment alignment;
    private CellProtection protection;
    private ExtensionList extLst;
    /**
     * The adders carry only a delegate id, while each setter forwards to the private set method
     * that replaces its child.
     */
    private CellAlignment.Handler alignmentAdder;
    private CellAlignment.Visitor alignmentSetter;
    private CellProtection.Handler protectionAdder;
    private CellProtection.Visitor protectionSetter;
    private ExtensionList.Handler extLstAdder;
    private ExtensionList.Visitor extLstSetter;
    /**
     * Indices 0-2 are child element names matched in parseContent, and 3-15 are attribute names
     * matched in readAttributes. The switch cases depend on this order, so inserting a name shifts
     * every later case.
     */
    private static final NameTable names = new NameTable("alignment", "protection", "extLst", "numFmtId", "fontId", "fillId", "borderId", "xfId", "quotePrefix", "pivotButton", "applyNumberFormat", "applyFont", "applyFill", "applyBorder", "applyAlignment", "applyProtection");

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // The opening element's local name is saved before readAttributes moves the reader onto
        // attributes, because the loop compares later nodes against it.
        String local = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // An empty element has no children, so returning here keeps read() from stepping into the
        // content that follows it.
        if (xmlReader.isEmptyElement())
            return;

        // When skipped is set, the next loop test checks only isEof and does not call read(), so
        // the node is examined where skip() left the reader.
        boolean skipped = false;
        // The loop stops at end of input or at a node of type 15 whose local name equals the saved
        // one; nodes of any other type fall through without action.
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringHelper.areEqual(xmlReader.getLocalName(), local)))
        {
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                // Indices 0-2 build the three known children, and a repeated child replaces the
                // earlier one. Any other name, even an attribute name such as numFmtId used as an
                // element, is skipped.
                switch (names.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        alignment = new CellAlignment(xmlReader);
                        break;
                    case 1:
                        protection = new CellProtection(xmlReader);
                        break;
                    case 2:
                        extLst = new ExtensionList(xmlReader);
                        break;
                    default:
                        // Skip
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * Walks every attribute of the current element, ignoring one named exactly xmlns and any local
     * name with no case, so attributes missing from the input keep their earlier values.
     */
    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            String name = xmlReader.getName();

            if (!"xmlns".equals(name)) {
                switch (names.indexOf(readLocalName(xmlReader))) {
                    case 3:
                        // The mask keeps the low 32 bits, so a stored id always lies in
                        // 0..4294967295. An input of 12 stays 12, while a value with all 32 bits
                        // set becomes 4294967295, the same as unset.
                        numFmtId = LongConverter.parseUInt(xmlReader.getValue()) & 0xffffffffL;
                        break;
                    case 4:
                        fontId = LongConverter.parseUInt(xmlReader.getValue()) & 0xffffffffL;
                        break;
                    case 5:
                        fillId = LongConverter.parseUInt(xmlReader.getValue()) & 0xffffffffL;
                        break;
                    case 6:
                        borderId = LongConverter.parseUInt(xmlReader.getValue()) & 0xffffffffL;
                        break;
                    case 7:
                        xfId = LongConverter.parseUInt(xmlReader.getValue()) & 0xffffffffL;
                        break;
                    case 8:
                        // These are plain booleans, so a parsed false cannot be told apart from a
                        // missing attribute.
                        quotePrefix = LongConverter.toBoolean(xmlReader.getValue());
                        break;
                    case 9:
                        pivotButton = LongConverter.toBoolean(xmlReader.getValue());
                        break;
                    case 10:
                        // Each apply flag keeps the byte that parseBoolean returns, and
                        // writeElement reads it as -1, 1 or anything else.
                        applyNumberFormat = parseBoolean(xmlReader.getValue());
                        break;
                    case 11:
                        applyFont = parseBoolean(xmlReader.getValue());
                        break;
                    case 12:
                        applyFill = parseBoolean(xmlReader.getValue());
                        break;
                    case 13:
                        applyBorder = parseBoolean(xmlReader.getValue());
                        break;
                    case 14:
                        applyAlignment = parseBoolean(xmlReader.getValue());
                        break;
                    case 15:
                        applyProtection = parseBoolean(xmlReader.getValue());
                        break;

                }
            }
        }
        // Puts the reader back on the element itself, so parseContent's isEmptyElement check and
        // the reads after it start from the element and not from its last attribute.
        xmlReader.moveToElement();
    }

    /**
     * Builds the element from the reader's current element through the inherited initFromReader.
     */
    public CellXfElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public CellXfElement() {
        initEmpty();

    }

    /**
     * Puts every id at 4294967295 and every apply flag at -1, which are the values writeElement
     * treats as absent, and clears both plain flags.
     */
    @Override
    protected void initDefaults() {
        numFmtId = 4294967295L;
        fontId = 4294967295L;
        fillId = 4294967295L;
        borderId = 4294967295L;
        xfId = 4294967295L;
        quotePrefix = false;
        pivotButton = false;
        applyNumberFormat = -1;
        applyFont = -1;
        applyFill = -1;
        applyBorder = -1;
        applyAlignment = -1;
        applyProtection = -1;
    }

    /**
     * Every delegate reports a fixed id string. Only the three setters act, each one replacing its
     * child through the matching private setter.
     */
    @Override
    protected void initDelegates() {
        alignmentAdder = new CellAlignment.Handler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.AddAlignmentInternal()";
                }
        };
        alignmentSetter = new CellAlignment.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.SetAlignmentInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellAlignmentElementData)";
                }

            @Override
            public void visit(CellAlignment cellAlignment) {
                setAlignment(cellAlignment);
            }
        };
        protectionAdder = new CellProtection.Handler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.AddProtectionInternal()";
                }
        };
        protectionSetter = new CellProtection.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.SetProtectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellProtectionElementData)";
                }

            @Override
            public void invoke(CellProtection cellProtection)
            {
                setProtection(cellProtection);
            }
        };
        extLstAdder = new ExtensionList.Handler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.AddExtLstInternal()";
                }
        };
        extLstSetter = new ExtensionList.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XfElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
                }

            @Override
            public void invoke(ExtensionList extensionList) {
                setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    /**
     * Writes all attributes before any child, since attributes belong to the still-open start tag.
     * The children then follow in the fixed order alignment, protection, extLst, all under the
     * ssml prefix.
     */
    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // -1 & 0xffffffffL is 4294967295, so an id whose low 32 bits are all ones is left out,
        // while an id of 0 is still written.
        if ((numFmtId & 0xffffffffL) != (-1 & 0xffffffffL)) {
            xmlWriter.writeAttributeString("numFmtId", LongConverter.formatUInt(numFmtId));
        }
        if ((fontId & 0xffffffffL) != (-1 & 0xffffffffL)) {
            xmlWriter.writeAttributeString("fontId", LongConverter.formatUInt(fontId));
        }
        if ((fillId & 0xffffffffL) != (-1 & 0xffffffffL)) {
            xmlWriter.writeAttributeString("fillId", LongConverter.formatUInt(fillId));
        }
        if ((borderId & 0xffffffffL) != (-1 & 0xffffffffL)) {
            xmlWriter.writeAttributeString("borderId", LongConverter.formatUInt(borderId));
        }
        if ((xfId & 0xffffffffL) != (-1 & 0xffffffffL)) {
            xmlWriter.writeAttributeString("xfId", LongConverter.formatUInt(xfId));
        }
        // Only true reaches this branch, so the ternary always yields "1" here.
        if (quotePrefix) {
            xmlWriter.writeAttributeString("quotePrefix", quotePrefix ? "1" : "0");
        }
        if (pivotButton) {
            xmlWriter.writeAttributeString("pivotButton", pivotButton ? "1" : "0");
        }
        // -1 leaves the attribute out, 1 writes "1", and any other byte, such as 0 or 2, writes
        // "0".
        if (applyNumberFormat != -1) {
            xmlWriter.writeAttributeString("applyNumberFormat", (applyNumberFormat == 1) ? "1" : "0");

        }
        if (applyFont != -1) {
            xmlWriter.writeAttributeString("applyFont", (applyFont == 1) ? "1" : "0");

        }
        if (applyFill != -1) {
            xmlWriter.writeAttributeString("applyFill", (applyFill == 1) ? "1" : "0");

        }
        if (applyBorder != -1) {
            xmlWriter.writeAttributeString("applyBorder", (applyBorder == 1) ? "1" : "0");

        }
        if (applyAlignment != -1) {
            xmlWriter.writeAttributeString("applyAlignment", (applyAlignment == 1) ? "1" : "0");

        }
        if (applyProtection != -1) {
            xmlWriter.writeAttributeString("applyProtection", (applyProtection == 1) ? "1" : "0");

        }
        if (alignment != null) {
            alignment.writeElement("ssml", xmlWriter, "alignment");
        }
        if (protection != null) {
            protection.writeElement("ssml", xmlWriter, "protection");
        }
        if (extLst != null) {
            extLst.writeElement("ssml", xmlWriter, "extLst");
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Factory is a delegate type whose create() yields a new CellXfElement. Accessor adds nothing
     * to Delegate.
     */
    public abstract static class Factory extends Delegate {
        public abstract CellXfElement create();
    }

    public abstract static class Accessor extends Delegate {
    }

    /**
     * Outside code can replace the alignment child only through this delegate, because
     * setAlignment is private.
     */
    public final CellAlignment.Visitor getAlignmentSetter() {
        return alignmentSetter;
    }

    private void setAlignment(CellAlignment cellAlignment) {
        alignment = cellAlignment;
    }

    public final CellProtection.Visitor getProtectionSetter() {
        return protectionSetter;
    }

    private void setProtection(CellProtection cellProtection) {
        protection = cellProtection;
    }

    public final ExtensionList.Visitor getExtLstSetter() {
        return extLstSetter;
    }

    private void setExtLst(ExtensionList extensionList) {
        extLst = extensionList;
    }

    public final long getNumFmtId() {
        return numFmtId;
    }

    /**
     * The value is stored unmasked, but writeElement compares only its low 32 bits, so passing
     * either -1 or 4294967295 removes numFmtId from the output.
     */
    public final void setNumFmtId(long value) {
        numFmtId = value;
    }

    public final long getFontId() {
        return fontId;
    }

    public final void setFontId(long value) {
        fontId = value;
    }

    public final long getFillId() {
        return fillId;
    }

    public final void setFillId(long value) {
        fillId = value;
    }

    public final long getBorderId() {
        return borderId;
    }

    public final void setBorderId(long value) {
        borderId = value;
    }

    public final long getXfId() {
        return xfId;
    }

    public final void setXfId(long value) {
        xfId = value;
    }

    public final boolean isQuotePrefix() {
        return quotePrefix;
    }

    /**
     * Setting false makes writeElement omit the attribute.
     */
    public final void setQuotePrefix(boolean value) {
        quotePrefix = value;
    }

    public final boolean isPivotButton() {
        return pivotButton;
    }

    public final void setPivotButton(boolean value) {
        pivotButton = value;
    }

    public final byte getApplyNumberFormat() {
        return applyNumberFormat;
    }

    /**
     * Pass -1 to omit the attribute or 1 to write "1"; any other byte writes "0".
     */
    public final void setApplyNumberFormat(byte value) {
        applyNumberFormat = value;
    }

    public final byte getApplyFont() {
        return applyFont;
    }

    public final void setApplyFont(byte value) {
        applyFont = value;
    }

    public final byte getApplyFill() {
        return applyFill;
    }

    public final void setApplyFill(byte value) {
        applyFill = value;
    }

    public final byte getApplyBorder() {
        return applyBorder;
    }

    public final void setApplyBorder(byte value) {
        applyBorder = value;
    }

    public final byte getApplyAlignment() {
        return applyAlignment;
    }

    public final void setApplyAlignment(byte value) {
        applyAlignment = value;
    }

    public final byte getApplyProtection() {
        return applyProtection;
    }

    public final void setApplyProtection(byte value) {
        applyProtection = value;
    }

    /**
     * Null when the input had no alignment child and none was set through the setter delegate.
     */
    public final CellAlignment getAlignment() {
        return alignment;
    }

    public final CellProtection getProtection() {
        return protection;
    }

    public final ExtensionList getExtLst() {
        return extLst;
    }
}
