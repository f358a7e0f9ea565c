package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET System.Uri of the e-mail engine, over java.net.URI, under the short names its files
 * call: {@code a(String, kind, result)} is TryCreate, {@code b(String, kind)} IsWellFormedUriString,
 * {@code q()} IsAbsoluteUri, {@code b()} AbsoluteUri and {@code r()} OriginalString. A kind is the
 * .NET UriKind: 0 relative or absolute, 1 absolute, 2 relative. Characters that may not stand in
 * a URI as they are (spaces, characters outside US-ASCII) are percent-encoded (RFC 3986 2.1).
 */
public class q
{
    private static final int RELATIVE_OR_ABSOLUTE = 0;
    private static final int ABSOLUTE = 1;
    private static final int RELATIVE = 2;

    private final String originalString;
    private final java.net.URI uri;

    /** An absolute URI; a string that is none is an error. */
    public q(String uriString)
    {
        this(uriString, ABSOLUTE);
    }

    /** A URI of the kind; a string that is none of that kind is an error. */
    public q(String uriString, int kind)
    {
        if (uriString == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("uriString");
        java.net.URI parsed = parse(uriString, kind);
        if (parsed == null)
            throw new com.belvovio.watermark.internal.dotnet.ms.system.UriFormatException("Invalid URI: The format of the URI could not be determined.");
        this.originalString = uriString;
        this.uri = parsed;
    }

    private static java.net.URI parse(String value, int kind)
    {
        java.net.URI parsed;
        try
        {
            parsed = new java.net.URI(escape(value.trim()));
        }
        catch (java.net.URISyntaxException e)
        {
            return null;
        }
        if (kind == ABSOLUTE && !parsed.isAbsolute())
            return null;
        if (kind == RELATIVE && parsed.isAbsolute())
            return null;
        return parsed;
    }

    private static String escape(String value)
    {
        StringBuilder result = new StringBuilder();
        for (byte b : value.getBytes(java.nio.charset.StandardCharsets.UTF_8))
        {
            int c = b & 0xFF;
            if (c <= ' ' || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0)
                result.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16))).append(Character.toUpperCase(Character.forDigit(c & 0xF, 16)));
            else
                result.append((char) c);
        }
        return result.toString();
    }

    /** TryCreate: the URI of the kind in result[0], or false (result[0] null) when the string is none. */
    public static boolean a(String uriString, int kind, q[] result)
    {
        result[0] = null;
        if (uriString == null || parse(uriString, kind) == null)
            return false;
        result[0] = new q(uriString, kind);
        return true;
    }

    /** IsWellFormedUriString: whether the string is a URI of the kind as it stands, with nothing to escape. */
    public static boolean b(String uriString, int kind)
    {
        if (uriString == null || !uriString.equals(escape(uriString)))
            return false;
        return parse(uriString, kind) != null;
    }

    /** IsAbsoluteUri. */
    public boolean q()
    {
        return uri.isAbsolute();
    }

    /** AbsoluteUri: the escaped form of an absolute URI. */
    public String b()
    {
        if (!uri.isAbsolute())
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("This operation is not supported for a relative URI.");
        return uri.toASCIIString();
    }

    /** OriginalString: the string the URI was made from. */
    public String r()
    {
        return originalString;
    }

    /** The URI unescaped (the escaped form when unescaping it gives no valid text). */
    @Override
    public String toString()
    {
        String escaped = uri.toASCIIString();
        try
        {
            return java.net.URLDecoder.decode(escaped.replace("+", "%2B"), "UTF-8");
        }
        catch (java.io.UnsupportedEncodingException | IllegalArgumentException e)
        {
            return escaped;
        }
    }

    /**
     * Segments: the parts of an absolute URI's path, each with the "/" that ends it ("/" first);
     * a relative URI has none (.NET refuses it).
     */
    public String[] o()
    {
        if (!uri.isAbsolute())
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("This operation is not supported for a relative URI.");
        String path = uri.getRawPath();
        if (path == null || path.length() == 0)
            path = "/";
        java.util.ArrayList<String> segments = new java.util.ArrayList<String>();
        int start = 0;
        while (start < path.length())
        {
            int slash = path.indexOf('/', start);
            int end = slash < 0 ? path.length() : slash + 1;
            segments.add(path.substring(start, end));
            start = end;
        }
        return segments.toArray(new String[0]);
    }
}
