/*
 * Reads per-block character properties from record data and passes each block to a registered
 * callback. setCallback stores the callback and starts BlockEnumerator over the reader, which
 * calls back into writeBlock with each block's flags and length.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

final class RecordWriter extends FormatType18 implements RecordBlockHandler
{
    RecordWriter(BinaryReader formatType18)
            throws Exception
    {
        super(formatType18);
    }

    private RecordCallback callback;

    final void setCallback(final RecordCallback value)
            throws Exception
    {
        // An entry count outside 1..101 starts no enumeration and leaves the callback unset.
        if (getEntryCount() <= 0 || getEntryCount() > 101)
        {
            return;
        }

        callback = value;
        BlockEnumerator.enumerate(getReader(), getEntryCount(), this);
    }

    @Override
    public final void writeBlock(final BinaryReader stream, final int propertyFlags, final int length)
            throws Exception
    {
        CharacterPropertyBlock charProps = null;
        int cps = stream.readByte() & 0xFF;
        // The position is saved so the finally block can seek back to it, even when reading the
        // properties throws. This leaves the enumerator's reader where it was.
        long position = stream.getBaseStream().getPosition();
        try
        {
            if (cps != 0)
            {
                // The stored byte is a word offset from the start of the data.
                long offset = getDataOffset() + (cps << 1);
                stream.getBaseStream().seek(offset, 0);
                charProps = new CharacterPropertyBlock(stream, true);
            }
            else
            {
                // A zero offset means nothing is stored for this block, so the callback gets a
                // default property block.
                charProps = new CharacterPropertyBlock();
            }

            callback.onBlock(propertyFlags, length, charProps);
        }
        finally
        {
            stream.getBaseStream().seek(position, 0);
        }
    }
}
