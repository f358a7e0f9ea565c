/*
 * Encrypts a whole document as it is written, with the standard password-based security handler.
 * Both write paths first serialise the source to memory and parse it into a fresh structure, so
 * the trailer's Encrypt entry and every encrypted string and stream land on that copy. write
 * builds new O and U entries from the passwords, plus OE, UE and Perms for revision 6. writeAgain
 * instead reuses the encryption dictionary and encryptor the document was read with. Both then
 * send each object through encrypt and encryptValue with an ObjectCipher and hand the copy to
 * finish, which writes it plainly or linearized.
 */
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
 * (revision 3), 2 AES-128 (revision 4, the AESV2 crypt filter), 3 AES-256 (revision 6 of
 * ISO 32000-2 7.6.4.4, the AESV3 crypt filter: a random file key, U, UE, O, OE and Perms by
 * algorithms 8, 9 and 10 over the hash of algorithm 2.B, each string and stream encrypted with the
 * file key itself). The document is written without encryption first and read back, so the
 * objects it holds stay as they are.
 */
final class DocumentEncryption {
    /**
     * The fixed 32 bytes that fill out a password in algorithms 2 and 3, that algorithm 4 encrypts
     * and that algorithm 5 hashes ahead of the file identifier; pad takes its leading bytes.
     */
    private static final byte[] PADDING = {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF,
            (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F,
            0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A};

    private final String userPassword;
    private final String ownerPassword;
    /**
     * Already forced to the bits Table 22 requires, so the P entry, the file key hash and Perms
     * all see the same value.
     */
    private final int permissions;
    /**
     * revision, version and keyBytes are fixed together by the algorithm code and decide which
     * branch each hash and write step takes.
     */
    private final int revision;
    private final int version;
    /**
     * The key length in bytes, 5, 16 or 32: ownerHash and fileKey cut their MD5 results to it, and
     * Length is this times 8.
     */
    private final int keyBytes;

    /**
     * Example: permissions 4 (print only) becomes 0xFFFFF0C4, the int -3900, which is then used
     * everywhere P appears.
     */
    DocumentEncryption(String userPassword, String ownerPassword, int permissions, int algorithm) {
        // A null user password counts as an empty one, and a null or empty owner password falls
        // back to the user password, so ownerPassword is never null.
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
            case 3:
                revision = 6;
                version = 5;
                keyBytes = 32;
                break;
            default:
                // Any other code fails here, so no instance exists with an unknown revision.
                throw new EncryptionException("Unsupported encryption algorithm: " + algorithm);
        }
        // bits 1-2 are 0, bits 7-8 and 13-32 are 1 (Table 22)
        this.permissions = (permissions | 0xFFFFF0C0) & ~3;
    }

    /** Writes the document, encrypted, to the target. */
    void write(PdfStructure source, Stream target) {
        // Delegates with linearization off.
        write(source, target, false);
    }

    /**
     * Writes the document, encrypted, to the target; linearized (Annex F) where set and the
     * document has pages. The objects are renumbered in the order of the linearized file before
     * they are encrypted, since their keys follow their numbers (7.6.2).
     */
    void write(PdfStructure source, Stream target, boolean linearized) {
        // The source is written unencrypted to memory and parsed into copy, and every change below
        // is made on copy's objects.
        MemoryStream plain = new MemoryStream();
        new PdfFileWriter().write(source, plain);
        PdfStructure copy = new PdfStructure();
        new PdfFileReader(plain.toArray(), copy, null).read();
        LinearizedFileWriter layout = null;
        // The linearized layout is built from copy before any object is encrypted; a document
        // without pages falls back to a plain write in finish.
        if (linearized) {
            layout = new LinearizedFileWriter(copy);
            if (!layout.hasPages()) {
                layout = null;
            }
        }
        PdfDictionary trailer = copy.getTrailer();
        // The file identifier must exist before its bytes are read, because fileKey and userHash
        // hash it; ISO-8859-1 keeps one byte per character.
        StandardSecurityHandler.ensureFileId(trailer);
        byte[] id = copy.getId().getBytes(StandardCharsets.ISO_8859_1);

        // Revision 6 makes its entries from random salts and a random file key and does not use
        // id, so it leaves here.
        if (revision == 6) {
            writeRevision6(copy, trailer, target, layout);
            return;
        }
        // The file key hashes O, and U is made with the file key, so O, the key and U must be
        // computed in this order.
        byte[] owner = ownerHash();
        byte[] key = fileKey(owner, id);
        byte[] user = userHash(key, id);

        PdfDictionary encryption = new PdfDictionary(copy);
        encryption.put("Filter", new PdfBoolean("Standard"));
        encryption.put("V", new PdfNameValue(version));
        encryption.put("R", new PdfNameValue(revision));
        // Revision 2 omits Length; the others give the key in bits, 16 bytes making 128.
        if (revision >= 3) {
            encryption.put("Length", new PdfNameValue(keyBytes * 8));
        }
        encryption.put("P", new PdfNameValue(permissions));
        // O and U are raw bytes carried through ISO-8859-1, where each byte 0-255 maps to one
        // character and back, so the string holds them one for one.
        encryption.put("O", new PdfReference(encryption, new String(owner, StandardCharsets.ISO_8859_1)));
        encryption.put("U", new PdfReference(encryption, new String(user, StandardCharsets.ISO_8859_1)));
        // Version 4 defines one crypt filter, StdCF, as AES-128 opened with the document, and
        // routes both streams and strings through it.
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
        // The dictionary is put in copy's trailer before the encryptor is built over copy.
        trailer.put("Encrypt", encryption);

        final PasswordEncryptor encryptor = new PasswordEncryptor(copy, id, permissions, null);
        // Checked before any object is touched: if the new O and U do not open with the user
        // password, the write fails with nothing written to the target.
        if (!encryptor.checkPassword(userPassword)) {
            throw new EncryptionException("The encryption dictionary does not open with its user password.");
        }
        // Adapts the encryptor to ObjectCipher so encrypt, encryptValue and finish run the same
        // path as the revision 6 cipher.
        ObjectCipher cipher = new ObjectCipher() {
            public byte[] encrypt(byte[] data, int number, int generation) {
                return encryptor.encrypt(data, number, generation);
            }
        };
        // The ids are copied first so the walk runs over a snapshot while objects change; the new
        // encryption dictionary is skipped so its strings stay in clear.
        for (Integer number : new ArrayList<Integer>(copy.getObjectIds())) {
            PdfEntry entry = copy.getObject(number);
            if (entry == null || entry == encryption) {
                continue;
            }
            // An object without a reference is taken as generation 0; number and generation select
            // each object's key.
            int generation = entry.getReference() == null ? 0 : entry.getReference().getGenerationNumber();
            encrypt(cipher, entry, number, generation);
        }
        finish(copy, target, layout, cipher);
    }

    /**
     * Writes a document read from an encrypted file encrypted again as the file was (7.6): with
     * its encryption dictionary and file identifier, each object encrypted with the key its
     * password found (the metadata stream left in clear where the file had it so); false, and
     * nothing written, where the document was not read encrypted or has been decrypted.
     */
    static boolean writeAgain(PdfStructure source, Stream target, boolean linearized) {
        // Only a document read from an encrypted file has both a source encryption dictionary and
        // an encryptor; without either, the method returns false before writing.
        PdfDictionary sourceEncryption = source.getSourceEncryption();
        final PasswordEncryptor encryptor = source.getSourceEncryptor();
        if (sourceEncryption == null || encryptor == null) {
            return false;
        }
        MemoryStream plain = new MemoryStream();
        new PdfFileWriter().write(source, plain);
        PdfStructure copy = new PdfStructure();
        new PdfFileReader(plain.toArray(), copy, null).read();
        LinearizedFileWriter layout = null;
        if (linearized) {
            layout = new LinearizedFileWriter(copy);
            if (!layout.hasPages()) {
                layout = null;
            }
        }
        // The old dictionary is copied directly into the new trailer, so O, U and its other
        // strings stay as read and match the key the encryptor holds.
        copy.getTrailer().put("Encrypt", copyDirect(sourceEncryption, copy.getTrailer()));
        ObjectCipher cipher = new ObjectCipher() {
            public byte[] encrypt(byte[] data, int number, int generation) {
                return encryptor.encrypt(data, number, generation);
            }
        };
        for (Integer number : new ArrayList<Integer>(copy.getObjectIds())) {
            PdfEntry entry = copy.getObject(number);
            // Null entries are skipped, and Metadata-typed streams are skipped too when the source
            // encryptor reports that metadata was not encrypted.
            if (entry == null || !encryptor.isMetadataEncrypted() && entry instanceof PdfStream
                    && ((PdfStream) entry).get("Type") != null
                    && "Metadata".equals(((PdfStream) entry).get("Type").getObject().getName())) {
                continue;
            }
            int generation = entry.getReference() == null ? 0 : entry.getReference().getGenerationNumber();
            encrypt(cipher, entry, number, generation);
        }
        finish(copy, target, layout, cipher);
        return true;
    }

    /** A direct copy of a dictionary of names, numbers and strings (an encryption dictionary). */
    private static PdfEntry copyDirect(PdfEntry value, PdfOwner owner) {
        // Dictionaries that are not streams are rebuilt key by key under the new owner, and
        // PdfReference values are rebuilt from their string; anything else is returned as
        // getObject gave it.
        PdfEntry object = value.getObject();
        if (object instanceof PdfDictionary && !(object instanceof PdfStream)) {
            PdfDictionary copy = new PdfDictionary(owner);
            for (String key : ((PdfDictionary) object).getKeys()) {
                copy.put(key, copyDirect(((PdfDictionary) object).get(key), copy));
            }
            return copy;
        }
        if (object instanceof PdfReference) {
            return new PdfReference(owner, object.getString().getValue());
        }
        return object;
    }

    /** Writes the encrypted objects: as a linearized file where layout is set. */
    private static void finish(PdfStructure copy, Stream target, LinearizedFileWriter layout, final ObjectCipher cipher) {
        // Without a layout the copy is written as an ordinary file; otherwise the linearized
        // writer gets the same cipher through a HintCipher adapter.
        if (layout == null) {
            new PdfFileWriter().write(copy, target);
            return;
        }
        layout.write(target, new LinearizedFileWriter.HintCipher() {
            public byte[] encrypt(byte[] data, int number, int generation) {
                return cipher.encrypt(data, number, generation);
            }
        });
    }

    /** Encrypts the strings and stream data the object holds directly (7.6.2). */
    private static void encrypt(ObjectCipher encryptor, PdfEntry entry, int number, int generation) {
        // Stream data is encrypted unless the stream's Type is XRef, because cross-reference
        // streams stay in clear; the separate if below then also walks the entry's dictionary
        // values.
        if (entry instanceof PdfStream) {
            PdfStream stream = (PdfStream) entry;
            PdfEntry type = stream.get("Type");
            if (type == null || !"XRef".equals(type.getObject().getName())) {
                stream.setData(encryptor.encrypt(stream.getData(), number, generation));
            }
        }
        if (entry instanceof PdfDictionary) {
            PdfDictionary dictionary = (PdfDictionary) entry;
            // the Contents of a signature dictionary are not encrypted (7.6.1)
            PdfEntry type = dictionary.get("Type");
            // A dictionary counts as a signature when it has ByteRange or Type Sig; only its
            // Contents is skipped, and every other value is still encrypted.
            boolean signature = dictionary.get("ByteRange") != null
                    || (type != null && type.getObject().isName() && "Sig".equals(type.getObject().getName()));
            // The keys are snapshotted because put replaces values during the walk; a value is put
            // back only when encryptValue returned a different object.
            for (String key : new ArrayList<String>(dictionary.getKeys())) {
                if (signature && "Contents".equals(key)) {
                    continue;
                }
                PdfEntry value = dictionary.get(key);
                PdfEntry result = encryptValue(encryptor, value, dictionary, number, generation);
                if (result != value) {
                    dictionary.put(key, result);
                }
            }
        } else if (entry instanceof PdfArrayImpl) {
            PdfArrayImpl array = (PdfArrayImpl) entry;
            // A changed element is removed and the result inserted at the same index, which keeps
            // the array's order.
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

    private static PdfEntry encryptValue(ObjectCipher encryptor, PdfEntry value, PdfOwner owner, int number,
            int generation) {
        // Null and indirect values are returned untouched here; the object loop in write or
        // writeAgain reaches them separately.
        if (value == null || value.toReference() != null) {
            // an indirect object is encrypted with its own number
            return value;
        }
        // A string value is encrypted as its ISO-8859-1 bytes with the enclosing object's number
        // and generation, then stored as a new string under the same owner.
        if (value instanceof PdfReference) {
            byte[] bytes = value.getString().getValue().getBytes(StandardCharsets.ISO_8859_1);
            return new PdfReference(owner, new String(encryptor.encrypt(bytes, number, generation), StandardCharsets.ISO_8859_1));
        }
        // Nested dictionaries and arrays are encrypted in place with the enclosing object's key
        // and returned as the same instance, so the caller puts nothing back.
        if (value instanceof PdfDictionary || value instanceof PdfArrayImpl) {
            encrypt(encryptor, value, number, generation);
        }
        return value;
    }

    /** Algorithm 3: the O entry. */
    private byte[] ownerHash() {
        // For revisions 3 and 4, the MD5 of the padded owner password is hashed 50 more times,
        // each time over its first keyBytes bytes.
        byte[] hash = md5(pad(ownerPassword));
        if (revision >= 3) {
            for (int i = 0; i < 50; i++) {
                hash = md5(java.util.Arrays.copyOf(hash, keyBytes));
            }
        }
        byte[] key = java.util.Arrays.copyOf(hash, keyBytes);
        // The padded user password is RC4-encrypted with that key; revisions 3 and 4 then run 19
        // more passes, pass i using each key byte XORed with i.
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
        // P enters as four bytes, lowest byte first: -3900 (0xFFFFF0C4) gives C4 F0 FF FF.
        md5.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16),
                (byte) (permissions >> 24)});
        md5.update(id);
        byte[] hash = md5.digest();
        // Revision 2 keeps the first 5 bytes of one MD5; revisions 3 and 4 rehash the first 16
        // bytes 50 times before the cut.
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
            // Revision 2's U is the 32 padding bytes RC4-encrypted with the file key.
            return rc4(key, PADDING);
        }
        MessageDigest md5 = digest();
        // Revisions 3 and 4 hash the padding with the file identifier and RC4 the 16-byte digest
        // with the key, then run 19 XOR passes as ownerHash does; copyOf fills the remaining 16
        // bytes with zeros.
        md5.update(PADDING);
        md5.update(id);
        byte[] result = rc4(key, md5.digest());
        for (int i = 1; i <= 19; i++) {
            result = rc4(xor(key, i), result);
        }
        // 16 bytes of padding make the 32 bytes of U
        return java.util.Arrays.copyOf(result, 32);
    }

    /** Revision 6 (ISO 32000-2 7.6.4.4): AES-256 with the file key itself for each object. */
    private void writeRevision6(PdfStructure copy, PdfDictionary trailer, Stream target, LinearizedFileWriter layout) {
        // This one SecureRandom supplies the 32-byte file key, the four salts, the Perms tail and
        // every object IV; the file key is not derived from a password.
        java.security.SecureRandom random = new java.security.SecureRandom();
        byte[] fileKey = new byte[32];
        random.nextBytes(fileKey);
        // Passwords are taken as UTF-8 and cut to 127 bytes, not padded through ISO-8859-1 as in
        // the older revisions.
        byte[] user = utf8(userPassword);
        byte[] owner = utf8(ownerPassword);
        // algorithm 8: U and UE
        byte[] userValidationSalt = new byte[8];
        byte[] userKeySalt = new byte[8];
        random.nextBytes(userValidationSalt);
        random.nextBytes(userKeySalt);
        // U is 48 bytes: the 32-byte hash of the user password with the validation salt, then both
        // salts. UE is the file key AES-256-encrypted under the key-salt hash with a zero IV,
        // giving 32 bytes.
        byte[] u = concat(hash2B(user, userValidationSalt, new byte[0]), userValidationSalt, userKeySalt);
        byte[] ue = aesNoPadding(hash2B(user, userKeySalt, new byte[0]), new byte[16], fileKey, true);
        // algorithm 9: O and OE, over the 48 bytes of U
        byte[] ownerValidationSalt = new byte[8];
        byte[] ownerKeySalt = new byte[8];
        random.nextBytes(ownerValidationSalt);
        random.nextBytes(ownerKeySalt);
        // O and OE repeat this with the owner password and new salts, but hash2B also takes the 48
        // bytes of U, so U must be made first.
        byte[] o = concat(hash2B(owner, ownerValidationSalt, u), ownerValidationSalt, ownerKeySalt);
        byte[] oe = aesNoPadding(hash2B(owner, ownerKeySalt, u), new byte[16], fileKey, true);
        // algorithm 10: Perms
        byte[] perms = new byte[16];
        // Bytes 0-3 hold P lowest byte first and bytes 4-7 are 0xFF; byte 8 'T' marks metadata as
        // encrypted, bytes 9-11 are the fixed 'adb', and bytes 12-15 are random.
        perms[0] = (byte) permissions;
        perms[1] = (byte) (permissions >> 8);
        perms[2] = (byte) (permissions >> 16);
        perms[3] = (byte) (permissions >> 24);
        perms[4] = perms[5] = perms[6] = perms[7] = (byte) 0xFF;
        perms[8] = 'T';
        perms[9] = 'a';
        perms[10] = 'd';
        perms[11] = 'b';
        byte[] tail = new byte[4];
        random.nextBytes(tail);
        System.arraycopy(tail, 0, perms, 12, 4);
        byte[] permsEncrypted;
        try {
            // The 16 bytes form exactly one AES block, so ECB without padding encrypts them with
            // the file key; any cipher failure becomes an EncryptionException.
            javax.crypto.Cipher ecb = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            ecb.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(fileKey, "AES"));
            permsEncrypted = ecb.doFinal(perms);
        } catch (java.security.GeneralSecurityException e) {
            throw new EncryptionException(e.getMessage());
        }

        PdfDictionary encryption = new PdfDictionary(copy);
        encryption.put("Filter", new PdfBoolean("Standard"));
        encryption.put("V", new PdfNameValue(5));
        encryption.put("R", new PdfNameValue(6));
        // This Length is in bits, 256, while the crypt filter's Length below is in bytes, 32; both
        // describe the same key.
        encryption.put("Length", new PdfNameValue(256));
        encryption.put("P", new PdfNameValue(permissions));
        encryption.put("O", new PdfReference(encryption, new String(o, StandardCharsets.ISO_8859_1)));
        encryption.put("U", new PdfReference(encryption, new String(u, StandardCharsets.ISO_8859_1)));
        encryption.put("OE", new PdfReference(encryption, new String(oe, StandardCharsets.ISO_8859_1)));
        encryption.put("UE", new PdfReference(encryption, new String(ue, StandardCharsets.ISO_8859_1)));
        encryption.put("Perms", new PdfReference(encryption, new String(permsEncrypted, StandardCharsets.ISO_8859_1)));
        PdfDictionary standard = new PdfDictionary(encryption);
        standard.put("CFM", new PdfBoolean("AESV3"));
        standard.put("AuthEvent", new PdfBoolean("DocOpen"));
        standard.put("Length", new PdfNameValue(32));
        PdfDictionary filters = new PdfDictionary(encryption);
        filters.put("StdCF", standard);
        encryption.put("CF", filters);
        encryption.put("StmF", new PdfBoolean("StdCF"));
        encryption.put("StrF", new PdfBoolean("StdCF"));
        trailer.put("Encrypt", encryption);

        // Every object is encrypted with the file key alone, so the generation passed is 0, and
        // Aes256 ignores both number and generation.
        Aes256 cipher = new Aes256(fileKey, random);
        for (Integer number : new ArrayList<Integer>(copy.getObjectIds())) {
            PdfEntry entry = copy.getObject(number);
            if (entry == null || entry == encryption) {
                continue;
            }
            encrypt(cipher, entry, number, 0);
        }
        finish(copy, target, layout, cipher);
    }

    /**
     * Algorithm 2.B (ISO 32000-2 7.6.4.3.4): the hash of a password with a salt and, for the owner
     * entries, the 48 bytes of U.
     */
    private static byte[] hash2B(byte[] password, byte[] salt, byte[] userKey) {
        // Round 0's K is the SHA-256 of the password, the salt and the U bytes, which are a
        // zero-length array for the user entries.
        byte[] k = sha("SHA-256", concat(password, salt, userKey));
        int round = 0;
        while (true) {
            // Each round encrypts 64 copies of the password, K and the U bytes. That length is
            // always a multiple of 16, so NoPadding never fails; K's bytes 0-15 are the AES key
            // and bytes 16-31 the IV.
            byte[] block = concat(password, k, userKey);
            byte[] k1 = new byte[block.length * 64];
            for (int i = 0; i < 64; i++) {
                System.arraycopy(block, 0, k1, i * block.length, block.length);
            }
            byte[] e = aesNoPadding(java.util.Arrays.copyOf(k, 16), java.util.Arrays.copyOfRange(k, 16, 32), k1, false);
            // The first 16 bytes of E, summed modulo 3, choose the next hash (0 SHA-256, 1
            // SHA-384, 2 SHA-512), so K can be 32, 48 or 64 bytes long.
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                sum += e[i] & 0xFF;
            }
            switch (sum % 3) {
                case 0:
                    k = sha("SHA-256", e);
                    break;
                case 1:
                    k = sha("SHA-384", e);
                    break;
                default:
                    k = sha("SHA-512", e);
                    break;
            }
            round++;
            // At least 64 rounds run; after that the loop stops once E's last byte is at most
            // round minus 32, so at round 64 a last byte of 32 or less ends it.
            if (round >= 64 && (e[e.length - 1] & 0xFF) <= round - 32) {
                break;
            }
        }
        // Only the first 32 bytes of the final K are returned, whichever SHA produced it.
        return java.util.Arrays.copyOf(k, 32);
    }

    /** AES in CBC mode without padding, with a 128-bit key for the hash rounds or a 256-bit one. */
    private static byte[] aesNoPadding(byte[] key, byte[] iv, byte[] data, boolean encryptKey) {
        try {
            // The callers pass data whose length is a multiple of 16 (the repeated blocks, a
            // 32-byte file key), as CBC without padding requires.
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new EncryptionException(e.getMessage());
        }
    }

    private static byte[] sha(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new EncryptionException(algorithm + " is not available.");
        }
    }

    /** A password as revision 6 takes it: UTF-8, at most 127 bytes. */
    private static byte[] utf8(String password) {
        // A password longer than 127 UTF-8 bytes is cut to its first 127.
        byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
        return bytes.length > 127 ? java.util.Arrays.copyOf(bytes, 127) : bytes;
    }

    private static byte[] concat(byte[]... parts) {
        // Sums the lengths first so the result is allocated once, then copies the parts in order.
        int n = 0;
        for (byte[] part : parts) {
            n += part.length;
        }
        byte[] result = new byte[n];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, at, part.length);
            at += part.length;
        }
        return result;
    }

    /** Encrypts data with the file key: AES-256 in CBC mode, a random IV in front, PKCS#5 padding. */
    private static final class Aes256 implements ObjectCipher {
        private final byte[] key;
        private final java.security.SecureRandom random;

        Aes256(byte[] key, java.security.SecureRandom random) {
            this.key = key;
            this.random = random;
        }

        /**
         * A fresh 16-byte IV is drawn on every call and placed before the ciphertext; PKCS#5
         * padding adds 1 to 16 bytes, so 20 bytes of data give 48 bytes out.
         */
        public byte[] encrypt(byte[] data, int number, int generation) {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                        new javax.crypto.spec.IvParameterSpec(iv));
                return concat(iv, cipher.doFinal(data));
            } catch (java.security.GeneralSecurityException e) {
                throw new EncryptionException(e.getMessage());
            }
        }
    }

    /** Encrypts the data of an object of that number and generation. */
    private interface ObjectCipher {
        byte[] encrypt(byte[] data, int number, int generation);
    }

    private static byte[] pad(String password) {
        // Characters outside ISO-8859-1 become '?' bytes; at most 32 password bytes are kept and
        // the rest is filled from the start of PADDING, so "abc" gives its 3 bytes, then PADDING's
        // first 29.
        byte[] bytes = password.getBytes(StandardCharsets.ISO_8859_1);
        byte[] padded = new byte[32];
        int n = Math.min(32, bytes.length);
        System.arraycopy(bytes, 0, padded, 0, n);
        System.arraycopy(PADDING, 0, padded, n, 32 - n);
        return padded;
    }

    /**
     * Each key byte is XORed with the same pass number; on pass 3 a key byte of 0x10 becomes 0x13.
     */
    private static byte[] xor(byte[] key, int value) {
        byte[] result = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            result[i] = (byte) (key[i] ^ value);
        }
        return result;
    }

    /**
     * Returns a new MessageDigest on each call, so no digest state is shared between hashes.
     */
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
        // Key scheduling starts the state at 0-255 and shuffles it with the key's bytes taken
        // cyclically, so a 5-byte key repeats every 5 positions.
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
        // Each data byte is XORed with the next keystream byte, so the same call also decrypts.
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
