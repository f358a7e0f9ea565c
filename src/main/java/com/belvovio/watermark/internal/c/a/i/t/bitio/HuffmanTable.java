package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A Huffman table as a JPEG decoder reads it from a DHT segment (ITU T.81, B.2.4.2), with the
 * decoding tables of F.2.2.3 (MAXCODE, MINCODE, VALPTR) built from its code lengths (Annex C).
 */
public class HuffmanTable
{
	/**
	 * The table class in the upper nibble (0 DC, 1 AC) and the destination identifier in the
	 * lower one, as the Tc/Th byte of the segment holds them.
	 */
	public byte tableId;
	private final byte[] counts = new byte[17];
	private byte[] values = new byte[0];
	private final int[] maxCode = new int[17];
	private final int[] minCode = new int[17];
	private final int[] valuePointers = new int[17];

	private int[] codes;
	private int[] sizes;

	public HuffmanTable()
	{
	}

	/**
	 * A table of the code counts of lengths 1 to 16 (counts[1..16]) and the symbols in order of
	 * code length, as a DHT segment lists them.
	 */
	public HuffmanTable(byte[] counts, byte[] values)
	{
		System.arraycopy(counts, 0, this.counts, 0, Math.min(counts.length, 17));
		this.values = values.clone();
		this.build();
	}

	/** Sets the table class (0 DC, 1 AC), the upper nibble of the Tc/Th byte. */
	public void setTableClass(byte value)
	{
		this.tableId = (byte) ((value << 4) | (this.tableId & 0x0F));
	}

	/** Sets the destination identifier, the lower nibble of the Tc/Th byte. */
	public void setTableId(byte value)
	{
		this.tableId = (byte) ((this.tableId & 0xF0) | (value & 0x0F));
	}

	/** The code of each symbol (EHUFCO of C.2 and C.3), by symbol value. */
	public int[] getCodes()
	{
		this.buildEncoderTables();
		return this.codes;
	}

	/** The code length of each symbol (EHUFSI of C.2 and C.3), by symbol value; 0 for none. */
	public int[] getSizes()
	{
		this.buildEncoderTables();
		return this.sizes;
	}

	private void buildEncoderTables()
	{
		if (this.codes != null)
		{
			return;
		}

		int[] codeTable = new int[256];
		int[] sizeTable = new int[256];
		int code = 0;
		int k = 0;
		for (int length = 1; length <= 16; length++)
		{
			int n = this.counts[length] & 0xFF;
			for (int i = 0; i < n; i++)
			{
				int symbol = this.values[k++] & 0xFF;
				codeTable[symbol] = code++;
				sizeTable[symbol] = length;
			}

			code <<= 1;
		}

		this.sizes = sizeTable;
		this.codes = codeTable;
	}

	public byte getTableId()
	{
		return this.tableId;
	}

	/**
	 * The largest code of the length, or -1 where the table has no code of that length.
	 */
	public int getMaxCode(int length)
	{
		return this.maxCode[length];
	}

	/**
	 * The symbol that the code of the length stands for (F.2.2.3: VALPTR + code - MINCODE).
	 */
	public int getSymbol(int length, int code)
	{
		return this.values[this.valuePointers[length] + code - this.minCode[length]] & 0xFF;
	}

	/**
	 * Reads the tables of one DHT segment; the reader stands on the segment's length field.
	 */
	public static HuffmanTable[] readTables(JpegBitReader reader)
	{
		int[] value = { 0 };
		reader.readUnsigned16(value);
		int remaining = value[0] - 2;
		GenericList<HuffmanTable> tables = new GenericList<HuffmanTable>();

		while (remaining > 0)
		{
			HuffmanTable table = new HuffmanTable();
			reader.readByte(value);
			table.tableId = (byte) value[0];
			int total = 0;
			for (int i = 1; i <= 16; i++)
			{
				reader.readByte(value);
				table.counts[i] = (byte) value[0];
				total += value[0];
			}

			if (total > 256 || 17 + total > remaining)
			{
				throw new ImageException(ErrorCodes.IMAGE_LOAD_FAILED, new ExceptionMessage("Corrupted Jpeg huffman table definition. Cannot load image."));
			}

			table.values = new byte[total];
			for (int i = 0; i < total; i++)
			{
				reader.readByte(value);
				table.values[i] = (byte) value[0];
			}

			table.build();
			tables.addItem(table);
			remaining -= 17 + total;
		}

		return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
	}

	/** Writes the tables as one DHT segment (ITU T.81, B.2.4.2), as readTables reads it. */
	public static void writeTables(DataInput output, HuffmanTable[] tables)
	{
		int length = 2;
		for (HuffmanTable table : tables)
		{
			length += 17 + table.values.length;
		}

		output.writeByte((byte) 0xFF);
		output.writeByte((byte) 0xC4);
		output.writeUnsigned16(length);
		for (HuffmanTable table : tables)
		{
			output.writeByte(table.tableId);
			for (int i = 1; i <= 16; i++)
			{
				output.writeByte(table.counts[i]);
			}

			output.write(table.values, 0, table.values.length);
		}
	}

	/**
	 * Generates the codes in order of length (C.2) and notes, for each length, the first and last
	 * code and where its symbols start (F.2.2.3).
	 */
	private void build()
	{
		int code = 0;
		int k = 0;
		for (int length = 1; length <= 16; length++)
		{
			int n = this.counts[length] & 0xFF;
			this.valuePointers[length] = k;
			if (n == 0)
			{
				this.maxCode[length] = -1;
			}
			else
			{
				this.minCode[length] = code;
				code += n;
				k += n;
				this.maxCode[length] = code - 1;
			}

			code <<= 1;
		}
	}
}
