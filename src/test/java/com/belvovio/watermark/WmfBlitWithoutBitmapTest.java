package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * WMF pictures of META_BITBLT, META_DIBSTRETCHBLT and META_STRETCHBLT without a bitmap (their
 * variant with a reserved word, MS-WMF), PATCOPY of the selected red brush onto (100, 10), 40 by
 * 40: the rasters saved in their places show the fill there.
 */
class WmfBlitWithoutBitmapTest
{
    @TempDir
    Path dir;

    @Test
    void bitBltWithoutBitmap() throws Exception
    {
        assertEquals( 0xFFFF0000, watermarked( patternBlit( 0x0922 ) ).getRGB( 120, 30 ) );
    }

    @Test
    void dibStretchBltWithoutBitmap() throws Exception
    {
        assertEquals( 0xFFFF0000, watermarked( patternBlit( 0x0B41 ) ).getRGB( 120, 30 ) );
    }

    @Test
    void stretchBltWithoutBitmap() throws Exception
    {
        assertEquals( 0xFFFF0000, watermarked( patternBlit( 0x0B23 ) ).getRGB( 120, 30 ) );
    }

    private BufferedImage watermarked( byte[] wmf ) throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( wmf ), PictureType.WMF, "picture",
                    200 * 9525, 100 * 9525 );
            document.write( out );
        }
        Path saved = dir.resolve( "out.docx" );
        try ( Document document = Document.load( path.toString() ) )
        {
            document.findImages().get_Item( 0 ).addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            document.save( saved.toString() );
        }
        try ( Document document = Document.load( saved.toString() ) )
        {
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            return raster;
        }
    }

    /** The placeable header (box 0,0-200,100 at 96 an inch) and META_HEADER, for the records' size in bytes. */
    private static ByteBuffer start( int records )
    {
        ByteBuffer buffer = ByteBuffer.allocate( 22 + 18 + records + 6 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 0x9AC6CDD7 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 200 ).putShort( (short) 100 ).putShort( (short) 96 ).putInt( 0 );
        buffer.putShort( 20, (short) ( 0x9AC6CDD7 ^ ( 0x9AC6CDD7 >>> 16 ) ^ 200 ^ 100 ^ 96 ) );
        buffer.position( 22 );
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( ( buffer.capacity() - 22 ) / 2 )
                .putShort( (short) 0 ).putInt( records / 2 ).putShort( (short) 0 );
        return buffer;
    }

    /**
     * META_CREATEBRUSHINDIRECT (red), META_SELECTOBJECT, the blit (PATCOPY; for the stretch blits
     * the source height and width; the source y and x, the reserved word, the destination height,
     * width, y and x), META_EOF.
     */
    private static byte[] patternBlit( int function )
    {
        ByteBuffer buffer = start( 14 + 8 + ( function == 0x0922 ? 24 : 28 ) );
        buffer.putInt( 7 ).putShort( (short) 0x02FC ).putShort( (short) 0 ).putInt( 0x000000FF ).putShort( (short) 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 0 );
        buffer.putInt( function == 0x0922 ? 12 : 14 ).putShort( (short) function ).putInt( 0x00F00021 );
        if ( function != 0x0922 )
        {
            buffer.putShort( (short) 0 ).putShort( (short) 0 );
        }
        buffer.putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 40 ).putShort( (short) 40 )
                .putShort( (short) 10 ).putShort( (short) 100 );
        buffer.putInt( 3 ).putShort( (short) 0 );
        buffer.position( 0 );
        return buffer.array();
    }
}
