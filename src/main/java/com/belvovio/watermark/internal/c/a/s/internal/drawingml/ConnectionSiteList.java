/*
 * Holds an ordered list of connection sites that it reads from and writes back to XML. Reading
 * walks the element's children, builds a ConnectionSite from each cxn child and skips every other
 * child. Writing emits the start tag, then one a:cxn child per stored site in list order, then the
 * end tag. One list, created in initDefaults, is shared by the parser, the cxnFactory delegate,
 * writeElement and getConnectionSites, so it must exist before any of them run.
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

public class ConnectionSiteList extends AnimationElement {
    /**
     * Keeps sites in the order they were parsed or added, and writeElement emits them in that same
     * order.
     */
    private ResizableList<ConnectionSite> connectionSites;
    private ConnectionSite.Factory cxnFactory;
    private ConnectionSite.Setter cxnAppender;
    private static final NameTable cxnKeys;

    static {
        // A single-entry lookup: index 0 means a cxn child, and any other result goes to the skip
        // branch.
        cxnKeys = new NameTable(new String[]{"cxn"});
    }

    @Override
    protected void parseContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        this.parseAttributes(xmlReader);
        // A self-closing element has no children, so the read loop must not start and move the
        // reader past this element.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so read() is only called otherwise.
        while (skipped && !xmlReader.isEof() || xmlReader.read()) {
            // A node of type 15 whose local name equals the name captured before the attributes
            // were visited ends the parse, leaving the reader on that node.
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                return;
            }
            skipped = false;
            // Only nodes of type 1 reach the name switch; every other node type is passed over
            // without skipping.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (ConnectionSiteList.cxnKeys.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // The ConnectionSite constructor is handed the reader positioned on the cxn
                    // child; duplicates are all kept, so two cxn children give two list entries.
                    final ConnectionSite connectionSite = new ConnectionSite(xmlReader);
                    this.connectionSites.addItem(connectionSite);
                    continue;
                }
                default: {
                    // An unknown child is skipped together with its whole subtree.
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    private void parseAttributes(final XmlReader xmlReader) {
    }

    public ConnectionSiteList(final XmlReader xmlReader) {
        this.initFromReader(xmlReader);
    }

    public ConnectionSiteList() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // This is the only place the list is created; parseContent and addConnectionSite would
        // fail on a null list if this had not run first.
        this.connectionSites = new ResizableList<ConnectionSite>();
    }

    @Override
    protected void initDelegates() {
        this.cxnFactory = new ConnectionSite.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ConnectionSiteListElementData.AddCxnInternal()";
            }

            @Override
            public ConnectionSite create() {
                return ConnectionSiteList.this.addConnectionSite();
            }
        };
        this.cxnAppender = new ConnectionSite.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ConnectionSiteListElementData.AppendCxnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ConnectionSiteElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        final Iterator<ConnectionSite> iterator = this.connectionSites.getEnumerator();
        try {
            while (iterator.hasNext()) {
                // Each site is written with the fixed prefix a and name cxn, whatever prefix and
                // name the list itself was written with.
                iterator.next().writeElement("a", xmlWriter, "cxn");
            }
        } finally {
            // This runs even if a site's write throws, so a disposable enumerator is released on
            // both paths.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    public final ConnectionSite.Factory getCxnFactory() {
        return this.cxnFactory;
    }

    /**
     * Backs cxnFactory: the new, empty site is already in the list when it is returned, so the
     * caller fills it in place and it is included in the next write.
     */
    private ConnectionSite addConnectionSite() {
        final ConnectionSite connectionSite = new ConnectionSite();
        this.connectionSites.addItem(connectionSite);
        return connectionSite;
    }

    public final ConnectionSite[] getConnectionSites() {
        // Returns the sites as an array in list order.
        return this.connectionSites.toArray(new ConnectionSite[0]);
    }

    public abstract static class ConnectionSiteListFactory extends Delegate {
        public abstract ConnectionSiteList create();
    }

    public abstract static class ConnectionSiteListDelegate extends Delegate {
    }
}
