package com.belvovio.watermark.internal.c.a.s.runtime.data.resources;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a resource bundled with the library, the way an assembly's manifest resources are read:
 * the resource is named by its namespace and its file name, and comes back as a seekable stream.
 */
public class ResourceLoader
{
    /**
     * Reads the whole resource {@code name} of the namespace {@code space} (dots become folders on
     * the class path) into memory.
     *
     * @throws IllegalStateException if the class path holds no such resource or it can't be read
     */
    public static Stream getResourceStream( String space, String name )
    {
        String path = space.replace( '.', '/' ) + "/" + name;
        InputStream input = ResourceLoader.class.getClassLoader().getResourceAsStream( path );
        if ( input == null )
        {
            throw new IllegalStateException( StringHelper.format( "Cannot find resource '{0}'.", path ) );
        }
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ( ( count = input.read( buffer ) ) > 0 )
            {
                bytes.write( buffer, 0, count );
            }
            input.close();
            return new ByteArrayStream( bytes.toByteArray() );
        }
        catch ( IOException e )
        {
            throw new IllegalStateException( StringHelper.format( "Cannot read resource '{0}'.", path ), e );
        }
    }
}
