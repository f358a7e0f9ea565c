/*
 * Holds the text:c count of an element as an unsigned 32-bit value inside a long, and writes it
 * back when it is set. readAttributes parses the count, parseContent then skips all children, and
 * getCount exposes the stored value. A count that was never read keeps the marker set in
 * initDefaults, and writeElement leaves text:c out in that case.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class SpaceElement extends XmlElementBase {
    /**
     * Only the low 32 bits are used. The range is 0 to 4294967295, with the top value reserved as
     * the unset marker.
     */
    private long count;

    public SpaceElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public SpaceElement() {
        initEmpty();
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:c");

    @Override
    protected void initDefaults() {
        // 0xFFFFFFFF marks an unset count.
        this.count = 4294967295L;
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
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                    case 0:
                        // The mask keeps the low 32 bits. "3" stays 3, a parsed -1 becomes
                        // 4294967295 and so reads as unset, and 4294967296 becomes 0.
                        this.count = LongConverter.parse(xmlReader.getValue()) & 0xffffffffL;
                        break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    @Override
    public void writeElement(String rawName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(rawName, name, null);
        // A count equal to the marker is not written, whether it was never read or was parsed from
        // -1.
        if ((this.count & 0xffffffffL) != 4294967295L) {
            xmlWriter.writeAttributeString("text:c", LongConverter.format(this.count));
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Returns the stored value as is. Callers see 4294967295 when no text:c was read and must test
     * for that value themselves.
     */
    public final long getCount() {
        return this.count;
    }
}
