package com.belvovio.watermark.internal.common;

import com.belvovio.watermark.internal.util.FileUri;

/**
 * Makes URIs of the names a document gives (file paths, UNC paths, URLs).
 */
public final class UriFactory {
    private UriFactory() {
    }

    /** The URI of the name, or null where it is no URI (RFC 3986) nor a path. */
    public static FileUri tryCreate(String name) {
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        try {
            return new FileUri(name);
        } catch (Exception e) {
            return null;
        }
    }
}
