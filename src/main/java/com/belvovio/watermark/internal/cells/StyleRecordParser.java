/*
 * Parses a run of typed records from a RecordReader and appends the decoded BiffRecord objects to
 * the consumer's record list until a 403 record ends the run. Most record bodies begin with the
 * 14-byte header read by parseHeader, followed by type-specific fields at fixed offsets. Group,
 * plot, series-data, block and anchor records go on to consume nested records until their own
 * closing type (406, 408, 410, 420, 506). The reader, recordData, recordType and skipLength fields
 * are shared and overwritten by every nested read, so a method must finish using recordData before
 * it starts a nested loop. Cell values take their style index from context.styleIndexes, and fonts
 * and references are built against the workbook of context.document.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.ErrorCodes;

class StyleRecordParser {

    /**
     * Set from context.document in the constructor; its workbook is used to build fonts and to
     * resolve anchor references.
     */
    private NumbersDocument themeSource;
    private RecordReader reader;
    ReaderContext context;
    /**
     * Holds the body of the most recently read record and is replaced by every nested read.
     */
    private byte[] recordData;
    private int recordType;
    private int skipLength;
    private SheetContext consumer;

    StyleRecordParser(ReaderContext context) {
        this.context = context;
        themeSource = context.document;
    }

    // Reads the 14-byte header that precedes each record body.
    static RecordHeader parseHeader(byte[] data, int offset) {
        // Layout: id at 0 (4 bytes), parentId at 4 (4), kind at 8 (2), a flag byte at 10 whose
        // bits 0 to 3 set the primary to quaternary flags, and index at 12 (2). Callers add 14 to
        // reach the body, for example a flag byte of 0x05 gives primary and tertiary true.
        RecordHeader rh = new RecordHeader();
        rh.id = BitConverter.toInt32(data, offset);
        offset += 4;
        rh.parentId = BitConverter.toInt32(data, offset);
        offset += 4;
        rh.kind = BitConverter.toInt16(data, offset);
        offset += 2;
        rh.primaryFlag = (data[offset] & 0xFF & 0x01) != 0;
        rh.secondaryFlag = (data[offset] & 0xFF & 0x02) != 0;
        rh.tertiaryFlag = (data[offset] & 0xFF & 0x04) != 0;
        rh.quaternaryFlag = (data[offset] & 0xFF & 0x08) != 0;
        // Advances by 2 so that byte 11 is passed over without being read.
        offset += 2;
        rh.index = BitConverter.toInt16(data, offset);
        offset += 2;
        return rh;
    }

    /**
     * Dispatches on each record type to the matching reader, and record types with no case are
     * skipped by their length so the stream stays aligned. A series-data reader that returns null
     * adds nothing.
     */
    void readRecords(RecordReader reader, SheetContext consumer) throws Exception {
        this.reader = reader;
        this.consumer = consumer;

        for (; ; ) {
            recordType = reader.nextRecordType();
            switch (recordType) {
                // The closing record's body is consumed before returning, leaving the reader just
                // past it.
                case 403:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    return;

                case 405:
                    consumer.records.add(readGroupRecord());
                    break;

                case 407:
                    consumer.records.add(readPlotRecord());
                    break;

                case 409:
                    BiffRecord sr = readSeriesDataRecord();
                    if (sr != null)
                        consumer.records.add(sr);
                    break;

                case 412:
                    consumer.records.add(readLegendRecord());
                    break;

                case 413:
                    consumer.records.add(readSeriesRecord());
                    break;

                case 414:
                    consumer.records.add(readAreaRecord());
                    break;

                case 415:
                    consumer.records.add(readChartRecord());
                    break;

                case 416:
                    consumer.records.add(readTextBoxRecord());
                    break;

                case 418:
                    consumer.records.add(readDataRecord());
                    break;

                case 419:
                    consumer.records.add(readBlockRecord());
                    break;

                case 421:
                    consumer.records.add(readAxisRecord());
                    break;

                default:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    continue;
            }
        }
    }

    /**
     * Reads the uid at 14 (16 bytes) and an int value at 30; only index and parentId are kept from
     * the header.
     */
    private BiffRecord readDataRecord() throws Exception {
        SheetInfoRecord dr = new SheetInfoRecord();
        recordData = reader.readData();
        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        dr.index = rh.index;
        dr.parentId = rh.parentId;
        offset += 14;
        dr.uid = LongReader.readUid(recordData, offset);
        offset += 16;
        dr.value = BitConverter.toInt32(recordData, offset);

        return dr;
    }

    /**
     * Unlike the others, this body has no 14-byte header. Code sits at 0, kind at 2, a flag byte
     * at 3 (bit 0 hasText, bit 1 secondary), five bytes are passed over, then uid at 9, firstValue
     * at 25, secondValue at 29, options at 33, and the text at 35 only when hasText is set.
     */
    BiffRecord readPropertyRecord() throws Exception {
        FormulaPart pr = new FormulaPart();
        recordData = reader.readData();
        int offset = 0;
        // Masking with 0xFFFF keeps the code in the range 0 to 65535.
        pr.code = BitConverter.toUInt16(recordData, offset) & 0xFFFF;
        offset += 2;
        pr.kind = recordData[offset];
        offset += 1;
        pr.hasText = (recordData[offset] & 0xFF & 0x01) != 0;
        pr.secondaryFlag = (recordData[offset] & 0xFF & 0x02) != 0;
        offset += 1;

        offset += 5;
        pr.uid = LongReader.readUid(recordData, offset);
        offset += 16;

        pr.firstValue = BitConverter.toInt32(recordData, offset);
        offset += 4;
        pr.secondValue = BitConverter.toInt32(recordData, offset);
        offset += 4;
        pr.options = BitConverter.toInt16(recordData, offset);

        offset += 2;
        if (pr.hasText) {
            pr.text = LongReader.readString(recordData, offset);
        }

        return pr;
    }

    /**
     * After the header: firstValue at 14, secondValue at 18 and the uid at 22.
     */
    BiffRecord readAxisRecord() throws Exception {
        RowInfoRecord ar = new RowInfoRecord();
        recordData = reader.readData();
        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        ar.index = rh.index;
        offset += 14;
        ar.firstValue = BitConverter.toInt32(recordData, offset);
        offset += 4;
        ar.secondValue = BitConverter.toInt32(recordData, offset);
        offset += 4;
        ar.uid = LongReader.readUid(recordData, offset);

        return ar;
    }

    /**
     * Fields after the header are firstValue at 14, secondValue at 18, a mode byte at 22, flag
     * bytes at 24 and 25, uid at 26, start at 42, a length at 46 and the text at 50.
     */
    BiffRecord readTextBoxRecord() throws Exception {
        PageSetupRecord tbr = new PageSetupRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        tbr.index = rh.index;
        offset += 14;
        tbr.firstValue = BitConverter.toInt32(recordData, offset);
        tbr.secondValue = BitConverter.toInt32(recordData, offset + 4);
        offset += 8;

        // Bit 1 is tested before bit 0, so when both are set mode ends as 1. When neither is set,
        // mode keeps its initial value.
        if (((recordData[offset] & 0xFF) & 2) != 0)
            tbr.mode = 0;
        if (((recordData[offset] & 0xFF) & 1) != 0)
            tbr.mode = 1;
        offset += 2;
        tbr.primaryFlag = (recordData[offset] & 0xFF & 0x02) != 0;
        tbr.secondaryFlag = (recordData[offset] & 0xFF & 0x80) != 0;
        tbr.tertiaryFlag = (recordData[offset + 1] & 0xFF & 0x01) != 0;
        offset += 2;
        tbr.uid = new byte[16];
        System.arraycopy(recordData, offset, tbr.uid, 0, 16);
        offset += 16;
        tbr.start = BitConverter.toInt32(recordData, offset);
        offset += 4;
        // The stored int is a length added to start, so start 10 with 5 stored gives end 15.
        tbr.end = BitConverter.toInt32(recordData, offset) + tbr.start;
        offset += 4;
        tbr.setText(LongReader.readString(recordData, offset));

        return tbr;
    }

    /**
     * The extended flag is set only for header kind 0x0022. Options sit at 14, active bits at 16,
     * and then three bytes are passed over to reach the first type byte at 19. The second type
     * byte is at 25, eight bytes are passed over after it, and the name starts at 37. The variable
     * part after that is the name, a block, five texts, a second block and five more texts, read
     * in that order.
     */
    BiffRecord readChartRecord() throws Exception {
        ConditionalRecord cr = new ConditionalRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        cr.parentId = rh.parentId;
        cr.primaryFlag = rh.primaryFlag;
        cr.secondaryFlag = rh.secondaryFlag;
        cr.extended = (rh.kind == 0x0022);

        offset += 14;
        cr.options = BitConverter.toInt16(recordData, offset);
        offset += 2;

        cr.firstActive = (recordData[offset] & 0xFF & 0x01) != 0;
        cr.secondActive = (recordData[offset] & 0xFF & 0x02) != 0;
        offset += 1;
        offset += 2;


        cr.firstFlag = (recordData[offset] & 0xFF & 0x02) != 0;
        // Bit 1 of the byte is a flag and the bits above it, shifted down by 2, give the type, so
        // 0x0E yields flag true and type 3.
        cr.setFirstType((byte) ((recordData[offset] & 0xFF) >> 2));
        cr.setFirstSubtype(recordData[offset + 1]);
        offset += 2;


        short fl = (short) BitConverter.toInt16(recordData, offset);
        offset += 2;
        cr.firstOptionSet = (fl & 0x0001) != 0;

        offset += 2;


        cr.secondFlag = (recordData[offset] & 0xFF & 0x02) != 0;
        cr.setSecondType((byte) ((recordData[offset] & 0xFF) >> 2));
        cr.setSecondSubtype(recordData[offset + 1]);
        offset += 2;

        fl = (short) BitConverter.toInt16(recordData, offset);
        offset += 2;
        cr.secondOptionSet = (fl & 0x0001) != 0;

        offset += 8;

        cr.name = LongReader.readString(recordData, offset);
        // Each string takes a 4-byte prefix plus 2 bytes per character, so a name "Ab" read at 37
        // puts the first block at 45.
        offset += 4 + cr.name.length() * 2;

        cr.firstBlock = readBlock(recordData, offset);
        // readBlock returns the block with both length prefixes included, so its length is exactly
        // the number of bytes to skip.
        offset += cr.firstBlock.length;

        cr.firstPrimaryText = LongReader.readString(recordData, offset);
        // A null text still advances past its 4-byte prefix, and only a non-null text adds its
        // characters.
        offset += 4;
        if (cr.firstPrimaryText != null)
            offset += cr.firstPrimaryText.length() * 2;
        cr.firstSecondaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.firstSecondaryText != null)
            offset += cr.firstSecondaryText.length() * 2;
        cr.firstTertiaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.firstTertiaryText != null)
            offset += cr.firstTertiaryText.length() * 2;
        cr.firstQuaternaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.firstQuaternaryText != null)
            offset += cr.firstQuaternaryText.length() * 2;
        cr.firstQuinaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.firstQuinaryText != null)
            offset += cr.firstQuinaryText.length() * 2;


        cr.secondBlock = readBlock(recordData, offset);
        offset += cr.secondBlock.length;


        cr.secondPrimaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.secondPrimaryText != null)
            offset += cr.secondPrimaryText.length() * 2;
        cr.secondSecondaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.secondSecondaryText != null)
            offset += cr.secondSecondaryText.length() * 2;
        cr.secondTertiaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.secondTertiaryText != null)
            offset += cr.secondTertiaryText.length() * 2;
        cr.secondQuaternaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.secondQuaternaryText != null)
            offset += cr.secondQuaternaryText.length() * 2;
        cr.secondQuinaryText = LongReader.readString(recordData, offset);
        offset += 4;
        if (cr.secondQuinaryText != null)
            offset += cr.secondQuinaryText.length() * 2;


        return cr;
    }

    // Copies a block made of two length-prefixed parts.
    private static byte[] readBlock(byte[] data, int index) {
        // The layout is a 4-byte length, that many bytes, a second 4-byte length and that many
        // bytes. The copy keeps both prefixes, so lengths 3 and 2 give a 3 + 8 + 2 = 13 byte
        // array.
        int len = BitConverter.toInt32(data, index);
        // This check allows room for both 4-byte prefixes, and a negative or overrunning length
        // throws IndexOutOfBoundsException before anything is copied.
        if (len < 0 || len > data.length - index - 8)
            throw new IndexOutOfBoundsException("Block length out of range: " + len);
        int tailLen = BitConverter.toInt32(data, index + len + 4);
        // The second length is bounded by what remains after the first part and both prefixes.
        if (tailLen < 0 || tailLen > data.length - index - 8 - len)
            throw new IndexOutOfBoundsException("Block length out of range: " + tailLen);
        byte[] blockData = new byte[len + 8 + tailLen];
        System.arraycopy(data, index, blockData, 0, blockData.length);

        return blockData;
    }

    /**
     * Two strings follow the header, a name at 14 and then a value right after the name's 4-byte
     * prefix and characters.
     */
    BiffRecord readSeriesRecord() throws Exception {
        PaletteRecord sr = new PaletteRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        sr.parentId = rh.parentId;
        sr.primaryFlag = rh.primaryFlag;
        sr.secondaryFlag = rh.secondaryFlag;
        sr.index = rh.index;
        offset += 14;
        sr.name = LongReader.readString(recordData, offset);
        offset += 4 + sr.name.length() * 2;

        sr.value = LongReader.readString(recordData, offset);
        offset += 4 + sr.value.length() * 2;

        return sr;
    }

    BiffRecord readAreaRecord() throws Exception {
        PrintSetupRecord ar = new PrintSetupRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        ar.parentId = rh.parentId;
        ar.primaryFlag = rh.primaryFlag;
        ar.secondaryFlag = rh.secondaryFlag;
        ar.index = rh.index;
        offset += 14;
        // The code at 14 is masked to an unsigned 16-bit value, and the text follows at 16.
        ar.code = BitConverter.toUInt16(recordData, offset) & 65535;
        offset += 2;
        ar.text = LongReader.readString(recordData, offset);

        return ar;
    }

    BiffRecord readLegendRecord() throws Exception {
        FontNameRecord lr = new FontNameRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        // Kind 0x002c gives mode 1, and every other kind, including 0x002b, gives mode 0.
        switch (rh.kind) {
            case 0x002b:
                lr.mode = 0;
                break;
            case 0x002c:
                lr.mode = 1;
                break;
            default:
                lr.mode = 0;
                break;
        }
        offset += 14;
        lr.uid = new byte[16];
        System.arraycopy(recordData, offset, lr.uid, 0, 16);

        return lr;
    }

    BiffRecord readGroupRecord() throws Exception {
        NumberFormatRecord gr = new NumberFormatRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);

        gr.parentId = rh.parentId;
        gr.primaryFlag = rh.primaryFlag;
        gr.secondaryFlag = rh.secondaryFlag;
        gr.index = rh.index;

        // Kinds 0 to 3 map to levels 5 down to 2, so kind 1 gives level 4. Any other kind leaves
        // level unchanged.
        switch (rh.kind) {
            case 0x0000:
                gr.level = 5;
                break;
            case 0x0001:
                gr.level = 4;
                break;
            case 0x0002:
                gr.level = 3;
                break;
            case 0x0003:
                gr.level = 2;
                break;
        }
        offset += 14;
        // Bit 0 of byte 14 gives enabled, and the uid follows at 15.
        gr.enabled = (recordData[offset] & 0xFF & 0x01) != 0;
        offset += 1;
        gr.uid = LongReader.readUid(recordData, offset);

        boolean go = true;
        // Child records are gathered until 406: series data (only when it is non-null), property
        // records and block records. The closing 406 body is skipped.
        while (go) {
            recordType = reader.nextRecordType();
            switch (recordType) {
                case 406:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    go = false;
                    break;
                case 409:
                    BiffRecord sr = readSeriesDataRecord();
                    if (sr != null)
                        gr.getChildren().add(sr);
                    break;
                case 404:
                    gr.getChildren().add(readPropertyRecord());
                    break;
                case 419:
                    gr.getChildren().add(readBlockRecord());
                    break;
            }
        }

        return gr;
    }

    BiffRecord readPlotRecord() throws Exception {
        SheetRecord plotRecord = new SheetRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        // applyTo carries the header values into the record, replacing the field-by-field copies
        // the other readers make.
        rh.applyTo(plotRecord);
        offset += 14;

        // The uid is at 14, linkedUid at 30 and the unsigned 16-bit code at 46.
        plotRecord.uid = LongReader.readUid(recordData, offset);
        offset += 16;

        plotRecord.linkedUid = LongReader.readUid(recordData, offset);
        offset += 16;

        plotRecord.code = BitConverter.toUInt16(recordData, offset) & 65535;

        boolean go = true;
        // Children are collected exactly as in readGroupRecord, except that the loop ends on 408.
        while (go) {
            recordType = reader.nextRecordType();
            switch (recordType) {
                case 408:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    go = false;
                    break;
                case 409:
                    BiffRecord sr = readSeriesDataRecord();
                    if (sr != null)
                        plotRecord.getChildren().add(sr);
                    break;
                case 404:
                    plotRecord.getChildren().add(readPropertyRecord());
                    break;
                case 419:
                    plotRecord.getChildren().add(readBlockRecord());
                    break;
            }
        }

        return plotRecord;
    }

    /**
     * fontFormatIndex sits at 14 and the int at 18 is passed over. Only header kind 0x0008 decodes
     * the flag word at 22, the code byte at 24, the option byte at 25 and the font list from 34.
     * The nested value and anchor records are read for every kind so that the stream stays
     * aligned.
     */
    BiffRecord readSeriesDataRecord() throws Exception {
        StyleRecord sdr = new StyleRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        rh.applyTo(sdr);
        offset += 14;

        int fontFormatIndex = BitConverter.toInt32(recordData, offset);
        offset += 4;
        BitConverter.toInt32(recordData, offset);
        offset += 4;


        boolean endUse = false;
        int endLabelStyle = 0;
        if (rh.kind == 0x0008) {
            short full = (short) BitConverter.toInt16(recordData, offset);
            mapBorderStyle((full >> 0) & 0x7);
            // Bits 3 to 5 go through mapBorderStyle, so a value of 3 there gives endLabelStyle 4.
            // A non-zero endLabelStyle later decides how the collected values are assigned.
            endLabelStyle = mapBorderStyle((full >> 3) & 0x7);

            sdr.sixthBitSet = (full & 0x40) != 0;
            sdr.seventhBitSet = (full & 0x80) != 0;
            sdr.hasLeadingAnchor = (full & 0x100) != 0;
            // Bit 9 (0x200) sets endUse, and together with hasLeadingAnchor it decides how the
            // anchors are assigned.
            endUse = (full & 0x200) != 0;
            sdr.tenthBitSet = (full & 0x400) != 0;
            sdr.eleventhBitSet = (full & 0x800) != 0;
            sdr.twelfthBitSet = (full & 0x1000) != 0;
            boolean showPercentage = (full & 0x2000) != 0;
            offset += 2;

            sdr.code = recordData[offset] & 0xFF;
            offset += 1;
            sdr.firstOptionSet = (recordData[offset] & 0xFF & 0x01) != 0;
            sdr.secondOptionSet = (recordData[offset] & 0xFF & 0x02) != 0;
            sdr.thirdOptionSet = (recordData[offset] & 0xFF & 0x04) != 0;
            boolean fillRule = (recordData[offset] & 0xFF & 0x08) != 0;
            offset += 1;

            BitConverter.toInt32(recordData, offset);
            offset += 4;

            // The font block is optional and is read only when a 4-byte size is present at 30.
            if (offset + 4 <= recordData.length) {
                // The stored value is a byte size and each font takes 0x64 (100) bytes, so a
                // stored 300 gives 3 fonts. The check that follows rejects counts whose bytes
                // would run past the record.
                int fontCount = BitConverter.toInt32(recordData, offset) / 0x64;
                offset += 4;
                if (fontCount < 0 || fontCount > (recordData.length - offset) / 0x64)
                    throw new IndexOutOfBoundsException("Font count out of range: " + fontCount);

                sdr.fonts = new FontDescriptor[fontCount];
                for (int i = 0; i < fontCount; i++) {
                    sdr.fonts[i] = new FontDescriptor(themeSource.getWorkbook(), null, false);
                    // readFontRecord returns the offset just past the font it read, which is 100
                    // bytes further on.
                    offset = readFontRecord(sdr.fonts[i], offset);
                }
            }
        }

        // At most two values and two anchors are kept, and any further value or anchor records are
        // still read but dropped.
        RecordValue[] detachedValues = new RecordValue[2];
        AnchorInfo[] anchorCells = new AnchorInfo[2];
        int vi = 0;
        int ci = 0;
        boolean go = true;
        while (go) {
            recordType = reader.nextRecordType();
            switch (recordType) {
                case 1:
                    recordData = reader.readData();
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, null, null);
                    break;
                case 2:
                    recordData = reader.readData();
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, FloatReader.readDouble(recordData, 8), null);
                    break;
                case 3:
                    recordData = reader.readData();
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, ErrorCodes.fromByte(recordData[8]), null);
                    break;
                case 4:
                    recordData = reader.readData();
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, recordData[8] != 0 ? BoolValues.TRUE : BoolValues.FALSE, null);
                    break;
                case 5:
                    recordData = reader.readData();
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, BitConverter.toDouble(recordData, 8), null);
                    break;
                case 6:
                    recordData = reader.readData();
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, LongReader.readString(recordData, 8), null);
                    break;
                case 8:
                    recordData = reader.readData();

                    // readStringAt reads the name at 8 and passes the offset after it back through
                    // out[0], and then two bytes are skipped.
                    offset = 8;
                    int[] out = new int[]{offset};
                    String name = LongReader.readStringAt(recordData, out);
                    offset = out[0];

                    offset += 2;

                    // The remaining bytes form the object data, which is the total minus 8 for the
                    // cell prefix, 2 skipped, 4 for the string prefix and 2 per character. A
                    // 30-byte record with a 3-character name therefore copies 10 bytes starting at
                    // 20.
                    byte[] obj = new byte[recordData.length - 10 - 4 - name.length() * 2];
                    System.arraycopy(recordData, offset, obj, 0, obj.length);
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, name, obj);
                    break;
                case 9:
                    recordData = reader.readData();

                    // A double is read at 8 and the formula bytes run from 18 to the end, so a
                    // 25-byte record gives a 7-byte formula.
                    byte[] formula = new byte[recordData.length - 18];
                    System.arraycopy(recordData, 18, formula, 0, recordData.length - 18);
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, BitConverter.toDouble(recordData, 8), formula);
                    break;
                case 410:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    go = false;
                    break;
                case 505:
                    AnchorInfo ai = readAnchorRecord();
                    if (ci < 2)
                        anchorCells[ci++] = ai;
                    break;
                case 62:
                    recordData = reader.readData();

                    offset = 8;
                    ShapeData picture = ObjectBlockReader.read(recordData, offset, context);
                    if (vi < 2)
                        detachedValues[vi++] = createCellValue(sdr, recordData, 0, fontFormatIndex, picture, null);
                    break;
                default:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    break;
            }
        }


        // Records of any other kind are discarded here, only after their nested records have been
        // consumed.
        if (rh.kind != 0x0008) {
            return null;
        }

        int nsi = 0;
        // With hasLeadingAnchor set and endUse clear, the first anchor becomes leadingAnchor and
        // the second becomes anchor; otherwise the first becomes anchor. A slot that was never
        // filled stays null.
        if (sdr.hasLeadingAnchor && !endUse)
            sdr.leadingAnchor = anchorCells[nsi++];
        sdr.anchor = anchorCells[nsi++];

        nsi = 0;
        // With a non-zero endLabelStyle, the first value becomes leadingValue and the second
        // becomes value; otherwise the first becomes value.
        if (endLabelStyle != 0)
            sdr.leadingValue = detachedValues[nsi++];
        sdr.value = detachedValues[nsi++];

        return sdr;
    }

    BiffRecord readBlockRecord() throws Exception {
        MergedCellsRecord rowStyles = new MergedCellsRecord();
        recordData = reader.readData();

        int offset = 0;
        RecordHeader rh = parseHeader(recordData, offset);
        rowStyles.index = rh.index;
        offset += 14;

        // Flag byte 14 supplies bit 0 and bit 2. Then firstValue is at 15, secondValue at 19, and
        // the long value at 23.
        rowStyles.firstOptionSet = (recordData[offset] & 0xFF & 0x01) != 0;
        boolean hasEntry = (recordData[offset] & 0xFF & 0x01) != 0;
        rowStyles.thirdOptionSet = (recordData[offset] & 0xFF & 0x04) != 0;
        offset += 1;

        rowStyles.firstValue = BitConverter.toInt32(recordData, offset);
        offset += 4;
        rowStyles.secondValue = BitConverter.toInt32(recordData, offset);
        // A stored Integer.MAX_VALUE is normalised to 0.
        if (rowStyles.secondValue == Integer.MAX_VALUE)
            rowStyles.secondValue = 0;
        offset += 4;

        rowStyles.longValue = LongReader.readLong(recordData, offset);


        boolean go = true;
        // Nested records are read until 420, and when several 505 anchors appear the last one
        // wins. Any other record type is skipped by its length.
        while (go) {
            recordType = reader.nextRecordType();
            switch (recordType) {
                case 505:
                    rowStyles.anchor = readAnchorRecord();
                    break;
                case 420:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    go = false;
                    break;
                default:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    break;
            }
        }

        return rowStyles;
    }

    private AnchorInfo readAnchorRecord() throws Exception {
        // The 505 record's own body is skipped, and the anchor data comes from the 507 records
        // that follow it, up to the closing 506.
        skipLength = reader.readLength();
        reader.skip(skipLength);

        AnchorInfo anchor = null;
        boolean go = true;
        while (go) {
            recordType = reader.nextRecordType();
            switch (recordType) {
                case 507:
                    // Each 507 record replaces the anchor, so the last one wins. When no 507 is
                    // seen, the method returns null.
                    anchor = new AnchorInfo();
                    recordData = reader.readData();

                    int offset = 0;
                    ReferenceInfo res = TextReader.readReference(recordData, offset, themeSource.getWorkbook());
                    anchor.reference = res.reference;
                    anchor.value = res.value;
                    break;
                case 506:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    go = false;
                    break;
                default:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    break;
            }
        }

        return anchor;
    }


    private RecordValue createCellValue(BiffRecord owner, byte[] data, int offset, int fontFormatIndex, Object value, byte[] formula) {
        // The row is the int at offset. The column keeps only the low 24 bits of the next int, so
        // 0x05000003 gives column 3, and that column is the key for looking up the style index.
        int row = BitConverter.toInt32(data, offset);
        int col = BitConverter.toInt32(data, offset + 4) & 0x00FFFFFF;
        int xfIndex = (Integer) context.styleIndexes.get(col);

        RecordValue cellValue = new RecordValue(owner, fontFormatIndex, row);
        cellValue.styleIndex = xfIndex;
        cellValue.value = value;
        cellValue.formula = formula;

        return cellValue;
    }

    /**
     * Reads one 100-byte font entry. It holds a 64-byte fixed name, the height at +64, a flag byte
     * at +68 (bit 1 italic, bit 7 strikeout) followed by 3 unread bytes, the weight at +72, a
     * script byte at +74 (1 superscript, 2 subscript), the underline at +76 (values 1 to 4 passed
     * through), the family at +77 and the charset at +78. Nine bytes are then passed over, the
     * scheme is at +88 (1 Major, 2 Minor) and the theme color takes 8 bytes at +92. The method
     * returns offset + 100.
     */
    private int readFontRecord(FontDescriptor f, int offset) throws Exception {
        f.setName(LongReader.readFixedString(recordData, offset));
        offset += 64;

        f.setHeight(BitConverter.toInt32(recordData, offset));
        offset += 4;
        f.setItalic((recordData[offset] & 0xFF & 0x02) != 0);
        f.setStrikeout((recordData[offset] & 0xFF & 0x80) != 0);
        offset += 4;
        f.setWeight(BitConverter.toInt16(recordData, offset));
        offset += 2;
        switch (recordData[offset]) {
            case 1:
                f.setSuperscript(true);
                break;
            case 2:
                f.setSubscript(true);
                break;
            default:
                break;
        }
        offset += 2;
        switch (recordData[offset]) {
            case 1:
                f.setUnderline(1);
                break;
            case 2:
                f.setUnderline(2);
                break;
            case 3:
                f.setUnderline(3);
                break;
            case 4:
                f.setUnderline(4);
                break;
            default:
                break;
        }
        offset += 1;
        f.setFamily(recordData[offset]);
        offset += 1;
        f.setCharset(recordData[offset]);
        offset += 1;
        offset += 1 + 8;

        switch (recordData[offset]) {
            case 1:
                f.setScheme("Major");
                break;
            case 2:
                f.setScheme("Minor");
                break;
            default:
                break;
        }
        offset += 4;


        boolean[] read = new boolean[]{false};
        f.setThemeColor(TextReader.readThemeColor(recordData, offset, read));
        boolean wasRead = read[0];
        offset += 8;


        return offset;
    }

    /**
     * Maps a 3-bit style code: 0 gives 0, 1 and 2 give 1, 3 gives 4, 4 gives 2 and 5 gives 5.
     * Codes 6 and 7 fall to the default and give 0.
     */
    static int mapBorderStyle(int style) {
        switch (style) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 4;
            case 4:
                return 2;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
