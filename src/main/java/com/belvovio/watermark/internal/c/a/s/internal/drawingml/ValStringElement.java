/*
 * Holds a single string taken from an element's val attribute and writes it back as that
 * attribute. parseContent reads the attributes and skips every child element. writeElement always
 * emits val, since there is no default value to compare against and omit.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ValStringElement extends XmlElementBase {
    /**
     * Null until a val attribute is read or setValue is called, because initDefaults assigns
     * nothing.
     */
    private String value;
    /**
     * Lists only val, so each child element reaches the default case and is skipped.
     */
    private static final NameTable valAttrNames = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader) {
        String nodeName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }

        // A skipped child has already moved the reader, so it is not advanced again.
        boolean isEmpty = false;
        // After a skip, the left operand keeps the loop on the current node without calling
        // hasNext, unless that node ends an element; otherwise hasNext advances.
        while (isEmpty && !reader.isEndOfElement() || reader.hasNext()) {
            isEmpty = false;
            // The end tag with the name captured on entry closes this element and stops the loop.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), nodeName)) {
                break;
            }

            if (reader.getNodeType() == 1) {
                switch (valAttrNames.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        isEmpty = true;
                }
            }
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped. The val text is stored as read, with no
            // conversion, and a missing val leaves the field as it was.
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (valAttrNames.indexOf(this.readLocalName(reader))) {
                    case 0:
                        this.value = reader.getValue();
                        break;
                    default:
                        break;
                }
            }
        }

        // Puts the reader back on the element so isEmpty reports on the element, not on an
        // attribute.
        reader.moveToElement();
    }

    public ValStringElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public ValStringElement() {
        this.initEmpty();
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
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Written on every call with whatever value holds, including when it was never set.
        writer.writeAttribute("val", this.value);
        writer.writeEndElement();
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public abstract static class Factory extends Delegate {
        public abstract ValStringElement create();
    }

    public abstract static class Reader extends Delegate {
    }
}
