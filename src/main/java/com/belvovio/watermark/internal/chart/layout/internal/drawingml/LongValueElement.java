/*
 * Holds one integer taken from the val attribute of an XML element, with a default of 75. Reading
 * converts val with LongConverter and passes over any child elements until this element's end tag.
 * Writing emits val unless the low 16 bits of the value equal 75. Two nested abstract delegate
 * types are declared alongside, and ElementDelegate requires a create method that returns an
 * instance.
 */
package com.belvovio.watermark.internal.chart.layout.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class LongValueElement extends XmlElementBase
{

    /**
     * Attribute name lookup in which val has index 0, the only index readAttributes handles.
     */
    private static final NameTable ATTRIBUTES = new NameTable("val");

    public abstract static class ValueDelegate extends Delegate {

    }

    /**
     * Subclasses supply create to produce a LongValueElement on demand.
     */
    public abstract static class ElementDelegate extends Delegate {
        public abstract LongValueElement create();
    }

    private int value;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public LongValueElement(XmlReader reader) {
        initFromReader(reader);
    }

    public LongValueElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // This is the default that writeElement checks before writing val.
        value = 75;

    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is taken before the attributes are read, so the loop below can find the
        // matching end tag.
        String parentName = reader.getLocalName();

        readAttributes(reader);
        // An empty element has no end tag to look for, and reading on would walk into sibling or
        // parent nodes.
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
                // No child element name is handled, so each child takes the default branch and its
                // whole subtree is skipped.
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
            // Namespace declarations are ignored rather than matched as data attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTES.getIndex(this.readLocalName(reader))) {
                case 0: {
                    // The text is converted with LongConverter, which writeElement also uses for
                    // formatting, and the result is stored in the int field.
                    this.value = LongConverter.parse(reader.getValue());
                    break;
                }
            }
        }

        // Puts the reader back on the element after the attribute walk so parseContent can test
        // isEmptyElement on it.
        reader.moveToElement();

    }

    @Override
    public void writeElement(String name, XmlWriter writer, String namespace) {
        writer.writeStartElement(name, namespace, null);

        // The mask keeps only the low 16 bits. For 75 and for 65611 (65536 + 75) the result is 75,
        // so no val is written. For 76 the result is 76, so val is written.
        if ((this.value & 0xffff) != 75) {
            writer.writeAttributeString("val", LongConverter.format(this.value));
        }

        writer.writeEndElement();
    }
}
