/*
 * Reads and writes an element carrying style, name and protection attributes plus a
 * bibliography-source child and an index-body child. parseContent reads the attributes, then
 * builds a BibliographySourceParser and an IndexBody from the matching children, skipping anything
 * else. writeElement writes the attributes, then both children in that fixed order. protectedFlag
 * is a three-state byte in which -1 means the attribute was absent.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.StringExtensions;

/**
 * Element with 'bibliography-source' and 'index-body' children.
 */
public class IndexSourceElement extends XmlElementBase {
    // Attributes
    private String styleName;
    private String name;
    /**
     * -1 means absent; on output 1 becomes "true" and any other value "false".
     */
    private byte protectedFlag;
    private String protectionKey;
    // Nested elements (and their data)
    private BibliographySourceParser bibliographySource;
    private IndexBody indexBody;

    /**
     * Indices 0 and 1 are child local names matched in parseContent; indices 2 to 5 are attribute
     * names matched in readAttributes.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "bibliography-source",
            "index-body",
            "text:style-name",
            "text:name",
            "text:protected",
            "text:protection-key"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // Node types: 1 = element, 15 = end element
        while ((skipRead && !reader.isAtEnd()) || reader.read()) {
            skipRead = false;
            // Ends at the end tag whose name matches the one captured before readAttributes ran.
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getName(), name)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated child replaces the earlier one, so only the last
                        // bibliography-source and index-body are kept.
                        this.bibliographySource = new BibliographySourceParser(reader);
                        break;
                    case 1:
                        this.indexBody = new IndexBody(reader);
                        break;
                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 2:
                    this.styleName = reader.getValue();
                    break;
                case 3:
                    this.name = reader.getValue();
                    break;
                case 4:
                    // Stored as a byte so that the -1 set in initDefaults stays distinct from a
                    // parsed false.
                    this.protectedFlag = parseBoolean(reader.getValue());
                    break;
                case 5:
                    this.protectionKey = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        reader.moveToContent();
    }

    public IndexSourceElement(XmlReader reader) {
        initFromReader(reader);
    }

    public IndexSourceElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.protectedFlag = (byte) -1; // Optional
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        // An empty instance gets fresh child objects, so both children exist when writeElement
        // writes them.
        this.bibliographySource = new BibliographySourceParser();
        this.indexBody = new IndexBody();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        // Write attributes
        if (this.styleName != null) {
            writer.writeAttributeString("text:style-name", this.styleName);
        }
        // text:name is written in every case, unlike the other attributes, which depend on a null
        // or -1 check.
        writer.writeAttributeString("text:name", this.name);
        // For example, a protectedFlag of 0 writes text:protected="false", while -1 writes
        // nothing.
        if (this.protectedFlag != (byte) -1) {
            writer.writeAttributeString("text:protected", this.protectedFlag == 1 ? "true" : "false");
        }
        if (this.protectionKey != null) {
            writer.writeAttributeString("text:protection-key", this.protectionKey);
        }

        // Write nested elements
        this.bibliographySource.writeElement("text", writer, "bibliography-source");
        // Both children are written every time, bibliography source before index body.
        this.indexBody.writeElement("text", writer, "index-body");

        writer.writeEndElement();
    }
}
