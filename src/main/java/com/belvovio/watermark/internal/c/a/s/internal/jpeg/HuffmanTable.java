/*
 * Holds one JPEG Huffman table and derives from its 16 code-length counts and its symbol values
 * the canonical code words, the per-length decode bounds, the per-symbol code maps and an 8-bit
 * fast lookup. readTables parses a DHT segment into tables, and build runs the derivations in a
 * fixed order because each step reads arrays the previous one filled. writeTables does the
 * reverse, emitting a single DHT segment for several tables and marking each one as written. The
 * header byte keeps the table class in its high nibble and the id in its low nibble.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class HuffmanTable {
	/**
	 * Index 0 is unused; entry i counts the codes of length i, for i from 1 to 16.
	 */
	private byte[] bitCounts;
	private int[] codes = new int[256];
	private int[] codeLengths = new int[256];
	public byte header;
	private int[] codeWords;
	private byte[] sizes;
	private byte[] values = new byte[256];
	private byte numCodes;

	private int[] lookupLength = new int[256];
	private int[] lookupValue = new int[256];
	private short[] valPointers;
	private int[] maxCode;
	private int[] valOffsets;
	private boolean written;

	public byte[] getBitCounts() {
		return bitCounts;
	}

	public HuffmanTable() {
		this.bitCounts = new byte[17];
	}

	public HuffmanTable(byte tableId, byte tableClass, byte[] codeLengths, byte[] values) {
		setTableId((byte) (tableId & 0xFF));
		setTableClass(tableClass);
		// The caller's arrays are kept as given and build runs at once, so codeLengths needs at
		// least 17 entries, since index 16 is read.
		this.bitCounts = codeLengths;
		this.values = values;
		build();
	}

	public byte getTableId() {
		return (byte) (header & 0x00FF & 0x0F);
	}

	public void setTableId(byte value) {
		header = (byte) ((header & 0x00FF & 0xF0) | (value & 0x00FF));
	}

	public int[] getCodes() {
		return codes;
	}

	public int[] getCodeLengths() {
		return codeLengths;
	}

	public byte[] getValues() {
		return values;
	}

	public int[] getLookupLength() {
		return lookupLength;
	}

	public int[] getLookupValue() {
		return lookupValue;
	}

	public int[] getMaxCode() {
		return maxCode;
	}

	public boolean isWritten() {
		return written;
	}

	public byte getTableClass() {
		return (byte) ((header & 0x00FF) >> 4);
	}

	public void setTableClass(byte value) {
		header = (byte) ((header & 0x00FF) | ((value & 0x00FF) << 4));
	}

	public int[] getValOffsets() {
		return valOffsets;
	}

	public void build() {
		this.buildSizes();
		this.buildCodeWords();
		this.buildOffsets();
		this.buildSymbolMaps();
		this.buildLookup();
	}

	public static HuffmanTable[] readTables(BitReader reader) {
		ResizableList<HuffmanTable> tables = new ResizableList<HuffmanTable>();
		int[] lngTemp = new int[1];
		reader.readUInt16(lngTemp);
		int remaining = (int) lngTemp[0];
		int read = 2;

		// The segment length counts its own two bytes, hence read starts at 2; tables are read
		// until that length is reached.
		while (read < remaining) {
			HuffmanTable table = new HuffmanTable();
			int[] bytTemp = new int[1];
			reader.readUInt8(bytTemp);
			table.header = (byte) bytTemp[0];
			read++;
			int codeCount = 0;
			for (int i = 1; i <= 16; i++) {
				int[] bytTemp1 = new int[1];
				reader.readUInt8(bytTemp1);
				int count = (int) bytTemp1[0];
				table.bitCounts[i] = (byte) count;
				codeCount += table.bitCounts[i] & 0x00FF;
			}

			read += 16;

			// values holds 256 symbols, so a table whose counts sum above that is rejected before
			// any symbol is read.
			if (codeCount > table.values.length) {
				throw new BaseException("Invalid Huffman table: too many codes");
			}

			for (int i = 0; i < codeCount; i++) {
				int[] bytTemp2 = new int[1];
				reader.readUInt8(bytTemp2);
				int value = (int) bytTemp2[0];
				table.values[i] = (byte) value;
			}

			read += codeCount;
			table.build();
			tables.addItem(table);
		}

		return tables.toArray(new HuffmanTable[0]);
	}

	public static void writeTables(BigEndianWriter writer, HuffmanTable[] tables) {
		ByteArrayStream data = new ByteArrayStream();
		writer.writeByte((byte)0xFF);
		// DHT marker.
		writer.writeByte((byte)0xC4);
		for (HuffmanTable h : tables) {
			data.writeByte((byte) h.header);
			int count = 0;
			for (int i = 1; i <= 16; i++) {
				data.writeByte((byte) h.bitCounts[i]);
				count += h.bitCounts[i] & 0x00FF;
			}

			for (int j = 0; j < count; j++) {
				data.writeByte((byte) h.values[j]);
			}

			h.written = true;
		}

		// All tables are gathered in a buffer first so that the length, which includes its own two
		// bytes, can be written ahead of them.
		writer.writeUInt16((int) ((data.getLength() + 2) & 0x0000FFFF));
		writer.writeBytes(data.toArray());
	}

	/**
	 * Lists one code length per code, in code order; counts of 0, 1 and 5 for lengths 1 to 3 give
	 * 2,3,3,3,3,3 followed by the terminating 0.
	 */
	private void buildSizes() {
		int count = 0;
		this.sizes = new byte[257];

		for (byte i = 1; (i & 0x00FF) <= 16; i++) {
			for (int j = 1; j <= (bitCounts[i & 0x00FF] & 0x00FF); j++) {
				this.sizes[count++ & 0x00FF] = i;
			}
		}

		// Zero terminates the list of sizes.
		this.sizes[count & 0x00FF] = 0;
		this.numCodes = (byte) count;
	}

	/**
	 * Assigns canonical codes: each code is the previous one plus one, shifted left whenever the
	 * length grows. With sizes 2,3,3,3,3,3 this gives 00, then 010 to 110; it throws when the next
	 * code after a length exceeds 2 to the power of that length.
	 */
	private void buildCodeWords() {
		int k = 0;
		int code = 0;
		int size = this.sizes[0] & 0x00FF;
		this.codeWords = new int[257];

		while ((this.sizes[k] & 0x00FF) != 0) {
			while ((this.sizes[k] & 0x00FF) == size) {
				this.codeWords[k++] = code;
				code++;
			}
			if (code > (1 << size)) {
				throw new BaseException("Invalid Huffman table: code lengths overflow");
			}
			code <<= 1;
			size++;
		}
	}

	/**
	 * Fills 256-entry tables indexed by the next 8 bits: a code of length i up to 8 is
	 * left-aligned and spread over 2^(8-i) entries, so code 00 of length 2 covers entries 0 to 63.
	 * Entries for longer codes stay 0 after the clear.
	 */
	private void buildLookup() {
		int k = 0;

		ArrayOps.clearInts(this.getLookupLength(), 0, this.getLookupLength().length);

		for (int i = 1; i <= (8); i++) {
			for (int j = 1; j <= (this.bitCounts[i] & 0x00FF); j++) {
				int codeWord = this.codeWords[k] << ((8) - i);

				for (int n = 1 << ((8) - i); n > 0; n--) {
					this.lookupLength[codeWord] = i;
					this.lookupValue[codeWord] = this.values[k] & 0x00FF;
					codeWord++;
				}

				k++;
			}
		}
	}

	/**
	 * For each length i, valOffsets[i] turns a code into its index in values, and maxCode[i] is
	 * the largest code of that length, or -1 if there is none. In the sizes example, length 3 gets
	 * offset 1-2 = -1, so code 100 (4) maps to values[3].
	 */
	private void buildOffsets() {
		this.valPointers = new short[17 + 1];
		this.maxCode = new int[17 + 1];
		this.valOffsets = new int[17 + 1];

		int k = 0;

		for (int i = 1; i <= 16; i++) {
			if ((this.bitCounts[i] & 0x00FF) != 0) {
				this.valOffsets[i] = k - this.codeWords[k];
				k += this.bitCounts[i] & 0x00FF;
				this.maxCode[i] = this.codeWords[k - 1];
			} else {
				this.maxCode[i] = -1;
			}
		}

		// Sentinel larger than any code, at index 17, beyond the last real length.
		this.maxCode[17] = Integer.MAX_VALUE;
	}

	/**
	 * Indexes code word and length by symbol value; a symbol that is absent from the table keeps
	 * code and length 0.
	 */
	private void buildSymbolMaps() {
		this.codes = new int[257];
		this.codeLengths = new int[257];

		for (int i = 0; i < (this.numCodes & 0x00FF); i++) {
			int val = this.values[i] & 0x00FF;
			this.codes[val] = this.codeWords[i];
			this.codeLengths[val] = this.sizes[i] & 0x00FF;
		}
	}

}
