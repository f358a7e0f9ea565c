package com.aspose.email;

/**
 * The recipient table of a TNEF stream (MS-OXTNEF 2.1.3.3.4, attRecipTable): the count of rows,
 * then each row as a property list (the count of properties, then each property).
 */
final class dI
{
    private dI()
    {
    }

    /** The recipients of the table, each with its properties by tag. */
    static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<bB> v(byte[] data)
    {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<bB> recipients =
                new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader =
                new com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader(new com.belvovio.watermark.internal.io.MemoryStream(data));
        try
        {
            for (long rows = reader.readUInt32(); (0xFFFFFFFFL & rows) > 0; rows--)
            {
                EntryCollection entries = new EntryCollection();
                for (long count = reader.readUInt32(); (0xFFFFFFFFL & count) > 0; count--)
                {
                    hr value = new hr(reader);
                    PropertyValue property = value.oL();
                    if (property != null)
                    {
                        entries.put(0xFFFFFFFFL & value.d(), property);
                    }
                }
                recipients.addItem(new bB(entries));
            }
        }
        finally
        {
            reader.dispose();
        }
        return recipients;
    }
}
