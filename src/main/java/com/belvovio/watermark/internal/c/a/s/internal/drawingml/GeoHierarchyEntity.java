/*
 * Reads and writes an element whose content is two attributes, an entity type code and an entity
 * id; any child elements are skipped. EntityTypeCodec converts the type between its string form
 * and an integer code, and writeElement always emits both attributes, requiring the id to be set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GeoHierarchyEntity extends XmlElementBase {
    private int entityType;
    private String entityId;

    /**
     * Used for attribute lookup, and also in the child switch, where it defines no case.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("entityType", "entityId");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;

        // after skip() the reader already stands on the next node
        while ((skip && !reader.hasNextChild()) || reader.moveToNextChild()) {
            if ((reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName)) == false) {
                break;
            }

            skip = false;

            if (reader.getNodeType() == 1) {
                // The switch has only a default case, so every child element is skipped whatever
                // its name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }


    /**
     * entityType is index 0 and entityId is index 1; other attributes are ignored, and at the end
     * the reader returns to the element.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
                case 0:
                    this.entityType = EntityTypeCodec.parse(reader.readValue());
                    break;
                case 1:
                    this.entityId = reader.readValue();
                    break;
            }
        }

        reader.moveToElement();
    }

    public GeoHierarchyEntity(XmlReader reader) {
        initFromReader(reader);
    }

    public GeoHierarchyEntity() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // entityType starts at the integer code 0 until an attribute replaces it; entityId stays
        // null.
        this.entityType = 0;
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

        // Written even when it still holds its initial code, unlike attributes elsewhere that are
        // omitted at their defaults.
        writer.writeAttribute("entityType", EntityTypeCodec.format(entityType));

            // entityId has no default, so an entity built empty and never given an id fails this
            // check.
            Trace.assertTrueWithMessage(this.entityId != null, "Required property \"EntityId\" is uninitialized.");
            writer.writeAttribute("entityId", this.entityId);

        writer.writeEndElement();
    }

    public abstract static class SetAccessor extends Delegate {
    }

    public abstract static class AddAccessor extends Delegate {
    }
}
