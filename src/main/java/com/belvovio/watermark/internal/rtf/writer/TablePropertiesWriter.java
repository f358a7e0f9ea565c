package com.belvovio.watermark.internal.rtf.writer;

/**
 * The properties of a table and of its rows, from the table format of a row, under the keys the
 * readers give them (ParagraphRunsReader, RowPropertiesReader): for the table (ECMA-376 Part 1,
 * 17.4.60 w:tblPr, or the row's exceptions to it, 17.4.61 w:tblPrEx) the style (4030), the
 * alignment (4330), the indent (4340), the band sizes (4530, 4540), the layout (4360) and the
 * conditional formats (4550, w:tblLook); for the row (17.4.82 w:trPr) the grid columns before and
 * after (5104, 5105), the widths before and after (4250, 4260), whether it can split (4360), its
 * height (4120), whether it is a header row (4040), the cell spacing (4290), the alignment (4330)
 * and whether it is hidden (4520). A value the format does not hold is not written.
 */
final class TablePropertiesWriter
{
    private TablePropertiesWriter()
    {
    }

    /**
     * Writes the table's properties (tableLevel) or the row's; asException writes the table's as
     * the row's exceptions to them (w:tblPrEx).
     */
    static void write(TableFormat format, boolean tableLevel, boolean asException, DocxWriterBase host, int compliance)
    {
        XmlWriter writer = host.getWriter();
        boolean strict = compliance == 2;
        if (tableLevel)
        {
            String element = asException ? "w:tblPrEx" : "w:tblPr";
            writer.startElement(element);
            Object style = format.get(4030);
            if (!asException && style instanceof Number)
            {
                writer.writeValElement("w:tblStyle", host.getRunStyleName(((Number) style).intValue()));
            }
            writeBandSize(writer, "w:tblStyleRowBandSize", format.get(4530));
            writeBandSize(writer, "w:tblStyleColBandSize", format.get(4540));
            if (format.contains(4330))
            {
                writer.writeValElement("w:jc", WordValueConverter.formatJustification(format.getAlignment(), strict, strict ? 2 : 0));
            }
            if (format.contains(4340))
            {
                writeWidth(writer, "w:tblInd", 3, format.getLeftOffset(), strict);
            }
            Object layout = format.get(4360);
            if (layout instanceof Boolean && !((Boolean) layout).booleanValue())
            {
                writer.startElement("w:tblLayout");
                writer.writeRequiredAttribute("w:type", "fixed");
                writer.endElement("w:tblLayout");
            }
            if (format.contains(4550))
            {
                writeLook(writer, format.getStyleOptions(), compliance);
            }
            writer.endElement(element);
            return;
        }

        writer.startElement("w:trPr");
        writeIntElement(writer, "w:gridBefore", format.get(5104));
        writeIntElement(writer, "w:gridAfter", format.get(5105));
        if (format.contains(4250))
        {
            writeWidth(writer, "w:wBefore", 3, format.getStartWidth(), strict);
        }
        if (format.contains(4260))
        {
            writeWidth(writer, "w:wAfter", 3, format.getEndWidth(), strict);
        }
        Object split = format.get(4360);
        if (split instanceof Boolean && !((Boolean) split).booleanValue())
        {
            writer.writeOnOffElement("w:cantSplit", true);
        }
        Object height = format.get(4120);
        if (height instanceof FrameHeight)
        {
            FrameHeight h = (FrameHeight) height;
            writer.startElement("w:trHeight");
            writer.writeIntAttribute("w:val", h.getHeight());
            writer.writeAttribute("w:hRule", WordValueConverter.formatLineSpacingRule(h.getRule(), true));
            writer.endElement("w:trHeight");
        }
        Object header = format.get(4040);
        if (header instanceof Boolean)
        {
            writer.writeOnOffElement("w:tblHeader", ((Boolean) header).booleanValue());
        }
        Object spacing = format.get(4290);
        if (spacing instanceof Number)
        {
            writeWidth(writer, "w:tblCellSpacing", 3, ((Number) spacing).intValue(), strict);
        }
        if (format.contains(4330))
        {
            writer.writeValElement("w:jc", WordValueConverter.formatJustification(format.getAlignment(), strict, strict ? 2 : 0));
        }
        Object hidden = format.get(4520);
        if (hidden instanceof Boolean && ((Boolean) hidden).booleanValue())
        {
            writer.writeOnOffElement("w:hidden", true);
        }
        writer.endElement("w:trPr");
    }

    private static void writeBandSize(XmlWriter writer, String name, Object value)
    {
        if (value instanceof Number)
        {
            writer.writeIntElement(name, ((Number) value).intValue());
        }
    }

    private static void writeIntElement(XmlWriter writer, String name, Object value)
    {
        if (value instanceof Number && ((Number) value).intValue() > 0)
        {
            writer.writeIntElement(name, ((Number) value).intValue());
        }
    }

    /**
     * A table width (17.18.87 ST_TblWidth: nil, auto, pct in fiftieths of a percent, or dxa in
     * twips; Strict writes a percentage as such, "50%").
     */
    static void writeWidth(XmlWriter writer, String name, int type, int value, boolean strict)
    {
        writer.startElement(name);
        switch (type)
        {
            case 0:
                writer.writeRequiredAttribute("w:w", "0");
                writer.writeRequiredAttribute("w:type", "nil");
                break;
            case 1:
                writer.writeRequiredAttribute("w:w", "0");
                writer.writeRequiredAttribute("w:type", "auto");
                break;
            case 2:
                writer.writeRequiredAttribute("w:w", strict ? trimNumber(value / 50.0) + "%" : Integer.toString(value));
                writer.writeRequiredAttribute("w:type", "pct");
                break;
            default:
                writer.writeIntAttribute("w:w", value);
                writer.writeRequiredAttribute("w:type", "dxa");
                break;
        }
        writer.endElement(name);
    }

    private static String trimNumber(double value)
    {
        return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
    }

    /**
     * w:tblLook (17.4.56): the conditional formats the format turns on (0x20 first row, 0x40 last
     * row, 0x80 first column, 0x100 last column, 0x200 row bands, 0x400 column bands), the band bits
     * turned over as noHBand and noVBand; as a hexadecimal w:val, with the ISO/IEC 29500 attributes
     * beside it from the transitional conformance on.
     */
    static void writeLook(XmlWriter writer, int look, int compliance)
    {
        int value = look ^ 0x600;
        writer.startElement("w:tblLook");
        if (compliance != 2)
        {
            writer.writeRequiredAttribute("w:val", String.format("%04X", value & 0xFFFF));
        }
        if (compliance != 0)
        {
            String[] names = {"w:firstRow", "w:lastRow", "w:firstColumn", "w:lastColumn", "w:noHBand", "w:noVBand"};
            int[] bits = {0x20, 0x40, 0x80, 0x100, 0x200, 0x400};
            for (int i = 0; i < names.length; i++)
            {
                writer.writeOnOffAttribute(names[i], (value & bits[i]) != 0);
            }
        }
        writer.endElement("w:tblLook");
    }
}
