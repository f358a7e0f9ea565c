/*
 * Works out the key that decrypts or encrypts a document's strings and streams from the values its
 * encryption dictionary holds. The constructor reads the revision, key length, /O, /U, /OE, /UE
 * and EncryptMetadata, and fixes whether AES or RC4 is used. checkPassword is the only writer of
 * the key field. encrypt and decrypt derive a key for each object from that field, so they throw
 * until some password has been accepted. Revisions 2 to 4 go through the MD5 and RC4 steps;
 * revisions 5 and 6 go through the SHA-based hash and AES-256.
 */
package com.belvovio.watermark.internal.pdf.internal.encryption;

import com.belvovio.watermark.internal.pdf.internal.objects.EncryptionException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.text.ByteStringCodec;
import com.belvovio.watermark.internal.pdf.internal.util.RandomNumbers;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The standard security handler of ISO 32000-1, 7.6.3, revisions 2 to 4 (and 5 and 6 of ISO
 * 32000-2, AES-256: checkPasswordAes256): it finds the file key
 * from a password (algorithm 2, checked by algorithms 6 and 7) and encrypts or decrypts the
 * strings and streams of an object with the key of that object (algorithm 1), by RC4 or, for the
 * AESV2 crypt filter, by AES-128 in CBC mode with a 16-byte initialization vector in front. The
 * empty user password is tried at once, so a document with only an owner password decrypts
 * without one.
 */
public class PasswordEncryptor {

    /**
     * The fixed 32 bytes that fill out a short password; in revision 2 their RC4 encryption under
     * the file key is what /U holds.
     */
    private static final byte[] PADDING = {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF,
            (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F,
            0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A};
    /**
     * Added to the MD5 input of an object key only when AES is in use.
     */
    private static final byte[] AES_SALT = {0x73, 0x41, 0x6C, 0x54};

    private final int revision;
    private final int keyLength;
    private final byte[] ownerHash;
    private final byte[] userHash;
    private final int permissions;
    private final byte[] documentId;
    private final boolean encryptMetadata;
    private final boolean aes;
    /**
     * Null until checkPassword accepts a password; objectKey throws while it is null.
     */
    private byte[] key;
    /**
     * Read only by the revision 5 and 6 check, which needs at least 32 bytes here; null when the
     * dictionary lacks the entry.
     */
    private byte[] ownerEncryptedKey;
    private byte[] userEncryptedKey;

    public PasswordEncryptor(PdfDocument document, byte[] id, int permissions, String fileId) {
        PdfDictionary dictionary = document.getTrailerDictionary();
        if (dictionary == null) {
            throw new EncryptionException("The document has no encryption dictionary.");
        }
        PdfEntry filter = dictionary.get("Filter");
        if (filter != null && filter.isName() && !"Standard".equals(filter.getName())) {
            throw new EncryptionException("Unsupported security handler: " + filter.getName());
        }
        int version = intValue(dictionary.get("V"), 0);
        this.revision = intValue(dictionary.get("R"), 2);
        if (revision < 2 || revision > 6) {
            throw new EncryptionException("Unsupported revision of the standard security handler: " + revision);
        }
        // && binds tighter than ||, so AES is chosen for V 4 with an AESV2 standard filter, or for
        // V 5 whatever the filter. For V 4 the key is then forced to 128 bits, and without /Length
        // it defaults to 40 bits: R 3 with no /Length gives keyLength 5.
        int bits = revision == 2 ? 40 : intValue(dictionary.get("Length"), 40);
        this.aes = version == 4 && "AESV2".equals(cryptMethod(dictionary)) || version == 5;
        if (version == 4) {
            bits = 128;
        }
        this.keyLength = bits / 8;
        this.ownerHash = bytes(dictionary.get("O"));
        this.userHash = bytes(dictionary.get("U"));
        if (ownerHash == null || userHash == null) {
            throw new EncryptionException("The encryption dictionary lacks /O or /U.");
        }
        this.ownerEncryptedKey = bytes(dictionary.get("OE"));
        this.userEncryptedKey = bytes(dictionary.get("UE"));
        this.permissions = permissions;
        // An explicit id wins over the file identifier string; with neither, no identifier bytes
        // go into the hashes.
        if (id != null) {
            this.documentId = id;
        } else if (fileId != null) {
            this.documentId = ByteStringCodec.decode(fileId);
        } else {
            this.documentId = new byte[0];
        }
        PdfEntry metadata = dictionary.get("EncryptMetadata");
        // Only an explicit boolean false turns metadata encryption off; a missing or non-boolean
        // entry counts as true.
        this.encryptMetadata = metadata == null || !metadata.isBoolean() || metadata.toBoolean().getValue();
        // The result is ignored: if the empty password fails, key stays null until a caller
        // supplies one that works.
        checkPassword("");
    }

    private static int intValue(PdfEntry entry, int defaultValue) {
        return entry != null && entry.isNumber() ? entry.getNumber().intValue() : defaultValue;
    }

    private static byte[] bytes(PdfEntry entry) {
        return entry != null && entry.isString() ? ByteStringCodec.decode(entry.getString().getValue()) : null;
    }

    /** The method of the standard crypt filter: /CF /StdCF /CFM. */
    private static String cryptMethod(PdfDictionary dictionary) {
        PdfEntry filters = dictionary.get("CF");
        if (filters == null || !filters.isDictionary()) {
            return null;
        }
        PdfEntry standard = filters.getDictionary().get("StdCF");
        if (standard == null || !standard.isDictionary()) {
            return null;
        }
        PdfEntry method = standard.getDictionary().get("CFM");
        return method != null && method.isName() ? method.getName() : null;
    }

    /**
     * Whether password opens the document, as its user or its owner password. A password that
     * does becomes the one the handler works with.
     */
    public boolean checkPassword(String password) {
        if (revision >= 5) {
            return checkPasswordAes256(password);
        }
        // Characters outside ISO-8859-1 become '?' when encoded, so such passwords cannot match.
        byte[] padded = pad(password.getBytes(StandardCharsets.ISO_8859_1));
        byte[] candidate = fileKey(padded);
        if (isUserKey(candidate)) {
            key = candidate;
            return true;
        }
        // Algorithm 7: the owner password decrypts /O into the padded user password.
        byte[] ownerKey = ownerKey(padded);
        byte[] userPassword = ownerHash.clone();
        if (revision == 2) {
            userPassword = rc4(ownerKey, userPassword);
        } else {
            // Undoes the 20 RC4 passes of algorithm 3 in reverse, XORing each key byte with 19
            // down to 0.
            for (int i = 19; i >= 0; i--) {
                userPassword = rc4(xor(ownerKey, i), userPassword);
            }
        }
        // The recovered padded user password is then checked exactly like a typed user password.
        candidate = fileKey(userPassword);
        if (isUserKey(candidate)) {
            key = candidate;
            return true;
        }
        return false;
    }

    /** Whether the document's XMP metadata stream is encrypted (EncryptMetadata, 7.6.3.2, Table 21). */
    public boolean isMetadataEncrypted() {
        return encryptMetadata;
    }

    public byte[] encrypt(byte[] data, int objectNumber, int generationNumber) {
        byte[] objectKey = objectKey(objectNumber, generationNumber);
        if (!aes) {
            return rc4(objectKey, data);
        }
        // A fresh random vector for each call, stored in front so decrypt can read it back.
        byte[] iv = new byte[16];
        RandomNumbers.nextBytes(iv);
        byte[] encrypted = aes(Cipher.ENCRYPT_MODE, objectKey, iv, data, 0, data.length);
        byte[] result = new byte[16 + encrypted.length];
        System.arraycopy(iv, 0, result, 0, 16);
        System.arraycopy(encrypted, 0, result, 16, encrypted.length);
        return result;
    }

    public byte[] decrypt(byte[] data, int objectNumber, int generationNumber) {
        byte[] objectKey = objectKey(objectNumber, generationNumber);
        if (!aes) {
            return rc4(objectKey, data);
        }
        // The first 16 bytes are the initialization vector; the rest is PKCS5-padded ciphertext.
        if (data.length < 16) {
            throw new EncryptionException("AES data shorter than its initialization vector.");
        }
        byte[] iv = Arrays.copyOf(data, 16);
        return aes(Cipher.DECRYPT_MODE, objectKey, iv, data, 16, data.length - 16);
    }

    /** Algorithm 1: the file key, the object and generation numbers, and for AES the salt. */
    private byte[] objectKey(int objectNumber, int generationNumber) {
        if (key == null) {
            throw new EncryptionException("The password of the document is not known.");
        }
        // Revisions 5 and 6 use the file key unchanged for every object.
        if (revision >= 5) {
            return key;
        }
        MessageDigest md5 = md5();
        md5.update(key);
        // Low three bytes of the object number and low two of the generation, least significant
        // first: object 300, generation 0 gives 2C 01 00 00 00.
        md5.update(new byte[]{(byte) objectNumber, (byte) (objectNumber >> 8), (byte) (objectNumber >> 16),
                (byte) generationNumber, (byte) (generationNumber >> 8)});
        if (aes) {
            md5.update(AES_SALT);
        }
        // The key is the file key length plus 5, at most 16: a 5-byte file key gives 10 bytes, a
        // 16-byte one gives 16.
        return Arrays.copyOf(md5.digest(), Math.min(key.length + 5, 16));
    }

    /** Algorithm 2. */
    private byte[] fileKey(byte[] paddedPassword) {
        MessageDigest md5 = md5();
        md5.update(paddedPassword);
        md5.update(ownerHash);
        // Permissions are hashed as four little-endian bytes: -4 gives FC FF FF FF.
        md5.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16),
                (byte) (permissions >> 24)});
        md5.update(documentId);
        // These four bytes are added only from revision 4 on and only when metadata stays
        // unencrypted.
        if (revision >= 4 && !encryptMetadata) {
            md5.update(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        }
        byte[] hash = md5.digest();
        if (revision >= 3) {
            // From revision 3, the first keyLength bytes are rehashed 50 times.
            for (int i = 0; i < 50; i++) {
                hash = md5().digest(Arrays.copyOf(hash, keyLength));
            }
        }
        return Arrays.copyOf(hash, revision == 2 ? 5 : keyLength);
    }

    /** Algorithm 3, steps a to d: the RC4 key of the owner password. */
    private byte[] ownerKey(byte[] paddedPassword) {
        byte[] hash = md5().digest(paddedPassword);
        if (revision >= 3) {
            for (int i = 0; i < 50; i++) {
                hash = md5().digest(hash);
            }
        }
        // Revision 2 always uses 5 bytes, whatever /Length says.
        return Arrays.copyOf(hash, revision == 2 ? 5 : keyLength);
    }

    /** Algorithms 4 and 5 compared with /U (its first 16 bytes from revision 3 on). */
    private boolean isUserKey(byte[] candidate) {
        if (revision == 2) {
            // All 32 bytes are compared; a shorter /U is padded with zeros by copyOf and so does
            // not match.
            return Arrays.equals(rc4(candidate, PADDING), Arrays.copyOf(userHash, 32));
        }
        MessageDigest md5 = md5();
        md5.update(PADDING);
        md5.update(documentId);
        byte[] value = md5.digest();
        // 20 RC4 passes with the candidate key XORed by 0 to 19; only the first 16 bytes of /U are
        // compared.
        for (int i = 0; i < 20; i++) {
            value = rc4(xor(candidate, i), value);
        }
        return userHash.length >= 16 && Arrays.equals(value, Arrays.copyOf(userHash, 16));
    }

    private static byte[] pad(byte[] password) {
        byte[] result = new byte[32];
        // A 5-byte password keeps its 5 bytes and takes the first 27 padding bytes; anything past
        // 32 bytes is dropped.
        int n = Math.min(32, password.length);
        System.arraycopy(password, 0, result, 0, n);
        System.arraycopy(PADDING, 0, result, n, 32 - n);
        return result;
    }

    private static byte[] xor(byte[] key, int value) {
        byte[] result = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            result[i] = (byte) (key[i] ^ value);
        }
        return result;
    }

    /**
     * A new instance on each call, so digests never share state.
     */
    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Revisions 5 and 6 (ISO 32000-2, 7.6.4.3.3 and 7.6.4.4, algorithms 11 and 12): the password
     * (UTF-8, at most 127 bytes) hashed with the validation salt of U (user) or of O (owner, over
     * the 48 bytes of U) gives the first 32 bytes of that entry; hashed with the key salt it is
     * the key that decrypts UE or OE (AES-256, no padding, a zero initialization vector) into the
     * file key.
     */
    private boolean checkPasswordAes256(String password) {
        byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 127) {
            bytes = Arrays.copyOf(bytes, 127);
        }
        // Each entry must hold a 32-byte hash, an 8-byte validation salt and an 8-byte key salt.
        if (userHash.length < 48 || ownerHash.length < 48) {
            return false;
        }
        byte[] user = Arrays.copyOf(userHash, 48);
        // The user entry is tried first and hashed with nothing extra; the owner entry also hashes
        // the 48 bytes of U.
        byte[][] tries = {{}, user};
        byte[][] entries = {userHash, ownerHash};
        byte[][] encryptedKeys = {userEncryptedKey, ownerEncryptedKey};
        for (int i = 0; i < 2; i++) {
            byte[] entry = entries[i];
            // Bytes 32 to 40 are the validation salt.
            byte[] hash = hashAes256(bytes, Arrays.copyOfRange(entry, 32, 40), tries[i]);
            if (!Arrays.equals(hash, Arrays.copyOf(entry, 32))) {
                continue;
            }
            // A matching hash without a 32-byte encrypted key ends the check as a failure; the
            // other entry is not tried.
            if (encryptedKeys[i] == null || encryptedKeys[i].length < 32) {
                return false;
            }
            // Bytes 40 to 48 are the key salt.
            byte[] keyOfKey = hashAes256(bytes, Arrays.copyOfRange(entry, 40, 48), tries[i]);
            // Decrypting the 32 bytes of UE or OE with a zero vector gives the 32-byte file key.
            key = aesNoPadding(Cipher.DECRYPT_MODE, keyOfKey, new byte[16], Arrays.copyOf(encryptedKeys[i], 32));
            return true;
        }
        return false;
    }

    /**
     * The hash of a password with a salt and (for the owner entries) the 48 bytes of U: SHA-256
     * in revision 5, algorithm 2.B of ISO 32000-2 (7.6.4.3.4) in revision 6.
     */
    private byte[] hashAes256(byte[] password, byte[] salt, byte[] userKey) {
        byte[] k = sha("SHA-256", concat(password, salt, userKey));
        if (revision == 5) {
            return k;
        }
        int round = 0;
        while (true) {
            byte[] block = concat(password, k, userKey);
            // 64 copies of the block: because of the factor of 64 the length is always a multiple
            // of 16, which AES without padding needs.
            byte[] k1 = new byte[block.length * 64];
            for (int i = 0; i < 64; i++) {
                System.arraycopy(block, 0, k1, i * block.length, block.length);
            }
            // AES-128 with the first 16 bytes of K as key and the next 16 as vector.
            byte[] e = aesNoPadding(Cipher.ENCRYPT_MODE, Arrays.copyOf(k, 16), Arrays.copyOfRange(k, 16, 32), k1);
            // The sum of the first 16 bytes modulo 3 chooses the next hash: a sum of 301 leaves 1
            // and selects SHA-384.
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                sum += e[i] & 0xFF;
            }
            k = sha(sum % 3 == 0 ? "SHA-256" : sum % 3 == 1 ? "SHA-384" : "SHA-512", e);
            round++;
            // At least 64 rounds; after that it stops once the last byte of E is at most round -
            // 32, so at round 64 the byte must be 32 or less. K may be 48 or 64 bytes, hence the
            // cut to 32.
            if (round >= 64 && (e[e.length - 1] & 0xFF) <= round - 32) {
                return Arrays.copyOf(k, 32);
            }
        }
    }

    private static byte[] sha(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b, byte[] c) {
        byte[] result = Arrays.copyOf(a, a.length + b.length + c.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        System.arraycopy(c, 0, result, a.length + b.length, c.length);
        return result;
    }

    private static byte[] aesNoPadding(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            // Without padding the data length must be a multiple of 16, or doFinal fails and an
            // EncryptionException is thrown.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new EncryptionException("AES failed: " + e.getMessage());
        }
    }

    private static byte[] rc4(byte[] key, byte[] data) {
        try {
            // RC4 is symmetric, so the same call in ENCRYPT_MODE both encrypts and decrypts, and
            // the output length equals the input length.
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data, int offset, int length) {
        try {
            // PKCS5 padding makes the ciphertext the next multiple of 16 above the input: 20 bytes
            // give 32, and 16 give 32.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            throw new EncryptionException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption")
                    + " failed: " + e.getMessage());
        }
    }
}
