/*
 * Serializes a workbook's global settings and each sheet's record list into a sequence of binary
 * records sent to a RecordOutput. writeTo fixes the order: a header, a title and a subject record,
 * then for each sheet an info record, a tab-id record and every child record, dispatched on its
 * type code. Each record begins with a two-byte type, written low byte first, and a two-byte
 * payload size that excludes those four bytes. Variable-length records are built in one shared
 * scratch buffer. getValueType caches encoded numbers that writeValue and getValueSize read later,
 * so the three must run in that order for a given value.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.StringHelper;

import java.util.ArrayList;

class WorkbookRecordWriter
{
	/**
	 * Workbook-wide globals, taken from the workbook data at construction; read by the header,
	 * title and subject writers, by the sheet loop, and by writeNumberFormat to choose the
	 * timestamp width.
	 */
	private WorkbookGlobals options;
	private FormatType23 workbook;
	/**
	 * Set by writeTo; every write method depends on it, so writeTo is the only valid entry point.
	 */
	private RecordOutput output;
	/**
	 * Scratch buffer shared by writeSharedFormula, writeCellBlock, writeConditionalFormat,
	 * writeRule and writeValue; each record is rebuilt from offset 0, and writeValue may swap in
	 * the buffer handed back by sharedStringWriter.
	 */
	private byte[] buffer;

	/**
	 * Encoded form of a conditional-format record's second value (first == true), filled by
	 * getValueType, copied by writeValue and measured by getValueSize.
	 */
	private byte[] cachedDoubleBytes = new byte[8];
	private int cachedDoubleLength = 0;

	/**
	 * Same cache for the first value (first == false); keeping two caches lets both values be
	 * typed before either is written.
	 */
	private byte[] cachedDoubleBytesAlt = new byte[8];
	private int cachedDoubleLengthAlt = 0;

	/**
	 * Reused for every text value; it takes the current buffer and offset and returns the buffer
	 * and the advanced offset to continue from.
	 */
	private ValueTokenWriter sharedStringWriter = new ValueTokenWriter();

	/**
	 * Keeps the workbook for its 1904 date setting and palette lookup, and reads its globals once.
	 */
	WorkbookRecordWriter(FormatType23 workbook)
	{
		this.workbook = workbook;
		options = workbook.getWorkbookData().globals;
	}

	/**
	 * Emits the three workbook records, then each sheet in index order, then a zero-length write,
	 * then closes the output.
	 */
	void writeTo(RecordOutput output) throws Exception
	{
		this.output = output;
		// 0x2024 (8228) bytes; any record built in the shared buffer must fit in this or the array
		// copy throws.
		buffer = new byte[0x2024];

		writeHeader();
		writeTitle();
		writeSubject();

		for (int i = 0; i < options.getCount(); i++)
		{
			writeSheet(options.getSheet(i));
		}

		output.write(new byte[] { });

		output.close();
	}

	/**
	 * Fixed 54-byte record; the size byte 0x32 (50) is 54 minus the 4-byte prefix, and the fields
	 * below add up to exactly 54.
	 */
	private void writeHeader() throws Exception
	{
		byte[] tmpArr = new byte[54];

		int offset = 0;
		tmpArr[offset++] = (byte)0x96; // 0x196
		tmpArr[offset++] = 0x01;
		tmpArr[offset++] = 0x32; // Record size
		tmpArr[offset++] = 0x00;

		System.arraycopy(BitConverter.getBytes(options.version), 0, tmpArr, offset, 2);
		// The version takes two bytes but the offset moves four, so the next two bytes stay zero.
		offset += 4;

		// Bits: read-only 1, hidden 2, structure protected 4, windows protected 8, shared 0x10;
		// for example read-only plus protected windows gives 9.
		short flags = 0;
		if (options.readOnly)
		{
			flags |= 1;
		}
		if (options.hidden)
		{
			flags |= 2;
		}
		if (options.protectedStructure)
		{
			flags |= 4;
		}
		if (options.protectedWindows)
		{
			flags |= 8;
		}
		if (options.sharedWorkbook)
		{
			flags |= 0x10;
		}

		System.arraycopy(BitConverter.getBytes(flags), 0, tmpArr, offset, 2);
		offset += 2;

		System.arraycopy(options.documentId, 0, tmpArr, offset, 16);
		offset += 16;

		// With no original id, the document id fills both 16-byte slots; documentId must hold at
		// least 16 bytes.
		System.arraycopy(options.originalDocumentId == null ? options.documentId : options.originalDocumentId, 0, tmpArr, offset, 16);
		offset += 16;

		System.arraycopy(BitConverter.getBytes(options.creatorId), 0, tmpArr, offset, 4);
		offset += 4;

		System.arraycopy(BitConverter.getBytes(options.buildNumber), 0, tmpArr, offset, 4);
		offset += 4;

		// Bit 1 is set when the structure is not protected, the inverse of bit 4 in the first
		// flags word.
		short flags1 = 0;
		if (!options.protectedStructure)
		{
			flags1 |= 1;
		}
		if (options.autoRecover)
		{
			flags1 |= 2;
		}
		System.arraycopy(BitConverter.getBytes(flags1), 0, tmpArr, offset, 2);
		offset += 2;

		System.arraycopy(BitConverter.getBytes(options.codePage), 0, tmpArr, offset, 2);
		offset += 2;

		output.write(tmpArr, 0, offset);
	}

	/**
	 * Fixed 166-byte record (size 0xA2 = 162); the title starts at offset 8 after a two-byte type
	 * and two zero bytes, and all 166 bytes are written whatever the title length, so a null title
	 * leaves the slot zero.
	 */
	private void writeTitle() throws Exception
	{
		byte[] tmpArr = new byte[166];

		int offset = 0;
		tmpArr[offset++] = (byte)0x95; // 0x195
		tmpArr[offset++] = 0x01;
		tmpArr[offset++] = (byte)0xa2; // Record size
		tmpArr[offset++] = 0x00;

		System.arraycopy(BitConverter.getBytes(options.titleType), 0, tmpArr, offset, 2);
		offset += 4;

		String title = options.title;
		// Titles over 52 characters are cut to their first 52 before encoding so they fit the
		// fixed slot.
		if (title != null && title.length() > 52)
		{
			title = title.substring(0, 52);
		}

		if (title != null)
		{
			byte[] enc = ProgIdHelper.encode(title);
			ProgIdHelper.writeEncoded(tmpArr, offset, enc, title);
		}

		output.write(tmpArr, 0, 166);
	}

	/**
	 * Same 166-byte layout as the title: an enabled byte at offset 4 followed by three zero bytes,
	 * an 8-byte timestamp at offset 8, then the subject text from offset 16, cut to 54 characters.
	 */
	private void writeSubject() throws Exception
	{
		byte[] tmpArr = new byte[166];

		int offset = 0;
		tmpArr[offset++] = (byte)0x94; // 0x194
		tmpArr[offset++] = 0x01;
		tmpArr[offset++] = (byte)0xa2; // Record size
		tmpArr[offset++] = 0x00;

		if (options.subjectEnabled)
		{
			tmpArr[offset] = 0x01;
		}
		offset += 4;

		System.arraycopy(BitConverter.getBytes(options.subjectTimestamp), 0, tmpArr, offset, 8);
		offset += 8;

		String subject = options.subject;
		if (subject != null && subject.length() > 54)
		{
			subject = subject.substring(0, 54);
		}

		if (subject != null)
		{
			byte[] enc = ProgIdHelper.encode(subject);
			ProgIdHelper.writeEncoded(tmpArr, offset, enc, subject);
		}

		output.write(tmpArr, 0, 166);
	}

	/**
	 * Writes the sheet's info and tab-id records, then walks its records in order; a type code not
	 * listed in the switch is skipped without output, and each cast assumes the type code matches
	 * the record's class.
	 */
	private void writeSheet(SheetContext info) throws Exception
	{
		writeSheetInfo(info);
		writeColumnIndexes(info);


		for (int i = 0; i < info.records.getCount(); i++)
		{
			BiffRecord record = info.records.get(i);
			switch (record.getType())
			{
				case 0x01:
					writeCellRecord((ConditionalRecord)record);
					break;
				case 0x05:
					writeNameRecord((PageSetupRecord)record);
					break;
				case 0x08:
					writeSharedFormula((SheetRecord)record);
					break;
				case 0x0A:
					writeNumberFormat((SheetInfoRecord)record);
					break;
				case 0x02:
					writeConditionalFormat((StyleRecord)record);
					break;
				case 0x0B:
					writeCellBlock((NumberFormatRecord)record);
					break;
				case 0x07:
					writeCustomProperty((PrintSetupRecord)record);
					break;
				case 0x0C:
					writeLabels((PaletteRecord)record);
					break;
				case 0x06:
					writeHyperlink((MergedCellsRecord)record);
					break;
				case 0x03:
					writeDateRecord((RowInfoRecord)record);
					break;
				case 0x00:
					writeGuid((FontNameRecord)record);
					break;
			}
		}
	}

	/**
	 * Wraps the record and its children in zero-length writes. The record itself carries a header,
	 * created and modified date-times, a version, and a counted list of its type-9 children
	 * written as rules; type-2 and type-6 children follow as separate records.
	 */
	private void writeSharedFormula(SheetRecord record) throws Exception
	{
		output.write(new byte[] { });

		RecordHeader header = new RecordHeader(record);

		int offset = 0;
		buffer[offset++] = (byte)0x40; // 0x140
		buffer[offset++] = 0x01;
		// Size placeholder, filled in once the final offset is known.
		offset += 2; // record size

		offset = header.write(buffer, offset);

		writeDateTime(record.createdDate, buffer, offset);
		offset += 8;

		writeDateTime(record.modifiedDate, buffer, offset);
		offset += 8;

		System.arraycopy(BitConverter.getBytes(record.version), 0, buffer, offset, 2);
		offset += 2;

		// Only type-9 children become rules; type-2 and type-6 children are written after this
		// record, and other types are ignored.
		ArrayList<FormulaPart> rules = new ArrayList<FormulaPart>();
		if (record.children != null)
		{
			for (BiffRecord r : record.children)
			{
				if (r.getType() == 9)
				{
					rules.add((FormulaPart)r);
				}				
			}
		}

		System.arraycopy(BitConverter.getBytes(rules.size()), 0, buffer, offset, 4);
		offset += 4;

		for (FormulaPart part : rules)
		{
			offset = writeRule(part, offset);
		}	

		// Patches the payload size from the final offset; for example an offset of 60 stores 56.
		// Only the first two bytes of the encoded int are copied.
		System.arraycopy(BitConverter.getBytes(offset - 4), 0, buffer, 2, 2);
		output.write(buffer, 0, offset);

		if (record.children != null)
		{
			for (BiffRecord r : record.children)
			{
				switch (r.getType())
				{
					case 2:
						writeConditionalFormat((StyleRecord)r);
						break;
					case 6:
						writeHyperlink((MergedCellsRecord)r);
						break;
					default:
						break;
				}				
			}
		}

		output.write(new byte[] { });
	}

	/**
	 * Same shape as writeSharedFormula but with an enabled byte and a single modified date; the
	 * surrounding zero-length writes appear only when there is at least one child.
	 */
	private void writeCellBlock(NumberFormatRecord record) throws Exception
	{
		if (record.children != null && record.children.getCount() != 0)
		{
			output.write(new byte[] { });
		}

		RecordHeader header = new RecordHeader(record);

		int offset = 0;
		buffer[offset++] = 0x37; // 0x137
		buffer[offset++] = 0x01;
		offset += 2; // record size

		offset = header.write(buffer, offset);

		buffer[offset++] = (byte) (record.enabled ? 1 : 0);
		buffer[offset++] = 0x00;

		writeDateTime(record.modifiedDate, buffer, offset);
		offset += 8;

		// Stays null when there are no children, in which case a rule count of 0 is written.
		ArrayList<FormulaPart> rules = null;
		if (record.children != null)
		{
			rules = new ArrayList<FormulaPart>();
			for (BiffRecord r : record.children)
			{
				if (r.getType() == 9)
				{
					rules.add((FormulaPart)r);
				}				
			}
		}

		System.arraycopy(BitConverter.getBytes(rules == null ? 0 : rules.size()), 0, buffer, offset, 4);
		offset += 4;

		if (rules != null) {
			for (FormulaPart part : rules)
			{
				offset = writeRule(part, offset);
			}
		}

		System.arraycopy(BitConverter.getBytes(offset - 4), 0, buffer, 2, 2);
		output.write(buffer, 0, offset);

		if (record.children != null)
		{
			for (BiffRecord r : record.children)
			{
				switch (r.getType())
				{
					case 2:
						writeConditionalFormat((StyleRecord)r);
						break;
					case 6:
						writeHyperlink((MergedCellsRecord)r);
						break;
					default:
						break;
				}				
			}
		}

		if (record.children != null && record.children.getCount() != 0)
		{
			output.write(new byte[] { });
		}
	}

	/**
	 * Appends one rule at offset and returns the new offset so callers can chain rules. The layout
	 * is four zero bytes, a 2-byte id, a token-type byte, a flags byte (external 1, relative 2),
	 * an 8-byte area slot, then either three sheet numbers or a sheet index, name type and counted
	 * name.
	 */
	private int writeRule(FormulaPart part, int offset)
	{
		buffer[offset] = 0x00;
		buffer[offset + 1] = 0x00;
		buffer[offset + 2] = 0x00;
		buffer[offset + 3] = 0x00;

		offset += 4;

		System.arraycopy(BitConverter.getBytes(part.ruleId), 0, buffer, offset, 2);
		offset += 2;

		buffer[offset++] = part.tokenType;

		int rulesData = 0;
		if (part.isExternal)
		{
			rulesData |= 0x01;
		}
		if (part.isRelative)
		{
			rulesData |= 0x02;
		}
		buffer[offset++] = (byte)rulesData;

		// Token type 0x18 reserves five extra bytes before the area slot.
		if (part.tokenType == 0x18)
		{
			offset += 5;
		}

		// Uses the low five bits of the token type; for example 0x24 becomes 0x04 and writes only
		// the start cell, while 0x3B becomes 0x1B and writes the full range.
		switch (0xff & part.tokenType & 0x1f)
		{
			case 0x04:
			case 0x1a:
				System.arraycopy(BitConverter.getBytes(part.area.StartRow), 0, buffer, offset, 2);
				System.arraycopy(BitConverter.getBytes(part.area.StartColumn), 0, buffer, offset + 2, 2);
				break;
			case 0x05:
			case 0x1b:
				writeRange(part.area, buffer, offset);
				break;
		}

		// The area slot is eight bytes for every token type, so the types the switch does not
		// handle leave it unwritten.
		offset += 8;

		if (part.isExternal)
		{
			System.arraycopy(BitConverter.getBytes(part.sheetIndex), 0, buffer, offset, 2);
			offset += 2;
			System.arraycopy(BitConverter.getBytes(part.firstSheet), 0, buffer, offset, 2);
			offset += 2;
			System.arraycopy(BitConverter.getBytes(part.lastSheet), 0, buffer, offset, 2);
			offset += 2;
		}
		else
		{
			System.arraycopy(BitConverter.getBytes(part.sheetIndex), 0, buffer, offset, 2);
			offset += 2;
			buffer[offset++] = part.nameType;
			// A nonzero name type adds three zero bytes before the name.
			if (part.nameType != 0)
			{
				buffer[offset++] = 0x00;
				buffer[offset++] = 0x00;
				buffer[offset++] = 0x00;
			}

			offset = ProgIdHelper.writeCountedString(buffer, offset, part.name);
		}
		return offset;
	}

	/**
	 * Returns a 3-bit type code: tokens give 5, kinds 0 and 2 give 4, kind 3 gives 0, kind 5 gives
	 * 3, and dates or numbers give 1 when they encode in 4 bytes, otherwise 2. As a side effect it
	 * fills the cache picked by first.
	 */
	private int getValueType(RecordValue value, boolean first)
	{
		if (value.tokens != null)
		{
			return 0x05;
		}

		switch (value.getKind())
		{
			case 0:
			case 2:
				return 0x04;
			case 1:
			case 4:
				double number = 0;

				if (value.getKind() == 1)
				{
					CalendarDate date = (CalendarDate)value.getValue();
					// Dates become serial numbers using the workbook's 1904 setting, so the result
					// depends on that flag.
					number = CellFormatter.toDouble(date, workbook.getSettings().getDate1904());
				}
				else
				{
					// Kind 4 expects rawValue to be a Double; any other object fails the cast.
					number = (Double)value.rawValue;
				}

				if (first)
				{
					cachedDoubleLength = FloatReader.writeNumber(number, cachedDoubleBytes, 0);
					if (cachedDoubleLength == 4)
					{
						return 0x01;
					}					
				}
				else
				{
					cachedDoubleLengthAlt = FloatReader.writeNumber(number, cachedDoubleBytesAlt, 0);
					if (cachedDoubleLengthAlt == 4)
					{
						return 0x01;
					}
				}
				return 0x02;
			case 3:
				return 0x00;
			case 5:
				return 0x03;
		}
		return 0x00;
	}

	/**
	 * Builds a conditional-format record in the shared buffer and then writes each of its fonts as
	 * a separate record. The value types are computed first because that call fills the number
	 * caches read by getValueSize and writeValue below.
	 */
	private void writeConditionalFormat(StyleRecord record) throws Exception
	{
		RecordHeader header = new RecordHeader(record);

		int offset = 0;
		buffer[offset++] = 0x3b; // 0x13B
		buffer[offset++] = 0x01;
		offset += 2; // record size
		if (header.length == 0)
		{
			header.length = 0x4C; // default: 76 bytes
		}


		offset = header.write(buffer, offset);

		int flags = 0;
		int carry = 0;

		if (record.secondValue != null)
		{
			// The second value's code goes in bits 0-2 and the first's in bits 3-5; for example a
			// 4-byte number second (1) and tokens first (5) give 1 | 5 << 3 = 0x29.
			flags |= getValueType(record.secondValue, true);
		}
		if (record.firstValue != null)
		{
			flags |= getValueType(record.firstValue, false) << 3;
		}

		if (record.allowBlank)
		{
			flags |= 0x40;
		}
		if (record.suppressDropDown)
		{
			flags |= 0x80;
		}
		if (record.hasInputMessage)
		{
			flags |= 0x100;
			// 0x200 marks an input message that is flagged but absent; 0x2000 does the same for
			// the error message.
			if (record.inputMessage == null)
			{
				flags |= 0x200;
			}
		}
		if (record.ignoreCase)
		{
			flags |= 0x400;
		}
		if (record.isDynamic)
		{
			flags |= 0x800;
		}
		if (record.hasErrorMessage)
		{
			flags |= 0x1000;
			if (record.errorMessage == null)
			{
				flags |= 0x2000;
			}
		}

		System.arraycopy(BitConverter.getBytes(flags), 0, buffer, offset, 2);
		offset += 2;

		int mask = 0;
		// Only error styles 1 to 59 are kept; anything else is stored as 0.
		if (record.errorStyle > 0 && record.errorStyle <= 59)
		{
			buffer[offset] = (byte)record.errorStyle;
		}
		else
		{
			buffer[offset] = 0x0;
		}
		offset++;

		if (record.showInput)
		{
			mask |= 0x01;
		}
		if (record.showError)
		{
			mask |= 0x02;
		}
		if (record.isList)
		{
			mask |= 0x04;
		}

		buffer[offset++] = (byte)mask;

		System.arraycopy(BitConverter.getBytes(record.getValidationType()), 0, buffer, offset, 2);
		offset += 2;

		System.arraycopy(BitConverter.getBytes(record.getOperator()), 0, buffer, offset, 2);
		offset += 2;

		// Size of the first value only, read from the alternate cache that the first value's
		// getValueType call filled above.
		System.arraycopy(BitConverter.getBytes(getValueSize(record.firstValue, false)), 0, buffer, offset, 4);
		offset += 4;

		// The font count's two bytes are written only when fonts exist; the offset advances either
		// way.
		if (record.fonts != null)
		{
			System.arraycopy(BitConverter.getBytes(record.fonts.length), 0, buffer, offset, 2);
		}
		offset += 2;

		if (record.inputMessage != null)
		{
			ExpressionData data = new ExpressionData(record.inputMessage);

			System.arraycopy(data.getBytes(), 0, buffer, offset, data.getBytes().length);
			offset += data.getBytes().length;
		}

		if (record.errorMessage != null)
		{
			ExpressionData data = new ExpressionData(record.errorMessage);

			System.arraycopy(data.getBytes(), 0, buffer, offset, data.getBytes().length);
			offset += data.getBytes().length;
		}

		if (record.firstValue != null)
		{
			// The first value uses the alternate cache (first == false) and the second uses the
			// primary one, matching the getValueType calls above.
			offset = writeValue(record.firstValue, offset, false);
		}

		if (record.secondValue != null)
		{
			offset = writeValue(record.secondValue, offset, true);
		}

		// Size is the final offset minus the 4-byte prefix, patched only after both values are in
		// place.
		System.arraycopy(BitConverter.getBytes(offset - 4), 0, buffer, 2, 2);

		output.write(buffer, 0, offset);

		if (record.fonts != null)
		{
			for (int i = 0; i < record.fonts.length; i++)
			{
				writeFont(record.fonts[i]);
			}
		}
	}

	/**
	 * Appends a value and returns the new offset. Tokens are copied and followed by a zero byte;
	 * dates and numbers copy the bytes cached earlier by getValueType, so that call must come
	 * first; kind 3 writes nothing.
	 */
	private int writeValue(RecordValue value, int offset, boolean first) throws Exception
	{
		if (value.tokens != null)
		{
			System.arraycopy(value.tokens, 0, buffer, offset, value.tokens.length);
			offset += value.tokens.length;
			buffer[offset++] = 0x00;
			return offset;
		}

		switch (value.getKind())
		{
			case 0:
				buffer[offset] = 0x01;
				// Booleans are stored inverted after a 0x01 marker: true becomes 0 and false
				// becomes 1.
				buffer[offset + 1] = (byte)((((Boolean)value.getValue()).booleanValue() ? 0 : 1));
				offset += 2;
				break;
			case 1:
			case 4:
				if (first)
				{
					System.arraycopy(cachedDoubleBytes, 0, buffer, offset, cachedDoubleLength);
					offset += cachedDoubleLength;
				}
				else
				{
					System.arraycopy(cachedDoubleBytesAlt, 0, buffer, offset, cachedDoubleLengthAlt);
					offset += cachedDoubleLengthAlt;					
				}
				break;
			case 2:
				buffer[offset] = 0x00;
				// Errors are stored as a 0x00 marker followed by the code that ErrorCodes assigns
				// to the error text.
				buffer[offset + 1] = ErrorCodes.getCode((String)value.getValue());
				offset += 2;
				break;
			case 5:
				sharedStringWriter.setBuffer(buffer);
				sharedStringWriter.offset = offset;
				sharedStringWriter.write((TextValue)value.rawValue, false, output);
				// The string writer may hand back a different array, so buffer is reassigned to
				// keep later writes in the right place.
				buffer = sharedStringWriter.getBuffer();
				offset = sharedStringWriter.offset;
				break;
		}
		return offset;
	}

	/**
	 * Byte size reported for a value: 0 for null or kind 3, 2 for booleans and errors, and the
	 * cached length for numbers. Tokens count at least 24 (10 tokens give 24, 30 give 30), and
	 * text gives (3 + length) * 2, so "abc" gives 12.
	 */
	private int getValueSize(RecordValue value, boolean first)
	{
		if (value == null)
		{
			return 0;
		}

		if (value.tokens != null)
		{
			int tokensLen = value.tokens.length;
			return tokensLen < 24 ? 24 : tokensLen;
		}

		switch (value.getKind())
		{
			case 0:
			case 2:
				return 2;
			case 1:
			case 4:
				return first ? cachedDoubleLength : cachedDoubleLengthAlt;
			case 3:
				return 0;
			case 5:
				return (3 + ((TextValue)value.rawValue).text.length()) * 2;
		}
		return 0;
	}

	/**
	 * Fixed 94-byte record (size 0x5A = 90). The fields are a 2-byte index, a name of at most 31
	 * characters in a 62-byte slot, size, style options, weight, script offset, underline, family,
	 * charset and palette colour; with their padding they sum to 94.
	 */
	private void writeFont(FontDescriptor font) throws Exception
	{
		byte[] tmpArr = new byte[94];

		int offset = 0;
		tmpArr[offset++] = 0x54; // 0x154
		tmpArr[offset++] = 0x01;
		tmpArr[offset++] = 0x5A;
		tmpArr[offset++] = 0x00;

		System.arraycopy(BitConverter.getBytes(font.getIndex()), 0, tmpArr, offset, 2);
		offset += 2;

		String fontName = font.getName();
		// A 31-character limit times two bytes per character fills the 62-byte slot exactly; the
		// name must be non-null.
		if (fontName.length() > 31)
		{
			fontName = fontName.substring(0, 31);
		}

		tmpArr[offset] = (byte)fontName.length();
		tmpArr[offset + 1] = 0x01;
		offset += 2;
		// Copies two bytes per character, which assumes the encoder yields UTF-16-width output.
		System.arraycopy(StringEncoder.getInstance().getBytes(fontName), 0, tmpArr, offset, fontName.length() * 2);
		offset += 62;

		System.arraycopy(BitConverter.getBytes(font.getSize()), 0, tmpArr, offset, 4);
		offset += 4;

		int options = 0;
		if (font.isItalic())
		{
			options |= 0x0002;
		}
		if (font.isStrikeout())
		{
			options |= 0x0080;
		}

		System.arraycopy(BitConverter.getBytes(options), 0, tmpArr, offset, 4);
		offset += 4;

		System.arraycopy(BitConverter.getBytes(font.getWeight()), 0, tmpArr, offset, 2);
		offset += 2;

		tmpArr[offset] = font.getScriptOffset();
		offset += 2;

		// Maps underline kinds 0-4 to 0x00, 0x01, 0x02, 0x21 and 0x22; other values leave the byte
		// zero.
		switch (font.getUnderline())
		{
			case 0:
				tmpArr[offset] = 0x00;
				break;
			case 1:
				tmpArr[offset] = 0x01;
				break;
			case 2:
				tmpArr[offset] = 0x02;
				break;
			case 3:
				tmpArr[offset] = 0x21;
				break;
			case 4:
				tmpArr[offset] = 0x22;
				break;
		}
		offset++;

		tmpArr[offset] = font.family;
		offset++;

		tmpArr[offset] = font.charset;
		offset++;

		offset++; // waste
		boolean[] valHolder = { false };
		// Resolves the colour to a palette index within the first 64 entries and stores it as one
		// byte followed by one zero byte.
		int ind = font.getColor().toPaletteIndex(workbook.getWorkbookData(), 64, true, valHolder);
		boolean val = valHolder[0];
		tmpArr[offset] = (byte)ind;
		offset += 2;

		offset += 6; // waste

		output.write(tmpArr, 0, offset);
	}

	/**
	 * Its size covers 22 fixed bytes, eight bytes per range and the formula bytes, but the formula
	 * bytes are sent in a second write after the array. The ranges list must be non-null, because
	 * writeRanges reads its size.
	 */
	private void writeHyperlink(MergedCellsRecord record) throws Exception
	{
		int sv_offset = 0;

		int dataSize = 20 + 2; // + content

		if (record.ranges != null && record.ranges.size() > 0)
		{
			dataSize += 8 * record.ranges.size();
		}

		ExpressionData cellData = null; 
		if (record.formula != null && record.formula.tokens != null)
		{
			cellData = new ExpressionData(record.formula);
			dataSize += cellData.getLength();
		}

		byte[] tmpArr = new byte[dataSize];

		int offset = 0;
		tmpArr[offset++] = 0x4A; // 0x14A
		tmpArr[offset++] = 0x01;

		sv_offset = offset;
		offset += 2;

		System.arraycopy(BitConverter.getBytes(dataSize - 4), 0, tmpArr, sv_offset, 2);

		RecordHeader header = new RecordHeader(record);
		// The header is given the full data size plus two and one more in its count before it is
		// written.
		header.length = dataSize + 2;
		header.count += 1;
		offset = header.write(tmpArr, offset);

		int flags = 0;
		if (record.hasFormula)
		{
			flags |= 0x01;

			// Flag 0x02 marks a record that has a formula with no token bytes.
			if (cellData == null)
			{
				flags |= 0x02;
			}
		}

		if (record.locked)
		{
			flags |= 0x04;
		}

		tmpArr[offset] = (byte)flags;
		offset += 2;

		offset = writeRanges(record.ranges, tmpArr, offset);
		output.write(tmpArr, 0, offset);

		if (cellData != null)
		{
			output.write(cellData.getBytes(), 0, cellData.getLength());
		}
	}

	/**
	 * Writes a 2-byte count and eight bytes per range, returning the new offset; two ranges take 2
	 * + 16 = 18 bytes.
	 */
	private int writeRanges(ArrayList<CellRange> ranges, byte[] tmpArr, int offset)
	{
		System.arraycopy(BitConverter.getBytes(ranges.size()), 0, tmpArr, offset, 2);
		offset += 2;

		for (int i = 0; i < ranges.size(); i++)
		{
			CellRange range = ranges.get(i);

			writeRange(range, tmpArr, offset);
			offset += 8;
		}
		return offset;
	}

	/**
	 * The size is 53 plus the encoded name plus two trailing bytes, and only a single size byte is
	 * stored. The kind byte is 2 when nameKind is 0 and 1 otherwise; the length field is
	 * endPosition minus startPosition.
	 */
	private void writeNameRecord(PageSetupRecord record) throws Exception
	{
		byte[] name = ProgIdHelper.encode(record.getName());

		int dataSize = 53 + name.length + 2;

		byte[] tmpArr = new byte[dataSize];

		int offset = 0;

		tmpArr[offset++] = 0x1C;
		tmpArr[offset++] = 0x00;

		tmpArr[offset++] = (byte)(dataSize - 4);
		tmpArr[offset++] = 0x00;

		RecordHeader header = new RecordHeader(record);
		offset = header.write(tmpArr, offset);

		tmpArr[offset] = (byte)(record.nameKind == 0 ? 2 : 1);
		offset += 2;

		System.arraycopy(BitConverter.getBytes(record.sheetIndex), 0, tmpArr, offset, 2);
		offset += 2;

		System.arraycopy(BitConverter.getBytes(record.tabIndex), 0, tmpArr, offset, 2);
		offset += 2;

		int options = 0;
		if (record.hidden)
		{
			options |= 0x02;
		}
		if (record.isFunction)
		{
			options |= 0x80;
		}
		if (record.isMacro)
		{
			options |= 0x100;
		}
		System.arraycopy(BitConverter.getBytes(options), 0, tmpArr, offset, 2);
		offset += 2;

		System.arraycopy(record.guid, 0, tmpArr, offset, 16);
		offset += 16;

		System.arraycopy(BitConverter.getBytes(record.startPosition), 0, tmpArr, offset, 4);
		offset += 4;

		System.arraycopy(BitConverter.getBytes(record.endPosition - record.startPosition), 0, tmpArr, offset, 4);
		offset += 4;

		// Unlike writeCountedString, writeEncoded's return value is added to the offset here, so
		// it is treated as a byte count.
		offset += ProgIdHelper.writeEncoded(tmpArr, offset, name, record.getName());

		offset += 2;

		output.write(tmpArr, 0, offset);
	}

	/**
	 * The 34-byte array leaves 14 bytes for the header between the 4-byte prefix and the 16-byte
	 * guid.
	 */
	private void writeGuid(FontNameRecord record) throws Exception
	{
		byte[] tmpArr = new byte[34];

		RecordHeader header = new RecordHeader(record);

		int offset = 0;
		tmpArr[offset++] = (byte)0xAC; // 0x1AC
		tmpArr[offset++] = 0x01;
		tmpArr[offset++] = 0x1E;
		tmpArr[offset++] = 0x00;

		offset = header.write(tmpArr, offset);
		System.arraycopy(record.guid, 0, tmpArr, offset, 16);
		offset += 16;

		output.write(tmpArr, 0, offset);
	}

	/**
	 * Fixed 280-byte record whose size field is 276; the property type takes two bytes plus two
	 * zero bytes, and the whole array is written whatever the name's length.
	 */
	private void writeCustomProperty(PrintSetupRecord record) throws Exception
	{
		int dataSize = 280;
		byte[] tmpArr = new byte[dataSize];

		int offset = 0;
		tmpArr[offset++] = 0x4D; // 0x14D
		tmpArr[offset++] = 0x01;
		System.arraycopy(BitConverter.getBytes(dataSize - 4), 0, tmpArr, offset, 2);
		offset += 2;

		RecordHeader header = new RecordHeader(record);

		offset = header.write(tmpArr, offset);
		System.arraycopy(BitConverter.getBytes(record.propertyType), 0, tmpArr, offset, 2);
		offset = offset + 4;

		offset = ProgIdHelper.writeCountedString(tmpArr, offset, record.name);

		output.write(tmpArr, 0, dataSize);
	}

	/**
	 * Fixed 532-byte record; the label and the value each get a 257-byte slot, and the offset
	 * moves by the slot size whatever the string lengths.
	 */
	private void writeLabels(PaletteRecord record) throws Exception
	{
		int dataSize = 532;
		byte[] tmpArr = new byte[dataSize];

		int offset = 0;
		tmpArr[offset++] = 0x3E; // 0x13E
		tmpArr[offset++] = 0x01;
		System.arraycopy(BitConverter.getBytes(dataSize - 4), 0, tmpArr, offset, 2);
		offset += 2;

		RecordHeader header = new RecordHeader(record);

		offset = header.write(tmpArr, offset);

		ProgIdHelper.writeCountedString(tmpArr, offset, record.label);
		offset += 257;
		ProgIdHelper.writeCountedString(tmpArr, offset, record.value);
		offset += 257;

		output.write(tmpArr, 0, offset);
	}

	/**
	 * Range layout: start row, end row, start column, end column, two bytes each, eight bytes in
	 * all.
	 */
	private static void writeRange(CellRange range, byte[] tmpArr, int offset)
	{
		System.arraycopy(BitConverter.getBytes(range.StartRow), 0, tmpArr, offset, 2);
		System.arraycopy(BitConverter.getBytes(range.EndRow), 0, tmpArr, offset + 2, 2);
		System.arraycopy(BitConverter.getBytes(range.StartColumn), 0, tmpArr, offset + 4, 2);
		System.arraycopy(BitConverter.getBytes(range.EndColumn), 0, tmpArr, offset + 6, 2);
	}

	/**
	 * Precomputes the exact array size, then writes the fixed part of two sections, each with a
	 * 2-byte data prefix, a flags word and a presence word. Then come the extra flag byte, the
	 * caption, and for each section the rest of its data and its non-empty strings.
	 */
	private void writeCellRecord(ConditionalRecord record) throws Exception
	{
		// Calc Record size
		int size = 8 + 27; // header
		if (record.extraFlag != 0)
		{
			size += 3;
		}

		byte[] stab = ProgIdHelper.encode(record.caption);

		// The caption gets three bytes plus its encoded length.
		size += 3 + (stab == null ? 0 : stab.length);

		if (record.firstData != null)
		{
			// Only the first two bytes of each data array go in the fixed part; the rest is
			// appended later, hence the minus 2.
			size += record.firstData.length - 2;
		}
		size += getStringSize(record.firstLeft);
		size += getStringSize(record.firstCenter);
		size += getStringSize(record.firstRight);
		size += getStringSize(record.firstExtra);

		if (record.secondData != null)
		{
			size += record.secondData.length - 2;
		}
		size += getStringSize(record.secondLeft);
		size += getStringSize(record.secondCenter);
		size += getStringSize(record.secondRight);
		size += getStringSize(record.secondExtra);

		byte[] tmpArr = new byte[size];

		int offset = 0;
		tmpArr[offset++] = 0x53; // 0x153
		tmpArr[offset++] = 0x01;
		System.arraycopy(BitConverter.getBytes(size - 4), 0, tmpArr, offset, 2);
		offset += 2;

		RecordHeader header = new RecordHeader(record);

		offset = header.write(tmpArr, offset);

		System.arraycopy(BitConverter.getBytes(record.id), 0, tmpArr, offset, 2);
		offset += 2;

		if (record.isDefault)
		{
			tmpArr[offset] = 0x01;
		}
		offset += 2;

		if (record.firstData != null)
		{
			System.arraycopy(record.firstData, 0, tmpArr, offset, 2);
		}
		offset += 2;

		int flags = 0;
		if (record.firstEnabled)
		{
			flags |= 0x00000002;
		}

		// Alignment is shifted into bits 2 and up, and style into bits 8 and up; for example
		// alignment 2 gives 0x08.
		flags |= (byte) (((int) record.getFirstAlignment() & 0xff) << 2);
		flags |= ((int) record.getFirstStyle() & 0xff) << 8;

		int flags1 = 0;

		if (record.firstVisible)
		{
			flags1 |= 0x01;
		}
		// Each non-empty string sets its own presence bit (left 2, center 4, right 8, extra 0x10)
		// and also bit 0 of the flags word.
		if (!StringHelper.isNullOrEmpty(record.firstLeft))
		{
			flags1 |= 0x02;
			flags |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(record.firstCenter))
		{
			flags1 |= 0x04;
			flags |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(record.firstRight))
		{
			flags1 |= 0x08;
			flags |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(record.firstExtra))
		{
			flags1 |= 0x10;
			flags |= 0x01;
		}

		System.arraycopy(BitConverter.getBytes(flags), 0, tmpArr, offset, 2);
		offset += 2;

		System.arraycopy(BitConverter.getBytes(flags1), 0, tmpArr, offset, 2);
		offset += 2;

		if (record.secondData != null)
		{
			System.arraycopy(record.secondData, 0, tmpArr, offset, 2);
		}
		offset += 2;

		flags = 0;
		if (record.secondEnabled)
		{
			flags |= 0x00000002;
		}
		flags |= (byte) (((int) record.getSecondAlignment() & 0xff) << 2);
		flags |= ((int) record.getSecondStyle() & 0xff) << 8;

		flags1 = 0;
		if (record.secondVisible)
		{
			flags1 |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(record.secondLeft))
		{
			flags1 |= 0x02;
			flags |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(record.secondCenter))
		{
			flags1 |= 0x04;
			flags |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(record.secondRight))
		{
			flags1 |= 0x08;
			flags |= 0x01;
		}
		if (!StringHelper.isNullOrEmpty(record.secondExtra))
		{
			flags1 |= 0x10;
			flags |= 0x01;
		}

		System.arraycopy(BitConverter.getBytes(flags), 0, tmpArr, offset, 2);
		offset += 2;

		System.arraycopy(BitConverter.getBytes(flags1), 0, tmpArr, offset, 2);
		offset += 2;

		tmpArr[offset] = record.extraFlag;
		offset++;

		// A nonzero extra flag reserves three bytes after it, matching the +3 added in the size
		// calculation.
		if (record.extraFlag != 0)
		{
			offset += 3;
		}		

		offset += ProgIdHelper.writeEncoded(tmpArr, offset, stab, record.caption);

		if (record.firstData != null)
		{
			System.arraycopy(record.firstData, 2, tmpArr, offset, record.firstData.length - 2);
			offset += record.firstData.length - 2;
		}
		if (!StringHelper.isNullOrEmpty(record.firstLeft))
		{
			offset = writeString(tmpArr, offset, record.firstLeft);
		}
		if (!StringHelper.isNullOrEmpty(record.firstCenter))
		{
			offset = writeString(tmpArr, offset, record.firstCenter);
		}
		if (!StringHelper.isNullOrEmpty(record.firstRight))
		{
			offset = writeString(tmpArr, offset, record.firstRight);
		}
		if (!StringHelper.isNullOrEmpty(record.firstExtra))
		{
			offset = writeString(tmpArr, offset, record.firstExtra);
		}
		if (record.secondData != null)
		{
			System.arraycopy(record.secondData, 2, tmpArr, offset, record.secondData.length - 2);
			offset += record.secondData.length - 2;
		}
		if (!StringHelper.isNullOrEmpty(record.secondLeft))
		{
			offset = writeString(tmpArr, offset, record.secondLeft);
		}
		if (!StringHelper.isNullOrEmpty(record.secondCenter))
		{
			offset = writeString(tmpArr, offset, record.secondCenter);
		}
		if (!StringHelper.isNullOrEmpty(record.secondRight))
		{
			offset = writeString(tmpArr, offset, record.secondRight);
		}
		if (!StringHelper.isNullOrEmpty(record.secondExtra))
		{
			offset = writeString(tmpArr, offset, record.secondExtra);
		}

		output.write(tmpArr, 0, offset);
	}

	/**
	 * Writes a 2-byte character count, an encoding byte that is 0 when the encoder produced one
	 * byte per character and 1 otherwise, then the bytes. Null or empty strings only advance by 3.
	 */
	private static int writeString(byte[] tmpArr, int offset, String source)
	{
		if (StringHelper.isNullOrEmpty(source))
		{
			return offset + 3;
		}

		System.arraycopy(BitConverter.getBytes(source.length()), 0, tmpArr, offset, 2);
		offset += 2;
		byte[] enc = StringEncoder.getInstance().getBytes(source);

		boolean flag = enc.length == source.length();
		tmpArr[offset++] = (byte)(flag ? 0 : 1);
		System.arraycopy(enc, 0, tmpArr, offset, enc.length);

		return offset + enc.length;
	}

	/**
	 * Reserves three bytes plus two per character for non-empty strings, and nothing otherwise.
	 */
	private int getStringSize(String source)
	{
		if (StringHelper.isNullOrEmpty(source))
		{
			return 0;
		}
		return 3 + source.length() * 2;
	}

	/**
	 * Fixed 32-byte record (size 0x1C = 28): header, range, a 2-byte height, then the options in a
	 * 4-byte slot.
	 */
	private void writeDateRecord(RowInfoRecord record) throws Exception
	{
		byte[] tmpArr = new byte[32];

		RecordHeader header = new RecordHeader(record);

		int offset = 0;
		tmpArr[offset++] = 0x08; // 0x808
		tmpArr[offset++] = 0x08;
		tmpArr[offset++] = 0x1C;
		tmpArr[offset++] = 0x00;

		offset = header.write(tmpArr, offset);

		writeRange(record.range, tmpArr, offset);
		offset += 8;

		System.arraycopy(BitConverter.getBytes(record.height), 0, tmpArr, offset, 2);
		offset += 2;

		System.arraycopy(BitConverter.getBytes(record.options), 0, tmpArr, offset, 2);
		offset += 4; // wasted

		output.write(tmpArr, 0, offset);
	}

	/**
	 * The timestamp width depends on the workbook version: 16 bytes for 0x0c and 8 otherwise, so
	 * the size byte is 42 or 34. A second fixed prefix precedes the timestamp, and only bytes up
	 * to the final offset are written.
	 */
	private void writeNumberFormat(SheetInfoRecord record) throws Exception
	{
		// Calc Record Size
		int size = 26;
		if (options.version == 0x0c)
		{
			size += 16;
		}
		else
		{
			size += 8;
		}

		int offset = 0;

		byte[] tmpArr = new byte[size + 4];

		tmpArr[offset++] = 0x08;
		tmpArr[offset++] = 0x08;
		tmpArr[offset++] = (byte)size;
		offset++;

		tmpArr[offset++] = 0x08;
		tmpArr[offset++] = 0x08;
		tmpArr[offset++] = 0x01;
		offset++;

		if (options.version == 0x0c)
		{
			LongReader.write(record.lastModified, tmpArr, offset);
			offset += 16;
		}
		else
		{
			LongReader.write(record.lastModified, tmpArr, offset);
			offset += 8;
		}

		RecordHeader header = new RecordHeader(record);

		offset = header.write(tmpArr, offset);

		System.arraycopy(BitConverter.getBytes(record.count), 0, tmpArr, offset, 4);
		offset += 4;

		output.write(tmpArr, 0, offset);
	}

	/**
	 * Packs a date-time into eight bytes: a 2-byte year, then one byte each for month, day, hour,
	 * minute, second and day of week; days 1-6 pass through unchanged.
	 */
	private static void writeDateTime(CalendarDate date, byte[] tmpArr, int offset)
	{
		System.arraycopy(BitConverter.getBytes(date.getYear()), 0, tmpArr, offset, 2);

		tmpArr[offset + 2] = (byte)date.getMonth();
		tmpArr[offset + 3] = (byte)date.getDay();
		tmpArr[offset + 4] = (byte)date.getHour();
		tmpArr[offset + 5] = (byte)date.getMinute();
		tmpArr[offset + 6] = (byte)date.getSecond();

		// Sunday (0) is stored as 7
		int dayOfWeek = date.getDayOfWeek();
		if (dayOfWeek == 0)
		{
			dayOfWeek = 7;
		}
		tmpArr[offset + 7] = (byte)dayOfWeek;
	}

	/**
	 * Fixed 162-byte record (size 0x9E = 158): header, a 16-byte guid, a 2-byte index, the name in
	 * a 116-byte slot, an 8-byte modified date and 2 flag bytes.
	 */
	private void writeSheetInfo(SheetContext info) throws Exception
	{
		byte[] tmpArr = new byte[162];

		int offset = 0;
		tmpArr[offset++] = 0x38; // 0x138
		tmpArr[offset++] = 0x01;
		tmpArr[offset++] = (byte)0x9E; // Record size
		tmpArr[offset++] = 0x00;

		RecordHeader header = new RecordHeader(info);

		offset = header.write(tmpArr, offset);

		SheetGlobals data = info.globals;

		System.arraycopy(data.guid, 0, tmpArr, offset, 16);
		offset += 16;

		System.arraycopy(BitConverter.getBytes(data.index), 0, tmpArr, offset, 2);
		offset += 2;

		String name = data.name;
		// Names over 54 characters are cut before encoding so they stay inside the 116-byte slot.
		if (name != null && name.length() > 54)
		{
			name = name.substring(0, 54);
		}

		byte[] enc = ProgIdHelper.encode(name);
		ProgIdHelper.writeEncoded(tmpArr, offset, enc, name);
		offset += 116;

		writeDateTime(data.modifiedDate, tmpArr, offset);
		offset += 8;

		System.arraycopy(BitConverter.getBytes(data.flags), 0, tmpArr, offset, 2);
		offset += 2;

		output.write(tmpArr, 0, offset);
	}

	/**
	 * Sized at four bytes plus two per tab id; for example three ids give a 10-byte array whose
	 * size field is 6.
	 */
	private void writeColumnIndexes(SheetContext info) throws Exception
	{
		byte[] tmpArr = new byte[4 + (info.globals.tabIds != null ? info.globals.tabIds.length * 2 : 0)];

		int offset = 0; 
		tmpArr[offset++] = 0x3D; // 0x13D
		tmpArr[offset++] = 0x01;

		System.arraycopy(BitConverter.getBytes(tmpArr.length - 4), 0, tmpArr, offset, 2);
		offset += 2;

		for (int i = 0; i < info.globals.tabIds.length; i++)
		{
			System.arraycopy(BitConverter.getBytes(info.globals.tabIds[i]), 0, tmpArr, offset, 2);
			offset += 2;
		}

		output.write(tmpArr, 0, offset);
	}
}
