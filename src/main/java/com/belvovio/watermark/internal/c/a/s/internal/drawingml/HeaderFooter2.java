/*
 * Keeps four show/hide flags (slide number, header, footer, date/time) and an optional extension
 * list. initDefaults sets every flag to true. readAttributes replaces a flag only when its
 * attribute is present. writeElement writes a flag only when it is false, so an instance with all
 * defaults writes a bare element. The extension list follows the same add-once factory and
 * unchecked setter scheme as the other elements here. The setters change flags directly and need
 * no call order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class HeaderFooter2 extends XmlElementBase {
    /**
     * Each flag starts true, and writeElement writes its attribute only when the flag is false.
     */
    private boolean showSlideNumber;
    private boolean showHeader;
    private boolean showFooter;
    private boolean showDateTime;
    /**
     * Set by a parsed "extLst" child or through either delegate. Null means no extension list is
     * written.
     */
    private ExtensionListModify extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        String entryName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        boolean successfullyParsed = false;
        // After a skip that did not reach the end of the stream, isReadable is not called.
        // Otherwise it advances to the next node.
        while ((successfullyParsed && !reader.isEndOfStream()) || reader.isReadable()) {
            successfullyParsed = false;
            // A node of type 15 with this element's name ends the loop. Nodes not of type 1 are
            // passed over.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), entryName)) {
                break;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // A repeated "extLst" child replaces the stored one.
                    extLst = new ExtensionListModify(reader);
                    break;
                }

                default:
                    // Children other than "extLst" are skipped whole.
                    reader.skip();
                    successfullyParsed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Lookup uses the local name from readLocalName, so a prefix on these attributes does
            // not stop a match. Index 0 ("extLst") has no attribute case and is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
                case 1: {
                    // Indexes 1 to 4 map to sldNum, hdr, ftr and dt, in the order of
                    // ATTRIBUTE_NAMES.
                    this.showSlideNumber = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                }
                case 2: {
                    showHeader = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                }
                case 3: {
                    showFooter = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                }
                case 4: {
                    showDateTime = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                }

                default:
                    break;
            }
        }
        reader.closeAttributes();
    }

    public HeaderFooter2(XmlReader reader) {
        initFromReader(reader);
    }

    public HeaderFooter2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These true defaults are what writeElement leaves out, so default flags round-trip
        // without any attributes.
        this.showSlideNumber = true;
        this.showHeader = true;
        this.showFooter = true;
        this.showDateTime = true;
    }

    private ExtensionListData.ExtLstFactory addExtLstFactory;
    private ExtensionListData.ExtLstSetter setExtLstFactory;

    @Override
    protected void initDelegates() {
        // createExtLst goes through addExtLstEntry and fails once a list exists.
        addExtLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HeaderFooterElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLstEntry();
            }
        };
        // applyExtLst replaces the list with no check through setExtLst.
        setExtLstFactory = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HeaderFooterElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData uc) {
                setExtLst(uc);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        if (!this.showSlideNumber) {
            // This branch runs only when the flag is false, so the ternary always yields "0". For
            // example, showSlideNumber false writes sldNum="0", and true writes nothing.
            writer.writeAttribute("sldNum", this.showSlideNumber ? "1" : "0");
        }
        if (!this.showHeader) {
            // Same pattern: hdr is written only as "0".
            writer.writeAttribute("hdr", this.showHeader ? "1" : "0");
        }
        if (!this.showFooter) {
            // ftr is written only as "0", when the footer is hidden.
            writer.writeAttribute("ftr", this.showFooter ? "1" : "0");
        }
        if (!this.showDateTime) {
            // dt is written only as "0", when the date/time is hidden.
            writer.writeAttribute("dt", this.showDateTime ? "1" : "0");
        }
        if (this.extLst != null) {
            // The extension list always uses the "p" prefix.
            extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getSetExtLstFactory() {
        return this.setExtLstFactory;
    }

    private ExtensionListData addExtLstEntry() {
        // A second call throws BaseException. The first stores and returns a new empty list.
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionListModify();
        return extLst;
    }

    private void setExtLst(ExtensionListData uc) {
        // The value must be an ExtensionListModify or the cast throws ClassCastException. Passing
        // null clears it.
        extLst = (ExtensionListModify) uc;
    }

    public final boolean getShowSlideNumber() {
        return this.showSlideNumber;
    }

    public final void setShowSlideNumber(boolean tempShowSlideNumber) {
        this.showSlideNumber = tempShowSlideNumber;
    }

    public final boolean getShowHeader() {
        return this.showHeader;
    }

    public final void setShowHeader(boolean tempShowHeader) {
        this.showHeader = tempShowHeader;
    }

    public final boolean getShowFooter() {
        return this.showFooter;
    }

    public final void setShowFooter(boolean tempShowFooter) {
        this.showFooter = tempShowFooter;
    }

    public final boolean getShowDateTime() {
        return this.showDateTime;
    }

    public final void setShowDateTime(boolean tempShowDateTime) {
        this.showDateTime = tempShowDateTime;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }

    /**
     * The index order drives both switches. 0 is the child element, and 1 to 4 are the flag
     * attributes.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("extLst", "sldNum", "hdr", "ftr", "dt");

    public static abstract class HeaderFooterVisitor extends Delegate {
        public abstract void visit(HeaderFooter2 headerFooter);
    }

    public static abstract class HeaderFooterFactory extends Delegate {
        public abstract HeaderFooter2 createHeaderFooter();
    }
}
