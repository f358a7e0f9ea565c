package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

/**
 * Reads a cell's properties (ECMA-376 part 1, 17.4.70 tcPr) into its format, under the keys the
 * RTF cell reader uses: 3020 the preferred width (tcW), 3230 the grid columns spanned (gridSpan),
 * 3030 and 3040 the horizontal and vertical merge (hMerge, vMerge: 1 restart, 2 continue), the
 * borders (tcBorders: 3110 top, 3120 left or start, 3130 bottom, 3140 right or end, 3150 tl2br,
 * 3160 tr2bl, 3200 insideH, 3210 insideV), 3170 the shading (shd), 3180 whether the text wraps
 * (noWrap off), the margins (tcMar: 3090 top, 3070 left or start, 3080 bottom, 3100 right or end,
 * in twips), 3050 the text direction (MS-DOC TextFlow), 3060 the vertical alignment (vAlign: 0 top,
 * 1 center, 2 bottom) and 3220 hideMark. The other children are passed over.
 */
final class TableStyleReader
{
    private static final AttributeNameIndex names = new AttributeNameIndex("tcW", "gridSpan", "hMerge", "vMerge",
            "tcBorders", "shd", "noWrap", "tcMar", "textDirection", "vAlign", "hideMark", "top", "left", "start",
            "bottom", "right", "end", "tl2br", "tr2bl", "insideH", "insideV");

    private TableStyleReader()
    {
    }

    static void read(WordWriterContext context, CellFormat format) throws Exception
    {
        XmlReader reader = context.getReader();
        ElementScope scope = context.getUnitConverter();
        while (reader.readNextChild("tcPr"))
        {
            switch (names.indexOf(reader.getLocalName()))
            {
                case 0: // tcW
                {
                    TableWidth width = reader.readTableWidth(scope);
                    if (width != null)
                        format.set(3020, width);
                    break;
                }
                case 1: // gridSpan
                    format.set(3230, reader.readIntValue());
                    break;
                case 2: // hMerge
                    format.set(3030, "restart".equals(reader.getAttribute("val", null)) ? 1 : 2);
                    break;
                case 3: // vMerge
                    format.set(3040, "restart".equals(reader.getAttribute("val", null)) ? 1 : 2);
                    break;
                case 4: // tcBorders
                    readBorders(reader, format);
                    break;
                case 5: // shd
                    format.set(3170, reader.readShading());
                    break;
                case 6: // noWrap
                    format.set(3180, !reader.readOnOff());
                    break;
                case 7: // tcMar
                    readMargins(reader, scope, format);
                    break;
                case 8: // textDirection
                    format.set(3050, FrameValues.parseTextDirection(reader.getAttribute("val", null), scope));
                    break;
                case 9: // vAlign
                {
                    String value = reader.getAttribute("val", null);
                    format.set(3060, "center".equals(value) ? 1 : "bottom".equals(value) ? 2 : 0);
                    break;
                }
                case 10: // hideMark
                    format.set(3220, reader.readOnOff());
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    private static void readBorders(XmlReader reader, CellFormat format)
    {
        while (reader.readNextChild("tcBorders"))
        {
            int key;
            switch (names.indexOf(reader.getLocalName()))
            {
                case 11: key = 3110; break; // top
                case 12:
                case 13: key = 3120; break; // left, start
                case 14: key = 3130; break; // bottom
                case 15:
                case 16: key = 3140; break; // right, end
                case 17: key = 3150; break; // tl2br
                case 18: key = 3160; break; // tr2bl
                case 19: key = 3200; break; // insideH
                case 20: key = 3210; break; // insideV
                default: key = 0; break;
            }
            if (key != 0)
                format.set(key, reader.readBorder());
            else
                reader.skipElement();
        }
    }

    private static void readMargins(XmlReader reader, ElementScope scope, CellFormat format)
    {
        while (reader.readNextChild("tcMar"))
        {
            int key;
            switch (names.indexOf(reader.getLocalName()))
            {
                case 11: key = 3090; break; // top
                case 12:
                case 13: key = 3070; break; // left, start
                case 14: key = 3080; break; // bottom
                case 15:
                case 16: key = 3100; break; // right, end
                default: key = 0; break;
            }
            TableWidth width;
            if (key != 0 && (width = reader.readTableWidth(scope)) != null)
                format.set(key, width.getValue());
            else if (key == 0)
                reader.skipElement();
        }
    }

    /** Reads cell properties (w:tcPr) into the format (read). */
    static void readTableStyleProperties(WordWriterContext context, CellFormat format) throws Exception
    {
        read(context, format);
    }
}
