package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * One chunk of a compressed VBA container (MS-OVBA 2.4.1.1.4 CompressedChunk): the 2-byte header
 * and the chunk data, token groups when the header flag is 1, else the bytes as they stand. The
 * header's size field is the chunk size less 3, the chunk size counting the header.
 */
class CompressedChunk extends Record {
    private PackedInfoRecord packedInfo;
    private RecordCollection collection;

    /**
     * Adds the part that a chunk is built from: the header, then the data.
     */
    void addRecord(Record record) {
        if (record instanceof PackedInfoRecord) {
            this.packedInfo = (PackedInfoRecord) record;
        } else {
            this.collection = (RecordCollection) record;
        }
    }

    PackedInfoRecord getPackedInfo() {
        return this.packedInfo;
    }

    RecordCollection getCollection() {
        return this.collection;
    }

    @Override
    void read(BinaryReader reader) {
        this.packedInfo = new PackedInfoRecord();
        this.packedInfo.read(reader);
        this.collection = new RecordCollection(this.packedInfo.getPackedBits() + 3, this.packedInfo.getFlag() == 1);
        this.collection.read(reader);
    }

    @Override
    void write(BinaryWriter writer) {
        this.packedInfo.write(writer);
        this.collection.write(writer);
    }
}
