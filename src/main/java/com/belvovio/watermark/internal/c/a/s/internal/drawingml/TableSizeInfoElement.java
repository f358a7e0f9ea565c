/*
 * Reads and writes an element whose three integer attributes are table:column, table:row and
 * table:table; CellContentDeletionElement uses it for its cell-address child. readAttributes
 * parses each value with LongConverter.parseInt, and parseContent skips every child node.
 * writeElement writes all three attributes every time, so a missing attribute comes back as 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TableSizeInfoElement extends XmlElementBase {
    /**
     * There are no defaults, so each count stays at Java's 0 unless its attribute is read.
     */
    private int columnCount;
    private int rowCount;
    private int tableCount;

    public static abstract class AddDelegate extends Delegate {
    }

    public static abstract class SetDelegate extends Delegate {
    }

    private static final NameTable ATTRIBUTE_NAMES;

    static {
        // Only attribute qualified names are listed, so no child element ever matches.
        ATTRIBUTE_NAMES = new NameTable("table:column", "table:row",
                "table:table");
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        boolean unknownElement = false;
        String localName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // Returning for an empty element keeps the loop from reading past it into its siblings.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        while (unknownElement && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 with this element's name ends its content
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), localName)) {
                break;
            }
            unknownElement = false;

            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            // Every child is skipped whole, and the flag lets the loop test the node skip() left
            // behind.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {

                default:
                    xmlReader.skip();
                    unknownElement = true;
                    continue;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // Only names that carry the literal 'table' prefix match; other attributes are
            // ignored.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                case 0: {
                    columnCount = LongConverter.parseInt(xmlReader.getValue());
                    break;
                }
                case 1: {
                    rowCount = LongConverter.parseInt(xmlReader.getValue());
                    break;
                }
                case 2: {
                    tableCount = LongConverter.parseInt(xmlReader.getValue());
                    break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public TableSizeInfoElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public TableSizeInfoElement() {
        initEmpty();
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
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // All three counts are written with no check, so, for example, an input that has only
        // table:row="4" is written back with column and table set to 0.
        xmlWriter.writeAttributeString("table:column", LongConverter.formatInt(columnCount));
        xmlWriter.writeAttributeString("table:row", LongConverter.formatInt(rowCount));
        xmlWriter.writeAttributeString("table:table", LongConverter.formatInt(tableCount));
        xmlWriter.writeEndElement();
    }

}
