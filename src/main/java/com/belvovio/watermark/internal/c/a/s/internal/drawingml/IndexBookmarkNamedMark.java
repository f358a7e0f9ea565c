/*
 * Reads and writes an element with text:id, an optional text:outline-level and text:index-name
 * attributes, and no kept children. Parsing reads the attributes into fields and skips every child
 * element. Writing emits the id, then the outline level only when it isn't the 4294967295 unset
 * marker, then the index name. The unset marker comes from initDefaults; because a parsed level is
 * cut to 32 bits, it also applies when the input's low 32 bits are all ones.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

///
/// Represents a mark with an identifier, outline level and index name.
///
public class IndexBookmarkNamedMark extends XmlElementBase {
    ///
    /// Represents identifier of the mark.
    ///
    private String id;

    ///
    /// Represents outline level.
    ///
    private long outlineLevel;

    ///
    /// Represents index name.
    ///
    private String indexName;

    /**
     * Positions 0 to 2 name the three attributes, matched by full prefixed name; no child name has
     * a case of its own.
     */
    private static final NameTable ATTRIBUTES
            = new NameTable("text:id", "text:outline-level", "text:index-name");

    @Override
    protected void parseContent(XmlReader reader) {
        // Holds the element's own name so the loop can stop at the type-15 node with that name.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processChildren = false;
        // After a skip, processChildren makes the loop inspect the current node straight away
        // instead of calling hasNext, unless that node is an end element.
        while ((processChildren && !reader.isEndElement()) || reader.hasNext()) {
            processChildren = false;

            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)) {
                if (reader.getNodeType() == 1) {
                    switch (ATTRIBUTES.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            processChildren = true;
                            continue;
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Matches each attribute except xmlns by name. Unknown attributes are ignored, and a later
     * duplicate replaces an earlier value.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 0:
                    id = reader.getValue();
                    continue;
                case 1:
                    // Only the low 32 bits are kept, so 4294967298 (2^32 + 2) is stored as 2.
                    outlineLevel = LongConverter.parseLong(reader.getValue()) & 0xffffffffL;
                    continue;
                case 2:
                    indexName = reader.getValue();
                    continue;
                default:
                    continue;
            }
        }
        reader.moveToElement();
    }

    public IndexBookmarkNamedMark(XmlReader xmlReader) {
        load(xmlReader);
    }

    public IndexBookmarkNamedMark() {
        initialize();
    }

    @Override
    protected void initDefaults() {
        // Unset marker, so a new object writes no text:outline-level.
        outlineLevel = 4294967295L;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(prefix, elementName, null);
        xmlWriter.writeAttributeString("text:id", id);
        // A stored level of 0 is written as 0; only the unset marker is omitted.
        if ((outlineLevel & 0xffffffffL) != 0xffffffffL) {
            xmlWriter.writeAttributeString("text:outline-level", LongConverter.format(outlineLevel));
        }
        // text:index-name, like text:id, is written even when it was never read, using whatever
        // the field holds.
        xmlWriter.writeAttributeString("text:index-name", indexName);
        xmlWriter.writeEndElement();
    }
}
