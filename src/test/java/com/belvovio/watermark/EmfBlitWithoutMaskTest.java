/*
 * Builds one of two EMFs that place the same red 20 x 20 DIB at (30, 30), either as EMR_PLGBLT or
 * as EMR_MASKBLT, with every mask field zero. Both tests send their bytes through watermarked,
 * which embeds the picture in a new Word document with POI. It then watermarks and saves the
 * picture through the Document API and decodes the saved image with ImageIO. The bitmap header and
 * bits sit at offsets computed from the record's fixed part, so the two record types differ only
 * in that part.
 */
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
 * EMF pictures of EMR_PLGBLT (MS-EMF 2.3.1.4) and EMR_MASKBLT (2.3.1.3) of a red 20 x 20 bitmap
 * without a mask (the mask's sizes 0): the pictures load and the rasters saved in their places
 * show the bitmap at (30, 30)-(50, 50).
 */
class EmfBlitWithoutMaskTest
{
    @TempDir
    Path dir;

    @Test
    void plgBltWithoutMask() throws Exception
    {
        // (40, 40) is the centre of the destination square, filled by the 20 x 20 bitmap at one
        // pixel per pixel; 0xFFFF0000 is opaque red.
        assertEquals( 0xFFFF0000, watermarked( emf( 79 ) ).getRGB( 40, 40 ) );
    }

    @Test
    void maskBltWithoutMask() throws Exception
    {
        assertEquals( 0xFFFF0000, watermarked( emf( 78 ) ).getRGB( 40, 40 ) );
    }

    /**
     * The POI write, the watermark pass and the ImageIO read run in that order, each on the file
     * the one before it wrote; a null raster fails the test here.
     */
    private BufferedImage watermarked( byte[] emf ) throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( emf ), PictureType.EMF, "picture",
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

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_PLGBLT (79: the destination as three corners) or
     * EMR_MASKBLT (78: the destination rectangle, SRCCOPY) of a 24-bit DIB, EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf( int type )
    {
        // A 24-bit row of 20 pixels takes 60 bytes, already a multiple of four, so the rows need
        // no padding: 20 * 60 = 1200 bytes.
        int bits = 20 * 60;
        // The fixed part ahead of the bitmap is 140 bytes for EMR_PLGBLT and 128 for EMR_MASKBLT;
        // the 40-byte BITMAPINFOHEADER starts there, so PLGBLT's record is 140 + 40 + 1200 = 1380.
        int fixed = type == 79 ? 140 : 128;
        int record = fixed + 40 + bits;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + record + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // 3 records and a single handle, the reserved slot 0, since no object is created.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 3 ).putShort( (short) 1 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        buffer.putInt( type ).putInt( record ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 );
        if ( type == 79 )
        {
            // Destination corners: upper-left (30, 30), upper-right (50, 30), lower-left (30, 50);
            // then the source rectangle at (0, 0), 20 x 20.
            buffer.putInt( 30 ).putInt( 30 ).putInt( 50 ).putInt( 30 ).putInt( 30 ).putInt( 50 );
            buffer.putInt( 0 ).putInt( 0 ).putInt( 20 ).putInt( 20 );
        }
        else
        {
            // Destination (30, 30), 20 x 20, raster operation SRCCOPY, source origin (0, 0).
            buffer.putInt( 30 ).putInt( 30 ).putInt( 20 ).putInt( 20 ).putInt( 0x00CC0020 ).putInt( 0 ).putInt( 0 );
        }
        // Identity world-to-page transform for the source: m11 1, m12 0, m21 0, m22 1, no offset.
        buffer.putFloat( 1 ).putFloat( 0 ).putFloat( 0 ).putFloat( 1 ).putFloat( 0 ).putFloat( 0 );
        // Background colour 0, DIB_RGB_COLORS, then header and bits offsets measured from the
        // record's start, with their sizes.
        buffer.putInt( 0 ).putInt( 0 ).putInt( fixed ).putInt( 40 ).putInt( fixed + 40 ).putInt( bits );
        // Mask origin, usage, header offset and size, bits offset and size: all zero, the no-mask
        // case these tests cover.
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 );
        // Positive height 20 marks a bottom-up DIB; 1 plane, 24 bits, BI_RGB and no colour table,
        // so the bits follow the 40 bytes directly.
        buffer.putInt( 40 ).putInt( 20 ).putInt( 20 ).putShort( (short) 1 ).putShort( (short) 24 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                .putInt( 0 ).putInt( 0 ).putInt( 0 );
        for ( int i = 0; i < 20 * 20; i++ )
        {
            // 24-bit DIB pixels are stored blue, green, red, so 0, 0, 255 is pure red.
            buffer.put( (byte) 0 ).put( (byte) 0 ).put( (byte) 255 );
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
