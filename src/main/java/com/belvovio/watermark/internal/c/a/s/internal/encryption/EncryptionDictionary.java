package com.belvovio.watermark.internal.c.a.s.internal.encryption;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResourceObject;
import com.belvovio.watermark.internal.c.a.s.internal.util.StringUtils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption dictionary of the standard security handler, revision 2 with a 40-bit RC4 key
 * (ISO 32000-1, 7.6.3): the owner value (Algorithm 3), the file key (Algorithm 2) and the user
 * value (Algorithm 4) are made from the passwords of the save options and the file identifier.
 */
public class EncryptionDictionary extends PdfResourceObject {

    /**
     * The padding string of ISO 32000-1, 7.6.3.3, Algorithm 2 step a.
     */
    private static final byte[] PADDING = new byte[] {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41,
            0x64, 0x00, 0x4E, 0x56, (byte) 0xFF, (byte) 0xFA, 0x01, 0x08,
            0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80,
            0x2F, 0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A
    };

    /**
     * Every permission of Table 22 granted; bits 1 and 2 clear, bits 7, 8 and 13 to 32 set.
     */
    private static final int PERMISSIONS = 0xFFFFFFFC;

    /**
     * 40 bits (revision 2).
     */
    private static final int KEY_LENGTH = 5;

    private final byte[] ownerValue;
    private final byte[] userValue;
    private final byte[] fileKey;

    public EncryptionDictionary(FieldEndNode document, byte[] fileId) {
        super(document);
        Encryption encryption = document.getOptions().getEncryption();
        byte[] user = passwordBytes(encryption.getUserPassword());
        byte[] owner = passwordBytes(encryption.getOwnerPassword());
        if (owner.length == 0) {
            owner = user;
        }

        // Algorithm 3: RC4 of the padded user password with the MD5 of the padded owner password.
        byte[] ownerHash = md5(pad(owner));
        byte[] ownerKey = new byte[KEY_LENGTH];
        System.arraycopy(ownerHash, 0, ownerKey, 0, KEY_LENGTH);
        ownerValue = rc4(ownerKey, pad(user));

        // Algorithm 2: MD5 of the padded user password, O, P (low byte first) and the first element
        // of the file identifier.
        byte[] padded = pad(user);
        byte[] data = new byte[32 + 32 + 4 + (fileId == null ? 0 : fileId.length)];
        System.arraycopy(padded, 0, data, 0, 32);
        System.arraycopy(ownerValue, 0, data, 32, 32);
        data[64] = (byte) PERMISSIONS;
        data[65] = (byte) (PERMISSIONS >> 8);
        data[66] = (byte) (PERMISSIONS >> 16);
        data[67] = (byte) (PERMISSIONS >> 24);
        if (fileId != null) {
            System.arraycopy(fileId, 0, data, 68, fileId.length);
        }
        fileKey = new byte[KEY_LENGTH];
        System.arraycopy(md5(data), 0, fileKey, 0, KEY_LENGTH);

        // Algorithm 4: RC4 of the padding string with the file key.
        userValue = rc4(fileKey, PADDING);
    }

    public final byte[] getFileKey() {
        return fileKey.clone();
    }

    /**
     * Writes the dictionary as its own object; its strings are never encrypted (7.6.1).
     */
    public final void write(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Filter", "/Standard");
        writer.writeNameInt("/V", 1);
        writer.writeNameInt("/R", 2);
        writer.writeNameValue("/O", "<" + StringUtils.bytesToHex(ownerValue) + ">");
        writer.writeNameValue("/U", "<" + StringUtils.bytesToHex(userValue) + ">");
        writer.writeNameInt("/P", PERMISSIONS);
        writer.endDictionary();
        writer.endObject();
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        write(writer);
    }

    private static byte[] passwordBytes(String password) {
        // Passwords are taken in PDFDocEncoding, which matches Latin-1 for the characters it has.
        return password == null ? new byte[0] : password.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static byte[] pad(byte[] password) {
        byte[] result = new byte[32];
        int length = Math.min(password.length, 32);
        System.arraycopy(password, 0, result, 0, length);
        System.arraycopy(PADDING, 0, result, length, 32 - length);
        return result;
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    private static byte[] rc4(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RC4 is not available", e);
        }
    }
}
