package com.belvovio.watermark.internal.rtf.writer;

/**
 * A namespace URI and the location of its schema (null where none is given).
 */
final class UriLocation
{
    private final String uri;
    private final String location;

    UriLocation(String uri, String location)
    {
        this.uri = uri;
        this.location = location;
    }

    final String getUri()
    {
        return uri;
    }

    final String getLocation()
    {
        return location;
    }
}
