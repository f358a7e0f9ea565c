/*
 * Reads and writes a child element whose only data is a spid attribute. Any child elements are
 * skipped, and writing emits the element with spid alone.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class SpidTarget extends XmlElementBase {
    /**
     * Raw attribute text, and null when the attribute is absent.
     */
    private String spid;

    private static final NameTable NAMES =
            new NameTable(
                    "spid"
            );

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        for (boolean needNext = false; needNext && !reader.isEnd() || reader.hasNext(); ) {
            // node type 15 is an end tag, 1 a start tag
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                break;
            }
            needNext = false;

            if (reader.getNodeType() == 1) {
                // There is no case in this switch, so every child element is skipped.
                switch (NAMES.indexOf(reader.getName())) {

                    default:
                        reader.skipNode();
                        needNext = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // A plain namespace declaration is ignored.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (NAMES.indexOf(readLocalName(reader))) {

                case 0:
                    // When the attribute is repeated, the last value read is kept.
                    spid = reader.getAttributeValue();
                    break;
            }
        }

        reader.finishAttributes();
    }

    public SpidTarget(XmlReader reader) {
        initFromReader(reader);
    }

    public SpidTarget() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() { }

    @Override
    public void writeElement(String currentNs, XmlWriter w, String elementName) {
        w.writeStartElement(currentNs, elementName, null );
        // Written on every call, with no check for an absent value.
        w.writeAttribute("spid", this.spid);
        w.writeEndElement();
    }
}
