package com.belvovio.watermark.internal.pdf.internal.ms.System.IO;

/**
 * The .NET Path helpers.
 */
public final class PathUtil
{
    private PathUtil()
    {
    }

    /**
     * Path.GetExtension: the extension of the last path segment with its dot, or an empty
     * string; null for null.
     */
    public static String getExtension( String path )
    {
        if ( path == null )
        {
            return null;
        }
        int slash = Math.max( path.lastIndexOf( '/' ), path.lastIndexOf( '\\' ) );
        int dot = path.lastIndexOf( '.' );
        if ( dot <= slash || dot == path.length() - 1 )
        {
            return "";
        }
        return path.substring( dot );
    }
}
