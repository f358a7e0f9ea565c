package com.belvovio.watermark.internal.c.a.w;

/**
 * Maps a load format to the save format that writes the same kind of file.
 */
public final class ch
{
    /**
     * Pairs of load format and save format: .doc and .dot, the four package kinds, flat OPC,
     * RTF, WordML, HTML, MHTML, ODT and OTT are saved as what they were loaded as; an automatic
     * load (0) as .doc, an encrypted package of unknown kind (254) as .docx, plain text (62) as
     * text (70).
     */
    private static final int[][] FORMATS = { { 0, 10 }, { 10, 10 }, { 11, 11 }, { 20, 20 }, { 254, 20 }, { 21, 21 },
            { 22, 22 }, { 23, 23 }, { 24, 24 }, { 25, 25 }, { 26, 26 }, { 27, 27 }, { 30, 30 }, { 31, 31 }, { 50, 50 },
            { 51, 51 }, { 60, 60 }, { 61, 61 }, { 62, 70 } };

    private ch()
    {
    }

    public static int loadFormatToSaveFormat(int loadFormat)
    {
        for (int[] pair : FORMATS)
        {
            if (pair[0] == loadFormat)
            {
                return pair[1];
            }
        }
        throw new IllegalArgumentException("Cannot convert this load format to a save format.");
    }
}
