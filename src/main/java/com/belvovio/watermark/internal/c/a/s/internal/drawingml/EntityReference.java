/*
 * Holds an entity reference read from XML, made of an entity type code and an entity id.
 * readAttributes fills both from the start tag's attributes and decodes the type through
 * EntityTypeCodec. parseContent skips every child element. writeElement emits the two values again
 * as child elements named entityType and entityId. The id is required when writing, while the type
 * falls back to zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class EntityReference extends XmlElementBase {
    /**
     * Type code as returned by EntityTypeCodec.parse; zero after initDefaults and whenever no
     * entityType attribute is read.
     */
    private int entityType;
    /**
     * Stays null unless an entityId attribute is read, and writeElement asserts that it is
     * non-null.
     */
    private String entityId;
    /**
     * Index 0 is entityType and index 1 is entityId, matching the case labels in readAttributes; a
     * name not in the table matches no case.
     */
    private static final NameTable attributeNames = new NameTable("entityType",
            "entityId");

    @Override
    protected void parseContent(XmlReader reader) {
        // The start tag's name, kept so the loop can stop at the end tag with the same name.
        String startName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no content and no end tag to wait for, so only its attributes
        // count.
        if (reader.isEmptyElement()) {
            return;
        }
        // skipped lets the loop test again right after a skipElement call, even when the reader no
        // longer reports child nodes.
        boolean skipped = false;
        // node type 15 closes an element, node type 1 opens one
        while ((skipped && !reader.isEndOfNode() || reader.hasChildNodes()) && (!((reader.getNodeType()) == 15)
                || !((StringHelper.equals(reader.getName(), startName))))) {
            skipped = false;
            if ((reader.getNodeType()) == 1) {
                // The lookup uses the qualified name, but the switch has only a default branch, so
                // each child element is skipped whatever its name.
                switch (attributeNames.indexOf(reader.getName())) {
                    default: { 
                        reader.skipElement();
                        skipped = true;
                        break; 
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes named exactly xmlns are passed over; all others are matched by local
            // name, and unknown ones are ignored.
            if (!("xmlns".equals(reader.getAttributeName()))) {
                switch (attributeNames.indexOf(readLocalName(reader))) {
                    case 0: { // entityType
                        entityType = EntityTypeCodec.parse(reader.getAttributeValue());
                        break; 
                    }
                    case 1: { // entityId
                        entityId = reader.getAttributeValue();
                        break; 
                    }
                }
            }
        }
        // Returns the reader from the attribute list to the element node so parseContent can test
        // it for emptiness and children.
        reader.moveToContent();
    }

    // <summary>
    // Initializes a new instance of the <c>EntityReference</c> class.
    // </summary>
    // <param name="reader">XML element reader.</param>
    public EntityReference(XmlReader reader) {
        initFromReader(reader);
    }

    // <summary>
    // Initializes a new instance of the <c>EntityReference</c> class.
    // </summary>
    public EntityReference() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only the type gets a value here; entityId is left null.
        entityType = 0;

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
        // The type is written before the id check, so it is emitted even when it is still zero.
        writer.writeElementString("entityType", EntityTypeCodec.format(entityType));
        // Example: an instance made with the no-argument constructor never reads an attribute, so
        // entityId is null and this assertion gets a false condition.
        Trace.assertTrueWithMessage(entityId != null, "Required property \"EntityId\" is uninitialized.");

        writer.writeElementString("entityId", entityId);
        writer.writeEndElement();

    }

    /**
     * Delegate that hands an existing element to its parent.
     */
    public abstract static class SetDelegate extends Delegate {
    }

    /**
     * Delegate that creates a new element in its parent.
     */
    public abstract static class AddDelegate extends Delegate {
    }
}
