package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The RC4 CryptoAPI EncryptedSummary stream (MS-OFFCRYPTO 2.3.5.4): the offset and size of the
 * stream descriptor array, the encrypted streams, then the array (its count and the stream
 * descriptors), encrypted as one run with the key of block 0. Each stream is encrypted with the
 * key of its descriptor's block number.
 */
class SummaryInfo {
    public NameRecord[] nameRecords;
    public long count;
    public byte[] data;
    public long dataSize;
    public long headerSize;

    /**
     * The stream: dataSize is the offset of the descriptor array, headerSize its size.
     */
    byte[] toBytes(EncryptedStream stream) {
        byte[] descriptors = new byte[(int) headerSize];
        LittleEndian.writeInt32(descriptors, 0, (int) count);
        int offset = 4;
        for (int i = 0; i < nameRecords.length; i++) {
            nameRecords[i].writeTo(offset, descriptors);
            offset += nameRecords[i].size();
        }
        byte[] encrypted = stream.createStream(0).encryptBytes(descriptors);
        byte[] result = new byte[8 + data.length + encrypted.length];
        LittleEndian.writeInt32(result, 0, (int) dataSize);
        LittleEndian.writeInt32(result, 4, (int) headerSize);
        System.arraycopy(data, 0, result, 8, data.length);
        System.arraycopy(encrypted, 0, result, 8 + data.length, encrypted.length);
        return result;
    }

    static SummaryInfo readFrom(Stream source, EncryptedStream stream) {
        SummaryInfo info = new SummaryInfo();
        info.dataSize = LittleEndian.readInt32(source) & 0xffffffffL;
        info.headerSize = LittleEndian.readInt32(source) & 0xffffffffL;
        info.data = LittleEndian.readBytes(source, (int) (info.dataSize - 8));
        byte[] descriptors = stream.createStream(0).decryptBytes(LittleEndian.readBytes(source, (int) info.headerSize));
        Stream array = new ByteArrayStream(descriptors);
        info.count = LittleEndian.readInt32(array) & 0xffffffffL;
        info.nameRecords = new NameRecord[(int) info.count];
        for (int i = 0; i < info.nameRecords.length; i++) {
            info.nameRecords[i] = NameRecord.read(array);
        }
        return info;
    }

    /**
     * The decrypted bytes of the stream of that descriptor: its offset (handle) counts from the
     * start of the summary stream, its size is parentHandle.
     */
    byte[] readSection(EncryptedStream stream, long index) {
        NameRecord record = nameRecords[(int) index];
        byte[] bytes = LittleEndian.copyBytes(data, (int) (record.handle - 8), (int) record.parentHandle);
        return stream.createStream(record.reserved).decryptBytes(bytes);
    }
}
