package com.belvovio.watermark.internal.c.a.s.internal.support;

/** A hash of data as a key: equal where the digests are equal. */
public final class ah {
    private final byte[] digest;

    public ah(byte[] digest) {
        this.digest = digest.clone();
    }

    /** The key itself. */
    public ah dMF() {
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ah && java.util.Arrays.equals(digest, ((ah) obj).digest);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(digest);
    }
}
