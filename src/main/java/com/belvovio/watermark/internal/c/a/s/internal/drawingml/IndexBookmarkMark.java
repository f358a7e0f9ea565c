/*
 * Reads and writes an element that carries only a text:id attribute and an optional
 * text:outline-level attribute; child elements are skipped on reading and never written. The
 * outline level uses 4294967295 as an unset marker: initDefaults sets it, and writeElement leaves
 * the attribute out whenever the low 32 bits equal that value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

///
/// Represents a mark with an identifier and outline level.
///
public class IndexBookmarkMark extends XmlElementBase {
    ///
    /// Represents identifier of the mark.
    ///
    private String id;

    ///
    /// Represents outline level.
    ///
    private long outlineLevel;

    /**
     * Positions 0 and 1 are matched against full prefixed attribute names. Child element names are
     * also looked up here, but no position is handled for children.
     */
    private static final NameTable ATTRIBUTES = new NameTable("text:id", "text:outline-level");

    @Override
    protected void parseContent(XmlReader reader) {

        // Kept so the loop can stop at the type-15 node carrying this element's name.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processChildren = false;
        // Each child element is skipped whole. processChildren then lets the loop look at the node
        // after it without first calling hasNext, unless that node is an end element.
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
     * Keeps text:id and text:outline-level and ignores xmlns and every other attribute. A repeated
     * attribute overwrites the earlier value, and the method ends with the reader back on the
     * element.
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
                    // Only the low 32 bits are kept, so a parsed -1 becomes 4294967295, the unset
                    // marker, and writeElement would then drop the attribute.
                    outlineLevel = LongConverter.parseLong(reader.getValue()) & 0xffffffffL;
                    continue;
                default:
                    continue;
            }
        }
        reader.moveToElement();
    }

    public IndexBookmarkMark(XmlReader xmlReader) {
        load(xmlReader);
    }

    public IndexBookmarkMark() {
        initialize();
    }

    @Override
    protected void initDefaults() {
        // Unset marker, so an object that never read text:outline-level writes no such attribute.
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
        // text:id is written in every case, with whatever id holds.
        xmlWriter.writeAttributeString("text:id", id);
        // Example: a level of 2 is written as 2, while 4294967295 is skipped.
        if ((outlineLevel & 0xffffffffL) != 0xffffffffL) {
            xmlWriter.writeAttributeString("text:outline-level", LongConverter.format(outlineLevel));
        }
        xmlWriter.writeEndElement();
    }
}
