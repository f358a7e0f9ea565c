package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor;
import com.belvovio.watermark.internal.pdf.internal.objects.EncryptionException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.security.StandardSecurityHandler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * The encryption a document is written with: the standard security handler of ISO 32000-1 7.6.3,
 * its encryption dictionary made from the passwords and permissions (algorithm 3 for O,
 * algorithm 2 for the file key, algorithm 4 or 5 for U), and each string and stream of each
 * indirect object but the encryption dictionary encrypted with that object's key (algorithm 1).
 * The algorithm codes are 0 RC4 with a 40-bit key (revision 2), 1 RC4 with a 128-bit key
 * (revision 3), 2 AES-128 (revision 4, the AESV2 crypt filter); AES-256 (code 3, revision 6 of
 * ISO 32000-2) is not written. The document is written without encryption first and read back,
 * so the objects it holds stay as they are.
 */
final class DocumentEncryption {
    private static final byte[] PADDING = {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF,
            (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F,
            0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A};

    private final String userPassword;
    private final String ownerPassword;
    private final int permissions;
    private final int revision;
    private final int version;
    private final int keyBytes;

    DocumentEncryption(String userPassword, String ownerPassword, int permissions, int algorithm) {
        this.userPassword = userPassword == null ? "" : userPassword;
        this.ownerPassword = ownerPassword == null || ownerPassword.isEmpty() ? this.userPassword : ownerPassword;
        switch (algorithm) {
            case 0:
                revision = 2;
                version = 1;
                keyBytes = 5;
                break;
            case 1:
                revision = 3;
                version = 2;
                keyBytes = 16;
                break;
            case 2:
                revision = 4;
                version = 4;
                keyBytes = 16;
                break;
            default:
                throw new EncryptionException("Unsupported encryption algorithm: " + algorithm);
        }
        // bits 1-2 are 0, bits 7-8 and 13-32 are 1 (Table 22)
        this.permissions = (permissions | 0xFFFFF0C0) & ~3;
    }

    /** Writes the document, encrypted, to the target. */
    void write(PdfStructure source, Stream target) {
        MemoryStream plain = new MemoryStream();
        new PdfFileWriter().write(source, plain);
        PdfStructure copy = new PdfStructure();
        new PdfFileReader(plain.toArray(), copy, null).read();
        PdfDictionary trailer = copy.getTrailer();
        StandardSecurityHandler.ensureFileId(trailer);
        byte[] id = copy.getId().getBytes(StandardCharsets.ISO_8859_1);

        byte[] owner = ownerHash();
        byte[] key = fileKey(owner, id);
        byte[] user = userHash(key, id);

        PdfDictionary encryption = new PdfDictionary(copy);
        encryption.put("Filter", new PdfBoolean("Standard"));
        encryption.put("V", new PdfNameValue(version));
        encryption.put("R", new PdfNameValue(revision));
        if (revision >= 3) {
            encryption.put("Length", new PdfNameValue(keyBytes * 8));
        }
        encryption.put("P", new PdfNameValue(permissions));
        encryption.put("O", new PdfReference(encryption, new String(owner, StandardCharsets.ISO_8859_1)));
        encryption.put("U", new PdfReference(encryption, new String(user, StandardCharsets.ISO_8859_1)));
        if (version == 4) {
            PdfDictionary standard = new PdfDictionary(encryption);
            standard.put("CFM", new PdfBoolean("AESV2"));
            standard.put("AuthEvent", new PdfBoolean("DocOpen"));
            standard.put("Length", new PdfNameValue(16));
            PdfDictionary filters = new PdfDictionary(encryption);
            filters.put("StdCF", standard);
            encryption.put("CF", filters);
            encryption.put("StmF", new PdfBoolean("StdCF"));
            encryption.put("StrF", new PdfBoolean("StdCF"));
        }
        trailer.put("Encrypt", encryption);

        PasswordEncryptor encryptor = new PasswordEncryptor(copy, id, permissions, null);
        if (!encryptor.checkPassword(userPassword)) {
            throw new EncryptionException("The encryption dictionary does not open with its user password.");
        }
        for (Integer number : new ArrayList<Integer>(copy.getObjectIds())) {
            PdfEntry entry = copy.getObject(number);
            if (entry == null || entry == encryption) {
                continue;
            }
            int generation = entry.getReference() == null ? 0 : entry.getReference().getGenerationNumber();
            encrypt(encryptor, entry, number, generation);
        }
        new PdfFileWriter().write(copy, target);
    }

    /** Encrypts the strings and stream data the object holds directly (7.6.2). */
    private static void encrypt(PasswordEncryptor encryptor, PdfEntry entry, int number, int generation) {
        if (entry instanceof PdfStream) {
            PdfStream stream = (PdfStream) entry;
            PdfEntry type = stream.get("Type");
            if (type == null || !"XRef".equals(type.getObject().getName())) {
                stream.setData(encryptor.encrypt(stream.getData(), number, generation));
            }
        }
        if (entry instanceof PdfDictionary) {
            PdfDictionary dictionary = (PdfDictionary) entry;
            for (String key : new ArrayList<String>(dictionary.getKeys())) {
                PdfEntry value = dictionary.get(key);
                PdfEntry result = encryptValue(encryptor, value, dictionary, number, generation);
                if (result != value) {
                    dictionary.put(key, result);
                }
            }
        } else if (entry instanceof PdfArrayImpl) {
            PdfArrayImpl array = (PdfArrayImpl) entry;
            for (int i = 0; i < array.size(); i++) {
                PdfEntry value = array.get(i);
                PdfEntry result = encryptValue(encryptor, value, array, number, generation);
                if (result != value) {
                    array.removeAt(i);
                    array.insert(result, i);
                }
            }
        }
    }

    private static PdfEntry encryptValue(PasswordEncryptor encryptor, PdfEntry value, PdfOwner owner, int number,
            int generation) {
        if (value == null || value.toReference() != null) {
            // an indirect object is encrypted with its own number
            return value;
        }
        if (value instanceof PdfReference) {
            byte[] bytes = value.getString().getValue().getBytes(StandardCharsets.ISO_8859_1);
            return new PdfReference(owner, new String(encryptor.encrypt(bytes, number, generation), StandardCharsets.ISO_8859_1));
        }
        if (value instanceof PdfDictionary || value instanceof PdfArrayImpl) {
            encrypt(encryptor, value, number, generation);
        }
        return value;
    }

    /** Algorithm 3: the O entry. */
    private byte[] ownerHash() {
        byte[] hash = md5(pad(ownerPassword));
        if (revision >= 3) {
            for (int i = 0; i < 50; i++) {
                hash = md5(java.util.Arrays.copyOf(hash, keyBytes));
            }
        }
        byte[] key = java.util.Arrays.copyOf(hash, keyBytes);
        byte[] result = rc4(key, pad(userPassword));
        if (revision >= 3) {
            for (int i = 1; i <= 19; i++) {
                result = rc4(xor(key, i), result);
            }
        }
        return result;
    }

    /** Algorithm 2: the file key. */
    private byte[] fileKey(byte[] owner, byte[] id) {
        MessageDigest md5 = digest();
        md5.update(pad(userPassword));
        md5.update(owner);
        md5.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16),
                (byte) (permissions >> 24)});
        md5.update(id);
        byte[] hash = md5.digest();
        if (revision >= 3) {
            for (int i = 0; i < 50; i++) {
                hash = md5(java.util.Arrays.copyOf(hash, keyBytes));
            }
        }
        return java.util.Arrays.copyOf(hash, keyBytes);
    }

    /** Algorithm 4 (revision 2) or 5 (revisions 3 and 4): the U entry. */
    private byte[] userHash(byte[] key, byte[] id) {
        if (revision == 2) {
            return rc4(key, PADDING);
        }
        MessageDigest md5 = digest();
        md5.update(PADDING);
        md5.update(id);
        byte[] result = rc4(key, md5.digest());
        for (int i = 1; i <= 19; i++) {
            result = rc4(xor(key, i), result);
        }
        // 16 bytes of padding make the 32 bytes of U
        return java.util.Arrays.copyOf(result, 32);
    }

    private static byte[] pad(String password) {
        byte[] bytes = password.getBytes(StandardCharsets.ISO_8859_1);
        byte[] padded = new byte[32];
        int n = Math.min(32, bytes.length);
        System.arraycopy(bytes, 0, padded, 0, n);
        System.arraycopy(PADDING, 0, padded, n, 32 - n);
        return padded;
    }

    private static byte[] xor(byte[] key, int value) {
        byte[] result = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            result[i] = (byte) (key[i] ^ value);
        }
        return result;
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new EncryptionException("MD5 is not available.");
        }
    }

    private static byte[] md5(byte[] data) {
        return digest().digest(data);
    }

    /** RC4 of the data with the key. */
    private static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }
}
