package com.aspose.email;

/**
 * An entry of a compound file's directory as a record (MS-CFB 2.6.1): its name, its object type
 * (1 a storage, 2 a stream) and its size.
 */
class HeaderInfo
{
    /** The object type: 1 a storage, 2 a stream. */
    int kind;
    String name;
    long length;

    /**
     * The entry as a directory entry of 128 bytes: the name in UTF-16LE with its terminating null
     * (at most 31 characters), the name's length in bytes, the object type, the colour (black), no
     * siblings or child, and the stream size.
     */
    byte[] serialize()
    {
        byte[] entry = new byte[128];
        String text = name == null ? "" : name.length() > 31 ? name.substring(0, 31) : name;
        byte[] nameBytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        System.arraycopy(nameBytes, 0, entry, 0, nameBytes.length);
        int nameLength = nameBytes.length + 2;
        entry[64] = (byte) nameLength;
        entry[65] = (byte) (nameLength >>> 8);
        entry[66] = (byte) kind;
        entry[67] = 1;
        for (int i = 68; i < 80; i++)
        {
            entry[i] = (byte) 0xFF;
        }
        for (int i = 0; i < 8; i++)
        {
            entry[120 + i] = (byte) (length >>> (8 * i));
        }
        return entry;
    }
}
