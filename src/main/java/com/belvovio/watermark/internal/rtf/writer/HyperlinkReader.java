package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a table (ECMA-376 Part 1, 17.4.38 w:tbl) where the reader stands: a table node pushed as
 * the current node, its properties (w:tblPr, through {@link ParagraphRunsReader}) into the table
 * format its rows start from, its rows (w:tr, through {@link RowContentReader}), and what stands
 * between rows: content controls and custom markup around rows, bookmarks, comment, permission
 * and move ranges. The grid (w:tblGrid) is left to the layout, which measures the columns.
 */
final class HyperlinkReader
{
    private HyperlinkReader()
    {
    }

    static void readTable(WordWriterContext context) throws Exception
    {
        RowCollection3 table = new RowCollection3(context.getDocument());
        context.pushNode(table);
        java.util.ArrayList<Integer> outerGrid = context.divList;
        context.divList = new java.util.ArrayList<Integer>();
        try
        {
            readContent(context, new TableFormat());
        }
        finally
        {
            context.divList = outerGrid;
        }
        context.endNode(5);
    }

    /** Reads the grid columns' widths (w:gridCol w:w, twips) into the context's grid. */
    private static void readGrid(WordWriterContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        context.divList.clear();
        while (reader.readNextChild("tblGrid"))
        {
            if ("gridCol".equals(reader.getLocalName()))
            {
                String width = reader.getAttribute("w", null);
                int twips = 0;
                try
                {
                    twips = width == null ? 0 : (int) Math.round(Double.parseDouble(width));
                }
                catch (NumberFormatException e)
                {
                    // a width that is no number counts as none
                }
                context.divList.add(twips);
            }
        }
    }

    /** Reads the children of the current element as the content of a table of the format given. */
    static void readContent(WordWriterContext context, TableFormat format) throws Exception
    {
        XmlReader reader = context.getReader();
        reader.moveToElement();
        String name = reader.getLocalName();
        while (reader.readNextChild(name))
        {
            switch (reader.getLocalName())
            {
                case "tblPr":
                    ParagraphRunsReader.read(context, format);
                    break;
                case "tblGrid":
                    readGrid(context);
                    break;
                case "tr":
                    RowContentReader.readRow(context, format);
                    break;
                case "sdt":
                    SdtReader.forHeaderContent(format).readSdt(context);
                    break;
                case "customXml":
                    readContent(context, format);
                    break;
                default:
                    RowContentReader.readRowChild(context, format);
                    break;
            }
        }
    }
}
