/*
 * Maps an element with a database name and a database table name, both kept as raw strings, to
 * fields and back. Parsing reads those two attributes and then skips every child element until the
 * matching end tag. writeElement writes both attributes unconditionally and writes no content.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DatabaseTable extends XmlElementBase
{
    private String databaseName;
    private String databaseTableName;

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:database-name", "table:database-table-name"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // Saved before readAttributes moves the reader, so the end tag can be matched later.
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After skip(), the loop examines the node the reader landed on without another read();
        // otherwise read() advances, and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // There is no case besides default, so each child element is discarded with its
                // subtree.
                switch (DatabaseTable.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipFlag = true;
                        break;
                }
            }
            else {
                // Text, comments and other node types are ignored. Only this element's own closing
                // tag ends the loop.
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
            // The lookup uses the prefixed name, so the table: prefix must appear exactly as
            // written. Other attributes are ignored, and a repeated attribute keeps its last
            // value.
            switch (DatabaseTable.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.databaseName = reader.getValue();
                    continue;
                }
                case 1:
                    this.databaseTableName = reader.getValue();
                    continue;
            }
        }
        // The reader is put back on the element so the isEmptyElement test that follows applies to
        // it.
        reader.moveToElement();
    }
    
    public DatabaseTable(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public DatabaseTable() {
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
        // Neither attribute has a null check; both are written whether or not parsing found them.
        writer.writeAttributeString("table:database-name", this.databaseName);
        writer.writeAttributeString("table:database-table-name", this.databaseTableName);
        writer.writeEndElement();
    }
    
}
