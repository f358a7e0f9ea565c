/*
 * Holds a list of connection elements that are read from or written as cxn children. parseContent
 * builds a ConnectionElement for each cxn child in document order and skips all other children.
 * writeElement writes each one back as dgm:cxn inside the container. The connectionApplier
 * delegate lets outside code append a ConnectionElement it built itself, through addConnection, to
 * the same list that parsing fills, and CxnListAdder is the delegate type DataModelParser uses to
 * create this container.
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

public class CxnListParser extends XmlElementBase {
    /**
     * Insertion-ordered list shared by parseContent, addConnection, writeElement and
     * getConnections.
     */
    private ResizableList<ConnectionElement> connections;
    private ConnectionElement.ConnectionAdder connectionAdder;
    private ConnectionElement.ConnectionApplier connectionApplier;
    private static final NameTable NAMES = new NameTable("cxn");

    @Override
    protected void parseContent(XmlReader reader) {
        // Used to stop at this element's own end tag rather than a nested one.
        String startName = reader.getName();

        readAttributes(reader);
        if (reader.isEmpty()) { return; }

        // Node types: 1 is an element start, 15 is an element end.
        boolean skipRead = false;
        // When skipRead is set and the reader is not on an end element, the reader already stands
        // on the next node after skip(), so hasNextChild is not called.
        while ((skipRead && !reader.isEndElement() || reader.hasNextChild())
            && (reader.getNodeType() != 15
                || !StringHelper.equals(reader.getName(), startName))) {
            skipRead = false;
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            // ConnectionElement reads the whole cxn element itself.
                            ConnectionElement connection = new ConnectionElement(reader);
                            this.connections.addItem(connection);
                            break;
                        }
                    default:
                        // skip() already moves to the next node, so no read is needed
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public CxnListParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public CxnListParser() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Created here so the list exists before parsing or addConnection appends to it.
        this.connections = new ResizableList<ConnectionElement>();
    }

    @Override
    protected void initDelegates() {
        // Only an identifier is supplied; no create method is overridden here.
        this.connectionAdder = new ConnectionElement.ConnectionAdder() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnListElementData.AddCxnInternal()"; }
        };
        // Forwards applyConnection to addConnection; getDelegateId returns a fixed identifier
        // string.
        this.connectionApplier = new ConnectionElement.ConnectionApplier() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnListElementData.AppendCxnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnElementData)"; }

            @Override
            public void applyConnection(ConnectionElement data) {
                CxnListParser.this.addConnection(data);
            }
        };
    }

    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The container uses the caller's prefix and name, while its children always use dgm and
        // cxn.
        writer.writeStartElement(prefix, localName, null);

        {
            Iterator<ConnectionElement> iterator = this.connections.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ConnectionElement item = iterator.next();
                    item.writeElement("dgm", writer, "cxn");
                }
            }
            finally {
                // Disposes the iterator in finally only when it implements Disposable.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        writer.writeEndElement();
    }

    public final ConnectionElement.ConnectionApplier getConnectionApplier() {
        return this.connectionApplier;
    }

    private void addConnection(ConnectionElement connection) {
        // The argument is appended as given, with no check on it.
        this.connections.addItem(connection);
    }

    public final ConnectionElement[] getConnections() {
        return this.connections.toArray(new ConnectionElement[0]);
    }

    public abstract static class CxnListSetter extends Delegate {
    }

    public abstract static class CxnListAdder extends Delegate {
        public abstract CxnListParser create();
    }
}
