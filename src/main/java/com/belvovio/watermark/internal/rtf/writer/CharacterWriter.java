package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.io.ByteArrayOutputStream;

/**
 * Writes a run's character properties as the modifiers (sprms, MS-DOC 2.6.1) that the character
 * modifier reader (CharacterSprmReader) reads back into the same attributes: the character style,
 * the toggle properties, fonts (by their index in the writer context's font table), size,
 * position, spacing, scale, kerning, underline, colours, highlight, languages and the other
 * values the reader takes from a single number.
 */
final class CharacterWriter
{
    /** The toggle and flag attributes with their modifiers (a ToggleOperand or a Bool8). */
    private static final int[][] FLAGS = {{10, 0x0818}, {60, 0x0835}, {70, 0x0836}, {80, 0x0837}, {90, 0x0838},
        {100, 0x0839}, {110, 0x083A}, {120, 0x083B}, {130, 0x083C}, {132, 0x0811}, {170, 0x0858}, {180, 0x0854},
        {250, 0x085C}, {260, 0x085D}, {265, 0x085A}, {268, 0x0882}, {300, 0x2A53}, {330, 0x0868}, {440, 0x0875}};

    /** The attributes of one byte with their modifiers. */
    private static final int[][] BYTES = {{45, 0x2879}, {210, 0x2A48}, {310, 0x2859}, {400, 0x286F}, {770, 0x2A34}};

    /** The attributes of two bytes with their modifiers. */
    private static final int[][] SHORTS = {{150, 0x8840}, {190, 0x4A43}, {200, 0x4845}, {220, 0x484B}, {290, 0x4852},
        {340, 0x485F}, {350, 0x4A61}, {380, 0x4873}, {390, 0x4874}, {490, 0x4888}};

    /** The attributes of four bytes with their modifiers. */
    private static final int[][] INTS = {{30, 0x6815}, {40, 0x6816}, {480, 0x6887}};

    /** The font attributes (ASCII, East Asian, other, complex script) with their modifiers. */
    private static final int[][] FONTS = {{230, 0x4A4F}, {235, 0x4A50}, {240, 0x4A51}, {270, 0x4A5E}};

    private final WriterContext context;

    CharacterWriter(WriterContext context)
    {
        this.context = context;
    }

    /**
     * The modifiers of the properties. With a character buffer, its special character (a symbol,
     * sprmCSymbol; an object, sprmCFSpec and sprmCPicLocation) goes too. The style goes first, as
     * the reader resets the style-bound attributes when it meets it.
     */
    CharacterPropertyBlock write(CharacterProperties properties, CharacterBuffer buffer, boolean special)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Object value = properties.get(50);
        if (value instanceof Number)
        {
            shortOperand(out, 0x4A30, ((Number) value).intValue());
        }
        for (int[] flag : FLAGS)
        {
            value = properties.get(flag[0]);
            if (value != null)
            {
                byteOperand(out, flag[1], toggle(value));
            }
        }
        for (int[] entry : BYTES)
        {
            value = properties.get(entry[0]);
            if (value instanceof Number)
            {
                byteOperand(out, entry[1], ((Number) value).intValue());
            }
        }
        for (int[] entry : SHORTS)
        {
            value = properties.get(entry[0]);
            if (value instanceof Number)
            {
                shortOperand(out, entry[1], ((Number) value).intValue());
            }
        }
        for (int[] entry : INTS)
        {
            value = properties.get(entry[0]);
            if (value instanceof Number)
            {
                intOperand(out, entry[1], ((Number) value).intValue());
            }
        }
        for (int[] entry : FONTS)
        {
            String name = RtfFontNames.resolveName(properties.get(entry[0]), context.fontTable);
            if (name != null && name.length() != 0)
            {
                shortOperand(out, entry[1], context.getFontIndex(name));
            }
        }
        value = properties.get(140);
        if (value instanceof Number)
        {
            byteOperand(out, 0x2A3E, ((Number) value).intValue());
        }
        value = properties.get(460);
        if (value instanceof Number)
        {
            Object second = properties.get(470);
            sprm(out, 0x484E);
            out.write(((Number) value).intValue() & 0xFF);
            out.write(second instanceof Number ? ((Number) second).intValue() & 0xFF : 0);
        }
        writeColor(out, properties.get(160), 0x2A42, 0x6870);
        writeColor(out, properties.get(450), 0, 0x6877);
        value = properties.get(20);
        if (value instanceof Color2 && !((Color2) value).isEmpty())
        {
            byteOperand(out, 0x2A0C, nearestIco((Color2) value));
        }
        if (buffer != null)
        {
            writeSpecial(out, buffer);
        }
        return new CharacterPropertyBlock(out.toByteArray());
    }

    private void writeSpecial(ByteArrayOutputStream out, CharacterBuffer buffer)
    {
        if (buffer.symbolFont != null)
        {
            // sprmCSymbol: the font's index, then the character.
            sprm(out, 0x6A09);
            writeShort(out, context.getFontIndex(buffer.symbolFont));
            writeShort(out, buffer.symbolChar);
        }
        else if (buffer.isSpecial)
        {
            byteOperand(out, 0x0855, 1);
        }
        if (buffer.location != 0)
        {
            intOperand(out, 0x6A03, buffer.location);
        }
        if (buffer.isData)
        {
            byteOperand(out, 0x0806, 1);
        }
        if (buffer.isOle2)
        {
            byteOperand(out, 0x080A, 1);
        }
        if (buffer.isObject)
        {
            byteOperand(out, 0x0856, 1);
        }
    }

    /** A colour as an Ico (where a modifier is given) and a COLORREF, empty colours as auto. */
    private static void writeColor(ByteArrayOutputStream out, Object value, int icoSprm, int colorRefSprm)
    {
        if (!(value instanceof Color2))
        {
            return;
        }
        Color2 color = (Color2) value;
        if (icoSprm != 0)
        {
            byteOperand(out, icoSprm, color.isEmpty() ? 0 : nearestIco(color));
        }
        // COLORREF: red, green, blue, then 0 (0xFF for auto).
        sprm(out, colorRefSprm);
        if (color.isEmpty())
        {
            writeShort(out, 0);
            writeShort(out, 0xFF00);
        }
        else
        {
            out.write(color.getR() & 0xFF);
            out.write(color.getG() & 0xFF);
            out.write(color.getB() & 0xFF);
            out.write(0);
        }
    }

    /** The Ico colour (MS-DOC 2.9.119) nearest to the colour. */
    private static int nearestIco(Color2 color)
    {
        int[] palette = {0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFF00, 0xFFFFFF, 0x000080,
            0x008080, 0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0};
        int best = 1;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < palette.length; i++)
        {
            int dr = ((palette[i] >> 16) & 0xFF) - (color.getR() & 0xFF);
            int dg = ((palette[i] >> 8) & 0xFF) - (color.getG() & 0xFF);
            int db = (palette[i] & 0xFF) - (color.getB() & 0xFF);
            long distance = (long) dr * dr + (long) dg * dg + (long) db * db;
            if (distance < bestDistance)
            {
                bestDistance = distance;
                best = i + 1;
            }
        }
        return best;
    }

    /** A ToggleOperand (MS-DOC 2.9.325): off, on, or the style's value as is (0x80) or inverted. */
    private static int toggle(Object value)
    {
        if (value instanceof LanguageCode)
        {
            return ((LanguageCode) value).getValue();
        }
        if (value instanceof AttrMarker)
        {
            return ((AttrMarker) value).getValue();
        }
        return AttrMarker.toBool(value) ? 1 : 0;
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

    private static void intOperand(ByteArrayOutputStream out, int code, int value)
    {
        sprm(out, code);
        writeShort(out, value);
        writeShort(out, value >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value)
    {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
    }

    /**
     * The modifiers of the properties as a style sheet entry holds them (write, with no special
     * character).
     */
    CharacterPropertyBlock buildBuffer(CharacterProperties properties, CharacterBuffer buffer, boolean special)
    {
        return write(properties, buffer, special);
    }

    /** The modifiers of a table style's character properties. */
    byte[] createTableProperties(TableStyle style)
    {
        return write(style.getCharacterProperties(), new CharacterBuffer(), false).getData();
    }
}
