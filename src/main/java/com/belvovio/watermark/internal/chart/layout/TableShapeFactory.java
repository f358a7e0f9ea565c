/*
 * Turns a parsed table element from a drawing frame into a Table shape on a layout. createShape
 * first reads every column width and row height from styles resolved through the GeometryContext,
 * then asks the parent layout to create the table at the frame's position, and then fills each
 * cell. Paragraphs and lists become cell content, other elements are reported to diagnostics, and
 * graphic properties from the column, row and cell styles are applied to the cell format. A column
 * or row without a style, or without the matching property element, stops the build with an
 * InvalidOperationException.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawFrameElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OdfParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumn2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumnProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableCellElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableCellElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableRowElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableRowStyle;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TableShapeFactory {
    /**
     * applyTableContent handles p as case 0 and list as case 1.
     */
    private static final NameTable contentTypes = new NameTable("p", "list");

    /**
     * shapes and tableElement are checked for null; drawFrame supplies the position and the
     * presentation style name.
     */
    public static DrawingObject createShape(ParentLayout shapes,
                DrawFrameElement drawFrame,
                TableElement tableElement,
                GeometryContext context) {
        if (shapes == null)
            throw new ArgumentNullException("shapes");
        if (tableElement == null)
            throw new ArgumentNullException("tableElement");

        // Only the x and y of this rectangle place the table; its size comes from the column
        // widths and row heights computed below.
        FloatRectangle frame = ValueUtils.parseMargin(drawFrame.getX(),
            drawFrame.getY(),
            drawFrame.getWidth(),
            drawFrame.getHeight()).copy();

        double[] columnWidths = columnWidths(tableElement, context);
        double[] rowHeights = rowHeights(tableElement, context);

        // The shape is created with its full grid before any content is written, because
        // applyTableContent looks up cells by column and row index on this table.
        Table table = (Table)(shapes.createChild(frame.getX(), frame.getY(),
            columnWidths, rowHeights));

        applyTableContent(table, drawFrame, tableElement, context);
        return table;
    }

    private static void applyTableContent(Table table, DrawFrameElement drawFrame, TableElement tableElement, GeometryContext context) {
        // rndex advances together with i, so the row index used for cells always equals the index
        // into the rows-and-groups array.
        for (int i = 0, rndex = 0; i < tableElement.getRowsAndGroups().length; i++, rndex++) {
            TableRowElement row = (TableRowElement)(tableElement.getRowsAndGroups()[i].getElement());
            StyleElement rowStyle = StyleApplier.findStyle(row.getStyleName(), context);

            for (int j = 0; j < row.getCells().length; j++) {
                ColorChoice2 cellRef = (row.getCells()[j]);
                // The j-th cell takes its column style from the j-th entry of the column list, so
                // each row's cells must line up one-to-one with those entries.
                TableColumn2 column = (TableColumn2)(tableElement.getColumnsAndGroups()[j].getElement());
                StyleElement columnStyle = StyleApplier.findStyle(column.getStyleName(), context);

                ColorChoice2[] columnSpanItems;
                String styleName;
                // Cells come in two element types that expose their children through different
                // getters; both give a child list and a style name.
                if (TypeUtils.isOfType(cellRef.getElement(), TableCellElement2.class)) {
                    TableCellElement2 cell = (TableCellElement2)(cellRef.getElement());
                    columnSpanItems = cell.getChildren();
                    styleName = cell.getStyleName();
                }
                else {
                    TableCellElement cell = (TableCellElement)(cellRef.getElement());
                    columnSpanItems = cell.getContentElements();
                    styleName = cell.getStyleName();
                }

                StyleElement cellStyle = StyleApplier.findStyle(styleName, context);
                int ccolumn = j;

                ParagraphListener content = (ParagraphListener)(table.getCell(ccolumn, rndex).getContent());
                // Existing paragraphs are removed first so the cell holds only the content written
                // from the source elements.
                content.getParagraphs().clear();

                for (ColorChoice2 item : columnSpanItems) {
                    switch (contentTypes.getId(item.getName())) {
                        case 0:
                            addCellText((OdfParagraphElement)item.getElement(), drawFrame, content, context);
                            break;
                        case 1:
                            addCellContent((ListElement)item.getElement(), drawFrame, content, context);
                            break;
                        default:
                            // An unsupported element is reported to the context's diagnostics and
                            // skipped, so one unexpected child does not stop the table.
                            context.getDiagnostics().report(StringHelper.format("Unknown table content element: {0}", item.getName()), 1);
                            break;
                    }
                }

                // Styles are applied after the content, once per cell, using the same column and
                // row index as the content lookup.
                applyCellStyles(columnStyle, rowStyle, cellStyle, (TableCell)(table.getCell(ccolumn, rndex)), context);
            }
        }
    }

    private static void addCellText(OdfParagraphElement item, DrawFrameElement drawFrame, ParagraphListener content, GeometryContext context) {
        // Each paragraph is written on its own through ParagraphWriter, with a ParagraphContext
        // built from the frame's presentation style name.
        ParagraphContext presentationFamily = ParagraphContext.of(drawFrame.getPresentationStyleName(), 10);
        ParagraphWriter.writeParagraphs(content, new OdfParagraphElement[] { item }, context, presentationFamily);
    }

    private static void addCellContent(ListElement item, DrawFrameElement drawFrame, ParagraphListener content, GeometryContext context) {
        // The list style is found by the list's style name in the context's list styles;
        // ListWriter receives it together with an adapter around the frame.
        ListStyle listStyle = (ListStyle)(context.getListStyles().get_Item(item.getStyleName()));
        ParagraphContext presentationFamily = ParagraphContext.of(drawFrame.getPresentationStyleName(), 10);
        ListWriter.writeList(content, new DrawFrameAdapter(drawFrame), item, listStyle, 1, context, presentationFamily);
    }

    /**
     * Graphic properties are applied in column, row, cell order, so the cell style is applied last
     * to the same format; a style that is null or has no graphic-properties element is skipped.
     */
    private static void applyCellStyles(StyleElement columnStyle, StyleElement rowStyle, StyleElement cellStyle, TableCell cell, GeometryContext context) {
        if (cell == null)
            throw new ArgumentNullException("cell");

        GraphicStyleProperties graphics;
        if (columnStyle != null) {
            graphics = (GraphicStyleProperties)(ValueUtils.findNamedObject("graphic-properties", columnStyle.getPropertyElements()));
            if (graphics != null)
                GraphicsApplier.applyGraphics(cell.getFormat(), graphics, context);
        }

        if (rowStyle != null) {
            graphics = (GraphicStyleProperties)(ValueUtils.findNamedObject("graphic-properties", rowStyle.getPropertyElements()));
            if (graphics != null)
                GraphicsApplier.applyGraphics(cell.getFormat(), graphics, context);
        }

        if (cellStyle != null) {
            graphics = (GraphicStyleProperties)(ValueUtils.findNamedObject("graphic-properties", cellStyle.getPropertyElements()));
            if (graphics != null)
                GraphicsApplier.applyGraphics(cell.getFormat(), graphics, context);
        }
    }

    /**
     * Produces one height per entry in the rows-and-groups array, parsed from the row style's row
     * height; a missing style or property element throws through getRowProperties.
     */
    private static double[] rowHeights(TableElement tableElement, GeometryContext context) 
    {
        Trace.assertTrue(tableElement != null);

        double[] rowHeights = new double[tableElement.getRowsAndGroups().length];
        for (int i = 0; i < tableElement.getRowsAndGroups().length; i++) {
            TableRowElement rowElement = (TableRowElement)(tableElement.getRowsAndGroups()[i].getElement());
            TableRowStyle rowProperties = getRowProperties(rowElement, context);
            rowHeights[i] = ValueUtils.parseLength(rowProperties.getRowHeight());
        }
        return rowHeights;
    }

    /**
     * Works like rowHeights but for columns, taking each width from the column style's
     * table-column-properties element.
     */
    private static double[] columnWidths(TableElement tableElement, GeometryContext context)
    {
        Trace.assertTrue(tableElement != null);

        double[] columnWidths = new double[tableElement.getColumnsAndGroups().length];
        for (int i = 0; i < tableElement.getColumnsAndGroups().length; i++) {
            TableColumn2 columnElement = (TableColumn2)(tableElement.getColumnsAndGroups()[i].getElement());
            TableColumnProperties columnProperties = getColumnProperties(columnElement, context);
            columnWidths[i] = ValueUtils.parseLength(columnProperties.getColumnWidth());
        }
        return columnWidths;
    }

    /**
     * Resolves the column's style through StyleApplier and returns its table-column-properties
     * element; if either lookup fails, an InvalidOperationException is thrown.
     */
    private static TableColumnProperties getColumnProperties(TableColumn2 columnElement, GeometryContext context) {
        StyleElement style = StyleApplier.findStyle(columnElement.getStyleName(), context);
        if (style == null)
            throw new InvalidOperationException("Table column must have associated style");

        TableColumnProperties properties = (TableColumnProperties)(ValueUtils.findNamedObject("table-column-properties",
            style.getPropertyElements()));
        if (properties == null)
            throw new InvalidOperationException("Table column must have associated style properties");

        return properties;
    }

    /**
     * Same contract as getColumnProperties, but for a row's table-row-properties element.
     */
    private static TableRowStyle getRowProperties(TableRowElement rowElement, GeometryContext context) {
        StyleElement rowStyle = StyleApplier.findStyle(rowElement.getStyleName(), context);
        if (rowStyle == null)
            throw new InvalidOperationException("Table row must have associated style");

        TableRowStyle properties = (TableRowStyle)(ValueUtils.findNamedObject("table-row-properties",
            rowStyle.getPropertyElements()));
        if (properties == null)
            throw new InvalidOperationException("Table row must have associated style properties");

        return properties;
    }
}
