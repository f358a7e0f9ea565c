package com.belvovio.watermark.internal.imaging.drawing.graphics.system.lang;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * .NET Uri.IsWellFormedUriString: whether a string is a well-formed URI (RFC 3986) of the kind
 * asked for, in the .NET UriKind values: 0 absolute or relative, 1 absolute, 2 relative.
 */
public final class UriValidator {
    private UriValidator() {
    }

    public static boolean isValid(String uri, int uriKind) {
        if (uri == null) {
            return false;
        }
        URI parsed;
        try {
            parsed = new URI(uri);
        } catch (URISyntaxException e) {
            return false;
        }
        switch (uriKind) {
            case 1:
                return parsed.isAbsolute();
            case 2:
                return !parsed.isAbsolute();
            default:
                return true;
        }
    }
}
