/*
 * Round-trips a package through StandardCrypto. One instance, made from a password and 128, writes
 * the encryption info and encrypts; a second, built from that info and a password, checks the
 * password and decrypts.
 */
package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class StandardCryptoTest {

    @Test
    void encryptedPackageOpensWithItsPasswordOnly() {
        byte[] plain = "A presentation package that is not a multiple of sixteen bytes long."
                .getBytes(StandardCharsets.US_ASCII);
        StandardCrypto writer = new StandardCrypto("secret", 128);
        byte[] info = writer.buildEncryptionInfo().toArray();
        byte[] encrypted = writer.encrypt(new ByteArrayStream(plain)).toArray();

        StandardCrypto reader = new StandardCrypto(info, "secret");
        assertTrue(reader.verifyPassword());
        // The decrypted bytes must equal the plain text exactly, length included.
        assertArrayEquals(plain, reader.decrypt(new ByteArrayStream(encrypted)).toArray());

        // The password check is case-sensitive: Secret fails where secret passed.
        assertFalse(new StandardCrypto(info, "Secret").verifyPassword());
    }
}
