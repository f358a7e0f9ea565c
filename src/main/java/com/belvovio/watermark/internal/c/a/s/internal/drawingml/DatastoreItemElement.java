/*
 * Reads and writes a data-store item element that carries an item ID attribute and at most one
 * schema-references child. Parsing starts from the inherited initFromReader, which leads into
 * parseContent; parseContent reads the attributes first, then walks the child nodes until it
 * reaches the node that closes this element. Callers building an item in code get the child
 * through the factory from getSchemaRefsFactory rather than by setting it. writeElement emits the
 * element under the fixed "ds" prefix and the custom XML namespace.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/// DataStore item element.
public class DatastoreItemElement extends XmlElementBase {
    // Datastore ID.
    private Guid itemId = new Guid();
    // Schema references.
    private DatastoreSchemaRefsParser schemaRefs;
    /**
     * Handed out by getSchemaRefsFactory; its create() goes through createSchemaRefs, so
     * code-built items can hold only one schemaRefs child.
     */
    private DatastoreSchemaRefsParser.SchemaRefCreator _schemaRefsFactory;
    private DatastoreSchemaRefsParser.SchemaRefAppender _schemaRefsSetter;
    /**
     * One table serves both lookups: index 0 is the schemaRefs child element, matched by local
     * name, and index 1 is the ds:itemID attribute, matched by full name.
     */
    private static final NameTable attributeNames = new NameTable("schemaRefs", "ds:itemID");

    @Override
    protected void parseContent(XmlReader reader) {
        // The opening name is saved before the attribute pass moves the reader, so the loop can
        // tell its own closing node (type 15, same name) from those of nested elements.
        String name = reader.getName();

        parseAttributes(reader);

        // A self-closing element has no children, so only its attributes apply.
        if (reader.isEmptyElement()) return;

        // "read" marks that skip() already moved the reader to the next node
        for (boolean read = false; (read && !reader.isSkipped()) || reader.read(); ) {
            read = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name)) break;

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        // A second schemaRefs child during parsing replaces the first; only
                        // createSchemaRefs refuses a duplicate.
                        schemaRefs = new DatastoreSchemaRefsParser(reader);
                        break;
                    }
                    default:
                    {
                        // Any other child is skipped as a whole, and read is set so the loop
                        // condition does not call read() again unless isSkipped() reports true.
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

            // The lookup uses the full attribute name, so only an attribute spelled exactly
            // ds:itemID sets the ID; any other attribute is ignored and itemId keeps its earlier
            // value.
            switch (attributeNames.indexOf(reader.getName())) {
                case 1:
                {
                    // Parsing replaces the Guid instance, whereas setItemId writes into the one
                    // already held.
                    this.itemId = new Guid(reader.getValue());
                    break;
                }
            }
        }
        reader.finishAttributes();
    }

    public DatastoreItemElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DatastoreItemElement() {

        initEmpty();
    }

    @Override
    protected void initDefaults() {
        Guid.Empty.copyTo(this.itemId);
    }

    @Override
    protected void initDelegates() {
        this._schemaRefsFactory = new DatastoreSchemaRefsParser.SchemaRefCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ds_CT_DatastoreItemElementData.AddSchemaRefsInternal()";
            }

            @Override
            public DatastoreSchemaRefsParser create() {
                return createSchemaRefs();
            }
        };

        this._schemaRefsSetter = new DatastoreSchemaRefsParser.SchemaRefAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ds_CT_DatastoreItemElementData.SetSchemaRefsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ds_CT_DatastoreSchemaRefsElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement("ds", name, "http://schemas.openxmlformats.org/officeDocument/2006/customXml");
        // itemID is written on every call, even when it still holds the empty GUID: the uppercased
        // text from formatGuid is wrapped in braces.
        writer.writeAttribute("ds:itemID", StringHelper.concatAll("{", StringHelper.toUpperCase(LongConverter.formatGuid(this.itemId.toByteArray())), "}"));

        // The child reuses the "ds" prefix whatever prefix the caller passed.
        if (this.schemaRefs != null) this.schemaRefs.writeElement("ds", writer, "schemaRefs");

        writer.writeEndElement();
    }

    public final DatastoreSchemaRefsParser.SchemaRefCreator getSchemaRefsFactory() {
        return this._schemaRefsFactory;
    }

    private DatastoreSchemaRefsParser createSchemaRefs() {
        // A second request through the factory fails instead of overwriting the child created
        // earlier.
        if (this.schemaRefs != null) throw new BaseException("Only one <schemaRefs> element can be added.");

        this.schemaRefs = new DatastoreSchemaRefsParser();
        return this.schemaRefs;
    }

    public final Guid getItemId() {
        return this.itemId;
    }

    public final void setItemId(Guid value) {
        // The field reference is kept and the value is copied into it with copyTo, so getItemId
        // returns the same object before and after the call; a null value fails here.
        value.copyTo(this.itemId);
    }

    public final DatastoreSchemaRefsParser getSchemaRefs() {
        return this.schemaRefs;
    }
}
