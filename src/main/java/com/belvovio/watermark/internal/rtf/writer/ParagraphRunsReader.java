package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads table properties (ECMA-376 Part 1, 17.4.60 w:tblPr, and the row's exceptions to them,
 * 17.4.61 w:tblPrEx) into a table format, under the keys the document model gives them: the
 * layout (w:tblLayout, fixed or autofit, key 4360), the conditional formats that apply
 * (w:tblLook, its val in hexadecimal or the firstRow, lastRow, firstColumn, lastColumn, noHBand,
 * noVBand attributes of ISO/IEC 29500, key 4550), and the band sizes of the table style
 * (w:tblStyleRowBandSize 4530, w:tblStyleColBandSize 4540), the table style (w:tblStyle, its
 * style index, key 4030). The properties the model gives no key yet (widths, indent, alignment,
 * borders, shading, cell margins, spacing, position) are passed over.
 */
final class ParagraphRunsReader
{
    private ParagraphRunsReader()
    {
    }

    static void read(WordWriterContext context, TableFormat format) throws Exception
    {
        XmlReader reader = context.getReader();
        reader.moveToElement();
        String name = reader.getLocalName();
        while (reader.readNextChild(name))
        {
            switch (reader.getLocalName())
            {
                case "tblLayout":
                    format.set(4360, !"fixed".equals(reader.getAttribute("type", "autofit")));
                    break;
                case "tblLook":
                    format.set(4550, readLook(reader));
                    break;
                case "tblStyle":
                {
                    int style = context.resolveStyle(reader.getAttribute("val", null), -1);
                    if (style >= 0)
                    {
                        format.set(4030, style);
                    }
                    break;
                }
                case "tblStyleRowBandSize":
                    format.set(4530, reader.getIntAttribute("val", 1));
                    break;
                case "tblStyleColBandSize":
                    format.set(4540, reader.getIntAttribute("val", 1));
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * The conditional formats w:tblLook turns on, as the table format keeps them (0x20 first row,
     * 0x40 last row, 0x80 first column, 0x100 last column, 0x200 row bands, 0x400 column bands, as
     * TableStyle.matchesStyle reads them): w:tblLook gives the two band bits the other way round
     * (0x200 noHBand, 0x400 noVBand), so they are turned over.
     */
    private static int readLook(XmlReader reader)
    {
        String value = reader.getAttribute("val", null);
        int look = 0;
        if (value != null)
        {
            try
            {
                look = Integer.parseInt(value.trim(), 16);
            }
            catch (NumberFormatException e)
            {
                look = 0;
            }
        }
        String[] names = {"firstRow", "lastRow", "firstColumn", "lastColumn", "noHBand", "noVBand"};
        int[] bits = {0x20, 0x40, 0x80, 0x100, 0x200, 0x400};
        for (int i = 0; i < names.length; i++)
        {
            String flag = reader.getAttribute(names[i], null);
            if (flag != null)
            {
                look = XmlReader.parseOnOff(flag) ? look | bits[i] : look & ~bits[i];
            }
        }
        return look ^ 0x600;
    }

    /** Reads table properties (w:tblPr) into the format (read). */
    static void readParagraphRuns(WordWriterContext context, TableFormat format) throws Exception
    {
        read(context, format);
    }
}
