/*
 * Holds one web-publish object read from XML attributes and writes it back as a single empty
 * element. parseContent copies the attributes into the fields through readAttributes and then
 * skips every child element, since none is recognized. The reader constructor hands off to
 * initFromReader and the no-argument one to initEmpty, both in XmlElementBase. writeElement emits
 * id, divId and destinationFile unconditionally, sourceObject and title only when non-null, and
 * autoRepublish only when true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class WebPublishObjectElement extends XmlElementBase {
    private long id;
    private String divId;
    private String sourceObject;
    private String destinationFile;
    private String title;
    private boolean autoRepublish;

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured before readAttributes moves the reader, so the loop can stop at the
        // end tag that carries the same name.
        String name = reader.getName();
        readAttributes(reader);
        // An empty element has no end tag, so continuing would walk past it into the parent's
        // content.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skip = false;
        // Walk the child nodes until the matching end tag (node type 15) is reached
        while (((skip && !reader.isEndOfContent()) || reader.isStartOfContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            // skip records that reader.skip() has already advanced the reader, so the next pass
            // tests isEndOfContent instead of isStartOfContent.
            skip = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element, whatever its name,
                // is skipped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skip = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are passed over so they are never matched against the name
            // table.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            // Indices without a case fall through the switch and are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(xmlReader))) {
                case 0: {
                    // The mask keeps the value in unsigned 32-bit range; if the parse yields -1 as
                    // a 32-bit int, the stored id is 4294967295.
                    this.id = LongConverter.parseUnsignedInt(xmlReader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 1: {
                    this.divId = xmlReader.getAttributeValue();
                    break;
                }
                case 2: {
                    this.sourceObject = xmlReader.getAttributeValue();
                    break;
                }
                case 3: {
                    this.destinationFile = xmlReader.getAttributeValue();
                    break;
                }
                case 4: {
                    this.title = xmlReader.getAttributeValue();
                    break;
                }
                case 5: {
                    this.autoRepublish = LongConverter.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
            }
        }
        // This returns the reader from the last attribute to the element node, so isEmptyElement
        // and getNodeType in parseContent see the element itself.
        xmlReader.moveToElement();
    }

    public WebPublishObjectElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public WebPublishObjectElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // writeElement omits autoRepublish when it equals this default.
        this.autoRepublish = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(namespace, elementName, null);
        xmlWriter.writeAttributeString("id", LongConverter.format(id));
        xmlWriter.writeAttributeString("divId", divId);
        if (sourceObject != null) {
            xmlWriter.writeAttributeString("sourceObject", sourceObject);
        }
        xmlWriter.writeAttributeString("destinationFile", destinationFile);
        if (title != null) {
            xmlWriter.writeAttributeString("title", title);
        }
        if (autoRepublish) {
            // The guard admits only true, so the ternary always yields "1" here.
            xmlWriter.writeAttributeString("autoRepublish", autoRepublish ? "1" : "0");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * The order of the names fixes the case indices in readAttributes: id is 0 and autoRepublish
     * is 5.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "id",
            "divId",
            "sourceObject",
            "destinationFile",
            "title",
            "autoRepublish"
    );

    public static abstract class AppendDelegate extends Delegate {
    }

    public static abstract class AddDelegate extends Delegate {
    }
}
