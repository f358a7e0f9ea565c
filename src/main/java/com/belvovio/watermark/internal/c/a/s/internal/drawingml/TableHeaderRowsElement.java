/*
 * Reads and writes an element that wraps an optional soft-page-break marker and a table-row child.
 * parseContent keeps the last soft-page-break and the last table-row it finds, skips other
 * children, and stops at this element's own end tag. writeElement writes the optional break first
 * and then the row, so the output always has the break before the row. A row is created in
 * initEmptyState for instances built without a reader, because writeElement uses rows without
 * checking for null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TableHeaderRowsElement extends XmlElementBase {
    /**
     * Null unless a soft-page-break child was read; when it is null, writeElement leaves it out.
     */
    private PlainElement softPageBreak;
    /**
     * A single field, so each table-row child replaces the one read before it.
     */
    private TableRowElement rows;
    private PlainElement.ItemBase addSoftPageBreakDelegate;
    private PlainElement.NodeBase setSoftPageBreakDelegate;

    @Override
    protected void parseContent(XmlReader xr) {
        // Used to find the end tag that stops the loop.
        String localName = xr.getLocalName();
        readAttributes(xr);
        if (xr.isEmptyElement()) {
            return;
        }

        // True only right after a skip, so the next iteration checks the current node with isEnd
        // rather than first calling hasNext.
        boolean continueRead = false;
        while ((continueRead && !xr.isEnd()) || (xr.hasNext())) {
            continueRead = false;
            // node type 15 is the end element, 1 is a start element
            if (xr.getNodeType() == 15 && StringHelper.equals(xr.getLocalName(), localName)) {
                break;
            }
            if (xr.getNodeType() == 1) {
                // Index 0 is soft-page-break and index 1 is table-row, following elementNames.
                switch (elementNames.indexOf(xr.getLocalName())) {
                    case 0:
                        softPageBreak = new PlainElement(xr);
                        break;
                    case 1:
                        rows = new TableRowElement(xr);
                        break;
                    default:
                        // Other children are skipped whole and are not written back out.
                        xr.skipElement();
                        continueRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xr) {
    }

    public TableHeaderRowsElement(XmlReader xr) {
        initFromReader(xr);
    }

    public TableHeaderRowsElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // These delegates only return fixed identifier strings and are not called within this
        // class.
        addSoftPageBreakDelegate = new PlainElement.ItemBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableHeaderRowsElementData.AddSoftPageBreakInternal()";
            }
        };
        setSoftPageBreakDelegate = new PlainElement.NodeBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableHeaderRowsElementData.SetSoftPageBreakInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SoftPageBreakElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives a reader-less instance a default row so that writeElement has a row to write.
        rows = new TableRowElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        xw.writeStartElement(prefix, localName, null);
        if (softPageBreak != null) {
            softPageBreak.writeElement("text", xw, "soft-page-break");
        }

        // The row is always written, with the table prefix and the table-row name, after any page
        // break.
        rows.writeElement("table", xw, "table-row");
        xw.writeEndElement();
    }

    private static final NameTable elementNames = new NameTable("soft-page-break", "table-row");
}
