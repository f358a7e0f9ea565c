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

    private int styleIndex;

    /**
     * The modifiers of a paragraph style's properties with the style's index (MS-DOC 2.9.337
     * UpxPapx).
     */
    ParagraphPropertyBlock(int styleIndex, byte[] grpprl)
    {
        this(grpprl);
        this.styleIndex = styleIndex;
    }

    int getStyleIndex()
    {
        return styleIndex;
    }

    void setStyleIndex(int value)
    {
        styleIndex = value;
    }

    /**
     * Writes the count of the bytes that follow (one byte where byteCount, else two, the cbUpx
     * of an LPUpxPapx), the style index, then the modifiers.
     */
    void writeTo(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter output, boolean byteCount)
    {
        int size = data.length + 2;
        if (byteCount)
        {
            output.writeByte((byte) size);
        }
        else
        {
            output.writeShort(size);
        }
        output.writeShort(styleIndex);
        output.writeBytes(data);
    }
}
