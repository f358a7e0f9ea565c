package com.aspose.email;

/**
 * An entry of a message's storage (MS-OXMSG 2.2), read from its compound file directory entry
 * (MS-CFB 2.6.1): its name, object type and size.
 */
class ItemProperty
{
    private final String name;
    private final int kind;
    private final long length;

    ItemProperty(byte[] entry)
    {
        int nameLength = (entry[64] & 0xFF) | (entry[65] & 0xFF) << 8;
        int textLength = Math.max(0, Math.min(nameLength, 64) - 2);
        this.name = new String(entry, 0, textLength, java.nio.charset.StandardCharsets.UTF_16LE);
        this.kind = entry[66] & 0xFF;
        long size = 0;
        for (int i = 7; i >= 0; i--)
        {
            size = size << 8 | (entry[120 + i] & 0xFF);
        }
        this.length = size;
    }

    /** The entry's name. */
    String getName()
    {
        return name;
    }
}
