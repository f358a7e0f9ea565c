package com.belvovio.watermark.internal.rtf.writer;

import java.io.ByteArrayOutputStream;

/**
 * Writes a paragraph's properties as the modifiers (sprms, MS-DOC 2.6.2) that the paragraph
 * modifier reader (ParagraphSprmReader) reads back into the same attributes: the style,
 * justification, keep, widow and line-breaking flags, the list and level, tab stops, indents,
 * spacing, line spacing, bidi and the outline level; with a paragraph buffer, the table flags.
 */
final class ParagraphWriter
{
    private final WriterContext context;

    ParagraphWriter(WriterContext context)
    {
        this.context = context;
    }

    /**
     * The modifiers of the properties. The justification goes as sprmPJc80, which is physical: in
     * a right-to-left paragraph left and right justification are written swapped (see
     * ParagraphPropertyFixer, which reads them back).
     */
    ParagraphPropertyBlock write(ParagraphProperties2 properties, ParagraphBuffer buffer, boolean bidi)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Object value = properties.get(1000);
        if (value instanceof Number)
        {
            shortOperand(out, 0x4600, ((Number) value).intValue());
        }
        value = properties.get(1020);
        if (value instanceof Number)
        {
            int jc = ((Number) value).intValue();
            if (bidi && (jc == 0 || jc == 2))
            {
                jc = 2 - jc;
            }
            byteOperand(out, 0x2403, jc);
        }
        int[][] flags = {{1040, 0x2405}, {1050, 0x2406}, {1060, 0x2407}, {1130, 0x240C}, {1210, 0x245B},
            {1230, 0x245C}, {1410, 0x242A}, {1470, 0x2431}, {1070, 0x2433}, {1080, 0x2434}, {1090, 0x2435},
            {1100, 0x2436}, {1240, 0x2437}, {1250, 0x2438}, {1560, 0x2441}, {1270, 0x2447}, {1022, 0x246D},
            {1145, 0x2470}};
        for (int[] flag : flags)
        {
            value = properties.get(flag[0]);
            if (value != null)
            {
                byteOperand(out, flag[1], AttrMarker.toBool(value) ? 1 : 0);
            }
        }
        value = properties.get(1110);
        if (value instanceof Number)
        {
            byteOperand(out, 0x260A, ((Number) value).intValue());
        }
        value = properties.get(1120);
        if (value instanceof Number)
        {
            shortOperand(out, 0x460B, ((Number) value).intValue());
        }
        value = properties.get(1140);
        if (value instanceof TabStopList && ((TabStopList) value).getCount() > 0)
        {
            writeTabs(out, (TabStopList) value);
        }
        int[][] lengths = {{1150, 0x845D}, {1160, 0x845E}, {1170, 0x8460}, {1200, 0xA413}, {1220, 0xA414}};
        for (int[] length : lengths)
        {
            value = properties.get(length[0]);
            if (value instanceof Number)
            {
                shortOperand(out, length[1], ((Number) value).intValue());
            }
        }
        value = properties.get(1650);
        if (value instanceof LineSpacing)
        {
            // An LSPD: dyaLine (negative for an exact height) and fMultLinespace.
            LineSpacing spacing = (LineSpacing) value;
            shortOperand(out, 0x6412, spacing.getRule() == 1 ? -spacing.getValue() : spacing.getValue());
            writeShort(out, spacing.getRule() == 2 ? 1 : 0);
        }
        value = properties.get(1280);
        if (value instanceof Number)
        {
            byteOperand(out, 0x2640, ((Number) value).intValue());
        }
        if (buffer != null)
        {
            if (buffer.inTable)
            {
                byteOperand(out, 0x2416, 1);
            }
            if (buffer.isRowEnd)
            {
                byteOperand(out, 0x2417, 1);
            }
            if (buffer.tableDepth != 0)
            {
                sprm(out, 0x6649);
                writeShort(out, buffer.tableDepth);
                writeShort(out, buffer.tableDepth >>> 16);
            }
        }
        return new ParagraphPropertyBlock(out.toByteArray());
    }

    /**
     * A PChgTabsPapxOperand (MS-DOC 2.9.184): no tab stop deleted, each tab stop added with its
     * position and its TBD (jc in bits 0-2, tlc in bits 3-5); at most 64 of them.
     */
    private static void writeTabs(ByteArrayOutputStream out, TabStopList tabs)
    {
        int count = Math.min(tabs.getCount(), 64);
        sprm(out, 0xC60D);
        out.write(2 + 3 * count);
        out.write(0);
        out.write(count);
        for (int i = 0; i < count; i++)
        {
            writeShort(out, tabs.getTabStopAt(i).getPosition());
        }
        for (int i = 0; i < count; i++)
        {
            TabStop tab = tabs.getTabStopAt(i);
            out.write((tab.getAlignment() & 0x07) | ((tab.getLeader() & 0x07) << 3));
        }
    }

    private static void sprm(ByteArrayOutputStream out, int code)
    {
        writeShort(out, code);
    }

    private static void byteOperand(ByteArrayOutputStream out, int code, int value)
    {
        sprm(out, code);
        out.write(value & 0xFF);
    }

    private static void shortOperand(ByteArrayOutputStream out, int code, int value)
    {
        sprm(out, code);
        writeShort(out, value);
    }

    private static void writeShort(ByteArrayOutputStream out, int value)
    {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
    }

    /**
     * The modifiers of the properties as a style sheet entry holds them (write), with the style
     * index the properties give (key 1000; 0 where they give none).
     */
    ParagraphPropertyBlock buildBlock(ParagraphProperties2 properties, ParagraphBuffer buffer, boolean bidi)
    {
        Object style = properties.get(1000);
        return new ParagraphPropertyBlock(style instanceof Number ? ((Number) style).intValue() : 0,
                write(properties, buffer, bidi).getData());
    }

    /** The modifiers of a table style's paragraph properties. */
    byte[] createTableProperties(TableStyle style)
    {
        return write(style.getParagraphProperties(), new ParagraphBuffer(), style.getParagraphProperties().getBidi()).getData();
    }
}
