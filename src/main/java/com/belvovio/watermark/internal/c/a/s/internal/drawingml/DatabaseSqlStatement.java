/*
 * Maps an element holding a database name, an SQL statement text and a parse flag to fields and
 * back. Parsing reads the three attributes by prefixed name, then skips every child element until
 * the element's own end tag. writeElement always writes the two strings, but writes the flag only
 * when it is true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DatabaseSqlStatement extends XmlElementBase
{
    private String databaseName;
    private String sqlStatement;
    /**
     * Defaults to false in initDefaults, and is set only when table:parse-sql-statement is
     * present.
     */
    private boolean parseSqlStatement;

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:database-name", "table:sql-statement", "table:parse-sql-statement"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // This is kept before the attributes are read, for the end-tag check below.
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After skip(), the current node is reused instead of reading; otherwise read() advances,
        // and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // With only a default branch, every child element and its subtree is skipped.
                switch (DatabaseSqlStatement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipFlag = true;
                        break;
                }
            }
            else {
                // Any other node type is ignored. Parsing stops at this element's own closing tag.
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
            // Names are matched with their prefix as written. Unknown attributes are ignored, and
            // repeats overwrite the earlier value.
            switch (DatabaseSqlStatement.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.databaseName = reader.getValue();
                    continue;
                }
                case 1: {
                    this.sqlStatement = reader.getValue();
                    continue;
                }
                case 2:
                    // The text is converted with LongConverter.parseBoolean rather than kept as
                    // text.
                    this.parseSqlStatement = LongConverter.parseBoolean(reader.getValue());
                    continue;
            }
        }
        // The reader goes back to the element so parseContent can test isEmptyElement on it.
        reader.moveToElement();
    }
    
    public DatabaseSqlStatement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public DatabaseSqlStatement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.parseSqlStatement = false;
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
        // Both string attributes are written without a null check, even if they were never read.
        writer.writeAttributeString("table:database-name", this.databaseName);
        writer.writeAttributeString("table:sql-statement", this.sqlStatement);
        // Only true is ever emitted. For example, input with table:parse-sql-statement="false"
        // parses to false and writes no such attribute, the same as input without it.
        if (this.parseSqlStatement) {
            writer.writeAttributeString("table:parse-sql-statement", (this.parseSqlStatement ? "true" : "false"));
        }
        writer.writeEndElement();
    }
    
}
