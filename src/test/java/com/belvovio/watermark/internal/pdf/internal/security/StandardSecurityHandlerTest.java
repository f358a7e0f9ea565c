/*
 * Checks the password handler against encryption data that the library's own PDF writer produced,
 * so reader and writer must agree. handler() writes an encryption dictionary for fixed passwords,
 * permissions and file identifier, scrapes its numbers and hex strings back out of the written
 * text, and rebuilds them as an in-memory dictionary beside a trailer whose ID array repeats the
 * identifier. The second test also derives the object key again with only the JDK's MD5 and
 * ARCFOUR. The third reuses the same dictionary, switched to a crypt filter, with the encryptor
 * directly.
 */
package com.belvovio.watermark.internal.pdf.internal.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.DocumentContext;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.EncryptionDictionary;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.EncryptionSettings;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.PdfWriter;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.SecurityOptions;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.text.ByteStringCodec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

/**
 * Opens the encryption that the library's own PDF writer produces (128-bit RC4, revision 3).
 */
class StandardSecurityHandlerTest {

    /**
     * Sixteen ASCII bytes used both as the writer's file identifier and as each trailer ID entry,
     * so both sides hash the same bytes; ISO-8859-1 keeps one byte per char.
     */
    private static final byte[] FILE_ID = "0123456789abcdef".getBytes(StandardCharsets.ISO_8859_1);

    /**
     * Finds the first "key <HEX>" in the written text and turns its hex digits into bytes two at a
     * time, e.g. <0AFF> gives {0x0A, (byte) 0xFF}, then packs them with ByteStringCodec.encode
     * into the string form the PDF objects hold. Only upper-case digits match; with no match
     * m.group throws IllegalStateException, since the result of find is not checked.
     */
    private static String hex(String text, String key) {
        Matcher m = Pattern.compile(key + " <([0-9A-F]+)>").matcher(text);
        m.find();
        String h = m.group(1);
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return ByteStringCodec.encode(b);
    }

    /**
     * Parses the signed decimal after the first "key " in the text; the minus sign matters because
     * permissions 0xFFFFF0C4 is the int -3900. The key must be followed by a space, so /V cannot
     * match the start of a longer name.
     */
    private static int number(String text, String key) {
        Matcher m = Pattern.compile(key + " (-?[0-9]+)").matcher(text);
        m.find();
        return Integer.parseInt(m.group(1));
    }

    /** The trailer of a document whose /Encrypt dictionary the PDF writer made. */
    private static StandardSecurityHandler handler(PdfDictionary[] encryptOut) {
        // These passwords and permissions are what the tests check: checkPassword accepts "user"
        // and "owner", and /P reads back as 0xFFFFF0C4.
        EncryptionSettings settings = new EncryptionSettings();
        settings.setUserPassword("user");
        settings.setOwnerPassword("owner");
        settings.setPermissions(0xFFFFF0C4);
        settings.setEncryptionMode(1);
        SecurityOptions security = new SecurityOptions();
        security.setEncryptionSettings(settings);
        MemoryStream stream = new MemoryStream();
        // Serialises the encryption dictionary that the writer builds for these settings and
        // FILE_ID into memory; the text is then read as ISO-8859-1 so each written byte is one
        // char for the regexes.
        new EncryptionDictionary(new DocumentContext(security, false), FILE_ID).write(new PdfWriter(stream));
        String text = new String(stream.toArray(), StandardCharsets.ISO_8859_1);

        // The trailer has no parent; the encryption dictionary is made with the trailer as its
        // parent, and the O and U strings with the encryption dictionary as theirs.
        final PdfDictionary trailer = new PdfDictionary(null);
        final PdfDictionary encrypt = new PdfDictionary(trailer);
        encrypt.put("Filter", new PdfBoolean("Standard"));
        encrypt.put("V", new PdfNameValue(number(text, "/V")));
        encrypt.put("R", new PdfNameValue(number(text, "/R")));
        encrypt.put("Length", new PdfNameValue(number(text, "/Length")));
        encrypt.put("P", new PdfNameValue(number(text, "/P")));
        encrypt.put("O", new PdfReference(encrypt, hex(text, "/O")));
        encrypt.put("U", new PdfReference(encrypt, hex(text, "/U")));
        String id = ByteStringCodec.encode(FILE_ID);
        trailer.put("ID", new PdfArrayImpl(trailer, new PdfEntry[]{new PdfReference(trailer, id), new PdfReference(trailer, id)}));
        // Hands the encryption dictionary back through the one-element array, which is how the
        // tests reach /P and /O after the handler is made.
        encryptOut[0] = encrypt;
        // getId returns the identifier and getTrailerDictionary the encryption dictionary;
        // getContextMap and getObjects throw UnsupportedOperationException, so any call to them
        // fails the test.
        PdfDocument document = new PdfDocument() {
            public String getId() {
                return id;
            }

            public PdfDictionary getTrailerDictionary() {
                return encrypt;
            }

            public com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getDocument() {
                return null;
            }

            public java.util.Map<String, Object> getContextMap() {
                throw new UnsupportedOperationException();
            }

            public com.belvovio.watermark.internal.pdf.internal.objects.IndirectObjects getObjects() {
                throw new UnsupportedOperationException();
            }
        };
        return new StandardSecurityHandler(document, trailer, null);
    }

    @Test
    void acceptsTheUserAndOwnerPasswordsOnly() {
        StandardSecurityHandler handler = handler(new PdfDictionary[1]);
        assertTrue(handler.isEncrypted());
        assertTrue(handler.checkPassword("user"));
        assertTrue(handler.checkPassword("owner"));
        assertFalse(handler.checkPassword("guess"));
        // Permissions come from the /P value scraped from the writer's output, so this ties the
        // writer's encoding of 0xFFFFF0C4 to the handler's reading of it.
        assertEquals(0xFFFFF0C4, handler.getEncryptionData().getPermissions());
    }

    @Test
    void stringsAreEncryptedWithTheKeyOfTheirObject() throws Exception {
        PdfDictionary[] encrypt = new PdfDictionary[1];
        StandardSecurityHandler handler = handler(encrypt);
        assertTrue(handler.checkPassword("user"));
        PdfDictionary page = new PdfDictionary(null);
        // Gives the dictionary object number 7, generation 0; the string it owns is encrypted with
        // that object's key, which the derivation below repeats by hand.
        page.setReference(new PdfIndirectReference(7, 0));
        PdfReference title = new PdfReference(page, "Quarterly report");
        page.put("T", title);

        // The ciphertext must differ from the plain text and decrypt back to it.
        String encrypted = handler.encryptString(title.getValue(), title);
        assertNotEquals(title.getValue(), encrypted);
        assertEquals("Quarterly report", handler.decryptString(encrypted, title));

        // Algorithm 2 with the user password, then algorithm 1 for object 7 generation 0.
        byte[] pad = {
                0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF,
                (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F,
                0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A};
        // The password is padded to 32 bytes: the four bytes of "user" followed by the first 28
        // bytes of pad.
        byte[] password = new byte[32];
        System.arraycopy("user".getBytes(StandardCharsets.ISO_8859_1), 0, password, 0, 4);
        System.arraycopy(pad, 0, password, 4, 28);
        // P is -3900 here; the four bytes added below are its bytes from low to high, C4 F0 FF FF.
        int p = encrypt[0].get("P").getNumber().intValue();
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(password);
        // The owner entry is decoded back to raw bytes, the reverse of what hex() did.
        md5.update(ByteStringCodec.decode(encrypt[0].get("O").getString().getValue()));
        md5.update(new byte[]{(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)});
        md5.update(FILE_ID);
        byte[] key = md5.digest();
        // Fifty further MD5 rounds, each over the whole 16-byte digest, give the file key.
        for (int i = 0; i < 50; i++) {
            key = MessageDigest.getInstance("MD5").digest(key);
        }
        md5 = MessageDigest.getInstance("MD5");
        md5.update(key);
        // Object number 7 as three bytes, low byte first, then generation 0 as two bytes.
        md5.update(new byte[]{7, 0, 0, 0, 0});
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        // The whole 16-byte digest is the RC4 key; getting the title back from the handler's
        // ciphertext with it shows the handler derives the same key.
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5.digest(), "ARCFOUR"));
        assertEquals("Quarterly report", new String(rc4.doFinal(ByteStringCodec.decode(encrypted)), StandardCharsets.ISO_8859_1));
    }

    @Test
    void aesCryptFilterPrefixesARandomVector() {
        PdfDictionary[] encrypt = new PdfDictionary[1];
        // Only the dictionary is used; the handler built alongside it is discarded.
        handler(encrypt);
        PdfDictionary dict = encrypt[0];
        // The same keys read as version 4 with the AESV2 crypt filter.
        dict.put("V", new PdfNameValue(4));
        dict.put("R", new PdfNameValue(4));
        // A filters dictionary under the encryption dictionary, holding StdCF whose CFM is AESV2.
        PdfDictionary filters = new PdfDictionary(dict);
        PdfDictionary standard = new PdfDictionary(filters);
        standard.put("CFM", new PdfBoolean("AESV2"));
        filters.put("StdCF", standard);
        dict.put("CF", filters);
        // The encryptor gets the modified dictionary, FILE_ID and the /P value read from it.
        com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor encryptor =
                new com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor(
                        new PdfDocument() {
                            public String getId() {
                                return null;
                            }

                            public PdfDictionary getTrailerDictionary() {
                                return dict;
                            }

                            public com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getDocument() {
                                return null;
                            }

                            public java.util.Map<String, Object> getContextMap() {
                                throw new UnsupportedOperationException();
                            }

                            public com.belvovio.watermark.internal.pdf.internal.objects.IndirectObjects getObjects() {
                                throw new UnsupportedOperationException();
                            }
                        }, FILE_ID, dict.get("P").getNumber().intValue(), null);
        // The user password is still accepted from the O and U strings written for the RC4
        // settings.
        assertTrue(encryptor.checkPassword("user"));
        byte[] data = "stream data".getBytes(StandardCharsets.ISO_8859_1);
        // The same 11 data bytes for object 3, generation 0, encrypted twice.
        byte[] first = encryptor.encrypt(data, 3, 0);
        byte[] second = encryptor.encrypt(data, 3, 0);
        // 16 bytes of vector, then one padded block.
        assertEquals(32, first.length);
        // The two outputs must differ, so the vector is not reused between calls.
        assertFalse(Arrays.equals(first, second));
        // Each output decrypts on its own, the vector being read from its first 16 bytes.
        assertArrayEquals(data, encryptor.decrypt(first, 3, 0));
        assertArrayEquals(data, encryptor.decrypt(second, 3, 0));
    }
}
