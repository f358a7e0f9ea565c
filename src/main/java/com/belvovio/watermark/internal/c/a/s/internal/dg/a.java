package com.belvovio.watermark.internal.c.a.s.internal.dg;

import com.belvovio.watermark.internal.c.a.s.internal.support.ah;

/** The MD5 digest of data (RFC 1321), as a key. */
public final class a {
    private final ah key;

    private a(ah key) {
        this.key = key;
    }

    /** The digest of the bytes. */
    public static a dt(byte[] bytes) {
        try {
            return new a(new ah(java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public ah dMF() {
        return key;
    }
}
