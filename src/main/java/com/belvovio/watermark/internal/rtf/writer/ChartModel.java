package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

/**
 * Reads a grpprl, the list of modifiers (Prl: a Sprm and its operand, MS-DOC 2.2.5.1 and 2.6),
 * and hands each modifier to its handler. The operand size follows from the sprm's spra: 0 and 1
 * one byte, 2, 4 and 5 two, 3 four, 7 three, 6 a size byte before the operand (a two-byte size,
 * one more than the operand's, for sprmTDefTable and sprmTDefTable10). The parser places the
 * stream at the next modifier whatever the handler read.
 */
final class ChartModel
{
    private static final int SPRM_T_DEF_TABLE = 0xD608;
    private static final int SPRM_T_DEF_TABLE_10 = 0xD606;

    private final ModifierHandler handler;
    private final ModifierHandler fallback;
    private final ReaderOptions settings;

    /**
     * The handler of the modifiers, the handler that gets those it does not know (none where
     * null), and the options whose warning callback hears of a grpprl cut short.
     */
    ChartModel(ModifierHandler handler, ModifierHandler fallback, ReaderOptions settings)
    {
        this.handler = handler;
        this.fallback = fallback;
        this.settings = settings;
    }

    void read(byte[] grpprl) throws Exception
    {
        if (grpprl == null)
        {
            return;
        }
        BinaryReader stream = new BinaryReader(new ByteArrayStream(grpprl));
        int position = 0;
        while (position + 2 <= grpprl.length)
        {
            int sprm = (grpprl[position] & 0xFF) | ((grpprl[position + 1] & 0xFF) << 8);
            int spra = sprm >>> 13;
            int start = position + 2;
            int size;
            switch (spra)
            {
                case 0:
                case 1:
                    size = 1;
                    break;
                case 2:
                case 4:
                case 5:
                    size = 2;
                    break;
                case 3:
                    size = 4;
                    break;
                case 7:
                    size = 3;
                    break;
                default:
                    if (sprm == SPRM_T_DEF_TABLE || sprm == SPRM_T_DEF_TABLE_10)
                    {
                        if (start + 2 > grpprl.length)
                        {
                            warnTruncated(sprm);
                            return;
                        }
                        size = ((grpprl[start] & 0xFF) | ((grpprl[start + 1] & 0xFF) << 8)) - 1;
                        start += 2;
                    }
                    else
                    {
                        if (start + 1 > grpprl.length)
                        {
                            warnTruncated(sprm);
                            return;
                        }
                        size = grpprl[start] & 0xFF;
                        start += 1;
                    }
                    break;
            }
            if (size < 0 || start + size > grpprl.length)
            {
                warnTruncated(sprm);
                return;
            }
            stream.getBaseStream().setPosition(start);
            if (!handler.handleModifier(sprm, 2, spra, stream) && fallback != null)
            {
                stream.getBaseStream().setPosition(start);
                fallback.handleModifier(sprm, 2, spra, stream);
            }
            position = start + size;
        }
    }

    private void warnTruncated(int sprm)
    {
        if (settings != null)
        {
            TableLayout.addIssue(settings.getWarningCallback(), 11,
                    "Formatting modifier 0x" + String.format("%04x", sprm) + " runs past the end of its property list, ignored.");
        }
    }
}
