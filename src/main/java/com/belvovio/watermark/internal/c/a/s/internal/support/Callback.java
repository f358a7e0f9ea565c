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

    /**
     * The uri as text (.NET Uri.AbsoluteUri).
     */
    public String getUri() {
        return uri.toString();
    }
}
