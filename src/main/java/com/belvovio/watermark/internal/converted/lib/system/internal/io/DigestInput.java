package com.belvovio.watermark.internal.converted.lib.system.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The data that a message digest is computed over: a stream, read from its position, and the
 * name of the digest algorithm (a java.security.MessageDigest name such as "SHA-256").
 */
public class DigestInput {
    private final Stream stream;
    private final String algorithm;

    public DigestInput(Stream stream, String algorithm) {
        this.stream = stream;
        this.algorithm = algorithm;
    }

    public Stream getStream() {
        return stream;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
