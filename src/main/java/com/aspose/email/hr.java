package com.aspose.email;

/**
 * A MAPI property of a TNEF attribute's property list (MS-OXTNEF 2.1.3.5): its tag (the type in
 * the low word, the ID in the high word), the property set and name of a named property (an ID of
 * 0x8000 and above), and its values. A value of a fixed size is held as its number (Integer,
 * Long, Boolean, Float, Double) or bytes; a string as a String; binary data and an object (with
 * its 16-byte interface identifier first) as bytes.
 */
class hr
{
    /** The flag of a multi-valued type (MS-OXCDATA 2.11.1). */
    private static final int MULTIPLE = 0x1000;

    private final long tag;
    private com.belvovio.watermark.internal.c.a.s.internal.guid.Guid propertySet;
    private long nameId;
    private String name;
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Object> values = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Object>();
    private final java.util.List<byte[]> rawValues = new java.util.ArrayList<byte[]>();

    /** Reads a property from the reader's position. */
    hr(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader)
    {
        tag = reader.readUInt32();
        if (c() >= 0x8000)
        {
            propertySet = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(reader.readBytes(16));
            long kind = reader.readUInt32();
            if (kind == 0)
            {
                nameId = reader.readUInt32();
            }
            else
            {
                int length = (int) reader.readUInt32();
                byte[] text = reader.readBytes(length);
                skipPadding(reader, length);
                name = trimNull(com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(text));
            }
        }
        int type = a();
        boolean variable = isVariable(type & ~MULTIPLE);
        int count = (type & MULTIPLE) != 0 || variable ? (int) reader.readUInt32() : 1;
        for (int i = 0; i < count; i++)
        {
            byte[] data;
            if (variable)
            {
                int length = (int) reader.readUInt32();
                data = reader.readBytes(length);
                skipPadding(reader, length);
            }
            else
            {
                int size = fixedSize(type & ~MULTIPLE);
                data = reader.readBytes(size);
                skipPadding(reader, size);
            }
            rawValues.add(data);
            values.addItem(toValue(type & ~MULTIPLE, data));
        }
    }

    /** The property of a MAPI property value, to be written. */
    hr(PropertyValue value)
    {
        tag = value.getRawType() & 0xFFFFFFFFL;
        byte[] data = value.getData() == null ? new byte[0] : value.getData();
        rawValues.add(data);
        values.addItem(toValue(a() & ~MULTIPLE, data));
    }

    /** The property type (the low word of the tag). */
    int a()
    {
        return (int) (tag & 0xFFFF);
    }

    /** The property ID (the high word of the tag). */
    long c()
    {
        return tag >>> 16;
    }

    /** The property tag. */
    long d()
    {
        return tag;
    }

    /** The long ID of a named property with a numeric name, else 0. */
    long f()
    {
        return nameId;
    }

    /** The string name of a named property, or null. */
    String g()
    {
        return name;
    }

    /** The values. */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Object> oJ()
    {
        return values;
    }

    /** The property set of a named property, or null. */
    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid oK()
    {
        return propertySet;
    }

    /** The property as a MAPI property value: its tag and the bytes of its first value. */
    PropertyValue oL()
    {
        return new PropertyValue(tag, rawValues.isEmpty() ? new byte[0] : rawValues.get(0));
    }

    /** Writes the property: its tag, the name of a named property, then its values padded to 4 bytes. */
    void a(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer)
    {
        writer.writeUInt32(tag);
        if (c() >= 0x8000)
        {
            writer.write(propertySet == null ? new byte[16] : propertySet.toByteArray());
            if (name == null)
            {
                writer.writeUInt32(0L);
                writer.writeUInt32(nameId);
            }
            else
            {
                byte[] text = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(name + "\u0000");
                writer.writeUInt32(1L);
                writer.writeUInt32(text.length);
                writer.write(text);
                writePadding(writer, text.length);
            }
        }
        int type = a();
        boolean variable = isVariable(type & ~MULTIPLE);
        if ((type & MULTIPLE) != 0 || variable)
            writer.writeUInt32(rawValues.size());
        for (byte[] data : rawValues)
        {
            if (variable)
                writer.writeUInt32(data.length);
            writer.write(data);
            writePadding(writer, data.length);
        }
    }

    private static boolean isVariable(int type)
    {
        return type == 0x001E || type == 0x001F || type == 0x0102 || type == 0x000D;
    }

    /** The size of a value of a fixed-size type (MS-OXCDATA 2.11.1). */
    private static int fixedSize(int type)
    {
        switch (type)
        {
            case 0x0002:
            case 0x0003:
            case 0x0004:
            case 0x000A:
            case 0x000B:
                return 4;
            case 0x0048:
                return 16;
            default:
                return 8;
        }
    }

    private static Object toValue(int type, byte[] data)
    {
        switch (type)
        {
            case 0x0002:
                return Integer.valueOf((short) ((data[0] & 0xFF) | (data[1] & 0xFF) << 8));
            case 0x0003:
            case 0x000A:
                return Integer.valueOf(com.belvovio.watermark.internal.system.BitConverter.toInt32(data, 0));
            case 0x000B:
                return Boolean.valueOf(data[0] != 0);
            case 0x0004:
                return Float.valueOf(Float.intBitsToFloat(com.belvovio.watermark.internal.system.BitConverter.toInt32(data, 0)));
            case 0x0005:
                return Double.valueOf(Double.longBitsToDouble(com.belvovio.watermark.internal.system.BitConverter.toInt64(data, 0)));
            case 0x0014:
            case 0x0040:
            case 0x0006:
                return Long.valueOf(com.belvovio.watermark.internal.system.BitConverter.toInt64(data, 0));
            case 0x001E:
                return trimNull(com.belvovio.watermark.internal.encoding.Encoding.getDefault().getString(data));
            case 0x001F:
                return trimNull(com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(data));
            default:
                return data;
        }
    }

    private static String trimNull(String value)
    {
        int end = value.indexOf('\u0000');
        return end < 0 ? value : value.substring(0, end);
    }

    private static void skipPadding(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader, int length)
    {
        int padding = (4 - length % 4) % 4;
        if (padding > 0)
            reader.readBytes(padding);
    }

    private static void writePadding(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer, int length)
    {
        int padding = (4 - length % 4) % 4;
        if (padding > 0)
            writer.write(new byte[padding]);
    }
}
