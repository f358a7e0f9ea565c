/*
 * Reads and writes an element with text:string-value, an optional text:outline-level and
 * text:index-name attributes. Parsing fills the three fields from the attributes and skips all
 * child elements. Writing emits the string value, the outline level and the index name in that
 * order. The outline level is held as an unsigned 32-bit value in a long, with 4294967295 as an
 * unset marker that initDefaults sets and writeElement checks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

///
/// Represents an element with string value, outline level and index name.
///
public class IndexTitleTemplate2 extends XmlElementBase {
    ///
    /// Represents string value.
    ///
    private String stringValue;

    ///
    /// Represents outline level.
    ///
    private long outlineLevel;

    ///
    /// Represents index name.
    ///
    private String indexName;

    /**
     * Positions 0 to 2 are the three attribute names, compared with the full prefixed name;
     * children never match a case.
     */
    private static final NameTable ATTRIBUTES
            = new NameTable("text:string-value", "text:outline-level",
            "text:index-name");

    @Override
    protected void parseContent(XmlReader reader) {

        // The element's own name, used to end the loop at the type-15 node that carries it.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processChildren = false;
        // processChildren skips the hasNext call once after each skipped child, so the node the
        // skip stopped on is inspected, unless it is an end element.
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
     * Reads every attribute except xmlns into its field; unmatched attributes are dropped and
     * repeats overwrite. Ending on the element lets parseContent continue from there.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 0:
                    stringValue = reader.getValue();
                    continue;
                case 1:
                    // Cut to 32 bits: 12 stays 12, and any input whose low 32 bits are all ones
                    // turns into the unset marker.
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

    public IndexTitleTemplate2(XmlReader xmlReader) {
        load(xmlReader);
    }

    public IndexTitleTemplate2() {
        initialize();
    }

    @Override
    protected void initDefaults() {
        // Unset marker, so a new object writes no outline level.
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
        xmlWriter.writeAttributeString("text:string-value", stringValue);
        // The check masks again, so only a stored 4294967295 counts as unset; every other level,
        // including 0, is written.
        if ((outlineLevel & 0xffffffffL) != 0xffffffffL) {
            xmlWriter.writeAttributeString("text:outline-level", LongConverter.format(outlineLevel));
        }
        xmlWriter.writeAttributeString("text:index-name", indexName);
        xmlWriter.writeEndElement();
    }
}
