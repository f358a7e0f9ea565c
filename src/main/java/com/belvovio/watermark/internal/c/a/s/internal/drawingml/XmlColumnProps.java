/*
 * Reads an element holding a map id, an xpath string, a denormalized flag, a data type code and an
 * optional extension list from XML, and writes it back. parseContent reads the attributes first,
 * then walks the following nodes, keeping an extLst child and skipping anything else. writeElement
 * always emits mapId, xpath and xmlDataType, adds denormalized only when true, and writes the
 * extension list last. A setter delegate built in initDelegates can replace the extension list
 * through the private setExtLst.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class XmlColumnProps extends XmlElementBase {
    private long mapId;
    private String xpath;
    private boolean denormalized;
    private int xmlDataType;
    private ExtensionList extLst;
    private ExtensionList.Handler extLstAdder;
    private ExtensionList.Visitor extLstSetter;
    /**
     * Index 0 is the only child element name and 1-4 are attribute names; the switch cases rely on
     * this order.
     */
    private static final NameTable names = new NameTable("extLst", "mapId", "xpath", "denormalized", "xmlDataType");

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // The opening element's local name is saved in maxvalue for the loop's stop test, before
        // readAttributes moves the reader.
        String maxvalue = xmlReader.getLocalName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement())
            return;

        // After skip() the next loop test checks only isEof and does not call read(), so the node
        // skip() left the reader on is not passed over.
        boolean skipped = false;
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringHelper.areEqual(xmlReader.getLocalName(), maxvalue))) {
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                // Any child other than extLst, even one named like an attribute such as xpath, is
                // skipped, and a second extLst replaces the first.
                switch (names.indexOf(xmlReader.getLocalName())) {
                    case 0:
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
     * An attribute with no case, including one whose local name is extLst, is ignored, and one
     * named exactly xmlns is never looked up.
     */
    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            String name = xmlReader.getName();

            if (!"xmlns".equals(name)) {
                switch (names.indexOf(readLocalName(xmlReader))) {
                    case 1:
                        // The mask keeps mapId within 0..4294967295.
                        mapId = LongConverter.parseUInt(xmlReader.getValue()) & 0xffffffffL;
                        break;
                    case 2:
                        xpath = xmlReader.getValue();
                        break;
                    case 3:
                        denormalized = LongConverter.toBoolean(xmlReader.getValue());
                        break;
                    case 4:
                        // The code comes from XmlDataType2, the same table that writeElement reads
                        // through nameOf, so parsing and writing agree.
                        xmlDataType = XmlDataType2.parse(xmlReader.getValue());
                        break;
                }
            }
        }
        // Returns the reader to the element, so the isEmptyElement check in parseContent applies
        // to the element and not to its last attribute.
        xmlReader.moveToElement();
    }

    public XmlColumnProps(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public XmlColumnProps() {
        initEmpty();
    }

    /**
     * Only denormalized and xmlDataType get defaults here; mapId keeps Java's 0 and xpath stays
     * null unless the input supplies them.
     */
    @Override
    protected void initDefaults() {
        denormalized = false;
        xmlDataType = 0;
    }

    @Override
    protected void initDelegates() {
        extLstAdder = new ExtensionList.Handler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XmlColumnPrElementData.AddExtLstInternal()";
                }
        };
        extLstSetter = new ExtensionList.Visitor() {
            @Override
            public String getDelegateId() {
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_XmlColumnPrElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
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
     * Factory, Accessor and the two nested delegate types at the end add no members to Delegate.
     */
    public abstract static class Factory extends Delegate
    {
    }

    public abstract static class Accessor extends Delegate {
    }

    /**
     * mapId, xpath and xmlDataType have no presence check, so they are written even when never
     * parsed; for example, mapId 0 is still emitted, and xmlDataType is written as
     * XmlDataType2.nameOf(0).
     */
    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        xmlWriter.writeAttributeString("mapId", LongConverter.formatUInt(mapId));
        xmlWriter.writeAttributeString("xpath", xpath);
        // Only true reaches this branch, so the written value is always "1".
        if (denormalized) {
            xmlWriter.writeAttributeString("denormalized", denormalized ? "1" : "0");
        }
        xmlWriter.writeAttributeString("xmlDataType", XmlDataType2.nameOf(xmlDataType));
        if (extLst != null) {
            extLst.writeElement("ssml", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    private void setExtLst(ExtensionList extLst) {
        this.extLst = extLst;
    }

    public static abstract class XmlColumnPropsVisitor extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class XmlColumnPropsHandler extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
