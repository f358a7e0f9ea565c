/*
 * Maps an element carrying two string attributes, a database name and a query name, to fields and
 * back. Parsing stores the attributes and then skips every child element up to the element's own
 * end tag. writeElement emits both attributes and no content.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DatabaseQuery extends XmlElementBase
{
    private String databaseName;
    private String queryName;

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:database-name", "table:query-name"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // This is saved before the attributes are read so the matching end tag can be recognised
        // later.
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After skip(), the node the reader stopped on is examined without another read();
        // otherwise read() advances, and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // With no case besides default, every child element is discarded along with its
                // subtree.
                switch (DatabaseQuery.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipFlag = true;
                        break;
                }
            }
            else {
                // Non-element nodes such as text or comments are ignored. Only this element's own
                // end tag ends the loop.
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), currentElementName)) {
                    break;
                }
                continue;
            }
        }
    }
    
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Matching uses the prefixed name, so only the table: prefix as written is recognised.
            // Other attributes are dropped, and a repeated attribute keeps its last value.
            switch (DatabaseQuery.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.databaseName = reader.getValue();
                    continue;
                }
                case 1:
                    this.queryName = reader.getValue();
                    continue;
            }
        }
        // The reader returns to the element node so parseContent's isEmptyElement check refers to
        // the element, not to an attribute.
        reader.moveToElement();
    }
    
    public DatabaseQuery(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public DatabaseQuery() {
        this.initEmpty();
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
    public void writeElement(final String elementName, final XmlWriter writer, final String parentNamespace) {
        writer.writeStartElement(elementName, parentNamespace, null);
        // Both attributes are written without a null check, whether or not they were present when
        // parsed.
        writer.writeAttributeString("table:database-name", this.databaseName);
        writer.writeAttributeString("table:query-name", this.queryName);
        writer.writeEndElement();
    }
    
}
