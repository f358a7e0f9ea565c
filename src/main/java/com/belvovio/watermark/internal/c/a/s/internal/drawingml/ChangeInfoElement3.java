/*
 * Holds one nested change-info child and moves it between XML and objects. parseContent keeps the
 * child whose local name is change-info and skips every other child element. writeElement emits
 * that child under the caller's prefix and name. The element has no attributes of its own, so
 * readAttributes reads nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ChangeInfoElement3 extends XmlElementBase {
    private ChangeInfoElement changeInfo;
    private static final NameTable attributeNames = new NameTable("change-info");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) { return; }

        boolean needReadNode = false;

        // After skip(), needReadNode makes the next pass examine the node the reader already
        // stands on instead of calling read() again, as long as the reader is not at end of file.
        while ((needReadNode && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) { break; }

            needReadNode = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            // A second change-info child overwrites the first, so only the last
                            // one read is kept.
                            changeInfo = new ChangeInfoElement(reader);
                            break;
                        default:
                            reader.skip();
                            needReadNode = true;
                            break;
                    }
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public ChangeInfoElement3(XmlReader reader) {
        initFromReader(reader);
    }

    public ChangeInfoElement3() {
        initNew();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        changeInfo = new ChangeInfoElement();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);

        // The child is always written with the office prefix and the name change-info, whatever
        // prefix it carried when read.
        changeInfo.writeElement("office", writer, "change-info");

        writer.writeEndElement();
    }
}
