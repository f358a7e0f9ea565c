/*
 * Maps an element that wraps two child elements, a dde-source and a table, each parsed into its
 * own object. Parsing ignores the element's attributes, hands each recognised child to its class's
 * reader constructor, and skips all other children. writeElement writes the two children in a
 * fixed order, source first and then table, whatever order they had in the input.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DdeSourceTable extends XmlElementBase
{
    private DdeSource sourceTable;
    private TableElement table;

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("dde-source", "table"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After skip(), the current node is processed without calling read(); otherwise read()
        // advances, and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so their prefixes do not affect the lookup.
                switch (DdeSourceTable.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // If the child appears more than once, each occurrence replaces the
                        // previous object, so the last one is kept.
                        this.sourceTable = new DdeSource(reader);
                        continue;
                    }
                    case 1: {
                        // The loop calls read() next, so the child constructor is expected to stop
                        // on the child's last node.
                        this.table = new TableElement(reader);
                        continue;
                    }
                    default: {
                        reader.skip();
                        skipFlag = true;
                        continue;
                    }
                }
            }
            else {
                // Only this element's own end tag stops parsing; other node types are passed over.
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), currentElementName)) {
                    break;
                }
                continue;
            }
        }
    }
    
    /**
     * Nothing is read, so attributes on this element are not kept.
     */
    private void readAttributes(final XmlReader reader) {
    }
    
    public DdeSourceTable(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public DdeSourceTable() {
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
        // Empty children are created here because writeElement calls methods on both fields
        // without checking them for null.
        this.sourceTable = new DdeSource();
        this.table = new TableElement();
    }
    
    @Override
    public void writeElement(final String elementName, final XmlWriter writer, final String parentNamespace) {
        writer.writeStartElement(elementName, parentNamespace, null);
        // The source child is written before the table child, matching the field order rather than
        // the input order.
        this.sourceTable.writeElement("office", writer, "dde-source");
        this.table.writeElement("table", writer, "table");
        writer.writeEndElement();
    }
    
    public abstract static class DdeSourceBase extends Delegate
    {
    }
    
    public abstract static class DdeTableBase extends Delegate
    {
    }

    public static abstract class AddDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
