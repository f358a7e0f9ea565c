package com.belvovio.watermark.internal.pdf.internal.resources;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

/**
 * Loads the external resources (images, style sheets, fonts) a document refers to.
 */
public abstract class ResourceLoader {
    /**
     * The data of the resource the URI names; outMIMEType[0] receives its media type when it is
     * known.
     */
    protected abstract byte[] loadResource(Uri uri, String[] outMIMEType);

    /**
     * The reference resolved against the base URI (RFC 3986, 5.2).
     */
    public Uri resolveFile(Uri baseUri, String reference) {
        return new Uri(baseUri, reference);
    }
}
