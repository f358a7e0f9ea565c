/*
 * Reads and writes an element whose only recognised children are schemaRef entries. parseContent
 * walks the child nodes, turns each schemaRef into a SchemaRef kept in an ordered list and skips
 * any other element. writeElement emits that list back out under the "ds" prefix. The factory
 * delegate adds entries after construction by appending a new empty SchemaRef to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class DatastoreSchemaRefsParser extends XmlElementBase {

    public abstract static class SchemaRefAppender extends Delegate {

    }

    public abstract static class SchemaRefCreator extends Delegate {

        public abstract DatastoreSchemaRefsParser create();

    }

    /**
     * Parsing, addSchemaRef and writeElement all use this list. Entries stay in the order they
     * were appended, and writeElement writes them in that order.
     */
    private ResizableList<SchemaRef> schemaRefs;

    private SchemaRef.Factory addSchemaRefCreator;
    private SchemaRef.Appender appendSchemaRefAppender;

    /**
     * "schemaRef" sits at index 0 and is the only entry. Any child whose local name falls to the
     * default branch is skipped.
     */
    private static final NameTable names = new NameTable(
        "schemaRef"
    );

    private void readAttributes(XmlReader reader) {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are read so the loop can spot this element's own end tag.
        // End tags with other names, such as those of nested elements, are passed over.
        String localName = reader.getName();

        this.readAttributes(reader);

        // A self-closing element has no children and no end tag to wait for, so parsing ends here
        // and the list stays empty.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean bFailed = false;

        // After an unknown element is skipped, bFailed lets this pass go on without first calling
        // hasNextNode, as long as the reader is not at an element end. The || short-circuits, so
        // hasNextNode is not called in that case.
        while ((bFailed && !reader.isAtElementEnd()) || reader.hasNextNode()) {
            bFailed = false;
            // node type 15 is an end element
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getName(), localName)) break;
                continue;
            }

            // node type 1 is an element
            if (reader.getNodeType() != 1) continue;
            switch (names.getIndex(reader.getLocalName())) {
                case 0:
                    this.schemaRefs.addItem(new SchemaRef(reader));
                    break;
                default:
                    reader.skipElement();
                    bFailed = true;
                    break;
            }
        }
    }

    public DatastoreSchemaRefsParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public DatastoreSchemaRefsParser() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both parseContent and addSchemaRef append to this list, so it must exist before either
        // of them runs.
        this.schemaRefs = new ResizableList<SchemaRef>();
    }

    @Override
    protected void initDelegates() {
        // create() forwards to addSchemaRef on this instance through
        // DatastoreSchemaRefsParser.this, so the delegate handed out by getAddSchemaRefCreator
        // adds to this object's list.
        this.addSchemaRefCreator = new SchemaRef.Factory() {
            @Override
            public SchemaRef create() {
                return DatastoreSchemaRefsParser.this.addSchemaRef();
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ds_CT_DatastoreSchemaRefsElementData.AddSchemaRefInternal()";
            }
        };
        this.appendSchemaRefAppender = new SchemaRef.Appender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ds_CT_DatastoreSchemaRefsElementData.AppendSchemaRefInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ds_CT_DatastoreSchemaRefElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Each entry is written with the fixed "ds" prefix and the name "schemaRef", whatever
        // prefix this element was given. The finally block disposes the iterator only when it
        // implements Disposable.
        Iterator iterator = this.schemaRefs.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((SchemaRef) iterator.next()).writeElement("ds", writer, "schemaRef");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final SchemaRef.Factory getAddSchemaRefCreator() {
        return this.addSchemaRefCreator;
    }

    /**
     * Appends a new empty SchemaRef and returns it so the caller can fill it in. It is reached
     * through the factory returned by getAddSchemaRefCreator.
     */
    private SchemaRef addSchemaRef() {
        SchemaRef schemaRef = new SchemaRef();
        this.schemaRefs.addItem(schemaRef);
        return schemaRef;
    }

    public final SchemaRef[] getSchemaRefs() {
        return this.schemaRefs.toArray(new SchemaRef[0]);
    }


}
