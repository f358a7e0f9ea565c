package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * The data of an embedded object or control that is an Office Open XML package (a ZIP archive,
 * "PK\3\4"), with the name it is known by.
 */
final class OlePackage
{
    private final String name;
    private final MemoryStream stream;

    OlePackage(String name, byte[] data)
    {
        this.name = name;
        this.stream = new MemoryStream(data);
    }

    static boolean isPackage(byte[] data)
    {
        return data != null && data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4;
    }

    String getName()
    {
        return name;
    }

    /** The package's bytes as a stream (read from its position). */
    MemoryStream getStream()
    {
        return stream;
    }
}
