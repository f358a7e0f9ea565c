package com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.IO;

import java.io.File;

/**
 * The .NET Path helpers.
 */
public final class r
{
    private r()
    {
    }

    /**
     * Path.GetFullPath: the path made absolute against the current directory.
     */
    public static String m3( String path )
    {
        if ( path == null || path.trim().isEmpty() )
        {
            throw new IllegalArgumentException( "The path is empty." );
        }
        return new File( path ).getAbsolutePath();
    }
}
