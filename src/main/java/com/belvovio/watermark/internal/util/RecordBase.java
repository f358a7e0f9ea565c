package com.belvovio.watermark.internal.util;

/**
 * Walks the records of a WMF picture (MS-WMF 2.3): after the placeable header where there is one
 * (2.3.2.3) and the META_HEADER (2.3.2.2), each record is handed to parseRecord, which returns
 * true to go on to the next record. The walk ends at META_EOF, at the end of the stream, or where
 * parseRecord returns false.
 */
abstract class RecordBase {
    private final VectorReader reader;
    private final ParseState state;
    private final LittleEndianReader stream;
    private final WmfRecordHeader record = new WmfRecordHeader();

    protected RecordBase(VectorReader reader, ParseState state) {
        this.reader = reader;
        this.state = state;
        this.stream = new LittleEndianReader(reader.getStream());
    }

    protected abstract boolean parseRecord() throws Exception;

    protected final WmfRecordHeader getRecord() {
        return record;
    }

    protected final LittleEndianReader getStream() {
        return stream;
    }

    protected final ParseState getState() {
        return state;
    }

    protected final VectorReader getReader() {
        return reader;
    }

    /**
     * Walks the records: from the stream's position (fromCurrent) or from the first record of the
     * picture, and puts the stream back where it was afterwards where restorePosition is set.
     * True where parseRecord stopped the walk.
     */
    protected final boolean find(boolean fromCurrent, boolean restorePosition) throws Exception {
        com.belvovio.watermark.internal.io.DataStream data = reader.getStream();
        long start = data.getPosition();
        try {
            if (!fromCurrent) {
                skipHeaders(data, start);
            }
            long length = data.getLength();
            while (data.getPosition() + 6 <= length) {
                long recordStart = data.getPosition();
                long size = stream.readUInt32();
                int type = stream.readUInt16();
                record.set(size, type);
                // META_EOF, or a size that cannot hold the record's own fields.
                if (type == 0 || size < 3) {
                    return false;
                }
                if (!parseRecord()) {
                    return true;
                }
                data.seek(recordStart + size * 2);
            }
            return false;
        } finally {
            if (restorePosition) {
                data.seek(start);
            }
        }
    }

    private void skipHeaders(com.belvovio.watermark.internal.io.DataStream data, long start) {
        data.seek(start);
        if (stream.readUInt32() != 0x9AC6CDD7L) {
            data.seek(start);
        } else {
            data.seek(start + 22);
        }
        long headerStart = data.getPosition();
        stream.readUInt16(); // Type
        int headerSize = stream.readUInt16();
        data.seek(headerStart + headerSize * 2L);
    }
}
