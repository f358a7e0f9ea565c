package com.aspose.email;

/**
 * Names of the properties that a component's properties are looked up by.
 */
final class EntryKind
{
    /** ATTACH (RFC 5545 3.8.1.1). */
    static final String ATTACHMENT = "ATTACH";

    private EntryKind()
    {
    }
}
