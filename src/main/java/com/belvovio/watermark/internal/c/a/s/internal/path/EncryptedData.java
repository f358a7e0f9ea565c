/*
 * Builds, writes and reads a block laid out as a 4-byte header size, a 16-byte key, a 16-byte iv,
 * a 4-byte payload size and the payload. The generating constructor takes a random GUID as the key
 * and builds a cipher stream from it, the file name and the size. It then encrypts a second random
 * GUID into iv and that GUID's SHA-1 hash into payload.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.cryptography.Sha1HashAlgorithm;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

public class EncryptedData {
    public long headerSize;
    public byte[] key;
    public byte[] iv;
    public long payloadSize;
    public byte[] payload;

    /**
     * 40 fixed bytes (4+16+16+4) plus the payload size read as unsigned 32-bit; the constructor's
     * 20-byte hash gives 60.
     */
    int getTotalSize() {
        return 40 + ((int) (this.payloadSize & 4294967295L));
    }

    public EncryptedData() {
    }

    public EncryptedData(String fileName, long size) {
        this.headerSize = 16;
        this.key = Guid.newGuid().toByteArray();
        EncryptedStream stream = new EncryptedStream(fileName, this.key, size);
        StreamCipher primaryStream;
        try {
            primaryStream = stream.createStream(0L);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        byte[] bPassword = Guid.newGuid().toByteArray();
        this.iv = primaryStream.transform(bPassword);
        // 20 is the SHA-1 digest length, matching the hash encrypted into payload below.
        this.payloadSize = 20;
        Sha1HashAlgorithm hashAlgorithm = new Sha1HashAlgorithm();
        try {
            this.payload = primaryStream.transform(hashAlgorithm.computeHash(bPassword));
        } finally {
            if (hashAlgorithm != null) {
                hashAlgorithm.dispose();
            }
        }
    }

    public void write(BinaryWriter writer) {
        writer.writeInt((int) (this.headerSize & 4294967295L));
        writer.writeBytes(this.key);
        writer.writeBytes(this.iv);
        writer.writeInt((int) (this.payloadSize & 4294967295L));
        writer.writeBytes(this.payload);
    }

    /**
     * Reads fields in the order write emits them. key and iv are fixed at 16 bytes, while the
     * payload length comes from size, not from the stored payloadSize.
     */
    static EncryptedData read(Stream stream, int size) {
        EncryptedData result = new EncryptedData();
        result.headerSize = LittleEndian.readInt32(stream);
        result.key = LittleEndian.readBytes(stream, 16);
        result.iv = LittleEndian.readBytes(stream, 16);
        result.payloadSize = LittleEndian.readInt32(stream);
        result.payload = LittleEndian.readBytes(stream, size);
        return result;
    }
}
