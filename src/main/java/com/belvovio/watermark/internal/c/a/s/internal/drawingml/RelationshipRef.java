/*
 * Reads and writes an element whose only content is a val attribute, mapped to an int code through
 * ResizeLookup. Every child element is skipped while parsing, so only the attribute survives.
 * writeElement produces an empty element and omits val when it equals defaultValue.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/// Relationship reference.
public class RelationshipRef extends XmlElementBase {
    // Value.
    private int value;

    /**
     * Serves as the initial value and as the value that suppresses val on write.
     */
    public static final int defaultValue = ResizeLookup.parse("rel");
    private static final NameTable attributeNames = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();

        parseAttributes(reader);

        if (reader.isEmptyElement()) return;

        // "read" marks that skip() already moved the reader to the next node
        for (boolean read = false; (read && !reader.isSkipped()) || reader.read(); ) {
            read = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name)) break;

            if (reader.getNodeType() == 1) {
                // The switch has no case labels, so every child element, whatever its name, is
                // skipped.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                    {
                        reader.skip();
                        read = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            // val is matched by local name through readLocalName, so a prefixed val also counts.
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0:
                {
                    this.value = ResizeLookup.parse(reader.getValue());
                    break;
                }
            }
        }
        reader.finishAttributes();
    }

    public RelationshipRef(XmlReader reader) {
        initFromReader(reader);
    }

    public RelationshipRef() {

        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.value = defaultValue;
    }

    @Override
    protected void initDelegates() {}

    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // A value read from val="rel" equals defaultValue, so it is written back as a bare element
        // without val.
        if (this.value != defaultValue) writer.writeAttribute("val", ResizeLookup.format(this.value));

        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Both nested types are empty delegate bases with no methods of their own.
     */
    public abstract static class RelationshipSetter extends Delegate {}

    public abstract static class RelationshipFactory extends Delegate {}
}
