package com.belvovio.watermark.internal.c.a.pd.internal.validation;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;

/**
 * Tells whether a document's media type is one of a set, such as the HTML and XHTML types for
 * which names are lower-cased.
 */
public final class NodeTypeChecker {
    private NodeTypeChecker() {
    }

    public static boolean isOneOf(MediaType mediaType, MediaType[] types) {
        for (MediaType type : types) {
            if (MediaType.areEqual(mediaType, type)) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(MediaType mediaType, MediaType[] types) {
        return isOneOf(mediaType, types);
    }
}
