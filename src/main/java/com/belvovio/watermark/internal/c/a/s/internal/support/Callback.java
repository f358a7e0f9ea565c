package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.dotnet.ms.system.UriFormatException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * An absolute uniform resource identifier, as .NET's Uri holds one; java.net.URI does the parsing.
 * An absolute file path (a drive letter path, a UNC path or a rooted path) stands for its file:
 * uri, as it does for .NET's Uri. Relative references are refused.
 */
public class Callback {
    private final URI uri;

    /**
     * Throws UriFormatException when the text is neither an absolute uri nor an absolute file
     * path.
     */
    public Callback(String uriString) {
        if (uriString == null) {
            throw new ArgumentNullException("uriString");
        }
        this.uri = parse(uriString.trim());
    }

    private Callback(URI uri) {
        this.uri = uri;
    }

    /** The uri as it stands, absolute or relative. */
    public static Callback fromUri(URI uri) {
        if (uri == null) {
            throw new ArgumentNullException("uri");
        }
        return new Callback(uri);
    }

    /**
     * Makes a uri of the kind asked for (.NET Uri.TryCreate: 0 absolute or relative, 1 absolute,
     * 2 relative) into result[0]; false, with null there, where the text makes none.
     */
    public static boolean tryParseUri(String text, int kind, Callback[] result) {
        result[0] = null;
        if (text == null) {
            return false;
        }
        if (kind != 2) {
            try {
                result[0] = new Callback(text);
                return true;
            } catch (UriFormatException e) {
                // not an absolute uri: a relative one is tried below where the kind allows it
            }
        }
        if (kind == 1) {
            return false;
        }
        try {
            URI relative = new URI(text.trim());
            if (relative.isAbsolute()) {
                return false;
            }
            result[0] = new Callback(relative);
            return true;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /** Whether two uris name the same resource (null equals only null). */
    public static boolean isSameUri(Callback a, Callback b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.uri.normalize().equals(b.uri.normalize());
    }

    public boolean isAbsolute() {
        return uri.isAbsolute();
    }

    /** The unescaped path; empty where the uri has none. */
    public String getPath() {
        String path = uri.getPath();
        return path == null ? "" : path;
    }

    /** The host; empty where the uri has none. */
    public String getHost() {
        String host = uri.getHost();
        return host == null ? "" : host;
    }

    private static URI parse(String text) {
        try {
            // C:\dir\file or C:/dir/file
            if (text.length() >= 3 && Character.isLetter(text.charAt(0)) && text.charAt(1) == ':'
                    && (text.charAt(2) == '\\' || text.charAt(2) == '/')) {
                return new URI("file", "", "/" + text.replace('\\', '/'), null).normalize();
            }
            // \\server\share\file
            if (text.startsWith("\\\\")) {
                String rest = text.substring(2).replace('\\', '/');
                int slash = rest.indexOf('/');
                String host = slash < 0 ? rest : rest.substring(0, slash);
                String path = slash < 0 ? "/" : rest.substring(slash);
                return new URI("file", host, path, null).normalize();
            }
            // /dir/file
            if (text.startsWith("/") && !text.startsWith("//")) {
                return new URI("file", "", text, null).normalize();
            }
            URI parsed = new URI(text);
            if (!parsed.isAbsolute()) {
                throw new UriFormatException("Invalid URI: The format of the URI could not be determined.");
            }
            return parsed.normalize();
        } catch (URISyntaxException e) {
            throw new UriFormatException("Invalid URI: " + e.getMessage());
        }
    }

    /**
     * Whether the scheme is file.
     */
    public boolean isFile() {
        return "file".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * The unescaped path. For a file uri it is the path in its file system form: a drive letter
     * path or a UNC path with backslashes, any other rooted path as it stands.
     */
    public String getLocalPath() {
        String path = uri.getPath();
        if (path == null) {
            path = "";
        }
        if (isFile()) {
            String host = uri.getHost() != null ? uri.getHost() : uri.getAuthority();
            if (host != null && host.length() > 0) {
                return "\\\\" + host + path.replace('/', '\\');
            }
            if (path.length() >= 3 && path.charAt(0) == '/' && Character.isLetter(path.charAt(1))
                    && path.charAt(2) == ':') {
                return path.substring(1).replace('/', '\\');
            }
        }
        return path;
    }

    /**
     * The whole uri in its escaped form.
     */
    public String getAbsoluteUri() {
        return uri.toASCIIString();
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    /** The scheme in lower case (.NET Uri.Scheme); a relative uri has none and throws. */
    public String getScheme() {
        requireAbsolute();
        return uri.getScheme().toLowerCase(java.util.Locale.ROOT);
    }

    /** The escaped query with its leading "?", or empty (.NET Uri.Query); a relative uri throws. */
    public String getQuery() {
        requireAbsolute();
        String query = uri.getRawQuery();
        return query == null ? "" : "?" + query;
    }

    /** The escaped path, "/" where it is empty (.NET Uri.AbsolutePath); a relative uri throws. */
    public String getAbsolutePath() {
        requireAbsolute();
        String path = uri.getRawPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    /**
     * The text with every character that is neither unreserved nor reserved in RFC 3986 (2.2, 2.3)
     * percent-encoded as its UTF-8 bytes (.NET Uri.EscapeUriString).
     */
    public static String escape(String text) {
        if (text == null) {
            throw new ArgumentNullException("stringToEscape");
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~:/?#[]@!$&'()*+,;=".indexOf(c) >= 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xF, 16)));
            }
        }
        return sb.toString();
    }

    private void requireAbsolute() {
        if (!uri.isAbsolute()) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(
                    "This operation is not supported for a relative URI.");
        }
    }

    /**
     * The uri as text (.NET Uri.AbsoluteUri).
     */
    public String getUri() {
        return uri.toString();
    }
}
