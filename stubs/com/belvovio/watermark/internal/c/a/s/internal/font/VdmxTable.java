package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Stand-in for the decoder of the compact 'VDMX' table of MicroType Express font data, whose
 * coding no file of this tree holds: a compressed EOT font that holds a VDMX table is refused.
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
