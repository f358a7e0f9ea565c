package com.aspose.email;

/**
 * The reader of a property stream (MS-OXMSG 2.4): after its header (32 bytes for a message, 24 for
 * an embedded message, 8 for a recipient or an attachment), an entry of 16 bytes for each
 * property: the tag, the flags, and the value of a fixed-length property (the size of a
 * variable-length one, whose data stands in a stream of its own and is read there).
 */
class TableWriter implements RenderNode
{
    @Override
    public RenderNode duplicate()
    {
        return new TableWriter();
    }

    /** The reader's priority ({@link PropertyFactory#PROPERTIES_PRIORITY}). */
    @Override
    public long getLength()
    {
        return PropertyFactory.PROPERTIES_PRIORITY;
    }

    @Override
    public void render(RenderContext context, ItemProperty property, PropertyDictionary storage)
    {
        Object content = storage.get_Item(property.getName());
        if (!(content instanceof com.belvovio.watermark.internal.io.MemoryStream))
            return;
        byte[] data = ((com.belvovio.watermark.internal.io.MemoryStream) content).toArray();
        int header = headerSize(context, data.length);
        for (int offset = header; offset + 16 <= data.length; offset += 16)
        {
            long tag = readInt(data, offset) & 0xFFFFFFFFL;
            long flags = readInt(data, offset + 4) & 0xFFFFFFFFL;
            int type = (int) (tag & 0xFFFF);
            if (!isFixedLength(type))
                continue;
            byte[] value = new byte[8];
            System.arraycopy(data, offset + 8, value, 0, 8);
            context.setPen(new PropertyValue(tag, flags, value));
        }
    }

    /** The header's size by what the stream belongs to, and by the size the entries leave. */
    private static int headerSize(RenderContext context, int length)
    {
        if (context instanceof MsgMessage)
            return (length - 32) % 16 == 0 || (length - 24) % 16 != 0 ? 32 : 24;
        return 8;
    }

    /** Whether the type's value stands in the entry (MS-OXMSG 2.1.2, MS-OXCDATA 2.11.1). */
    static boolean isFixedLength(int type)
    {
        switch (type)
        {
            case 0x0002: // PT_I2
            case 0x0003: // PT_LONG
            case 0x0004: // PT_FLOAT
            case 0x0005: // PT_DOUBLE
            case 0x0006: // PT_CURRENCY
            case 0x0007: // PT_APPTIME
            case 0x000A: // PT_ERROR
            case 0x000B: // PT_BOOLEAN
            case 0x0014: // PT_I8
            case 0x0040: // PT_SYSTIME
                return true;
            default:
                return false;
        }
    }

    private static int readInt(byte[] data, int offset)
    {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }
}
