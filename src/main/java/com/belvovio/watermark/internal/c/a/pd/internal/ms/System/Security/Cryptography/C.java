package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Security.Cryptography;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * .NET HMACSHA1: the keyed hash of RFC 2104 over SHA-1, through the JDK's HmacSHA1.
 */
public class C {
    private Mac mac;

    public C(byte[] key) {
        try {
            mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA1"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ComputeHash: the 20-byte HMAC of the data. */
    public byte[] computeHash(byte[] buffer) {
        if (mac == null) {
            throw new IllegalStateException("Cannot access a disposed object.");
        }
        return mac.doFinal(buffer);
    }

    public void dispose() {
        mac = null;
    }
}
