/*
 * Reads and writes a link element: an xlink:href target, xlink:type and xlink:show codes, and
 * optional section and filter names. parseContent gathers the five attributes through
 * readAttributes and then skips every child element, since none is kept. writeElement writes back
 * only the attributes that differ from their defaults. XLinkType and XLinkShow convert the two
 * codes to and from text, and the default type is taken once from XLinkType when the class loads.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class Hyperlink extends XmlElementBase {
    private String href;
    private int type;
    private int show;
    private String sectionName;
    private String filterName;
    /**
     * Code for "simple". It serves both as the default type and as the value that writeElement
     * leaves out.
     */
    public static final int SIMPLE_TYPE = XLinkType.parse("simple");

    public Hyperlink(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public Hyperlink() {
        initEmpty();
    }

    /**
     * Attributes are matched by their full prefixed name as returned by getName. A name's position
     * in this list is its case number in readAttributes.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("xlink:href", "xlink:type", "xlink:show", "text:section-name", "text:filter-name");

    @Override
    protected void initDefaults() {
        this.type = SIMPLE_TYPE;
        // 0 stands for no xlink:show, and writeElement treats it as absent.
        this.show = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        boolean skipped = false;
        String elementName = xmlReader.getName();
        readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            skipped = false;
            // After a skip the reader already stands on the next node, so no further read is needed.
            while ((skipped && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getName(), elementName))) {
                skipped = false;
                switch (xmlReader.getNodeType()) {
                    case 1:
                        // The table has no child names, so every child element falls to default
                        // and is skipped along with its whole subtree.
                        switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                            default:
                                skipped = true;
                                xmlReader.skip();
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are passed over, so namespace declarations are
            // never looked up as data.
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                    case 0:
                        this.href = xmlReader.getValue();
                        break;
                    case 1:
                        this.type = XLinkType.parse(xmlReader.getValue());
                        break;
                    case 2:
                        this.show = XLinkShow.parse(xmlReader.getValue());
                        break;
                    case 3:
                        this.sectionName = xmlReader.getValue();
                        break;
                    case 4:
                        this.filterName = xmlReader.getValue();
                        break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    @Override
    public void writeElement(String rawName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(rawName, name, null);
        if (this.href != null) {
            xmlWriter.writeAttributeString("xlink:href", this.href);
        }
        // Default values are dropped on write. Input with xlink:type="simple" parses to
        // SIMPLE_TYPE and is written back without the attribute.
        if (this.type != SIMPLE_TYPE) {
            xmlWriter.writeAttributeString("xlink:type", XLinkType.format(this.type));
        }
        // In the same way, an xlink:show that parses to 0 is not written.
        if (this.show != 0) {
            xmlWriter.writeAttributeString("xlink:show", XLinkShow.format(this.show));
        }
        if (this.sectionName != null) {
            xmlWriter.writeAttributeString("text:section-name", this.sectionName);
        }
        if (this.filterName != null) {
            xmlWriter.writeAttributeString("text:filter-name", this.filterName);
        }
        xmlWriter.writeEndElement();
    }
}
