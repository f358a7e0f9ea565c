package com.aspose.email;

/**
 * VERSION (RFC 5545 3.7.4): the version of the specification the object follows.
 */
class VersionEntry extends ContentEntry
{
    /** VERSION:2.0, the version of RFC 5545. */
    static final VersionEntry CURRENT = new VersionEntry("2.0");

    VersionEntry(String value)
    {
        super("VERSION", value);
    }
}
