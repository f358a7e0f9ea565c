/*
 * Verifies that an EMR_STRETCHDIBITS whose bitmap is PNG-compressed is decoded and stretched. A 4
 * by 4 image is encoded with ImageIO and wrapped in the record, and the EMF is embedded in a DOCX
 * and watermarked through Document. One pixel is then sampled in each half of the stretched image.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
 * An EMF picture whose EMR_STRETCHDIBITS holds a PNG image (a bitmap header of 0 bits a pixel and
 * BI_PNG compression, MS-WMF 2.2.2.3), red above blue, stretched onto (10, 10)-(90, 90): the
 * picture loads and the raster saved in its place shows the image.
 */
class EmfPngBitmapTest
{
    @TempDir
    Path dir;

    @Test
    void pngBitmapIsDrawn() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( emf() ), PictureType.EMF, "picture",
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
            // The 4 by 4 source scales by 20 onto 80 by 80 at (10, 10). Rows 0 and 1 cover y 10 to
            // 50, so (20, 20) is red, and (20, 80) falls in rows 2 and 3, which are blue.
            assertEquals( 0xFFFF0000, raster.getRGB( 20, 20 ) );
            assertEquals( 0xFF0000FF, raster.getRGB( 20, 80 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_STRETCHDIBITS (a BITMAPINFOHEADER of BI_PNG, top-down,
     * then the PNG), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf() throws Exception
    {
        BufferedImage image = new BufferedImage( 4, 4, BufferedImage.TYPE_INT_RGB );
        for ( int y = 0; y < 4; y++ )
        {
            for ( int x = 0; x < 4; x++ )
            {
                // TYPE_INT_RGB takes 0xRRGGBB, so the top two rows are red and the bottom two
                // blue.
                image.setRGB( x, y, y < 2 ? 0xFF0000 : 0x0000FF );
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write( image, "png", png );
        byte[] data = png.toByteArray();
        // Rounds the PNG length up to a multiple of 4 to keep the record aligned. For example, 71
        // + 3 = 74, and clearing the low two bits gives 72.
        int padded = ( data.length + 3 ) & ~3;
        int record = 80 + 40 + padded;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + record + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // Three records: the header, EMR_STRETCHDIBITS and EMR_EOF.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 3 ).putShort( (short) 1 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Destination (10, 10), source (0, 0) of 4 by 4, and the header at offset 80 for 40 bytes.
        // The bits sit at 120 for the unpadded PNG length, followed by usage 0, SRCCOPY and an 80
        // by 80 destination.
        buffer.putInt( 81 ).putInt( record ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 10 ).putInt( 10 ).putInt( 0 )
                .putInt( 0 ).putInt( 4 ).putInt( 4 ).putInt( 80 ).putInt( 40 ).putInt( 120 ).putInt( data.length ).putInt( 0 )
                .putInt( 0x00CC0020 ).putInt( 80 ).putInt( 80 );
        // Height -4 makes the bitmap top-down, so PNG row 0 is drawn at the top. Zero bits a pixel
        // and compression 5 (BI_PNG) leave the format to the PNG, and the image size is its byte
        // count.
        buffer.putInt( 40 ).putInt( 4 ).putInt( -4 ).putShort( (short) 1 ).putShort( (short) 0 ).putInt( 5 ).putInt( data.length )
                .putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 );
        buffer.put( data );
        // Skips the padding; ByteBuffer.allocate zero-fills, so the pad bytes are 0.
        buffer.position( buffer.position() + padded - data.length );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
