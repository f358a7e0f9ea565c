/*
 * Reads and writes an element whose only kept data is its xlink:href attribute; every child
 * element is skipped during parsing and none is written back. Parsing runs through the base
 * template, with readAttributes storing the href before parseContent walks the children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class XlinkHrefElement extends XmlElementBase {
    private String href;

    /**
     * Holds one name, matched against attribute local names in readAttributes and against full
     * child names in parseContent.
     */
    private static final NameTable attributeIndex = new NameTable("xlink:href");

    @Override
    protected void parseContent(XmlReader r) {
        String name = r.getName();
        boolean empty = false;

        readAttributes(r);
        if (r.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node and is not advanced again
        while ((empty && !r.isAtEnd() || r.advance()) && (r.getNodeType() != 15 || !StringHelper.equals(r.getName(), name))) {
            empty = false;
            switch (r.getNodeType()) {
                case 1:
                    // The switch has only a default branch, so every child element is skipped,
                    // even one whose name matches the table.
                    switch (attributeIndex.indexOf(r.getName())) {
                        default:
                            r.skip();
                            empty = true;
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader r) {
        String localName;
        while (r.hasNextAttribute()) {
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }

            localName = readLocalName(r);
            switch (attributeIndex.indexOf(localName)) {
                case 0:
                    href = r.getAttributeValue();
                    break;
            }
        }
        // Returns to the element node so parseContent can test whether the element is empty.
        r.moveToElement();
    }

    public XlinkHrefElement(XmlReader r) {
        initFromReader(r);
    }

    public XlinkHrefElement() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String localName) {
        w.writeStartElement(prefix, localName, null);
        // href is written on every call, whatever its value.
        w.writeAttributeString("xlink:href", href);
        w.writeEndElement();
    }

    public abstract static class HrefAttributeBase extends Delegate {
    }

    public abstract static class HrefElementBase extends Delegate {
    }
}
