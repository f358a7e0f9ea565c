package com.aspose.email;

/**
 * A source of bytes that several read-only streams share; each stream reads at its own position.
 */
interface StreamSource
{
    void addReference();

    void release();

    int read(long position, byte[] buffer, int offset, int count);

    long getLength();
}
