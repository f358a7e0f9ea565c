/*
 * Reads and writes an element with a single val attribute converted through ValueCodec. Parsing
 * stores the converted value and skips all child elements. Writing always emits val, so an object
 * whose value was never parsed writes the formatting of 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NumericValue extends XmlElementBase {
    /**
     * Holds the result of ValueCodec.parse and has no absent marker, so it is always written.
     */
    private int value;

    private static final NameTable names = new NameTable("val");

    @Override
    protected void parseContent(XmlReader r) {
        String elem = r.getName();
        parseAttributes(r);
        if (r.isEmptyElement()) {
            return;
        }
        // after skipNode the reader already stands on the next node, so it is not read again
        boolean skipRead = false;
        while ((skipRead && !r.isAtEndElement() || r.readNext()) && (r.getNodeType() != 15 || !StringHelper
                .equals(r.getName(), elem))) {
            skipRead = false;
            if (r.getNodeType() == 1) {
                // Every child element takes the default branch and is skipped with its contents.
                switch (names.indexOf(r.getName())) {
                    default: {
                        r.skipNode();
                        skipRead = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader r) {
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            // Only val, case 0, is stored; any other attribute matches no case and is ignored.
            switch (names.indexOf(readLocalName(r))) {
                case 0: {
                    this.value = ValueCodec.parse(r.getAttributeValue());
                    break;
                }
            }
        }
        // Returns the reader from the attributes to the element before parseContent checks
        // isEmptyElement.
        r.moveToElement();
    }

    public NumericValue(XmlReader r) {
        initFromReader(r);
    }

    public NumericValue() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.value = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter w, String name) {
        w.writeStartElement(ns, name, null);
        // val is written on every call, using the same codec that parsed it.
        w.writeAttributeString("val", ValueCodec.format(this.value));
        w.writeEndElement();
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
