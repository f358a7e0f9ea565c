/*
 * Reads and writes a table row: it holds four optional attributes and an ordered mix of table-cell
 * and covered-table-cell children, each wrapped with its element name in a ColorChoice2.
 * readAttributes fills repeatedRows, styleName, defaultCellStyleName and visibility; parseContent
 * wraps each child with its name so that writeElement can later cast it back by name and write it
 * under the same name. Attributes that are still at their defaults (a repeat count of 1, visible)
 * are left out on output. cellsDelegate lets outside code add an empty cell by name through
 * createCell.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class TableRowElement extends XmlElementBase {
    /**
     * Number of times the row repeats, kept in the low 32 bits; it defaults to 1.
     */
    private long repeatedRows;
    private String styleName;
    private String defaultCellStyleName;
    /**
     * Parsed through VisibilityMode3 and compared with visibleDefault when writing.
     */
    private int visibility;
    /**
     * Cells in document order; every entry pairs a cell object with the name used to write it.
     */
    private ResizableList<ColorChoice2> cells;

    @Override
    protected void parseContent(XmlReader xr) {
        // Saved so the loop ends at this row's own end tag.
        String localName = xr.getLocalName();
        readAttributes(xr);
        if (xr.isEmptyElement()) {
            return;
        }

        boolean continueRead = false;
        // After skipElement, continueRead lets the loop check the current node with isEnd without
        // calling hasNext first.
        while ((continueRead && !xr.isEnd()) || (xr.hasNext())) {
            continueRead = false;
            // node type 15 is the end element, 1 is a start element
            if (xr.getNodeType() == 15 && StringHelper.equals(xr.getLocalName(), localName)) {
                break;
            }
            if (xr.getNodeType() == 1) {
                // cellNames mixes element and attribute names; children use only indices 0 and 1.
                switch (cellNames.indexOf(xr.getLocalName())) {
                    case 0:
                        TableCellElement cell = new TableCellElement(xr);
                        // The name is stored next to the cell so writeElement can choose the right
                        // cast and element name later.
                        cells.addItem(ColorChoice2.of("table-cell", cell));
                        break;
                    case 1:
                        TableCellElement2 covered = new TableCellElement2(xr);
                        cells.addItem(ColorChoice2.of("covered-table-cell", covered));
                        break;
                    default:
                        // Any other child is skipped and is lost on output.
                        xr.skipElement();
                        continueRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xr) {
        for (; xr.moveToNextAttribute(); ) {
            // Attributes named xmlns are ignored.
            if ("xmlns".equals(xr.getAttributeName())) {
                continue;
            }
            // Matching uses the qualified name, so an attribute is recognised only when it carries
            // the table prefix exactly; the same name with any other prefix falls to default.
            switch (cellNames.indexOf(xr.getName())) {
                case 2:
                    // the repeat count is kept as an unsigned 32-bit value
                    repeatedRows = LongConverter.parseLong(xr.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                case 3:
                    styleName = xr.getAttributeValue();
                    break;
                case 4:
                    defaultCellStyleName = xr.getAttributeValue();
                    break;
                case 5:
                    // The value is kept as whatever int VisibilityMode3.parse returns.
                    visibility = VisibilityMode3.parse(xr.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        // Puts the reader back on the element itself after walking its attributes, so parseContent
        // can test for an empty element and read children.
        xr.moveToContent();
    }

    public TableRowElement(XmlReader xr) {
        initFromReader(xr);
    }

    public TableRowElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // 1 is the count that writeElement leaves out, so a row without the attribute round-trips
        // without gaining one.
        repeatedRows = (long) 1;
        visibility = visibleDefault;

        cells = new ResizableList<ColorChoice2>();
    }


    @Override
    protected void initDelegates() {
        cellsDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableRowElementData.AddCellsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createCell(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        xw.writeStartElement(prefix, localName, null);
        // Masks to 32 bits before comparing with 1; for example, a stored value of 4294967297
        // masks to 1, and the attribute is left out.
        long repeatedUnsigned = repeatedRows & 0xFFFFFFFFL;
        if (repeatedUnsigned != (long) 1) {
            xw.writeAttributeString("table:number-rows-repeated", LongConverter.formatLong(repeatedRows));
        }

        if (styleName != null) {
            xw.writeAttributeString("table:style-name", styleName);
        }

        if (defaultCellStyleName != null) {
            xw.writeAttributeString("table:default-cell-style-name", defaultCellStyleName);
        }

        int currentVisibility = visibility;
        // Visibility is written only when it differs from the value parsed from "visible".
        if (currentVisibility != visibleDefault) {
            xw.writeAttributeString("table:visibility", VisibilityMode3.format(visibility));
        }

        {
            Iterator iterator = cells.iterator();
            try {
                while (iterator.hasNext()) {
                    ColorChoice2 cell = (ColorChoice2) iterator.next();
                    // The stored name picks the cast, with 0 meaning TableCellElement and 1
                    // meaning TableCellElement2; entries with any other name are skipped without
                    // writing.
                    switch (cellNames.indexOf(cell.getName())) {
                        case 0:
                            TableCellElement tableCell = (TableCellElement) cell.getChild();
                            tableCell.writeElement("table", xw, cell.getName());
                            break;
                        case 1:
                            TableCellElement2 coveredTableCell = (TableCellElement2) cell.getChild();
                            coveredTableCell.writeElement("table", xw, cell.getName());
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                // Disposes the iterator in finally when it is Disposable, so a failing cell write
                // still releases it.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        xw.writeEndElement();
    }

    /**
     * Returns the factory built in initDelegates; it stays null until initDelegates has run.
     */
    public final ColorChoice2.ElementFactory getCellsDelegate() {
        return cellsDelegate;
    }

    /**
     * Builds an empty cell of the kind named, appends it to cells, and returns the wrapper so the
     * caller can fill in the cell that is now in the row.
     */
    private ColorChoice2 createCell(String name) {
        ColorChoice2 cell;
        switch (cellNames.indexOf(name)) {
            case 0:
                cell = ColorChoice2.of("table-cell", new TableCellElement());
                break;
            case 1:
                cell = ColorChoice2.of("covered-table-cell", new TableCellElement2());
                break;
            default:
                // Names other than the two cell names, including the attribute names stored in
                // cellNames, throw here.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        cells.addItem(cell);
        return cell;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * Gives back the cells as an array in row order.
     */
    public final ColorChoice2[] getCells() {
        return cells.toArray(new ColorChoice2[0]);
    }

    /**
     * Computed once with VisibilityMode3 and used as the default on both the reading and the
     * writing side.
     */
    public static final int visibleDefault = VisibilityMode3.parse("visible");
    /**
     * Indices 0 to 1 are child element names and 2 to 5 are qualified attribute names; the case
     * numbers in this class depend on this order.
     */
    private static final NameTable cellNames = new NameTable("table-cell", "covered-table-cell", "table:number-rows-repeated", "table:style-name", "table:default-cell-style-name", "table:visibility");
    private ColorChoice2.ElementFactory cellsDelegate;
}
