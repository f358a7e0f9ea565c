package com.belvovio.watermark.internal.c.a.s.internal.support;

/** .NET Convert: base64 (ToBase64String and FromBase64String, RFC 4648 with padding) and ToUInt32. */
public final class S {
    private S() {
    }

    public static String do__13(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    /** Convert.ToUInt32(int): the value as an unsigned 32-bit number; a negative value throws. */
    public static long case__6(int value) {
        if (value < 0) {
            throw new com.belvovio.watermark.internal.exceptions.OverflowException("Value was either too large or too small for a UInt32.");
        }
        return value;
    }

    public static byte[] catch__3(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
