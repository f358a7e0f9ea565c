/*
 * Writes a text tag of type 11 for one run: link id, bounds, a translation-only transform, then
 * one text record with font, color, size and a glyph entry per character. Glyph widths and
 * advances are gathered first, so bitsNeeded can size both fields before any entry is written.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.font.tables.u;
import com.belvovio.watermark.internal.c.a.s.internal.d2.TextRun;
import com.belvovio.watermark.internal.util2.Units;

public class TextRunWriter extends WriterBase
{
    public TextRunWriter(DocumentContext context)
    {
        super(context);
    }

    public final void writeTextRun(TextRun textRun, short linkId)
    {
        TagBlock tagBlock = new TagBlock(getContext());
        tagBlock.begin();

        getOutput().writeShort(linkId);

        getOutput().writeQuad(
            Units.pointsToTwipsRounded(textRun.getFormat().getLeft()),
            Units.pointsToTwipsRounded(textRun.getFormat().getTop()),
            Units.pointsToTwipsRounded(textRun.getFormat().getRight()),
            Units.pointsToTwipsRounded(textRun.getFormat().getBottom()));

        Matrix matrix = new Matrix();
        matrix.setTranslate(
            Units.pointsToTwipsRounded(textRun.getPosition().getX()), 
            Units.pointsToTwipsRounded(textRun.getPosition().getY()), 
            0);
        getOutput().writeTransform(matrix);

        u font = textRun.getStyle().getFont();
        FontState fontState = getContext().getFontState(font);
        int[] glyphWidth = new int[textRun.getText().length()];
        int[] advance = new int[textRun.getText().length()];
        for (int i = 0; i < textRun.getText().length();i++)
        {
            glyphWidth[i] = fontState.getGlyphWidth(textRun.getText().charAt(i));
            advance[i] = fontState.getAdvance(textRun.getText().charAt(i), textRun.getStyle().getFontSize());
        }

        // Both widths are stored in one byte each, and each includes the sign bit added by
        // bitsNeeded.
        int glyphBits = BitWriter.bitsNeeded(glyphWidth);
        int advanceBits = BitWriter.bitsNeeded(advance);

        getOutput().writeByte((byte)glyphBits & 0xFF);
        getOutput().writeByte((byte)advanceBits & 0xFF);

        // text record flags
        getOutput().writeBits(1, 1, false);
        // Together with the bit before it, these calls fill exactly eight bits, so the byte is
        // written without forceWrite and the font id that follows starts byte-aligned.
        getOutput().writeBits(0, 3, false);
        getOutput().writeBits(1, 1, false);
        getOutput().writeBits(1, 1, false);
        getOutput().writeBits(0, 1, false);
        getOutput().writeBits(0, 1, false);

        getOutput().writeShort(getContext().getFontId(font));
        getOutput().writeColor(textRun.getColor());
        getOutput().writeShort((short)Units.pointsToTwipsRounded(textRun.getStyle().getFontSize()));
        // The count is a single byte, so a run longer than 255 characters wraps around.
        getOutput().writeByte((byte)glyphWidth.length & 0xFF);

        for (int i = 0; i < glyphWidth.length; i++)
        {
            getOutput().writeBits(glyphWidth[i], glyphBits, false);
            getOutput().writeSignedBits(advance[i], advanceBits, false);
        }

        // Eight zero bits end the record, and flush then writes any partly filled byte so the tag
        // ends on a byte boundary before tagBlock.end.
        getOutput().writeBits(0, 8, false);

        getOutput().flush();

        tagBlock.end(11);
    }
}
