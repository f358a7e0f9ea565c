package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.crypto.Rc4Cipher;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Writes bytes RC4-encrypted into a stream, with the key taken from key[offset, offset + length):
 * the per-object key of the standard security handler (ISO 32000-1, 7.6.2).
 */
class EncryptedOutputStream {
    private final ImageStream stream;
    private final Rc4Cipher cipher = new Rc4Cipher();

    EncryptedOutputStream(ImageStream stream, byte[] key, int offset, int length) {
        this.stream = stream;
        cipher.setKey(key, offset, length);
    }

    public void write(byte[] buffer, int offset, int count) {
        byte[] data = new byte[count];
        System.arraycopy(buffer, offset, data, 0, count);
        cipher.encrypt(data);
        stream.write(data, 0, count);
    }

    public void flush() {
        stream.flush();
    }
}
