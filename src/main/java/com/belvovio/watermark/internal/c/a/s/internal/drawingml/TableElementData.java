/*
 * Holds a DrawingML table as an optional properties object, a column grid and an ordered list of
 * rows. The lists are filled either by parseContent, which reads child elements from an XmlReader,
 * or through the adder delegates, and writeElement turns them back into XML. The reader
 * constructor hands control to initFromReader and the no-argument one to initEmpty, both inherited
 * from XmlElementBase. createTblPr and createRow are reached through the objects that
 * getTblPrAdder and getRowAdder return, and they change the same fields that parsing fills.
 * writeElement emits the properties, then the grid, then the rows.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Table element: optional table properties, the column grid and the rows.
 */
public class TableElementData extends XmlElementBase {
    /**
     * Null until a tblPr child is parsed or createTblPr runs; writeElement leaves out the tblPr
     * element while it is null.
     */
    private TableProperties tblPr;
    private TableGridColumns tblGrid;
    /**
     * Rows in document order, created in initDefaults; both parsing and createRow append here, and
     * writeElement emits them in this order.
     */
    private ResizableList<TableRow> rows;
    /**
     * Delegate objects built in initDelegates; the adders forward create() to the private factory
     * methods, so outside code can add parts while the fields stay private.
     */
    private TableProperties.Factory tblPrAdder;
    private TableProperties.Setter tblPrSetter;
    private TableRow.Factory rowAdder;
    private TableRow.Appender rowAppender;
    /**
     * The index of each name is the case label in parseContent's switch: tblPr is 0, tblGrid 1, tr
     * 2; any other element name falls through to skipElement.
     */
    private final static NameTable childNames = new NameTable("tblPr",
            "tblGrid",
            "tr");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child elements until the matching end element; unknown children are skipped.
        boolean skip = false;
        // When skip is true and the reader isn't at its end, the short-circuit keeps hasNext from
        // being called, so the next pass examines the node the reader already sits on after
        // skipElement.
        while ((skip && !reader.isEnd())
                || reader.hasNext()) {
            // Cleared at the start of every pass, so a skip affects only the one loop test that
            // follows it.
            skip = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (childNames.get(reader.getName())) {
                    case 0:
                        // A second tblPr or tblGrid child replaces the earlier object; continue
                        // re-tests the loop with skip false, so hasNext is called next.
                        tblPr = new TableProperties(reader);
                        continue;
                    case 1:
                        tblGrid = new TableGridColumns(reader);
                        continue;
                    case 2:
                        // Every tr child becomes a new row at the end of the list, so repeated
                        // rows are all kept.
                        TableRow row = new TableRow(reader);
                        this.rows.addItem(row);
                        continue;
                }
                reader.skipElement();
                skip = true;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public TableElementData(XmlReader reader) {
        initFromReader(reader);
    }

    public TableElementData() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.rows = new ResizableList();
    }

    @Override
    protected void initDelegates() {
        this.tblPrAdder = new TableProperties.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TableElementData.AddTblPrInternal()";
            }

            @Override
            public TableProperties create() {
                return TableElementData.this.createTblPr();
            }
        };

        this.tblPrSetter = new TableProperties.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TableElementData.SetTblPrInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData)";
            }
        };
        
        this.rowAdder = new TableRow.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TableElementData.AddTrInternal()";
            }

            @Override
            public TableRow create() {
                return TableElementData.this.createRow();
            }
        };
        
        this.rowAppender = new TableRow.Appender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TableElementData.AppendTrInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableRowElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        this.tblGrid = new TableGridColumns();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The element is always written with prefix a in the DrawingML main namespace; the prefix
        // argument is not used here.
        writer.writeStartElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");


        // Declares the r prefix only when the writer has no prefix in scope for the relationships
        // namespace, so a nested element does not repeat a declaration that an ancestor already
        // wrote.
        if (writer.lookupPrefix(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }


        if (tblPr != null) {
            tblPr.writeElement("a", writer, "tblPr");
        }

        // Written without a null check, so tblGrid must be set before writing; initEmptyState sets
        // it for the no-argument constructor, and a parsed table gets it from a tblGrid child.
        tblGrid.writeElement("a", writer, "tblGrid");
        Iterator iterator = rows.iterator();
        try {
            while (iterator.hasNext()) {
                ((TableRow) iterator.next()).writeElement("a", writer, "tr");
            }
        } finally {
            // Runs even when writing a row throws, so an iterator that is Disposable is released
            // on every path.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }


        writer.writeEndElement();
    }

    public final TableProperties.Factory getTblPrAdder() {
        return this.tblPrAdder;
    }

    /**
     * Throws BaseException on a second call, or when a tblPr child was already parsed; otherwise
     * stores a new empty properties object and returns it for the caller to fill in.
     */
    private TableProperties createTblPr() {
        if (tblPr != null) {
            throw new BaseException("Only one <tblPr> element can be added.");
        }

        tblPr = new TableProperties();
        return tblPr;
    }

    public final TableRow.Factory getRowAdder() {
        return this.rowAdder;
    }

    /**
     * Unlike createTblPr this has no limit: each call appends one more empty row after the
     * existing ones and returns it.
     */
    private TableRow createRow() {
        TableRow result = new TableRow();
        this.rows.addItem(result);
        return result;
    }

    public final TableProperties getTblPr() {
        return this.tblPr;
    }

    public final TableGridColumns getTblGrid() {
        return this.tblGrid;
    }

    /**
     * Builds the array through toArray; with no rows the result is an empty array, not null.
     */
    public final TableRow[] getRows() {
        return this.rows.toArray(new TableRow[0]);
    }

    /**
     * Abstract Delegate whose subclasses return a TableElementData from create.
     */
    public static abstract class TableElementDataCreator extends Delegate {
        public abstract TableElementData create();
    }
}
