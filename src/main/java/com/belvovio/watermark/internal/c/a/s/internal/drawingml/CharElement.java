/*
 * Reads and writes an XML element whose one kept attribute, char, is stored as a raw string.
 * parseContent takes the attribute through readValue, then consumes and discards every child
 * element up to the closing tag. writeElement emits an element with no children that carries just
 * the char attribute, and getValue and setValue give access to the string in between.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class CharElement extends XmlElementBase {
    /**
     * Holds the char attribute text exactly as read, with no parsing or conversion. Only readValue
     * and setValue assign it.
     */
    private String value;

    private static final NameTable charNames = new NameTable(
            "char"
    );


    @Override
    protected void parseContent(XmlReader context) {
        // The name is captured before readValue moves the reader onto the attributes, so the loop
        // below can recognize this element's own closing tag.
        String elementName = context.getName();

        readValue(context);

        if (context.isEmptyElement())
            return;

        boolean missedRead = false;
        // Walk the child nodes up to the matching end tag, skipping unknown elements
        while ((missedRead && !context.isEndOfElement() || context.hasNextNode())
                && (context.getNodeType() != 15 || !StringHelper.equals(context.getName(), elementName))) {

            missedRead = false;
            if (context.getNodeType() == 1) {
                int index = charNames.indexOf(context.getName());
                switch (index) {

                    default:
                        context.skip();
                        missedRead = true;
                        break;
                }
            }
        }
    }

    private void readValue(XmlReader context) {
        // Walks every attribute. One named exactly xmlns is passed over, and any local name other
        // than char falls to the default branch, so among attributes only char changes the field.
        while (context.moveToNextAttribute()) {
            if ("xmlns".equals(context.getAttributeName()))
                continue;
            int index = charNames.indexOf(readLocalName(context));
            switch (index) {
                case 0:
                    value = context.getAttributeValue();
                    break;
                default:
                    break;
            }
        }

        context.moveToContent();
    }

    public CharElement(XmlReader context) {

        this.initFromReader(context);
    }

    public CharElement() {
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
    public void writeElement(String prefix, XmlWriter output, String localName) {
        String ns = null;
        output.writeStartElement(prefix, localName, ns);
        output.writeAttributeString("char", value);

        output.writeEndElement();
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }


}
