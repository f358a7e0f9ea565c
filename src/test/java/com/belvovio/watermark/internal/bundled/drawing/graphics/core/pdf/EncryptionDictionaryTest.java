/*
 * Builds an EncryptionDictionary from the passwords "user" and "owner", a permission mask and a
 * fixed file ID. It writes the dictionary to text and reads /R, /V, /Length, /P, /O and /U back
 * with regular expressions. It then recomputes /O and /U from the passwords with local MD5 and RC4
 * helpers and compares them byte by byte. Last, it derives a per-object key from the recomputed
 * file key and checks what createObjectKey encrypts. The helpers hex and number read only the
 * written text, so the dictionary must be written before either is called.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.io.MemoryStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

/**
 * Checks the dictionary of the standard security handler against algorithms 2, 3 and 5 of ISO
 * 32000-1, 7.6.3, worked here with the JDK's MD5 and RC4.
 */
class EncryptionDictionaryTest {

    /**
     * Thirty-two bytes that pad uses to fill a password out to 32 bytes. For revision 3 /U they
     * are hashed with the file ID, and for revision 2 /U they are the RC4 plaintext.
     */
    private static final byte[] PAD = {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF,
            (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F,
            0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A};

    /**
     * Sixteen-byte file identifier. It is given to the dictionary and hashed into both the file
     * key and revision 3's /U, so both sides must use this same array.
     */
    private static final byte[] FILE_ID = {
            1, 35, 69, 103, (byte) 137, (byte) 171, (byte) 205, (byte) 239, 16, 50, 84, 118, (byte) 152, (byte) 186,
            (byte) 220, (byte) 254};

    /**
     * Takes at most 32 ISO-8859-1 bytes of the password and fills the rest from the start of PAD.
     * For "user", n is 4, so the result is those four bytes followed by PAD's first 28. A password
     * of 32 bytes or more is cut to 32 and no PAD bytes are added.
     */
    private static byte[] pad(String password) {
        byte[] pw = password.getBytes(StandardCharsets.ISO_8859_1);
        byte[] result = new byte[32];
        int n = Math.min(32, pw.length);
        System.arraycopy(pw, 0, result, 0, n);
        System.arraycopy(PAD, 0, result, n, 32 - n);
        return result;
    }

    /**
     * Feeds every part into one digest in order, so md5(a, b) is the 16-byte MD5 of a followed by
     * b.
     */
    private static byte[] md5(byte[]... parts) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        for (byte[] p : parts) {
            md.update(p);
        }
        return md.digest();
    }

    /**
     * Each call starts a fresh cipher, so the keystream restarts every pass. RC4 is a plain XOR
     * with the keystream, so encrypt mode also undoes an earlier pass.
     */
    private static byte[] rc4(byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("ARCFOUR");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        return c.doFinal(data);
    }

    /**
     * Returns a copy with every byte XORed with i. The 20-pass loops use i from 0 to 19, and with
     * i = 0 the copy equals the key.
     */
    private static byte[] xorKey(byte[] key, int i) {
        byte[] k = new byte[key.length];
        for (int j = 0; j < k.length; j++) {
            k[j] = (byte) (key[j] ^ i);
        }
        return k;
    }

    /**
     * Finds the first "key <HEX>" in the text and turns each pair of upper-case hex digits into
     * one byte. The result of find is not checked, so if nothing matches, group throws
     * IllegalStateException.
     */
    private static byte[] hex(String text, String key) {
        Matcher m = Pattern.compile(key + " <([0-9A-F]+)>").matcher(text);
        m.find();
        String h = m.group(1);
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * The optional minus sign lets signed values such as /P parse. Only the first match after the
     * key and one space is read.
     */
    private static int number(String text, String key) {
        Matcher m = Pattern.compile(key + " (-?[0-9]+)").matcher(text);
        m.find();
        return Integer.parseInt(m.group(1));
    }

    /**
     * Mode 1 yields revision 3 and mode 0 yields revision 2, as the assertions below show. The
     * passwords here must match the strings that the tests pass to pad.
     */
    private static EncryptionDictionary dictionary(int mode, int permissions) {
        EncryptionSettings settings = new EncryptionSettings();
        settings.setUserPassword("user");
        settings.setOwnerPassword("owner");
        settings.setPermissions(permissions);
        settings.setEncryptionMode(mode);
        SecurityOptions security = new SecurityOptions();
        security.setEncryptionSettings(settings);
        return new EncryptionDictionary(new DocumentContext(security, false), FILE_ID);
    }

    /**
     * ISO-8859-1 maps each written byte to one char, so the binary /O and /U hex survive as text
     * for the regexes.
     */
    private static String written(EncryptionDictionary dictionary) {
        MemoryStream stream = new MemoryStream();
        dictionary.write(new PdfWriter(stream));
        return new String(stream.toArray(), StandardCharsets.ISO_8859_1);
    }

    /** Algorithm 2: the file key from the user password. */
    private static byte[] fileKey(byte[] o, int p, int length, boolean revision3) throws Exception {
        // P as four bytes, lowest first. For example, -4 gives FC FF FF FF.
        byte[] pBytes = {(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)};
        // Algorithm 2 hashes, in this order: the padded user password, /O, the four P bytes and
        // the file ID.
        byte[] h = md5(pad("user"), o, pBytes, FILE_ID);
        // Revision 3 re-hashes the first length bytes 50 times. Revision 2 uses the single hash,
        // cut to length.
        if (revision3) {
            for (int i = 0; i < 50; i++) {
                h = md5(Arrays.copyOf(h, length));
            }
        }
        return Arrays.copyOf(h, length);
    }

    @Test
    void revision3HashesFollowTheStandardAlgorithms() throws Exception {
        // A mask of 0xFFFFFFFF asks for every permission.
        String text = written(dictionary(1, 0xFFFFFFFF));
        assertEquals(3, number(text, "/R"));
        assertEquals(2, number(text, "/V"));
        assertEquals(128, number(text, "/Length"));
        // /P is read as a signed 32-bit value, so every bit set except the two lowest reads as -4.
        int p = number(text, "/P");
        // The two lowest bits are always clear.
        assertEquals(-4, p);

        // Algorithm 3: the owner hash.
        byte[] ownerKey = md5(pad("owner"));
        // The owner key is the MD5 of the padded owner password, hashed 50 more times over all 16
        // bytes, matching /Length 128.
        for (int i = 0; i < 50; i++) {
            ownerKey = md5(ownerKey);
        }
        // The padded user password is encrypted 20 times, with the owner key XORed with 0 through
        // 19 in turn.
        byte[] o = pad("user");
        for (int i = 0; i < 20; i++) {
            o = rc4(xorKey(ownerKey, i), o);
        }
        assertArrayEquals(o, hex(text, "/O"));

        // Algorithm 5: the user hash, of which the first 16 bytes count.
        byte[] key = fileKey(o, p, 16, true);
        // The MD5 of PAD and the file ID goes through 20 RC4 passes with the file key XORed with
        // i.
        byte[] u = md5(PAD, FILE_ID);
        for (int i = 0; i < 20; i++) {
            u = rc4(xorKey(key, i), u);
        }
        assertArrayEquals(u, Arrays.copyOf(hex(text, "/U"), 16));
    }

    @Test
    void revision2UsesFiveByteKeys() throws Exception {
        // Mode 0 gives revision 2 with /V 1. /Length is not checked here.
        String text = written(dictionary(0, 0xFFFFFFFF));
        assertEquals(2, number(text, "/R"));
        assertEquals(1, number(text, "/V"));
        int p = number(text, "/P");
        // In revision 2, /O is one MD5 of the padded owner password, cut to 5 bytes, used for a
        // single RC4 pass over the padded user password.
        byte[] o = rc4(Arrays.copyOf(md5(pad("owner")), 5), pad("user"));
        assertArrayEquals(o, hex(text, "/O"));
        // A 5-byte file key, with no re-hashing.
        byte[] key = fileKey(o, p, 5, false);
        // Revision 2 /U is PAD encrypted once with the file key.
        assertArrayEquals(rc4(key, PAD), hex(text, "/U"));
    }

    @Test
    void objectDataIsEncryptedWithTheObjectKey() throws Exception {
        EncryptionDictionary dictionary = dictionary(1, 0xFFFFFFFF);
        String text = written(dictionary);
        // Recomputes the file key from the written /O and /P, as algorithm 2 does.
        byte[] key = fileKey(hex(text, "/O"), number(text, "/P"), 16, true);
        byte[] data = "BT /F1 24 Tf (CONFIDENTIAL) Tj ET".getBytes(StandardCharsets.ISO_8859_1);

        // Algorithm 1: the file key with the low three bytes of the object number and the low
        // two of the generation, hashed; at most 16 bytes of it.
        byte[] objectKey = Arrays.copyOf(md5(key, new byte[]{0x2A, 0x01, 0, 3, 0}), 16);
        // Object number 0x12A gives the low bytes 2A 01 00 and generation 3 gives 03 00, lowest
        // first as in the hashed array. With 21 key bytes the cap is 16, which is the MD5 length.
        byte[] expected = rc4(objectKey, data);
        assertArrayEquals(expected, dictionary.createObjectKey(0x12A, 3).encrypt(data));
    }
}
