/*
 * Holds one integer taken from the val attribute of an XML element. Reading fills the value from
 * val and passes over any child elements until this element's end tag. Writing emits val only when
 * the value differs from MARKER_ID, so an element still holding the default is written as a bare
 * element.
 */
package com.belvovio.watermark.internal.chart.layout.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.IntValueConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IntValueElement extends XmlElementBase
{
    /**
     * Serves both as the default value and as the value for which writeElement leaves val out; it
     * is whatever the converter yields for the text "marker".
     */
    public static final int MARKER_ID = IntValueConverter.parse("marker");
    /**
     * Attribute name lookup in which val has index 0, the only index readAttributes acts on.
     */
    private static final NameTable ATTRIBUTES = new NameTable("val");
    private int value;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public IntValueElement(XmlReader reader) {
        initFromReader(reader);
    }

    public IntValueElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // This is the same value writeElement compares against, so an untouched element writes no
        // val attribute.
        value = MARKER_ID;

    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured before the attributes are visited, so the loop can recognise this
        // element's own closing tag.
        String parentName = reader.getLocalName();

        readAttributes(reader);
        // A self-closing element has no content and no end tag, so reading further would consume
        // nodes that belong to the parent.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean skipNext = false;
        // After a skip the reader already stands on the next node, so it is not read again.
        while ((skipNext && !reader.isEOF()) || reader.read()) {
            // Node type 15 closes an element; stop at the closing tag of this one.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), parentName)) {
                break;
            }

            skipNext = false;

            // Node type 1 opens a child element.
            if (reader.getNodeType() == 1) {
                // No child name has a case here, so every child element falls to default and is
                // skipped whole.
                switch (ATTRIBUTES.getIndex(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipNext = true;
                        break;
                }
            }
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTES.getIndex(this.readLocalName(reader))) {
                case 0: {
                    // The text is converted with the same converter that writeElement formats
                    // with.
                    this.value = IntValueConverter.parse(reader.getValue());
                    break;
                }
            }
        }

        // Moves the reader from the last attribute back to the element node, so isEmptyElement and
        // read in parseContent act on the element itself.
        reader.moveToElement();

    }

    @Override
    public void writeElement(String name, XmlWriter writer, String namespace) {
        writer.writeStartElement(name, namespace, null);

        if (this.value != MARKER_ID) {
            writer.writeAttributeString("val", IntValueConverter.format(this.value));
        }

        writer.writeEndElement();
    }
}
