/*
 * Holds a three-part binary record (a ProjectInfo head, a RecordGroup body and an ItemListRecord
 * tail) and converts it to and from a ByteStreamEntry. Reading decodes the entry's bytes with
 * RecordCodec, then readFields parses head, body and tail in that order and checks a fixed
 * trailer. Writing runs writeFields in the same order and appends the RecordCodec-encoded bytes to
 * the entry. The body and tail are built from the head's version value, so the head must be read
 * before either of them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

public class BinaryRecord {
    private ProjectInfo head;
    private RecordGroup body;
    private ItemListRecord tail;

    /**
     * Builds a fresh record: the same int goes to the head as given, and after TypeUtils.convert
     * to the body and tail constructors.
     */
    BinaryRecord(int i, String str) {
        this.head = new ProjectInfo(i, str);
        this.body = new RecordGroup(TypeUtils.convert(i, 8));
        this.tail = new ItemListRecord(TypeUtils.convert(i, 8));
    }

    /**
     * Loads a record from an entry and throws ArgumentNullException on a null entry. The nested
     * finally blocks dispose the reader and then the stream even when parsing throws.
     */
    BinaryRecord(ByteStreamEntry byteStreamEntry) {
        if (byteStreamEntry == null) {
            throw new ArgumentNullException();
        }
        this.head = new ProjectInfo();
        ByteArrayStream byteArrayStream = new ByteArrayStream(RecordCodec.decode(byteStreamEntry.toByteArray()));
        try {
            BinaryReader binaryReader = new BinaryReader(byteArrayStream);
            try {
                readFields(binaryReader);
            } finally {
                if (binaryReader != null) {
                    binaryReader.dispose();
                }
            }
        } finally {
            byteArrayStream.dispose();
        }
    }

    /**
     * Serializes into a scratch stream first, so the entry gets bytes appended only after
     * writeFields returns without throwing.
     */
    void writeTo(ByteStreamEntry byteStreamEntry) {
        ByteArrayStream byteArrayStream = new ByteArrayStream();
        try {
            BinaryWriter binaryWriter = new BinaryWriter(byteArrayStream);
            try {
                writeFields(binaryWriter);
                byteStreamEntry.append(RecordCodec.encode(byteArrayStream.toArray()));
            } finally {
                if (binaryWriter != null) {
                    binaryWriter.dispose();
                }
            }
        } finally {
            byteArrayStream.dispose();
        }
    }

    /**
     * Body and tail are created only after head.read, because their constructor argument comes
     * from the version value the head has just read.
     */
    private void readFields(BinaryReader binaryReader) {
        this.head.read(binaryReader);
        this.body = new RecordGroup(TypeUtils.convert(this.head.getVersionInfo().getValue(), 8));
        this.body.read(binaryReader);
        this.tail = new ItemListRecord(TypeUtils.convert(this.head.getVersionInfo().getValue(), 8));
        this.tail.read(binaryReader);
        // The record must end with the two-byte marker 16 followed by the four-byte 0
        if (TypeUtils.toInt(Integer.valueOf(binaryReader.readUInt16()), 8) != 16) {
            throw new RecordFormatException();
        }
        if (TypeUtils.toLong(Long.valueOf(binaryReader.readUInt32()), 10) != 0L) {
            throw new RecordFormatException();
        }
    }

    private void writeFields(BinaryWriter binaryWriter) {
        this.head.write(binaryWriter);
        this.body.write(binaryWriter);
        this.tail.write(binaryWriter);
        // This must match what readFields checks: the two-byte 16, then the four-byte 0.
        binaryWriter.writeShortFromInt(TypeUtils.toInt(16, 9));
        binaryWriter.writeIntLow(TypeUtils.toLong(0, 9));
    }

    public ProjectInfo getHead() {
        return this.head;
    }

    public RecordGroup getBody() {
        return this.body;
    }

    public ItemListRecord getTail() {
        return this.tail;
    }
}
