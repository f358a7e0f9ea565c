/*
 * Checks EncodedValue against a decryption written in the test itself. For each seed from 0 to
 * 255, a 4-byte value is encrypted with the key that EncodedValue.projectKey derives from a fixed
 * project id. The resulting text must be upper case and must decrypt to the data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The PROJECT stream's CMG, DPB and GC values are encrypted as MS-OVBA 2.4.3 gives; decrypting
 * them as its section 2.4.3.3 reads gives the data back.
 */
class EncodedValueTest
{
    private static byte[] hex(String text)
    {
        // Two hex digits per byte; a trailing odd digit is dropped by the integer division.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** MS-OVBA 2.4.3.3 Decryption, returning the data after the length. */
    private static byte[] decrypt(byte[] enc, int expectedKey)
    {
        int seed = enc[0] & 0xFF;
        int versionEnc = enc[1] & 0xFF;
        int projKeyEnc = enc[2] & 0xFF;
        // The second byte XOR the seed must be 2.
        assertEquals(2, seed ^ versionEnc);
        // The third byte XOR the seed gives the project key, which must match the key used to
        // encrypt.
        int projKey = seed ^ projKeyEnc;
        assertEquals(expectedKey, projKey);
        int unencryptedByte1 = projKey;
        int encryptedByte1 = projKeyEnc;
        int encryptedByte2 = versionEnc;
        // (seed & 6) / 2 is 0 to 3, for example 0 for seed 1 and 3 for seed 7.
        int ignoredLength = (seed & 6) / 2;
        byte[] plain = new byte[enc.length - 3];
        for (int i = 3; i < enc.length; i++)
        {
            int byteEnc = enc[i] & 0xFF;
            // Each byte is XORed with the low 8 bits of the sum of the encrypted byte two places
            // back and the previous plain byte. Those start as the version byte and the project
            // key, and then move forward by one byte.
            int value = byteEnc ^ ((encryptedByte2 + unencryptedByte1) & 0xFF);
            plain[i - 3] = (byte) value;
            encryptedByte2 = encryptedByte1;
            encryptedByte1 = byteEnc;
            unencryptedByte1 = value;
        }
        // A little-endian four-byte length follows the ignored bytes.
        int length = (plain[ignoredLength] & 0xFF) | (plain[ignoredLength + 1] & 0xFF) << 8
                | (plain[ignoredLength + 2] & 0xFF) << 16 | (plain[ignoredLength + 3] & 0xFF) << 24;
        byte[] data = new byte[length];
        System.arraycopy(plain, ignoredLength + 4, data, 0, length);
        // No bytes may remain after the data.
        assertEquals(plain.length, ignoredLength + 4 + length);
        return data;
    }

    @Test
    void everySeedDecryptsToTheData()
    {
        String id = "{917DED54-440B-4FD1-A5C1-74ACF261E600}";
        int key = EncodedValue.projectKey(id);
        // The data includes both zero bytes and a byte with every bit set.
        byte[] data = {0, 0, 0, (byte) 0xFF};
        for (int seed = 0; seed < 256; seed++)
        {
            String text = new EncodedValue(key, (byte) seed, data.length, data).toString();
            // The hex text uses only capital letters.
            assertEquals(text.toUpperCase(), text);
            assertArrayEquals(data, decrypt(hex(text), key));
        }
    }
}
