package com.belvovio.watermark.internal.c.a.s.internal.cache;

import com.belvovio.watermark.internal.c.a.s.internal.encryption.Encryptor;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryptor of one indirect object under the standard security handler with RC4 (ISO 32000-1,
 * 7.6.2, Algorithm 1): its key is the MD5 hash of the file encryption key, the low three bytes of
 * the object number and the low two bytes of the generation number (low byte first), cut to the
 * file key length plus 5 bytes, at most 16. Each string is encrypted on its own from the start of
 * the key stream; a stream's data runs through one key stream.
 */
public class PageCacheEntry implements Encryptor {
    private final byte[] key;

    public PageCacheEntry(byte[] fileKey, int objectNumber, int generation) {
        byte[] data = new byte[fileKey.length + 5];
        System.arraycopy(fileKey, 0, data, 0, fileKey.length);
        data[fileKey.length] = (byte) objectNumber;
        data[fileKey.length + 1] = (byte) (objectNumber >> 8);
        data[fileKey.length + 2] = (byte) (objectNumber >> 16);
        data[fileKey.length + 3] = (byte) generation;
        data[fileKey.length + 4] = (byte) (generation >> 8);
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
        int length = Math.min(fileKey.length + 5, 16);
        this.key = new byte[length];
        System.arraycopy(hash, 0, this.key, 0, length);
    }

    private Cipher newCipher() {
        try {
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(this.key, "ARCFOUR"));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RC4 is not available", e);
        }
    }

    @Override
    public byte[] encrypt(byte[] data) {
        byte[] result = newCipher().update(data);
        return result == null ? new byte[0] : result;
    }

    /**
     * A stream that encrypts what is written to it and writes it on to the output.
     */
    @Override
    public Stream encryptStream(Stream output) {
        return new EncryptingStream(output, newCipher());
    }

    private static final class EncryptingStream extends Stream {
        private final Stream output;
        private final Cipher cipher;

        EncryptingStream(Stream output, Cipher cipher) {
            this.output = output;
            this.cipher = cipher;
        }

        @Override
        public boolean canRead() {
            return false;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        @Override
        public long getLength() {
            return output.getLength();
        }

        @Override
        public long getPosition() {
            return output.getPosition();
        }

        @Override
        public void setPosition(long value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void flush() {
            output.flush();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            throw new UnsupportedOperationException();
        }

        @Override
        public long seek(long offset, int origin) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setLength(long value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            byte[] encrypted = cipher.update(buffer, offset, count);
            if (encrypted != null) {
                output.write(encrypted, 0, encrypted.length);
            }
        }
    }
}
