/*
 * Writes a Table shape into a table element and its styles. writeTable sets the table name;
 * writeColumns then adds one table-column per column, each with a new style holding its width, and
 * writeRows adds one table-row per row, each with a new style holding its height and one
 * table-cell per column. Each cell gets its own style, filled with the cell's background graphics,
 * its margins and its four borders, and lengths pass through ValueUtils.formatCentimeters.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableCellElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumn2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumnProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableRowElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableRowStyle;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class TableXmlWriter {
    /**
     * table and tableElement must not be null; context supplies the new styles and the writer
     * options.
     */
    public static void writeTable(Table table, TableElement tableElement, XmlContext context) {
        if (table == null)
            throw new ArgumentNullException("table");
        if (tableElement == null)
            throw new ArgumentNullException("tableElement");

        tableElement.setTableName(table.getName());

        writeColumns(table, tableElement, context);
        writeRows(table, tableElement, context);
    }

    private static void writeColumns(Table table, TableElement tableElement, XmlContext context) {
        // Each column gets a fresh style from context.addStyle, even when two columns have the
        // same width.
        for (TableColumn column : (Iterable<TableColumn>) table.getColumns()) {
            TableColumn2 tableColumn2 = (TableColumn2)(tableElement.getColumnsAndGroupsFactory().createElement("table-column").getElement());

            StyleElement style = context.addStyle("co", 6);
            tableColumn2.setStyleName(style.getStyleName());

            TableColumnProperties properties = (TableColumnProperties)(style.getPropertiesFactory().createElement("table-column-properties").getElement());
            properties.setColumnWidth(ValueUtils.formatCentimeters(column.getWidth()));
        }
    }

    private static void writeRows(Table table, TableElement tableElement, XmlContext context) {
        // Rows are read by index because the same index is passed to table.getCell for every cell
        // in the row.
        for (int rowIndex = 0; rowIndex < table.getRows().size(); ++rowIndex) {
            TableRow row = (TableRow) table.getRows().get(rowIndex);
            TableRowElement tableRowElement = (TableRowElement)(tableElement.getRowsAndGroupsFactory().createElement("table-row").getElement());

            StyleElement style = context.addStyle("ro", 7);
            tableRowElement.setStyleName(style.getStyleName());

            TableRowStyle tableRowStyle = (TableRowStyle)(style.getPropertiesFactory().createElement("table-row-properties").getElement());
            tableRowStyle.setRowHeight(ValueUtils.formatCentimeters(row.getHeight()));

            // One cell element is written for every column in every row, so the output grid is
            // always rows by columns.
            for (int cellIndex = 0; cellIndex < table.getColumns().size(); ++cellIndex) {
                TableCellElement tableCell = (TableCellElement)(tableRowElement.getCellsDelegate().createElement("table-cell").getElement());

                TableCell cell = (TableCell)table.getCell(cellIndex, rowIndex);
                // This sets the source cell's background fill type to 0 before it is written, so
                // writing changes the shape itself.
                cell.getBackground().setFillType((byte) 0);

                // The cell text is written with the row's style name before writeCell creates and
                // fills the cell's own style.
                CellTextWriter.writeCellText(((ParagraphListener)cell.getCellTextFrame()), tableCell.getContentElementFactory(), tableRowElement.getStyleName(), context);
                writeCell(cell, tableCell, context);
            }
        }
    }

    /**
     * Creates one style per cell and points the cell element at it; the background graphics are
     * written through a GraphicStyleAdapter with the context options, and then the margins and
     * borders are set on the same style.
     */
    private static void writeCell(TableCell cell, TableCellElement tableCell, XmlContext context) {
        StyleElement style = context.addStyle("ce", 8);
        tableCell.setStyleName(style.getStyleName());

        // Reuses a graphic-properties element already on the style or creates one, so the margin
        // setters below act on the element GraphicsWriter filled.
        GraphicStyleProperties graphicStyle = (GraphicStyleProperties)(ValueUtils.findOrCreateNamed("graphic-properties", style.getPropertyElements(), style.getPropertiesFactory()));
        GraphicsWriter.writeGraphics(((DocumentHost)(cell.getBackground())).getDocument(),
            new GraphicStyleAdapter(graphicStyle), context.getOptions());

        graphicStyle.setMarginTop(ValueUtils.formatCentimeters(cell.getMarginTop()));
        graphicStyle.setMarginRight(ValueUtils.formatCentimeters(cell.getMarginRight()));
        graphicStyle.setMarginBottom(ValueUtils.formatCentimeters(cell.getMarginBottom()));
        graphicStyle.setMarginLeft(ValueUtils.formatCentimeters(cell.getMarginLeft()));

        writeCellBorders(cell, style);
    }

    /**
     * Border settings go into the style's paragraph-properties element, which is found or created
     * the same way as the graphic properties.
     */
    private static void writeCellBorders(TableCell cell, StyleElement style) {
        ParagraphProperties paragraphProps = (ParagraphProperties)(ValueUtils.findOrCreateNamed("paragraph-properties",
            style.getPropertyElements(),
            style.getPropertiesFactory()));


        // These single-element arrays act as out parameters; computeBorder overwrites both on
        // every call, so each side's values are stored before the next side is computed.
        String[] borderLineWidth = new String[] { null };
        String[] borderStyle = new String[] { null };

        computeBorder(cell, cell.getTopBorder().getFormat().getFillType(),
            ((ColorFormat)(cell.getTopBorder().getFormat().getSolidFillColor())).getColorValue(),
            cell.getTopBorder().getWidth(),
            borderLineWidth,
            borderStyle);

        paragraphProps.setBorderLineWidthTop(borderLineWidth[0]);
        paragraphProps.setBorderTop(borderStyle[0]);

        computeBorder(cell, cell.getRightBorder().getFormat().getFillType(),
            ((ColorFormat)(cell.getRightBorder().getFormat().getSolidFillColor())).getColorValue(),
            cell.getRightBorder().getWidth(),
            borderLineWidth, borderStyle);

        paragraphProps.setBorderLineWidthRight(borderLineWidth[0]);
        paragraphProps.setBorderRight(borderStyle[0]);

        computeBorder(cell, cell.getBottomBorder().getFormat().getFillType(),
            ((ColorFormat)(cell.getBottomBorder().getFormat().getSolidFillColor())).getColorValue(),
            cell.getBottomBorder().getWidth(),
            borderLineWidth, borderStyle);

        paragraphProps.setBorderLineWidthBottom(borderLineWidth[0]);
        paragraphProps.setBorderBottom(borderStyle[0]);

        computeBorder(cell, cell.getLeftBorder().getFormat().getFillType(),
            ((ColorFormat)(cell.getLeftBorder().getFormat().getSolidFillColor())).getColorValue(),
            cell.getLeftBorder().getWidth(),
            borderLineWidth, borderStyle);

        paragraphProps.setBorderLineWidthLeft(borderLineWidth[0]);
        paragraphProps.setBorderLeft(borderStyle[0]);
    }

    /**
     * Derives the border-width string and the border-style string for one side, each made of three
     * space-separated parts.
     */
    private static void computeBorder(TableCell cell, byte fillType, Color2 fillColor, double borderWidth, String[] borderLineWidth, String[] borderStyle) {
        double defLineWidth = 0.25;
        // A NaN width falls back to 0.25; otherwise the width is scaled by 0.25, so a width of 2
        // gives 0.5 before formatting.
        double borderLineWidthCm = DoubleHelper.isNaN(borderWidth) ? defLineWidth : borderWidth * defLineWidth;

        // With fill type 1 the line-width string is width, 0cm, width and the style string is
        // width, solid and the fill colour as hex.
        if (fillType == 1) {
            borderLineWidth[0] = StringHelper.format("{0} {1} {2}", ValueUtils.formatCentimeters(borderLineWidthCm),
                    "0cm", ValueUtils.formatCentimeters(borderLineWidthCm));
            borderStyle[0] = StringHelper.format("{0} {1} {2}", ValueUtils.formatCentimeters(borderLineWidthCm),
                    "solid", ValueUtils.toHexColor(fillColor));
        } else {
            // We set default border
            borderLineWidth[0] = StringHelper.format("{0} {1} {2}", "0.006cm", "0cm", "0.006cm");
            // Any other fill type gives a fixed 0.006cm solid border in colour #9e9e9e, ignoring
            // the colour and width passed in.
            borderStyle[0] = StringHelper.format("{0} {1} {2}", "0.006cm", "solid", "#9e9e9e");
        }
    }
}
