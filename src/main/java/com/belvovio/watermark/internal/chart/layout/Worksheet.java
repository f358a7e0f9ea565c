package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.openxml.markup.Cell;
import com.belvovio.watermark.internal.openxml.markup.NameMapping;
import com.belvovio.watermark.internal.openxml.markup.Row;
import com.belvovio.watermark.internal.openxml.markup.OpenXmlPart;
import com.belvovio.watermark.internal.openxml.markup.SpreadsheetElement;
import com.belvovio.watermark.internal.openxml.markup.WorksheetNode;

/**
 * A sheet of a chart's embedded workbook (SpreadsheetML x:sheet and its worksheet part): its name,
 * its position among the sheets and its sheet id, its cells and hidden rows and columns, and its
 * table parts (x:tablePart). A new sheet is named "*" until the sheets name it.
 */
class Worksheet implements WorksheetBase
{
    private final SheetCollection sheets;
    private final SheetContext context = new SheetContext(this);
    private final SheetData data = new SheetData(context);
    private final TablePartCollection cellAreas = new TablePartCollection(this);
    private String name = "*";
    private int index;
    private long sheetId;

    /**
     * The worksheet part the sheet is read from and written to, where it has one.
     */
    OpenXmlPart part;

    Worksheet(SheetCollection sheets)
    {
        this.sheets = sheets;
    }

    private static final String MAIN = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

    /**
     * The sheet of a worksheet part (its x:worksheet root): its cells (x:sheetData/x:row/x:c, string
     * cells referring to the workbook's shared strings), its hidden columns (x:cols/x:col, min to
     * max, one-based) and hidden rows (x:row @r, one-based). The part's package part is tagged with
     * the sheet, which is how the workbook finds it from its x:sheet entry.
     */
    Worksheet(SheetCollection sheets, WorksheetNode sheet, SharedStringTable strings)
    {
        this(sheets);
        part = sheet.getDocumentRoot();
        if (part != null && part.sourceRelationship != null)
        {
            part.sourceRelationship.tag = this;
        }
        SpreadsheetElement cols = sheet.getChildNamed("cols", MAIN);
        if (cols != null)
        {
            for (SpreadsheetElement col : cols.getChildrenNamed("col", MAIN))
            {
                if (col.getBoolAttr("hidden", "", false))
                {
                    int min = col.getIntAttr("min", "", 0);
                    int max = col.getIntAttr("max", "", min);
                    for (int i = min; i <= max && i > 0; i++)
                    {
                        data.hiddenColumns.set_Item(Long.valueOf(i - 1), Boolean.TRUE);
                    }
                }
            }
        }
        SpreadsheetElement sheetData = sheet.getChildNamed("sheetData", MAIN);
        if (sheetData != null)
        {
            for (SpreadsheetElement row : sheetData.getChildrenNamed("row", MAIN))
            {
                int r = row.getIntAttr("r", "", 0);
                if (r > 0 && row.getBoolAttr("hidden", "", false))
                {
                    data.hiddenRows.set_Item(Long.valueOf(r - 1), Boolean.TRUE);
                }
                for (SpreadsheetElement c : row.getChildrenNamed("c", MAIN))
                {
                    if (c instanceof Cell)
                    {
                        data.register(new ChartDataCell(context, (Cell) c));
                    }
                }
            }
        }
    }

    public String getName()
    {
        return name;
    }

    void setName(String value)
    {
        name = value;
    }

    public int getIndex()
    {
        return index;
    }

    void setIndex(int value)
    {
        index = value;
    }

    long getSheetId()
    {
        return sheetId;
    }

    void setSheetId(long value)
    {
        sheetId = value & 0xFFFFFFFFL;
    }

    ChartWorkbook getWorkbook()
    {
        return sheets.getWorkbook();
    }

    /**
     * The sheet's cells.
     */
    SheetData getCells()
    {
        return data;
    }

    /**
     * The sheet's cells with its hidden rows and columns (= {@link #getCells()}).
     */
    SheetData getHiddenState()
    {
        return data;
    }

    /**
     * The sheet's tables.
     */
    TablePartCollection getCellAreas()
    {
        return cellAreas;
    }

    /**
     * Writes the cells into the sheet's part: x:sheetData gets one x:row a row that has cells (r
     * one-based, hidden where the row is), each with its cells in column order. A sheet without a
     * part has nothing to write into. The mapping renames the workbook's parts; the cells refer to
     * none.
     */
    void save(NameMapping mapping)
    {
        if (part == null || part.getOwnerGroup() == null)
        {
            return;
        }
        SpreadsheetElement sheetData = part.getOwnerGroup().getOrAddChild("sheetData", MAIN);
        sheetData.removeAllElements();
        Row row = null;
        int rowIndex = -1;
        for (ChartDataCell cell : data.getSortedCells())
        {
            if (row == null || cell.getRow() != rowIndex)
            {
                rowIndex = cell.getRow();
                row = (Row) sheetData.addChildElement("row", MAIN);
                row.setRowIndex(rowIndex + 1);
                if (data.hiddenRows.containsKey(Long.valueOf(rowIndex)))
                {
                    row.setHidden(true);
                }
            }
            cell.writeXml(row);
        }
    }
}
