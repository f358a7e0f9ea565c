package com.aspose.email;

/**
 * The property stream of a message, recipient or attachment storage of an Outlook message file
 * (MS-OXMSG 2.4): a header that the writer of each storage kind gives, then a 16-byte entry for
 * each property: its tag, its flags and its value (a fixed-size value, or the size of a
 * variable-length property whose data stands in a stream of its own).
 */
abstract class MapiPropertyStream
{
    /** The properties written. */
    protected EntryCollection propertyDictionary;

    /** Writes the stream: the header and the property entries. */
    protected abstract com.belvovio.watermark.internal.io.MemoryStream createStream();

    /** The stream's content, positioned at its start. */
    Object getContent()
    {
        com.belvovio.watermark.internal.io.MemoryStream stream = createStream();
        stream.setPosition(0L);
        return stream;
    }

    /** The property tag as the 4 bytes of an entry (little-endian). */
    protected static byte[] encodeId(long tag)
    {
        return com.belvovio.watermark.internal.system.BitConverter.getBytesUInt32(tag & 0xFFFFFFFFL);
    }

    /**
     * The value field of a property's entry (MS-OXMSG 2.4.2): a fixed-size value as its bytes
     * (at most 8); for a variable-length or multiple-valued property the size of its data
     * (strings with their terminating null character), then 4 reserved bytes; null for a
     * property without data.
     */
    protected static byte[] getValueBytes(PropertyValue property)
    {
        if (property == null || property.getData() == null)
            return null;
        byte[] data = property.getData();
        int type = (int) (property.getRawType() & 0xFFFF);
        boolean variable = (type & 0x1000) != 0 || type == 0x001E || type == 0x001F || type == 0x0102 || type == 0x000D;
        if (!variable)
        {
            byte[] value = new byte[Math.min(8, data.length)];
            System.arraycopy(data, 0, value, 0, value.length);
            return value;
        }
        int size = data.length + (type == 0x001F ? 2 : type == 0x001E ? 1 : 0);
        byte[] value = new byte[8];
        System.arraycopy(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(size), 0, value, 0, 4);
        return value;
    }
}
