package com.belvovio.watermark.internal.rtf.writer;

/**
 * The modifiers (grpprl) of a paragraph's properties, as the paragraph writer makes them (MS-DOC
 * 2.9.178 GrpPrlAndIstd without its style index, which a modifier of its own gives).
 */
final class ParagraphPropertyBlock
{
    private final byte[] data;

    ParagraphPropertyBlock(byte[] grpprl)
    {
        this.data = grpprl;
    }

    byte[] getData()
    {
        return data;
    }
}
