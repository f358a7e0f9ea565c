package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import java.net.URI;
import java.net.URISyntaxException;

/** URI checks of the .NET Uri type (RFC 3986). */
public final class Uri {
    private Uri() {
    }

    /**
     * Whether the text is a URI that needs no more escaping, of the kind asked: 1 absolute, 2
     * relative, 0 either (the .NET UriKind).
     */
    public static boolean isWellFormedUriString(String text, int kind) {
        if (text == null) {
            return false;
        }
        try {
            URI uri = new URI(text);
            return kind == 1 ? uri.isAbsolute() : kind != 2 || !uri.isAbsolute();
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
