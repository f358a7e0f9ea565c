/*
 * Moves table definitions between their XML form and CellArea objects of a Worksheet. parseTable
 * reads every table element between startRead and endRead. For each one it builds a CellArea from
 * the table's range reference, copies each table property into the area's TableBinding and adds
 * the area to the worksheet. buildTable goes the other way between startWrite and endWrite: it
 * names one table column per cell of the area's row, copies the binding back onto a new Table and
 * writes it as a table element.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.internal.diagram.DiagramContext;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Table;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumn;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumns;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class TableParser extends ParserBase
{
    public TableParser(DiagramContext context, ImageInfo imageInfo)
    {
        super(context, imageInfo);
    }

    public TableParser(DiagramContext context, ParagraphNode paragraph)
    {
        super(context, paragraph);
    }

    final void parseTable(Worksheet worksheet)
    {
        startRead();
        // The loop runs until read() returns false, so every table element in the input is
        // handled, not only the first.
        while (reader().read())
        {
            // node type 1 is an element
            if (reader().nodeType() == 1)
            {
                if ("table".equals(reader().localName()))
                {
                    // The area is positioned from the table's ref and the properties below are
                    // copied one by one into its binding; a property added here needs a matching
                    // line in buildTable to survive a round trip.
                    Table table = new Table(reader());
                    CellArea area = new CellArea(worksheet, table.getRef());
                    TableBinding binding = area.getBinding();
                    binding.setAutoFilter(table.getAutoFilter());
                    binding.setComment(table.getComment());
                    binding.setConnectionId(table.getConnectionId());
                    binding.setDataCellStyle(table.getDataCellStyle());
                    binding.setDataDxfId(table.getDataDxfId());
                    binding.setDisplayName(table.getDisplayName());
                    binding.setHeaderRowBorderDxfId(table.getHeaderRowBorderDxfId());
                    binding.setHeaderRowCellStyle(table.getHeaderRowCellStyle());
                    binding.setHeaderRowCount(table.getHeaderRowCount());
                    binding.setHeaderRowDxfId(table.getHeaderRowDxfId());
                    binding.setId(table.getId());
                    binding.setInsertRow(table.getInsertRow());
                    binding.setInsertRowShift(table.getInsertRowShift());
                    binding.setName(table.getName());
                    binding.setPublished(table.getPublished());
                    binding.setSortState(table.getSortState());
                    binding.setTableBorderDxfId(table.getTableBorderDxfId());
                    binding.setTableColumns(table.getTableColumns());
                    binding.setTableStyleInfo(table.getTableStyleInfo());
                    binding.setTableType(table.getTableType());
                    binding.setTotalsRowBorderDxfId(table.getTotalsRowBorderDxfId());
                    binding.setTotalsRowCellStyle(table.getTotalsRowCellStyle());
                    binding.setTotalsRowCount(table.getTotalsRowCount());
                    binding.setTotalsRowDxfId(table.getTotalsRowDxfId());
                    binding.setTotalsRowShown(table.getTotalsRowShown());
                    binding.setExtLst(table.getExtLst());
                    // Each table found becomes its own area, so two table elements give two areas
                    // on the worksheet.
                    worksheet.getCellAreas().add(area);
                }
            }
        }
        endRead();
    }

    final void buildTable(CellArea area)
    {
        startWrite();
        Table table = new Table();
        TableBinding binding = area.getBinding();
        TableColumns tableColumns = table.getTableColumns();
        // Column ids start at 1 and rise by one per column in area order.
        long nextId = 1;
        int emptyCount = 0;
        for (int col = area.getFirstCol(); col <= area.getLastCol(); col++)
        {
            // Column names come from the cells of the area's row, from the first to the last
            // column inclusive.
            ChartDataCell cell = area.getWorksheet().getCells().getCell(area.getRow(), col);
            // Trimming and turning line breaks and tabs into spaces keeps each name on one line:
            // "Sales\nTotal" becomes "Sales Total".
            String text = Regex.replace(StringHelper.trim(cell.getStringValue()), "[\n\r\t]", " ");
            // Blank names are filled in and written back into the cell so that the sheet and the
            // table agree. The first blank becomes a single space, and the second and later become
            // Column02, Column03 and so on, since emptyCount counts blanks and {0:00} pads it to
            // two digits.
            if (StringHelper.equals(text, StringHelper.empty))
            {
                text = " ";
                if (++emptyCount > 1)
                {
                    text = StringHelper.format("Column{0:00}", emptyCount);
                }
                cell.setStringValue(text);
            }
            TableColumn column = tableColumns.getAddTableColumnCallback().createColumn();
            column.setName(text);
            column.setId(nextId++);
        }
        // the count is kept as an unsigned 32-bit value
        tableColumns.setCount((nextId & 0xffffffffL) - 1L & 0xffffffffL);
        table.setRef(area.getRef());
        // AutoFilter, SortState, TableStyleInfo and ExtLst go through setter objects fed from the
        // binding's ...Value getters; the other properties use plain setters.
        table.getAutoFilterSetter().set(binding.getAutoFilterValue());
        table.setComment(binding.getComment());
        table.setConnectionId(binding.getConnectionId());
        table.setDataCellStyle(binding.getDataCellStyle());
        table.setDataDxfId(binding.getDataDxfId());
        table.setDisplayName(binding.getDisplayName());
        table.setHeaderRowBorderDxfId(binding.getHeaderRowBorderDxfId());
        table.setHeaderRowCellStyle(binding.getHeaderRowCellStyle());
        table.setHeaderRowCount(binding.getHeaderRowCount());
        table.setHeaderRowDxfId(binding.getHeaderRowDxfId());
        table.setId(binding.getId());
        table.setInsertRow(binding.getInsertRow());
        table.setInsertRowShift(binding.getInsertRowShift());
        table.setName(binding.getName());
        table.setPublished(binding.getPublished());
        table.getSortStateSetter().set(binding.getSortStateValue());
        table.setTableBorderDxfId(binding.getTableBorderDxfId());
        table.getTableStyleInfoSetter().set(binding.getTableStyleInfoValue());
        table.setTableType(binding.getTableType());
        table.setTotalsRowBorderDxfId(binding.getTotalsRowBorderDxfId());
        table.setTotalsRowCellStyle(binding.getTotalsRowCellStyle());
        table.setTotalsRowCount(binding.getTotalsRowCount());
        table.setTotalsRowDxfId(binding.getTotalsRowDxfId());
        table.setTotalsRowShown(binding.getTotalsRowShown());
        table.getExtLstSetter().set(binding.getExtLstValue());
        // Written with no prefix under the name table; endWrite then ends the write begun by
        // startWrite at the top.
        table.writeElement(null, writer(), "table");
        endWrite();
    }
}
