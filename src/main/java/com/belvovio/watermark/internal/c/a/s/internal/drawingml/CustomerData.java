/*
 * Holds one relationship identifier that is read from an r:id attribute and written back as that
 * attribute on an XML element. Parsing starts from a reader positioned on the element. It reads
 * the attributes first, then skips any child elements until the matching closing node, so only the
 * r:id value is kept. Writing emits the element under the caller's prefix and name, with just that
 * attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class CustomerData extends XmlElementBase {
    /**
     * Stays null until an r:id attribute is read or setRelationshipId is called.
     */
    private String relationshipId;
    private static final NameTable RELATIONSHIP_ATTRIBUTE_NAMES = new NameTable(
            "r:id");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        boolean flagSkip = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // flagSkip keeps the loop going after skipElement has already moved the reader, without
        // calling hasChildren again, as long as the reader is not finished.
        while ((flagSkip && !reader.isFinished()) || reader.hasChildren()) {
            flagSkip = false;
            // A node of type 15 whose name equals the opening element's name ends the loop, so a
            // nested element with a different name cannot stop parsing early.
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startName)))
                break;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // No case label exists, so every child element lands in default and is skipped.
            switch (RELATIONSHIP_ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                default:
                    reader.skipElement();
                    flagSkip = true;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute())
            if (!"xmlns".equals(reader.getAttributeName()))
                switch (RELATIONSHIP_ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 0:
                        this.relationshipId = reader.getAttributeValue();
                        break;
                }
        // Runs once, after every attribute has been visited and before parseContent checks
        // isEmptyElement.
        reader.finishAttributes();
    }

    public CustomerData(XmlReader reader) {
        initFromReader(reader);
    }

    public CustomerData() {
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
    public void writeElement(String defaultPrefix, XmlWriter writer, String agrument) {
        // The caller supplies the prefix and local name, so the same object can be written under
        // any element name; CustomerDataList writes it as p:custData.
        writer.writeStartElement(defaultPrefix, agrument, null);
        writer.writeAttribute("r:id", this.relationshipId);
        writer.writeEndElement();
    }

    public final String getRelationshipId() {
        return this.relationshipId;
    }

    public final void setRelationshipId(String value) {
        this.relationshipId = value;
    }

    public static abstract class CustomerDataSetDelegate extends Delegate {
    }

    public static abstract class CustomerDataAddDelegate extends Delegate {
        public abstract CustomerData create();
    }
}
