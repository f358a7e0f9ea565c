/*
 * Writes a font definition tag of type 75: the font id, eight flag bits, a zero byte, the font
 * name with "_AW" appended, and then the glyph data. writeGlyphs reserves an offset table and
 * writes every glyph shape while recording its position. It then seeks back to fill in the offsets
 * and the code table offset before appending character codes, metrics, glyph indices and per-glyph
 * bounds.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.font.tables.u;
import com.belvovio.watermark.internal.util.StringHelper;

public class FontRecordWriter extends WriterBase
{
    public FontRecordWriter(DocumentContext context)
    {
        super(context);
    }

    public final void writeFont(u font)
    {
        TagBlock tagBlock = new TagBlock(getContext());
        tagBlock.begin();

        getOutput().writeShort(getContext().getFontId(font));

        // font flags
        getOutput().writeBit(true, false);
        getOutput().writeBit(false, false);
        getOutput().writeBit(true, false);
        getOutput().writeBit(false, false);
        getOutput().writeBit(true, false);
        getOutput().writeBit(true, false);
        getOutput().writeBit(false, false);
        // Forcing the last flag writes the flag byte out before the byte-level writes that follow.
        getOutput().writeBit(false, true);

        getOutput().writeByte(0);
        String name = StringHelper.concatAll(font.getName(), "_AW");
        // The length and each character take one byte, so names longer than 255 characters and
        // characters above 0xFF do not survive intact.
        getOutput().writeByte((byte)name.length() & 0xFF);
        for (int i = 0; i < name.length(); i++)
        {
            getOutput().writeByte((byte)name.charAt(i) & 0xFF);
        }

        writeGlyphs(font);

        getOutput().getOutput().getBaseStream().seek(0L, 2);

        tagBlock.end(75);
    }

    private void writeGlyphs(u font)
    {
        FontState fontState = getContext().getFontState(font);

        getOutput().writeShort((short)fontState.getChars().length);// number of glyphs

        // Offsets are measured from the start of the offset table. With 3 characters the table
        // takes 12 bytes plus 4 for the code table offset, so the first glyph sits at offset 16.
        long offsetStart = getOutput().getOutput().getBaseStream().getPosition();

        // offset table
        int[] offsetTable = new int[fontState.getChars().length];
        for (int i = 0; i < offsetTable.length; i++)
            getOutput().writeInt(0);

        long offsetEnd = getOutput().getOutput().getBaseStream().getPosition();
        getOutput().writeInt(0);   // code table offset

        // write glyphs
        ContentWriter contentWriter = new ContentWriter(getContext());
        for (int i = 0; i < fontState.getChars().length;i++)
        {
            offsetTable[i] = (int)(getOutput().getOutput().getBaseStream().getPosition() - offsetStart);
            char c = fontState.getChars()[i];
            // The space character 0x20 gets an empty shape instead of its glyph.
            if (c != 0x20)
                contentWriter.writeWithVisitor(fontState.getGlyph(c));
            else
                contentWriter.writeEmpty();
        }

        int codeTableOffset = (int)(getOutput().getOutput().getBaseStream().getPosition() - offsetStart);

        // Patching sets the base stream position directly and overwrites the zero placeholders
        // written earlier.
        getOutput().getOutput().getBaseStream().setPosition(offsetEnd);
        getOutput().writeInt(codeTableOffset);
        getOutput().getOutput().getBaseStream().setPosition(offsetStart);

        for (int i = 0; i < offsetTable.length;i++)
            getOutput().writeInt(offsetTable[i]);

        // write code table
        getOutput().getOutput().getBaseStream().seek(0L, 2);
        for (int i = 0; i < fontState.getChars().length;i++)
            getOutput().writeShort((short)fontState.getChars()[i]);

        getOutput().writeShort(fontState.getAscent());
        getOutput().writeShort(fontState.getDescent());
        getOutput().writeShort(fontState.getCapHeight());

        for (int i = 0; i < fontState.getChars().length; i++)
        {
            short glyphIndex = fontState.getGlyphIndex(fontState.getChars()[i]);
            getOutput().writeShort(glyphIndex);
        }

        // Each zero quad takes two bytes: a width of 2 in 5 bits plus four 2-bit zeros, padded to
        // a byte boundary.
        for (int i = 0; i < fontState.getChars().length; i++)
            getOutput().writeQuad(0, 0, 0, 0);

        getOutput().writeShort((short)0);
    }
}
