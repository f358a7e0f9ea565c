/*
 * Reads and writes one XML element whose data sits entirely in three attributes: a name string, an
 * id string and an integer type code that EntityTypeCodec converts to and from text. Parsing goes
 * through parseContent, which calls readAttributes first and then walks the child nodes. The name
 * table matches no child element, so every child subtree is skipped. Writing emits the start tag,
 * all three attributes and the end tag. The name and id are required, and Trace checks that each
 * is non-null before it is written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GeoHierarchyEntityElement extends XmlElementBase
{
    /**
     * readAttributes switches on the position indexOf returns, so these strings must stay in this
     * order: 0 fills entityName, 1 fills entityId and 2 fills entityType.
     */
    private static final NameTable NAMES = new NameTable("entityName", "entityId", "entityType");
    private String entityName;
    private String entityId;
    private int entityType;
    
    @Override
    protected void parseContent(XmlReader reader)
    {
        // The root's local name is taken before anything moves the reader, so the loop below can
        // stop at this element's own end tag.
        String rootName = reader.getLocalName();
        readAttributes(reader);
        if(reader.isEmptyElement()) return;
        // After skip() the reader already stands on the next node, so read() is not called again
        boolean skipped = false;
        // Example: for <x><y/></x> the loop reads <y/>, skips it and then stops on the end node
        // (type 15) named x. If the document ends first, read() returns false and the loop ends
        // too.
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
        {
            skipped = false;
            // Only element starts (node type 1) reach the switch; text, whitespace and other nodes
            // are passed over.
            if (reader.getNodeType() != 1) continue;
            String elementName = reader.getLocalName();
            switch (NAMES.indexOf(elementName))
            {
                // No child name matches, so every child element is skipped as a whole subtree.
                default:
                    reader.skip();
                    skipped = true;
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Attributes with the xmlns prefix declare namespaces, so they are not treated as
            // data.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            String name = readLocalName(reader);
            switch (NAMES.indexOf(name))
            {
                case 0:
                    entityName = reader.getValue();
                    break;
                case 1:
                    entityId = reader.getValue();
                    break;
                case 2:
                    entityType = EntityTypeCodec.parse(reader.getValue());
                    break;
            }
        }
        // This puts the reader back on the element node, so the isEmptyElement and read() calls in
        // parseContent act on the element and not on its last attribute.
        reader.moveToElement();
    }

    public GeoHierarchyEntityElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public GeoHierarchyEntityElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // When the entityType attribute is absent, type code 0 is kept, and it is still written
        // out.
        entityType = 0;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(final String prefix, XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        Trace.assertTrueWithMessage(entityName != null, "Required property \"EntityName\" is uninitialized.");
        writer.writeAttribute("entityName", entityName);
        Trace.assertTrueWithMessage(entityId != null, "Required property \"EntityId\" is uninitialized.");
        writer.writeAttribute("entityId", entityId);
        // Unlike the two strings, entityType has no check and is always written, including the
        // default 0.
        writer.writeAttribute("entityType", EntityTypeCodec.format(entityType));
        writer.writeEndElement();
    }
    public static abstract class GeoHierarchyEntitySetter extends Delegate
    {
    }

    public static abstract class AddDelegate extends Delegate
    {
    }

    public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
