/*
 * Reads and writes a row group: an ordered list of nested row groups, row blocks, single rows,
 * header-row blocks and soft page breaks, plus a display flag. parseContent wraps each recognised
 * child in a ColorChoice2 with its element name, and a nested table-row-group is parsed by a new
 * TableRowGroupElement, so nesting goes as deep as the document does. writeElement writes the
 * children back in stored order, using the name to choose the cast and the prefix: table for
 * everything except soft-page-break, which uses text. createItem, reached through rowsDelegate,
 * adds an empty child of a given kind to the end of the list.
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

public class TableRowGroupElement extends XmlElementBase {
    /**
     * True by default; only the table:display attribute can clear it.
     */
    private boolean rowsDisplayed;
    /**
     * Mixed children in document order, each kept with the element name it was read under.
     */
    private ResizableList<ColorChoice2> rows;

    @Override
    protected void parseContent(XmlReader xr) {
        // The end tag with this local name ends the loop; a nested group of the same name is
        // consumed by its own constructor first.
        String localName = xr.getLocalName();
        readAttributes(xr);
        if (xr.isEmptyElement()) {
            return;
        }

        boolean continueRead = false;
        // continueRead makes the pass after a skip check the current node with isEnd and avoid
        // calling hasNext first.
        while ((continueRead && !xr.isEnd()) || (xr.hasNext())) {
            continueRead = false;
            // node type 15 is the end element, 1 is a start element
            if (xr.getNodeType() == 15 && StringHelper.equals(xr.getLocalName(), localName)) {
                break;
            }
            if (xr.getNodeType() == 1) {
                // Indices 0 to 4 are child elements in elementNames order; index 5 is an attribute
                // name and does not match a child's local name.
                switch (elementNames.indexOf(xr.getLocalName())) {
                    case 0:
                        // Each nested group reads its own subtree through this same method before
                        // the loop continues.
                        TableRowGroupElement rowGroup = new TableRowGroupElement(xr);
                        rows.addItem(ColorChoice2.of("table-row-group", rowGroup));
                        break;
                    case 1:
                        TableRowsElement rowChildren = new TableRowsElement(xr);
                        rows.addItem(ColorChoice2.of("table-rows", rowChildren));
                        break;
                    case 2:
                        TableRowElement row = new TableRowElement(xr);
                        rows.addItem(ColorChoice2.of("table-row", row));
                        break;
                    case 3:
                        TableHeaderRowsElement header = new TableHeaderRowsElement(xr);
                        rows.addItem(ColorChoice2.of("table-header-rows", header));
                        break;
                    case 4:
                        PlainElement softPageBreak = new PlainElement(xr);
                        rows.addItem(ColorChoice2.of("soft-page-break", softPageBreak));
                        break;
                    default:
                        // Unrecognised children are skipped and are not written back.
                        xr.skipElement();
                        continueRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xr) {
        for (; xr.moveToNextAttribute(); ) {
            // Namespace declarations named xmlns are passed over.
            if ("xmlns".equals(xr.getAttributeName())) {
                continue;
            }
            // Only index 5, the qualified name table:display, is read; every other attribute is
            // ignored.
            switch (elementNames.indexOf(xr.getName())) {
                case 5:
                    rowsDisplayed = LongConverter.parseBoolean(xr.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        // Moves the reader back to the element after reading its attributes, ready for the empty
        // check and the child loop.
        xr.moveToContent();
    }

    public TableRowGroupElement(XmlReader xr) {
        initFromReader(xr);
    }

    public TableRowGroupElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // With true as the default, a group that has no display attribute is treated as displayed
        // and is written without one.
        rowsDisplayed = true;
        rows = new ResizableList<ColorChoice2>();
    }


    @Override
    protected void initDelegates() {
        rowsDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableRowGroupElementData.AddRowsAndGroupsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createItem(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        xw.writeStartElement(prefix, localName, null);
        // The attribute appears only when display is false, so a value of true is never written
        // out explicitly.
        if (!rowsDisplayed) {
            xw.writeAttributeString("table:display", rowsDisplayed ? "true" : "false");
        }

        {
            Iterator iterator = rows.iterator();
            try {
                while (iterator.hasNext()) {
                    ColorChoice2 row = (ColorChoice2) iterator.next();
                    // The stored name picks both the cast and the element name used on output, so
                    // a wrapper whose name does not match its child type would fail here with a
                    // ClassCastException.
                    switch (elementNames.indexOf(row.getName())) {
                        case 0:
                            TableRowGroupElement rowGroup = (TableRowGroupElement) row.getChild();
                            rowGroup.writeElement("table", xw, row.getName());
                            break;
                        case 1:
                            TableRowsElement rowChildren = (TableRowsElement) row.getChild();
                            rowChildren.writeElement("table", xw, row.getName());
                            break;
                        case 2:
                            TableRowElement rowElement = (TableRowElement) row.getChild();
                            rowElement.writeElement("table", xw, row.getName());
                            break;
                        case 3:
                            TableHeaderRowsElement headerRowsElement = (TableHeaderRowsElement) row.getChild();
                            headerRowsElement.writeElement("table", xw, row.getName());
                            break;
                        case 4:
                            PlainElement softPageBreak = (PlainElement) row.getChild();
                            // Soft page breaks use the text prefix; every other child kind uses
                            // table.
                            softPageBreak.writeElement("text", xw, row.getName());
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                // Disposal sits in finally and runs whenever the iterator is Disposable, including
                // when a nested write throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        xw.writeEndElement();
    }

    /**
     * Makes an empty child for a known element name, appends it after the existing entries, and
     * returns the wrapper for the caller to fill in.
     */
    private ColorChoice2 createItem(String name) {
        ColorChoice2 item;
        switch (elementNames.indexOf(name)) {
            case 0:
                item = ColorChoice2.of("table-row-group", new TableRowGroupElement());
                break;
            case 1:
                item = ColorChoice2.of("table-rows", new TableRowsElement());
                break;
            case 2:
                item = ColorChoice2.of("table-row", new TableRowElement());
                break;
            case 3:
                item = ColorChoice2.of("table-header-rows", new TableHeaderRowsElement());
                break;
            case 4:
                item = ColorChoice2.of("soft-page-break", new PlainElement());
                break;
            default:
                // Any name outside the five child names throws, including table:display.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        rows.addItem(item);
        return item;
    }

    /**
     * Case numbers across this class follow this order: 0 is table-row-group through 4
     * soft-page-break, and 5 is the table:display attribute.
     */
    private static final NameTable elementNames = new NameTable("table-row-group", "table-rows", "table-row", "table-header-rows", "soft-page-break", "table:display");
    private ColorChoice2.ElementFactory rowsDelegate;
}
