/*
 * Builds a LOCATION line, passing its text to ContentEntry unchanged.
 */
package com.aspose.email;

/**
 * LOCATION (RFC 5545 3.8.1.7).
 */
class LocationEntry extends ContentEntry
{
    LocationEntry(String value)
    {
        super("LOCATION", value);
    }
}
