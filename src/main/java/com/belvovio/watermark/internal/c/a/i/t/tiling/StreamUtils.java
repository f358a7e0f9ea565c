/*
 * Holds helpers for image streams: two checks that report read or write access through a
 * StreamAccessChecker, and copyStream, which reads a stream's whole content through a BufferPool
 * entry into a new MemoryStream.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.core.lib.imaging.impl.access.StreamAccessChecker;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class StreamUtils
{
    public static boolean canRead( ImageStream stream ) {
        boolean result = false;
        // A null stream reports false instead of throwing.
        if ( stream != null ) {
            StreamAccessChecker rights = new StreamAccessChecker( );
            rights.open( stream );
            result = rights.canRead( );
            rights.close( );
        }

        return result;
    }

    public static boolean canWrite( ImageStream stream ) {
        boolean result = false;
        if ( stream != null ) {
            StreamAccessChecker rights = new StreamAccessChecker( );
            rights.open( stream );
            result = rights.canWrite( );
            rights.close( );
        }

        return result;

    }


    public static ImageStream copyStream( ImageStream stream, boolean allowNull ) {
        if ( stream == null ) {
            if ( allowNull ) {
                return null;
            } else {
                throw new ArgumentException( "stream" );
            }
        }

        PooledStream storedStream = null;
        ImageStream result = null;

        try {
            storedStream = BufferPool.getInstance( ).acquire( stream );

            // The position is saved, rewound to 0 and restored under the sync root, so the pooled
            // stream ends where it was.
            synchronized ( storedStream.getSyncRoot( ) ) {
                long lastPos = storedStream.getPosition( );
                storedStream.setPosition( 0L );

                long bytesToRead = storedStream.getLength( );
                result = new MemoryStream( );

                long readBytes = 0;
                // The buffer holds the whole length, so the loop normally needs one read and only
                // repeats after a short read.
                byte []buffer = new byte[(int) bytesToRead];
                while ( bytesToRead > 0 ) {
                    readBytes = storedStream.read( buffer, 0, (int)MathUtil.min( buffer.length, bytesToRead ) );
                    result.write( buffer, 0, (int) readBytes );
                    bytesToRead -= readBytes;
                }
                storedStream.setPosition( lastPos );
            }
        } finally {
            // Runs whether or not the copy throws, so the pooled entry is always handed back.
            BufferPool.getInstance( ).release( storedStream );
        }

        return result;
    }

}
