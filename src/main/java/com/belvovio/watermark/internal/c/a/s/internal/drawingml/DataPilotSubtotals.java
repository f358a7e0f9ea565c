/*
 * Holds an ordered list of TableFunction entries read from "data-pilot-subtotal" child elements,
 * and writes them back out. Parsing walks the element's children, builds a TableFunction from each
 * matching child and skips every other element. Writing opens the given element, emits each stored
 * function as table:data-pilot-subtotal in list order, and closes it. The list is created in
 * initDefaults and is only appended to here.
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

public class DataPilotSubtotals extends AnimationElement {
    private ResizableList<TableFunction> functions;
    private TableFunction.AddDelegate addDelegate;
    private TableFunction.AppendDelegate appendDelegate;
    /**
     * One-entry lookup table: index 0 means a subtotal child, and any other local name falls to
     * the default branch.
     */
    private static final NameTable NAMES = new NameTable(new String[]{"data-pilot-subtotal"});

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no end node, so the loop's exit test on node type 15 with
        // this name could never fire for it.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean atLeastOneElement = false;
        // Node type 1 starts a child element, 15 ends this element.
        while (true) {
            // After skipElement the flag short-circuits this test, so the reader's current node is
            // examined directly unless the end is reached. Otherwise hasPendingContent decides,
            // and a false result ends parsing.
            if ((atLeastOneElement && !reader.isEndReached()) || reader.hasPendingContent()) {
                // Only an end node carrying the full name captured on entry ends the loop.
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                    return;
                }
                atLeastOneElement = false;
                // Text, whitespace and other node types match neither check and leave the flag
                // false, so the next pass goes back through hasPendingContent.
                if (reader.getNodeType() == 1) {
                    switch (NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            this.functions.addItem(new TableFunction(reader));
                            break;
                        default:
                            // Unknown children are skipped whole, and the flag makes the next pass
                            // look at the node that follows the skipped subtree.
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
     * No attributes are stored, and the reader is left on the element unchanged so parseContent
     * can still test isEmptyElement.
     */
    private void readAttributes(XmlReader reader) {
    }

    public DataPilotSubtotals(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPilotSubtotals() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.functions = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.addDelegate = new TableFunction.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotSubtotalsElementData.AddDataPilotSubtotalInternal()";
            }
        };
        this.appendDelegate = new TableFunction.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotSubtotalsElementData.AppendDataPilotSubtotalInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotSubtotalElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);
        // Each function is written with the table prefix and the name data-pilot-subtotal,
        // whatever nsPrefix this element was given.
        Iterator it = this.functions.iterator();
        try {
            while (it.hasNext()) {
                ((TableFunction) it.next()).writeElement("table", writer, "data-pilot-subtotal");
            }
        } finally {
            // Runs even if a child write throws, and disposes the iterator only when it implements
            // Disposable.
            if (TypeUtils.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        writer.writeEndElement();
    }

    public abstract static class AppendDelegate extends Delegate {
    }

    public abstract static class AddDelegate extends Delegate {
    }
}
