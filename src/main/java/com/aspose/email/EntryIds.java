package com.aspose.email;

/**
 * Entry IDs of recipients (MS-OXCDATA 2.2.5.1, One-Off EntryID).
 */
final class EntryIds
{
    /** The ProviderUID of a one-off entry ID. */
    private static final byte[] ONE_OFF_PROVIDER = {
            (byte) 0x81, 0x2B, 0x1F, (byte) 0xA4, (byte) 0xBE, (byte) 0xA3, 0x10, 0x19,
            (byte) 0x9D, 0x6E, 0x00, (byte) 0xDD, 0x01, 0x0F, 0x54, 0x02
    };

    private EntryIds()
    {
    }

    /**
     * The kind of the entry ID whose ProviderUID starts at the offset: 0 for a one-off entry ID
     * with 8-bit strings, 1 for one with Unicode strings (the U flag, 0x8000, of its flags after
     * the version), 2 for another provider's entry ID.
     */
    static int getKind(byte[] data, int offset)
    {
        if (data == null || offset < 0 || offset + 20 > data.length)
        {
            return 2;
        }
        for (int i = 0; i < ONE_OFF_PROVIDER.length; i++)
        {
            if (data[offset + i] != ONE_OFF_PROVIDER[i])
            {
                return 2;
            }
        }
        int flags = (data[offset + 18] & 0xFF) | (data[offset + 19] & 0xFF) << 8;
        return (flags & 0x8000) != 0 ? 1 : 0;
    }
}
