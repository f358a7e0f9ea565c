package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A WMF picture without a placeable header whose only text is its first use of fonts: the renderer asks whether
 * the font is a symbol font, which lists the installed fonts; making their first family sets up the generic
 * families, which select among the installed fonts while they are still being listed. The picture renders (on
 * classes loaded afresh, so that no earlier use of fonts has set them up).
 */
class WmfBareTextFontsTest
{
    @Test
    void textIsTheFirstUseOfFonts() throws Exception
    {
        List<URL> urls = new ArrayList<>();
        for ( String entry : System.getProperty( "java.class.path" ).split( File.pathSeparator ) )
        {
            urls.add( new File( entry ).toURI().toURL() );
        }
        try ( URLClassLoader loader = new URLClassLoader( urls.toArray( new URL[ 0 ] ), ClassLoader.getPlatformClassLoader() ) )
        {
            Class<?> type = Class.forName( "com.belvovio.watermark.internal.c.a.i.ff.metafile.i", true, loader );
            Object picture = type.getConstructor( byte[].class ).newInstance( (Object) wmf() );
            BufferedImage raster = (BufferedImage) type.getMethod( "render", int.class, int.class ).invoke( picture, 200, 100 );
            int drawn = 0;
            for ( int y = 0; y < raster.getHeight(); y++ )
            {
                for ( int x = 0; x < raster.getWidth(); x++ )
                {
                    drawn += ( raster.getRGB( x, y ) >>> 24 ) > 200 ? 1 : 0;
                }
            }
            assertTrue( drawn > 20, "the text" );
        }
    }

    /**
     * META_HEADER, META_SETWINDOWEXT (200 x 100), META_SETBKMODE (TRANSPARENT), META_CREATEFONTINDIRECT (Arial,
     * height -40), META_SELECTOBJECT, META_TEXTOUT ("Text" at 10, 10), META_EOF (MS-WMF 2.3).
     */
    private static byte[] wmf()
    {
        int records = 10 + 8 + 30 + 8 + 16 + 6;
        ByteBuffer buffer = ByteBuffer.allocate( 18 + records ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( buffer.capacity() / 2 )
                .putShort( (short) 1 ).putInt( 15 ).putShort( (short) 0 );
        buffer.putInt( 5 ).putShort( (short) 0x020C ).putShort( (short) 100 ).putShort( (short) 200 );
        buffer.putInt( 4 ).putShort( (short) 0x0102 ).putShort( (short) 1 );
        buffer.putInt( 15 ).putShort( (short) 0x02FB ).putShort( (short) -40 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 0 ).putShort( (short) 400 ).put( new byte[ 8 ] ).put( "Arial".getBytes( java.nio.charset.StandardCharsets.US_ASCII ) )
                .put( (byte) 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 0 );
        buffer.putInt( 8 ).putShort( (short) 0x0521 ).putShort( (short) 4 ).put( "Text".getBytes( java.nio.charset.StandardCharsets.US_ASCII ) )
                .putShort( (short) 10 ).putShort( (short) 10 );
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }
}
