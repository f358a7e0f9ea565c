package com.aspose.email;

/**
 * A URI value of a calendar property (RFC 5545 3.3.13), as it is written.
 */
class UriReference
{
    private final String uri;

    UriReference(String uri)
    {
        this.uri = uri;
    }

    @Override
    public String toString()
    {
        return uri;
    }
}
