package com.aspose.email;

/**
 * A stream of a message's storage that is written from properties: its name in the storage and
 * its content.
 */
abstract class NamedContent extends MapiPropertyStream
{
    /** The stream's name in the storage. */
    abstract String getName();
}
