/*
 * Keeps a font table as a raw byte array plus a short[] view parsed from it, and readContent fills
 * both. getShort and setShort work on the short view, which getValues reaches through load().
 * writeTable in direct mode writes the raw bytes back; otherwise it defers to the base.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ShortArrayTable extends FontTableBase
{
    ShortArrayTable(FontData2 fontData, TtfFont font)
    {
            super(fontData, font);
    }

    ShortArrayTable(FontProgram tableInfo, long tableTag, long tableOffset, long tableLength)
    {
        super(tableInfo, tableTag, tableOffset, tableLength);
    }

    private short[] values;
    private short[] getValues()
    {
            // load() runs on every access, before values is returned.
            load();
            return values;
    }

    @Override
    void readHeader(BinaryReader reader)
    {
            super.readHeader(reader);
    }

    byte[] data;

    @Override
    void readContent(BinaryReader reader)
    {
            super.readContent(reader);
            reader.seek(TypeUtils.toLong(getLength(), 10));
            data = reader.readBytes(TypeUtils.castToInt(getOffset(), 10));
            // A second reader over a copy of data parses the shorts, so the stored byte array
            // itself stays untouched.
            BinaryReader valueReader = new BinaryReader(new ByteArrayFontData(data));
            try
            {
                    // data is kept for writing back. values holds the same bytes read as 16-bit
                    // integers, in order.
                    values = new short[data.length / 2];
                    int counter = 0;
                    while (valueReader.getPosition() < data.length - 2)
                    {
                            values[counter++] = valueReader.readInt16();
                    }
            }
            finally
            {
                    if (valueReader != null) { valueReader.dispose(); }
            }
    }

	/**
	 * Indices at or beyond the length give 0, and i must not be negative because only the upper
	 * bound is checked.
	 */
	final short getShort(int i)
	{
		if (i < getValues().length)
		{
			return getValues()[i];
		}

		return 0;
	}

	/**
	 * Indices at or beyond the array length are ignored. Only values changes; data is not
	 * updated.
	 */
	final void setShort(int i, short value)
	{
		if (i < getValues().length)
		{
			getValues()[i] = value;
		}
	}

	@Override
	void writeTable(byte[][] tables, long[] tableHeaders, long[] tableLengths)
	{
		// In direct mode the body is exactly the bytes in data, and nothing is taken from values.
		// A null data writes no bytes before finishTable.
		if (this.isDirect())
		{
            ByteArrayStream stream = new ByteArrayStream();
            try
            {
                    BinaryWriter writer = new BinaryWriter(stream, true);
                    try
                    {
                            if (data != null)
                                    writer.writeBytes(data);
                            finishTable(writer, stream, tables, tableHeaders, tableLengths);
                    }
                    finally
                    {
                            // The inner finally disposes the writer before the outer one disposes
                            // the stream it writes to.
                            if (writer != null) { writer.dispose(); }
                    }
            }
            finally
            {
                    if (stream != null) { stream.dispose(); }
            }

		}
		else 
		{
			super.writeTable(tables, tableHeaders, tableLengths);
		}
	}
}
