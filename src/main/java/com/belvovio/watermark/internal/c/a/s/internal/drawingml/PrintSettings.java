/*
 * Holds up to three print settings children: header and footer, page margins, and page setup.
 * Parsing reads no attributes, builds each recognised child from the reader and skips any other
 * child. Writing emits whichever children are set, in a fixed order under the cx prefix. Each
 * child field stays null until parsed, and a null field is left out on write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class PrintSettings extends XmlElementBase {
    /**
     * Each of these stays null unless its child was parsed; a repeated child replaces the earlier
     * one.
     */
    private HeaderFooter headerFooter;
    private PageMargins pageMargins;
    private PageSetup pageSetup;

    @Override
    protected void parseContent(XmlReader reader) {
        String currentElementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipedCurrentElement = false;
        // node type 15 is an end element, 1 a start element
        while (skipedCurrentElement && !reader.isEof() || reader.moveToNextNode()) {
            skipedCurrentElement = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), currentElementName)) {
                break; // end of this element
            }
            if (reader.getNodeType() == 1) {
                // Positions 0 to 2 of attributeKeys choose the child type. Matching uses the local
                // name, so a namespace prefix on the child does not affect it.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        headerFooter = new HeaderFooter(reader);
                        break;
                    case 1:
                        pageMargins = new PageMargins(reader);
                        break;
                    case 2:
                        pageSetup = new PageSetup(reader);
                        break;
                    default:
                        // Unrecognised children are dropped and are not written back.
                        reader.skipElement();
                        skipedCurrentElement = true;
                }
            }
        }
    }

    /**
     * This element's attributes are not read.
     */
    private void readAttributes(XmlReader reader) {}

    /**
     * Child element names only; their order must match the case numbers in parseContent.
     */
    private static final NameTable attributeKeys = new NameTable("headerFooter", "pageMargins", "pageSetup");

    public PrintSettings(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public PrintSettings() {
        super();
        initEmpty();
    }

    /**
     * No defaults are needed, because every field may be null and each null is handled on write.
     */
    @Override
    protected void initDefaults() {
    }

    private HeaderFooter.HeaderFooterAdder addHeaderFooterDelegate;
    private HeaderFooter.HeaderFooterSetter setHeaderFooterDelegate;

    private PageMargins.PageMarginsAdder addPageMarginsDelegate;
    private PageMargins.PageMarginsSetter setPageMarginsDelegate;

    private PageSetup.PageSetupBase addPageSetupDelegate;
    private PageSetup.PageSetupExtBase setPageSetupDelegate;

    /**
     * Builds six delegate objects, one add and one set for each child type. Each returns only a
     * fixed identifier string.
     */
    @Override
    protected void initDelegates() {
        addHeaderFooterDelegate = new HeaderFooter.HeaderFooterAdder() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PrintSettingsElementData.AddHeaderFooterInternal()"; } };
        setHeaderFooterDelegate = new HeaderFooter.HeaderFooterSetter() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PrintSettingsElementData.SetHeaderFooterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_HeaderFooterElementData)"; } };
        addPageMarginsDelegate = new PageMargins.PageMarginsAdder() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PrintSettingsElementData.AddPageMarginsInternal()"; } };
        setPageMarginsDelegate = new PageMargins.PageMarginsSetter() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PrintSettingsElementData.SetPageMarginsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PageMarginsElementData)"; } };
        addPageSetupDelegate = new PageSetup.PageSetupBase() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PrintSettingsElementData.AddPageSetupInternal()"; } };
        setPageSetupDelegate = new PageSetup.PageSetupExtBase() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PrintSettingsElementData.SetPageSetupInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PageSetupElementData)"; } };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Children are written as headerFooter, pageMargins, pageSetup, whatever their order in the
     * source. When none is set, the element is written empty.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.headerFooter != null) {
            this.headerFooter.writeElement("cx", writer, "headerFooter");
        }
        if (this.pageMargins != null) {
            this.pageMargins.writeElement("cx", writer, "pageMargins");
        }
        if (this.pageSetup != null) {
            this.pageSetup.writeElement("cx", writer, "pageSetup");
        }
        writer.writeEndElement();
    }

    /**
     * Marker delegate types with no members of their own.
     */
    public abstract static class PrintSettingsSetter extends Delegate {}

    public abstract static class PrintSettingsAdder extends Delegate {}
}
