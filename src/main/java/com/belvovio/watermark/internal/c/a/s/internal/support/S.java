package com.belvovio.watermark.internal.c.a.s.internal.support;

/** Base64 (.NET Convert.ToBase64String and FromBase64String, RFC 4648 with padding). */
public final class S {
    private S() {
    }

    public static String do__13(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] catch__3(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
