/*
 * Derives key blocks for stream positions with SHA-1. The constructor hashes the key bytes
 * followed by the Unicode-encoded name once and keeps that digest. deriveBlock hashes the digest
 * joined with a 4-byte encoding of a position and keeps only blockSize bytes, and createStream
 * wraps such a block in a StreamCipher. dispose clears the hash object, so blocks must be derived
 * before it is called.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.cryptography.HashAlgorithm;
import com.belvovio.watermark.internal.cryptography.Sha1HashAlgorithm;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.Disposable;

public class EncryptedStream implements Disposable {

    private HashAlgorithm transform = new Sha1HashAlgorithm();
    private final byte[] hashedKey;
    private final long blockSize;

    private final long headerSize;
    private final byte[] nameBytes;

    public EncryptedStream(String name, byte[] keyBytes, long headerSize) {
        this.nameBytes = Encoding.getUnicode().getBytes(name);

        byte[] data = new byte[keyBytes.length + nameBytes.length];
        ArrayUtil.copy(ArrayUtil.wrap(keyBytes), ArrayUtil.wrap(data),
                keyBytes.length);
        ArrayUtil.copy(ArrayUtil.wrap(this.nameBytes), 0, ArrayUtil.wrap(data), keyBytes.length, nameBytes.length);
        hashedKey = transform.computeHash(data);
        // Block length is headerSize / 8, with headerSize read as unsigned 32 bits, so 128 gives
        // 16 bytes; a headerSize of 40 would give 5 and is set to 16 instead.
        long bs = (headerSize & 0xFFFFFFFFL) / 8 & 0xFFFFFFFFL;
        if ((headerSize & 0xFFFFFFFFL) == 40) {
            bs = 16;
        }

        blockSize = bs;
        this.headerSize = headerSize;
    }

    public final StreamCipher createStream(long position) {
        byte[] block = deriveBlock(position);
        return new StreamCipher(block);
    }

    public final byte[] deriveBlock(long position) {
        // initial block
        byte[] original = BitConverter.getBytesUInt32(position);
        // Hash input is the 20-byte key digest followed by the 4 position bytes, 24 bytes in all.
        byte[] buf = new byte[hashedKey.length
                + 4];

        ArrayUtil.copy(ArrayUtil.wrap(hashedKey),
                ArrayUtil.wrap(buf), hashedKey.length);
        ArrayUtil.copy(ArrayUtil.wrap(original), 0, ArrayUtil.wrap(buf), hashedKey.length, original.length);

        byte[] hashedBlock = transform.computeHash(buf);

        byte[] realBlock = new byte[(int)(blockSize & 0xFFFFFFFFL)];
        // Only the first blockSize bytes of the 20-byte digest are kept.
        ArrayUtil.copy(ArrayUtil.wrap(hashedBlock), ArrayUtil.wrap(realBlock), blockSize & 0xFFFFFFFFL);

        if ((headerSize & 0xFFFFFFFFL) == 40) {
            // For headerSize 40 the 16-byte block keeps 5 digest bytes and zeros bytes 5 to 15.
            for (int i = 5; i < realBlock.length; i++) // start with 5
            {
                realBlock[i] = 0;
            }
        }

        return realBlock;
    }

    @Override
    public final void dispose() {
        transform = null;
    }

}
