package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A GPOS value record (OpenType, GPOS "Value Record"): the fields that its value format's bits
 * name, in that order: X and Y placement, X and Y advance (0x0001 to 0x0008), then the offsets of
 * four device tables (0x0010 to 0x0080), which count from the start of the subtable that holds
 * the record. It is read where it stands, and the reader is left just after it.
 */
public class ValueRecord extends ListItem
{
    private int valueFormat;
    private long parentOffset;
    private boolean inline;
    private short xPlacement;
    private short yPlacement;
    private short xAdvance;
    private short yAdvance;
    private int[] deviceOffsets = new int[4];

    /**
     * @param valueFormat  the value format of the record
     * @param position     where the record stands
     * @param parentOffset the start of the subtable that holds it
     * @param inline       whether the record is read at the reader's position, without a seek
     */
    public ValueRecord(int valueFormat, long position, long parentOffset, boolean inline)
    {
        super(position);
        this.valueFormat = valueFormat & 0xFFFF;
        this.parentOffset = parentOffset & 0xFFFFFFFFL;
        this.inline = inline;
    }

    public final int getValueFormat()
    {
        return valueFormat;
    }

    public final short getXPlacement()
    {
        return xPlacement;
    }

    public final short getYPlacement()
    {
        return yPlacement;
    }

    public final short getXAdvance()
    {
        return xAdvance;
    }

    public final short getYAdvance()
    {
        return yAdvance;
    }

    /**
     * The absolute offset of a device table (0 X placement, 1 Y placement, 2 X advance, 3 Y
     * advance), or 0 when the record has none.
     */
    public final long getDeviceOffset(int index)
    {
        return deviceOffsets[index] == 0 ? 0L : (parentOffset + deviceOffsets[index]) & 0xFFFFFFFFL;
    }

    /**
     * The record's size in bytes: two for each bit set in the format.
     */
    public static int getSize(int valueFormat)
    {
        return 2 * Integer.bitCount(valueFormat & 0xFF);
    }

    @Override
    public void read(BinaryReader reader)
    {
        if (!inline && reader.getPosition() != offset)
        {
            reader.seek(offset);
        }
        if ((valueFormat & 0x0001) != 0)
        {
            xPlacement = reader.readInt16();
        }
        if ((valueFormat & 0x0002) != 0)
        {
            yPlacement = reader.readInt16();
        }
        if ((valueFormat & 0x0004) != 0)
        {
            xAdvance = reader.readInt16();
        }
        if ((valueFormat & 0x0008) != 0)
        {
            yAdvance = reader.readInt16();
        }
        for (int i = 0; i < 4; i++)
        {
            if ((valueFormat & (0x0010 << i)) != 0)
            {
                deviceOffsets[i] = reader.readUnsignedShort();
            }
        }
    }
}
