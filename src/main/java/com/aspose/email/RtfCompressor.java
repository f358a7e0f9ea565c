package com.aspose.email;

/**
 * RTF bodies as the PidTagRtfCompressed property holds them (MS-OXRTFCP 2.1.3.1).
 */
final class RtfCompressor
{
    /** COMPTYPE of an uncompressed stream: "MELA". */
    private static final int UNCOMPRESSED = 0x414C454D;

    private RtfCompressor()
    {
    }

    /**
     * The RTF as an uncompressed stream: the header (COMPSIZE, the bytes after that field;
     * RAWSIZE; COMPTYPE "MELA"; CRC 0), then the RTF as it stands.
     */
    static byte[] wrapUncompressed(byte[] rtf)
    {
        byte[] result = new byte[16 + rtf.length];
        writeInt(result, 0, rtf.length + 12);
        writeInt(result, 4, rtf.length);
        writeInt(result, 8, UNCOMPRESSED);
        writeInt(result, 12, 0);
        System.arraycopy(rtf, 0, result, 16, rtf.length);
        return result;
    }

    private static void writeInt(byte[] data, int offset, int value)
    {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
        data[offset + 2] = (byte) (value >>> 16);
        data[offset + 3] = (byte) (value >>> 24);
    }
}
