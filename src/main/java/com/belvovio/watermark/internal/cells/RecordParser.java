/*
 * Parses a stream of type-and-length records into the document model. parse() loops reading a
 * record type, hands known types to a reader, skips any other body by its length, and stops at
 * type 10. Each reader calls readRecordData to load the length and body into the shared recordData
 * buffer, then decodes fields at fixed byte offsets, mostly after a 14-byte header decoded by
 * StyleRecordParser.parseHeader. Type 312 creates the current SheetContext, and most decoded
 * records are appended to it. Types 334 and 336 set hasContinuation, which makes the next 320 or
 * 311 reader consume the records that follow until its end marker.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

class RecordParser {
    // Reader state
    private RecordStream stream;
    /**
     * Two-byte scratch buffer handed to every stream.read call; the int each call returns is used
     * first as a record type and then as a length.
     */
    private byte[] header;
    private WorkbookGlobals globals;
    /**
     * Stays null until a type-312 record runs readBeginSheet, so a record appended to
     * sheet.records before that throws NullPointerException.
     */
    private SheetContext sheet;
    private DocumentModel context;

    // Current record info
    private int recordType;
    /**
     * Every use masks this with 0xffff, treating it as an unsigned 16-bit length; a raw -2 becomes
     * 65534.
     */
    private int recordSize;
    /**
     * Replaced by each readRecordData call, including calls made by nested readers; null after a
     * zero-length record.
     */
    private byte[] recordData;

    /**
     * Set by types 334 and 336; only the end markers 335 and 337 in readSharedFormulaRecord and
     * readNumberFormatRecord clear it.
     */
    private boolean hasContinuation = false;

    RecordParser(RecordStream s, DocumentModel ctx) {
        stream = s;
        header = new byte[2];
        context = ctx;
        globals = context.getGlobals();
    }

    void parse() throws Exception {
        while (true) {
            // First read of a record gives its type; the chosen reader or skip branch makes the
            // second read, for the length, before touching the body.
            recordType = stream.read(header);
            switch (recordType) {
                case 312:
                    readBeginSheet();
                    break;
                case 317:
                    readRowOffsets();
                    break;
                case 405:
                    readTitleRecord();
                    break;
                case 404:
                    readDocumentInfo();
                    break;
                case 406:
                    readGlobalsHeader();
                    break;
                case 338:
                    sheet.records.add(readNameRecord());
                    break;
                case 339:
                    sheet.records.add(readConditionalRecord());
                    break;
                case 330:
                    sheet.records.add(readMergedCellsRecord());
                    break;
                case 2056:
                    sheet.records.add(readSheetInfoRecord());
                    break;
                case 28:
                    sheet.records.add(readPageSetupRecord());
                    break;
                case 333:
                    sheet.records.add(readPrintSetupRecord());
                    break;
                case 318:
                    sheet.records.add(readPaletteRecord());
                    break;
                case 331:
                    sheet.records.add(readRowInfoRecord());
                    break;
                case 428:
                    sheet.records.add(readFontNameRecord());
                    break;
                case 315:
                    sheet.records.add(readStyleRecord());
                    break;
                // No body is parsed; these types only arm hasContinuation so the next 320 or 311
                // reader collects the records that follow.
                case 334:
                case 336:
                    recordSize = stream.read(header);
                    stream.skip(recordSize & 0xffff);
                    hasContinuation = true;
                    break;
                case 311:
                    sheet.records.add(readNumberFormatRecord());
                    break;
                case 320:
                    sheet.records.add(readSharedFormulaRecord());
                    break;
                case 10:
                    // EOF
                    return;
                // Skipping by length keeps the stream positioned at the next record's type.
                default:
                    recordSize = stream.read(header);
                    stream.skip(recordSize & 0xffff);
                    break;
            }
        }
    }

    /**
     * Layout after the 14-byte header: two 8-byte cell ranges at 14 and 22, flags at 30, a 4-byte
     * part count at 32, and formula parts from 36 onward.
     */
    private BiffRecord readSharedFormulaRecord() throws Exception {
        SheetRecord result = new SheetRecord();
        int pos;
        readRecordData();
        pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        rh.applyTo(result);
        result.firstRange = readCellRange(recordData, pos);
        pos += 8;
        result.secondRange = readCellRange(recordData, pos);
        pos += 8;
        result.flags = BitConverter.readShort(recordData, pos);
        pos += 2;
        int lineSeparator = BitConverter.readInt(recordData, pos);
        pos += 4;

        // readFormulaPart takes the cursor in a one-element array and writes back the offset after
        // the part, so parts of varying length are read back to back.
        for (int i = 0; i < lineSeparator; ++i) {
            int[] position = {pos};
            result.getEntries().add(readFormulaPart(position));
            pos = position[0];
        }

        // When armed, nested records follow: types 330 and 315 become entries, others are skipped,
        // until type 335 ends the group and clears the flag.
        if (hasContinuation) {
            do {
                recordType = stream.read(header);
                switch (recordType) {
                    case 330:
                        result.getEntries().add(readMergedCellsRecord());
                        // continue jumps to the always-true loop test, so the skip below runs only
                        // for unlisted types.
                        continue;
                    case 315:
                        result.getEntries().add(readStyleRecord());
                        continue;
                    case 335:
                        hasContinuation = false;
                        recordSize = stream.read(header);
                        stream.skip(recordSize & 0xffff);
                        return result;
                }

                recordSize = stream.read(header);
                stream.skip(recordSize & 0xffff);
            } while (true);
        }

        return result;
    }

    /**
     * Same shape as readSharedFormulaRecord with one range: a lock bit in byte 14, the range at
     * 16, the part count at 24 and parts from 28; the nested group ends at type 337.
     */
    private BiffRecord readNumberFormatRecord() throws Exception {
        NumberFormatRecord result = new NumberFormatRecord();
        int pos;
        readRecordData();
        pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        result.index = rh.index;
        result.level = rh.level;
        result.count = rh.count;
        result.flag = rh.extra;

        // Header kinds 0 to 3 map in reverse to 5 down to 2, e.g. kind 1 gives 4; other kinds
        // leave result.kind unassigned here.
        switch (rh.kind) {
            case 3:
                result.kind = 2;
                break;
            case 2:
                result.kind = 3;
                break;
            case 1:
                result.kind = 4;
                break;
            case 0:
                result.kind = 5;
                break;
        }

        result.locked = ((recordData[pos] & 255) & 1) != 0;
        pos += 2;
        result.range = readCellRange(recordData, pos);
        pos += 8;
        int lineSeparator = BitConverter.readInt(recordData, pos);
        pos += 4;

        for (int i = 0; i < lineSeparator; ++i) {
            int[] position = {pos};
            result.getEntries().add(readFormulaPart(position));
            pos = position[0];
        }

        if (hasContinuation) {
            do {
                recordType = stream.read(header);
                switch (recordType) {
                    case 330:
                        result.getEntries().add(readMergedCellsRecord());
                        continue;
                    case 315:
                        result.getEntries().add(readStyleRecord());
                        continue;
                    case 337:
                        hasContinuation = false;
                        recordSize = stream.read(header);
                        stream.skip(recordSize & 0xffff);
                        return result;
                }

                recordSize = stream.read(header);
                stream.skip(recordSize & 0xffff);
            } while (true);
        }

        return result;
    }

    /**
     * Reads one part from value[0] and stores the offset just past it back into value[0]. A part
     * has 4 skipped bytes, a 2-byte size, a type byte and a flag byte, 5 more skipped bytes when
     * type is 24, then a fixed 8-byte reference slot. Example from 36 with type 5 and flag bit 0
     * clear: range at 44, then extra, row and column at 52, 54 and 56, ending at 58.
     */
    private BiffRecord readFormulaPart(int[] value) {
        FormulaPart result = new FormulaPart();
        int pos = value[0];
        pos += 4;
        result.size = BitConverter.readUnsignedShort(recordData, pos) & 0xffff;
        pos += 2;
        result.type = recordData[pos];
        pos += 1;
        result.flag1 = ((recordData[pos] & 255) & 1) != 0;
        result.flag2 = ((recordData[pos] & 255) & 2) != 0;
        pos += 1;

        if (result.type == 24) {
            pos += 5;
        }

        // Only the low five bits choose the reference form: 5 or 27 read a full range, 4 or 26 a
        // 2-byte row and 1-byte column as a one-cell range; type 37 also reads a range, since 37 &
        // 31 is 5.
        switch (result.type & 255 & 31) {
            case 5:
            case 27:
                result.range = readCellRange(recordData, pos);
                break;

            case 4:
            case 26:
                result.row = BitConverter.readShort(recordData, pos);
                result.column = recordData[pos + 2] & 255;
                result.range = CellRange.create(result.row, result.column,
                        result.row, result.column);
                break;

            default:
                break;
        }

        // The reference slot is 8 bytes whatever form was decoded, even when nothing was read from
        // it.
        pos += 8;

        // Bit 0 chooses a string tail or three shorts; in the shorts branch row and column are
        // overwritten with 2-byte values.
        if (result.flag1) {
            result.extra = BitConverter.readShort(recordData, pos);
            pos += 2;
            result.kind = recordData[pos];
            // The string starts 1 byte after the kind byte when kind is 0, otherwise 4;
            // readUnicodeString then moves value[0] past the text.
            value[0] = pos + ((result.kind == 0) ? 1 : 4);
            result.text = ProgIdHelper.readUnicodeString(recordData, value);
            pos = value[0];
        } else {
            result.extra = BitConverter.readShort(recordData, pos);
            pos += 2;
            result.row = BitConverter.readShort(recordData, pos);
            pos += 2;
            result.column = BitConverter.readShort(recordData, pos);
            pos += 2;
        }

        value[0] = pos;

        return result;
    }

    /**
     * Collects this body plus any directly following type-60 bodies into buffers so string values
     * can span them, then decodes from the first buffer: header, flag word gd4 at 14, alignment at
     * 16, flag byte at 17, width and height at 18 and 20, gd6 at 22, font count gd8 at 26, then
     * optional anchors, up to two values and the fonts.
     */
    private BiffRecord readStyleRecord() throws Exception {
        StyleRecord result = new StyleRecord();

        int pos;
        readRecordData();
        ArrayList buffers = new ArrayList();
        ListHelpers.addAndGetIndex(buffers, recordData);
        // records of type 60 carry the rest of the data
        while (((recordType = stream.read(header)) & 0xffff) == 60) {
            readRecordData();
            ListHelpers.addAndGetIndex(buffers, recordData);
        }
        // Moves the stream back by the two-byte header size so the type that ended the loop is
        // read again by the next reader.
        stream.skip(-2);
        recordData = (byte[]) buffers.get(0);
        pos = 0;

        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        rh.applyTo(result);

        // gd4 bits 0-2 give the second value's type code and bits 3-5 the first's; bits 6-13 are
        // locked, hidden, wrapText, anchorC suppression, shrinkToFit, justified, rotated and
        // anchorB suppression. Example: gd4 = 17 gives type 1 for the second value and type 2 for
        // the first.
        short gd4 = BitConverter.readShort(recordData, pos);
        StyleRecordParser.mapBorderStyle((int) gd4 & 7);
        StyleRecordParser.mapBorderStyle(gd4 >> 3 & 7);
        result.locked = ((int) gd4 & 64) != 0;
        result.hidden = ((int) gd4 & 128) != 0;
        result.wrapText = ((int) gd4 & 256) != 0;
        boolean flag3 = ((int) gd4 & 512) != 0;
        result.shrinkToFit = ((int) gd4 & 1024) != 0;
        result.justified = ((int) gd4 & 2048) != 0;
        result.rotated = ((int) gd4 & 4096) != 0;
        boolean flag4 = ((int) gd4 & 8192) != 0;
        pos += 2;
        result.alignment = recordData[pos] & 255;
        pos += 1;
        result.flag1 = (recordData[pos] & 255 & 1) != 0;
        result.flag2 = (recordData[pos] & 255 & 2) != 0;
        result.flag3 = (recordData[pos] & 255 & 4) != 0;

        pos += 1;
        short width = BitConverter.readShort(recordData, pos);
        pos += 2;
        short height = BitConverter.readShort(recordData, pos);
        pos += 2;
        int gd6 = BitConverter.readInt(recordData, pos);
        pos += 4;
        short gd8 = BitConverter.readShort(recordData, pos);
        pos += 2;

        // Each anchor needs its enabling bit set and its suppress bit clear; readAnchor returns
        // the offset after its text, so anchorC precedes anchorB.
        if (result.wrapText && !flag3) {
            result.anchorC = new AnchorInfo();
            pos = readAnchor(pos, result.anchorC);
        }
        if (result.rotated && !flag4) {
            result.anchorB = new AnchorInfo();
            pos = readAnchor(pos, result.anchorB);
        }
        // Index of the buffer holding recordData; a string value can move decoding into a later
        // type-60 buffer, and later fields continue from there.
        int n = 0;
        Object value = null;
        byte[] data = null;
        // The first value exists only when gd6 is positive.
        if (gd6 > 0) {
            switch ((int) gd4 >> 3 & 7) {
                case 1:
                    value = FloatReader.read(recordData, pos);
                    pos += 4;
                    break;
                case 2:
                    value = BitConverter.readDouble(recordData, pos);
                    pos += 8;
                    break;
                case 4:
                    // A zero first byte marks an error code in the second; otherwise the second
                    // byte is a boolean where only 1 means TRUE.
                    if (recordData[pos] == 0) {
                        value = ErrorCodes.lookup(recordData[pos + 1]);
                    } else {
                        value = recordData[pos + 1] == 1 ? BoolValues.TRUE : BoolValues.FALSE;
                    }
                    pos += 2;
                    break;
                case 3:
                    // StringTableReader may cross into later buffers, so recordData, the buffer
                    // index and the offset are all taken back from it.
                    StringTableReader str = new StringTableReader(buffers, context);
                    value = str.read(n, recordData, pos);
                    recordData = str.data;
                    n = str.index;
                    pos = str.offset;
                    break;
                // A 2-byte length then the blob; sliceWithLength prefixes it with 2 bytes, so the
                // cursor moves by the copied bytes plus one. Example: length 10 with no extra size
                // gives a 12-byte result and a move of 2 + 10 + 1 = 13; length 0 moves 3.
                case 5:
                    short cb = BitConverter.readShort(recordData, pos);
                    pos += 2;
                    data = sliceWithLength(recordData, pos, cb);
                    if (data != null) {
                        pos += data.length - 2;
                    }
                    pos += 1;
                    break;
            }
            if (data != null || value != null) {
                result.cellValue = new RecordValue(result, width, height);
                if (data != null) {
                    result.cellValue.bytes = data;
                }
                result.cellValue.value = value;
            }
        }
        data = null;
        value = null;

        // The second value is always attempted and continues from wherever the first one left the
        // cursor.
        switch ((int) gd4 & 7) {
            case 1:
                value = FloatReader.read(recordData, pos);
                pos += 4;
                break;
            case 2:
                value = BitConverter.readDouble(recordData, pos);
                pos += 8;
                break;
            case 4:
                if (recordData[pos] == 0) {
                    value = ErrorCodes.lookup(recordData[pos + 1]);
                } else {
                    value = recordData[pos + 1] == 1 ? BoolValues.TRUE : BoolValues.FALSE;
                }
                pos += 2;
                break;
            case 3:
                StringTableReader str2 = new StringTableReader(buffers, context);
                value = str2.read(n, recordData, pos);
                recordData = str2.data;
                n = str2.index;
                pos = str2.offset;
                break;
            case 5:
                short cb = BitConverter.readShort(recordData, pos);
                pos += 2;
                data = sliceWithLength(recordData, pos, cb);
                if (data != null) {
                    pos += data.length - 2;
                }
                pos += 1;
                break;
        }

        if (data != null || value != null) {
            result.cellValue2 = new RecordValue(result, width, height);
            if (data != null) {
                result.cellValue2.bytes = data;
            }
            result.cellValue2.value = value;
        }

        // Each font loads its own following record through readRecordData, replacing recordData,
        // and decodes it from the offset pos reached here. A negative gd8 makes the array
        // allocation throw.
        if (gd8 != 0) {
            result.fonts = new FontDescriptor[gd8];
            for (int i = 0; i < gd8; i++) {
                result.fonts[i] = new FontDescriptor(context, null, false);
                readFontData(result.fonts[i], pos);
            }
        }
        return result;
    }

    /**
     * Layout relative to offset o: name length at o+2, a byte at o+3 whose zero value is
     * readString's flag, the name in a 62-byte slot from o+4, size at o+66, italic and strikeout
     * bits at o+70, weight at o+74, script at o+76, underline at o+78, family at o+79, charset at
     * o+80 and a short kept as property 3 at o+81.
     */
    private void readFontData(FontDescriptor font, int offset) throws Exception {
        readRecordData();
        BitConverter.readShort(recordData, offset);
        offset += 2;
        int fn1 = recordData[offset] & 255;
        offset += 1;
        boolean flag1 = recordData[offset] == 0;
        offset += 1;

        String name = ProgIdHelper.readString(recordData, offset, flag1, fn1);
        font.setName(name);
        offset += 62;
        font.setSize(BitConverter.readInt(recordData, offset));
        offset += 4;

        font.setItalic(((recordData[offset] & 255) & 2) != 0);
        font.setStrikeout(((recordData[offset] & 255) & 128) != 0);
        offset += 4;
        font.setWeight(BitConverter.readShort(recordData, offset));
        offset += 2;

        switch (recordData[offset]) {
            case 1:
                font.setSuperscript(true);
                break;
            case 2:
                font.setSubscript(true);
                break;
        }

        offset += 2;
        // Underline codes 1 to 4 pass through unchanged; other values leave underline unset.
        switch (recordData[offset]) {
            case 1:
                font.setUnderline(1);
                break;
            case 2:
                font.setUnderline(2);
                break;
            case 3:
                font.setUnderline(3);
                break;
            case 4:
                font.setUnderline(4);
                break;
        }

        offset += 1;
        font.setFamily(recordData[offset]);
        offset += 1;
        font.setCharset(recordData[offset]);
        offset += 1;
        font.getProperties().put(3, BitConverter.readShort(recordData, offset));
        offset += 2;
    }

    /**
     * The range width depends on globals.version: version 12 uses an 8-byte range at 4, putting
     * the header at 12 and the value at 26; any other version uses 16 bytes, moving them to 20 and
     * 34.
     */
    private BiffRecord readSheetInfoRecord() throws Exception {
        SheetInfoRecord result = new SheetInfoRecord();
        readRecordData();
        int pos = 0;
        pos += 4;
        if (globals.version == 12) {
            result.dimension = readCellRange(recordData, pos);
            pos += 8;
        } else {
            result.dimension = WideRangeReader.read(recordData, pos);
            pos += 16;
        }

        // level takes rh.extra and count takes rh.index.
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        result.level = rh.extra;
        result.count = rh.index;
        pos += 14;
        result.value = BitConverter.readInt(recordData, pos);
        return result;
    }

    /**
     * Header, an 8-byte range at 14, height at 22 and flags at 24; the row number comes from
     * rh.extra.
     */
    private BiffRecord readRowInfoRecord() throws Exception {
        RowInfoRecord result = new RowInfoRecord();
        readRecordData();
        int pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        result.row = rh.extra;
        result.range = readCellRange(recordData, pos);
        pos += 8;
        result.height = BitConverter.readShort(recordData, pos);
        pos += 2;
        result.flags = BitConverter.readShort(recordData, pos);
        pos += 2;
        return result;
    }

    /**
     * 2-byte start and end rows at 0 and 2, one-byte start and end columns at 4 and 6; bytes 5 and
     * 7 are not read.
     */
    private static CellRange readCellRange(byte[] buffer, int offset) {
        CellRange range = new CellRange();
        range.StartRow = BitConverter.readShort(buffer, offset);
        range.EndRow = BitConverter.readShort(buffer, offset + 2);
        range.StartColumn = buffer[offset + 4] & 255;
        range.EndColumn = buffer[offset + 6] & 255;
        return range;
    }

    /**
     * Reads a 2-byte count, then entries of four 2-byte fields, unlike readCellRange's byte
     * columns; stops early once offset reaches the buffer end and returns the offset after the
     * last entry. A count of zero or less returns offset + 2.
     */
    private static int readCellRanges(byte[] buffer, int offset, ArrayList ranges) {
        short count = BitConverter.readShort(buffer, offset);
        offset += 2;
        for (int i = 0; i < count && offset < buffer.length; ++i) {
            CellRange range = new CellRange();
            range.StartRow = BitConverter.readShort(buffer, offset);
            range.EndRow = BitConverter.readShort(buffer, offset + 2);
            range.StartColumn = BitConverter.readShort(buffer, offset + 4);
            range.EndColumn = BitConverter.readShort(buffer, offset + 6);
            offset += 8;
            ListHelpers.addAndGetIndex(ranges, range);
        }
        return offset;
    }

    private BiffRecord readMergedCellsRecord() throws Exception {
        MergedCellsRecord result = new MergedCellsRecord();
        int pos;
        readRecordData();
        pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        // count is one less than rh.extra; byte 14 gives hasFlagA from bit 0, anchor suppression
        // from bit 1 and flagC from bit 2.
        result.count = rh.extra - 1;
        result.hasFlagA = ((int) recordData[pos] & 255 & 1) != 0;
        boolean flag = ((int) recordData[pos] & 255 & 2) != 0;
        result.flagC = ((int) recordData[pos] & 255 & 4) != 0;
        pos += 2;
        ArrayList ranges = new ArrayList();
        pos = readCellRanges(recordData, pos, ranges);
        result.ranges = ranges;
        // The anchor follows the range list; its end offset is not needed since nothing more is
        // read.
        if (!flag) {
            result.anchor = new AnchorInfo();
            readAnchor(pos, result.anchor);
        }
        return result;
    }

    private int readAnchor(int pos, AnchorInfo anchor) throws Exception {
        anchor.flag = ((int) recordData[pos + 4] & 255 & 4) != 0;
        RichString richString = new RichString(context);
        pos = RichTextReader.read(recordData, pos, richString);
        anchor.text = richString;
        return pos;
    }

    private BiffRecord readPrintSetupRecord() throws Exception {
        PrintSetupRecord result = new PrintSetupRecord();
        readRecordData();
        int pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        result.index = rh.index;
        result.level = rh.level;
        result.count = rh.count;
        result.extra = rh.extra;
        // Read as unsigned 16 bits inside a 4-byte field; the text starts at 18.
        result.paperSize = BitConverter.readUnsignedShort(recordData, pos) & 0xffff;
        pos += 4;
        result.text = ProgIdHelper.readString(recordData, pos);
        return result;
    }

    /**
     * Only the 14-byte header is decoded; the rest of the body is not read.
     */
    private BiffRecord readNameRecord() throws Exception {
        NameRecord result = new NameRecord();
        readRecordData();
        int pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        result.index = rh.index;
        result.level = rh.level;
        result.count = rh.count;
        result.extra = rh.extra;
        return result;
    }

    /**
     * Layout after the header: priority at 14, flag bits at 16, bytes1 length gd6 at 18, font and
     * fill flags at 20 and 21, option word gd8 at 22, bytes2 length gd1A at 24, border and pattern
     * flags at 26 and 27, option word gd1C at 28; variable parts start at 30.
     */
    private BiffRecord readConditionalRecord() throws Exception {
        ConditionalRecord result = new ConditionalRecord();
        readRecordData();

        int pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        result.id = rh.index;
        result.type = rh.level;
        result.count = rh.count;
        result.standard = rh.kind == 34;
        result.priority = BitConverter.readShort(recordData, pos);
        pos += 2;
        result.flag1 = ((int) recordData[pos] & 255 & 1) != 0;
        result.flag2 = ((int) recordData[pos] & 255 & 2) != 0;
        pos += 2;
        short gd6 = BitConverter.readShort(recordData, pos);
        pos += 2;
        result.flag3 = ((int) recordData[pos] & 255 & 2) != 0;
        result.setFontFlags((byte) (((int) recordData[pos] & 255) >> 2));
        result.setFillFlags(recordData[pos + 1]);
        pos += 2;
        short gd8 = BitConverter.readShort(recordData, pos);
        pos += 2;
        result.flag5 = (gd8 & 1) != 0;
        short gd1A = BitConverter.readShort(recordData, pos);
        pos += 2;
        // flag3 and flag4 both take bit 1 of byte 26, and this flag3 assignment replaces the one
        // from byte 20.
        result.flag3 = ((int) recordData[pos] & 255 & 2) != 0;
        result.flag4 = ((int) recordData[pos] & 255 & 2) != 0;
        result.setBorderFlags((byte) (((int) recordData[pos] & 255) >> 2));
        result.setPatternFlags(recordData[pos + 1]);
        pos += 2;
        short gd1C = BitConverter.readShort(recordData, pos);
        pos += 2;
        result.flag6 = (gd1C & 1) != 0;

        // A zero kind means the formula text starts 1 byte later, any other value 4 bytes later.
        result.kind = recordData[pos];
        if (result.kind != 0) {
            pos += 4;
        } else {
            pos += 1;
        }
        int[] index = {pos};
        result.formula1 = ProgIdHelper.readUnicodeString(recordData, index);
        pos = index[0];
        // Zero gd6 gives null and no move; otherwise the cursor skips the copied bytes, excluding
        // the 2-byte prefix.
        result.bytes1 = sliceWithLength(recordData, pos, gd6);
        if (result.bytes1 != null) {
            pos += result.bytes1.length - 2;
        }
        index[0] = pos;

        // Optional strings are read in bit order through the shared index; e.g. gd8 = 11 sets
        // flag5 and reads extra1 then extra3.
        if ((gd8 & 2) != 0) {
            result.extra1 = ProgIdHelper.readUnicodeString(recordData, index);
        }
        if ((gd8 & 4) != 0) {
            result.extra2 = ProgIdHelper.readUnicodeString(recordData, index);
        }
        if ((gd8 & 8) != 0) {
            result.extra3 = ProgIdHelper.readUnicodeString(recordData, index);
        }
        if ((gd8 & 16) != 0) {
            result.extra4 = ProgIdHelper.readUnicodeString(recordData, index);
        }
        pos = index[0];
        // bytes2 uses gd1A the same way, and gd1C bits 1-4 then select extra5 to extra8.
        result.bytes2 = sliceWithLength(recordData, pos, gd1A);
        if (result.bytes2 != null) {
            pos += result.bytes2.length - 2;
        }
        index[0] = pos;

        if ((gd1C & 2) != 0) {
            result.extra5 = ProgIdHelper.readUnicodeString(recordData, index);
        }
        if ((gd1C & 4) != 0) {
            result.extra6 = ProgIdHelper.readUnicodeString(recordData, index);
        }
        if ((gd1C & 8) != 0) {
            result.extra7 = ProgIdHelper.readUnicodeString(recordData, index);
        }
        if ((gd1C & 16) != 0) {
            result.extra8 = ProgIdHelper.readUnicodeString(recordData, index);
        }
        return result;
    }

    /**
     * Returns null for zero length, otherwise a 2-byte form of length followed by length plus the
     * extra size from SharedStringTable.computeSize. Example: length 10 with 3 extra gives 15
     * bytes, the prefix and 13 copied, so callers advance by result.length - 2.
     */
    private byte[] sliceWithLength(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return null;
        }
        int copyLength = length + SharedStringTable.computeSize(buffer, offset, length, context);
        // Negative sizes or offsets, or a copy running past the buffer end, throw
        // IndexOutOfBoundsException.
        if (length < 0 || copyLength < 0 || offset < 0 || offset > buffer.length
                || copyLength > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        byte[] result = new byte[copyLength + 2];
        System.arraycopy(BitConverter.toBytes(length), 0, result, 0, 2);
        System.arraycopy(buffer, offset, result, 2, result.length - 2);
        return result;
    }

    /**
     * Header, orientation bits at 14, width and height at 16 and 18, print flags at 20 and 21, a
     * 16-byte identifier at 22, first page at 38, a page count at 42 and header text at 46.
     */
    private BiffRecord readPageSetupRecord() throws Exception {
        PageSetupRecord result = new PageSetupRecord();
        readRecordData();
        int pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        result.extra = rh.extra;

        // Bit 1 gives 0 and bit 0 gives 1; bit 0 is checked last so it wins when both are set, and
        // neither leaves orientation unassigned.
        if (((int) recordData[pos] & 255 & 2) != 0) {
            result.orientation = 0;
        }
        if (((int) recordData[pos] & 255 & 1) != 0) {
            result.orientation = 1;
        }

        pos += 2;
        result.width = BitConverter.readShort(recordData, pos);
        result.height = BitConverter.readShort(recordData, pos + 2);
        pos += 4;
        result.draft = ((int) recordData[pos] & 255 & 2) != 0;
        result.blackWhite = ((int) recordData[pos] & 255 & 128) != 0;
        result.notes = ((int) recordData[pos + 1] & 255 & 1) != 0;
        pos += 2;
        result.guid = readGuid(recordData, pos);
        pos += 16;
        result.firstPage = BitConverter.readInt(recordData, pos);
        pos += 4;
        // First page plus the count; first page 3 and count 5 give 8.
        result.pages = BitConverter.readInt(recordData, pos) + result.firstPage;
        pos += 4;
        result.setHeaderText(ProgIdHelper.readString(recordData, pos));
        return result;
    }

    private BiffRecord readFontNameRecord() throws Exception {
        FontNameRecord result = new FontNameRecord();
        readRecordData();
        int pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        // Only kind 44 gives mode 1; every other kind gives 0.
        switch (rh.kind) {
            case 44:
                result.mode = 1;
                break;
            case 43:
                result.mode = 0;
                break;
            default:
                result.mode = 0;
                break;
        }
        result.guid = readGuid(recordData, pos);
        return result;
    }

    private BiffRecord readPaletteRecord() throws Exception {
        PaletteRecord result = new PaletteRecord();
        readRecordData();
        int pos = 0;
        RecordHeader rh = StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        result.index = rh.index;
        result.level = rh.level;
        result.count = rh.count;
        result.extra = rh.extra;
        result.colorA = ProgIdHelper.readString(recordData, pos);
        // Each string has a fixed 257-byte slot, so the second starts at 271.
        pos += 256 + 1;
        result.colorB = ProgIdHelper.readString(recordData, pos);
        pos += 256 + 1;
        return result;
    }

    /**
     * Creates and registers a SheetContext that replaces the current sheet, so later records go to
     * it. After the skipped header: a 16-byte identifier at 14, a short at 30, the name in a
     * 116-byte slot from 32, an 8-byte date at 148 and a count at 156.
     */
    private void readBeginSheet() throws Exception {
        readRecordData();
        int pos = 0;
        sheet = new SheetContext(globals);
        globals.addSheet(sheet);
        StyleRecordParser.parseHeader(recordData, pos);
        pos += 14;
        SheetGlobals sheetInfo = sheet.sheetGlobals;
        sheetInfo.guid = readGuid(recordData, pos);
        pos += 16;
        sheetInfo.dimension = BitConverter.readShort(recordData, pos);
        pos += 2;
        sheetInfo.name = ProgIdHelper.readString(recordData, pos);
        pos += 232 / 2;

        sheetInfo.date = DateReader.read(recordData, pos);
        pos += 8;
        sheetInfo.count = BitConverter.readShort(recordData, pos);
    }

    /**
     * Needs a current sheet. One entry per 2 bytes, odd trailing byte ignored: a 7-byte body gives
     * 3 entries from 0, 2 and 4, and an empty body an empty array.
     */
    private void readRowOffsets() throws Exception {
        readRecordData();
        SheetGlobals sheetInfo = sheet.sheetGlobals;
        sheetInfo.rowOffsets = new int[(recordSize & 0xffff) / 2];
        for (int i = 0; i + 1 < (recordSize & 0xffff); i += 2) {
            sheetInfo.rowOffsets[i / 2] = BitConverter.readShort(recordData, i);
        }
    }

    /**
     * Code page as a short at 0 in a 4-byte field, flag bits at 4, two 16-byte identifiers at 6
     * and 22, maxRows at 38, version at 42, a second flag byte at 46 and a count at 48.
     */
    private void readGlobalsHeader() throws Exception {
        readRecordData();
        int pos = 0;
        globals.codePage = BitConverter.readShort(recordData, pos);
        pos += 4;

        // Bits 0-4 set flagG, flagA, flagC, flagH and flagB in that order; flagC is replaced below
        // from byte 46.
        globals.flagG = ((int) recordData[pos] & 255 & 1) != 0;
        globals.flagA = ((int) recordData[pos] & 255 & 2) != 0;
        globals.flagC = ((int) recordData[pos] & 255 & 4) != 0;
        globals.flagH = ((int) recordData[pos] & 255 & 8) != 0;
        globals.flagB = ((int) recordData[pos] & 255 & 16) != 0;
        pos += 2;
        globals.guid1 = readGuid(recordData, pos);
        pos += 16;
        globals.guid2 = readGuid(recordData, pos);
        pos += 16;
        globals.maxRows = BitConverter.readInt(recordData, pos);
        pos += 4;
        // readSheetInfoRecord uses version to pick its range width, so this record must come
        // first.
        globals.version = BitConverter.readInt(recordData, pos);
        pos += 4;
        // Inverse of bit 0: a clear bit gives true.
        globals.flagC = ((int) recordData[pos] & 255 & 1) == 0;
        globals.flagF = ((int) recordData[pos] & 255 & 2) != 0;
        pos += 2;
        globals.count = BitConverter.readShort(recordData, pos);
        pos += 2;
    }

    private void readTitleRecord() throws Exception {
        readRecordData();
        int pos = 0;
        globals.number = BitConverter.readInt(recordData, pos);
        pos += 4;
        globals.title = ProgIdHelper.readString(recordData, pos);
    }

    private void readDocumentInfo() throws Exception {
        readRecordData();
        int pos = 0;
        globals.flagR = recordData[pos] != 0;
        pos += 4;
        globals.value = BitConverter.readLong(recordData, pos);
        pos += 8;
        globals.text = ProgIdHelper.readString(recordData, pos);
    }

    private static byte[] readGuid(byte[] buffer, int offset) {
        byte[] temp = new byte[16];
        System.arraycopy(buffer, offset, temp, 0, 16);
        return temp;
    }

    /**
     * Makes a record's second read, its length, then fills recordData with that many bytes;
     * callers must already have consumed the type.
     */
    private void readRecordData() throws Exception {
        recordSize = stream.read(header);
        if ((recordSize & 0xffff) != 0) {
            recordData = new byte[recordSize & 0xffff];
            stream.readFully(recordData);
        } else {
            // A reader that then indexes recordData throws NullPointerException.
            recordData = null;
        }
    }
}
