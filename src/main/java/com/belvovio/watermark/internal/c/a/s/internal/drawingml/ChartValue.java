/*
 * Reads and writes a chart element whose only data is a byte held in its val attribute. Parsing
 * reads the attributes first and returns at once for an empty element. Otherwise it walks past any
 * children until this element's end tag. Writing always emits the c14 prefix with a fixed
 * namespace and the val attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ChartValue extends XmlElementBase {
    /**
     * The Java default of 0 stands when val is absent, because initDefaults sets nothing.
     */
    private byte value;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name of the start tag is kept so the loop stops at this element's own end
        // tag and not at the end tag of some other element.
        String target = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextNode = false;
        // This element has no known children; every child element is skipped.
        while (readNextNode && !reader.isEndReached() || reader.hasPendingNode()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), target)) {
                break;
            }
            readNextNode = false;
            if (reader.getNodeType() != 1) continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
            }
            // Any child element is passed over whole by skip, and setting readNextNode lets the
            // loop go on while the reader has not reached its end.
            reader.skip();
            readNextNode = true;
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is passed over; every other name is looked up
            // in the name table.
            if ("xmlns".equals(reader.getAttributeName())) continue;
            switch (ATTRIBUTE_NAMES.indexOf(this.readLocalName(reader))) {
                case 0: {
                    // Index 0 is val, so for example val="3" stores the byte 3 through
                    // LongConverter.parseByte.
                    this.value = LongConverter.parseByte(reader.getAttributeValue());
                }
            }
        }
        reader.endAttributes();
    }

    public ChartValue(XmlReader reader) {
        this.initFromReader(reader);
    }

    public ChartValue() {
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
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The prefix argument is not used here; the c14 prefix and its namespace are fixed.
        writer.writeStartElement("c14", elementName, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
        // val is always written, even when it still holds 0.
        writer.writeAttribute("val", LongConverter.formatByte(this.value));
        writer.writeEndElement();
    }

    public final byte getValue() {
        return this.value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }

    /**
     * A delegate whose createValue hands out a ChartValue on demand.
     */
    public static abstract class ChartValueFactory
    extends Delegate {
        public abstract ChartValue createValue();
    }

    public static abstract class ChartValueBase
    extends Delegate {
    }
}
