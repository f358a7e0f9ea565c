/*
 * Reads a list section from the record stream into the shared WorkbookGlobals. Record 399 carries
 * a 16-bit count and installs a new EntryList; a zero count ends reading and leaves the globals
 * untouched. Each 400 record becomes a ChartEntry appended to that list, 401 records are skipped
 * by their length, and 403 ends the section. Reading entries therefore depends on a 399 record
 * having come first.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

class ListRecordReader {

    private RecordReader reader;
    private int recordType;
    private byte[] recordData;
    private int skipLength;
    private WorkbookGlobals document;

    ListRecordReader(WorkbookGlobals document) {
        this.document = document;
    }

    void readList(RecordReader reader) throws Exception {
        this.reader = reader;

        int count = 0;

        for (; ; ) {
            recordType = reader.nextRecordType();

            switch (recordType) {
                case 399:
                    recordData = reader.readData();
                    count = BitConverter.toInt16(recordData, 0);
                    // A zero count returns before any list is created, so document.entries keeps
                    // whatever it held before.
                    if (count == 0) return;
                    document.entries = new EntryList();
                    break;

                case 400:
                    readEntry();
                    break;

                case 401:
                    skipLength = reader.readLength();
                    reader.skip(skipLength);
                    break;

                case 403:
                    return;
            }
        }
    }

    private void readEntry() throws Exception {
        recordData = reader.readData();

        ChartEntry record = new ChartEntry();
        // The entry is appended before its fields are filled in, which relies on the 399 record
        // having already created document.entries.
        document.entries.add(record);

        // The fixed layout is a 4-byte id, a 16-byte uid and an 8-byte date, so the name string
        // starts at 4 + 16 + 8 = 28.
        int offset = 0;
        record.id = BitConverter.toInt32(recordData, offset);
        offset += 4;

        record.uid = new byte[16];
        System.arraycopy(recordData, offset, record.uid, 0, 16);
        offset += 16;
        record.date = DateReader.readDate(recordData, offset);
        offset += 8;

        record.name = LongReader.readString(recordData, offset);
    }
}
