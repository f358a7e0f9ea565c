/*
 * Embeds a hand-made EMF in a .docx, watermarks it through Document, saves and reloads, then
 * checks that a pixel inside the opaque rectangle of the text record is yellow. The pixel lies far
 * from the "T" itself, so only the background fill can colour it.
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
 * An EMF picture in MM_LOMETRIC, where y grows upwards, whose EMR_EXTTEXTOUTW gives ETO_OPAQUE and the rectangle
 * (20, -20)-(500, -200), top above bottom: GDI fills it in the background colour (yellow) whichever way its
 * corners are given.
 */
class EmfUpwardMappingTextRectangleTest
{
    @TempDir
    Path dir;

    @Test
    void opaqueRectangleIsFilled() throws Exception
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
            // (150, 60) maps to about (397, -159) in tenths of a millimetre, which is inside the
            // rectangle's x 20 to 500 and y -20 to -200.
            assertEquals( 0xFFFFFF00, raster.getRGB( 150, 60 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETMAPMODE (MM_LOMETRIC), EMR_SETBKCOLOR (yellow), EMR_EXTTEXTOUTW ("T" at
     * 30, -30 in the default font, ETO_OPAQUE, the rectangle 20, -20, 500, -200), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // The record is an 8-byte type and size, then the 68 bytes up to the string, then "T"
        // padded to 4 bytes, then one 4-byte advance.
        int text = 8 + 68 + 4 + 4;
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + 12 + text + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 5 ).putShort( (short) 1 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // MM_LOMETRIC sets a tenth of a millimetre per unit, about 0.38 pixel, with y growing
        // upwards.
        buffer.putInt( 17 ).putInt( 12 ).putInt( 2 );
        // EMR_SETBKCOLOR is given COLORREF 0x0000FFFF, which has red and green full and so is
        // yellow.
        buffer.putInt( 25 ).putInt( 12 ).putInt( 0x0000FFFF );
        // Empty bounds, graphics mode 1 and zero scales.
        buffer.putInt( 84 ).putInt( text ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1 ).putFloat( 0 ).putFloat( 0 );
        // Reference (30, -30), 1 character with the string at offset 76, options 2 (ETO_OPAQUE),
        // then the rectangle, then the advances at offset 80.
        buffer.putInt( 30 ).putInt( -30 ).putInt( 1 ).putInt( 76 ).putInt( 2 ).putInt( 20 ).putInt( -20 ).putInt( 500 ).putInt( -200 )
                .putInt( 80 );
        // One UTF-16LE character takes 2 bytes; 2 zero bytes pad the string to a 4-byte boundary,
        // so the advance sits at offset 80.
        buffer.put( "T".getBytes( java.nio.charset.StandardCharsets.UTF_16LE ) ).put( new byte[ 2 ] );
        buffer.putInt( 30 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
