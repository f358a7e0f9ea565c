package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.cryptography.Sha1HashAlgorithm;

/**
 * The RC4 CryptoAPI encryption header of an encrypted presentation (MS-OFFCRYPTO 2.3.5.1): the
 * version, the EncryptionHeader (flags, algorithm, key size) and the EncryptionVerifier (salt,
 * encrypted verifier and its encrypted SHA-1 hash).
 */
public class EncryptionContext {
    public final Header info = new Header();
    private byte[] salt = new byte[16];
    private byte[] encryptedVerifier = new byte[16];
    private byte[] encryptedVerifierHash = new byte[20];

    /**
     * Reads the structure from its bytes: Version (4), Flags (4), HeaderSize (4), the
     * EncryptionHeader of HeaderSize bytes, then the EncryptionVerifier.
     */
    public static EncryptionContext parse(byte[] data) {
        EncryptionContext context = new EncryptionContext();
        int headerSize = LittleEndian.readInt32(data, 8);
        int header = 12;
        context.info.flags.value = LittleEndian.readInt32(data, header);
        context.info.keySize = LittleEndian.readInt32(data, header + 16);
        int verifier = header + headerSize;
        int saltSize = LittleEndian.readInt32(data, verifier);
        context.salt = LittleEndian.copyBytes(data, verifier + 4, saltSize);
        context.encryptedVerifier = LittleEndian.copyBytes(data, verifier + 4 + saltSize, 16);
        int hashSize = LittleEndian.readInt32(data, verifier + 20 + saltSize);
        context.encryptedVerifierHash = LittleEndian.copyBytes(data, verifier + 24 + saltSize, Math.max(hashSize, 20));
        return context;
    }

    /**
     * A new header for a password (MS-OFFCRYPTO 2.3.5.1, 2.3.5.6): RC4 with a 128-bit key and
     * SHA-1, the document properties encrypted too (fDocProps clear), a random salt and a random
     * verifier, encrypted with the key of block 0 and followed, in the same RC4 run, by its SHA-1
     * hash.
     */
    public static EncryptionContext create(String password) {
        java.security.SecureRandom random = new java.security.SecureRandom();
        EncryptionContext context = new EncryptionContext();
        context.info.flags.value = 0x04;
        context.info.keySize = 128;
        random.nextBytes(context.salt);
        byte[] verifier = new byte[16];
        random.nextBytes(verifier);
        StreamCipher cipher = context.openStream(password).createStream(0);
        context.encryptedVerifier = cipher.encryptBytes(verifier);
        context.encryptedVerifierHash = cipher.encryptBytes(new Sha1HashAlgorithm().computeHash(verifier));
        return context;
    }

    /**
     * The structure's bytes, as parse reads them: the version (3.2), the flags, the header size,
     * the EncryptionHeader (flags, SizeExtra, AlgID RC4 0x6801, AlgIDHash SHA-1 0x8004, the key
     * size, ProviderType 1, two reserved fields, the CSP name as null-terminated UTF-16LE), then
     * the EncryptionVerifier (salt size, salt, encrypted verifier, hash size, encrypted hash).
     */
    public byte[] toBytes() {
        byte[] csp = "Microsoft Enhanced Cryptographic Provider v1.0\0".getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        int headerSize = 32 + csp.length;
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(12 + headerSize + 4 + this.salt.length + 16 + 4
                + this.encryptedVerifierHash.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) 3).putShort((short) 2).putInt(this.info.flags.value).putInt(headerSize);
        buffer.putInt(this.info.flags.value).putInt(0).putInt(0x6801).putInt(0x8004).putInt(this.info.keySize)
                .putInt(1).putInt(0).putInt(0).put(csp);
        buffer.putInt(this.salt.length).put(this.salt).put(this.encryptedVerifier).putInt(20)
                .put(this.encryptedVerifierHash);
        return buffer.array();
    }

    /**
     * The key source for a password: SHA-1 of the salt and the password in UTF-16LE (MS-OFFCRYPTO
     * 2.3.5.2), with the key length of the header; a key size of 0 means 40 bits.
     */
    public EncryptedStream openStream(String password) {
        return new EncryptedStream(password, this.salt, this.info.keySize == 0 ? 40 : this.info.keySize);
    }

    /**
     * Whether the password is right (MS-OFFCRYPTO 2.3.5.6): the verifier and its hash, decrypted
     * as one run with the key of block 0, agree.
     */
    public boolean verifyPassword(EncryptedStream stream) {
        StreamCipher cipher = stream.createStream(0);
        byte[] verifier = cipher.decryptBytes(this.encryptedVerifier);
        byte[] hash = cipher.decryptBytes(this.encryptedVerifierHash);
        byte[] expected = new Sha1HashAlgorithm().computeHash(verifier);
        for (int i = 0; i < expected.length; i++) {
            if (i >= hash.length || hash[i] != expected[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The EncryptionHeader: its flags and key size in bits.
     */
    public static final class Header {
        public final Flags flags = new Flags();
        public int keySize;
    }

    /**
     * The EncryptionHeader flags (MS-OFFCRYPTO 2.3.1).
     */
    public static final class Flags {
        int value;

        /**
         * fDocProps (0x08): set when the document properties are left unencrypted, clear when they
         * go into the EncryptedSummary stream.
         */
        public boolean isEncrypted() {
            return (this.value & 0x08) != 0;
        }

        /** Sets or clears fDocProps (0x08). */
        public void setEncrypted(boolean value) {
            this.value = value ? this.value | 0x08 : this.value & ~0x08;
        }
    }
}
