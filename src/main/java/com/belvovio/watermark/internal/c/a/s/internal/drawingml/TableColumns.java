/*
 * Holds a count attribute and an ordered list of TableColumn children. parseContent reads the
 * count and builds a TableColumn for every tableColumn child, skipping other children.
 * addTableColumnCallback lets callers append a fresh, empty TableColumn to the same list.
 * writeElement emits count when it is set and then every column in list order under the "ssml"
 * prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class TableColumns extends XmlElementBase {
    /**
     * An unsigned 32-bit value held in a long, where 0xFFFFFFFF means unset.
     */
    private long count;
    private ResizableList<TableColumn> tableColumns;
    private TableColumn.TableColumnFactory addTableColumnCallback;
    private TableColumn.TableColumnHandler appendTableColumnCallback;

    /**
     * "tableColumn" at position 0 is the child name and "count" at position 1 is the attribute
     * name; each switch acts only on its own position.
     */
    private static final NameTable attributeKeys;

    @Override
    protected void parseContent(XmlReader reader) {
        String initialName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isNextElementRead = false;

        while (isNextElementRead && !reader.isEndOfElement() || reader.hasNextChild()) {
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), initialName)) {
                break;
            }

            isNextElementRead = false;

            if (reader.getEventType() == 1) {
                // Each TableColumn constructor consumes its child from the reader, so columns are
                // stored in document order.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        TableColumn item = new TableColumn(reader);
                        tableColumns.addItem(item);
                        break;

                    default:
                        // Any other child is skipped whole, including an element named count
                        // (position 1).
                        reader.skipElement();
                        isNextElementRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeKeys.indexOf(readLocalName(reader))) {
                case 1:
                    // Masked to 32 bits: for example, a parsed 3 stays 3, while a result whose low
                    // 32 bits are all set reads as the unset marker.
                    count = LongConverter.toLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                default:
                    // continue and break have the same effect here, since nothing follows the
                    // switch inside the loop.
                    continue;
            }
        }

        reader.finishAttributes();
    }


    public TableColumns(XmlReader reader) {
        super();
        initFromReader(reader);
    }


    public TableColumns() {
        super();
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        // Starts unset, so writeElement leaves count out until readAttributes or setCount gives it
        // another value.
        count = 0xFFFFFFFFL;
        tableColumns = new ResizableList<com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumn>();
    }

    @Override
    protected void initDelegates() {
        // Factory delegate: newTableColumn creates an empty column through addTableColumn and
        // returns it for the caller to fill, while appendTableColumnCallback only carries its
        // identifying string.
        addTableColumnCallback = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumn.TableColumnFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnsElementData.AddTableColumnInternal()";
            }

            @Override
            public TableColumn newTableColumn() {
                return addTableColumn();
            }
        };
        appendTableColumnCallback = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumn.TableColumnHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnsElementData.AppendTableColumnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnElementData)";
            }
        }
        ;
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String tag) {

        writer.writeStartElement(prefix, tag, null);

        // Compares only the low 32 bits, so setCount(-1) counts as the unset marker and count is
        // omitted.
        if ((count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("count", LongConverter.fromLong(count));
        }

        {
            Iterator m_Enum = tableColumns.getEnumerator();

            try {
                while (m_Enum.hasNext()) {
                    ((TableColumn) m_Enum.next()).writeElement("ssml", writer, "tableColumn");
                }
            } finally {
                if (TypeUtils.isInstanceOf(m_Enum, Disposable.class)) {
                    ((Disposable) m_Enum).dispose();
                }
            }

        }

        writer.writeEndElement();
    }

    /**
     * Hands out the factory built in initDelegates; columns made through it are written by
     * writeElement like parsed ones.
     */
    public final TableColumn.TableColumnFactory getAddTableColumnCallback() {
        return addTableColumnCallback;
    }

    private TableColumn addTableColumn() {

        TableColumn retVal = new TableColumn();
        // Appended at the end, after any parsed or earlier added columns.
        tableColumns.addItem(retVal);
        return retVal;
    }

    /**
     * Stores the value unmasked; writeElement applies the 32-bit mask only for its unset check.
     */
    public final void setCount(long newVal) {
        count = newVal;

    }

    static {

        attributeKeys = new NameTable
                (
                        new String[]
                                {
                                        "tableColumn",
                                        "count"
                                }
                );
    }
}
