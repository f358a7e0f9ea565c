package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Stand-in for the MicroType Express decompressor (MTX, the compression of EOT fonts whose flags
 * say TTEMBED_TTCOMPRESSED): the MTX container and its LZCOMP-compressed blocks, which give the
 * compact font data, the glyph push data and the glyph instructions. The LZCOMP engine is
 * Monotype's and no file of this tree holds it, so compressed EOT data is refused here; the
 * rebuilding of the font from the three blocks (TrueTypeFontWriter) is the tree's own.
 */
class ByteStream
{
    byte[] sourceData;
    byte[] hintData;
    byte[] programData;

    ByteStream(byte[] data)
    {
        throw new UnsupportedFontException("MicroType Express compressed EOT data is not supported.");
    }
}
