/*
 * Decodes prefix-coded symbols from a BitReader in one of two modes chosen by tableBits. In direct
 * mode, set by readTableHeader or by buildCanonicalCodes when only one length is non-zero, one or
 * two symbols are kept in codeLengths. In table mode, canonical codes are built from per-symbol
 * lengths and laid out in the flat entries array as an 8-bit root table followed by second-level
 * tables. readCodeLengths reads those lengths through a nested HuffmanTable on the same reader,
 * then calls buildCanonicalCodes, which calls buildCodes and then buildTables. readSymbol needs
 * one of these to have run first, or it indexes a null entries array.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.formats.huffman;

import com.belvovio.watermark.internal.c.a.i.t.bitstream.BitReader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.formats.numeric.MimeMessage;
import com.belvovio.watermark.internal.c.a.i.t.numeric.NumericUtils;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.StringParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.formats.pixels.Container2;

import java.util.Comparator;

public class HuffmanTable 
{
	/**
	 * Nested tables created here get this same reader, so reads through any of them move along one
	 * stream.
	 */
	private final BitReader input;
	/**
	 * Flat lookup array: on a first build, slots 0 to 255 are the root table indexed by 8 bits and
	 * later slots hold sub-tables; a slot's bits is a code length or minus a sub-table's width,
	 * and its value is the symbol or that sub-table's start.
	 */
	private TableEntry[] entries;
	/**
	 * Non-zero selects direct mode in readSymbol; buildCanonicalCodes sets it to 0 once entries
	 * are built.
	 */
	private int tableBits;
	/**
	 * One or two in direct mode; after a full build, the number of symbols with a non-zero length.
	 */
	private int tableSize;
	/**
	 * In direct mode this holds the symbols themselves, not lengths; two slots cover the
	 * two-symbol case.
	 */
	private short[] codeLengths;
	
	public HuffmanTable(BitReader input)
	{
		this.input = input;
		this.setCodeLengths(new short[2]);
	}

	public TableEntry[] getEntries()
	{
		return this.entries;
	}

	public void setEntries(TableEntry[] value)
	{
		this.entries = value;
	}

	public int getTableBits()
	{
		return this.tableBits;
	}

	public void setTableBits(int value)
	{
		this.tableBits = value;
	}
	
	public int getTableSize()
	{
		return this.tableSize;
	}
	
	public void setTableSize(int value)
	{
		this.tableSize = value;
	}
	
	public short[] getCodeLengths()
	{
		return this.codeLengths;
	}
	
	public void setCodeLengths(short[] value)
	{
		this.codeLengths = value;
	}
	
	/**
	 * Splits the codes into those longer than the 8-bit root and the rest, left-aligns each in 32
	 * bits so its top bits are its table prefix, and passes the list to buildTables with long
	 * codes first.
	 */
	public void buildCodes(short[] codes, int[]codeLengths) 
	{
		// Root width, matching the 8 bits readSymbolSimple looks up first.
		int maxCodeLength = 8;		
		BuildNode[] sorted = new BuildNode[codes.length]; // max count entries for table
		for (int k = 0; k < codes.length; k++)
		{
			sorted[k] = new BuildNode();
		}
		
		// Codes longer than the root table come first, sorted.
		int codeListLength = 0;
		// A slot is claimed only for a long code; otherwise the next symbol overwrites the length
		// just written.
		for (short symbol = 0; symbol < codes.length; symbol++)
		{
			sorted[codeListLength].setLength((byte)codeLengths[symbol]);
			if ((sorted[codeListLength].getLength() & 0xFF) > maxCodeLength)
			{
				sorted[codeListLength].setCode(MimeMessage.valueOf(codes[symbol]));
				// Left-aligning, e.g. shifting a 10-bit code by 22, puts its first 8 bits at the
				// top, where buildTables takes its prefix.
				sorted[codeListLength].setCode(MimeMessage.shiftLeft(sorted[codeListLength].getCode(), 32-(sorted[codeListLength].getLength() & 0xFF)));
				sorted[codeListLength].setSymbol(symbol);
				codeListLength++;
			}
		}
		
		SymbolOrderComparator comparator = new SymbolOrderComparator();
		// Sorting keeps long codes with equal top 8 bits next to each other, which buildTables
		// needs when it gathers them into one sub-table.
		SystemArray.sortRange(SystemArray.wrap(sorted), 0, codeListLength, comparator);

		for (short symbol = 0; (symbol < codes.length) && (codeListLength < sorted.length); symbol++)
		{
			sorted[codeListLength].setLength((byte)codeLengths[symbol]);
			// Zero-length symbols get no code, and long ones were already listed in the first
			// pass.
			if (((sorted[codeListLength].getLength() & 0xFF) == 0) || ((sorted[codeListLength].getLength() & 0xFF) > maxCodeLength))
			{
				continue;
			}

			sorted[codeListLength].setCode(MimeMessage.valueOf(codes[symbol]));
			sorted[codeListLength].setCode(MimeMessage.shiftLeft(sorted[codeListLength].getCode(), 32-(sorted[codeListLength].getLength() & 0xFF)).copy());
			sorted[codeListLength].setSymbol(symbol);
			codeListLength++;
		}

		this.buildTables(sorted, codeListLength, 0, maxCodeLength, 0);
	}

	/**
	 * Reads a code-length code, uses it to decode alphabetSize lengths with run escapes, then
	 * builds this table from them and returns buildCanonicalCodes' result.
	 */
	public int readCodeLengths(int alphabetSize)
	{
		HuffmanTable codeLengthTable = new HuffmanTable(input);
		
		Object clTable = null;
		// Nineteen code-length symbols: 0 to 15 are literal lengths and 16 to 18 are the run
		// escapes handled below.
		int[] clCodeLengths = new int[19];

		// Four plus a 4-bit value gives 4 to 19 lengths; slots not read stay 0.
		int numCodes = 4 + input.peekBitValue(4);
		if (numCodes > 19)
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException("Error code normal: incorrect numcodes");
		}

		for (int i = 0; i < numCodes; i++)
		{
			// Each 3-bit length goes to the slot Container2.codeLengthCodeOrder names, not to slot
			// i.
			clCodeLengths[Container2.codeLengthCodeOrder[i]] = input.peekBitValue(3);
		}

		if (codeLengthTable.buildCanonicalCodes(clCodeLengths, 19) < 0)
		{
			return 0;
		}

		int maxSymbol;
		int[] symbolLengths = new int[alphabetSize];

		if (input.readBit())
		{
			// Optional cap on the number of length codes read: a 3-bit value v gives 2 + 2v bits,
			// so v = 1 reads 4 bits, and 5 in those bits allows 7 codes.
			int maxSymbolBits = 2 + 2 * input.peekBitValue(3);
			maxSymbol = 2 + input.peekBitValue(maxSymbolBits);

			if (maxSymbol > alphabetSize)
			{
				throw new com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException("Error code normal: maxSymbol > alphabetSize");
			}
		}
		else
		{
			maxSymbol = alphabetSize;
		}

		// Value repeated by code 16 until a non-zero literal replaces it; zero literals never
		// change it.
		int prevLength = 8;
		int pos = 0;

		// maxSymbol counts codes read, so a run code uses up one even when it writes up to 138
		// lengths; positions never reached keep length 0.
		while (pos < alphabetSize && maxSymbol-- != 0)
		{
			int code = codeLengthTable.readSymbol();
			if (code < 16)
			{
				symbolLengths[pos++] = code;
				if (code > 0)
				{
					prevLength = code;
				}
			}
			else
			{
				// 16 repeats the previous length, 17 and 18 repeat zero.
				int repeatCount = 0;
				int repeatValue = 0;
				// Run sizes: 16 gives 3 to 6, 17 gives 3 to 10 and 18 gives 11 to 138; 17 and 18
				// write zeros because repeatValue stays 0.
				switch (code)
				{
					case 16:
						repeatCount = 3 + input.peekBitValue(2);
						repeatValue = prevLength;
						break;
					case 17:
						repeatCount = 3 + input.peekBitValue(3);
						break;
					case 18:
						repeatCount = 11 + input.peekBitValue(7);
						break;
				}

				// A run past the end of the alphabet throws instead of writing out of range.
				if (pos + repeatCount > alphabetSize)
				{
					throw new com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException("Error code normal: symbol+repeat> alphabetSize");
				}

				while (repeatCount-- > 0)
				{
					symbolLengths[pos++] = repeatValue;
				}
			}
		}

		return this.buildCanonicalCodes(symbolLengths, alphabetSize);
	}
	
	/**
	 * Reads a direct-mode header: one bit for one or two symbols, a flag choosing an 8-bit or
	 * 1-bit first symbol, and an 8-bit second symbol when there are two.
	 */
	public void readTableHeader()
	{
		this.setTableSize(this.input.peekBitValue(1) + 1);

		if (this.input.readBit())
		{
			this.getCodeLengths()[0] = (short)this.input.peekBitValue(8);
		}
		else
		{
			this.getCodeLengths()[0] = StringParser.toShort(Integer.valueOf(this.input.peekBitValue(1)));				
		}

		if (this.getTableSize() == 2)
		{
			this.getCodeLengths()[1] = StringParser.toShort(Integer.valueOf(this.input.peekBitValue(8)));
		}

		this.setTableBits(1);
	}

	/**
	 * In direct mode a single symbol costs no bits and two symbols are told apart by one bit;
	 * otherwise the lookup tables in entries are used.
	 */
	public int readSymbol()
	{
		if (this.getTableBits() != 0) 
		{
			if (this.getTableSize() == 1)
			{
				return this.getCodeLengths()[0];
			}
			else
			{
				return this.getCodeLengths()[this.input.peekBitValue(1)];				
			}
		}
		
		return readSymbolSimple();
	}
    
	/**
	 * Looks up the next 8 bits, mapped through Container2.reversedBits, in the root table,
	 * advances the input by the code's length and returns its symbol.
	 */
	private int readSymbolSimple()
	{
        // The input moves only in the readBits calls below, once the code's length is known.
        long index = (0xFFFFFFFFL & this.input.readBitValue(8, true)) & 0xFFFFFFFFL;
        long tableIndex = Container2.reversedBits[(int)index] & 0xff;
        
        short symbol = this.getEntries()[(int)tableIndex].getValue();
        short bitLength = this.getEntries()[(int)tableIndex].getBits();
        
        // A negative length points to a second-level table.
        if (bitLength < 0)
        {
            this.input.readBits(8);
            // Here symbol holds the sub-table start: with bits of -2, the 8 root bits are
            // consumed, the next 2 mapped bits plus that start pick the entry, and that entry's
            // own length is consumed last.
            int extraBits = -bitLength;
            long extraIndex = (0xFFFFFFFFL & this.input.readBitValue(extraBits, true)) & 0xFFFFFFFFL;
            long finalIndex = (0xFFFFFFFFL & ((Container2.reversedBits[(int )extraIndex] & 0xff) >> (8 - extraBits)) + symbol) & 0xFFFFFFFFL;
            
            symbol = this.getEntries()[(int)finalIndex].getValue();
            bitLength = this.getEntries()[(int)finalIndex].getBits();
        }

        this.input.readBits(bitLength);

        return symbol;
    }
	
	/**
	 * Assigns canonical codes: lengths are taken shortest first, symbols of one length get
	 * consecutive codes in index order, and the running code doubles at each new length. For
	 * lengths A=2, B=1, C=3, D=3 this gives B=0, A=10, C=110, D=111. Exactly one non-zero length
	 * switches to direct mode instead.
	 */
	private int buildCanonicalCodes(int[] codeLengths, int alphabetSize)
	{
		int nonZeroCount = 0;
		int maxLength = 0;
		int lastSymbol = 0;

		// Stops at the second non-zero length, because only the single-symbol case needs the
		// count.
		for (int i = 0; i < alphabetSize; i++)
		{
			if (codeLengths[i] > 0)
			{
				nonZeroCount++;
				lastSymbol = i;
				if (nonZeroCount > 1)
				{
					break;
				}
			}
		}

		if (nonZeroCount == 1)
		{
			this.setTableSize(1);
			this.getCodeLengths()[0] = StringParser.toShort(Integer.valueOf(lastSymbol));
			this.setTableBits(1);
			return 0;
		}

		for (int i = 0; i < alphabetSize; i++)
		{
			maxLength = NumericUtils.max(maxLength, codeLengths[i]);
		}

		// All-zero lengths reach this point with maxLength 0 and throw, as do lengths over 15.
		if ((maxLength == 0) || (maxLength > 15))
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException("Error build canonical: incorrect MaxCodeLength");
		}

		short code = 0;
		short[] codes = new short[alphabetSize];

		// Counts coded symbols while their codes are assigned.
		this.setTableSize(0);
		for (int length = 1; length <= maxLength; length++)
		{
			for (int symbol = 0; symbol < alphabetSize; symbol++)
			{
				if (codeLengths[symbol] == length)
				{
					codes[symbol] = code++;
					this.setTableSize(this.getTableSize()+1);
				}
			}

			code <<= 1;
		}

		if (getTableSize() == 0) 
		{
			throw new com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException("Error build canonical: incorrect symbol count");
		}

		this.buildCodes(codes, codeLengths);

		// Cleared only after buildCodes, so readSymbol switches to the entries just built.
		this.setTableBits(0);

		return 0;
	}
	
	/**
	 * Fills one level of 2^maxCodeLength slots appended after the existing entries and returns the
	 * index where that level starts. Short codes are copied into every slot their prefix covers. A
	 * run of long codes sharing a prefix has that prefix stripped and is built recursively into a
	 * sub-table, whose start and negated width go into the prefix slot.
	 */
	private int buildTables(BuildNode[] entries, int numBuildEntries, int tableOffset, int maxCodeLength, int sortedOffset)
	{
		int positionOffset = this.getEntries() != null ? this.getEntries().length : 0;
		int newSize = positionOffset + (1 << maxCodeLength);

		if (this.getEntries() == null)
		{
			this.setEntries(new TableEntry[newSize]);
		}
		else if (this.getEntries().length < newSize)
		{
			TableEntry[][] temp = {this.getEntries()};
			SystemArray.resizeArray(temp, newSize);
			this.setEntries(temp[0]);
		}

		// New slots start with bits 0 and value -1, and bits 0 is what the overlap check below
		// treats as free.
		for (int k = positionOffset; k < newSize; k++)
		{
			this.getEntries()[k] = new TableEntry();
			this.getEntries()[k].setBits((short)0);
			this.getEntries()[k].setValue((short)-1);
		}

		for (int key = 0; key < numBuildEntries; key++)
		{
			byte codeLength = entries[sortedOffset + key].getLength();
			MimeMessage currentCode = entries[sortedOffset + key].getCode().copy();
			short symbol = entries[sortedOffset + key].getSymbol();

			if ((codeLength & 0xff) > maxCodeLength)
			{
				// Codes sharing this prefix go to a second-level table.
				byte tableBits = (byte)((codeLength & 0xff) - (StringParser.toByte(Integer.valueOf(maxCodeLength)) & 0xff));
				// The top maxCodeLength bits pick the slot that stands for the whole group.
				MimeMessage currentPrefix = MimeMessage.shiftRight(currentCode, 32 - maxCodeLength).copy();
				byte sumTableBits = tableBits;
				entries[sortedOffset + key].setLength(tableBits);
				// Dropping the prefix left-aligns the remaining bits for the next level.
				entries[sortedOffset + key].setCode(MimeMessage.shiftLeft(currentCode, maxCodeLength).copy());
				
				int key2 = 0;
				for (key2 = key + 1; key2 < numBuildEntries; key2++)
				{
					tableBits = (byte)((entries[sortedOffset + key2].getLength() & 0xff) - maxCodeLength);
					if ((tableBits & 0xff) <= 0)
					{
						break;
					}

					entries[sortedOffset + key2].getCode().copyTo(currentCode);
					if (MimeMessage.notEquals(MimeMessage.shiftRight(currentCode, 32 - maxCodeLength), currentPrefix))
					{
						break;
					}
					entries[sortedOffset + key2].setLength(tableBits);
					entries[sortedOffset + key2].setCode(MimeMessage.shiftLeft(currentCode, maxCodeLength).copy());

					sumTableBits = (byte)NumericUtils.max(sumTableBits & 0xff, tableBits & 0xff);
				}

				// Sub-table width is the longest remaining length in the group, capped at
				// maxCodeLength so that still longer codes nest one level deeper.
				tableBits = (byte)NumericUtils.min(sumTableBits & 0xff, maxCodeLength);

				MimeMessage prefix = currentPrefix.copy();
				this.getEntries()[(int) MimeMessage.toLong(MimeMessage.add(MimeMessage.valueOf(positionOffset), prefix))].setBits(StringParser.toShort(Integer.valueOf(-(tableBits & 0xff))));

				// Recurses on just this group; because entries only grows, the sub-table starts
				// after every slot allocated so far.
				int subTableOffset = this.buildTables(entries, key2 - key, newSize + key, tableBits & 0xff, sortedOffset + key);
				if (subTableOffset < 0)
				{
					return subTableOffset;
				}

				this.getEntries()[(int)MimeMessage.toLong(MimeMessage.add(MimeMessage.valueOf(positionOffset), (prefix)))].setValue(StringParser.toShort(Integer.valueOf(subTableOffset)));

				// Skips past the group, so the loop's increment lands on key2.
				key = key2 - 1;
			}
			else
			{
				MimeMessage currentPrefix = MimeMessage.shiftRight(currentCode, 32 - maxCodeLength).copy();
				// A 3-bit code 101 at 8 bits has prefix 160 and fills 32 slots, 160 to 191, so any
				// 8 bits that start with 101 find it.
				int k = 1 << (maxCodeLength - (codeLength & 0xff));
				
				for (int k2 = 0; k2 < k; k2++)
				{
					// A slot that is already taken means two codes overlap, so the lengths do not
					// form a prefix code.
					if (this.getEntries()[(int) MimeMessage.toLong(MimeMessage.add(MimeMessage.valueOf(positionOffset), currentPrefix))].getBits() != 0)
					{
						throw new com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException("Error table build: incorrect codes");
					}

					this.getEntries()[(int) MimeMessage.toLong(MimeMessage.add(MimeMessage.valueOf(positionOffset), currentPrefix))].setBits((short)(codeLength & 0xff));
					this.getEntries()[(int) MimeMessage.toLong(MimeMessage.add(MimeMessage.valueOf(positionOffset), currentPrefix))].setValue(StringParser.toShort(Integer.valueOf(symbol)));

					MimeMessage.increment(currentPrefix);
				}
			}
		}

		return positionOffset;
	}
	
	/**
	 * Orders build nodes by code, larger first, by returning y's code minus x's with both shifted
	 * right one bit before subtracting.
	 */
	public static class SymbolOrderComparator implements Comparator
	{
		@Override
		public int compare(Object x, Object y)
		{
			BuildNode nx = (BuildNode)x;
			BuildNode ny = (BuildNode)y;
			MimeMessage c = MimeMessage.subtract(MimeMessage.shiftRight(ny.getCode(), 1), MimeMessage.shiftRight(nx.getCode(), 1));
			return (int)MimeMessage.toLong(c);
		}
	}
}
