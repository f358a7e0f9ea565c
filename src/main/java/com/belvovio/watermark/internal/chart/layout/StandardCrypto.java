package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.cryptography.HashAlgorithm;
import com.belvovio.watermark.internal.cryptography.Sha1HashAlgorithm;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;

class StandardCrypto {
    private byte[] derivedKey = new byte[20];

    private long providerType = 24;

    private long hashAlgId = 32772;

    private long keyAlgId = 26126;

    private byte[] encryptedVerifier;

    private byte[] encryptedVerifierHash;

    private byte[] passwordBytes;

    private byte[] salt;

    private byte[] key;

    private AesCipher cipher;

    private HashAlgorithm hash;

    public StandardCrypto(byte[] bytes, String password) {
        int offset = 8;

        int i = BitConverter.toInt32(bytes, offset);
        if (i < 34 || 16L + i > bytes.length) {
            throw new PresentationIOException("Invalid encryption header size ");
        }
        long algId = BitConverter.toUInt32(bytes, offset + 12);
        long hashAlg = BitConverter.toUInt32(bytes, offset + 16);
        // read but not used
        BitConverter.toUInt32(bytes, offset + 20);
        long providerType = BitConverter.toUInt32(bytes, offset + 24);

        // provider name, read but not used
        Encoding.getUnicode().getString(bytes, offset + 36, i - 34);

        int j = 12 + i;

        int vLen = BitConverter.toInt32(bytes, j);
        j += 4;
        if (vLen < 0 || 2L * vLen + 4 > bytes.length - j) {
            throw new PresentationIOException("Invalid encryption verifier size ");
        }
        byte[] SaltValue = new byte[vLen];
        byte[] EncryptedVerifier = new byte[vLen];
        System.arraycopy(bytes, j, SaltValue, 0, vLen);
        j += vLen;
        System.arraycopy(bytes, j, EncryptedVerifier, 0, EncryptedVerifier.length);
        j += EncryptedVerifier.length;
        // skip the verifier hash size
        j += 4;
        byte[] VerifierHash = new byte[bytes.length - j];
        System.arraycopy(bytes, j, VerifierHash, 0, VerifierHash.length);
        passwordBytes = Encoding.getUnicode().getBytes(password);
        if (passwordBytes.length < 1) {
            throw new InvalidPasswordException("The password could not be null or empty ");
        }

        switch ((int) algId) {
            case 0x0000660E: // AES128
            case 0x0000660F: // AES192
            case 0x00006610: // AES256
                keyAlgId = algId;
                this.providerType = providerType;
                this.hashAlgId = hashAlg;
                encryptedVerifier = EncryptedVerifier;
                encryptedVerifierHash = VerifierHash;
                this.salt = SaltValue;
                hash = new Sha1HashAlgorithm();
                derivedKey = hashPassword(passwordBytes, salt);
                break;
            default:
                throw new PresentationIOException("Do not support such  keyAlgId ");
        }
    }

    public StandardCrypto(String passwordStr, int keySize) {
        passwordBytes = Encoding.getUnicode().getBytes(passwordStr);
        switch (keySize) {
            case 128:
                keyAlgId = 0x0000660E; // AES128
                break;
            case 192:
                keyAlgId = 0x0000660F; // AES192
                break;
            case 256:
                keyAlgId = 0x00006610; // AES256
                break;
            default:
                throw new PresentationIOException("Do not support such  key length ");
        }

        if (passwordBytes.length < 1) {
            throw new InvalidPasswordException("The password could not be null or empty ");
        }

        salt = Guid.newGuid().toByteArray();
        hash = new Sha1HashAlgorithm();
        derivedKey = hashPassword(passwordBytes, salt);
    }


    /**
     * Derive key for encryption
     */
    private void deriveKey(byte[] derivedHash) {
        byte[] blockKey = new byte[4];
        byte[] dKey = new byte[20];
        byte[] buffer = new byte[64];
        byte[] Hfinal = new byte[40];


        byte[] blockHash = new byte[24];

        // pad the hash to 24 bytes before hashing it again
        System.arraycopy(derivedHash, 0, blockHash, 0, derivedHash.length);


        HashAlgorithm hash1 = new Sha1HashAlgorithm();

        byte[] buf1 = hash1.computeHash(blockHash);

        for (int i = 0; i < 64; i++) {
            buffer[i] = 0x36;
        }

        for (int i = 0; i < 20; i++) {
            buffer[i] = (byte) (buffer[i] ^ buf1[i]);
        }

        byte[] x1 = hash1.computeHash(buffer);

        for (int i = 0; i < 64; i++) {
            buffer[i] = 0x5c;
        }

        for (int i = 0; i < 20; i++) {
            buffer[i] = (byte) (buffer[i] ^ buf1[i]);
        }

        byte[] x2 = hash1.computeHash(buffer);

        System.arraycopy(x1, 0, Hfinal, 0, 20);

        System.arraycopy(x2, 0, Hfinal, 20, 20);

        switch ((int) keyAlgId) {
            case 0x0000660E: // AES128
                key = new byte[16];
                System.arraycopy(Hfinal, 0, key, 0, 16);
                cipher = new AesCipher(0, key, 2);
                break;
            case 0x0000660F: // AES192
                key = new byte[24];
                System.arraycopy(Hfinal, 0, key, 0, 24);
                cipher = new AesCipher(1, key, 2);
                break;
            case 0x00006610: // AES256
                key = new byte[32];
                System.arraycopy(Hfinal, 0, key, 0, 32);
                cipher = new AesCipher(2, key, 2);
                break;
        }
    }

    public boolean verifyPassword() {
        deriveKey(derivedKey);
        byte[] Hfinal = new byte[16];

        cipher.decrypt(encryptedVerifier, Hfinal);

        byte[] buf1 = hash.computeHash(Hfinal);

        cipher.decrypt(encryptedVerifierHash, encryptedVerifierHash);

        for (int i = 0; i < 14; i++) {
            if (encryptedVerifierHash[i] != buf1[i]) {
                return false;
            }
        }

        return true;

    }

    private byte[] hashPassword(byte[] password, byte[] salt) {
        byte[] h_final = new byte[20];
        byte[] key = new byte[password.length + salt.length];
        System.arraycopy(salt, 0, key, 0, salt.length);
        System.arraycopy(password, 0, key, salt.length, password.length);
        byte[] h = hash.computeHash(key);
        byte[] iterator = new byte[4];
        byte[] temp = new byte[24];
        for (long i = 0; (i & 0xffffffffL) < 50000; i++) {
            iterator = BitConverter.getBytesUInt32(i);
            System.arraycopy(iterator, 0, temp, 0, 4);
            System.arraycopy(h, 0, temp, 4, 20);
            h = hash.computeHash(temp);
        }
        return h;
    }

    /**
     * Decrypts the stream. Its first 8 bytes hold the size of the unencrypted data,
     * the output is truncated to that size.
     */
    public ByteArrayStream decrypt(ByteArrayStream encryptedStream) {
        deriveKey(derivedKey);
        BinaryReader bw = new BinaryReader(encryptedStream);
        long realSize = 0;
        byte[] streamsize = new byte[8];
        encryptedStream.read(streamsize, 0, 8);
        realSize = BitConverter.toInt64(streamsize, 0);

        ByteArrayStream outMs = new ByteArrayStream((int) ((encryptedStream.getLength() + 15) / 16) * 16);
        BinaryWriter binWriter = new BinaryWriter(outMs);

        bw.getBaseStream().seek(8, 0);

        byte[] buffer = new byte[16];

        for (int i = 0; i < ((encryptedStream.getLength() + 15) / 16); i++) {
            bw.read(buffer, 0, 16);
            cipher.decrypt(buffer, buffer);
            binWriter.writeBytes(buffer);
        }
        bw.close();
        outMs.seek(0, 0);
        if (outMs.getLength() > realSize)
            outMs.setLength(realSize);
        return outMs;
    }

    /**
     * Generate and extract encryption information
     */
    public ByteArrayStream buildEncryptionInfo() {
        ByteArrayStream encryptionInfoStream = new ByteArrayStream(248);

        BinaryWriter binWriter = new BinaryWriter(encryptionInfoStream);

        byte[] buffer = new byte[16];
        buffer[0] = 0x03;
        buffer[2] = 0x02;
        buffer[4] = (byte) 0x24;
        buffer[8] = (byte) 0xA4;
        buffer[12] = 0x24;
        binWriter.writeBytes(buffer);

        buffer = new byte[16];
        buffer[4] = (byte) (keyAlgId & 0x000000000000000FFL & 0x000000000000000FFFFL);
        buffer[5] = (byte) ((keyAlgId & 0x00000000FFFFFFFFL & 0x000000000000FF00L) >> 8);
        buffer[8] = 0x04;
        buffer[9] = (byte) 0x80;
        buffer[12] = (byte) 0x80;
        binWriter.writeBytes(buffer);

        buffer = new byte[16];

        buffer[0] = (byte) (providerType & 0x000000000000000FFL & 0x000000000000000FFFFL);
        binWriter.writeRange(buffer, 0, 12);
        buffer = new byte[16];
        String tmp = "Microsoft Enhanced RSA and AES Cryptographic Provider (Prototype)\u0000";
        binWriter.writeBytes(Encoding.getUnicode().getBytes(tmp));

        byte[] derivedKey = hashPassword(passwordBytes, salt);
        byte[] Verifier = new byte[]{
                0x00, 0x11, 0x11, 0x22, 0x22, 0x32, 0x33, 0x43,
                0x44, 0x54, 0x55, 0x45, 0x24, 0x3c, 0x44, 0x04};
        buffer = new byte[4];
        buffer[0] = 16;
        binWriter.writeRange(buffer, 0, 4);
        binWriter.writeBytes(salt);

        encryptedVerifierHash = new byte[32];

        System.arraycopy(hash.computeHash(Verifier), 0, encryptedVerifierHash, 0, 20);

        deriveKey(this.derivedKey);
        cipher.encrypt(Verifier, Verifier);
        binWriter.writeBytes(Verifier);

        buffer = new byte[4]; //hashSize
        buffer[0] = 20;
        binWriter.writeRange(buffer, 0, 4);

        // Need to convert to AES before writing it
        buffer = new byte[16];
        System.arraycopy(encryptedVerifierHash, 0, buffer, 0, 16);
        cipher.encrypt(buffer, buffer);
        System.arraycopy(buffer, 0, encryptedVerifierHash, 0, 16);
        System.arraycopy(encryptedVerifierHash, 16, buffer, 0, 16);
        cipher.encrypt(buffer, buffer);
        System.arraycopy(buffer, 0, encryptedVerifierHash, 16, 16);
        binWriter.writeBytes(encryptedVerifierHash);

        binWriter.seek(0, 0);
        return encryptionInfoStream;
    }

    /**
     * Encrypts the stream. The output starts with 8 bytes holding the size of the
     * unencrypted data, followed by the encrypted 16-byte blocks.
     */
    public ByteArrayStream encrypt(Stream plainStream) {
        deriveKey(derivedKey);
        BinaryReader bw = new BinaryReader(plainStream);

        ByteArrayStream outStream = new ByteArrayStream((int) (plainStream.getLength() / 16) * 16 + 8);
        BinaryWriter binWriter = new BinaryWriter(outStream);

        byte[] realSize = new byte[8];

        realSize[0] = (byte) (plainStream.getLength() & 0x00000000000000FFL);
        realSize[1] = (byte) ((plainStream.getLength() & 0x000000000000FF00L) >> 8);
        realSize[2] = (byte) ((plainStream.getLength() & 0x0000000000FF0000L) >> 16);
        realSize[3] = (byte) ((plainStream.getLength() & 0x00000000FF000000L) >> 24);
        binWriter.writeBytes(realSize);

        for (int i = 0; i < ((plainStream.getLength() + 15) / 16); i++) {
            byte[] buffer = new byte[16];
            bw.read(buffer, 0, 16);
            cipher.encrypt(buffer, buffer);
            binWriter.writeBytes(buffer);
        }
        outStream.seek(0, 0);

        return outStream;
    }

    /** Decrypts the stream, as the presentation reader names it. */
    public ByteArrayStream decryptStream(ByteArrayStream encryptedStream) {
        return decrypt(encryptedStream);
    }
}
