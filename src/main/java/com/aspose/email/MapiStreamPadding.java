package com.aspose.email;

/**
 * The padding of a property entry's value field (MS-OXMSG 2.4.2.1: a value shorter than its 8
 * bytes is followed by zero bytes).
 */
final class MapiStreamPadding
{
    private MapiStreamPadding()
    {
    }

    /** Writes the count of zero bytes (none for a count of 0 or less). */
    static void pad(com.belvovio.watermark.internal.io.MemoryStream output, int count)
    {
        if (count > 0)
            output.write(new byte[count], 0, count);
    }
}
