package com.belvovio.watermark.internal.drawing.graphics.engine.render.lang;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;

/**
 * A URI reference (RFC 3986) as given: absolute when it has a scheme; a file URI names a local
 * path.
 */
public class Uri {
    private final String originalString;
    private final URI uri;

    public Uri(String value) {
        this.originalString = value;
        URI parsed;
        try {
            parsed = new URI(value);
        } catch (URISyntaxException e) {
            parsed = null;
        }
        this.uri = parsed;
    }

    public String getOriginalString() {
        return this.originalString;
    }

    public boolean isAbsoluteUri() {
        return this.uri != null && this.uri.isAbsolute();
    }

    public boolean isFile() {
        return isAbsoluteUri() && "file".equalsIgnoreCase(this.uri.getScheme());
    }

    /** The local path a file URI names; the text as given for any other. */
    public String getLocalPath() {
        return isFile() ? Paths.get(this.uri).toString() : this.originalString;
    }

    public URI toUri() {
        return this.uri;
    }
}
