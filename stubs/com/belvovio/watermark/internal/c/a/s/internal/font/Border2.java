package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Stand-in for the decoder of the compact 'cvt ' table of MicroType Express font data, part of
 * the MTX engine that no file of this tree holds (see ByteStream); it is reached only with data
 * that ByteStream gives, which the stand-in refuses.
 */
final class Border2
{
    private Border2()
    {
    }

    static byte[] readCvt(byte[] data)
    {
        throw new UnsupportedFontException("MicroType Express compact cvt data is not supported.");
    }
}
