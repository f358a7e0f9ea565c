package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * File helpers under the name the API calls them by.
 */
public final class f
{
    private f()
    {
    }

    /**
     * Opens a file for reading (File.OpenRead): a readable, seekable stream over the file's bytes.
     * The file is read whole here, so the stream does not hold the file open.
     */
    public static Stream mK( String path )
    {
        try
        {
            return new MemoryStream( java.nio.file.Files.readAllBytes( java.nio.file.Paths.get( path ) ), false );
        }
        catch ( java.io.IOException e )
        {
            throw new java.io.UncheckedIOException( e );
        }
    }
}
