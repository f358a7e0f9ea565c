package com.aspose.email;

/**
 * The property stream "__properties_version1.0" of an attachment storage (MS-OXMSG 2.4.1.3): 8
 * reserved bytes, then a 16-byte entry for each property (its tag, the flags readable and
 * writable, and its value or the size of its data).
 */
final class PropertyStreamContent extends NamedContent
{
    PropertyStreamContent(EntryCollection properties)
    {
        propertyDictionary = properties;
    }

    @Override
    String getName()
    {
        return PropertyFactory.PROPERTIES;
    }

    @Override
    protected com.belvovio.watermark.internal.io.MemoryStream createStream()
    {
        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
        stream.write(new byte[8], 0, 8);
        for (PropertyValue property : propertyDictionary.getValues())
        {
            byte[] value = getValueBytes(property);
            if (value == null)
                continue;
            byte[] entry = new byte[16];
            System.arraycopy(encodeId(property.getRawType()), 0, entry, 0, 4);
            entry[4] = 0x06;
            System.arraycopy(value, 0, entry, 8, Math.min(8, value.length));
            stream.write(entry, 0, 16);
        }
        return stream;
    }
}
