/*
 * Collects DataPilotTable entries from "data-pilot-table" children and writes them back in list
 * order. Parsing reads no attributes, builds a DataPilotTable from each matching child through its
 * reader-taking constructor, and skips any other element. Writing wraps the tables in the given
 * element and emits each one as table:data-pilot-table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class DataPilotTables extends AnimationElement {
    private ResizableList<DataPilotTable> tables;
    private DataPilotTable.AddFieldDelegate addDelegate;
    private DataPilotTable.AppendFieldDelegate appendDelegate;
    /**
     * Index 0 is the only handled child name. Lookup uses the local name, so the child's prefix
     * does not affect matching.
     */
    private static final NameTable NAMES = new NameTable(new String[]{"data-pilot-table"});

    public static abstract class AppendFieldDelegate extends Delegate {
    }

    public static abstract class AddFieldDelegate extends Delegate {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no end node to stop the loop, so parsing ends here with the
        // list still empty.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean atLeastOneElement = false;
        // Node type 1 starts a child element, 15 ends this element.
        while (true) {
            // A preceding skip short-circuits the hasPendingContent call, so the node the reader
            // lands on after skipElement is examined directly.
            if ((atLeastOneElement && !reader.isEndReached()) || reader.hasPendingContent()) {
                // Returns only on the end node whose full name equals the one captured on entry.
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                    return;
                }
                atLeastOneElement = false;
                if (reader.getNodeType() == 1) {
                    switch (NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            this.tables.addItem(new DataPilotTable(reader));
                            break;
                        default:
                            // Skips the whole unknown subtree and sets the flag so the following
                            // node is checked without another hasPendingContent call.
                            reader.skipElement();
                            atLeastOneElement = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Stores nothing and leaves the reader on the element node.
     */
    private void readAttributes(XmlReader reader) {
    }

    public DataPilotTables(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPilotTables() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.tables = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.addDelegate = new DataPilotTable.AddFieldDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTablesElementData.AddDataPilotTableInternal()";
            }
        };
        this.appendDelegate = new DataPilotTable.AppendFieldDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTablesElementData.AppendDataPilotTableInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotTableElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);
        // Tables are written in the order they were added, each using the table prefix regardless
        // of nsPrefix.
        Iterator it = this.tables.iterator();
        try {
            while (it.hasNext()) {
                ((DataPilotTable) it.next()).writeElement("table", writer, "data-pilot-table");
            }
        } finally {
            // The finally block disposes a Disposable iterator even when a nested write throws.
            if (TypeUtils.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        writer.writeEndElement();
    }

    public static abstract class DataPilotTablesAdder extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class DataPilotTablesSetter extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
