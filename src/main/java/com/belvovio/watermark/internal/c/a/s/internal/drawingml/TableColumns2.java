/*
 * Reads and writes a block of table columns that holds only single column elements, kept in
 * document order. parseContent builds a TableColumn2 for each child whose local name is
 * table-column and skips everything else. writeElement writes the stored columns back in the same
 * order, each with the table prefix and the table-column name. The element has no attributes of
 * its own, so parseAttributes reads none.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TableColumns2 extends XmlElementBase {
    /**
     * Columns in the order they were read; writeElement writes them back in this order.
     */
    private ResizableList<TableColumn2> columns;
    private TableColumn2.AddColumnDelegate addColumnDelegate;
    private TableColumn2.AppendColumnDelegate appendColumnDelegate;
    /**
     * Holds a single entry, so indexOf yields 0 only for table-column.
     */
    private static final NameTable columnKey = new NameTable("table-column");
    @Override
    protected void parseContent(XmlReader reader)
    {
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) { return ; }

        // After a skip the reader already stands on the next node, so it is only advanced otherwise.
        for(boolean exit = false; (exit && !reader.isClosed() || reader.isContinuing()) && (reader.getNodeType() !=  15 || !StringHelper.equals(reader.getName(),name));){
            exit = false;
            if (reader.getNodeType() !=  1) { continue; }
            // Columns are matched by local name, so any prefix on the child element is accepted.
            switch(columnKey.indexOf(reader.getLocalName()))
            {
                case 0:
                    // The column parses its own attributes and content in its constructor.
                    TableColumn2 column = new TableColumn2(reader);
                    columns.addItem(column);
                    break;

                default:
                    reader.skipElement();
                    exit = true;
                    break;
            }
        }
    }

    /**
     * Left empty, so no attribute of this element is stored.
     */
    private void parseAttributes(XmlReader reader)
    {
    }

    public TableColumns2(XmlReader reader)
    {
        initFromReader(reader);
    }

    public TableColumns2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        columns = new ResizableList<TableColumn2>();
    }

    @Override
    protected void initDelegates()
    {
        // Each delegate overrides only getDelegateId and returns a fixed identifier string.
        addColumnDelegate = new TableColumn2.AddColumnDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableColumnsElementData.AddTableColumnInternal()";
            }
        };
        appendColumnDelegate = new TableColumn2.AppendColumnDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableColumnsElementData.AppendTableColumnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableColumnElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String localPrefix, XmlWriter writer, String key)
    {
        writer.writeStartElement(localPrefix, key, null);
        Iterator<TableColumn2> internalIterator = columns.iterator();

        try
        {
            while (internalIterator.hasNext())
            {
                TableColumn2 item = null;
                item = internalIterator.next();
                // The element name is fixed rather than taken from a stored key, because every
                // item in columns is a single column.
                item.writeElement("table", writer, "table-column");
            }
        }
        finally
        {
            // As in the other writers, the iterator is released in finally when it implements
            // Disposable.
            if (TypeUtils.isInstance(internalIterator, Disposable.class)) {((Disposable)internalIterator).dispose();}
        }

        writer.writeEndElement();
    }
}
