/*
 * Reads and writes one database row-select element. parseContent takes the table name, table type,
 * database, condition and row-number attributes from the start tag. It then walks the children,
 * keeping a connection-resource child as an HrefElement and skipping every other child.
 * writeElement emits the same attributes and child, leaving out optional values that still hold
 * their defaults. One NameTable serves both the child name (index 0) and the attributes (indices 1
 * to 5).
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DatabaseRowSelectElement extends XmlElementBase
{
    private String tableName;
    private int tableType;
    private String databaseName;
    private String condition;
    /**
     * Held as a long so the full unsigned 32-bit range fits; 0xFFFFFFFF marks the row number as
     * absent, and writeElement leaves the attribute out while it holds that value.
     */
    private long rowNumber;
    private HrefElement connectionResource;
    private HrefElement.DelegateGetter addResourceDelegate;
    private HrefElement.DelegateSetter setResourceDelegate;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before the attributes are read so the loop can recognise this element's own end
        // tag among the nodes that follow.
        final String rootName = reader.getName();
        readAttributes(reader);
        // A self-closing tag ends here, with only its attributes set.
        if (reader.isEmptyElement()) return;

        // The loop condition short-circuits: while isSkipped is true it does not call read(),
        // which would step over the node that skip() already landed on.
        boolean isSkipped = false;
        // after a skip the reader already stands on the next node
        while ((isSkipped && !reader.isEof()) ||
               reader.read())
        {
            // check end of root element (node type 15)
            if (reader.getNodeType() == 15 &&
                StringHelper.equals(reader.getName(), rootName))
                break;

            isSkipped = false;
            // only element nodes (node type 1) are handled
            if (reader.getNodeType() != 1) continue;

            // Children are matched by local name, so any prefix on connection-resource is
            // accepted.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    connectionResource = new HrefElement(reader);
                    break;
                case -1:
                default:
                    // Unknown children are skipped together with their whole subtree.
                    reader.skip();
                    isSkipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            final String prefix = reader.getPrefix();
            if ("xmlns".equals(prefix)) continue;

            // Attributes are matched by qualified name against indices 1 to 5; xmlns declarations
            // and unknown names leave the fields unchanged.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 1: tableName = reader.getValue(); break;
                case 2: tableType = CommandKind.parse(reader.getValue()); break;
                case 3: databaseName = reader.getValue(); break;
                case 4: condition = reader.getValue(); break;
                // Only the low 32 bits are kept. For example, "7" gives 7, while a value whose low
                // 32 bits are all ones equals the absent marker and is dropped on write.
                case 5: rowNumber = LongConverter.parse(reader.getValue()) & 0xFFFFFFFFL; break;
                case -1: break;
            }
        }
        // Returns the reader from the last attribute to the element, so parseContent's
        // isEmptyElement test reports on the element itself.
        reader.moveToElement();
    }

    public DatabaseRowSelectElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public DatabaseRowSelectElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        tableType = 0;
        // The row number starts as the absent marker, so text:row-number is omitted unless a value
        // was parsed.
        rowNumber = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates()
    {
        // Both delegate objects carry no behaviour beyond returning a fixed identifier string.
        addResourceDelegate = new HrefElement.DelegateGetter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextDatabaseRowSelectAttlistElementData.AddConnectionResourceInternal()";
            }
        };
        setResourceDelegate = new HrefElement.DelegateSetter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextDatabaseRowSelectAttlistElementData.SetConnectionResourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ConnectionResourceElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // Attributes are written in a fixed order; table type 0, null strings and the absent row
        // number are left out, while the table name is always passed to the writer.
        writer.writeStartElement(prefix, name, null);

        writer.writeAttributeString("text:table-name", tableName);

        if (tableType != 0)
            writer.writeAttributeString("text:table-type", CommandKind.format(tableType));

        if (databaseName != null)
            writer.writeAttributeString("text:database-name", databaseName);

        if (condition != null)
            writer.writeAttributeString("text:condition", condition);

        if ((rowNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttributeString("text:row-number", LongConverter.format(rowNumber));

        // The child is always written as form:connection-resource, whatever prefix it had when it
        // was read.
        if (connectionResource != null)
            connectionResource.writeElement("form", writer, "connection-resource");

        writer.writeEndElement();
    }

    private static final NameTable ATTRIBUTE_NAMES =
            new NameTable(
                    "connection-resource",
                    "text:table-name",
                    "text:table-type",
                    "text:database-name",
                    "text:condition",
                    "text:row-number"
            );
}
