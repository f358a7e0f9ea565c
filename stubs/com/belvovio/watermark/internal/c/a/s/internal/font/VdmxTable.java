package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Stand-in for the decoder of the 'VDMX' table of MicroType Express font data, part of the MTX
 * engine that no file of this tree holds (see ByteStream); it is reached only with data that
 * ByteStream gives, which the stand-in refuses.
 */
final class VdmxTable
{
    private VdmxTable()
    {
    }

    static byte[] parse(byte[] data)
    {
        throw new UnsupportedFontException("MicroType Express VDMX data is not supported.");
    }
}
