package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET Convert members of the e-mail engine that its files call.
 */
public final class z
{
    private z()
    {
    }

    /** The bytes in base64 (Convert.ToBase64String, RFC 4648 4). */
    public static String a(byte[] bytes)
    {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
