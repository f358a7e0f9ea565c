/*
 * Turns a reference into a Uri by handing the base and the reference to the Uri constructor;
 * resolveLocation takes the base from a location's href.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.navigation.Location;

/**
 * Resolves a reference against a base URL (RFC 3986, 5.2).
 */
public class UriResolver {
    public Uri resolve(String baseUri, String reference) {
        return new Uri(baseUri, reference);
    }

    public Uri resolveLocation(Location location, String reference) {
        return resolve(location.getHref(), reference);
    }
}
