package com.belvovio.watermark.internal.rtf.writer;

/**
 * The data of an embedded object or control that is a compound file (MS-CFB: the object's
 * persisted storage).
 */
final class OleStorage
{
    private static final byte[] SIGNATURE = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

    private final byte[] data;

    OleStorage(byte[] data)
    {
        this.data = data;
    }

    /** Whether the bytes begin with the compound file signature (MS-CFB 2.2). */
    static boolean isCompoundFile(byte[] data)
    {
        if (data == null || data.length < SIGNATURE.length)
        {
            return false;
        }
        for (int i = 0; i < SIGNATURE.length; i++)
        {
            if (data[i] != SIGNATURE[i])
            {
                return false;
            }
        }
        return true;
    }

    /** The compound file's bytes. */
    byte[] toBytes()
    {
        return data;
    }
}
