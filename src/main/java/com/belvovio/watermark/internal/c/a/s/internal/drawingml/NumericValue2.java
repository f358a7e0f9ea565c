/*
 * Holds one pt value: an unsigned idx attribute and the element's text. Parsing reads idx, then
 * takes the value of the node right after the start tag as the text. Writing emits idx followed by
 * that text under the given name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/*
A single point: an idx attribute and the value as text content.
*/
public class NumericValue2 extends XmlElementBase {
    /**
     * Stays 0 when idx is absent. On parse it is masked to the low 32 bits, so a result of -1 is
     * stored as 4294967295.
     */
    private long index;
    private String value;

    @Override
    protected void parseContent(XmlReader reader) {
        // The returned name is not kept, because this element has no child loop that needs to find
        // its end tag.
        reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Only the single node after the start tag is read, so the text must come first. An empty
        // pt element leaves value null.
        reader.moveToNextNode();
        value = reader.getValue();
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeKeys.indexOf(readLocalName(reader))) {
                case 0:
                    index = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    private static final NameTable attributeKeys = new NameTable("idx");

    public NumericValue2(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public NumericValue2() {
        super();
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
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("idx", LongConverter.formatUnsignedInt(index));
        writer.writeString(value);
        writer.writeEndElement();
    }

    public abstract static class NumericValueSetter extends Delegate {}

    public abstract static class NumericValueAdder extends Delegate {}
}
