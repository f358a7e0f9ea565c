package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.security.SecureRandom;

/**
 * A value of the PROJECT stream encrypted as MS-OVBA 2.4.3 (Data Encryption) gives: a seed byte,
 * the version and the project key each XOR the seed, then a few ignored bytes, the 32-bit data
 * length and the data, each byte XOR the sum of the byte encrypted two steps before and the plain
 * byte one step before. toString gives the bytes as uppercase hexadecimal digits.
 */
class EncodedValue {
    private static final int VERSION = 2;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] encrypted;

    /**
     * The project key is the sum of the bytes of the project's identifier as the PROJECT stream
     * names it: the GUID in braces, in uppercase.
     */
    EncodedValue(Guid projectId, long dataLength, byte[] data) {
        this(projectKey(StringHelper.toUpperCase(projectId.toString("B"))), (byte) RANDOM.nextInt(256), dataLength, data);
    }

    EncodedValue(int projectKey, byte seed, long dataLength, byte[] data) {
        int seedValue = seed & 0xFF;
        int ignoredLength = (seedValue & 6) / 2;
        this.encrypted = new byte[3 + ignoredLength + 4 + data.length];
        int versionEnc = seedValue ^ VERSION;
        int projectKeyEnc = seedValue ^ projectKey;
        this.encrypted[0] = (byte) seedValue;
        this.encrypted[1] = (byte) versionEnc;
        this.encrypted[2] = (byte) projectKeyEnc;

        int unencryptedByte1 = projectKey;
        int encryptedByte1 = projectKeyEnc;
        int encryptedByte2 = versionEnc;
        int pos = 3;
        byte[] plain = new byte[ignoredLength + 4 + data.length];
        // The ignored bytes may hold anything; they are taken as zeros here.
        for (int i = 0; i < 4; i++) {
            plain[ignoredLength + i] = (byte) (dataLength >>> (8 * i));
        }
        System.arraycopy(data, 0, plain, ignoredLength + 4, data.length);
        for (byte b : plain) {
            int value = b & 0xFF;
            int byteEnc = value ^ ((encryptedByte2 + unencryptedByte1) & 0xFF);
            this.encrypted[pos++] = (byte) byteEnc;
            encryptedByte2 = encryptedByte1;
            encryptedByte1 = byteEnc;
            unencryptedByte1 = value;
        }
    }

    static int projectKey(String projectId) {
        int key = 0;
        for (int i = 0; i < projectId.length(); i++) {
            key += projectId.charAt(i) & 0xFF;
        }
        return key & 0xFF;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(this.encrypted.length * 2);
        for (byte b : this.encrypted) {
            text.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            text.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return text.toString();
    }
}
