/*
 * Reads and writes an element whose only recognised children are table-column entries.
 * parseContent reads through the children until it meets this element's own end tag; it builds a
 * TableColumn2 for each table-column child and appends it to columns, and skips every other child.
 * writeElement writes the outer element with the caller's prefix and name, then writes each stored
 * column as table:table-column in the order it was read. The columns list comes from initDefaults
 * and must exist before parsing adds to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class TableColumnsElement extends XmlElementBase {
    /**
     * Columns in document order, with repeats kept as separate entries; the list is empty but not
     * null after initDefaults.
     */
    private ResizableList<TableColumn2> columns;
    private TableColumn2.AddColumnDelegate addColumnDelegate;
    private TableColumn2.AppendColumnDelegate appendColumnDelegate;

    @Override
    protected void parseContent(XmlReader xr) {
        // Remembered so that only the end tag with this element's local name stops the loop.
        String localName = xr.getLocalName();
        readAttributes(xr);
        // An empty element like this has no columns to read.
        if (xr.isEmptyElement()) {
            return;
        }

        // Becomes true right after skipElement, so the following check looks at the current node
        // with isEnd and does not call hasNext first.
        boolean continueRead = false;
        while ((continueRead && !xr.isEnd()) || (xr.hasNext())) {
            continueRead = false;
            // node type 15 is the end element, 1 is a start element
            if (xr.getNodeType() == 15 && StringHelper.equals(xr.getLocalName(), localName)) {
                break;
            }
            if (xr.getNodeType() == 1) {
                // Only index 0, table-column, is recognised; indexOf for any other local name
                // leads to default.
                switch (elementNames.indexOf(xr.getLocalName())) {
                    case 0:
                        TableColumn2 column = new TableColumn2(xr);
                        columns.addItem(column);
                        break;
                    default:
                        // Unknown children are skipped with all of their content and are not kept
                        // for writing.
                        xr.skipElement();
                        continueRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xr) {
    }

    public TableColumnsElement(XmlReader xr) {
        initFromReader(xr);
    }

    public TableColumnsElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // parseContent depends on this list already existing when it appends columns.
        columns = new ResizableList<TableColumn2>();
    }


    @Override
    protected void initDelegates() {
        // Both delegates just return a fixed identifier string, and this class does not call them.
        addColumnDelegate = new TableColumn2.AddColumnDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableHeaderColumnsElementData.AddTableColumnInternal()";
            }
        };
        appendColumnDelegate = new TableColumn2.AppendColumnDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableHeaderColumnsElementData.AppendTableColumnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableColumnElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        xw.writeStartElement(prefix, localName, null);
        {
            // Columns are written in list order, so their order in the output matches the order
            // they were read.
            Iterator iterator = columns.iterator();
            try {
                while (iterator.hasNext()) {
                    TableColumn2 column = (TableColumn2) iterator.next();
                    column.writeElement("table", xw, "table-column");
                }
            } finally {
                // The iterator is disposed in finally whenever it implements Disposable, so this
                // also runs if a column write throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        xw.writeEndElement();
    }

    private static final NameTable elementNames = new NameTable("table-column");
}
